/*
 * Static helpers that turn epoch milliseconds into display strings, calendar boundaries and field
 * values, and parse strings back into milliseconds. Unless a zone string is passed, work is done
 * in the device's default zone; where one is passed and it is null or empty, GMT+8:00 is used
 * instead. Most formatters go through formatOrDefault with one of the shared SimpleDateFormat
 * fields, so they return "" for any value smaller than the current time counted in seconds, which
 * includes 0 and negative values. Most parsers print the stack trace on failure and return 0, null
 * or the current time, depending on the method. Boundary helpers read year, month and day from a
 * Calendar, clear it and set those fields again to reach local midnight, and the many one-line
 * methods near the end forward to these under other names.
 */
package app.util;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

  /**
   * The quoted Z is literal text, not a zone field, so a SimpleDateFormat built from either
   * pattern reads and writes times in its own zone (the device default unless set) and only
   * appends or expects the letter. The millis pattern's single S prints milliseconds at their
   * natural width, so 5 ms gives "5" and 123 ms gives "123".
   */
  public static final String UTC_SECONDS_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'";
  public static final String UTC_MILLIS_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.S'Z'";

  /**
   * Seconds elapsed since EPOCH_START, truncated toward zero. The int cast holds until the count
   * passes Integer.MAX_VALUE, about 68 years after that start.
   */
  public static int secondsSince2015() {
    return (int) ((System.currentTimeMillis() - EPOCH_START) / 1000L);
  }

  /**
   * The argument must use the same 2015 base as secondsSince2015. abs makes times more than a week
   * in the future count as well. The limit is 7 × 24 × 3600 = 604800 seconds, and a difference of
   * exactly that is not older.
   */
  public static boolean isOlderThanWeek(int epochSeconds) {
    return Math.abs(secondsSince2015() - epochSeconds) > 7 * 24 * 3600;
  }

  /**
   * Builds a new formatter on each call in the device's default zone; a null date gives "" rather
   * than an exception.
   */
  public static String formatDateWithPattern(Date date, String pattern) {
    if (date == null) {
      return "";
    }
    SimpleDateFormat df = new SimpleDateFormat(pattern);
    return df.format(date);
  }
  /**
   * Null or empty input gives null. Any failure also gives null, including a bad pattern thrown by
   * the constructor, because every Exception is caught and only printed. parse stops at the end of
   * the pattern, so trailing characters after a matching prefix are ignored.
   */
  public static Date parseDate(String dateStr, String pattern) {
    if (TextUtils.isEmpty(dateStr)) {
      return null;
    }
    try {
      SimpleDateFormat df = new SimpleDateFormat(pattern);
      return df.parse(dateStr);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @Nullable
  public static String formatTimeAgo(@Nullable long chatTime) {
    // Age of the given time in milliseconds. A time in the future gives a negative age, which
    // takes the first branch. Example: an age of 150000 ms fails the one-minute test and gives
    // 150000 / 60 / 1000 = 2 followed by the minutes suffix.
    long curTime = System.currentTimeMillis() - chatTime;
    if (curTime < 60 * 1000) {
      return "刚刚";
    }
    if (curTime < 60 * 60 * 1000) {
      return curTime / 60 / 1000 + "分钟前";
    }
    // Below 86400000 ms the age is shown in whole hours, truncated: 5400000 ms (90 minutes) gives
    // 1. The cast through int only narrows a count that is already below 24 here.
    if (curTime < DateUtil.dayMillis()) {
      return (long) (int) (curTime / 60 / 60 / 1000) + "小时前";
    }
    // A day or more old falls back to yyyy-MM-dd of the time itself in the local zone, and that
    // call is subject to formatOrDefault's cutoff.
    return formatDate(chatTime);
  }

  /**
   * Local midnight on 1 January 2015, fixed when the class is initialized, so it follows the
   * default zone at that moment. secondsSince2015 and isOutOfRange both measure against it.
   */
  public static final long EPOCH_START = dateMillis(2015, 1, 1);

  public static String currentTimeString() {
    Calendar auxCalendar = Calendar.getInstance();
    auxCalendar.setTimeZone(TimeZone.getDefault());
    int hour = auxCalendar.get(Calendar.HOUR_OF_DAY);
    int minutes = auxCalendar.get(Calendar.MINUTE);
    // The hour is not padded but minutes are: 9 h 5 min gives "9:05", and 14 h 30 min gives
    // "14:30".
    return hour + ":" + (minutes >= 10 ? "" + minutes : "0" + minutes);
  }

  /**
   * Formats in the device's default zone with a new formatter on each call. Any value below the
   * current time counted in seconds returns defaultValue unformatted, so 0, negative values and
   * past timestamps counted in seconds all give the default.
   */
  public static String formatOrDefault(long epochMillis, String pattern, String defaultValue) {
    if (epochMillis < System.currentTimeMillis() / 1000) {
      return defaultValue;
    }
    SimpleDateFormat df = new SimpleDateFormat(pattern);
    return df.format(new Date(epochMillis));
  }

  /**
   * Uses the same cutoff as the pattern overload, but the caller's formatter is used as is, with
   * whatever zone it carries. The fixed-format helpers pass the shared fields below through here.
   */
  public static String formatOrDefault(long epochMillis, SimpleDateFormat format, String defaultValue) {
    if (epochMillis < System.currentTimeMillis() / 1000) {
      return defaultValue;
    }
    return format.format(new Date(epochMillis));
  }

  public static long parseUtcTime(String time) {
    if (time == null || time.isEmpty()) {
      return 0;
    }
    // The 'Z' is dropped, and a "+hh:mm" or "-hh:mm" suffix after the time is cut off and applied
    // to the result, which is otherwise read as UTC. parse stops after the seconds field, so
    // trailing text such as fractions is ignored rather than failing.
    time = time.replace("Z", "");
    long offsetMillis = 0;
    int tIndex = time.indexOf('T');
    // Takes the later of the last '+' and the last '-'. Dashes in the date part lie before the T
    // and fail the next test, so only an offset written after the time is taken.
    int signIndex = Math.max(time.lastIndexOf('+'), time.lastIndexOf('-'));
    if (tIndex >= 0 && signIndex > tIndex) {
      offsetMillis = parseOffsetMillis(time.substring(signIndex));
      time = time.substring(0, signIndex);
    }
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    try {
      // Example: "2020-05-01T10:00:00+08:00" reads 10:00 as UTC and subtracts the eight-hour
      // offset, giving 02:00 UTC. A failed parse is printed and gives 0.
      return formatter.parse(time).getTime() - offsetMillis;
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Reads a "+hh:mm", "+hhmm" or "+hh" suffix whose first character is the sign. Example: "-05:30"
   * gives the digits "0530", which is 5 hours and 30 minutes, so the result is -(5 × 60 + 30) ×
   * 60000 = -19800000. A sign with no digits after it, or with non-digits, makes parseInt fail,
   * and the offset becomes 0.
   */
  private static long parseOffsetMillis(String offset) {
    String digits = offset.substring(1).replace(":", "");
    try {
      int hours = Integer.parseInt(digits.substring(0, Math.min(2, digits.length())));
      // Only the two characters after the hours are read as minutes; anything beyond the fourth
      // digit is ignored.
      int minutes = digits.length() > 2 ? Integer.parseInt(digits.substring(2, Math.min(4, digits.length()))) : 0;
      long millis = (hours * 60L + minutes) * 60000L;
      return offset.charAt(0) == '-' ? -millis : millis;
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /**
   * The month is 1-based and is shifted for Calendar's 0-based field. clear() comes first so that
   * seconds and milliseconds are zero instead of keeping the current instant's values. The fields
   * are read in the default zone.
   */
  public static long dateTimeMillis(int year, int month, int day, int hour, int minute) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.set(year, month - 1, day, hour, minute);
    return calendar.getTime().getTime();
  }

  /**
   * Days in the month containing the instant, times a fixed 86400000 ms per day: a 30-day month
   * gives 2592000000.
   */
  public static long monthDurationMillis(long anyDayOfMonth) {
    return getDaysInMonthOfCalendar(anyDayOfMonth) * dayMillis();
  }

  public static long weekMillis() {
    return dayMillis() * 7;
  }

  /**
   * Local midnight of a 1-based date; clear() leaves hour, minute, second and millisecond at zero.
   * The lenient Calendar carries overflow, so (2024, 2, 30) gives 1 March. EPOCH_START is built
   * here from (2015, 1, 1), which sets Calendar month 0.
   */
  public static long dateMillis(int year, int month, int day) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.set(year, month - 1, day);
    return calendar.getTime().getTime();
  }

  /**
   * Converts milliseconds to whole seconds counted from TIME_BASE_MILLIS. The division truncates
   * toward zero, so a time 1500 ms before the base gives -1, not -2.
   */
  public static long toRelativeSeconds(long epochMillis) {
    return (epochMillis - 1483200000000L) / 1000L;
  }

  /**
   * Inverse of toRelativeSeconds to the second only: milliseconds dropped there are not restored.
   */
  public static long fromRelativeSeconds(long serviceTime) {
    return serviceTime * 1000L + 1483200000000L;
  }

  /**
   * The 1000L literal widens the int before the multiply, so large second counts do not overflow
   * int.
   */
  public static long fromRelativeSeconds(int serviceTime) {
    return serviceTime * 1000L + 1483200000000L;
  }

  /**
   * A fixed 24 hours. Adding it keeps the same local time of day only when no DST change falls in
   * between.
   */
  public static long dayMillis() {
    return 86400000L;
  }

  /**
   * Counts whole 24-hour periods from start to end, truncated: a 36-hour span gives 1. A start
   * after the end gives 0 rather than a negative count.
   */
  public static int daysBetween(long startMillis, long endMillis) {
    if (startMillis > endMillis) {
      return 0;
    }
    return (int) ((endMillis - startMillis) / dayMillis());
  }

  /**
   * Returns the last millisecond of the given 1-based local date: midnight of the next day minus
   * 1. Adding the day through Calendar carries across month and year ends, so 31 December ends
   * just before 1 January of the next year.
   */
  public static long dateMillisInZone(int year, int month, int day) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.set(year, month - 1, day);
    calendar.add(Calendar.DAY_OF_MONTH, 1);
    return calendar.getTime().getTime() - 1;
  }

  public static long dateMillisInZone(int year, int month, int day, String zone) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    // Here the month goes to Calendar unchanged, so callers pass it 0-based, unlike the other date
    // builders in this class.
    calendar.set(year, month, day);
    // The zone is set after the fields but before getTime computes the instant, so the fields are
    // read in that zone. A null or empty zone falls back to GMT+8:00.
    calendar.setTimeZone(TimeZone.getTimeZone(TextUtils.isEmpty(zone) ? "GMT+8:00" : zone));
    return calendar.getTime().getTime();
  }

  /**
   * Local midnight on the 1st of the 1-based month.
   */
  public static long monthStartMillis(int year, int month) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.set(year, month - 1, 1);
    return calendar.getTime().getTime();
  }

  /**
   * Last millisecond of the 1-based month, one before the start of the next. For December, add
   * carries into January of the next year.
   */
  public static long endOfMonthMillis(int year, int month) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.set(year, month - 1, 1);
    calendar.add(Calendar.MONTH, 1);
    return calendar.getTime().getTime() - 1;
  }

  /**
   * After clear() every other field is at its default, so setting only YEAR gives local midnight
   * on 1 January of that year.
   */
  public static long yearStartMillis(int year) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.set(Calendar.YEAR, year);
    return calendar.getTimeInMillis();
  }

  public static long yearEndMillis(int year) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.set(Calendar.YEAR, year);
    // roll changes the day without carrying into YEAR, so moving back from day 1 wraps to the last
    // day of the same year. The result is midnight at the start of 31 December, not its last
    // millisecond as endOfYear gives.
    calendar.roll(Calendar.DAY_OF_YEAR, -1);
    return calendar.getTimeInMillis();
  }

  /**
   * Counts days by stepping to the first of the next month and then back one hour, which lands on
   * this month's last day at 23:00. Example: (2024, 2) goes to 1 March 00:00, then to 29 February
   * 23:00, giving 29.
   */
  public static int daysInMonth(int year, int month) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.set(year, month - 1, 1, 0, 0, 0);
    calendar.add(Calendar.MONTH, 1);
    calendar.add(Calendar.HOUR_OF_DAY, -1);
    return calendar.get(Calendar.DAY_OF_MONTH);
  }

  /**
   * Inclusive count of calendar months from the start's local month to the end's: January to March
   * of one year gives 3, and the same month gives 1. DateParts yields zeros for values under
   * formatOrDefault's cutoff, so such an input counts from year 0.
   */
  public static int monthsBetween(long startMillis, long endMillis) {
    DateParts startPart = DateParts.fromMillis(startMillis);
    DateParts endPart = DateParts.fromMillis(endMillis);
    return (endPart.year - startPart.year) * 12 + endPart.month - startPart.month + 1;
  }

  /**
   * The value is treated as an instant, giving HH:mm:ss in the local zone, and values below
   * formatOrDefault's cutoff give "".
   */
  public static String formatTimeSeconds(long value) {
    return formatOrDefault(value, TIME_FORMAT, "");
  }

  public static String formatDateRangeStyled(long startMillis, long endMillis, int style) {
    // Both ends must be positive, or the result is "--". Style 1 picks the " 至 " separator, and
    // any other value picks " ~ ".
    if (startMillis > 0 && endMillis > 0) {
      DateParts startPart = DateParts.fromMillis(startMillis);
      DateParts endPart = DateParts.fromMillis(endMillis);
      // When the local days differ within one year, the end is shown as MM.dd HH:mm. When the
      // years differ, the end is shown in full with its year. On the same day only the end's HH:mm
      // is shown. The start is in yyyy.MM.dd HH:mm form in every case.
      if (startPart.year != endPart.year || startPart.month != endPart.month || startPart.day != endPart.day) {
        if (startPart.year == endPart.year) {
          return DateUtil.formatDotDateTimeMinute(startMillis) + (style == 1 ? " 至 " : " ~ ") + DateUtil.formatMonthDayMinuteDot(endMillis);
        }
        return DateUtil.formatDotDateTimeMinute(startMillis) + (style == 1 ? " 至 " : " ~ ") + DateUtil.formatDotDateTimeMinute(endMillis);
      }
      return DateUtil.formatDotDateTimeMinute(startMillis) + (style == 1 ? " 至 " : " ~ ") + DateUtil.formatTimeHourMinute(endMillis);
    }
    return "--";
  }

  public static String formatDateRangeDefault(long startMillis, long endMillis) {
    return formatDateRangeStyled(startMillis, endMillis, 1);
  }

  public static String formatLocalTimeSeconds(long epochMillis) {
    // Only the raw offset is subtracted, without any DST offset. Outside DST the output is the UTC
    // time of day. A duration is below formatOrDefault's cutoff, so only 0 gives "".
    return epochMillis == 0 ? "" : TIME_FORMAT.format(new Date(epochMillis - TimeZone.getDefault().getRawOffset()));
  }

  public static String formatTimeHourMinute(long epochMillis) {
    return formatOrDefault(epochMillis, TIME_MINUTE_FORMAT, "");
  }

  public static String formatClockTime(long epochMillis) {
    return formatOrDefault(epochMillis, TIME_FORMAT, "");
  }

  public static String formatTimeCn(long epochMillis) {
    return formatOrDefault(epochMillis, TIME_CN_FORMAT, "");
  }

  public static String formatTimeMinuteCn(long epochMillis) {
    return formatOrDefault(epochMillis, TIME_MINUTE_CN_FORMAT, "");
  }

  public static String formatTimeMinuteCnLong(long epochMillis) {
    return formatOrDefault(epochMillis, TIME_MINUTE_CN_LONG_FORMAT, "");
  }

  public static String formatMinuteSecond(long epochMillis) {
    return formatOrDefault(epochMillis, MINUTE_SECOND_FORMAT, "");
  }

  public static String formatYear(long epochMillis) {
    return formatOrDefault(epochMillis, YEAR_FORMAT, "");
  }

  /**
   * True for any time after now or before EPOCH_START.
   */
  public static boolean isOutOfRange(long epochMillis) {
    return epochMillis > System.currentTimeMillis() || epochMillis < EPOCH_START;
  }

  public static String formatYearMonthDash(long epochMillis) {
    return formatOrDefault(epochMillis, YEAR_MONTH_FORMAT, "");
  }

  public static String formatYearMonthDot(long epochMillis) {
    return formatOrDefault(epochMillis, YEAR_MONTH_DOT_FORMAT, "");
  }

  public static String formatYearMonthCn(long epochMillis) {
    return formatOrDefault(epochMillis, YEAR_MONTH_CN_FORMAT, "");
  }

  public static String formatDate(long epochMillis) {
    return formatOrDefault(epochMillis, DATE_FORMAT, "");
  }

  public static String formatDateCompact(long epochMillis) {
    return formatOrDefault(epochMillis, DATE_COMPACT_FORMAT, "");
  }

  public static String formatDateSlash(long epochMillis) {
    return formatOrDefault(epochMillis, DATE_SLASH_FORMAT, "");
  }

  public static String formatShortDateMinute(long epochMillis) {
    return formatOrDefault(epochMillis, SHORT_DATE_MINUTE_FORMAT, "");
  }

  public static String formatShortDateSlash(long epochMillis) {
    return formatOrDefault(epochMillis, SHORT_DATE_SLASH_FORMAT, "");
  }

  public static String formatMonthDayCn(long epochMillis) {
    return formatOrDefault(epochMillis, MONTH_DAY_CN_FORMAT, "");
  }

  public static String formatMonthDayTimeCn(long epochMillis) {
    return formatOrDefault(epochMillis, MONTH_DAY_TIME_CN_FORMAT, "");
  }

  public static String formatMonthDayTimeCnLong(long epochMillis) {
    return formatOrDefault(epochMillis, MONTH_DAY_TIME_CN_LONG_FORMAT, "");
  }

  public static String formatMonthDayDash(long epochMillis) {
    return formatOrDefault(epochMillis, MONTH_DAY_DASH_FORMAT, "");
  }

  public static String formatMonthDaySlash(long epochMillis) {
    return formatOrDefault(epochMillis, MONTH_DAY_SLASH_FORMAT, "");
  }

  public static String formatMonthDayMinuteDash(long epochMillis) {
    return formatOrDefault(epochMillis, MONTH_DAY_MINUTE_DASH_FORMAT, "");
  }

  public static String formatMonthDayMinuteCn(long epochMillis) {
    return formatOrDefault(epochMillis, MONTH_DAY_MINUTE_CN_FORMAT, "");
  }

  public static String formatMonthDayMinuteDot(long epochMillis) {
    return formatOrDefault(epochMillis, MONTH_DAY_MINUTE_DOT_FORMAT, "");
  }

  public static String formatMonthDayDot(long epochMillis) {
    return formatOrDefault(epochMillis, MONTH_DAY_DOT_FORMAT, "");
  }

  public static String formatMonthDayInZone(long epochMillis, long status) {
    // Whole days from now until the given time, 0 if it has already passed, choose one of three
    // cancellation prompts, and status sets the thresholds.
    int diffDays = daysBetween(System.currentTimeMillis(), epochMillis);
    // Status up to 2 uses thresholds of 3 and 1 days; status 3 and above uses 5 and 3. Example:
    // status 1 with 2 days left fails this test and matches the next, giving the 50% penalty
    // prompt. A past time gives 0 days and the 100% prompt for either status.
    if ((status <= 2 && diffDays > 3) || (status >= 3 && diffDays > 5)) {
      return "确认取消订单吗？";
    }
    if (((status <= 2 && diffDays <= 3) && diffDays > 1) || (status >= 3 && (diffDays <= 5 && diffDays > 3))) {
      return "取消订单将扣除50%的报名费作为违约金，是否继续？";
    }
    if ((status <= 2 && diffDays <= 1) || (status >= 3 && diffDays <= 3)) {
      return "取消订单将扣除100%的报名费作为违约金，是否继续？";
    }
    return "";
  }

  public static String formatMonthOnly(long epochMillis) {
    return formatOrDefault(epochMillis, MONTH_FORMAT, "");
  }

  public static String formatMonthCn(long epochMillis) {
    return formatOrDefault(epochMillis, MONTH_CN_FORMAT, "");
  }

  public static String formatMonthDashDayInZone(long epochMillis, String zone) {
    return formatInZone(epochMillis, zone, "MM-dd");
  }

  public static String formatMonthDayDotInZone(long epochMillis, String zone) {
    return formatInZone(epochMillis, zone, "MM.dd");
  }

  public static String formatDotDateInZone(long epochMillis, String zone) {
    return formatInZone(epochMillis, zone, "yyyy.MM.dd");
  }

  public static String formatDateInZone(long epochMillis, String zone) {
    return formatInZone(epochMillis, zone, "yyyy-MM-dd");
  }

  public static String formatDateTimeMinuteInZone(long epochMillis, String zone) {
    return formatInZone(epochMillis, zone, "yyyy-MM-dd HH:mm");
  }

  public static String formatDotDateTimeMinuteInZone(long epochMillis, String zone) {
    return formatInZone(epochMillis, zone, "yyyy.MM.dd HH:mm");
  }

  /**
   * Builds a new formatter on each call with the zone applied, so there is no cutoff and 0 and
   * negative values are formatted too. A null or empty zone gives GMT+8:00, and
   * TimeZone.getTimeZone maps an unknown ID to GMT.
   */
  public static String formatInZone(long epochMillis, String zone, String pattern) {
    SimpleDateFormat df = new SimpleDateFormat(pattern);
    df.setTimeZone(TimeZone.getTimeZone(TextUtils.isEmpty(zone) ? "GMT+8:00" : zone));
    return df.format(new Date(epochMillis));
  }

  /**
   * Reads the text in the zone, using GMT+8:00 when the zone is null or empty. A ParseException is
   * printed and gives 0, and text left after the pattern is ignored by parse.
   */
  public static long parseInZone(String value, String zone, String pattern) {
    SimpleDateFormat df = new SimpleDateFormat(pattern);
    df.setTimeZone(TimeZone.getTimeZone(TextUtils.isEmpty(zone) ? "GMT+8:00" : zone));
    try {
      return df.parse(value).getTime();
    } catch (ParseException e) {
      e.printStackTrace();
      return 0;
    }
  }

  public static DateParts toDateParts(long epochMillis) {
    return DateParts.fromMillis(epochMillis);
  }

  /**
   * Builds a suffix for the end of a span from the local year, month and day of both ends. One
   * Calendar is reused: the end's fields are read before setTime moves it to the start.
   */
  public static String relativeDaySuffix(long startMillis, long endMillis) {
    Date startDate = new Date(startMillis);
    Date endDate = new Date(endMillis);
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(endDate);
    int endYear = calendar.get(Calendar.YEAR);
    int endMonth = calendar.get(Calendar.MONTH) + 1;
    int endDay = calendar.get(Calendar.DAY_OF_MONTH);
    calendar.setTime(startDate);
    int startYear = calendar.get(Calendar.YEAR);
    int startMonth = calendar.get(Calendar.MONTH) + 1;
    int startDay = calendar.get(Calendar.DAY_OF_MONTH);
    // A later year, a gap of two or more months, or two or more days within one month gives the
    // end date as "(M月D日)" with unpadded numbers. Example: 1 March to 5 March gives (3月5日). 31
    // December to 1 January also lands here because the year differs.
    if (endYear - startYear >= 1 || (endYear == startYear && endMonth - startMonth > 1) || (endYear == startYear && endMonth == startMonth && endDay - startDay > 1)) {
      return "(" + endMonth + "月" + endDay + "日)";
    }
    // Matches the next day in the same month, or the last day of a month followed by the 1st of
    // the next. daysLeftInMonth gives endDay + days in the start month − startDay, so 31 January
    // to 1 February gives 1 + 31 − 31 = 1. 30 January to 1 February gives 2 and falls through to
    // "".
    if ((endYear == startYear && endMonth == startMonth && endDay - startDay == 1) || (endYear == startYear && endMonth - startMonth == 1 && daysLeftInMonth(startYear, startMonth, endDay, startDay, 0) == 1)) {
      return "(次日)";
    }
    return "";
  }

  public static String formatDateRange(long startMillis, long endMillis) {
    long span = endMillis - startMillis;
    Date startDate = new Date(startMillis);
    Date endDate = new Date(endMillis);
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(endDate);
    int endYear = calendar.get(Calendar.YEAR);
    int endMonth = calendar.get(Calendar.MONTH) + 1;
    int endDay = calendar.get(Calendar.DAY_OF_MONTH);
    calendar.setTime(startDate);
    int startYear = calendar.get(Calendar.YEAR);
    int startMonth = calendar.get(Calendar.MONTH) + 1;
    int startDay = calendar.get(Calendar.DAY_OF_MONTH);
    // The end is shown with its year when the span reaches a later year at or past the same month
    // and day, or spans more than one year. Example: 30 December to 2 January of the next year has
    // a month difference of −11, so it fails every test here.
    if (endYear - startYear > 1 || (endYear > startYear && endMonth - startMonth > 0) || (endYear > startYear && endMonth - startMonth == 0 && endDay - startDay >= 0)) {
      return formatDateTimeMinute(startMillis) + " — " + formatDateTimeMinute(endMillis);
    }
    // Two times on the same local day and under 24 hours apart show only the end's HH:mm.
    // Everything else, including the year-crossing example above, shows the end as MM-dd HH:mm.
    if (endYear == startYear && endMonth == startMonth && endDay - startDay < 1 && span < dayMillis()) {
      return formatDateTimeMinute(startMillis) + " — " + formatTimeHourMinute(endMillis);
    }
    return formatDateTimeMinute(startMillis) + " — " + formatMonthDayMinuteDash(endMillis);
  }

  /**
   * Adds the length of the 1-based month to anchorDay − referenceDay, using the Gregorian leap
   * rule for February. 2024 is divisible by 4 and not by 100, so February has 29 days; 1900 is
   * divisible by 100 and not by 400, so it has 28. Any other month number returns defaultValue.
   */
  private static int daysLeftInMonth(int year, int month, int anchorDay, int referenceDay, int defaultValue) {
    switch (month) {
      case 2: {
        if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
          return anchorDay + 29 - referenceDay;
        }
        return anchorDay + 28 - referenceDay;
      }
      case 4:
      case 6:
      case 9:
      case 11:
        return anchorDay + 30 - referenceDay;
      case 1:
      case 3:
      case 5:
      case 7:
      case 8:
      case 10:
      case 12:
        return anchorDay + 31 - referenceDay;
      default:
        return defaultValue;
    }
  }

  /**
   * Accepts any Number and compares its long value with now, in either direction, against a fixed
   * millisecond limit.
   */
  public static boolean isFarFromNow(Number epochMillis) {
    return Math.abs(System.currentTimeMillis() - epochMillis.longValue()) > 314496000000L;
  }

  /**
   * Shared formatters, each created once with the default zone and locale in effect when the class
   * is initialized. The fixed-format helpers pass them to formatOrDefault, and the public ones can
   * also be handed to parseWithFormat.
   */
  private static final SimpleDateFormat MONTH_CN_FORMAT = new SimpleDateFormat("M月");
  private static final SimpleDateFormat MONTH_FORMAT = new SimpleDateFormat("MM");
  private static final SimpleDateFormat YEAR_FORMAT = new SimpleDateFormat("yyyy");
  private static final SimpleDateFormat YEAR_MONTH_CN_FORMAT = new SimpleDateFormat("yyyy年MM月");
  private static final SimpleDateFormat YEAR_MONTH_FORMAT = new SimpleDateFormat("yyyy-MM");
  private static final SimpleDateFormat YEAR_MONTH_DOT_FORMAT = new SimpleDateFormat("yyyy.MM");
  private static final SimpleDateFormat MONTH_DAY_DASH_FORMAT = new SimpleDateFormat("MM-dd");
  private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
  private static final SimpleDateFormat MONTH_DAY_DOT_FORMAT = new SimpleDateFormat("MM.dd");
  private static final SimpleDateFormat DATE_DOT_FORMAT = new SimpleDateFormat("yyyy.MM.dd");
  public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  public static final SimpleDateFormat DATE_TIME_DOT_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
  private static final SimpleDateFormat DATE_SLASH_FORMAT = new SimpleDateFormat("yyyy/MM/dd");
  private static final SimpleDateFormat DATE_COMPACT_FORMAT = new SimpleDateFormat("yyyyMMdd");
  private static final SimpleDateFormat SHORT_DATE_SLASH_FORMAT = new SimpleDateFormat("yy/MM/dd");
  private static final SimpleDateFormat SHORT_DATE_DASH_FORMAT = new SimpleDateFormat("yy-MM-dd");
  private static final SimpleDateFormat DATE_MINUTE_SLASH_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm");
  private static final SimpleDateFormat DATE_HOUR_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH");
  public static final SimpleDateFormat DATE_MINUTE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
  public static final SimpleDateFormat DATE_HOUR_MINUTE_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
  public static final SimpleDateFormat DATE_MINUTE_DOT_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm");
  private static final SimpleDateFormat DATE_TIME_CN_FULL_FORMAT = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
  private static final SimpleDateFormat DATE_CN_FORMAT = new SimpleDateFormat("yyyy年MM月dd日");
  private static final SimpleDateFormat MONTH_DAY_CN_FORMAT = new SimpleDateFormat("MM月dd日");
  private static final SimpleDateFormat MONTH_DAY_TIME_CN_FORMAT = new SimpleDateFormat("MM月dd日 HH:mm:ss");
  private static final SimpleDateFormat SHORT_DATE_TIME_CN_FORMAT = new SimpleDateFormat("yy年MM月dd日 HH:mm:ss");
  private static final SimpleDateFormat MONTH_DAY_MINUTE_CN_FORMAT = new SimpleDateFormat("MM月dd日 HH:mm");
  private static final SimpleDateFormat DATE_HOUR_MINUTE_CN_FORMAT = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
  private static final SimpleDateFormat TIME_MINUTE_FORMAT = new SimpleDateFormat("HH:mm");
  private static final SimpleDateFormat TIME_MINUTE_CN_FORMAT = new SimpleDateFormat("HH点mm分");
  private static final SimpleDateFormat TIME_MINUTE_CN_LONG_FORMAT = new SimpleDateFormat("HH小时mm分钟");
  private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");
  private static final SimpleDateFormat MINUTE_SECOND_FORMAT = new SimpleDateFormat("mm:ss");
  private static final SimpleDateFormat TIME_CN_FORMAT = new SimpleDateFormat("HH小时 mm分 ss秒");
  private static final SimpleDateFormat MONTH_DAY_TIME_CN_LONG_FORMAT = new SimpleDateFormat("MM月dd日 HH小时 mm分 ss秒");
  private static final SimpleDateFormat MONTH_DAY_MINUTE_DASH_FORMAT = new SimpleDateFormat("MM-dd HH:mm");
  private static final SimpleDateFormat MONTH_DAY_MINUTE_DOT_FORMAT = new SimpleDateFormat("MM.dd HH:mm");
  /**
   * SimpleDateFormat places a parsed two-digit year within 80 years before and 20 years after the
   * formatter's creation.
   */
  public static final SimpleDateFormat COMPACT_TIMESTAMP_FORMAT = new SimpleDateFormat("yyMMddHHmmss");
  public static final SimpleDateFormat SHORT_DATE_MINUTE_FORMAT = new SimpleDateFormat("yy-MM-dd HH:mm");
  public static final SimpleDateFormat MONTH_DAY_SLASH_FORMAT = new SimpleDateFormat("MM/dd");
  private static final SimpleDateFormat FILE_MILLIS_FORMAT = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
  private static final SimpleDateFormat FILE_TIMESTAMP_FORMAT = new SimpleDateFormat("yyyyMMdd_HHmmss");

  public static String formatDateDot(long epochMillis) {
    return formatOrDefault(epochMillis, DATE_DOT_FORMAT, "");
  }

  /**
   * Needs a non-null Date, since getTime is called on it; formatDateWithPattern instead returns ""
   * for null.
   */
  public static String formatDate(Date date) {
    return formatOrDefault(date.getTime(), DATE_FORMAT, "");
  }

  public static String formatDotDateTimeMinute(long epochMillis) {
    return formatOrDefault(epochMillis, DATE_MINUTE_DOT_FORMAT, "");
  }

  public static String formatDateCn(long epochMillis) {
    return formatOrDefault(epochMillis, DATE_CN_FORMAT, "");
  }

  public static String formatDateMinuteCn(long epochMillis) {
    return formatOrDefault(epochMillis, DATE_HOUR_MINUTE_CN_FORMAT, "");
  }

  public static String formatDateTimeCnFull(long epochMillis) {
    return formatOrDefault(epochMillis, DATE_TIME_CN_FULL_FORMAT, "");
  }

  /**
   * Only strings of exactly 12 characters are tried, as yyMMddHHmmss in the default zone. Null
   * input, other lengths and parse failures give 0.
   */
  public static long parseCompactTimestamp(String value) {
    if (value == null || value.length() != 12) {
      return 0;
    }
    try {
      return COMPACT_TIMESTAMP_FORMAT.parse(value).getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * A null format falls back to the shared yyyy-MM-dd formatter. A ParseException is printed and
   * gives 0.
   */
  public static long parseWithFormat(String value, SimpleDateFormat format) {
    long time;
    try {
      time = (format == null ? DATE_FORMAT.parse(value) : format.parse(value)).getTime();
    } catch (ParseException e) {
      e.printStackTrace();
      time = 0;
    }
    return time;
  }

  public static String formatDateTime(long epochMillis) {
    return formatOrDefault(epochMillis, DATE_TIME_FORMAT, "");
  }

  public static String formatDateTimeDot(long epochMillis) {
    return formatOrDefault(epochMillis, DATE_TIME_DOT_FORMAT, "");
  }

  /**
   * Unlike the other parsers, a failed parse leaves date at the moment of the call, so the result
   * is the current time rather than 0.
   */
  public static long parseTimeToMillis(String value, String pattern) {
    SimpleDateFormat sdate = new SimpleDateFormat(pattern);
    Date date = new Date();
    try {
      date = sdate.parse(value);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return date.getTime();
  }

  public static String formatDateMinuteSlash(long epochMillis) {
    return formatOrDefault(epochMillis, DATE_MINUTE_SLASH_FORMAT, "");
  }

  public static String formatShortDateTime(long epochMillis) {
    return formatOrDefault(epochMillis, SHORT_DATE_TIME_CN_FORMAT, "");
  }

  public static String formatShortDate(long epochMillis) {
    return formatOrDefault(epochMillis, SHORT_DATE_DASH_FORMAT, "");
  }

  public static String formatFileMillis(long epochMillis) {
    return formatOrDefault(epochMillis, FILE_MILLIS_FORMAT, "");
  }

  public static String formatFileTimestamp(long epochMillis) {
    return formatOrDefault(epochMillis, FILE_TIMESTAMP_FORMAT, "");
  }

  public static String formatDateHour(long epochMillis) {
    return formatOrDefault(epochMillis, DATE_HOUR_FORMAT, "");
  }

  /**
   * Returns local midnight of the day containing the instant. The fields 1, 2 and 5 are
   * Calendar.YEAR, MONTH and DAY_OF_MONTH; they are read and then set again after clear() drops
   * the time of day. Example: 15:42 on some day gives 00:00:00.000 of that day.
   */
  public static long startOfDay(long epochMillis) {
    Calendar calendar1 = Calendar.getInstance();
    calendar1.clear();
    calendar1.setTimeInMillis(epochMillis);
    int year = calendar1.get(1);
    int month = calendar1.get(2);
    int day = calendar1.get(5);
    calendar1.clear();
    calendar1.set(year, month, day);
    return calendar1.getTime().getTime();
  }

  /**
   * Parses yyyy-MM-dd HH:mm:ss in the default zone. Null, empty or unparsable input gives the
   * current time instead of failing.
   */
  public static long parseDateTimeOrNow(String date) {
    long timeStamp = System.currentTimeMillis();
    if (!TextUtils.isEmpty(date)) {
      try {
        timeStamp = DEFAULT_PARSE_FORMAT.parse(date).getTime();
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
    return timeStamp;
  }

  /**
   * Returns a new Calendar at local midnight of the instant by zeroing the four time fields, so a
   * caller such as formatRelativeDay can move it without affecting anyone else.
   */
  public static Calendar startOfDayCalendar(long epochMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(epochMillis);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar;
  }

  public static int getDayOfMonth(long epochMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.setTimeInMillis(epochMillis);
    return calendar.get(Calendar.DAY_OF_MONTH);
  }

  /**
   * Last millisecond of the local day: the next day's midnight minus 1. On a day with a DST change
   * the span is therefore 23 or 25 hours, not a fixed 86400000.
   */
  public static long endOfDay(long epochMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.setTimeInMillis(epochMillis);
    int year = calendar.get(1);
    int month = calendar.get(2);
    int day = calendar.get(5);
    calendar.clear();
    calendar.set(year, month, day);
    calendar.add(Calendar.DAY_OF_MONTH, 1);
    return calendar.getTime().getTime() - 1;
  }

  public static int getHourOfDay(long epochMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.setTimeInMillis(epochMillis);
    return calendar.get(Calendar.HOUR_OF_DAY);
  }

  public static int getMonth(long epochMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.setTimeInMillis(epochMillis);
    return calendar.get(Calendar.MONTH);
  }

  /**
   * Finds the Monday that starts a Monday–Sunday week. A Sunday is first moved back to Saturday,
   * so setting DAY_OF_WEEK to Monday (2) then resolves within a week that contains the preceding
   * Monday, whether the locale's weeks start on Sunday or Monday. The date is then rebuilt at
   * local midnight. Example: a Sunday gives the Monday six days earlier, and a Wednesday gives the
   * Monday two days earlier.
   */
  public static long startOfWeek(long epochMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.setTimeInMillis(epochMillis);
    if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
      calendar.add(5, -1);
    }
    calendar.set(Calendar.DAY_OF_WEEK, 2);
    int year = calendar.get(1);
    int month = calendar.get(2);
    int day = calendar.get(5);
    calendar.clear();
    calendar.set(year, month, day);
    return calendar.getTime().getTime();
  }

  /**
   * Follows the same steps as startOfWeek but lands on Wednesday (4) of that week at local
   * midnight, so the result can be later than the input: a Monday gives the Wednesday two days
   * ahead. inclusiveWeekCount uses these Wednesday anchors.
   */
  public static long startOfWeekWednesday(long epochMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.setTimeInMillis(epochMillis);
    if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
      calendar.add(5, -1);
    }
    calendar.set(Calendar.DAY_OF_WEEK, 4);
    int year = calendar.get(1);
    int month = calendar.get(2);
    int day = calendar.get(5);
    calendar.clear();
    calendar.set(year, month, day);
    return calendar.getTime().getTime();
  }

  /**
   * Finds the Sunday that ends a Monday–Sunday week and returns its last millisecond. With weeks
   * set to begin on Sunday, any other day is pushed 7 days ahead and then set to the Sunday
   * opening that later week, which is the first Sunday after the input; a Sunday stays put.
   * Example: a Wednesday moves to the next Wednesday, whose week opens with the Sunday four days
   * after the original.
   */
  public static long endOfWeek(long epochMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.setTimeInMillis(epochMillis);
    calendar.setFirstDayOfWeek(Calendar.SUNDAY);
    if (calendar.get(Calendar.DAY_OF_WEEK) != 1) {
      calendar.add(5, 7);
    }
    calendar.set(Calendar.DAY_OF_WEEK, 1);
    int year = calendar.get(1);
    int month = calendar.get(2);
    int day = calendar.get(5);
    calendar.clear();
    calendar.set(year, month, day);
    return calendar.getTime().getTime() + dayMillis() - 1;
  }

  public static long startOfMonth(long epochMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.setTimeInMillis(epochMillis);
    int year = calendar.get(1);
    int month = calendar.get(2);
    calendar.clear();
    calendar.set(year, month, 1);
    return calendar.getTime().getTime();
  }

  /**
   * Moves the instant one calendar month ahead, keeping its day and time of day. A day missing
   * from the next month is clamped to that month's last day, so 31 January 10:00 gives the last
   * day of February at 10:00.
   */
  public static long startOfNextMonth(long epochMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.setTimeInMillis(epochMillis);
    calendar.add(Calendar.MONTH, 1);
    return calendar.getTime().getTime();
  }

  /**
   * Moves one calendar month back by the same rule, so 31 March goes to the last day of February
   * at the same time of day.
   */
  public static long startOfPreviousMonth(long epochMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.setTimeInMillis(epochMillis);
    calendar.add(Calendar.MONTH, -1);
    return calendar.getTime().getTime();
  }

  /**
   * Last millisecond of the instant's local month, one before the 1st of the next month.
   */
  public static long endOfMonth(long epochMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.setTimeInMillis(epochMillis);
    int year = calendar.get(1);
    int month = calendar.get(2);
    calendar.clear();
    calendar.set(year, month, 1);
    calendar.add(Calendar.MONTH, 1);
    return calendar.getTime().getTime() - 1;
  }

  public static long normalizeMillis(long epochMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.setTimeInMillis(epochMillis);
    calendar.add(Calendar.MONTH, 0);
    return calendar.getTime().getTime();
  }

  /**
   * These four steps use fixed 24-hour days, not calendar days, so across a DST change the local
   * time of day shifts by the size of the change.
   */
  public static long addDay(long epochMillis) {
    return epochMillis + dayMillis();
  }

  public static long addWeek(long epochMillis) {
    return epochMillis + dayMillis() * 7;
  }

  public static long subtractDay(long epochMillis) {
    return epochMillis - dayMillis();
  }

  public static long subtractWeek(long epochMillis) {
    return epochMillis - (dayMillis() * 7);
  }

  public static int getYear(long epochMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.setTimeInMillis(epochMillis);
    return calendar.get(Calendar.YEAR);
  }

  public static long startOfYear(long epochMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.setTimeInMillis(epochMillis);
    int year = calendar.get(Calendar.YEAR);
    calendar.clear();
    calendar.set(year, 0, 1);
    return calendar.getTime().getTime();
  }

  public static long endOfYear(long epochMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.setTimeInMillis(epochMillis);
    int year = calendar.get(Calendar.YEAR);
    calendar.clear();
    calendar.set(year + 1, 0, 1);
    return calendar.getTime().getTime() - 1;
  }

  public static int getDayOfYear(long epochMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.setTimeInMillis(epochMillis);
    return calendar.get(Calendar.DAY_OF_YEAR);
  }

  /**
   * Week numbering follows the default locale's first day of week and its minimal days in the
   * first week.
   */
  public static int getWeekOfYear(long epochMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.setTimeInMillis(epochMillis);
    return calendar.get(Calendar.WEEK_OF_YEAR);
  }

  /**
   * Goes through DateParts, so a value under formatOrDefault's cutoff yields year 0 and month 0
   * before daysInMonth. getDaysInMonthOfCalendar reads the fields directly and has no cutoff.
   */
  public static int getDaysInMonth(long epochMillis) {
    DateParts parts = DateParts.fromMillis(epochMillis);
    return DateUtil.daysInMonth(parts.year, parts.month);
  }

  public static int getDaysInMonthOfCalendar(long epochMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.setTimeInMillis(epochMillis);
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    return DateUtil.daysInMonth(year, month + 1);
  }

  /**
   * ISO 1~7 (星期一~星期日)
   */
  public static int getIsoDayOfWeek(long epochMillis) {
    // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Subtracting one gives Monday = 1 through
    // Saturday = 6 and Sunday = 0, which then becomes 7.
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(epochMillis);
    int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
    return day == 0 ? 7 : day;
  }

  /**
   * The output is in UTC with a literal Z and second precision. The long is passed to
   * Format.format, which SimpleDateFormat accepts as epoch milliseconds.
   */
  public static String formatUtcIso(long epochTimestamp) {
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    return formatter.format(epochTimestamp);
  }

  /**
   * Both ends go to local midnight first, so 23:00 one day to 01:00 the next counts as 2 days. abs
   * makes the order of the arguments irrelevant, and two times on the same day give 1.
   */
  public static int inclusiveDayCount(long startMillis, long endMillis) {
    long localStart = startOfDay(startMillis);
    long localEnd = startOfDay(endMillis);
    return (int) (Math.abs(localEnd - localStart) / dayMillis() + 1);
  }

  /**
   * Both ends go to their week's Wednesday anchor, then the count is the whole weeks between them
   * plus one: two times in the same Monday–Sunday week give 1, and adjacent weeks give 2.
   */
  public static int inclusiveWeekCount(long startMillis, long endMillis) {
    long localStart = startOfWeekWednesday(startMillis);
    long localEnd = startOfWeekWednesday(endMillis);
    return (int) (Math.abs(localEnd - localStart) / weekMillis() + 1);
  }

  public static String formatRelativeDay(long epochMillis) {
    Calendar today = DateUtil.todayCalendar();
    long millis = today.getTimeInMillis();
    // Day-of-year 1 is the first day of this year, so thenYearStart is midnight at the start of
    // that day, and earlier days take the full date form below.
    today.set(Calendar.DAY_OF_YEAR, 1);
    long thenYearStart = today.getTimeInMillis();
    // Anything at or after today's local midnight is labeled as today, future times included.
    if (epochMillis >= millis) return "今天";
    // Adding 24 hours reaches midnight only for times from yesterday's midnight on, so this
    // catches all of yesterday. Earlier times in this year show MM月dd日, and older ones show
    // yyyy年MM月dd日; both go through formatOrDefault's cutoff.
    if (epochMillis + 86400000 >= millis) return "昨天";
    if (epochMillis >= thenYearStart) return DateUtil.formatMonthDayCn(epochMillis);
    return DateUtil.formatDateCn(epochMillis);
  }

  /**
   * Both arrays start at Sunday, matching DAY_OF_WEEK − 1 (Sunday 1 gives index 0, Saturday 7
   * gives index 6). shortForm picks the 周 names, and false picks the 星期 names.
   */
  public static String getWeekdayName(long epochMillis, boolean shortForm) {
    String[] shortNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    String[] longNames = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(epochMillis);
    int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
    if (index < 0) {
      index = 0;
    }
    return shortForm ? shortNames[index] : longNames[index];
  }

  public static String getWeekdayName(long epochMillis, String zone, boolean shortForm) {
    String[] shortNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    String[] longNames = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(epochMillis);
    // The zone is set after the time, so the day of week is recomputed in that zone, or in
    // GMT+8:00 when the zone is null or empty. The same instant can therefore fall on a different
    // weekday than in the device zone.
    calendar.setTimeZone(TimeZone.getTimeZone(TextUtils.isEmpty(zone) ? "GMT+8:00" : zone));
    int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
    if (index < 0) {
      index = 0;
    }
    return shortForm ? shortNames[index] : longNames[index];
  }

  public static String formatDateTimeMinute(long epochMillis) {
    return formatOrDefault(epochMillis, DATE_MINUTE_FORMAT, "");
  }

  public static String formatDateHourMinute(long epochMillis) {
    return formatOrDefault(epochMillis, DATE_HOUR_MINUTE_FORMAT, "");
  }

  public static long dateSubtractDays(int year, int month, int day, int daysToSubtract) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.set(year, month - 1, day);
    calendar.add(Calendar.DAY_OF_MONTH, -daysToSubtract);
    return calendar.getTime().getTime();
  }

  public static long dateAddDays(int year, int month, int day, int daysToAdd) {
    return DateUtil.dateSubtractDays(year, month, day, -daysToAdd);
  }

  /**
   * Mutable holder of local date fields with a 1-based month, built by fromMillis. All zeros marks
   * a value that formatOrDefault would not format.
   */
  public static class DateParts {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;

    public DateParts(int year, int month, int day, int hour, int minute, int second) {
      this.year = year;
      this.month = month;
      this.day = day;
      this.hour = hour;
      this.minute = minute;
      this.second = second;
    }

    /**
     * Formats to yyyy_MM_dd_HH_mm_ss in the default zone and splits on the underscores, so each
     * field is parsed from its digits: 14:05:09 on 3 March gives hour 14, minute 5, second 9 and
     * month 3. The empty string returned under the cutoff gives all-zero parts.
     */
    public static DateParts fromMillis(long epochMillis) {
      String formatted = DateUtil.formatOrDefault(epochMillis, "yyyy_MM_dd_HH_mm_ss", "");
      if (formatted.equals("")) {
        return new DateParts(0, 0, 0, 0, 0, 0);
      }
      String[] parts = formatted.split("_");
      int year = Integer.parseInt(parts[0]);
      int month = Integer.parseInt(parts[1]);
      int day = Integer.parseInt(parts[2]);
      int hour = Integer.parseInt(parts[3]);
      int minute = Integer.parseInt(parts[4]);
      int second = Integer.parseInt(parts[5]);
      return new DateParts(year, month, day, hour, minute, second);
    }
  }

  /**
   * The arithmetic is done in int and only the result is widened to long, so it holds while (hours
   * × 60 + minutes) × 60000 fits in Integer.MAX_VALUE, about 596 hours. Example: 1 h 30 min gives
   * 5400000.
   */
  public static long hoursMinutesToMillis(int hours, int minutes) {
    return (hours * 60 + minutes) * 60000;
  }

  /**
   * Sets the zone (GMT+8:00 when null or empty) before the time, then reads the year, 1-based
   * month, day, 24-hour hour, minute and second in that zone.
   */
  public static int[] splitDateFields(long timestamp, String zone) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeZone(TimeZone.getTimeZone(TextUtils.isEmpty(zone) ? "GMT+8:00" : zone));
    calendar.setTimeInMillis(timestamp);
    return new int[]{
        calendar.get(1), // 年
        calendar.get(2) + 1, // 月
        calendar.get(5), // 日
        calendar.get(11), // 时
        calendar.get(12), // 分
        calendar.get(13) // 秒
    };
  }

  /**
   * Returns local midnight of today as a fresh Calendar; formatRelativeDay moves it afterwards.
   */
  public static Calendar todayCalendar() {
    return DateUtil.startOfDayCalendar(System.currentTimeMillis());
  }

  private static final SimpleDateFormat DEFAULT_PARSE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  /** 错误日志文件名中的时间，精确到毫秒 */
  public static String formatErrorLogFileTime(long epochMillis) {
    // These log-name helpers go through formatDateWithPattern with a new formatter, so unlike the
    // formatOrDefault helpers every value, including 0, is formatted in the default zone.
    return formatDateWithPattern(new Date(epochMillis), "yyyy-MM-dd_HH-mm-ss-SSS");
  }

  /** 调试、蓝牙日志文件名中的时间，精确到毫秒 */
  public static String formatLogFileTime(long epochMillis) {
    return formatDateWithPattern(new Date(epochMillis), "yyyyMMdd_HHmmss_SSS");
  }

  /** 性能日志文件名中的时间，精确到毫秒 */
  public static String formatPerformanceLogFileTime(long epochMillis) {
    return formatDateWithPattern(new Date(epochMillis), "yyyyMMdd_HHmmss_SSS");
  }

  /** 用户日志文件名中的时间，精确到毫秒 */
  public static String formatUserLogFileTime(long epochMillis) {
    return formatDateWithPattern(new Date(epochMillis), "yyyyMMdd_HHmmss_SSS");
  }

  /** 日志分段标题中的时间 */
  public static String formatLogHeaderTime(long epochMillis) {
    return formatDateWithPattern(new Date(epochMillis), "yyyy-MM-dd HH:mm:ss.SSS");
  }

  /** 路网文件名中跟在文件 id 后面的时间 */
  public static String formatTrackNetFileTime(long epochMillis) {
    return formatDateWithPattern(new Date(epochMillis), "_yyyyMMddHHmmss");
  }

  public static long getOneDayMillis() {
    return dayMillis();
  }

  /** 所在日（本地时区）0 点的毫秒数 */
  public static long getDayStartTime(long epochMillis) {
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(epochMillis);
    c.set(Calendar.HOUR_OF_DAY, 0);
    c.set(Calendar.MINUTE, 0);
    c.set(Calendar.SECOND, 0);
    c.set(Calendar.MILLISECOND, 0);
    return c.getTimeInMillis();
  }

  /** 所在日（本地时区）最后一毫秒 */
  public static long getDayEndTime(long epochMillis) {
    // Adds a fixed 24 hours to midnight, so on a DST change day this differs from endOfDay, which
    // uses the next calendar midnight.
    return getDayStartTime(epochMillis) + dayMillis() - 1;
  }

  /*
   * The names below are the ones the callers use; each gives the format or value of the helper it
   * calls.
   */

  /** Base of the device and server times kept as seconds (2017-01-01 00:00 GMT+8). */
  public static final long TIME_BASE_MILLIS = 1483200000000L;
  /**
   * Both names hold the same value as TIME_BASE_MILLIS, which toRelativeSeconds and
   * fromRelativeSeconds also write out literally.
   */
  public static final long timeOffset = TIME_BASE_MILLIS;
  public static final long secDiff = TIME_BASE_MILLIS;
  public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

  public static long toSeconds(long epochMillis) {
    return toRelativeSeconds(epochMillis);
  }

  public static long toMillis(int serviceTime) {
    return fromRelativeSeconds(serviceTime);
  }

  public static long toMillis(int year, int month, int day) {
    return dateMillis(year, month, day);
  }

  /** HH:mm */
  public static String formatTime(long epochMillis) {
    return formatTimeHourMinute(epochMillis);
  }

  /** HH:mm in the given zone (an outing's own zone) */
  public static String formatTime(long epochMillis, String zone) {
    // Formats in the zone, or in GMT+8:00 when the zone is null or empty, with no cutoff. The
    // one-argument form instead gives "" for small values.
    return formatInZone(epochMillis, zone, "HH:mm");
  }

  /** yyyy-MM-dd */
  public static String formatDay(long epochMillis) {
    return formatDate(epochMillis);
  }

  public static String millisToDateString(long epochMillis) {
    return formatDate(epochMillis);
  }

  public static String toDateString(long epochMillis) {
    return formatDate(epochMillis);
  }

  public static String getFormatedDateYMD(long epochMillis) {
    return formatDate(epochMillis);
  }

  /** MM-dd */
  public static String formatMonthDay(long epochMillis) {
    return formatMonthDayDash(epochMillis);
  }

  public static String getFormatedDateMDChinese(long epochMillis) {
    return formatMonthDayCn(epochMillis);
  }

  /** yyyy-MM-dd HH:mm */
  public static String formatDateMinute(long epochMillis) {
    return formatDateTimeMinute(epochMillis);
  }

  public static String getFormatedDateYMDHM(long epochMillis) {
    return formatDateTimeMinute(epochMillis);
  }

  public static String formatTrackNameDate(long epochMillis) {
    return formatDateTimeMinute(epochMillis);
  }

  /** yyyy-MM-dd HH:mm:ss */
  public static String getFormatedDateTime(long epochMillis) {
    return formatDateTime(epochMillis);
  }

  public static String getFormatedDataTime(long epochMillis) {
    return formatDateTime(epochMillis);
  }

  public static String getFormatedData(long epochMillis) {
    return formatDateTime(epochMillis);
  }

  public static String formatDisplayTime(long epochMillis) {
    return formatDateTime(epochMillis);
  }

  public static String getFormatedDate(long epochMillis, String pattern, String defaultValue) {
    return formatOrDefault(epochMillis, pattern, defaultValue);
  }

  public static String formatDateDHMSChinese(long epochMillis) {
    return formatDateTimeCnFull(epochMillis);
  }

  /** GPX and KML times: UTC, ISO 8601 */
  public static String formatGpxTime(long epochMillis) {
    return formatUtcIso(epochMillis);
  }

  public static String formatKmlTime(long epochMillis) {
    return formatUtcIso(epochMillis);
  }

  public static String toKmlTime(long epochMillis) {
    return formatUtcIso(epochMillis);
  }

  public static long parseTimeMillis(String time) {
    return parseUtcTime(time);
  }

  /** File names: yyyyMMdd_HHmmss */
  public static String formatFileTime(long epochMillis) {
    return formatFileTimestamp(epochMillis);
  }

  public static String formatTimestamp(long epochMillis) {
    return formatFileTimestamp(epochMillis);
  }

  public static String formatCommentTime(long epochMillis) {
    return formatTimeAgo(epochMillis);
  }

  public static long getTimeMillis(int year, int month, int day, int hour, int minute) {
    return dateTimeMillis(year, month, day, hour, minute);
  }

  public static long getTimeMillis(int year, int month, int day) {
    return dateMillis(year, month, day);
  }

  public static long getDayBeginTime(int year, int month, int day) {
    return dateMillis(year, month, day);
  }

  public static DateParts getDateParts(long epochMillis) {
    return toDateParts(epochMillis);
  }

  public static DateParts getParts(long epochMillis) {
    return toDateParts(epochMillis);
  }

  /** year, month (1-based), day, hour, minute, second in the zone */
  public static int[] getDateParts(long epochMillis, String zone) {
    return splitDateFields(epochMillis, zone);
  }

  public static int[] splitDate(long epochMillis) {
    // An empty zone makes splitDateFields use GMT+8:00, not the device's zone.
    return splitDateFields(epochMillis, "");
  }

  public static int[] getYearMonth(long epochMillis, String zone) {
    int[] fields = splitDateFields(epochMillis, zone);
    // Keeps the year and the 1-based month from the zone's fields.
    return new int[]{fields[0], fields[1]};
  }

  public static String getWeekDay(long epochMillis, String zone, boolean shortForm) {
    return getWeekdayName(epochMillis, zone, shortForm);
  }

  public static int getHour(long epochMillis) {
    return getHourOfDay(epochMillis);
  }

  public static long parseTime(String value, String zone, String pattern) {
    return parseInZone(value, zone, pattern);
  }

  public static long parseDateTime(String value, String zone, String pattern) {
    return parseInZone(value, zone, pattern);
  }

  public static long parseDateToMillis(String value, String zone, String pattern) {
    return parseInZone(value, zone, pattern);
  }

  public static long dateStringToMillis(String value, String pattern) {
    return parseTimeToMillis(value, pattern);
  }

  public static long parseToMillis(String value, String pattern) {
    return parseTimeToMillis(value, pattern);
  }

  /** yyyy-MM-dd of the time in the zone */
  public static String getDateByTimeZone(long epochMillis, String zone) {
    return formatDateInZone(epochMillis, zone);
  }

  /** Start of the day the time falls on, in the zone */
  public static long toDayMillis(long epochMillis, String zone) {
    // Formats the day in the zone, then parses that text back in the same zone, giving that day's
    // midnight there. A null or empty zone means GMT+8:00 for both steps, and a parse failure
    // gives 0.
    return parseInZone(formatInZone(epochMillis, zone, "yyyy-MM-dd"), zone, "yyyy-MM-dd");
  }

  public static long toDayStart(long epochMillis) {
    return startOfDay(epochMillis);
  }

  public static long getStartOfDay(long epochMillis) {
    return startOfDay(epochMillis);
  }

  public static long toStartOfDay(long epochMillis) {
    return startOfDay(epochMillis);
  }

  public static long getDayStart(long epochMillis) {
    return startOfDay(epochMillis);
  }

  public static long getDayBeginMillis(long epochMillis) {
    return startOfDay(epochMillis);
  }

  public static long toDayKey(long epochMillis) {
    return startOfDay(epochMillis);
  }

  public static long dayKey(long epochMillis) {
    return startOfDay(epochMillis);
  }

  public static long getEndOfDay(long epochMillis) {
    return endOfDay(epochMillis);
  }

  public static long getDayEndMillis(long epochMillis) {
    return endOfDay(epochMillis);
  }

  /** The date as the number yyyyMMdd, so later days compare greater */
  public static int toDateValue(long epochMillis) {
    // For example, 9 March 2024 gives 20240309. A value under formatOrDefault's cutoff gives ""
    // and therefore 0.
    String text = formatDateCompact(epochMillis);
    return text.isEmpty() ? 0 : Integer.parseInt(text);
  }

  public static int getDayValue(long epochMillis) {
    return toDateValue(epochMillis);
  }

  public static long getDayMillis() {
    return dayMillis();
  }

  public static long getMillisPerDay() {
    return dayMillis();
  }

  public static long oneDayMillis() {
    return dayMillis();
  }

  /** Offset of the device's time zone from UTC now, in whole hours */
  public static int getTimeZoneOffset() {
    // Uses getOffset at the current time, so any DST in effect now is included. The int division
    // truncates toward zero, so +5:30 gives 5 and −3:30 gives −3.
    return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000);
  }

  /**
   * Time of a Beidou card position: 12 hex digits, one byte each for year (from 2000), month, day,
   * hour, minute and second, in UTC. 0 when it can't be read.
   */
  public static long parseTimeHex(String timeHex) {
    // Shorter input gives 0. Longer strings are accepted, and only their first 12 characters are
    // read.
    if (timeHex == null || timeHex.length() < 12) {
      return 0;
    }
    try {
      int[] v = new int[6];
      for (int i = 0; i < 6; i++) {
        v[i] = Integer.parseInt(timeHex.substring(i * 2, i * 2 + 2), 16);
      }
      Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
      c.clear();
      // The month is shifted to Calendar's 0-based field, and the lenient Calendar rolls
      // out-of-range values over rather than failing. Example: "180102030405" gives year 2000 +
      // 0x18 = 2024, 2 January, at 03:04:05 UTC.
      c.set(2000 + v[0], v[1] - 1, v[2], v[3], v[4], v[5]);
      return c.getTimeInMillis();
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /** One minute: the step that splits imported tracks at time gaps and pads photo matching */
  public static long oneMinuteMillis() {
    return 60 * 1000L;
  }

  public static long timeOfDayMillis(int hourOfDay, int minute) {
    return hoursMinutesToMillis(hourOfDay, minute);
  }

  public static long getMonthStart(long epochMillis) {
    return startOfMonth(epochMillis);
  }

  public static long getMonthEnd(long epochMillis) {
    return endOfMonth(epochMillis);
  }

  public static long getWeekStart(long epochMillis) {
    return startOfWeek(epochMillis);
  }

  public static long getWeekEnd(long epochMillis) {
    return endOfWeek(epochMillis);
  }

  public static long getYearStartTime(int year) {
    return yearStartMillis(year);
  }

  public static long getYearStartMillis(int year) {
    return yearStartMillis(year);
  }

  public static long getYearStart(int year) {
    return yearStartMillis(year);
  }

  public static long getYearEndTime(int year) {
    return yearEndMillis(year);
  }

  public static long getYearEndMillis(int year) {
    return yearEndMillis(year);
  }

  public static long getYearEnd(int year) {
    return yearEndMillis(year);
  }

  public static Calendar getTodayStart() {
    return todayCalendar();
  }

  /** A time in the future or before 2015 cannot be a real record time */
  public static boolean isInvalidTimestamp(long epochMillis) {
    return isOutOfRange(epochMillis);
  }

  public static boolean isDateAbnormal(long epochMillis) {
    return isOutOfRange(epochMillis);
  }

  public static int getDaysInMonth(int year, int month) {
    return daysInMonth(year, month);
  }

  /** yyyyMMdd in the zone */
  public static String formatDateCompact(long epochMillis, String zone) {
    return formatInZone(epochMillis, zone, "yyyyMMdd");
  }

  /** yyyy-MM-dd HH:mm in the outing's zone */
  public static String formatStartTime(long epochMillis, String zone) {
    return formatDateTimeMinuteInZone(epochMillis, zone);
  }

  public static String formatSpanSuffix(long startMillis, long endMillis) {
    return relativeDaySuffix(startMillis, endMillis);
  }

  public static String getDateStr(long epochMillis) {
    return formatDate(epochMillis);
  }

  public static String getCurrentTimeStr() {
    return currentTimeString();
  }

  public static Calendar getCalendar(long epochMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(epochMillis);
    return calendar;
  }

  public static long dayStartMillis(long epochMillis) {
    return startOfDay(epochMillis);
  }

  /** yyyy.MM.dd HH:mm */
  public static String formatDateMinuteDot(long epochMillis) {
    return formatDotDateTimeMinute(epochMillis);
  }

  /**
   * Formats in the zone with no cutoff, so 0 is formatted too, and a null or empty zone gives
   * GMT+8:00.
   */
  public static String formatDateOrDefault(long epochMillis, String zone, String pattern) {
    return formatInZone(epochMillis, zone, pattern);
  }

  /** yyyyMMdd */
  public static String formatFileDate(long epochMillis) {
    return formatDateCompact(epochMillis);
  }

  public static String format_yyyyMMdd(long epochMillis) {
    return formatDate(epochMillis);
  }

  public static String getDateString(long epochMillis) {
    return formatDate(epochMillis);
  }

  public static String getDateTimeString(long epochMillis) {
    return formatDateTime(epochMillis);
  }

  public static int getDay(long epochMillis) {
    return getDayOfMonth(epochMillis);
  }

  public static String getFormatedDateMD1(long epochMillis) {
    return formatMonthDayDash(epochMillis);
  }

  public static String formatMonth(long epochMillis) {
    return formatYearMonthCn(epochMillis);
  }

  /** yyyy-MM-dd HH:mm in the outing's zone */
  public static String formatEndTime(long epochMillis, String zone) {
    // Uses the same format as formatStartTime, in the given zone, or in GMT+8:00 when the zone is
    // null or empty.
    return formatDateTimeMinuteInZone(epochMillis, zone);
  }
}
