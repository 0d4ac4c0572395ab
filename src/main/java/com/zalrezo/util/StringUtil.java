package com.zalrezo.util;

import android.content.Context;

public class StringUtil {

    public static String StrForResId(Context context, int resId) {
        return context.getString(resId);
    }

    /**
     * 0~1 的比例转成百分比文字，如 0.375 → "37%"
     */
    public static String getMemoryPercentString(float fraction) {
        return (int) (fraction * 100) + "%";
    }
}
