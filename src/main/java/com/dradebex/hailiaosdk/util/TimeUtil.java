/*
 * Turns a date string into a short Chinese label relative to now: an optional day prefix chosen
 * from month and day differences, then a period-of-day word and the time. Parsing goes through
 * CommonMethod.StringToCalendar and each piece through CommonMethod.CalendarToString.
 */
package com.dradebex.hailiaosdk.util;

import java.util.Calendar;

public class TimeUtil {

    public static String CompareTime(String mData ){
        if(mData==null)
            return "";
        String timeFormat = "";
        Calendar calendar;
        Calendar nowcalendar =  Calendar.getInstance();
        calendar = CommonMethod.StringToCalendar(mData);
        // Months are zero-based, so now in month 2 of one year and a date in month 11 of the year
        // before gives 12 + 2 - 11 = 3.
        long monthVar = (nowcalendar.get(Calendar.YEAR) - calendar.get(Calendar.YEAR)) * 12L
                + nowcalendar.get(Calendar.MONTH)-  calendar.get(Calendar.MONTH);
        long dayVar = nowcalendar.get(Calendar.DAY_OF_MONTH)- calendar.get(Calendar.DAY_OF_MONTH);
        if (monthVar != 0) {
            long l = nowcalendar.getTimeInMillis()
                    - calendar.getTimeInMillis();
            long ds = l/1000;
            long hours =ds/3600;
            long days= hours/24;
            Calendar yesterday = (Calendar) nowcalendar.clone();
            yesterday.add(Calendar.DAY_OF_MONTH, -1);
           // Across a month boundary the day difference is not usable, so yesterday is found by
           // stepping now back one day: the last day of the previous month seen on the first gets
           // 昨天 (yesterday), anything else month and day.
           if (yesterday.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                   && yesterday.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR))
               timeFormat = CommonMethod.CalendarToString(calendar, "昨天 ");
            else
                timeFormat = CommonMethod.CalendarToString(calendar, "MM月dd日 ");
        } else  {
            // Within one month a day difference of 0 leaves no prefix, 1 gives 昨天, and larger ones
            // month and day.
            if (dayVar!=0){
                if (dayVar<2)
                    timeFormat = CommonMethod.CalendarToString(calendar, "昨天 ");
                else
                    timeFormat = CommonMethod.CalendarToString(calendar, "MM月dd日 ");
            }
        }
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Hours 0 to 3 get 凌晨, 4 to 11 上午 and 12 to 23 下午, each with an HH:mm time; hour 15 takes
        // the 下午 HH:mm pattern.
        if(hour >= 0 && hour <4){
            timeFormat =timeFormat+CommonMethod.CalendarToString(calendar, "凌晨 HH:mm");
        }else if(hour >= 4 && hour < 12){
            timeFormat =timeFormat+CommonMethod.CalendarToString(calendar, "上午 HH:mm");
        }else if(hour >= 12 && hour <= 24){
            timeFormat =timeFormat+CommonMethod.CalendarToString(calendar, "下午 HH:mm");
        }else {
            timeFormat =timeFormat+CommonMethod.CalendarToString(calendar, "HH:mm");
        }
        return timeFormat;
    }
}
