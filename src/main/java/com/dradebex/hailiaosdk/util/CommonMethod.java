package com.dradebex.hailiaosdk.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Time, number and location helpers of the SDK. Times are "yyyy-MM-dd HH:mm:ss" unless a format is given. */
public class CommonMethod {
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** The calendar (now when null) in the format (TIME_FORMAT when null). */
    public static String CalendarToString(Calendar calendar, String format) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        return new SimpleDateFormat(format == null ? TIME_FORMAT : format, Locale.CHINA).format(calendar.getTime());
    }

    /** A TIME_FORMAT (or "yyyy-MM-dd") string as a calendar; null when it is neither. */
    public static Calendar StringToCalendar(String time) {
        for (String format : new String[]{TIME_FORMAT, "yyyy-MM-dd"}) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new SimpleDateFormat(format, Locale.CHINA).parse(time));
                return calendar;
            } catch (ParseException | NullPointerException ignored) {
            }
        }
        return null;
    }

    /** Seconds from start to end. */
    public static long CompareTime(Calendar start, Calendar end) {
        return CompareTimeToMillions(start, end) / 1000;
    }

    /** Milliseconds from start to end. */
    public static long CompareTimeToMillions(Calendar start, Calendar end) {
        return end.getTimeInMillis() - start.getTimeInMillis();
    }

    /**
     * The 14-byte location block of a chat frame: longitude and latitude in 10^-7 degrees (4
     * bytes each), altitude in metres (2 bytes; a negative one is "F" and three digits of its
     * size), speed and direction (2 bytes each).
     */
    public static byte[] castLocationToByte(double longitude, double latitude, double altitude, float speed, float direction) {
        String alt = BdCommonMethod.castDcmStringToHexString(String.valueOf(Math.min(Math.round(Math.abs(altitude)), 0xFFF)), 2);
        if (altitude < 0) {
            alt = "F" + alt.substring(1);
        }
        String hex = toHex(Math.round(longitude * 1e7), 4) + toHex(Math.round(latitude * 1e7), 4) + alt
                + toHex(Math.round(speed), 2) + toHex(Math.round(direction), 2);
        return BdCommonMethod.castHexStringToByte(hex);
    }

    private static String toHex(long value, int byteCount) {
        String hex = Long.toHexString(value & ((1L << (byteCount * 8)) - 1)).toUpperCase();
        while (hex.length() < byteCount * 2) {
            hex = "0" + hex;
        }
        return hex;
    }

    /** Decimal degrees as degrees, minutes and seconds, e.g. 116°23'29.3". */
    public static String convertToSexagesimal(double degrees) {
        double abs = Math.abs(degrees);
        int d = (int) abs;
        double minutes = (abs - d) * 60;
        int m = (int) minutes;
        double s = myRound((minutes - m) * 60, 1);
        if (s >= 60) {
            s = 0;
            m++;
        }
        if (m >= 60) {
            m = 0;
            d++;
        }
        return (degrees < 0 ? "-" : "") + d + "°" + m + "'" + s + "\"";
    }

    /** The value rounded half up to the given decimals. */
    public static double myRound(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** A mainland mobile number: eleven digits starting with 1. */
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static String getTrace(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
