/*
 * Pairs a presenter that refreshes the dots with a view that turns the notices, update and tab
 * dots on or off.
 */
package com.solnera.android.compass.presenter.contract;

public interface IPointContract {
    interface Presenter extends IBasePresenter{
        void showPoint();
    }

    interface View extends IBaseView{
        void showNoticesPoint(boolean showNoticePoint);

        void showUpdatePoint(boolean showUpdatePoint);

        void showTabPoint(boolean showPoint);
    }
}
