/*
 * formatTime expects the output of gmtToLocal. The zone offset is added to the millis once, and
 * formatting in UTC then prints those shifted millis unchanged.
 */
package com.pelbevik.evrorel.tools.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间转换
 */
public class TimeUtils {

    /** 以 GMT 保存的时间换成本地时间显示（加上默认时区的偏移） */
    public static long gmtToLocal(long gmtMillis) {
        // getOffset includes daylight saving at that instant. For example, in a UTC+8 zone an
        // input of 0 becomes 28800000.
        return gmtMillis + TimeZone.getDefault().getOffset(gmtMillis);
    }

    /**
     * 已换成本地时间的毫秒数（见gmtToLocal）格式化为 yyyy-MM-dd HH:mm:ss；按UTC格式化，以免时区偏移再加一次
     */
    public static String formatTime(long localMillis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(localMillis));
    }
}
