package com.dradebex.hailiaosdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time stamps of uploaded positions. */
public class CalendarUtils {
    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getMsgTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Now as "yyMMddHHmmssSSS" (fifteen digits, for the BCD time of a JT808 position). */
    public static String getMillionSecTime() {
        return new SimpleDateFormat("yyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }
}
