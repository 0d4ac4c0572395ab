package com.zalrezo.gundam.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.beltato.core.utils.debug.EnviomentConfig;

/**
 * 调试日志和调试提示，只在调试模式（EnviomentConfig.isDebug）下输出
 */
public class CLog {

    private static final String TAG = "gundam";

    public static void sysout(String msg) {
        if (EnviomentConfig.isDebug()) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    /**
     * 接着上一条输出
     */
    public static void sysoutAppend(String msg) {
        sysout(msg);
    }

    public static void d(String tag, String msg) {
        if (EnviomentConfig.isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (EnviomentConfig.isDebug()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void toastSysShort(Context context, String msg) {
        if (EnviomentConfig.isDebug()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void toastSysLong(Context context, String msg) {
        if (EnviomentConfig.isDebug()) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }
}
