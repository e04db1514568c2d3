/*
 * Generic presenter lifecycle: attach a view, detach it, read it back.
 */
package com.solnera.android.tools.presenter.contract;

public interface IBasePresenter<IBaseView> {

    void attach(IBaseView iBaseView);
    void detach();
    IBaseView getBaseView();
}
