package com.zalrezo.util;

public class DateUtil {

    /**
     * 从 startMillis 到现在的耗时
     */
    public static String testDate(long startMillis) {
        return "耗时:" + (System.currentTimeMillis() - startMillis) + "ms";
    }
}
