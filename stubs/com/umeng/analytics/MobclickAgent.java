// Stand-in for the analytics SDK's event call, which no package registry serves: each event is
// written to the log under its event id instead of being sent. Only the member UmengManager calls.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId, String label) {
        Log.i("MobclickAgent", "onEvent " + eventId + " " + label);
    }
}
