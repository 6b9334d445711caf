/*
 * Converts between float and double, rounds them to whole numbers or to a set number of decimal
 * places, and turns strings into float or double without throwing. All rounding goes through a
 * BigDecimal built from the decimal text of the value, so ties are judged on the digits a user
 * would see. The string parsers accept an optional leading minus, digits and one point, pass
 * exponent forms to the platform parser, and return a caller-given default on anything else,
 * logging any exception; getNumFromChar supplies each digit's value.
 */
package com.pelbevik.evrorel.tools.utils;

import java.math.BigDecimal;

/**
 * 数值相关工具类
*
 */
public class NumUtil {
	/**
	 * float转double
	 */
	public static double floatToDouble(float f) {
		// Going through the decimal text keeps the short form of the float: 0.1f becomes 0.1,
		// where a plain widening cast would give 0.10000000149011612.
		return Double.parseDouble(String.valueOf(f));
	}

	/**
	 * double转float
	 */
	public static float doubleToFloat(double d) {
		return (float) d;
	}

	/**
	 * float取整\n
	 * 十进制数 n 向下舍入到整数部分的最接近的一位。 如果 n 小于 0，则向上舍入到整数部分的第一个非零数位。
	 */
	public static int decimalRoundDownToInt(float foat) {
		// The cast drops the fraction toward zero, so 2.7 gives 2 and -2.7 gives -2; NaN gives 0
		// and values out of range clamp to the int limits.
		int result = (int) foat;
		return result;
	}

	/**
	 * double取整\n
	 * 十进制数 n 向下舍入到整数部分的最接近的一位。 如果 n 小于 0，则向上舍入到整数部分的第一个非零数位。
	 */
	public static int decimalRoundDownToInt(double d) {
		int result = (int) d;
		return result;
	}

	/**
	 * float四舍五入取整
	 */
	public static int decimalRoundHalfUpToInt(float foat) {
		// String concatenation runs Float.toString, so BigDecimal sees the displayed digits: 2.5f
		// gives 3 and -2.5f gives -3, because HALF_UP rounds ties away from zero. NaN or infinity
		// produce text BigDecimal cannot parse, so they throw NumberFormatException.
		BigDecimal bd = new BigDecimal(foat + "");
		return bd.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
	}

	/**
	 * double四舍五入取整
	 */
	public static int decimalRoundHalfUpToInt(double d) {
		return BigDecimal.valueOf(d).setScale(0, BigDecimal.ROUND_HALF_UP)
				.intValue();
	}

	/**
	 * 十进制数四舍五入
	 * 
	 * @param foat
	 * @param decimaldigits 保留的小数位数
	 * @return
	 */
	public static float roundHalfUp(float foat, int decimaldigits) {
		BigDecimal bd = new BigDecimal(foat + "");
		return bd.setScale(decimaldigits, BigDecimal.ROUND_HALF_UP)
				.floatValue();
	}

