// Stand-in for the analytics SDK's set-up call, which no package registry serves: it records the
// app key it was started with in the log. Only the members UmengManager calls.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType
                + " package=" + context.getPackageName());
    }
}
