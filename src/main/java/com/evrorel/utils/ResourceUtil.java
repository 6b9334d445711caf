/*
 * Reads string resources and formats text through the global application Context, and wraps a few
 * TextUtils helpers.
 */
package com.evrorel.utils;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import java.util.List;

import app.util.AppContext;

/**
 * 资源读取工具：通过全局 Context 取字符串
 */
public class ResourceUtil {

    public static String getString(@StringRes int resId) {
        return AppContext.getContext().getString(resId);
    }

    public static String format(@StringRes int resId, Object... args) {
        return format(getString(resId), args);
    }

    public static String format(String format, Object... args) {
        // String.format uses the default locale, so digits and separators follow the device
        // setting.
        return String.format(format, args);
    }

    /**
     * Returns 0 for an empty or unparsable value.
     */
    public static long stringToLong(String value) {
        try {
            // Spaces around the value are trimmed, so " 42 " gives 42, and a value outside the
            // long range throws and becomes 0.
            return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static String mergeListToString(List<String> list, String separator) {
        // A null list gives an empty string; otherwise the items are joined with the separator, so
        // [a, b] with "," gives "a,b".
        return list == null ? "" : TextUtils.join(separator, list);
    }
}
