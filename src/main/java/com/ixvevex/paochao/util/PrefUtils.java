/*
 * Every method opens the default SharedPreferences of the given context, and the put methods write
 * with commit, which stores synchronously before returning. putObject pairs with getObject for a
 * single object and with getList for a collection, both reading the same JSON text. A key must be
 * read with the type it was written as: getInt or getBoolean on a key that holds JSON text throws
 * ClassCastException.
 */
package com.ixvevex.paochao.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stored settings and data, in the default SharedPreferences. Objects and lists are kept
 * as fastjson text; storing null removes the key.
 */
public class PrefUtils {

    static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putObject(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            // After a null put, getObject returns null and getList returns an empty list.
            editor.remove(key);
        } else {
            editor.putString(key, JSON.toJSONString(value));
        }
        editor.commit();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static <T> T getObject(Context context, String key, Class<T> cls) {
        String json = prefs(context).getString(key, null);
        return json == null ? null : JSON.parseObject(json, cls);
    }

    /**
     * Reads a list stored with putObject; an empty list when nothing is stored.
     */
    public static <T> List<T> getList(Context context, String key, Class<T> cls) {
        String json = prefs(context).getString(key, null);
        List<T> list = json == null ? null : JSON.parseArray(json, cls);
        // Callers never get null from here, so they can iterate the result directly.
        return list == null ? new ArrayList<T>() : list;
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }
}
