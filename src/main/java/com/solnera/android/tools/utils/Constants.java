package com.solnera.android.tools.utils;

public class Constants {
    /**
     * Directions every 45 degrees from north; north again last for headings that round up to 360.
     */
    public static final String[] BEARINGS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北", "北"};
}
