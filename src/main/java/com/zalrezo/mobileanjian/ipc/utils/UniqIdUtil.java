package com.zalrezo.mobileanjian.ipc.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备唯一标识，每次启动都相同：优先 ANDROID_ID，没有时生成一个并保存
 */
public class UniqIdUtil {

    private static final String FILE = "uniq_id_file";

    private static final String KEY = "uniq_id";

    public static String getUniqIdNormal(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        id = sp.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(KEY, id).commit();
        }
        return id;
    }
}
