/*
 * Turns millisecond durations and timestamps into day, hour, minute and second parts, into many
 * display strings, and into date checks relative to now. Most formatters call getHMS, which first
 * rounds to whole seconds through getRoundSecond (half up at 500 ms), so each string shows the
 * rounded value. Day boundaries come from DateUtil. The relative methods read the system clock at
 * call time, so the same input gives different results later. All methods are static and share no
 * state.
 */
package app.util;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间辅助类 <br>
 */

public class TimeUtils {

    /**
     * 获取UTC时间 <br>
     * @return long 时间，毫秒
     */
    public static long getCurrentUtcTime() {
        // Epoch milliseconds do not depend on the device time zone, which is why this counts as
        // UTC.
        return System.currentTimeMillis();
    }

    /**
     * 根据毫秒数计算 D H M S
     */
    public static int[] getDHMS(long timeMLS) {
        // Example: 90,061,400 ms rounds to 90,061 s, which gives day 1, leftover 3,661 s, hour 1,
        // minute 1 and 1 second, so the result is {1, 1, 1, 1}; the last element is seconds.
        int second = getRoundSecond(timeMLS);

        if (second == 0) {
            return new int[]{0, 0, 0, 0};
        }

        int day = second / 86400;
        int daysec = second - day * 86400;
        int hour = daysec / 3600;
        int hsec = daysec - hour * 3600;
        int minute = hsec / 60;
        int min = hsec - minute * 60;

        return new int[]{day, hour, minute, min};
    }

    /**
     * Any time at or after today's start gives 0. Any earlier time gives at least 1, so a time
     * earlier today's eve, at most one day before today's start, gives 1.
     */
    public static int getDayDiffFromNow(long time) {
        long nowStartTime = DateUtil.getDayStartTime(System.currentTimeMillis());
        if (time >= nowStartTime) {
            return 0;
        }
        // Example: a diff of 1 ms gives (0 / day) + 1 = 1, and a diff of exactly one day also
        // gives 1. One day plus 1 ms gives 2, so each started day before today's start counts
        // once.
        long diff = nowStartTime - time;
        long oneDay = DateUtil.getOneDayMillis();
        return (int) ((diff - 1) / oneDay) + 1;
    }

    public static String getDynamicFormatTimeStyle(long time) {
        long nowTime =  System.currentTimeMillis();
        long delTime = nowTime - time;
        // Future times give a negative delta and fall into this first branch. Branch limits are
        // inclusive: exactly one hour still gives "60分钟前".
        if (delTime <= (60 * 1000)) {
            return "刚刚";
        } else if (delTime <= (60 * 60 * 1000)) {
            // Truncates rather than rounds: 119,000 ms gives "1分钟前".
            int minute = (int) (delTime / 60 / 1000);
            return minute + "分钟前";
        } else if (delTime <= DateUtil.getOneDayMillis()) {
            int hour = (int) (delTime / 60 / 60 / 1000);
            return hour + "小时前";
        } else if (delTime <= 31 * DateUtil.getOneDayMillis()) {
            // Anything above one day and up to 31 days shows whole days; beyond that the absolute
            // date from DateUtil.formatDate is used.
            int day = (int) (delTime / 24 / 60 / 60 / 1000);
            return day + "天前";
        } else {
            return DateUtil.formatDate(time);
        }
    }

    /**
     * 获取时间，并把时间份转换成小时
     *
     * @param decimal    约去小数的位数，默认2位
     * @param first      追加在数值后的单位
     */
    public static String getFormatTimeH(long circleTime, int decimal, String first) {
        String str = null;
        // This check uses the raw milliseconds before any rounding, so anything under one hour
        // shows "0" with the unit.
        if (circleTime < 3600 * 1000) {
            str = "0" + first;
        } else {
            float hour = getRoundSecond(circleTime) / (float) 3600;

            StringBuilder sb = new StringBuilder();
            sb.append("#.");
            // The pattern is "#." plus that many '#', so trailing zeros vanish: 5,400,000 ms with
            // 2 decimals gives "1.5h", and 7,200,000 ms gives "2h".
            decimal = (decimal < 1) ? 2 : decimal;
            for (int i = 0; i < decimal; i++) {
                sb.append("#");
            }
            DecimalFormat df = new DecimalFormat(sb.toString());

            str = df.format(hour) + first;
        }
        return str;
    }

