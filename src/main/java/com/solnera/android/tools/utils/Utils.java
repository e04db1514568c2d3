/*
 * Stateless helpers for screen and sensor values. They turn compass headings and radian angles
 * into headings and direction labels, and smooth sensor samples with a low-pass filter. They keep
 * text sizes within a 1.0 to 1.3 font scale, colour the status bar, navigation bar and action bar,
 * and pick random numbers. No call order is needed; the only shared state is the Random instance,
 * and the debug flag is read from ZhiboUtil.
 */
package com.solnera.android.tools.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solnera.android.tools.R;

import java.util.Random;

public class Utils {

    private  static final String TAG = "Utils";

    /**
     * convert the heading values to directions.
     *
     * @param heading direction
     */
    public static String headingsToDirections(float heading) {
        // The heading is wrapped to one turn, then divided into 45-degree sectors. For example,
        // 100 gives 2.22, which rounds to index 2, and 350 gives 7.78, which rounds to 8, so
        // non-negative headings use indices 0 through 8.
        return Constants.BEARINGS[Math.round(heading % 360.0F / 45.0F)];
    }

    /**
     * 低通滤波
     *
     * @param input  本次采样数据
     * @param output 滤波后数据
     */
    static final float ALPHA = 0.10f; //系数0-1，系数越小，缩小越厉害，低通截止频率越小
    public static float[] lowPass(float[] input, float[] output) {
        // A null output means there is no previous filtered value, so the raw sample is returned
        // as the starting state.
        if (output == null) return input;
        // The loop stops at the shorter array, so extra elements in either array are left alone.
        for (int i = 0; i < input.length && i< output.length; i++) {
            // Exponential smoothing moves the old value a tenth of the way toward the new sample:
            // output 10 and input 20 give 11. The output array is updated in place and also
            // returned.
            output[i] = output[i] + ALPHA * (input[i] - output[i]);
        }
        return output;
    }

    private static float limitFontScale(TextView view){
        float rawSize = view.getResources().getConfiguration().fontScale;
        float text_size = view.getTextSize();
        Log.d(TAG, "limitFontScale :" + rawSize + " getTextSize :" + view.getTextSize());
        // 字体缩放限制在 1.0 ~ 1.3 之间
        if (rawSize > 1.3F) {
            // getTextSize is in pixels and already includes the system font scale, so dividing by
            // that scale and multiplying by the limit caps the effect. For example, 26px at scale
            // 2.0 becomes 13 * 1.3 = 16.9px.
            text_size = text_size / rawSize * 1.3F;
        } else if (rawSize < 1.0F) {
            // A scale below 1.0 is undone completely, so 9px at scale 0.9 goes back to 10px.
            text_size = text_size / rawSize * 1.0F;
        }
        return text_size;
    }

    public static void limitFontSize(TextView view){
        if (view != null){
            float textSize = limitFontScale(view);
            Log.d(TAG, "limitFontSize :" + textSize);
            // The size is set in raw pixels so that the font scale is not applied a second time to
            // a value that already includes it.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * 根据Android版本设置状态栏
     */
    public static void setStatusBar(Activity activity) {
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        // This branch runs on API 24 and higher; older versions take the else branch.
        if (sdkVersion > 23) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.status_bar_color, null));

            int currentNightMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO: // 夜间模式非选中
                    // The light navigation bar flag needs API 26, so before that only the status
                    // bar icons are made dark.
                    if (isOOrHigher()) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR |
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                    break;
                case Configuration.UI_MODE_NIGHT_YES: // 夜间模式选中
                    activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, R.color.status_bar_color));
                    break;
            }

            ActionBar actionBar = activity.getActionBar();
            if (null != actionBar) {
                actionBar.setBackgroundDrawable(activity.getDrawable(R.color.status_bar_color));
            }
        } else {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
            ActionBar actionBar = activity.getActionBar();
            if (null != actionBar) {
                actionBar.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.colorPrimary)));
            }
        }
    }
    
    private static boolean isOOrHigher() {
        // True from API 26, the same cut-off as ZhiboUtil.isOOrHigher.
        return Build.VERSION.SDK_INT > 25;
    }

    /**
     * Uses the same limits as limitFontScale, but for a size and scale the caller passes in
     * instead of a view.
     */
    public static float limitTextSize(float size,float fontScale) {
        float textSize = size;
        if (fontScale > 1.3F) {
            textSize = textSize / fontScale * 1.3F;
        } else if (fontScale < 1.0F) {
            textSize = textSize / fontScale * 1.0F;
        }
        return textSize;
    }

    public static float radToHeadings(float rad) {
        // The constant is 180/pi, which turns radians into degrees.
        float heading = rad * 57.29578F;
        if (rad > 0) {

        } else {
            // Zero and negative angles are moved up by one turn: -pi/2 becomes 270, and 0 becomes
            // 360, not 0.
            heading = heading + 360;
        }
        return heading;
    }

    public static boolean isDebugMode() {
        return ZhiboUtil.ISDEBUG;
    }

    private static final Random RANDOM = new Random();

    /**
     * A random whole number from min to max, both included.
     */
    public static int getRandom(int min, int max) {
        // nextInt returns 0 up to, but not including, its bound. For example, min 3 and max 5 give
        // nextInt(3), which is 0 to 2, so the result is 3 to 5. max must not be less than min, or
        // the bound is not positive and nextInt throws.
        return min + RANDOM.nextInt(max - min + 1);
    }
}
