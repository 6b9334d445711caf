/*
 * Rounds doubles and floats through BigDecimal, either half-up or toward zero, to a number of
 * decimals or to an int. The BigDecimal is built from the number's decimal text, so 2.675 rounds
 * half-up to 2.68 instead of following its binary value.
 */
package com.evrorel.common;

import java.math.BigDecimal;

public class NumUtil {

	/**
	 * 四舍五入 double -> int
	 */
	public static int decimalRoundHalfUpToInt(double number) {
		BigDecimal result = BigDecimal.valueOf(number);

		// ROUND_HALF_UP rounds .5 away from zero, so 2.5 gives 3 and -2.5 gives -3.
		return result.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
	}

	/**
	 * 向下截取到 numDot 位小数 double
	 */
	public static double roundDown(double number, int numDot) {
		// ROUND_DOWN truncates toward zero: 1.239 at two decimals gives 1.23, and -1.239 gives
		// -1.23.
		return new BigDecimal(String.valueOf(number)).setScale(numDot, BigDecimal.ROUND_DOWN).doubleValue();
	}

	/**
	 * 四舍五入到 numDot 位小数 double
	 */
	public static double roundHalfUp(double number, int numDot) {
		return new BigDecimal(String.valueOf(number)).setScale(numDot, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 四舍五入 float -> int
	 */
	public static int decimalRoundHalfUpToInt(float number) {
		// Float.toString keeps the short float text, so 0.1f stays 0.1 instead of its widened
		// double value.
		BigDecimal result = new BigDecimal("" + number);

		return result.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
	}

	/**
	 * 向下截取到 numDot 位小数 float
	 */
	public static double roundDown(float number, int numDot) {
		return new BigDecimal(String.valueOf(number)).setScale(numDot, BigDecimal.ROUND_DOWN).doubleValue();
	}

	/**
	 * 四舍五入到 numDot 位小数 float
	 */
	public static double roundHalfUp(float number, int numDot) {
		return new BigDecimal(String.valueOf(number)).setScale(numDot, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 只取其整数部分。
	 */
	public static int decimalRoundDownToInt(double number) {
		// The cast truncates toward zero, so -1.7 gives -1. Values outside the int range clamp to
		// the int limits, and NaN gives 0.
		return (int) number;
	}

	/**
	 * 只取其整数部分。
	 */
	public static int decimalRoundDownToInt(float number) {
		return (int) number;
	}
}
