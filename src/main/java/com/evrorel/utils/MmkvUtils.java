/*
 * Reads and writes typed key-value pairs in the MMKV instance named by spId, used through the
 * SharedPreferences interface that MMKV implements. Every method opens the instance with
 * MMKV.mmkvWithID(spId, 0), so one spId always reaches the same store, and MMKV must be
 * initialized before any call. Getters return the supplied default when the key is absent. Setters
 * and removals return true once an editor is obtained and apply is called, which does not report
 * whether storage succeeded.
 */
package com.evrorel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

public class MmkvUtils {

    /**
     * 保存整形
     */
    public static boolean saveInt(Context context, String key, int value, String spId) {
        // Delegates with logErr set to true; the other four-argument save and get overloads do the
        // same, except saveString and getString, which have only one form.
        return saveInt(context, key, value, spId, true);
    }

    /**
     * 保存整形
     */
    public static boolean saveInt(Context context, String key, int value, String spId, boolean logErr) {
        boolean result = false;
        SharedPreferences preferences = MMKV.mmkvWithID(spId, 0);
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.putInt(key, value);
            // apply returns nothing, so result cannot reflect a failed write.
            editor.apply();
            result = true;
        }
        return result;
    }

    /**
     * 保存字符串
     */
    public static boolean saveString(Context context, String key, String value, String spId) {
        boolean result = false;
        SharedPreferences preferences = MMKV.mmkvWithID(spId, 0);
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.putString(key, value);
            // As with the other setters, result only records that an editor was obtained.
            editor.apply();
            result = true;
        }
        return result;
    }

    /**
     * 保存布尔
     */
    public static boolean saveBoolean(Context context, String key, boolean value, String spId) {
        return saveBoolean(context, key, value, spId, true);
    }

    /**
     * 保存布尔
     */
    public static boolean saveBoolean(Context context, String key, boolean value, String spId, boolean logErr) {
        boolean result = false;
        SharedPreferences preferences = MMKV.mmkvWithID(spId, 0);
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.putBoolean(key, value);
            // A boolean stored here is read back with getBoolean under the same key and spId.
            editor.apply();
            result = true;
        }
        return result;
    }

    /**
     * 保存Float
     */
    public static boolean saveFloat(Context context, String key, float value, String spId) {
        return saveFloat(context, key, value, spId, true);
    }

    /**
     * 保存Float
     */
    public static boolean saveFloat(Context context, String key, float value, String spId, boolean logErr) {
        boolean result = false;
        SharedPreferences preferences = MMKV.mmkvWithID(spId, 0);
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.putFloat(key, value);
            // Values are stored per key and spId; the same key under another spId is a separate
            // entry.
            editor.apply();
            result = true;
        }
        return result;
    }

    /**
     * 保存Long
     */
    public static boolean saveLong(Context context, String key, long value, String spId) {
        return saveLong(context, key, value, spId, true);
    }

    /**
     * 保存Long
     */
    public static boolean saveLong(Context context, String key, long value, String spId, boolean logErr) {
        boolean result = false;
        SharedPreferences preferences = MMKV.mmkvWithID(spId, 0);
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.putLong(key, value);
            // Writing an existing key replaces its value.
            editor.apply();
            result = true;
        }
        return result;
    }

    /**
     * 获取Int值的函数
     */
    public static int getInt(Context context, String key, int defaultValue, String spId) {
        return getInt(context, key, defaultValue, spId, true);
    }

    /**
     * 获取Int值的函数
     */
    public static int getInt(Context context, String key, int defaultValue, String spId, boolean logErr) {
        SharedPreferences preferences = MMKV.mmkvWithID(spId, 0);
        // defaultValue comes back when the key is absent from this store.
        return preferences.getInt(key, defaultValue);
    }

    /**
     * 获取String值的函数
     */
    public static String getString(Context context, String key, String defaultValue, String spId) {
        SharedPreferences preferences = MMKV.mmkvWithID(spId, 0);
        // Returns defaultValue, which may be null, when the key is absent.
        return preferences.getString(key, defaultValue);
    }

    /**
     * 获取Boolean值的函数
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue, String spId) {
        return getBoolean(context, key, defaultValue, spId, true);
    }

    /**
     * 获取Boolean值的函数
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue, String spId, boolean logErr) {
        SharedPreferences preferences = MMKV.mmkvWithID(spId, 0);
        // Returns defaultValue when the key is absent from this store.
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * 获取Float值的函数
     */
    public static float getFloat(Context context, String key, float defaultValue, String spId) {
        return getFloat(context, key, defaultValue, spId, true);
    }

    /**
     * 获取Float值的函数
     */
    public static float getFloat(Context context, String key, float defaultValue, String spId, boolean logErr) {
        SharedPreferences preferences = MMKV.mmkvWithID(spId, 0);
        return preferences.getFloat(key, defaultValue);
    }

    /**
     * 获取Long值的函数
     */
    public static long getLong(Context context, String key, long defaultValue, String spId) {
        return getLong(context, key, defaultValue, spId, true);
    }

    /**
     * 获取Long值的函数
     */
    public static long getLong(Context context, String key, long defaultValue, String spId, boolean logErr) {
        SharedPreferences preferences = MMKV.mmkvWithID(spId, 0);
        // Returns defaultValue when the key is absent from this store.
        return preferences.getLong(key, defaultValue);
    }

    /**
     * 判断 是否 含有 指定Key
     */
    public static boolean haveKey(Context context, String key, String spId) {
        SharedPreferences preferences = MMKV.mmkvWithID(spId, 0);
        // True for a key of any stored type, so it cannot tell which getter fits.
        return preferences.contains(key);
    }


    /**
     * 移除某个key值已经对应的值
     */
    public static boolean remove(Context context, String key, String spId) {
        boolean result = false;
        SharedPreferences preferences = MMKV.mmkvWithID(spId, 0);
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            // Removing a key that is not there leaves the store unchanged and still returns true.
            editor.remove(key);
            editor.apply();
            result = true;
        }
        return result;
    }

    /**
     * 移除所有的信息
     */
    public static boolean removeAll(Context context, String spId) {
        boolean result = false;
        SharedPreferences preferences = MMKV.mmkvWithID(spId, 0);
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            // Clears every key in this spId's store only; stores under other ids are untouched.
            editor.clear().apply();
            result = true;
        }
        return result;
    }

}
