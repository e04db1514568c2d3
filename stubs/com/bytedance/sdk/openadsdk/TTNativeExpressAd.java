// Stand-in for the ad SDK's banner, which no package registry serves: a plain placeholder view of
// the accepted size, scaled down to the screen's width where it is wider. render() reports it to
// the interaction listener on the main thread, and a tap on it reports a dislike selection. Only
// the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd {
    /**
     * A placeholder banner offers no download.
     */
    private static final int INTERACTION_TYPE_BROWSER = 2;

    private final TextView mView;
    private final float mWidth;
    private final float mHeight;
    private ExpressAdInteractionListener mListener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, float width, float height) {
        mWidth = width;
        mHeight = height;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float scale = Math.min(metrics.density, metrics.widthPixels / width);
        mView = new TextView(context);
        mView.setLayoutParams(new ViewGroup.LayoutParams((int) (width * scale), (int) (height * scale)));
        mView.setGravity(Gravity.CENTER);
        mView.setBackgroundColor(Color.LTGRAY);
        mView.setTextColor(Color.BLACK);
        mView.setText("广告 " + (int) width + "×" + (int) height);
    }

    public void setSlideIntervalTime(int millis) {
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRenderSuccess(mView, mWidth, mHeight);
                }
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public void setDislikeCallback(Activity activity, final TTAdDislike.DislikeInteractionCallback callback) {
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onShow();
                callback.onSelected(0, "不感兴趣", false);
            }
        });
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void destroy() {
        Log.i("TTNativeExpressAd", "destroy");
        mListener = null;
        mView.setOnClickListener(null);
    }
}
