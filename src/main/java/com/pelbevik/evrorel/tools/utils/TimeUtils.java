package com.pelbevik.evrorel.tools.utils;

import java.util.TimeZone;

/**
 * 时间转换
 */
public class TimeUtils {

    /** 以 GMT 保存的时间换成本地时间显示（加上默认时区的偏移） */
    public static long gmtToLocal(long gmtMillis) {
        return gmtMillis + TimeZone.getDefault().getOffset(gmtMillis);
    }
}
