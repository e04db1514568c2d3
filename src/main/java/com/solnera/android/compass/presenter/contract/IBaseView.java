/*
 * Empty marker interface that the view contracts in this package extend.
 */
package com.solnera.android.compass.presenter.contract;

public interface IBaseView {
}
