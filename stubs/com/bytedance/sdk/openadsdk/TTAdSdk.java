// Stand-in for the ad SDK's entry point, which no package registry serves: it remembers whether
// it was started and hands out the one ad manager. Only the members TTAdManagerHolder calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static final TTAdManager sAdManager = new TTAdManager();
    private static boolean sInitialized = false;

    public static void init(Context context, String appId) {
        Log.i("TTAdSdk", "init appId=" + appId + " package=" + context.getPackageName());
        sInitialized = true;
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }

    static boolean isInitialized() {
        return sInitialized;
    }
}
