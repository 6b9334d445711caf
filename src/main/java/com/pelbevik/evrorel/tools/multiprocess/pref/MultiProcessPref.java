package com.pelbevik.evrorel.tools.multiprocess.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 多进程共享的键值存储
 * <p>
 * The main process and the locate process both use these stores. Each call opens the file again
 * in multi-process mode, so a value written by the other process is read back from disk, and
 * every write is committed to disk before it returns.
 */
@SuppressWarnings("deprecation")
public class MultiProcessPref {

    private final Context context;
    private final String name;

    public MultiProcessPref(Context context, String name) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void remove(String key) {
        prefs().edit().remove(key).commit();
    }
}
