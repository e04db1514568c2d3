/*
 * Wraps the Umeng analytics SDK behind one lazily created instance that holds the application
 * context. init configures the SDK with the app key and service name from UmengStatsConstants.
 * Each send method reports a custom event under a fixed event id, with the caller's string as the
 * value.
 */
package com.solnera.android.tools.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmengManager {
    private static final String TAG = UmengManager.class.getSimpleName();

    private static UmengManager mInstance = null;

    private Context mContext;

    private UmengManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used. Later calls return the same instance and ignore their
     * argument.
     */
    public static synchronized UmengManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (UmengManager.class) {
                if (mInstance == null) {
                    mInstance = new UmengManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Starts analytics; MainApplication calls it only once the user agreed.
     */
    public void init() {
        UMConfigure.init(mContext, UmengStatsConstants.UMENG_APP_KEY, UmengStatsConstants.UMENG_SERVICE_NAME,
                UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /**
     * The event id is fixed per method, and value is passed to MobclickAgent unchanged.
     */
    public void sendLightEvent(String value) {
        MobclickAgent.onEvent(mContext, UmengStatsConstants.UMENG_EVENT_LIGHT, value);
    }

    public void sendLevelEvent(String value) {
        MobclickAgent.onEvent(mContext, UmengStatsConstants.UMENG_EVENT_LEVEL, value);
    }

    public void sendMoreEvent(String value) {
        MobclickAgent.onEvent(mContext, UmengStatsConstants.UMENG_EVENT_MORE, value);
    }
}
