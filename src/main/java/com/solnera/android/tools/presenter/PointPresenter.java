/*
 * Presenter that reads the update and notice red point flags from the shared PointBiz instance and
 * pushes them to an attached view. showPoint does nothing until a view is attached, and detach
 * clears the view again.
 */
package com.solnera.android.tools.presenter;

import android.content.Context;

import com.solnera.android.tools.biz.PointBiz;
import com.solnera.android.tools.biz.contract.IPointBiz;
import com.solnera.android.tools.presenter.contract.IPointContract;

public class PointPresenter implements IPointContract.Presenter{

    private Context mContext;
    private IPointBiz mPointBiz;

    private IPointContract.View mView;

    public PointPresenter(Context context){
        // Keeps the application context, so the presenter does not hold the passed Activity or
        // other short-lived context.
        this.mContext = context.getApplicationContext();
        this.mPointBiz = PointBiz.getInstance(mContext);
    }

    @Override
    public void showPoint() {
        if(mView!=null){
            boolean isShowUpdatePoint = mPointBiz.showUpdate();
            mView.showUpdatePoint(isShowUpdatePoint);

            boolean isShowNoticePoint = mPointBiz.showNoticeRedPoint();
            mView.showNoticesPoint(isShowNoticePoint);

            // The tab point shows when either flag is true. For example, update false and notice
            // true gives true.
            if(isShowUpdatePoint || isShowNoticePoint){
                mView.showTabPoint(true);
            }else{
                mView.showTabPoint(false);
            }
        }
    }

    @Override
    public void attach(Object iBaseView) {
        // attach takes Object because the contract extends IBasePresenter raw, so a non-View
        // argument throws ClassCastException here.
        this.mView = (IPointContract.View)iBaseView;
    }

    @Override
    public void detach() {
        this.mView = null;
    }


    @Override
    public Object getBaseView() {
        return this.mView;
    }
}
