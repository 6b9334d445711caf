/*
 * Stores and reads typed key/value pairs in a named MMKV instance chosen per call by mmkvId,
 * through the SharedPreferences and SharedPreferences.Editor interfaces. Each call resolves the
 * instance again with MMKV.mmkvWithID, so the class keeps no state of its own, and MMKV must be
 * initialized before any method here runs. Writes take an Editor, put one value and call apply().
 * Reads hand the caller's default straight to the store. Each four-argument typed overload
 * delegates to a five-argument one, passing true as the extra boolean.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

public class MmkvPreferences {
    /**
     * Returns true once the value has been put and applied, and false only when edit() yields
     * null; every put method here follows this same pattern.
     */
    public static boolean putString(Context context, String key, String text, String mmkvId) {
        SharedPreferences.Editor editor = MMKV.mmkvWithID(mmkvId, Context.MODE_PRIVATE).edit();
        if (null != editor) {
            editor.putString(key, text);
            editor.apply();
            return true;
        }
        return false;
    }
    /**
     * Returns defaultValue when the key is absent from the instance named by mmkvId, so the same
     * key in another id is never seen.
     */
    public static String getString(Context context, String key, String defaultValue, String mmkvId) {
        return MMKV.mmkvWithID(mmkvId, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
    /**
     * Delegates to the five-argument overload with true as the last argument; the other typed
     * four-argument methods do the same.
     */
    public static boolean putBoolean(Context context, String key, boolean value, String mmkvId) {
        return putBoolean(context, key, value, mmkvId, true);
    }

    public static boolean putBoolean(Context context, String key, boolean value, String mmkvId, boolean isDefault) {
        SharedPreferences.Editor editor = MMKV.mmkvWithID(mmkvId, Context.MODE_PRIVATE).edit();
        if (null != editor) {
            editor.putBoolean(key, value);
            editor.apply();
            return true;
        }
        return false;
    }

    /**
     * A read never creates or writes the key; a missing key simply yields defaultValue.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue, String mmkvId) {
        return getBoolean(context, key, defaultValue, mmkvId, true);
    }


    public static boolean getBoolean(Context context, String key, boolean defaultValue, String mmkvId, boolean isDefault) {
        return MMKV.mmkvWithID(mmkvId, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }


    public static boolean putInt(Context context, String key, int value, String mmkvId) {
        return putInt(context, key, value, mmkvId, true);
    }
    public static boolean putInt(Context context, String key, int value, String mmkvId, boolean isDefault) {
        SharedPreferences.Editor editor = MMKV.mmkvWithID(mmkvId, Context.MODE_PRIVATE).edit();
        if (null != editor) {
            editor.putInt(key, value);
            editor.apply();
            return true;
        }
        return false;
    }

    public static int getInt(Context context, String key, int defaultValue, String mmkvId) {
        return getInt(context, key, defaultValue, mmkvId, true);
    }

    public static int getInt(Context context, String key, int defaultValue, String mmkvId, boolean isDefault) {
        return MMKV.mmkvWithID(mmkvId, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    /**
     * A long is stored under its own type, so read it back with getLong rather than getInt to get
     * the full value.
     */
    public static boolean putLong(Context context, String key, long value, String mmkvId) {
        return putLong(context, key, value, mmkvId, true);
    }

    public static boolean putLong(Context context, String key, long value, String mmkvId, boolean isDefault) {
        SharedPreferences.Editor editor = MMKV.mmkvWithID(mmkvId, Context.MODE_PRIVATE).edit();
        if (null != editor) {
            editor.putLong(key, value);
            editor.apply();
            return true;
        }
        return false;
    }

    public static long getLong(Context context, String key, long defaultValue, String mmkvId) {
        return getLong(context, key, defaultValue, mmkvId, true);
    }

    public static long getLong(Context context, String key, long defaultValue, String mmkvId, boolean isDefault) {
        return MMKV.mmkvWithID(mmkvId, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }
    /**
     * Floats keep float precision; a double written elsewhere under this key is not read back
     * here.
     */
    public static boolean putFloat(Context context, String key, float value, String mmkvId) {
        return putFloat(context, key, value, mmkvId, true);
    }

    public static boolean putFloat(Context context, String key, float value, String mmkvId, boolean isDefault) {
        SharedPreferences.Editor editor = MMKV.mmkvWithID(mmkvId, Context.MODE_PRIVATE).edit();

        if (null != editor) {
            editor.putFloat(key, value);
            editor.apply();
            return true;
        }
        return false;
    }

    public static float getFloat(Context context, String key, float defaultValue, String mmkvId) {
        return getFloat(context, key, defaultValue, mmkvId, true);
    }

    public static float getFloat(Context context, String key, float defaultValue, String mmkvId, boolean isDefault) {
        return MMKV.mmkvWithID(mmkvId, Context.MODE_PRIVATE).getFloat(key, defaultValue);
    }
    /**
     * Removes every key of this one instance only; data stored under other mmkvId values stays
     * untouched.
     */
    public static boolean clear(Context context, String mmkvId) {
        SharedPreferences.Editor editor = MMKV.mmkvWithID(mmkvId, Context.MODE_PRIVATE).edit();

        if (null != editor) {
            editor.clear().apply();
            return true;
        }

        return false;
    }

    /**
     * Removing a key that does not exist still returns true, since the result only reflects
     * whether an editor was obtained.
     */
    public static boolean remove(Context context, String key, String mmkvId) {
        SharedPreferences.Editor editor = MMKV.mmkvWithID(mmkvId, Context.MODE_PRIVATE).edit();

        if (null != editor) {
            editor.remove(key);
            editor.apply();
            return true;
        }

        return false;
    }

    /**
     * Reports whether the key exists in that instance whatever type it was stored with, so it can
     * tell a stored default value apart from a missing key.
     */
    public static boolean contains(Context context, String key, String mmkvId) {
        return MMKV.mmkvWithID(mmkvId, Context.MODE_PRIVATE).contains(key);
    }
}
