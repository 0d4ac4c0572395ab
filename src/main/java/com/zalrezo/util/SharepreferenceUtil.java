package com.zalrezo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 读写，每次调用指定文件名
 */
public class SharepreferenceUtil {

    private static final String KEY_CLASS = "class";
    private static final String KEY_LIST = "list";

    private static SharedPreferences getSp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static boolean getSharePreBoolean(Context context, String fileName, String key, boolean defValue) {
        return getSp(context, fileName).getBoolean(key, defValue);
    }

    public static int getSharePreInt(Context context, String fileName, String key, int defValue) {
        return getSp(context, fileName).getInt(key, defValue);
    }

    public static String getSharePreString(Context context, String fileName, String key, String defValue) {
        return getSp(context, fileName).getString(key, defValue);
    }

    public static void putSharePreBoolean(Context context, String fileName, String key, boolean value) {
        getSp(context, fileName).edit().putBoolean(key, value).commit();
    }

    public static void putSharePreInt(Context context, String fileName, String key, int value) {
        getSp(context, fileName).edit().putInt(key, value).commit();
    }

    public static void putSharePreStr(Context context, String fileName, String key, String value) {
        getSp(context, fileName).edit().putString(key, value).commit();
    }

    /**
     * 列表存成 json，连同元素的类名，读取时用 {@link #jsonToList(String)} 还原成原来的类型
     */
    public static <E> void saveArray(Context context, String fileName, String key, List<E> list) {
        JsonObject json = new JsonObject();
        if (list != null && !list.isEmpty()) {
            json.addProperty(KEY_CLASS, list.get(0).getClass().getName());
        }
        json.add(KEY_LIST, new Gson().toJsonTree(list == null ? new ArrayList<E>() : list));
        putSharePreStr(context, fileName, key, json.toString());
    }

    /**
     * 还原 {@link #saveArray} 保存的列表，解析失败返回 null
     */
    @SuppressWarnings("unchecked")
    public static <E> List<E> jsonToList(String json) {
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            List<E> list = new ArrayList<E>();
            if (!object.has(KEY_CLASS)) {
                return list;
            }
            Class<E> clazz = (Class<E>) Class.forName(object.get(KEY_CLASS).getAsString());
            JsonArray array = object.getAsJsonArray(KEY_LIST);
            Gson gson = new Gson();
            for (JsonElement element : array) {
                list.add(gson.fromJson(element, clazz));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
