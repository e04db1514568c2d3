/*
 * Holds the Umeng app key, the service name and the custom event ids that UmengManager reports
 * under.
 */
package com.solnera.android.tools.umeng;

public class UmengStatsConstants {

    //-----------------应用信息-----------------------
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    /**
     * UmengManager.init passes this as the third argument of UMConfigure.init.
     */
    public static final String UMENG_SERVICE_NAME = "tools";

    /**
     * 自定义 事件
     */
    //-----------------自定义事件-----------------------
    // 底部导航
    public static final String UMENG_EVENT_BASE = "Base";
    //水平仪页面
    public static final String UMENG_EVENT_LEVEL = "Level";
    //照明工具页面
    public static final String UMENG_EVENT_LIGHT = "Light";
    //实用工具页面
    public static final String UMENG_EVENT_MORE = "More";


}
