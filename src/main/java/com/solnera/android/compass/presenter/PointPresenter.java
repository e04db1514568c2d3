/*
 * Decides which red dots an attached view shows. It asks the point business object whether an
 * update or a notice is pending and passes each answer to the view. It then turns the tab dot on
 * when either one is pending. The view is kept only from attach until detach, and showPoint does
 * nothing while no view is attached.
 */
package com.solnera.android.compass.presenter;

import android.content.Context;

import com.solnera.android.tools.biz.PointBiz;
import com.solnera.android.tools.biz.contract.IPointBiz;
import com.solnera.android.compass.presenter.contract.IPointContract;

public class PointPresenter implements IPointContract.Presenter {
    private IPointContract.View mView;
    private IPointBiz mPointBiz;
    private Context mContext;

    public PointPresenter(Context context) {
        this.mContext = context.getApplicationContext();
        this.mPointBiz = PointBiz.getInstance(mContext);
    }

    @Override
    public void showPoint() {
        if (mView != null) {
            boolean showUpdatePoint = mPointBiz.showUpdate();
            mView.showUpdatePoint(showUpdatePoint);
            boolean showNoticePoint = mPointBiz.showNoticeRedPoint();
            mView.showNoticesPoint(showNoticePoint);
            if (showUpdatePoint || showNoticePoint) {
                mView.showTabPoint(true);
            } else {
                mView.showTabPoint(false);
            }
        }
    }

    @Override
    public void attach(Object view) {
        // The cast is unchecked, so a view that does not implement IPointContract.View throws
        // ClassCastException here.
        this.mView = (IPointContract.View) view;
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
