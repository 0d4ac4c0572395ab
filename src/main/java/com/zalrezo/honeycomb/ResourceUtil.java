package com.zalrezo.honeycomb;

import android.content.Context;

/**
 * 按名字取应用包中的资源 id
 */
public class ResourceUtil {

    /**
     * @param resType 资源类型：style、layout、id、string、integer 等
     * @param name    资源名
     * @return 资源 id，找不到时为 0
     */
    public static int getIdByName(Context context, String resType, String name) {
        return context.getResources().getIdentifier(name, resType, context.getPackageName());
    }
}
