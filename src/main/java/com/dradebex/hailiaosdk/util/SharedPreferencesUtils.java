package com.dradebex.hailiaosdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradebex.hailiaosdk.MainApp;

/** The SDK's own settings, in the "config" preferences MainApp keeps. */
public class SharedPreferencesUtils {
    private static SharedPreferences prefs() {
        return MainApp.mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** Stores an int, boolean, long, float or (any other value as) string. */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }
}
