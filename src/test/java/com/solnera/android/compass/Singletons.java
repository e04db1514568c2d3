package com.solnera.android.compass;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.solnera.android.compass.toutiao.TTAdManagerHolder;
import com.solnera.android.tools.biz.PointBiz;
import com.solnera.android.tools.manager.LightManager;
import com.solnera.android.tools.test.GPSUtils;
import com.solnera.android.tools.umeng.UmengManager;

import java.lang.reflect.Field;

/**
 * Robolectric makes a new Application for each test, but the app's singletons keep the first
 * one's context, and the SDKs stay started: each test starts them anew.
 */
public final class Singletons {
    public static void reset() throws Exception {
        clear(LightManager.class, "instance");
        clear(PointBiz.class, "mPointBiz");
        clear(UmengManager.class, "mInstance");
        clear(GPSUtils.class, "mInstance");
        set(TTAdManagerHolder.class, "sInit", false);
        set(TTAdSdk.class, "sInitialized", false);
    }

    private static void clear(Class<?> type, String name) throws Exception {
        set(type, name, null);
    }

    public static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