    public static String getFormatTimeH(long circleTime, int decimal) {
        return getFormatTimeH(circleTime, decimal, "h");
    }

    /**
     * 获得秒钟的时间量
     *
     * @return 时间字符串
     */
    public static String getFormatedTime(long second) {
        // The argument goes to getHMS, which reads it as milliseconds. Example: 65,000 gives
        // "01′05″"; hours are unpadded with a colon, and minutes appear only when above zero.
        int hms[] = getHMS(second);
        int h = hms[0];
        int m = hms[1];
        int s = hms[2];
        StringBuilder sb = new StringBuilder();

        // 输出小时位
        if (h > 0) {
            sb.append(h + ":");
        }
        // 输出分钟位
        if (m > 0) {
            sb.append(String.format("%02d", m) + "′");
        }
        // 输出秒钟位
        sb.append(String.format("%02d", s) + "″");

        return sb.toString();
    }

    /**
     * 获得秒钟的时间量
     *
     * @return 时间字符串
     */
    public static String getFormatedTime1(long second) {
        // Negative input gives "--". Example: 125,000 ms gives "02′05″". 3,725,000 ms gives
        // "1h02′", because seconds are shown only under one hour.
        if (second >= 0) {
            int hms[] = getHMS(second);
            int h = hms[0];
            int m = hms[1];
            int s = hms[2];

            StringBuilder sb = new StringBuilder();
            if (h > 0) {
                // At 100 hours or more, only the hour count is returned.
                if (h >= 100) {
                    return (h + "h");
                }
                // 输出小时位
                sb.append(h);
                sb.append("h");
            }

            // 输出分钟位
            sb.append(String.format("%02d", m));
            sb.append("′");

            // 输出秒钟位
            if (h < 1) {
                sb.append(String.format("%02d", s));
                sb.append("″");
            }

            return sb.toString();
        }

        return ("--");
    }

    /**
     * 只有分秒的展示方式
     */
    public static String getFormatedTime2(long second) {
        if (second >= 0) {
            // Only durations that round to 1–59 minutes are formatted. Example: 125,400 ms gives
            // "02′05″"; under a minute or from an hour up gives "--".
            int second2 = getRoundSecond(second);
            int m = second2 / 60;
            int s = second2 - m * 60;
            if (m >= 1 && m < 60) {
                return (String.format("%02d", m) + "′" + String.format("%02d", s) + "″");
            }
        }

        return ("--");
    }

    /**
     * 获得秒钟的时间量，格式为“HH:MM”
     *
     * @param millis 毫秒
     * @return 时间字符串
     */
    public static String getFormatedTimeHM(long millis) {
        if (millis <= 0) {
            return "00:00";
        }
        // Checked on raw milliseconds before rounding. Seconds are then dropped, not rounded into
        // minutes, so 119,000 ms gives "00:01".
        if (millis > 99 * 60 * 60 * 1000) {
            return ">99h";
        }
        int hms[] = getHMS(millis);
        int h = hms[0];
        int m = hms[1];

        StringBuilder sb = new StringBuilder();

        // 输出小时位
        sb.append(String.format("%02d", h));
        sb.append(":");

        // 输出分钟位
        sb.append(String.format("%02d", m));

        return sb.toString();
    }

    /**
     * 获得秒钟的时间量
     *
     * @return 时间字符串
     */
    public static String getFormatedTimeHMS(long second) {
        int hms[] = getHMS(second);
        int h = hms[0];
        int m = hms[1];
        int s = hms[2];

        StringBuilder sb = new StringBuilder();
        // 输出小时位
        sb.append((h > 9) ? (h + "") : (String.format("%02d", h)));
        sb.append(":");

        // 输出分钟位
        sb.append(String.format("%02d", m));
        sb.append(":");
        // 输出秒钟位
        sb.append(String.format("%02d", s));

        return sb.toString();
    }

