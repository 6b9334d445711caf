/*
 * Static facade over a single MultiProcessPref store, opened once when the class loads, with the
 * application context and a fixed store name. Each save and get method forwards its key and its
 * value or default straight to that store. The key constants name the flags and record types kept
 * there, so separate processes can read the same entries.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.AppContext;

import com.pelbevik.evrorel.tools.multiprocess.pref.MultiProcessPref;

/**
 * 多进程preferenceUtil
 */
public class MultiProcessPreferenceUtil {

    /**
     * Built in the static initializer, so AppContext.getContext() must already return a context
     * the first time any member of this class is touched.
     */
    private static MultiProcessPref preference = new MultiProcessPref(AppContext.getContext(),
            "com.pelbevik.evrorel.tools.multiprefs");

    /**
     * 运动记录——计步数
     */
    public static final String KEY_SPORT_STEP_RECORD_ENABLE ="KEY_SPORT_STEP_RECORD_ENABLE";

    /**
     * 新的论坛消息
     */
    public static final String KEY_NEW_FORUM_MSG = "KEY_NEW_FORUM_MSG";

    /**保存一个开关，控制是否保存日志到文件*/
    public static final String SAVE_LOG_TO_FILE = "SAVE_LOG_TO_FILE";
    /**保存一个开关，控制是否开启开发者模式*/
    public static final String KEY_DEVELOP_MODE = "KEY_DEVELOP_MODE";
    /**上传token的类型*/
    public static final String KEY_DEVICE_TOKEN_TYPE = "KEY_DEVICE_TOKEN_TYPE";

    /**保存是否正在记录轨迹*/
    public static final String KEY_IS_RECORDING_TRACK_BOOLEAN = "KEY_IS_RECORDING_TRACK_BOOLEAN";

    /****************************存储记录类型*******************************/
    /**正在记录的轨迹类型*/
    public static final String KEY_TRACK_RECORD_TYPE = "KEY_TRACK_RECORD_TYPE";
    /**正在记录的运动类型*/
    public static final String KEY_SPROT_RECORD_TYPE = "KEY_SPROT_RECORD_TYPE";
    /**正在记录的驾车类型*/
    public static final String KEY_TOP_RECORD_TYPE = "KEY_TOP_RECORD_TYPE";
    /**正在记录的运动类型简易的Value*/
    public static final String KEY_TOP_RECORD_TYPE_VALUE = "KEY_TOP_RECORD_TYPE_VALUE";

    /**
     * 保存一个String类型的值
     * @param key
     * @param value
     */
    public static void saveString(String key,String value){
        // No local cache is kept here, so each write goes straight to the shared store and a later
        // get reads whatever that store returns.
        preference.putString(key, value);
    }

    /**
     * 保存一个int类型的值
     * @param key
     * @param value
     */
    public static void saveInt(String key,int value){
        preference.putInt(key, value);
    }

    /**
     * 保存一个long类型的值
     * @param key
     * @param value
     */
    public static void saveLong(String key,long value){
        preference.putLong(key, value);
    }

    /**
     * 保存一个boolean类型的值
     * @param key
     * @param value
     */
    public static void saveBoolean(String key,boolean value){
        preference.putBoolean(key, value);
    }

    /**
     * 获取一个String值
     * @param key
     * @param defValue
     * @return
     */
    public static String getString(String key,String defValue){
        // defValue is passed through unchanged; the store decides when it is returned.
        return preference.getString(key, defValue);
    }

    /**
     * 获取int值
     * @param key
     * @param defValue
     * @return
     */
    public static int getInt(String key,int defValue){
        return preference.getInt(key, defValue);
    }

    /**
     * 获取long值
     * @param key
     * @param defValue
     * @return
     */
    public static long getLong(String key,long defValue){
        return preference.getLong(key, defValue);
    }

    /**
     * 获取boolean值
     * @param key
     * @param defValue
     * @return
     */
    public static boolean getBoolean(String key,boolean defValue){
        return preference.getBoolean(key, defValue);
    }

    public static void removePreference(String key){
        // Removes the entry for key from the shared store rather than writing an empty value.
        preference.remove(key);
    }
}
