package com.zalrezo.gundam.redenvelop.utils;

import android.content.Context;

import com.zalrezo.gundam.utils.UpDateVersionUtil;

/**
 * 抢红包工具的辅助方法
 */
public class RedUtil {

    /**
     * 已安装应用的版本名，未安装时为空串
     */
    public static String getVersion(Context context, String packageName) {
        String version = UpDateVersionUtil.getPackageVersionName(context, packageName);
        return version == null ? "" : version;
    }
}
