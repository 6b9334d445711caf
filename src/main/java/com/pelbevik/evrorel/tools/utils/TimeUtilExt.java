/*
 * Formats durations and timestamps into localized text, extending TimeUtils. Duration methods
 * split a second count with getHMS or getDHMS and join the parts with unit strings from resources.
 * Date methods compare a timestamp's calendar day with today's to choose between a time, a
 * relative day word, a month-day or a full date. Every string is read through
 * AppContext.getContext(), and dates use the default Calendar.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.AppContext;
import app.util.DateUtil;
import app.util.TimeUtils;

import com.pelbevik.evrorel.tools.R;

import java.util.Calendar;
import java.util.Date;

public class TimeUtilExt extends TimeUtils {

	public static String getFormatTimeHMChinese(long second)
	{
		// Only hours and minutes are used; seconds are dropped. With parts [0, 5, x] the result is
		// 5 plus the minute string; with [1, 2, x] it is 1, the hour string, 2 and the minute
		// string.
		int result[] = getHMS(second);
		int hour = result[0];
		int minitute = result[1];
		return hour == 0 ? 
				(minitute + AppContext.getContext().getString(R.string.minute)) : (hour + AppContext.getContext().getString(R.string.hour) + minitute + AppContext.getContext().getString(R.string.minute));
	}
	
	
	/**
	 * 修改时间显示方式为：时间，之前日期，月日，年月日
	 * 
	 * @param dateTime
	 * @return
	 */
	public static String getFormatTimeStyle(long dateTime,boolean time) {
		// The start of today from DateUtil is the reference, and its fields are read from the same
		// Calendar used for the timestamp.
		long todayFirstTimeTemp = DateUtil.toDayStart(System.currentTimeMillis());
		Date todayFirstTimeDay = new Date(todayFirstTimeTemp);// 获取实际日期

		Date day = new Date(dateTime);
		Calendar cal = Calendar.getInstance();
		cal.setTime(day);

		int year = cal.get(Calendar.YEAR);
		// Calendar months start at 0, hence the +1; only equality comparisons use it.
		int month = cal.get(Calendar.MONTH) + 1;
		int date = cal.get(Calendar.DATE);

		cal.setTime(todayFirstTimeDay);
		int yearToday = cal.get(Calendar.YEAR);// 日历年号
		int monthToday = cal.get(Calendar.MONTH) + 1;// 日历月号
		int dateToday = cal.get(Calendar.DATE);// 日历日

		// Stepping the calendar back one day, then another, finds yesterday and the day before.
		// Calendar.add rolls across months and years, so on 1 January, 31 December of the previous
		// year counts as yesterday.
		cal.add(Calendar.DATE, -1);
		boolean isYesterday = cal.get(Calendar.YEAR) == year && cal.get(Calendar.MONTH) + 1 == month && cal.get(Calendar.DATE) == date;
		cal.add(Calendar.DATE, -1);
		boolean isDayBeforeYesterday = cal.get(Calendar.YEAR) == year && cal.get(Calendar.MONTH) + 1 == month && cal.get(Calendar.DATE) == date;

		String spaceStr="";
		// Two spaces separate the date part from the time only when time is requested.
		if(time){
			spaceStr="  ";
		}

		// Today shows only the time. Yesterday and the day before show their words. Other days in
		// the current month or year show month and day, and older dates show the full date. For
		// example, on the 10th, the 9th gives the yesterday string and the 3rd gives a month-day.
		if (year == yearToday && month == monthToday && date == dateToday) {
			// 如果日期在今天内
			return DateUtil.formatTime(dateTime);
		} else if (isYesterday || isDayBeforeYesterday || (year == yearToday && month == monthToday)) {
			// 如果日期在昨天
			if (isYesterday) {
				return AppContext.getContext().getString(R.string.yesterday) + spaceStr +(time?DateUtil.formatTime(dateTime):"");
			}
			// 如果日期在前天
			else if (isDayBeforeYesterday) {
				return AppContext.getContext().getString(R.string.the_day_before_yesterday) + spaceStr +(time?DateUtil.formatTime(dateTime):"");
			}
			// Reached for other days of the current month, future ones included; it uses the same
			// format as the same-year branch below.
			return (DateUtil.formatMonthDay(dateTime)+spaceStr+(time?DateUtil.formatTime(dateTime):""));
		} else if (year == yearToday) {
			// 如果日期在今天年内
			return (DateUtil.formatMonthDay(dateTime) + spaceStr+(time?DateUtil.formatTime(dateTime):""));
		} else {
			// A different year, future years included, uses the full date.
			return (DateUtil.formatDate(dateTime) + spaceStr+(time?DateUtil.formatTime(dateTime):""));
		}
	}

	/**
	 * 评论等的创建时间：今天只显示时间，之前的日期带时间
	 */
	public static String formatCreateTime(long createTime) {
		// Every day but today gets the time appended; today shows the time alone.
		return getFormatTimeStyle(createTime, true);
	}

	/**
	 * 修改时间显示方式为：今天，月日，年月日
	 * 
	 * @param dateTime
	 * @return
	 */
	public static String getFormatTimeStyleSport(long dateTime,boolean time) {
		long todayFirstTimeTemp = DateUtil.toDayStart(System.currentTimeMillis());
		Date todayFirstTimeDay = new Date(todayFirstTimeTemp);// 获取实际日期

		Date day = new Date(dateTime);
		Calendar cal = Calendar.getInstance();
		cal.setTime(day);

		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int date = cal.get(Calendar.DATE);

		cal.setTime(todayFirstTimeDay);
		int yearToday = cal.get(Calendar.YEAR);// 日历年号
		int monthToday = cal.get(Calendar.MONTH) + 1;// 日历月号
		int dateToday = cal.get(Calendar.DATE);// 日历日

		String spaceStr="";
		if(time){
			spaceStr="  ";
		}

		// Unlike getFormatTimeStyle, there are no yesterday words, and today gives the literal 今天
		// without the time even when time is true.
		if (year == yearToday && month == monthToday && date == dateToday) {
			// 如果日期在今天内
			return "今天";
		} else if (year == yearToday && month == monthToday) {
			return (DateUtil.formatMonthDay(dateTime)+spaceStr+(time?DateUtil.formatTime(dateTime):""));
		} else if (year == yearToday) {
			// 如果日期在今天年内
			return (DateUtil.formatMonthDay(dateTime) + spaceStr+(time?DateUtil.formatTime(dateTime):""));
		} else {
			return (DateUtil.formatDate(dateTime) + spaceStr+(time?DateUtil.formatTime(dateTime):""));
		}
	}

	/**
	 * 获取中文的天、时、分、秒字符串
	 */
	public static String getFormatedTimeHMChinese(long second){
		// Zero days, hours and minutes are left out. Seconds appear only when hours and minutes
		// are both zero, even if days are not. For example, [0,0,0,0] gives 0 plus the second
		// string, and [1,0,0,5] gives 1 day followed by 5 seconds.
		int ret[] = getDHMS(second);
		int day = ret[0];
		int hour = ret[1];
		int minute = ret[2];
		int miao = ret[3];
		return (day>0 ? (day+AppContext.getContext().getString(R.string.dayutil)) : "") + ((hour)>0 ? ((hour)+AppContext.getContext().getString(R.string.hour)) : "") 
				+ ((minute)>0 ? ((minute)+AppContext.getContext().getString(R.string.minute)) : "") + (((hour)>0 || minute>0) ? "" : miao+AppContext.getContext().getString(R.string.miao));
	}
	
	public static String getFormatedTimeNotContainSecond(long second){
		int result[] = getHMS(second);
		int hour = result[0];
		int minute = result[1];
		// Both values are padded to two digits: [1, 5, x] gives 01, the hour string, 05 and the
		// minute string. Under an hour, only the minutes show.
		if(hour>0){
			return String.format("%02d", hour)+AppContext.getContext().getString(R.string.hour)+String.format("%02d", minute)+AppContext.getContext().getString(R.string.minute);
		}else{
			return String.format("%02d",minute)+AppContext.getContext().getString(R.string.minute);
		}
	}
	/**
	 * 根据给定时间间隔时长，获取时分或分秒的格式化字符串
	 * 
	 * @param second
	 * @return 时分或分秒字符串
	 */
	public static String getFormatedTimeTwoValueChinese(long second, boolean isNeedCN) {
		int result[] = getHMS(second);
		int hours = result[0];
		int minitues = result[1];
		int seconds = result[2];
		StringBuffer sb = new StringBuffer();
		// At most two units are output: hours and minutes when hours > 0, otherwise minutes and
		// seconds. Each is zero-padded and left out when zero, so a zero duration gives an empty
		// string. isNeedCN picks R.string.minute and miao, or their minute1 and miao1 forms; hours
		// always use R.string.hour.
		if (hours > 0) {
			if (hours > 0) {
				sb.append(String.format("%02d", hours) + AppContext.getContext().getString(R.string.hour));
			}
			if (minitues > 0) {
				if (isNeedCN) {
					sb.append(String.format("%02d", minitues) + AppContext.getContext().getString(R.string.minute));
				} else {
					sb.append(String.format("%02d", minitues) + AppContext.getContext().getString(R.string.minute1));
				}
			}
		} else {
			if (minitues > 0) {
				if (isNeedCN) {
					sb.append(String.format("%02d", minitues) + AppContext.getContext().getString(R.string.minute));
				} else {
					sb.append(String.format("%02d", minitues) + AppContext.getContext().getString(R.string.minute1));
				}
			}
			if (seconds > 0) {
				if (isNeedCN) {
					sb.append(String.format("%02d", seconds) + AppContext.getContext().getString(R.string.miao));
				} else {
					sb.append(String.format("%02d", seconds) + AppContext.getContext().getString(R.string.miao1));
				}
			}
		}
		return sb.toString();
	}
}
