/*
 * Application subclass that exposes a process-wide context. At startup it initializes analytics
 * and the ad SDK, but only when SharedPreferencesHelper.isAgreementPopEverShow reports false.
 */
package com.solnera.android.compass.activity;

import android.app.Application;
import android.content.Context;

import com.solnera.android.compass.toutiao.TTAdManagerHolder;
import com.solnera.android.tools.umeng.UmengManager;
import com.solnera.android.tools.utils.SharedPreferencesHelper;

public class MainApplication extends Application {
    private static Context context;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set in attachBaseContext, which runs before onCreate, so getAppContext returns this
        // application from then on.
        context = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!SharedPreferencesHelper.isAgreementPopEverShow(this)) {
            UmengManager.getInstance(this).init();
            TTAdManagerHolder.init(getApplicationContext());
        }
    }

    public static Context getAppContext() {
        return context;
    }
}
