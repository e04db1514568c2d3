/*
 * Keeps the ad SDK from being started twice: init calls TTAdSdk.init only while the static flag is
 * false, and get simply forwards to the SDK's ad manager.
 */
package com.solnera.android.compass.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK once and hands out its ad manager.
 */
public class TTAdManagerHolder {
    private static final String AD_APP_ID = "YOUR_AD_APP_ID";
    private static boolean sInit = false;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, AD_APP_ID);
            sInit = true;
        }
    }
}
