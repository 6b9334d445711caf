/*
 * Formats track values for display: altitude, pace, calories, date ranges, distance, durations,
 * speed and steps. Most methods return the number text and its unit, switching to w units (ten
 * thousand) or changing the number of decimals as values grow. Rounding goes through
 * getRoundHalfUpString or getRoundDownString, which delegate to NumUtil. Durations are first
 * rounded to whole seconds by getRoundSecond, then split into hours, minutes and seconds by
 * getHMS.
 */
package com.evrorel.common;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 计步 时间 配速 速度 距离
 */
public class DataShowUtil {
	public static String[] getAltitudeString(double altitude) {
		return new String[] { getRoundHalfUpString((double) altitude, 0), "m" };
	}

	/**
	 * 传入:m/s
	 */
	public static String[] getAveragePaceString(float speed, int numDot) {
		// Converts m/s to km/h (1 m/s = 3.6 km/h) before the pace is worked out.
		speed *= 3.6f;
		return getAveragePaceStringFromKmh(speed, numDot);
	}

	public static String[] getAveragePaceStringFromKmh(float speed, int numDot) {
		String speedStr = "";

		// Pace in min/km is 60 divided by km/h, so 12 km/h gives 5.0. A zero or negative speed
		// returns "0" instead of dividing by zero.
		if (speed > 0) {
			if (numDot > 0) {
				speedStr = getRoundHalfUpString(60.0f / speed, numDot);
			} else {
				speedStr = "" + (60.0f / speed);
			}
		} else {
			speedStr = "0";
		}

		return new String[] { speedStr, "min/km" };
	}

	public static String[] getCalsString(double number) {
		// 1,234,567 kcal gives 123.46 wkcal and 123,456 gives 12.3 wkcal. Values under 1000 keep
		// one decimal in kcal, and 1000 to 9999 show whole kcal.
		if (number >= 10000 * 100) {
			return new String[] { getRoundHalfUpString(number / 10000, 2), "wkcal" };
		} else if (number >= 10000 * 10 && number < 10000 * 100) {
			return new String[] { getRoundHalfUpString(number / 10000, 1), "wkcal" };
		} else if (number >= 10000 && number < 10000 * 10) {
			return new String[] { getRoundHalfUpString(number / 10000, 0), "wkcal" };
		} else if (number >= 1000 && number < 10000) {
			return new String[] { getRoundHalfUpString(number, 0), "kcal" };
		} else {
			return new String[] { getRoundHalfUpString(number, 1), "kcal" };
		}
	}

	public static String getDateRange(long startTime, long endTime) {
		// Both times are formatted in the default time zone and split at the space into date and
		// time. When the dates match, the end date is left out.
		String[] starts = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(startTime)).split(" ");
		String[] ends = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(endTime)).split(" ");

		if (starts[0].equals(ends[0])) {
			return starts[0] + " " + starts[1] + " ~ " + ends[1];
		} else {
			return starts[0] + " " + starts[1] + " ~ " + ends[0] + " " + ends[1];
		}
	}

	public static String[] getDistanceString(double distance) {
		// Below 10,000 km, the distance is shown in kilometres truncated to two decimals, so
		// 1234.9 m gives 1.23 km. Longer distances are shown in units of ten thousand km.
		if (distance < 10000 * 1000) {
			return new String[] { getRoundDownString(distance / 1000, 2), "km" };
		} else {
			return new String[] { getRoundDownString(distance / 1000 / 10000, 2), "wkm" };
		}
	}

	public static int[] getHMS(long millisecond) {
		int second = getRoundSecond(millisecond);

		// Because of the rounding, under 500 ms gives all zeros. For example, 3,725,600 ms rounds
		// to 3726 s, which splits into 1 h, 2 min and 6 s.
		if (second == 0) {
			return new int[] { 0, 0, 0 };
		} else {
			int hour = second / (60 * 60);
			second = second - hour * 60 * 60;

			int minute = second / 60;
			second = second - minute * 60;

			return new int[] { hour, minute, second };
		}
	}

	public static String getRoundDownString(double number, int numDot) {
		if (numDot == 0) {
			return "" + NumUtil.decimalRoundDownToInt(number);
		} else {
			return "" + NumUtil.roundDown(number, numDot);
		}
	}

	public static String getRoundHalfUpString(double number, int numDot) {
		if (numDot == 0) {
			return "" + NumUtil.decimalRoundHalfUpToInt(number);
		} else {
			return "" + NumUtil.roundHalfUp(number, numDot);
		}
	}

	public static int getRoundSecond(long millisecond) {
		int second = (int) (millisecond / 1000);

		int left = (int) (millisecond % 1000);

		// Half a second or more rounds up, so 1500 ms gives 2 and 1499 ms gives 1.
		if (left >= 500) {
			second++;
		}

		return second;
	}

	public static String[] getSpeedString(float speed) {
		speed *= 3.6f;
		return getSpeedStringFromKmh(speed);
	}

	public static String[] getSpeedStringFromKmh(float speed) {
		// Decimal places shrink as speed grows: two below 1 km/h, one below 100 km/h, and none
		// above that.
		if (speed < 1) {
			return new String[] { getRoundHalfUpString(speed, 2), "km/h" };
		} else if (speed >= 1 && speed < 100) {
			return new String[] { getRoundHalfUpString(speed, 1), "km/h" };
		} else {
			return new String[] { getRoundHalfUpString(speed, 0), "km/h" };
		}
	}

	/**
	 * 步数达到1万时以“w”（万）为单位显示，步数越多保留的小数位越少。
	 */
	public static String getStepString(int stepCount) {
		// 1,234,567 steps gives 123w, 123,456 gives 12.3w and 12,345 gives 1.23w. Counts below
		// 10,000 are shown as they are.
		if (stepCount >= 10000 * 100) {
			return getRoundHalfUpString(stepCount / (double) 10000, 0) + "w";
		} else if (stepCount >= 10000 * 10 && stepCount < 10000 * 100) {
			return getRoundHalfUpString((double) stepCount / 10000, 1) + "w";
		} else if (stepCount >= 10000 && stepCount < 10000 * 10) {
			return getRoundHalfUpString((double) stepCount / 10000, 2) + "w";
		} else {
			return "" + stepCount;
		}
	}

	/**
	 * @return HH MM SS
	 */
	public static int[] getTimeHHMMSS(long millisecond) {
		return getHMS(millisecond);
	}

	/**
	 * 时间格式 00:55:51<br>
	 * 总时间超过99小时显示为整数小时（向下取整），如 120h。
	 */
	public static String getTimeString(long millisecond) {
		int[] times = getTimeHHMMSS(millisecond);
		// Any duration under half a second rounds to zero and shows as 00:00:00.
		if (times[0] == 0 && times[1] == 0 && times[2] == 0) {
			return "00:00:00";
		} else {
			if (times[0] > 99) {
				return getRoundDownString(times[0] + (double) times[1] / 60 + (double) times[2] / 3600, 0) + "h";
			} else {
				// Each field is zero-padded to two digits; here the hours are at most 99.
				return String.format("%02d", times[0]) + ":" + String.format("%02d", times[1]) + ":"
						+ String.format("%02d", times[2]);
			}
		}
	}
}
