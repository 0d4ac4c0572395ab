package com.zalrezo.gundam.utils;

import android.content.Context;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.constants.SharepreferenConstants;
import com.zalrezo.util.SharepreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认文件（data_file）的 SharedPreferences，不用传 Context；读写交给 com.zalrezo.util.SharepreferenceUtil
 */
public class SharepreferenceUtils {

    private static final String FILE = SharepreferenConstants.DATA_FILE;

    private static Context context() {
        return BaseApplication.getInstance();
    }

    public static String getSharedPreferencesToString(String key, String def) {
        return SharepreferenceUtil.getSharePreString(context(), FILE, key, def);
    }

    public static void setSharedPreferencesToString(String key, String value) {
        SharepreferenceUtil.putSharePreStr(context(), FILE, key, value);
    }

    public static int getSharedPreferencesToInt(String key, int def) {
        return SharepreferenceUtil.getSharePreInt(context(), FILE, key, def);
    }

    public static void setSharePreferencesToInt(String key, int value) {
        SharepreferenceUtil.putSharePreInt(context(), FILE, key, value);
    }

    public static boolean getSharedPreferencesToBoolean(String key, boolean def) {
        return SharepreferenceUtil.getSharePreBoolean(context(), FILE, key, def);
    }

    public static void setSharePreferencesToBoolean(String key, boolean value) {
        SharepreferenceUtil.putSharePreBoolean(context(), FILE, key, value);
    }

    public static long getSharedPreferencesToLong(String key, long def) {
        return context().getSharedPreferences(FILE, Context.MODE_PRIVATE).getLong(key, def);
    }

    public static void setSharedPreferencesToLong(String key, long value) {
        context().getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    /**
     * 保存一个对象（Serializable），读出时用 jsonToClass；object 为 null 时清除
     */
    public static void saveClass(Context context, String file, String key, Object object) {
        if (object == null) {
            SharepreferenceUtil.putSharePreStr(context, file, key, "");
            return;
        }
        List<Object> list = new ArrayList<Object>();
        list.add(object);
        SharepreferenceUtil.saveArray(context, file, key, list);
    }

    /**
     * 还原 saveClass 保存的字符串，不能还原时返回 null
     */
    public static Object jsonToClass(String value) {
        List<Object> list = SharepreferenceUtil.jsonToList(value);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }
}
