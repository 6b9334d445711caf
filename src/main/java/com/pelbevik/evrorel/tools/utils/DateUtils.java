/*
 * Converts between millisecond timestamps, calendar fields and display strings, mostly in the
 * device's default time zone. Formatting wrappers pass a shared or fresh SimpleDateFormat to
 * getFormatedDate, which returns the caller's default instead of formatting when the timestamp is
 * below the current time counted in seconds. Boundary helpers read local year, month and day from
 * a Calendar, clear it and rebuild local midnight, then step by calendar units or subtract 1 ms to
 * get an inclusive end. Relative-label builders compare the calendar fields of two instants to
 * pick a Chinese label or a format. Methods that take a time-zone id use GMT+8:00 when the id is
 * empty, except the zone-aware getWeek.
 */
package com.pelbevik.evrorel.tools.utils;

import android.text.TextUtils;

import com.pelbevik.globallib.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.jetbrains.annotations.Nullable;

/**
 * All members are static, and the private formatters are single instances shared by every caller
 * of the class.
 */
public class DateUtils {
    /**
     * The quoted 'T' and 'Z' are literal characters, so formatting never writes a real offset;
     * getUtcTimeString pairs this pattern with the UTC zone so that the literal Z is accurate.
     */
    public static final String formaterGis = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    /**
     * Same layout as formaterGis with a fractional-second field between the seconds and the
     * literal Z.
     */
    public static final String formaterGisMS = "yyyy-MM-dd'T'HH:mm:ss.S'Z'";
    //"M月"
    private static final SimpleDateFormat formaterM = new SimpleDateFormat("M月");
    //"MM"
    private static final SimpleDateFormat formaterM1 = new SimpleDateFormat("MM");
    //"yyyy"
    private static final SimpleDateFormat formaterY = new SimpleDateFormat("yyyy");
    //"yyyy年MM月"
    private static final SimpleDateFormat formaterYMChinese = new SimpleDateFormat("yyyy年MM月");
    private static final SimpleDateFormat formaterYM = new SimpleDateFormat("yyyy-MM");
    private static final SimpleDateFormat formaterYM1 = new SimpleDateFormat("yyyy.MM");
    //"MM-dd"
    private static final  SimpleDateFormat formaterMD = new SimpleDateFormat("MM-dd");
    //"yyyy-MM-dd"
    private static final  SimpleDateFormat formaterYMD = new SimpleDateFormat("yyyy-MM-dd");
    //"MM.dd"
    private static final SimpleDateFormat formaterMD1 = new SimpleDateFormat("MM.dd");
    //"yyyy.MM.dd"
    private static final  SimpleDateFormat formaterYMD1 = new SimpleDateFormat("yyyy.MM.dd");
    //"yyyy/MM/dd"
    private static final SimpleDateFormat formaterYMD2 = new SimpleDateFormat("yyyy/MM/dd");
    //"yyyyMMdd"
    private static final SimpleDateFormat formaterYMD3 = new SimpleDateFormat("yyyyMMdd");
    //"yy/MM/dd"
    private static final SimpleDateFormat formaterYMD4 = new SimpleDateFormat("yy/MM/dd");
    //"yy-MM-dd"
    private static final SimpleDateFormat formaterYMD5 = new SimpleDateFormat("yy-MM-dd");
    //"yyyy/MM/dd HH:mm"
    private static final  SimpleDateFormat formaterYMD6 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    //"yyyy-MM-dd-HH"
    private static final SimpleDateFormat formaterYMDH = new SimpleDateFormat("yyyy-MM-dd-HH");
    /**
     * The Chinese literals in these patterns are copied into the output unchanged; only the letter
     * fields are replaced.
     */
    private static final  SimpleDateFormat formaterYMDChinese = new SimpleDateFormat("yyyy年MM月dd日");
    private static final SimpleDateFormat formaterMDChinese = new SimpleDateFormat("MM月dd日");
    /**
     * Public and mutable: a caller that changes the zone or pattern of these shared instances
     * changes the output of every wrapper that uses them.
     */
    public static final SimpleDateFormat formaterYMDHMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat formaterYMDHMS2 = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    public static final SimpleDateFormat formaterYMDHM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat formaterYMDHM1 = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
    public static final SimpleDateFormat formaterYMDHM3 = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    private static final SimpleDateFormat formaterYMDHMSChinese = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
    private static final SimpleDateFormat formaterMDHMS = new SimpleDateFormat("MM月dd日 HH:mm:ss");
    private static final SimpleDateFormat formaterYMDHMS1 = new SimpleDateFormat("yy年MM月dd日 HH:mm:ss");
    private static final SimpleDateFormat formaterMDHMChinese = new SimpleDateFormat("MM月dd日 HH:mm");
    private static final SimpleDateFormat formaterYMDHMChinese = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");

    /**
     * 24-hour clock; HH pads to two digits, so 9:05 becomes "09:05".
     */
    private static final  SimpleDateFormat formaterHM = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat formaterHMTts = new SimpleDateFormat("HH点mm分");
    private static final SimpleDateFormat formaterHMT = new SimpleDateFormat("HH小时mm分钟");
    private static final SimpleDateFormat formaterHMS = new SimpleDateFormat("HH:mm:ss");
    private static final SimpleDateFormat formaterMS = new SimpleDateFormat("mm:ss");
    private static final SimpleDateFormat formaterHMSChinese = new SimpleDateFormat("HH小时 mm分 ss秒");
    private static final SimpleDateFormat formaterMDHMSChinese = new SimpleDateFormat("MM月dd日 HH小时 mm分 ss秒");
    private static final SimpleDateFormat formaterMDHMChineseNew = new SimpleDateFormat("MM-dd HH:mm");
    //"MM.dd HH:mm"
    private static final SimpleDateFormat formaterMDHMChineseNew2 = new SimpleDateFormat("MM.dd HH:mm");
    //"yyMMddHHmmss"
    public static final SimpleDateFormat formaterBeidou = new SimpleDateFormat("yyMMddHHmmss");
    //"yy-MM-dd HH:mm"
    public static final SimpleDateFormat formaterYMDHM2 = new SimpleDateFormat("yy-MM-dd HH:mm");
    //"MM/dd"
    public final static SimpleDateFormat formaterMD0 = new SimpleDateFormat("MM/dd");
    //yyyy_MM_dd_HH_mm_ss_SSS
    private static final SimpleDateFormat formaterYMDHMSFile = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
    //yyyyMMdd_HHmmss
    private static final SimpleDateFormat formaterYMDHMSforInterest = new SimpleDateFormat("yyyyMMdd_HHmmss");
    //2015年1月1日的开始时间
    public final static long GmtTime20150101 = getDayBeginTime(2015, 1, 1);
    /**
     * 86,400,000 ms; the L makes the product a long, although the value would also fit in an int.
     */
    public final static long oneDayTime = 24 * 60 * 60 * 1000L;
    /**
     * 604,800,000 ms.
     */
    public final static long oneWeekTime = 7 * oneDayTime;



