package com.beltato.core.utils;

import com.zalrezo.util.MD5Util;

/**
 * 与 {@link MD5Util} 是同一个功能，交给它计算
 */
public class MD5util {

    public static String MD5(String str) {
        return MD5Util.MD5(str);
    }
}
