/*
 * Turns millisecond durations into display strings and compares timestamps with the current day.
 * The duration formatters work on seconds rounded by getRoundSecond, usually split into fields by
 * getHMS or getDHMS, then padded and joined with fixed symbols, prime marks or localized unit
 * strings looked up through getString. The date-relative methods read the system clock on each
 * call and rely on DateUtils for day bounds, day length and date formatting. No state is kept
 * between calls.
 */
package com.pelbevik.evrorel.tools.utils;

import androidx.annotation.NonNull;

import com.pelbevik.globallib.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil{
	/**
	 * Splits the rounded seconds into days, hours, minutes and seconds by repeated division and
	 * subtraction, e.g. 90061000 ms gives 90061 s, which is 1 day, 1 hour, 1 minute and 1 second;
	 * zero rounded seconds returns all zeros early.
	 */
	public static int[] getDHMS(long time) {
		int[] hms = new int[]{0, 0, 0, 0};
		int s = getRoundSecond(time);
		if (s == 0) {
			return hms;
		}
		hms[0] = s / (3600 * 24);
		s -= hms[0] * (3600 * 24);
        hms[1] = s / 3600;
        s -= hms[1] * 3600;
        hms[2] = s / 60;
        s -= hms[2] * 60;
        hms[3] = s % 60;
		return hms;
	}
	/**
	 * Same split without a day field, so hours are unbounded; e.g. 3723499 ms rounds down to 3723
	 * s (499 ms is under half a second), which gives {1, 2, 3}.
	 */
	public static int[] getHMS(long time) {
		int[] hms = new int[]{0, 0, 0};
		int s = getRoundSecond(time);
		if (s == 0) {
			return hms;
		}
        hms[0] = s / 3600;
        s -= hms[0] * 3600;
        hms[1] = s / 60;
        s -= hms[1] * 60;
        hms[2] = s % 60;
		return hms;
	}
	public static long getMillisecond(int hour, int minute, int second) {
		// The long literals make each product be computed as a long, so large hour counts do not
		// overflow int arithmetic.
		return hour * 3600000L + minute * 60000L + second * 1000L;
	}
	/**
	 * Gives H:MM:SS with the hours at least two digits wide, e.g. 3723000 ms gives "01:02:03" and
	 * 36000000 ms gives "10:00:00".
	 */
	public static String getFormatedTimeHMS(long time) {
		int[] hms = getHMS(time);
		int hour = hms[0];
		int minute = hms[1];
		int second = hms[2];
        String timeStr = (hour > 9 ? hour + "" : String.format("%02d", hour)) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second);
        return timeStr;
	}
	public static String getFormatedTimeHMSEng(long time) {
		int[] hms = getHMS(time);
		int hour = hms[0];
		int minute = hms[1];
		int second = hms[2];
		String str = hour + "h" + " " + String.format("%02d", minute) + "m" + " " + String.format("%02d", second) + "s";
		return str;
	}
	/**
	 * Appends only the non-zero fields, each followed by its resource unit string; minutes and
	 * seconds are padded to two digits, hours are not, and a zero duration gives an empty string.
	 */
	public static String getFormatedTimeHMSChinese(long time) {
		int[] hms = getHMS(time);
		int h = hms[0];
		int m = hms[1];
		int s = hms[2];
		StringBuffer sb = new StringBuffer();
		if (h > 0) {
			sb.append(h + getString(R.string.hour1));
		}
		if (m > 0) {
			sb.append(String.format("%02d", m) + getString(R.string.fen));
		}
		if (s > 0) {
			sb.append(String.format("%02d", s) + getString(R.string.miao));
		}
		return sb.toString();
	}
	/**
	 * Seconds are dropped rather than rounded into minutes; anything above 356400000 ms (99 hours)
	 * collapses to ">99h", and exactly 99 hours still formats as "99:00".
	 */
	public static String getFormatedTimeHM(long time) {
		if (time <= 0){
			return "00:00";
		} else if(time > 99*3600*1000){
			return ">99h";
		} else {
			int[] hms = getHMS(time);
			int h = hms[0];
			int m = hms[1];
			return String.format("%02d", h) + ":" + String.format("%02d", m);
		}
	}
	/**
	 * Hours get a colon and minutes a prime only when non-zero, while seconds always appear with a
	 * double prime; e.g. 65000 ms gives "01′05″" and 3605000 ms gives "1:05″".
	 */
	public static String getFormatedTime(long time) {
		int[] hms = getHMS(time);
		int h = hms[0];
		int m = hms[1];
		int s = hms[2];
		StringBuilder sb = new StringBuilder();
		if (h > 0) {
			sb.append(h + ":");
		}
		if (m > 0) {
			sb.append(String.format("%02d", m) + "\u2032");
		}
		sb.append(String.format("%02d", s) + "\u2033");
		return sb.toString();
	}
	/**
	 * Negative input gives "--"; 100 hours or more gives just the hour count; from one hour up the
	 * seconds are omitted, e.g. 7500000 ms gives "2h05′", and under an hour the result is MM′SS″.
	 */
	public static String getFormatedTime1(long time) {
		if (time >= 0) {
			int[] hms = getHMS(time);
			int h = hms[0];
			int m = hms[1];
			int s = hms[2];
			StringBuilder sb = new StringBuilder();
			if (h > 0) {
				if(h>=100){
					return h + "h";
				}
				sb.append(h).append("h");
			}
			sb.append(String.format("%02d", m)).append('\u2032');
			if (h < 1) {
				sb.append(String.format("%02d", s)).append('\u2033');
			}
			return sb.toString();
		} else {
			return "--";
		}
	}
	/**
	 * Shows only durations whose rounded minutes fall in 1..59, e.g. 59500 ms rounds to 60 s and
	 * gives "01′00″", while 30000 ms or a full hour gives "--".
	 */
	public static String getFormatedTime2(long time) {
		if (time >= 0) {
			int s = getRoundSecond(time);
			int m = s / 60;
			s = s - m * 60;
			if (m < 1 || m >= 60) {
				return "--";
			} else {
				return String.format("%02d", m) + "\u2032" + String.format("%02d", s) + "\u2033";
			}
		} else {
			return "--";
		}
	}
	/**
	 * Shows the two largest units starting from the first non-zero one, unpadded, e.g. 3723000 ms
	 * gives "1h2m" and 3600000 ms gives "1h0m"; from 1000 hours on, only the hours appear.
	 */
	public static String getFormatedTimeTwoValue(long time) {
		int[] hms = getHMS(time);
		int h = hms[0];
		int m = hms[1];
		int s = hms[2];
		StringBuilder sb = new StringBuilder();
		if (h >= 1000) {
			sb.append(h + "h");
		} else if (h > 0) {
			sb.append(h + "h").append(m + "m");
		} else if (m > 0) {
			sb.append(m + "m").append(s + "s");
		} else {
			sb.append(s + "s");
		}
		return sb.toString();
	}
	/**
	 * Same two-unit choice as getFormatedTimeTwoValue but with "min" for minutes and no hours-only
	 * cutoff.
	 */
	public static String getFormatedTimeTwoValueEng(long time) {
		int[] hms = getHMS(time);
		int h = hms[0];
		int m = hms[1];
		int s = hms[2];
		StringBuilder sb = new StringBuilder();
		if (h > 0) {
			sb.append(h + "h").append(m + "min");
		} else if (m > 0) {
			sb.append(m + "min").append(s + "s");
		} else {
			sb.append(s + "s");
		}
		return sb.toString();
	}
	/**
	 * Same two-unit choice with literal Chinese unit suffixes instead of resource strings.
	 */
	public static String getFormatedTimeTwoValueEngCH(long time) {
		int[] hms = getHMS(time);
		int h = hms[0];
		int m = hms[1];
		int s = hms[2];
		StringBuilder sb = new StringBuilder();
		if (h > 0) {
			sb.append(h + "小时").append(m + "分");
		} else if (m > 0) {
			sb.append(m + "分").append(s + "秒");
		} else {
			sb.append(s + "秒");
		}
		return sb.toString();
	}
	/**
	 * Hours and minutes are shown when hours are present, otherwise minutes and seconds; zero
	 * fields are skipped, so a zero duration gives an empty string, and isAllCN picks between the
	 * two resource sets for the minute and second units.
	 */
	public static String getFormatedTimeTwoValueChinese(long time, boolean isAllCN) {
		int[] hms = getHMS(time);
		int h = hms[0];
		int m = hms[1];
		int s = hms[2];
		StringBuffer sb = new StringBuffer();
		if (h > 0) {
			if (h > 0) {
				sb.append(String.format("%02d", h) + getString(R.string.hour));
			}
			if (m > 0) {
				if (isAllCN) {
					sb.append(String.format("%02d", m) + getString(R.string.minute));
				} else {
					sb.append(String.format("%02d", m) + getString(R.string.minute1));
				}
			}
		} else {
			if (m > 0) {
				if (isAllCN) {
					sb.append(String.format("%02d", m) + getString(R.string.minute));
				} else {
					sb.append(String.format("%02d", m) + getString(R.string.minute1));
				}
			}
			if (s > 0) {
				if (isAllCN) {
					sb.append(String.format("%02d", s) + getString(R.string.miao));
				} else {
					sb.append(String.format("%02d", s) + getString(R.string.miao1));
				}
			}
		}
		return sb.toString();
	}
	/**
	 * Uses the day split, so 90061000 ms gives one day, one hour and one minute with their
	 * resource units; zero days, hours or minutes are omitted.
	 */
	public static String getFormatedTimeHMChinese(long time) {
		int[] dhms = getDHMS(time);
		int d = dhms[0];
		int h = dhms[1];
		int m = dhms[2];
		int s = dhms[3];
		StringBuilder sb = new StringBuilder();
		sb.append(d > 0 ? d + getString(R.string.dayutil) : "");
		sb.append(h > 0 ? h + getString(R.string.hour) : "");
		sb.append(m > 0 ? m + getString(R.string.minute) : "");
		// seconds are only shown when there are neither hours nor minutes
		sb.append(h <= 0 && m <= 0 ? s + getString(R.string.miao) : "");
		return sb.toString();
	}
	public static boolean isToday(long time) {
		// Both bounds come from the same reading of the clock and are compared inclusively.
		long now = System.currentTimeMillis();
		long todayTime = DateUtils.getDayBeginTime(now);
		long todayEndTime = DateUtils.getDayEndTime(now);
		if (todayTime <= time && time <= todayEndTime) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Folds the hours into the minute count, e.g. 3723000 ms gives "62′03″".
	 */
	public static String getFormatedTimeT(long time) {
		int[] hms = getHMS(time);
		int h = hms[0];
		int m = hms[1];
		int s = hms[2];
		if (h > 0) {
			m += h * 60;
		}
		return (m > 9 ? m : String.format("%02d", m)) + "\u2032" + String.format("%02d", s) + "\u2033";
	}
	/**
	 * Only the seconds field, 0 to 59, of the rounded duration.
	 */
	public static String getFormatedTimeS(long time) {
		int[] hms = getHMS(time);
		return String.format("%02d", hms[2]);
	}
	/**
	 * Hours are dropped, so 3723000 ms gives "02:03".
	 */
	public static String getFormatedTimeMS(long time) {
		int[] hms = getHMS(time);
		int m = hms[1];
		int s = hms[2];
		return String.format("%02d", m) + ":" + String.format("%02d", s);
	}
	public static String getDynamicFormatTimeStyle(long time) {
		// A timestamp in the future gives a negative lag and falls into the first branch; each
		// boundary is inclusive and the counts truncate, e.g. a lag of 119999 ms reports one
		// minute.
		long timeLag = System.currentTimeMillis() - time;
		if (timeLag <= 60 * 1000l) {
			return "刚刚";
		} else if (timeLag <= 60 * 60 * 1000l) {
			return (int)(timeLag/60/1000) + "分钟前";
		} else if (timeLag <= DateUtils.getOneDayTime()) {
			return (int)(timeLag/60/60/1000) + "小时前";
		} else if (timeLag <= DateUtils.getOneDayTime() * 31) {
			return (int)(timeLag/24/60/60/1000) + "天前";
		} else {
			return DateUtils.getFormatedDateYMDChinese(time);
		}
	}
	/**
	 * One Calendar is reused: first for the target's date fields, then set to today's start and
	 * stepped back one day twice to test for yesterday and the day before. A same-day time returns
	 * only the time from getFormatedDataHM, whatever showTime is.
	 */
	public static String getFormatTimeStyle(long time, boolean showTime) {
		// Date fields come from the default Calendar time zone.
		long todayBegin = DateUtils.getDayBeginTime(System.currentTimeMillis());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(time));
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.setTime(new Date(todayBegin));
		int nowYear = calendar.get(Calendar.YEAR);
		int nowMonth = calendar.get(Calendar.MONTH) + 1;
		int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.add(Calendar.DATE, -1);
		boolean isYesterday = calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) + 1 == month && calendar.get(Calendar.DAY_OF_MONTH) == day;
		calendar.add(Calendar.DATE, -1);
		boolean isDayBeforeYesterday = calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) + 1 == month && calendar.get(Calendar.DAY_OF_MONTH) == day;
		String timeStr = showTime ? "  " + DateUtils.getFormatedDataHM(time) : "";
		if (year == nowYear && month == nowMonth && day == nowDay) {
			return DateUtils.getFormatedDataHM(time);
		} else if (isYesterday || isDayBeforeYesterday || (year == nowYear && month == nowMonth)) {
			if (isYesterday) {
				return getString(R.string.yesterday) + timeStr;
			} else if (isDayBeforeYesterday) {
				return getString(R.string.the_day_before_yesterday) + timeStr;
			} else {
				return DateUtils.getFormatedDateMDChinese(time) + timeStr;
			}
		} else if (year == nowYear) {
			return DateUtils.getFormatedDateMDChinese(time) + timeStr;
		} else {
			return DateUtils.getFormatedDateYMDChinese(time) + timeStr;
		}
	}
	/**
	 * Same date comparison as getFormatTimeStyle but without the yesterday labels; today returns a
	 * fixed word with no time appended.
	 */
	public static String getFormatTimeStyleSport(long time, boolean showTime) {
		long todayBegin = DateUtils.getDayBeginTime(System.currentTimeMillis());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(time));
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.setTime(new Date(todayBegin));
		int nowYear = calendar.get(Calendar.YEAR);
		int nowMonth = calendar.get(Calendar.MONTH) + 1;
		int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
		String timeStr = showTime ? "  " + DateUtils.getFormatedDataHM(time) : "";
		if (year == nowYear && month == nowMonth && day == nowDay) {
			return "今天";
		} else if (year == nowYear) {
			return DateUtils.getFormatedDateMDChinese(time) + timeStr;
		} else {
			return DateUtils.getFormatedDateYMDChinese(time) + timeStr;
		}
	}
	/**
	 * Like getFormatedTimeHMS but with a prime after the minutes and a double prime after the
	 * seconds instead of a second colon.
	 */
	public static String getFormatedTimeHMS1(long time) {
		int[] hms = getHMS(time);
		int h = hms[0];
		int m = hms[1];
		int s = hms[2];
		String timeStr = (h > 9 ? h + "" : String.format("%02d", h))
				+ ":" + String.format("%02d", m)
				+ "\u2032" + String.format("%02d", s) + "\u2033";
		return timeStr;
	}
	/**
	 * Hours and minutes are padded to two digits and seconds are discarded; under an hour only
	 * minutes are shown.
	 */
	public static String getFormatedTimeNotContainSecond(long time) {
		int[] hms = getHMS(time);
		int h = hms[0];
		int m = hms[1];
		if (h > 0) {
			return String.format("%02d", h) + getString(R.string.hour) + String.format("%02d", m) + getString(R.string.minute);
		} else {
			return String.format("%02d", m) + getString(R.string.minute);
		}
	}

	public static long getMs(long time) {
		// Treats a value smaller than the current epoch time in seconds as seconds and scales it
		// to milliseconds; larger values are returned unchanged as milliseconds.
		return time < System.currentTimeMillis() / 1000 ? time * 1000 : time;
	}
	/**
	 * Anything at or after the start of today, future times included, counts as 0; earlier times
	 * add one to the whole days elapsed, so 1 ms before today's start gives 1.
	 */
	public static int getDayDiffFromNow(long timeFrom) {
		long todayBegin = DateUtils.getDayBeginTime(System.currentTimeMillis());
		if (timeFrom >= todayBegin) {
			return 0;
		}
		return (int) ((todayBegin - timeFrom) / DateUtils.getOneDayTime()) + 1;
	}
	/**
	 * Intervals are treated as half-open, so ranges that only touch, such as [0,10) and [10,20),
	 * do not conflict.
	 */
	public static boolean isTimeConflict(long beginTimeA, long endTimeA, long beginTimeB, long endTimeB) {
		if (endTimeA <= beginTimeB) {
			return false;
		}
		if (beginTimeA >= endTimeB) {
			return false;
		}
		return true;
	}
	/**
	 * 获取utc time
	 */
	public static long getCurrentUtcTime() {
		return System.currentTimeMillis();
	}
	/**
	 * Rounds half up on the millisecond remainder: 1499 ms gives 1 and 1500 ms gives 2; for
	 * negative input the remainder is negative, so -1500 ms gives -1.
	 */
	public static int getRoundSecond(long time) {
		int s = (int) (time / 1000);
		if (time % 1000 >= 500) {
			// 超过 500 毫秒，算作 1s
			s++;
		}
		return s;
	}
	@NonNull
	private static String getString(int resId) {
		return com.pelbevik.android.util.StringUtils.getString(resId);
	}
	/**
	 * Parses with the default locale and time zone; a parse failure is printed and yields null, so
	 * callers must check before unboxing.
	 */
	public static Long transferStringDateToLong(String format,String date){
		SimpleDateFormat sdf=new SimpleDateFormat(format);
		Date d = null;
		try {
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d == null ? null : d.getTime();
	}
	/**
	 * Unpadded minutes, with hours prefixed only when non-zero; a zero duration gives "0" and the
	 * minute unit.
	 */
	public static String getFormatTimeHMChinese(long time) {
		int[] hms = getHMS(time);
		int h = hms[0];
		int m = hms[1];
		if (h == 0) {
			return m + getString(R.string.minute);
		} else {
			return h + getString(R.string.hour) + m + getString(R.string.minute);
		}
	}
	/**
	 * 从毫秒转换为x小时*.*
	 * @param time 毫秒数
	 * @param floatBits 保留小数位数，不小于1
	 */
	public static String getFormatTimeH(long time, int floatBits) {
		return TimeUtil.getFormatTimeH(time,floatBits,"h");
	}
	/**
	 * 从毫秒转换为x小时*.*
	 * @param time 毫秒数
	 * @param floatBits 保留小数位数，不小于1
	 */
	public static String getFormatTimeH(long time, int floatBits,String unit) {
		// The 3600 threshold is compared with the millisecond input, so values under 3600 ms give
		// "0" plus the unit. The pattern is "#." plus floatBits '#' characters, with floatBits
		// below 1 replaced by 2; trailing zeros are dropped, e.g. 5400000 ms gives "1.5h" and
		// 7200000 ms gives "2h".
		if (time < 3600) {
			return "0" + unit;
		}
		float fHour = getRoundSecond(time)/3600f;
		StringBuilder s = new StringBuilder();
		s.append("#.");
		if (floatBits < 1) floatBits = 2;
		for (int i = 0; i < floatBits; i++) {
			s.append("#");
		}
		return new DecimalFormat(s.toString()).format(fHour)+unit;
	}
	/**
	 * 从毫秒转换为x小时*.*
	 * @param time 毫秒数
	 * @param floatBits 保留小数位数，不小于1
	 */
	public static String getFormatTimeHChinese(long time, int floatBits) {
		// Same rounding and pattern rules as getFormatTimeH, with the hour resource string as the
		// unit.
		if (time < 3600) {
			return "0" + getString(R.string.hour);
		}
		float fHour = getRoundSecond(time)/3600f;
		StringBuilder s = new StringBuilder();
		s.append("#.");
		if (floatBits < 1) floatBits = 2;
		for (int i = 0; i < floatBits; i++) {
			s.append("#");
		}
		return new DecimalFormat(s.toString()).format(fHour) + getString(R.string.hour);
	}
}
