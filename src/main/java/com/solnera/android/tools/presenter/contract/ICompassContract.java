/*
 * Compass contract: an empty view type and a loadData presenter.
 */
package com.solnera.android.tools.presenter.contract;

public interface ICompassContract {


    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter {
        void loadData();
    }
}
