// Stand-in for the ad SDK's loader, which no package registry serves: a started SDK answers a
// banner request with as many placeholder banners as were asked for, of the accepted size; one
// that was not started answers with an error. Only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        Log.i("TTAdNative", "loadBannerExpressAd codeId=" + slot.mCodeId + " count=" + slot.mAdCount
                + " size=" + slot.mWidth + "x" + slot.mHeight);
        if (!TTAdSdk.isInitialized()) {
            listener.onError(-1, "ad sdk not initialized");
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.mAdCount; i++) {
            ads.add(new TTNativeExpressAd(mContext, slot.mWidth, slot.mHeight));
        }
        listener.onNativeExpressAdLoad(ads);
    }
}
