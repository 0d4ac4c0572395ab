package com.zalrezo.mobileanjian.ipc.stuff;

/**
 * 宿主应用的属性，连接脚本引擎时告诉引擎
 */
public class AppAttr {

    private static String sAppName;

    public static void setAppName(String appName) {
        sAppName = appName;
    }

    public static String getAppName() {
        return sAppName;
    }
}
