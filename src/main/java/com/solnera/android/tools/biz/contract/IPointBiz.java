/*
 * Declares the two red-point visibility queries that PointBiz answers.
 */
package com.solnera.android.tools.biz.contract;

public interface IPointBiz {
  boolean showNoticeRedPoint();
  boolean showUpdate();
}
