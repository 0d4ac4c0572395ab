package com.zalrezo.mobileanjian.ipc.utils;

/**
 * rootipc 的日志，交给应用的 {@link com.zalrezo.gundam.utils.CLog}
 */
public class CLog {

    private static final String TAG = "rootipc";

    public static void i(String msg) {
        com.zalrezo.gundam.utils.CLog.d(TAG, msg);
    }

    public static void e(String msg) {
        com.zalrezo.gundam.utils.CLog.e(TAG, msg);
    }
}