    /**
     * A separate instance with the same pattern as formaterYMDHMS, used only by parserBaiduTime
     * and read in the default zone.
     */
    private final static SimpleDateFormat baiduTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Accepts only exactly 12 characters; null or any other length returns 0, and so does a parse
     * failure, so callers cannot tell a rejected string from an unparseable one.
     */
    public static long beidouTime2GMT(String time) {
        if (time == null || time.length() != 12) {
            return 0;
        }
        try {
            // Parsed in the default zone, so the same string gives different instants on devices
            // in different zones.
            return formaterBeidou.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A new formatter per call avoids the shared instances; a null date gives "", while an invalid
     * pattern makes the SimpleDateFormat constructor throw IllegalArgumentException.
     */
    public static String format(Date date, String formatter) {
        return date != null ? new SimpleDateFormat(formatter).format(date) : "";
    }

    /**
     * 格式化活动的总时间
     * startTime与endTime毫秒
     * @param endTime
     * @return
     */
    public static String getActiveTimeString(long endTime) {
        // Builds the remaining time from now until endTime as Chinese text, picking years, months
        // plus days, days plus hours, or hours plus minutes by comparing calendar fields.
        String activeTimeStr;
        // The start is always the current moment, so the result counts down toward endTime.
        long startTime = System.currentTimeMillis();

        // Raw millisecond gap; only the same-month branches use it, while the others work from
        // calendar fields.
        long tempTime = endTime - startTime;


        Date startDate = new Date(startTime);
        Date endDate = new Date(endTime);

        // One default-zone calendar is reused: end fields are read first, then setTime overwrites
        // them with the start fields.
        Calendar calender = Calendar.getInstance();

        //拿到結束日期信息
        calender.setTime(endDate);
        int endAYear = calender.get(Calendar.YEAR);
        int endAMonth = calender.get(Calendar.MONTH) + 1;
        int endADay = calender.get(Calendar.DAY_OF_MONTH);

        //拿到開始日期信息
        calender.setTime(startDate);
        int startAYear = calender.get(Calendar.YEAR);
        int startAMonth = calender.get(Calendar.MONTH) + 1;
        int startADay = calender.get(Calendar.DAY_OF_MONTH);

        // Counts as more than a year when the years differ by two or more, or by one with a later
        // end month, or by one with the same month and an end day not earlier; start month 3 day
        // 10 and end month 3 day 10 of the next year gives day difference 0 and "超过一年".
        if (endAYear - startAYear > 1 || (endAYear - startAYear > 0 && endAMonth - startAMonth > 0)
                || (endAYear - startAYear > 0 && endAMonth - startAMonth == 0 && endADay - startADay >= 0)) {
            //結束日期在一年以上的
            activeTimeStr = "超过一年";


        } else if (endAYear - startAYear == 1) {
            //  跨年+n月
            int month = 0, day = 0;
            // Next-year case. When the end day is past the start day the month count simply wraps
            // over December: start month 11 day 5, end month 2 day 20 gives 2+12-11 = 3 months and
            // 15 days.
            if (endADay > startADay) {
                month = endAMonth + 12 - startAMonth;
                day = endADay - startADay;
            } else {
                // Otherwise one month is borrowed: the day count adds the length of the month
                // before the end month, with January borrowing from December (12). Start month 11
                // day 20, end month 2 day 5: getDate(year, 1, 5, 20, 0) = 5+31-20 = 16, and month
                // becomes 2+11-11 = 2.
                if (endAMonth > 1) {
                    day = getDate(endAYear, endAMonth - 1, endADay, startADay, 0);
                } else
                    day = getDate(endAYear, 12, endADay, startADay, 0);
                month = endAMonth + 11 - startAMonth;
            }
            activeTimeStr = month + "月" + day + "天";
        } else if (endAYear == startAYear && endAMonth - startAMonth > 0) {
            //  跨月+n天
            int month = 0, day = 0;
            // Same year, later month. Start month 4 day 12, end month 6 day 20 gives 2 months and
            // 8 days; when the end day is not past the start day the branch below borrows a month
            // instead.
            if (endADay > startADay) {
                //结束时间 的day大于开始时间的day
                month = endAMonth - startAMonth;
                day = endADay - startADay;
            } else {
                //结束时间 的day小于或等于开始时间的day
                day = getDate(endAYear, endAMonth - 1, endADay, startADay, 0);

                // The borrowed month is removed from the count: start month 4 day 20, end month 6
                // day 10 gives getDate(year, 5, 10, 20, 0) = 10+31-20 = 21 days and 6-4-1 = 1
                // month.
                month = endAMonth - startAMonth - 1;
            }
            activeTimeStr = month + "月" + day + "天";
        } else if (endAYear == startAYear && endAMonth == startAMonth && tempTime >= 1000 * 60 * 60 * 24) {
            // 跨日+n天
            int day = (int) (tempTime / (1000 * 60 * 60 * 24));
            // Same month with at least one full day left: the whole days come first and the hour
            // count is the remainder. 216,000,000 ms (2.5 days) gives day 2 and (216,000,000 -
            // 172,800,000) / 3,600,000 = 12 hours.
            int hour = (int) ((tempTime - day * 1000L * 60 * 60 * 24) / (1000 * 60 * 60));
            activeTimeStr = day + "天" + hour + "小时";
        } else if (endAYear == startAYear && endAMonth == startAMonth && tempTime < 1000 * 60 * 60 * 24) {
            // Same month and under a day: a positive gap of 5,400,000 ms gives 1 hour and 30
            // minutes; a gap of zero or less means endTime is already reached.
            if (tempTime > 0) {
               // 跨小时+分钟
                int hour = (int) (tempTime / (1000 * 60 * 60));
                // hour is below 24 here, so the int product hour*3,600,000 cannot overflow.
                int min = (int) ((tempTime - hour * 60 * 60 * 1000) / (1000 * 60));
                activeTimeStr = hour + "小时" + min + "分";
            } else {
                // Reads the outing_stop_start string resource through ContextHolder, so a context
                // must already be held there when this runs.
                activeTimeStr = ContextHolder.getContext().getString(R.string.outing_stop_start);

            }
        } else {
            // Every remaining combination, such as an endTime in an earlier month or year, also
            // returns the outing_stop_start text.
            activeTimeStr = ContextHolder.getContext().getString(R.string.outing_stop_start);

        }
        return activeTimeStr;
    }

    /**
     * Turns an instant into a "how long ago" label; a null input gives "", never null.
     */
    @Nullable
    public static String getCollectionTime(@Nullable Long timeMillis) {
        if (timeMillis == null) {
            return "";
        }
        // Elapsed time since timeMillis; a future timestamp makes this negative and so falls into
        // the "just now" branch.
        long mOffseTimes = System.currentTimeMillis() - timeMillis;
        String timeTemp = "";
        // Under 60 s gives "刚刚"; under an hour gives whole minutes, so 150,000 ms becomes "2分钟前";
        // under a day gives whole hours.
        if (mOffseTimes < 1000*60) {
            timeTemp = "刚刚";
        } else if (mOffseTimes < 60 * 60 * 1000) {
            timeTemp = mOffseTimes /1000/ 60 + "分钟前";
        }else if (mOffseTimes< getOneDayTime()){
            long hour= (long) (mOffseTimes / (60 * 60 * 1000));
            timeTemp = hour + "小时前";
        }else {
            // Older items show yyyy-MM-dd, which goes through the getFormatedDate cutoff and so
            // can still be "".
            timeTemp = getFormatedDateYMD(timeMillis);
        }
        return timeTemp;
    }

    //结束日期的day加上endAMonth月的天数，再减去开始日期的day
    private static int getDate(int endAYear, int endAMonth, int endADay, int startADay, int DateResult) {
        switch (endAMonth) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                DateResult = endADay + 31 - startADay;
                break;
            case 2:
                // Gregorian leap rule: && binds tighter than ||, so this reads "divisible by 4 and
                // not by 100, or divisible by 400".
                if ((endAYear % 4 == 0) && (endAYear % 100 != 0) || (endAYear % 400 == 0)) {
                    DateResult = endADay + 29 - startADay;
                } else {
                    DateResult = endADay + 28 - startADay;
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                DateResult = endADay + 30 - startADay;
                break;
        }
        return DateResult;
    }

    /**
     * 把时间戳按时区拆分为年、月、日、时、分、秒
     */
    public static int[] getDateByTimeZoneTime(long times, String timeZoneId) {
        Calendar calendar = Calendar.getInstance();
        // An empty or null id falls back to GMT+8:00; an id TimeZone does not recognise resolves
        // to GMT.
        timeZoneId = TextUtils.isEmpty(timeZoneId) ? "GMT+8:00" : timeZoneId;
        calendar.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        calendar.setTimeInMillis(times);
        // Six ints in fixed order: year, month 1..12, day of month, hour 0..23, minute, second,
        // all in the chosen zone.
        int[] timeInts = new int[]{
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND)
        };
        return timeInts;
    }

    /**
     * These zone-aware wrappers all delegate to getTimeStamp(long, String, String), which builds a
     * fresh formatter and, unlike getFormatedDate, applies no lower cutoff.
     */
    public static String getDateByTimeZoneTimeMD(long times, String timeZoneId) {
        return getTimeStamp(times, timeZoneId, "MM-dd");
    }

    public static String getDateByTimeZoneTimeMD1(long times, String timeZoneId) {
        return getTimeStamp(times, timeZoneId, "MM.dd");
    }

    public static String getDateByTimeZoneTimeYMD(long times, String timeZoneId) {
        return getTimeStamp(times, timeZoneId, "yyyy-MM-dd");
    }

    public static String getDateByTimeZoneTimeYMD1(long times, String timeZoneId) {
        return getTimeStamp(times, timeZoneId, "yyyy.MM.dd");
    }

    public static String getDateByTimeZoneTimeYMDHM(long times, String timeZoneId) {
        return getTimeStamp(times, timeZoneId, "yyyy-MM-dd HH:mm");
    }

    public static String getDateByTimeZoneTimeYMDHM1(long times, String timeZoneId) {
        return getTimeStamp(times, timeZoneId, "yyyy.MM.dd HH:mm");
    }

    /**
     * Month in the result is 1-based; timestamps below the getFormatedDate cutoff give all-zero
     * fields.
     */
    public static DateDetail getDateDetail(long data) {
        return DateDetail.parse(data);
    }

    /**
     * 获取一天的开始时间
     */
    public static long getDayBeginTime(int year, int month, int day) {
        // month is 1-based and converted for Calendar; clear() zeroes the time fields, so the
        // result is local midnight, and the lenient calendar rolls day 32 of month 1 over to day 1
        // of month 2.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTime().getTime();
    }

    /**
     * 获取一天的结束时间
     */
    public static long getDayEndTime(int year, int month, int day) {
        // Midnight of the next day minus 1 ms, so the day covers [begin, end] inclusive; adding a
        // calendar day keeps this right on 23- or 25-hour days.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime().getTime() - 1;
    }

    /**
     * Local day of month, 1..31.
     */
    public static int getDayOfMonth(long times) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(times);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取时间戳对应星期几 1~7
     * 其中星期一是1，星期六是6，星期日是7
     */
    public static int getDayOfWeek(long times) {
        // Calendar numbers Sunday 1 through Saturday 7; subtracting 1 gives Monday 1 through
        // Saturday 6 and Sunday 0, which is then moved to 7, so Wednesday (4) returns 3 and Sunday
        // (1) returns 7.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(times);
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w == 0) w = 7;
        return w;
    }

