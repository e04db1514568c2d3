/*
 * Application subclass that adds nothing beyond the default startup.
 */
package com.solnera.android.tools.activity;

import android.app.Application;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
