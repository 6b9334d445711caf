/*
 * Static helpers that parse strings into numbers, falling back to a caller-supplied default, plus
 * a float-to-double conversion that goes through the float's decimal text.
 */
package com.pelbevik.evrorel.tools.utils;

import androidx.annotation.Nullable;
import android.text.TextUtils;

/**
 * 类型转换Util
 */


public class ConvertUtil {
    public static double floatToDouble(float value) {
        // Going through String.valueOf yields the double of the float's shortest decimal form, so
        // 0.1f becomes 0.1 rather than the 0.10000000149011612 a plain cast gives.
        return Double.parseDouble(String.valueOf(value));
    }

    public static double stringToDouble(@Nullable String value, double defValue) {
        double result = defValue;
        // Null or empty text returns the default without parsing. Unparseable text such as "abc"
        // prints a stack trace and also returns the default.
        if(!TextUtils.isEmpty(value)){
            try {
                result = Double.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static float stringToFloat(@Nullable String value, float defValue) {
        float result = defValue;
        if(!TextUtils.isEmpty(value)){
            try {
                result = Float.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static int stringToInteger(@Nullable String value, int defValue) {
        int result = defValue;
        if(!TextUtils.isEmpty(value)){
            try {
                result = Integer.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns a boxed Long that is never null, because the default is boxed up front.
     */
    public static Long stringToLong(@Nullable String value, long defValue) {
        Long result = defValue;
        if(!TextUtils.isEmpty(value)){
            try {
                result = Long.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
