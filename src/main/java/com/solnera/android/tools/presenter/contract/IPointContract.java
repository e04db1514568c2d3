/*
 * Red point contract: the view shows tab, update and notice points, and the presenter drives them
 * through showPoint.
 */
package com.solnera.android.tools.presenter.contract;

public interface IPointContract {

    interface View extends IBaseView {
        void showTabPoint(boolean isShow);
        void showUpdatePoint(boolean isShow);
        void showNoticesPoint(boolean isShow);
    }

    interface Presenter extends IBasePresenter {
        void showPoint();
    }


}
