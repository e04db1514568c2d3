/*
 * Decides whether two red-point badges should show, using flags kept in shared preferences through
 * SharedPreferencesHelper. One lazily created instance holds the application context, so no
 * activity context is kept alive. On each call, showUpdate rewrites the update flag from
 * ZhiboUtil's version check and then reads it back.
 */
package com.solnera.android.tools.biz;

import android.content.Context;

import com.solnera.android.tools.biz.contract.IPointBiz;
import com.solnera.android.tools.utils.SharedPreferencesHelper;
import com.solnera.android.tools.utils.ZhiboUtil;

public class PointBiz implements IPointBiz{
    private Context mContext;
    private static PointBiz mPointBiz;
    private PointBiz(Context context){
        mContext=context.getApplicationContext();
    }
    /**
     * Uses double-checked locking. Only the context passed on the first call is used. Later calls
     * return the same instance and ignore their argument.
     */
    public static PointBiz getInstance(Context context){
        if (null == mPointBiz) {
            synchronized (PointBiz.class) {
                if (null == mPointBiz) {
                    mPointBiz = new PointBiz(context);
                }
            }
        }
        return mPointBiz;
    }
    @Override
    public boolean showNoticeRedPoint() {
        return SharedPreferencesHelper.getNoticesRedPointStatus(mContext);
    }

    @Override
    public boolean showUpdate() {
        // The stored flag always matches the current version check, so the value returned is the
        // one just written.
        if(ZhiboUtil.hasNewVersion(mContext)){
            SharedPreferencesHelper.setUpdateRedPointStatus(true,mContext);
        }else{
            SharedPreferencesHelper.setUpdateRedPointStatus(false,mContext);
        }
        return SharedPreferencesHelper.getUpdateRedPointStatus(mContext);
    }
}
