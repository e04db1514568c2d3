/*
 * Empty marker type that each contract's View interface extends.
 */
package com.solnera.android.tools.presenter.contract;

public interface IBaseView {
}
