/*
 * Pairs a presenter adding loadData with a view declaring no methods.
 */
package com.solnera.android.compass.presenter.contract;

public interface ICompassContract {
    interface Presenter extends IBasePresenter {
        void loadData();
    }

    interface View extends IBaseView {

    }
}