    /**
     * Returns the Calendar rather than millis so callers can move it further, as
     * getTimeStrAboutToday does; the hour, minute, second and millisecond are zeroed in the
     * default zone.
     */
    public static Calendar getDayZeroTime(long times) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(times);
        //时分秒 毫秒清零
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /**
     * 获取日期对应一年的第几天
     *
     * @param times 时间戳
     * @return 日期对应一年的第几天
     */
    public static int getDayofYear(long times) {
        // 1..365, or 366 in a leap year, in the default zone.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(times);
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 传入两个时间的时间戳拿到相隔天数（算上头尾一共几天）
     *
     * @param time1 时间戳
     * @param time2 时间戳
     * @return
     */
    public static int getDays(long time1, long time2) {
        // Both instants are snapped to local midnight before subtracting, so the time of day does
        // not matter; abs makes the order irrelevant and +1 counts both ends, so the same day
        // gives 1 and Monday to Wednesday gives 3.
        long tempTime1 = getDayBeginTime(time1);
        long tempTime2 = getDayBeginTime(time2);
        long days = Math.abs(tempTime2 - tempTime1);
        return (int) (days / getOneDayTime() + 1);
    }

    /**
     * 取消订单时的提示语
     *
     * @param dataSubmit        时间戳
     * @param situation        报名项目状况
     * @return
     */
    public static String getDeditTipString(long dataSubmit, long situation) {

        //与当前时间隔几天
        int differentDays = getDifferentDays(System.currentTimeMillis(), dataSubmit);

        // differentDays counts whole days from now until dataSubmit, 0 once it has passed.
        // situation at most 2: over 3 days plain confirm, 2 to 3 days 50% penalty, at most 1 day
        // 100%. situation 3 or more: over 5 days plain, 4 to 5 days 50%, at most 3 days 100%. For
        // example situation 2 with 2.5 days left gives differentDays 2 and the 50% text.
        if (situation <= 2 && differentDays > 3) {
            return "确认取消订单吗？";
        } else if (situation >= 3 && differentDays > 5) {
            return "确认取消订单吗？";
        } else if (situation <= 2 && differentDays <= 3 && differentDays > 1) {
            return "取消订单将扣除50%的报名费作为违约金，是否继续？";
        } else if (situation >= 3 && differentDays <= 5 && differentDays > 3) {
            return "取消订单将扣除50%的报名费作为违约金，是否继续？";
        } else if (situation <= 2 && differentDays <= 1) {
            return "取消订单将扣除100%的报名费作为违约金，是否继续？";
        } else if (situation >= 3 && differentDays <= 3) {
            return "取消订单将扣除100%的报名费作为违约金，是否继续？";
        }
        return "";
    }

    /**
     * 判断时间差
     *
     * @param data1
     * @param data2
     * @return
     */
    public static int getDifferentDays(long data1, long data2) {
        // Whole days by integer division, so a 47-hour gap gives 1; when data1 is later than data2
        // the result is 0 rather than negative.
        if (data1 > data2)
            return 0;
        else
            return (int) ((data2 - data1) / getOneDayTime());
    }

    /**
     * Uses "MM/dd" (formaterMD0), unlike getFormatedDateMD, which uses "MM-dd".
     */
    public static String getFormateDateMD(long timestamp) {
        return getFormatedDate(timestamp, formaterMD0, "");
    }

    /**
     * 获取格式化的日期
     */
    public static String getFormatedDataHM(long timeStamp) {
        // Like every single-argument wrapper here, passes "" as the default, so a timestamp below
        // the cutoff yields "".
        return getFormatedDate(timeStamp, formaterHM, "");
    }

    public static String getFormatedDataHMS(long timeStamp) {
        return getFormatedDate(timeStamp, formaterHMS, "");
    }

    /**
     * 以HH小时 mm分 ss秒的方式显示
     */
    public static String getFormatedDataHMSChinese(long timeStamp) {
        return getFormatedDate(timeStamp, formaterHMSChinese, "");
    }

    public static String getFormatedDataHMTts(long timeStamp) {
        return getFormatedDate(timeStamp, formaterHMTts, "");
    }

    public static String getFormatedDataMDHM(long timeStamp) {
        return getFormatedDate(timeStamp, formaterMDHMChineseNew, "");
    }

    public static String getFormatedDataMDHM2(long timeStamp) {
        return getFormatedDate(timeStamp, formaterMDHMChineseNew2, "");
    }

    public static String getFormatedDataMDHMS(long timeStamp) {
        return getFormatedDate(timeStamp, formaterMDHMSChinese, "");
    }

    public static String getFormatedDataMS(long timeStamp) {
        return getFormatedDate(timeStamp, formaterMS, "");
    }

    /**
     * 根据时间戳，获取格式化的时间
     */
    public static String getFormatedDate(long timestamp, String formater,String def) {
        // Compares a millisecond timestamp with the current time in seconds: 0, negatives and past
        // instants counted in seconds return def, while millisecond timestamps from early 1970
        // onward are formatted.
        if (timestamp < (System.currentTimeMillis() / 1000)) {
            return def;
        }
        // Builds a fresh formatter from the pattern on every call, in the default zone; an invalid
        // pattern throws.
        SimpleDateFormat sf = new SimpleDateFormat(formater);
        return sf.format(new Date(timestamp));
    }

    /**
     * "HH:mm:ss"
     */
    public static String getFormatedDateHMS(long timestamp) {
        return getFormatedDate(timestamp, formaterHMS, "");
    }

    /**
     * "HH:mm:ss"
     * 减去当前时区的偏移后展示
     */
    public static String getFormatedDateHMS2(long timestamp) {
        // Subtracting the raw offset (without daylight saving) and formatting in the local zone
        // shows the UTC wall-clock time of the original instant.
        timestamp -= TimeZone.getDefault().getRawOffset();
        return getFormatedDate(timestamp, formaterHMS, "");
    }

    /**
     * "M月"
     */
    public static String getFormatedDateM(long timestamp) {
        // A single M is not padded, so month 3 shows as "3月".
        return getFormatedDate(timestamp, formaterM, "");
    }

    /**
     * "MM"
     */
    public static String getFormatedDateM1(long timestamp) {
        return getFormatedDate(timestamp, formaterM1, "");
    }

    /**
     * "MM-dd"
     */
    public static String getFormatedDateMD(long timestamp) {
        return getFormatedDate(timestamp, formaterMD, "");
    }

    /**
     * "MM.dd"
     */
    public static String getFormatedDateMD1(long timestamp) {
        return getFormatedDate(timestamp, formaterMD1, "");
    }

    /**
     * "MM月dd日"
     */
    public static String getFormatedDateMDChinese(long timestamp) {
        return getFormatedDate(timestamp, formaterMDChinese, "");
    }

    /**
     * "MM月dd日 HH:mm"
     */
    public static String getFormatedDateMDHMChinese(long timestamp) {
        return getFormatedDate(timestamp, formaterMDHMChinese, "");
    }

    /**
     * "MM月dd日 HH:mm:ss"
     */
    public static String getFormatedDateMDHMS(long timestamp) {
        return getFormatedDate(timestamp, formaterMDHMS, "");
    }

    /**
     * "yyyy"
     */
    public static String getFormatedDateY(long timestamp) {
        return getFormatedDate(timestamp, formaterY, "");
    }

    /**
     * "yyyy-MM"
     */
    public static String getFormatedDateYM(long timestamp) {
        return getFormatedDate(timestamp, formaterYM, "");
    }


    /**
     * "yyyy.MM"
     */
    public static String getFormatedDateYM1(long timestamp) {
        return getFormatedDate(timestamp, formaterYM1, "");
    }

    /**
     * yyyy年MM月
     */
    public static String getFormatedDateYMChinese(long timestamp) {
        return getFormatedDate(timestamp, formaterYMChinese, "");
    }

    /**
     * "yyyy-MM-dd"
     */
    public static String getFormatedDateYMD(long timestamp) {
        return getFormatedDate(timestamp, formaterYMD, "");
    }

    /**
     * "yyyy.MM.dd"
     */
    public static String getFormatedDateYMD1(long timestamp) {
        return getFormatedDate(timestamp, formaterYMD1, "");
    }

    /**
     * "yyyy/MM/dd"
     */
    public static String getFormatedDateYMD2(long timestamp) {
        return getFormatedDate(timestamp, formaterYMD2, "");
    }

    /**
     * "yyyyMMdd"
     */
    public static String getFormatedDateYMD3(long timestamp) {
        return getFormatedDate(timestamp, formaterYMD3, "");
    }

    /**
     * "yy/MM/dd"
     */
    public static String getFormatedDateYMD4(long timestamp) {
        return getFormatedDate(timestamp, formaterYMD4, "");
    }

    /**
     * "yy-MM-dd"
     */
    public static String getFormatedDateYMD5(long timestamp) {
        return getFormatedDate(timestamp, formaterYMD5, "");
    }

    /**
     * "yyyy/MM/dd HH:mm"
     */
    public static String getFormatedDateYMD6(long timestamp) {
        return getFormatedDate(timestamp, formaterYMD6, "");
    }

    /**
     * "yyyy年MM月dd日"
     */
    public static String getFormatedDateYMDChinese(long timestamp) {
        return getFormatedDate(timestamp, formaterYMDChinese, "");
    }

    /**
     * "yyyy-MM-dd-HH"
     */
    public static String getFormatedDateYMDH(long timestamp) {
        return getFormatedDate(timestamp, formaterYMDH, "");
    }

    /**
     * "yyyy-MM-dd HH:mm"
     */
    public static String getFormatedDateYMDHM(long timestamp) {
        return getFormatedDate(timestamp, formaterYMDHM, "");
    }

    /**
     * "yyyy-MM-dd-HH-mm"
     */
    public static String getFormatedDateYMDHM1(long timestamp) {
        return getFormatedDate(timestamp, formaterYMDHM1, "");
    }

    /**
     * "yy-MM-dd HH:mm"
     */
    public static String getFormatedDateYMDHM2(long timestamp) {
        return getFormatedDate(timestamp, formaterYMDHM2, "");
    }

    /**
     * "yyyy.MM.dd HH:mm"
     */
    public static String getFormatedDateYMDHM3(long timestamp) {
        return getFormatedDate(timestamp, formaterYMDHM3, "");
    }

    /**
     * yyyy年MM月dd日 HH时mm分
     */
    public static String getFormatedDateYMDHMChinese(long timestamp) {
        return getFormatedDate(timestamp, formaterYMDHMChinese, "");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    public static String getFormatedDateYMDHMS(long timestamp) {
        return getFormatedDate(timestamp, formaterYMDHMS, "");
    }

    /**
     * "yy年MM月dd日 HH:mm:ss"
     */
    public static String getFormatedDateYMDHMS1(long timestamp) {
        return getFormatedDate(timestamp, formaterYMDHMS1, "");
    }

    /**
     * "yyyy.MM.dd HH:mm:ss"
     */
    public static String getFormatedDateYMDHMS2(long timestamp) {
        return getFormatedDate(timestamp, formaterYMDHMS2, "");
    }

    /**
     * yyyy年MM月dd日 HH时mm分ss秒
     */
    public static String getFormatedDateYMDHMSChinese(long timestamp) {
        return getFormatedDate(timestamp, formaterYMDHMSChinese, "");
    }

    /**
     * 通过时间确定一个文件名
     */
    public static String getFormatedDateYMDHMSFile(long timestamp) {
        // Includes milliseconds, so names made within the same second still differ.
        return getFormatedDate(timestamp, formaterYMDHMSFile, "");
    }

    public static String getFormatedDateYMDHMSinterest(long timestamp) {
        return getFormatedDate(timestamp, formaterYMDHMSforInterest, "");
    }

    /**
     * Local hour of day, 0..23.
     */
    public static int getHour(long times) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();

        calendar.setTimeInMillis(times);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获得当前时间与20150101距离秒数
     */
    public static int getIntervalCurTo20150101() {
        // GmtTime20150101 is local midnight in the zone in effect when the class loaded; the int
        // cast holds about 68 years of seconds.
        return (int) ((System.currentTimeMillis() - GmtTime20150101) / 1000);
    }

    /**
     * 获取time所在周的周一的开始时间
     */
    public static long getMondayBeginTime(long times) {
        // Week start taken as Monday: a Sunday first steps back one day so it belongs to the
        // Monday six days earlier, then DAY_OF_WEEK is moved to Monday of that week. Sunday the
        // 14th becomes Saturday the 13th, then Monday the 8th.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(times);
        if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        calendar.set(Calendar.DAY_OF_WEEK, 2);

        // The date fields are read and the calendar rebuilt from them alone, which drops the time
        // of day and yields local midnight.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime().getTime();
    }

    /**
     * Returns Calendar's 0-based month (0 = January), unlike DateDetail and the (year, month)
     * methods here, which use 1..12.
     */
    public static int getMonth(long times) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(times);
        return calendar.get(Calendar.MONTH);
    }

    /**
     * 获取一个月的开始时间
     */
    public static long getMonthBeginTime(int year, int month) {
        // month is 1-based; the result is local midnight on day 1.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getTime().getTime();
    }

    /**
     * 获取一个月的天数
     */
    public static int getMonthDays(int year, int month) {
        // Starts at 00:00 on day 1, moves one month ahead and back one hour, which lands on the
        // last day of the requested month; month 2 of a non-leap year gives 28.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1, 0, 0, 0);
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.HOUR_OF_DAY, -1);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取一个月的结束时间
     */
    public static long getMonthEndTime(int year, int month) {
        // Start of the following month minus 1 ms, the last millisecond of the month.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        calendar.add(Calendar.MONTH, +1);
        return calendar.getTime().getTime() - 1;
    }

    /**
     * 返回两个时间戳之间的月份差（含头尾）
     */
    public static int getMonths(long time1, long time2) {
        // Inclusive month count from 1-based DateDetail fields: month 11 of one year to month 2 of
        // the next gives 1*12 + 2 - 11 + 1 = 4; there is no abs, so time2 before time1 gives zero
        // or less.
        DateDetail dateDetail1 = getDateDetail(time1);

        DateDetail dateDetail2 = getDateDetail(time2);
        int months = (dateDetail2.year - dateDetail1.year) * 12 + dateDetail2.month - dateDetail1.month + 1;
        return months;
    }

    /**
     * 获取指定日期后 n 天的开始时间
     */
    public static long getNextDayBeginTime(int year, int month, int day, int n) {
        // Calls the "previous days" helper with -n, so n = 3 moves three days forward.
        return getPreDayBeginTime(year, month, day, -n);
    }

    /**
     * * 获取time后的一天
     */
    public static long getNextDayTime(long time) {
        // Adds a fixed 24 h, not a calendar day, so across a daylight-saving change the local
        // clock time shifts by an hour.
        return time + getOneDayTime();
    }

    /**
     * 获取下一个月的时间戳
     */
    public static long getNextMonthTime(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(timestamp);
        // Calendar.add clamps the day to the target month, so day 31 of month 1 becomes the last
        // day of month 2.
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTime().getTime();
    }

    /**
     * 获取下一周的时间
     */
    public static long getNextWeekTime(long time) {
        return time + getOneDayTime() * 7;
    }

    /**
     * Length of the month containing time, 28..31, via its local year and 1-based month.
     */
    public static int getOneMonthDay(long time) {
        Calendar calender = Calendar.getInstance();
        calender.clear();
        calender.setTimeInMillis(time);
        int year = calender.get(Calendar.YEAR);
        int month = calender.get(Calendar.MONTH) + 1;
        return getMonthDays(year, month);

    }

    /**
     * Month length in ms: a 30-day month gives 30 * 86,400,000 = 2,592,000,000.
     */
    public static long getOneMonthTime(long time) {

        //结果是毫秒
        return getOneDayTime() * getOneMonthDay(time);
    }

    /**
     * 一天的毫秒数
     */
    public static long getOneDayTime() {
        // Computed in int as 86,400,000, which fits, then widened to long.
        return 1000 * 60 * 60 * 24;
    }

    /**
     * 一周的毫秒数
     */
    public static long getOneWeekTime() {
        return getOneDayTime() * 7;
    }

    /**
     * 获取指定日期前 n 天的开始时间
     */

    public static long getPreDayBeginTime(int year, int month, int day, int n) {
        // The lenient add crosses month and year borders: day 1 with n = 1 gives the last day of
        // the previous month.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        calendar.add(Calendar.DAY_OF_MONTH, -n);
        return calendar.getTime().getTime();
    }

    /**
     * Subtracts a fixed 24 h rather than a calendar day.
     */
    public static long getPreDayTime(long time) {
        return time - getOneDayTime();
    }

    /**
     * 获取time的上一个月
     */
    public static long getPreMonthTime(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(timestamp);
        // Like getNextMonthTime, the day is clamped, so day 31 of month 3 becomes the last day of
        // month 2.
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTime().getTime();
    }

    /**
     * Subtracts a fixed 7 * 24 h.
     */
    public static long getPreWeekTime(long time) {
        return time - getOneDayTime() * 7;
    }

    /**
     * Returns a bracketed suffix for an end time: "(M月D日)" for the end date when it is two or more
     * days later, "(次日)" when it is the next calendar day, and "" for the same day or an earlier
     * end.
     */
    public static String getSportTimeString(long startTime, long endTime) {
        Date startDate = new Date(startTime);
        Date endDate = new Date(endTime);

        Calendar calender = Calendar.getInstance();

        //拿到結束日期信息
        calender.setTime(endDate);
        int end_A_Y = calender.get(Calendar.YEAR);
        int end_A_M = calender.get(Calendar.MONTH) + 1;
        int end_A_D = calender.get(Calendar.DAY_OF_MONTH);

        //拿到開始日期信息
        calender.setTime(startDate);
        int start_A_Y = calender.get(Calendar.YEAR);
        int start_A_M = calender.get(Calendar.MONTH) + 1;
        int start_A_D = calender.get(Calendar.DAY_OF_MONTH);

        String strDate = "";
        // Any later year, a month gap over one, or a same-month day gap over one gives the dated
        // form. For an adjacent month, getDate with the start month measures across the month end:
        // start month 1 day 31 and end month 2 day 1 give 1+31-31 = 1, so "(次日)".
        if (end_A_Y - start_A_Y >= 1 || (end_A_Y == start_A_Y && end_A_M - start_A_M > 1)
                || (end_A_Y == start_A_Y && end_A_M == start_A_M && end_A_D - start_A_D > 1)) {
            //結束日期比開始日期大两天以上的
            strDate = "(" + end_A_M + "月" + end_A_D + "日)";
        } else if ((end_A_Y == start_A_Y && end_A_M == start_A_M && end_A_D - start_A_D == 1)
                || (end_A_Y == start_A_Y && end_A_M - start_A_M == 1
                && getDate(end_A_Y, start_A_M, end_A_D, start_A_D, 0) == 1)) {
            //結束日期比開始日期大一天的
            strDate = "(次日)";
        }
        return strDate;
    }

    //获取周日的结束时间
    public static long getSundayEndTime(long time) {
        // Makes Sunday the first day of the week, so a week runs Sunday to Saturday; a non-Sunday
        // moves 7 days ahead, and setting Sunday then lands on the Sunday after time, while a
        // Sunday stays put. Wednesday the 10th moves to the 17th, whose week begins Sunday the
        // 14th.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(time);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        if (calendar.get(Calendar.DAY_OF_WEEK) != 1)
            calendar.add(Calendar.DAY_OF_MONTH, 7);

        calendar.set(Calendar.DAY_OF_WEEK, 1);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.clear();
        calendar.set(year, month, day);
        // Local midnight of that Sunday plus a fixed 24 h minus 1 ms.
        return calendar.getTime().getTime() + getOneDayTime() - 1;
    }

    /**
     * 获取系统时区时间
     */
    public static String getSystemSettingTime() {
        // Current local time as "H:mm": the hour is not padded and the minute is, so 9:05 gives
        // "9:05".
        String strTime = "";
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTimeZone(TimeZone.getDefault());
        int currentHour = rightNow.get(Calendar.HOUR_OF_DAY);
        int currentMinute = rightNow.get(Calendar.MINUTE);
        strTime = currentHour + ":";
        strTime += currentMinute >= 10 ? "" + currentMinute : "0" + currentMinute;
        return strTime;
    }

    /**
     * 获取time是那一个月
     */
    public static long getThisMonthTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.MONTH, 0);
        return calendar.getTime().getTime();
    }

    /**
     * 获取指定日期时间的毫秒数
     */
    public static long getTime(int year, int month, int day, int hour, int minute) {
        // month is 1-based; clear() leaves seconds and milliseconds at zero.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTime().getTime();
    }

    /**
     * A null formatter falls back to the shared yyyy-MM-dd instance; a ParseException gives 0, and
     * parse only needs a matching prefix, so trailing text is ignored.
     */
    public static long getTimeMillis(String string, SimpleDateFormat simpleDateFormat) {
        long ret = 0;
        try {
            if (simpleDateFormat == null) {
                simpleDateFormat = formaterYMD;
            }
            ret = simpleDateFormat.parse(string).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Parses in the given zone, or GMT+8:00 when it is empty, with a fresh formatter; an
     * unparseable string gives 0.
     */
    public static long getTimeStamp(String time, String timeZone, String str) {
        SimpleDateFormat localDateFormat = new SimpleDateFormat(str);
        timeZone = TextUtils.isEmpty(timeZone) ? "GMT+8:00" : timeZone;
        localDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));//先设置时区再parse，否则所有的结果都是基于本地时区进行的。
        long mTodayZeroTimeLong = 0;
        try {
            mTodayZeroTimeLong = localDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mTodayZeroTimeLong;
    }

    /**
     * 获取time在那一天
     */
    public static String getTimeStrAboutToday(long time) {

        // Compares time with today's local midnight and Jan 1 of this year: from midnight on
        // (future included) gives "今天", the 24 h before it gives "昨天", earlier in this year gives
        // MM月dd日, and older gives yyyy年MM月dd日.
        Calendar calTemp = getTodayZeroTime();
        //今日0时间
        long m_dToDay = calTemp.getTimeInMillis();

        //今年0时间
        calTemp.set(Calendar.DAY_OF_YEAR, 1);
        // Setting DAY_OF_YEAR to 1 on the same midnight calendar keeps 00:00, giving the start of
        // the year.
        long m_dInYear = calTemp.getTimeInMillis();

        if (time >= m_dToDay) {
            return "今天";
        } else if (time + 24 * 60 * 60 * 1000L >= m_dToDay) {
            return "昨天";
        } else if (time >= m_dInYear) {
            return getFormatedDateMDChinese(time);
        } else {
            return getFormatedDateYMDChinese(time);
        }

    }

    /**
     * 返回的时间格式： "yyyy-MM-dd HH:mm"
     */
    public static String getTimeString(long startTime, long endTime) {


        // Renders a range as full start plus an end whose detail depends on distance; the
        // more-than-a-year test matches the one in getActiveTimeString.
        long tempTime = endTime - startTime;

        Date startDate = new Date(startTime);
        Date endDate = new Date(endTime);

        Calendar calender = Calendar.getInstance();

        //拿到結束日期信息
        calender.setTime(endDate);
        int endAYear = calender.get(Calendar.YEAR);
        int endAMonth = calender.get(Calendar.MONTH) + 1;
        int endADay = calender.get(Calendar.DAY_OF_MONTH);

        //拿到開始日期信息
        calender.setTime(startDate);
        int startAYear = calender.get(Calendar.YEAR);
        int startAMonth = calender.get(Calendar.MONTH) + 1;
        int startADay = calender.get(Calendar.DAY_OF_MONTH);

        if (endAYear - startAYear > 1 || (endAYear - startAYear > 0 && endAMonth - startAMonth > 0)
                || (endAYear - startAYear > 0 && endAMonth - startAMonth == 0 && endADay - startADay >= 0)) {
            // More than a year apart: both ends as yyyy-MM-dd HH:mm.
            return getFormatedDateYMDHM(startTime) + " — " + getFormatedDateYMDHM(endTime);
        } else {
            // Same calendar day and under 24 h shows only HH:mm for the end; anything else shows
            // MM-dd HH:mm. Both ends pass through the getFormatedDate cutoff.
            if (endAYear == startAYear && endAMonth == startAMonth && endADay - startADay < 1
                    && tempTime < 24 * 60 * 60 * 1000) {
                return getFormatedDateYMDHM(startTime) + " — " + getFormatedDataHM(endTime);

            } else {
                return getFormatedDateYMDHM(startTime) + " — " + getFormatedDataMDHM(endTime);
            }
        }
    }

    /**
     * 返回当天的0时间的calender
     */
    public static Calendar getTodayZeroTime() {
        // A new Calendar per call, so callers may change it freely.
        return getDayZeroTime(System.currentTimeMillis());
    }

    /**
     * 把时间戳转化成世界时间
     */
    public static String getUtcTimeString(long times) {
        SimpleDateFormat formater = new SimpleDateFormat(formaterGis);
        formater.setTimeZone(TimeZone.getTimeZone("UTC"));
        // DateFormat.format(Object) accepts the boxed long as a Number of milliseconds; the zone
        // is UTC, so the literal Z matches.
        return formater.format(times);
    }

    /**
     * Same steps as getMondayBeginTime, with a Sunday stepped back one day and then the day set to
     * Wednesday of the week, rebuilt at local midnight.
     */
    public static long getWednesdayBeginTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(time);
        if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        calendar.set(Calendar.DAY_OF_WEEK, 4);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime().getTime();
    }

    /**
     * flag true picks the short "周X" names and false the "星期X" names; index 0 is Sunday because
     * DAY_OF_WEEK runs 1..7.
     */
    public static String getWeek(long timestamp, boolean flag) {
        String[] mWeeks = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        String[] mWeeks1 = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};


        Calendar calender = Calendar.getInstance();

        calender.setTimeInMillis(timestamp);
        final int dayOfWeeks = calender.get(Calendar.DAY_OF_WEEK) - 1;


        return flag ? mWeeks[dayOfWeeks < 0 ? 0 : dayOfWeeks] : mWeeks1[dayOfWeeks < 0 ? 0 : dayOfWeeks];
    }

    /**
     * Week numbering follows the default locale's first day of week and minimal days in the first
     * week.
     */
    public static int getWeekOfYear(long times) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(times);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 传入两个时间的时间戳拿到相隔周数（算上头尾一共几周）
     *
     * @param time1 时间戳
     * @param time2 时间戳
     * @return
     */
    public static int getWeeks(long time1, long time2) {
        // Both instants are mapped to the local midnight of the Wednesday of their week, so any
        // two times in the same week give 0 difference; abs plus 1 counts inclusively, so adjacent
        // weeks give 2.
        long tempTime1 = getWednesdayBeginTime(time1);
        long tempTime2 = getWednesdayBeginTime(time2);
        long weeks = Math.abs(tempTime2 - tempTime1);
        return (int) (weeks / getOneWeekTime() + 1);
    }

    public static int getYear(long times) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(times);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 获取time所在年的开始时间
     */
    public static long getYearBeginTime(long times) {

        // Reads the local year, then rebuilds 00:00 on Jan 1 of it.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(times);
        int year = calendar.get(Calendar.YEAR);

        calendar.clear();
        calendar.set(year, 0, 1);
        return calendar.getTime().getTime();
    }

    /**
     * 获取time所在年的结束时间
     */
    public static long getYearEndTime(long times) {
        // Jan 1 of the next year minus 1 ms, the last millisecond of the year.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(times);
        int year = calendar.get(Calendar.YEAR);
        calendar.clear();
        calendar.set(year + 1, 0, 1);
        return calendar.getTime().getTime() - 1;
    }

    /**
     * After clear(), every field except the year holds its default, so this is 00:00 on Jan 1 in
     * the default zone.
     */
    public static long getYearStartTime(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        return calendar.getTimeInMillis();
    }

    /**
     * month is passed straight to Calendar and so is 0-based, unlike getDayBeginTime(int, int,
     * int); the zone is set after the fields, but the millis are computed only at getTime(), in
     * that zone.
     */
    public static long getZeroTimeZoneTime(int year, int month, int day, String timeZone) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month, day);
        cal.setTimeZone(TimeZone.getTimeZone(TextUtils.isEmpty(timeZone) ? "GMT+8:00" : timeZone));
        return cal.getTime().getTime();
    }

    /**
     * 时、分转换为毫秒
     */
    public static long HHmm2Ms(int hour, int min) {
        // Computed in int before widening, so this holds up to about 596 hours in total; 1 hour 30
        // minutes gives 5,400,000.
        long result = (hour * 60 + min) * 60 * 1000;
        return result;
    }

    /**
     * intervalSeconds is seconds from the same local 2015 start as getIntervalCurTo20150101; true
     * when it differs from now by more than 604,800 s (7 days) in either direction.
     */
    public static boolean isAbnormalTime(int intervalSeconds) {
        int curIntervalSeconds = getIntervalCurTo20150101();
        return Math.abs(curIntervalSeconds - intervalSeconds) > 86400 * 7;
    }

    /**
     * 判断当前的时间是否有问题
     *
     * @param serverTime
     * @return
     */
    public static boolean isTimeAbnormal(Number serverTime) {
        // True when the server value differs from the device clock by more than 3,640 days either
        // way; a null serverTime throws on longValue().
        long model = System.currentTimeMillis();
        long dTime = model - serverTime.longValue();
        return Math.abs(dTime) > 86400 * 364 * 10 * 1000L;//约十年
    }

    /**
     * null or empty input gives null, and so does any exception during parsing, including one from
     * an invalid pattern.
     */
    public static Date parse(String dateStr, String patter) {
        if(TextUtils.isEmpty(dateStr))return null;
        try {
            SimpleDateFormat result = new SimpleDateFormat(patter);
            return result.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * d starts as the current time, so an unparseable string returns now rather than 0.
     */
    public static long parseTime(String date, String patterMS) {
        SimpleDateFormat sdf = new SimpleDateFormat(patterMS);
        Date d = new Date();
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime();
    }

    /**
     * Drops every "Z" and anything from the first "+", then reads the rest as UTC; parse stops
     * after the seconds, so fractions or "-hh:mm" offsets left in the string are ignored, never
     * applied.
     */
    public static long parseUtcTimeString(String string) {
        if (string == null || string.isEmpty()) {
            return 0;
        }
        String newString = string.replace("Z", "");
        if(newString.contains("+")){
            newString = newString.substring(0,newString.indexOf("+"));
        }
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        formater.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return formater.parse(newString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 百度gps返回时间 2014-05-02 15:08:24
     */
    public static long parserBaiduTime(String dateStr) {
        // Reads yyyy-MM-dd HH:mm:ss in the default zone; empty input or a parse failure returns
        // the current time, never 0.
        long time = 0;
        if (TextUtils.isEmpty(dateStr)) {
            time = System.currentTimeMillis();
        } else {
            try {
                time= baiduTimeFormat.parse(dateStr).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                time = System.currentTimeMillis();
            }
        }
        return time;
    }


    /**
     * Format 1 selects the " 至 " separator.
     */
    public static String getDate(long start, long end) {
        return getDate(start,end,1);
    }

    /**
     *
     * @param start value according to milliseconds
     * @param end value according to milliseconds
     * @param format
     * @return
     */
    public static String getDate(long start, long end, int format) {
        // Non-positive ends give "--". Same day: "yyyy.MM.dd HH:mm 至 HH:mm"; same year: the end as
        // MM.dd HH:mm; otherwise both in full. Any format other than 1 uses " ~ ".
        if (start <= 0 || end <= 0) {
            return "--";
        }
        DateDetail dateDetailStart = getDateDetail(start);
        DateDetail dateDetailEnd = getDateDetail(end);
        if (dateDetailStart.year == dateDetailEnd.year
                && dateDetailStart.month == dateDetailEnd.month
                && dateDetailStart.day == dateDetailEnd.day) {
            return getFormatedDateYMDHM3(start) + (format == 1 ? " 至 " : " ~ ") + DateUtils.getFormatedDataHM(end);
        } else if (dateDetailStart.year == dateDetailEnd.year) {
            return getFormatedDateYMDHM3(start) + (format == 1 ? " 至 " : " ~ ") + DateUtils.getFormatedDataMDHM2(end);
        } else {
            return getFormatedDateYMDHM3(start) + (format == 1 ? " 至 " : " ~ ") + getFormatedDateYMDHM3(end);
        }
    }

    /**
     * Plain holder of 1-based local calendar fields; month is 1..12, unlike Calendar.MONTH.
     */
    public static class DateDetail {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int minute;
        public int seconds;

        public DateDetail(int year, int month, int day, int hour, int minute, int seconds) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.seconds = seconds;
        }

        public static DateDetail parse(long milliseconds) {
            // Fields come from formatting in the default zone and splitting on "_"; a timestamp
            // below the getFormatedDate cutoff yields "" and so an all-zero detail.
            String str = getFormatedDate(milliseconds, "yyyy_MM_dd_HH_mm_ss", "");
            if (str.equals("")) {
                return new DateDetail(0, 0, 0, 0, 0, 0);
            } else {
                String[] split = str.split("_");
                return new DateDetail(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]), Integer.parseInt(split[3]), Integer.parseInt(split[4]), Integer.parseInt(split[5]));
            }
        }
    }


    /**
     * "yyyy-MM-dd"
     * @param dataTime
     * @return
     */
    public static String getFormatedDateYMD(Date dataTime) {
        // Delegates on the millisecond value; a null date throws.
        return getFormatedDateYMD(dataTime.getTime());
    }

    /**
     * 获得时间格式化的字符串
     *
     * @param timestamp
     * @param formatter
     * @return
     */
    public static String getFormatedDate(long timestamp, SimpleDateFormat formatter,String def) {

        // Same cutoff as the pattern-string version, but formats with the passed instance and its
        // zone, which for the public formatters can be changed by callers.
        if (timestamp < (System.currentTimeMillis() / 1000)) {
            //按照无效时间处理
            return def;
        }
        return formatter.format(new Date(timestamp));
    }


    public static boolean isAbnormalTime(long time){
        // True for an instant in the future or before local midnight at the start of 2015.
        return time >System.currentTimeMillis()||time<GmtTime20150101;
    }

    /**
     * Reads local year, month and day, then rebuilds from those alone to drop the time of day.
     */
    public static long getDayBeginTime(long time){
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(time);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.clear();
        calendar.set(year, month, day);

        return calendar.getTime().getTime();

    }
    /**
     * Same rebuild as getDayBeginTime(long), pinned to day 1.
     */
    public static long getMonthBeginTime(long time){
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(time);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        calendar.clear();
        calendar.set(year, month, 1);

        return calendar.getTime().getTime();

    }

    /**
     * Formats any long in the given zone (GMT+8:00 when empty) with a fresh formatter; there is no
     * cutoff here.
     */
    public static String getTimeStamp(long time, String timeZone, String str) {
        SimpleDateFormat localDateFormat = new SimpleDateFormat(str);
        timeZone = TextUtils.isEmpty(timeZone) ? "GMT+8:00" : timeZone;
        localDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
        return localDateFormat.format(new Date(time));
    }
    /**
     * Local midnight of the next calendar day minus 1 ms.
     */
    public static long getDayEndTime(long time){
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(time);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.clear();
        calendar.set(year, month, day);
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        return calendar.getTime().getTime() - 1;

    }

    /**
     * Day 1 of the next month minus 1 ms.
     */
    public static long getMonthEndTime(long time){
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(time);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        calendar.clear();
        calendar.set(year, month, 1);
        calendar.add(Calendar.MONTH, 1);

        return calendar.getTime().getTime() - 1;

    }

    /**
     * DateDetail's month is 1-based, which is the form getMonthDays(int, int) expects.
     */
    public static int getMonthDays(long time){
        DateUtils.DateDetail dateDetail = getDateDetail(time);
       return getMonthDays(dateDetail.year, dateDetail.month);

    }

    /**
     * 按指定时区获取星期
     */
    public static String getWeek(long timestamp, String timeZoneId, boolean flag) {
            // Unlike the other zone methods, an empty id is not replaced by GMT+8:00; TimeZone
            // resolves an unknown id to GMT.
            String[] mWeeks = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            String[] mWeeks1 = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};


            Calendar calender = Calendar.getInstance();
            calender.setTimeInMillis(timestamp);
            // Setting the zone after the time keeps the instant and recomputes the weekday in that
            // zone.
            calender.setTimeZone(TimeZone.getTimeZone(timeZoneId));
            final int dayOfWeeks = calender.get(Calendar.DAY_OF_WEEK) - 1;

            return flag ? mWeeks[dayOfWeeks < 0 ? 0 : dayOfWeeks] : mWeeks1[dayOfWeeks < 0 ? 0 : dayOfWeeks];
        }

    /**
     * @param year
     * @return 该年的最后一天 (比如2014-12-31)
     */
    public static long getYearEndTime(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        // Setting only the year gives 00:00 on Jan 1, and roll(-1) on DAY_OF_YEAR wraps within the
        // year to 00:00 on Dec 31, not its last millisecond as in getYearEndTime(long).
        calendar.roll(Calendar.DAY_OF_YEAR, -1);
        return calendar.getTimeInMillis();
    }
}
