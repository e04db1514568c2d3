package com.solnera.android.tools.umeng;

import android.content.Context;

public class UmengManager {
    private static final String TAG = UmengManager.class.getSimpleName();

    private static UmengManager mInstance = null;

    private Context mContext;

    private UmengManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Returns the one shared instance, built from the first caller's application context. Contexts
     * passed on later calls are ignored.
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



}