	/**
	 * 十进制数四舍五入
	 * 
	 * @param d
	 * @param decimaldigits 保留的小数位数
	 * @return
	 */
	public static double roundHalfUp(double d, int decimaldigits) {
		// Building from Double.toString matters here: 1.005 with 2 digits gives 1.01, while the
		// exact binary value of 1.005 lies just below it and would round to 1.00.
		return BigDecimal.valueOf(d)
				.setScale(decimaldigits, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
	}

	/**
	 * 十进制数向下舍入（向零方向截断）
	 * 
	 * @param foat
	 * @param decimaldigits 保留的小数位数
	 * @return
	 */
	public static float roundDown(float foat, int decimaldigits) {
		BigDecimal bd = new BigDecimal(foat + "");
		// ROUND_DOWN discards extra digits toward zero: -1.239f with 2 digits gives -1.23.
		return bd.setScale(decimaldigits, BigDecimal.ROUND_DOWN).floatValue();
	}

	/**
	 * 十进制数向下舍入（向零方向截断）
	 * 
	 * @param d
	 * @param decimaldigits 保留的小数位数
	 * @return
	 */
	public static double roundDown(double d, int decimaldigits) {
		return BigDecimal.valueOf(d)
				.setScale(decimaldigits, BigDecimal.ROUND_DOWN).doubleValue();
	}

	/**
	 * 获得char代表的数字
	 * 
	 * @param c
	 * @return
	 */
	public static int getNumFromChar(char c) {
		// Anything outside '0' to '9' throws here, so the chain below only sees digits and its
		// last branch can only be '0'; the result always equals c - '0'.
		if (c < '0' || c > '9') {
			throw new NumberFormatException("Invalid char : " + c);
		} else {
			int result;
			if (c == '1') {
				result = 1;
			} else if (c == '2') {
				result = 2;
			} else if (c == '3') {
				result = 3;
			} else if (c == '4') {
				result = 4;
			} else if (c == '5') {
				result = 5;
			} else if (c == '6') {
				result = 6;
			} else if (c == '7') {
				result = 7;
			} else if (c == '8') {
				result = 8;
			} else if (c == '9') {
				result = 9;
			} else {
				result = 0;
			}
			return result;
		}
	}

	/**
	 * string 安全转为 float
	 * 
	 * @param numberString
	 * @return
	 */
	public static float floatValueOfString(String numberString) {
		return floatValueOfString(numberString, 0.0F);
	}

	/**
	 * string 安全转为 float，无法解析时返回默认值
	 * 
	 * @param numberString
	 * @param defaultValue
	 * @return
	 */
	public static float floatValueOfString(String numberString, float defaultValue) {
		// Plain decimals are parsed by hand. All digits are summed into one double, ignoring the
		// point, and then divided by 10^dpointCount: "12.34" gives 1234 / 100 = 12.34.
		double value = 0;
		int negative, point, totle, dpointCount;
		try {
			if (numberString == null || numberString.length() <= 0) {
				return defaultValue;
			}
			// Only a leading '-' counts as a sign; a leading '+' later fails the digit check and
			// yields the default.
			negative = numberString.charAt(0) == '-' ? 1 : 0;
			if (negative == 1 && numberString.length() <= 1) {
				return defaultValue;
			}
			// Any 'e' or 'E' sends the whole string, sign included, to Float.valueOf; malformed
			// text such as "1e" throws NumberFormatException, which the catch turns into the
			// default.
			if (numberString.toLowerCase().lastIndexOf("e") >= 0) {
				return Float.valueOf(numberString);
			}
			String str = numberString.substring((negative == 1 ? 1
					: 0));
			point = str.indexOf(".");
			if (point >= 0) {
				dpointCount = str.length() - point - 1;
			} else {
				dpointCount = 0;
			}
			totle = str.length();
			for (int i = 0; i < totle; i++) {
				char temp = str.charAt(i);
				if (i == point) {
					continue;
				} else if (temp < '0' || temp > '9') {
					return defaultValue;
				} else {
					double tempValue = getNumFromChar(temp);
					// pointValue is the digit's distance from the end of the string, counting the
					// point, and is lowered by one below for digits before the point. For "12.34"
					// (totle 5, point 2) the exponents are 3, 2, 1, 0, giving 1000 + 200 + 30 + 4
					// = 1234. With no point, point is -1, so no correction applies and "56" gives
					// 50 + 6.
					double pointValue = totle - i - 1;
					// 整数部分的位数要去掉小数点所占的一位
					if (i < point) {
						pointValue -= 1;
					}
					value = (value + tempValue
							* Math.pow(10, pointValue));
				}
			}
			int sign = negative == 1 ? -1 : 1;
			// Whole numbers skip the division; ".5" takes the other path and gives 5 / 10 = 0.5.
			if (dpointCount <= 0) {
				return (float) (value * sign);
			}
			double ff = Math.pow(10, dpointCount);
			return (float) (value / ff * sign);
		} catch (Exception e) {
			LogUtil.e(NumUtil.class, e.toString());
			return defaultValue;
		}
	}

	/**
	 * string 安全转为 double
	 * 
	 * @param numberString
	 * @return
	 */
	public static double doubleValueOfString(String numberString) {
		return doubleValueOfString(numberString, 0);
	}

	/**
	 * string 安全转为 double，无法解析时返回默认值
	 * 
	 * @param numberString
	 * @param defaultValue
	 * @return
	 */
	public static double doubleValueOfString(String numberString,
			double defaultValue) {
		// Same algorithm as the float version, with digits accumulating in a double.
		double value = 0;
		int negative, point, totle, dpointCount;
		try {
			if (numberString == null || numberString.length() <= 0) {
				return defaultValue;
			}
			negative = numberString.charAt(0) == '-' ? 1 : 0;
			if (negative == 1 && numberString.length() <= 1) {
				return defaultValue;
			}
			if (numberString.toLowerCase().lastIndexOf("e") >= 0) {
				return Double.valueOf(numberString);
			}
			String str = numberString.substring((negative == 1 ? 1
					: 0));
			point = str.indexOf(".");
			if (point >= 0) {
				dpointCount = str.length() - point - 1;
			} else {
				dpointCount = 0;
			}
			totle = str.length();
			for (int i = 0; i < totle; i++) {
				char temp = str.charAt(i);
				if (i == point) {
					continue;
				} else if (temp < '0' || temp > '9') {
					// Any non-digit other than the first point, such as a second '.', a second '-'
					// or whitespace, returns the default without logging.
					return defaultValue;
				} else {
					double tempValue = getNumFromChar(temp);
					double pointValue = totle - i - 1;
					// 整数部分的位数要去掉小数点所占的一位
					if (i < point) {
						pointValue -= 1;
					}
					value = (value + tempValue
							* Math.pow(10, pointValue));
				}
			}
			int sign = negative == 1 ? -1 : 1;
			if (dpointCount <= 0) {
				return value * sign;
			}
			return value / Math.pow(10, dpointCount) * sign;
		} catch (Exception e) {
			LogUtil.e(NumUtil.class, e.toString());
			return defaultValue;
		}
	}

	/**
	 * 无效的Float值
	 */
	public static final float InvalidFloat = BigDecimal.valueOf(0.1111111)
			.floatValue();

	/**
	 * 无效的Double值
	 */
	public static final double InvalidDouble = BigDecimal.valueOf(0.111111111111111)
			.doubleValue();

	/**
	 * 计算精度
	 * @param accuracyAlt
	 * @param accuracyAcc
	 * @return
	 */
	public static double caculateAccuracy(double accuracyAlt,double accuracyAcc){
		// Combines two error parts as the root of the sum of their squares: 3 and 4 give 5. Their
		// signs do not matter because each term is squared.
		return Math.sqrt(Math.pow(accuracyAlt, 2) + Math.pow(accuracyAcc, 2));
	}
}
