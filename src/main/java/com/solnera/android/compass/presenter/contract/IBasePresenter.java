/*
 * Contract for presenters that hold one view between attach and detach.
 */
package com.solnera.android.compass.presenter.contract;

public interface IBasePresenter<IBaseView> {
    void attach(IBaseView view);

    void detach();

    IBaseView getBaseView();

}
