/*
 * Converts between numbers and strings. Parsing goes to NumberUtils, with or without a default;
 * int2StrFixLength zero-pads; and int2StrWithUnit shortens large counts to one decimal place plus
 * a unit suffix.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.NumberUtils;

import org.jetbrains.annotations.Nullable;

/**
 * 数字与字符串转化工具
 */
public class NumStringUtil {

    /**
     * 获取double类型字符串表示
     * @param str 数字字符串
     * @return
     */
    public static double doubleValueOfString(String str) {
        return NumberUtils.parseDouble(str);
    }

    /**
     * 获取double类型字符串表示
     * @param str 数字字符串
     * @return
     */
    public static double doubleValueOfString(String str,double defValue) {
        return NumberUtils.parseDoubleOrDefault(str, defValue);
    }

    /**
     * 获取float类型字符串表示
     * @param str 数字字符串
     * @return
     */
    public static float floatValueOfString(String str) {
        return NumberUtils.parseFloat(str);
    }

    /**
     * 获取float类型字符串表示
     * @param str 数字字符串
     * @return
     */
    public static float floatValueOfString(String str,float defValue) {
        return NumberUtils.parseFloatOrDefault(str, defValue);
    }

    /**
     * 获取固定长度的字符串数字（长度不足前面补0）
     * @param num
     * @param length
     * @return
     */
    public static String int2StrFixLength(int num, int length){
        // Builds a pattern such as %05d, so num 42 with length 5 gives 00042; numbers longer than
        // length are not truncated.
        String format = "%0"+length+"d";
        return String.format(format,num);
    }

    /**
     * 获取整数的W为单位的字符串
     * @param num
     * @return
     */
    @Nullable
    public static String int2StrWithUnit(int num){
        String str;
        int i = 0;
        //将范围缩小到1 - 10之间
        float f = num;
        // Counts the digits after the first: 12345 leaves f at 1.2345 with i at 4. Negative
        // numbers skip the loop and come back unchanged.
        while (f >= 10) {
            f /= 10;
            i += 1;
        }

        // Values below 10000 come back as plain digits.
        switch (i) {
            case 0:
            case 1:
            case 2:
            case 3:
                return String.valueOf(num);
            case 4:
                str = "万";
                break;
            case 5:
                str = "万";
                // For six-digit numbers the value is rescaled so the suffix stays the same as for
                // five digits: 123456 gives 12.3 followed by that suffix.
                f = num / 10000f;
                break;
            case 6:
                str = "百万";
                break;
            case 7:
                str = "千万";
                break;
            case 8:
                str = "亿";
                break;
            case 9:
                str = "十亿";
                break;
            default:
                str = "";
        }

        if (!str.isEmpty()) {
            // Rounds to one decimal place using the default locale, so 12345 gives 1.2 followed by
            // the suffix.
            return String.format("%.01f", f) + str;
        } else {
            return String.valueOf(num);
        }
    }
}