    /**
     * 获得分钟的时间量
     *
     * @return 时间字符串
     */
    public static String getFormatedTimeMS(long second) {
        // Hours are dropped, not carried: 3,725,000 ms gives "02:05".
        int hms[] = getHMS(second);
        int m = hms[1];
        int s = hms[2];

        StringBuilder sb = new StringBuilder();
        // 输出分钟位
        sb.append(String.format("%02d", m));
        sb.append(":");
        // 输出秒钟位
        sb.append(String.format("%02d", s));

        return sb.toString();
    }

    /**
     * 获得秒钟的时间量
     *
     * @return 时间字符串
     */
    public static String getFormatedTimeS(long second) {
        int hms[] = getHMS(second);
        // Returns only the leftover seconds, so 65,000 ms gives "05".
        int s = hms[2];
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("%02d", s));
        return sb.toString();
    }

    /**
     * 获得秒钟的时间量
     *
     * @return 时间字符串
     */
    public static String getFormatedTimeT(long second) {
        int hms[] = getHMS(second);
        int h = hms[0];
        int m = hms[1];
        int s = hms[2];
        if (h > 0) {
            // Hours are folded into minutes: 3,725,000 ms gives "62′05″".
            m = m + 60 * h;
        }
        StringBuilder sb = new StringBuilder();
        // 输出分钟位
        sb.append((m > 9) ? m : (String.format("%02d", m)));
        sb.append("′");
        // 输出秒钟位
        sb.append(String.format("%02d", s));
        sb.append("″");

        return sb.toString();
    }

    /**
     * 获得秒钟的时间量
     *
     * @return 时间字符串
     */
    public static String getFormatedTimeHMS1(long second) {
        int hms[] = getHMS(second);
        int h = hms[0];
        int m = hms[1];
        int s = hms[2];
        StringBuilder sb = new StringBuilder();
        // 输出小时位
        sb.append((h > 9) ? (h + "") : (String.format("%02d", h)));
        sb.append(":");
        // 输出分钟位
        sb.append(String.format("%02d", m));
        sb.append("′");
        // 输出秒钟位
        sb.append(String.format("%02d", s));
        sb.append("″");

        return sb.toString();
    }

    /**
     * 把时间份转换成两位值：小时和分钟，或分钟和秒钟，不足一分钟时只有秒钟
     *
     * @param second <br>
     * eg. 10:01:34 >>> 10h1m<br>
     * eg. 00:12:13 >>> 12m13s<br>
     */
    public static String getFormatedTimeTwoValue(long second) {
        int hms[] = getHMS(second);
        int h = hms[0];
        int m = hms[1];
        int s = hms[2];
        // From 1,000 hours up only hours are shown. Otherwise 36,094,000 ms gives "10h1m"; seconds
        // are dropped once hours appear, and no field is padded.
        if (h >= 1000) {
            return h + "h";
        }

        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append(h).append("h").append(m).append("m");
        } else if (m > 0) {
            sb.append(m).append("m").append(s).append("s");
        } else {
            sb.append(s).append("s");
        }

        return sb.toString();
    }

    /**
     * 把时间份转换成两位值（英文）：小时和分钟，或分钟和秒钟，不足一分钟时只有秒钟
     *
     * @param second <br>
     * eg. 10:01:34 >>> 10h1min<br>
     * eg. 00:12:13 >>> 12min13s<br>
     */
    public static String getFormatedTimeTwoValueEng(long second) {
        int hms[] = getHMS(second);
        int h = hms[0];
        int m = hms[1];
        int s = hms[2];
        StringBuilder sb = new StringBuilder();
        // Unlike getFormatedTimeTwoValue there is no hour cap, so large durations still show
        // minutes.
        if (h > 0) {
            sb.append(h).append("h").append(m).append("min");
        } else if (m > 0) {
            sb.append(m).append("min").append(s).append("s");
        } else {
            sb.append(s).append("s");
        }

        return sb.toString();
    }

    /**
     * 把时间份转换成两位值（中文）：小时和分钟，或分钟和秒钟，不足一分钟时只有秒钟
     *
     * @param second <br>
     * eg. 10:01:34 >>> 10小时1分<br>
     * eg. 00:12:13 >>> 12分13秒<br>
     */
    public static String getFormatedTimeTwoValueEngCH(long second) {
        int hms[] = getHMS(second);
        int h = hms[0];
        int m = hms[1];
        int s = hms[2];
        StringBuilder sb = new StringBuilder();
        // Same branching as the English variant, with Chinese units; 733,000 ms gives "12分13秒".
        if (h > 0) {
            sb.append(h).append("小时").append(m).append("分");
        } else if (m > 0) {
            sb.append(m).append("分").append(s).append("秒");
        } else {
            sb.append(s).append("秒");
        }

        return sb.toString();
    }

    @NonNull
    private static String getString(int resId) {
        return StringFormatUtil.getString(resId);
    }

    public static int[] getHMS(long timeMLS) {
        // Hours are never wrapped into days: 90,061,000 ms gives {25, 1, 1}.
        int sumSec = getRoundSecond(timeMLS);
        if (sumSec == 0) {
            return new int[]{0, 0, 0};
        }
        int ihour = sumSec / 3600;
        int hsec = sumSec - ihour * 3600;
        int iminute = hsec / 60;
        int isecond = hsec - iminute * 60;

        return new int[]{ihour, iminute, isecond};
    }

    /**
     * 时 分 秒 转成 毫秒
     */
    public static long getMillisecond(int hour, int minute, int second) {
        // The long literals keep the sum in long arithmetic, so 1,000 hours gives 3,600,000,000
        // without int overflow.
        return (hour * 60 * 60 * 1000L) + (minute * 60 * 1000L) + (second * 1000L);
    }

    /**
     * 计算四舍五入后的秒数
     */
    public static int getRoundSecond(long mills) {
        // Java's % keeps the sign, so negative input never rounds up: -1,700 ms gives -1 s, not
        // -2.
        int ti = (int) (mills / 1000);
        long yu = mills % 1000;
        if (yu >= 500) {
            ti = ti + 1;
        }

        return ti;
    }

    /**
     * 毫秒和秒的转化
     */
    public static long getMs(long second) {
        // Values below the current epoch seconds are treated as seconds and multiplied by 1,000;
        // larger values are returned as milliseconds.
        if (second < System.currentTimeMillis() / 1000) {
            return second * 1000;
        } else {
            return second;
        }

    }

    /**
     * 判断给定的UTC毫秒数是不是今天
     *
     * @param time
     *            UTC毫秒数
     */
    public static boolean isToday(long time) {
        long now = System.currentTimeMillis();
        long beginTime = DateUtil.getDayStartTime(now);
        long endTime = DateUtil.getDayEndTime(now);

        // Both ends are inclusive, using the day bounds DateUtil computes for now.
        return (beginTime <= time) && (time <= endTime);
    }

    /**
     * 转换字符串日期到 long，解析失败时返回 null
     */
    public static Long transferStringDateToLong(String formatStr, String str) {
        // Uses the default locale and time zone. A new formatter on each call avoids sharing
        // SimpleDateFormat's mutable state, and a malformed pattern throws
        // IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        Date date = null;
        try {
            date = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return null;
        }
        return date.getTime();
    }

    /*** 判断两个时间段是否有重叠的地方（边界重合不算冲突）
     * @param t1s 第一个时间段起始时间
     * @param t1e 第一个时间段结束时间
     * @param t2s 第二个时间段起始时间
     * @param t2e 第二个时间段结束时间
     */
    public static boolean isTimeConflict(long t1s, long t1e, long t2s, long t2e) {
        // Periods are half-open: [1, 5) and [5, 9) give false, while [1, 5) and [4, 9) give true.
        if (t1e <= t2s) {
            return false;
        } else if (t1s < t2e) {
            return true;
        } else {
            return false;
        }
    }
}
