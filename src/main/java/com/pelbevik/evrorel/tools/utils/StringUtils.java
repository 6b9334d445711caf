/*
 * Static helpers for text checks, length limits, and number, distance and area formatting. Most
 * checks hand the string to RegexpUtil. Formatting goes through getFormatDecimal, BigDecimal or
 * NumberUtils rounding. Every getFormatDistanceArray overload ends in the five-argument version,
 * which fills in defaults for units, cap and split. The only mutable shared state is the TYPEFACES
 * cache, which getTypeface(int) guards with the class lock.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.AppContext;
import app.util.NumberUtils;
import app.util.StringFormatUtil;

import androidx.annotation.NonNull;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 字符串工具类
 */
public class StringUtils extends StringFormatUtil {

	/**
	 * 统计表情字符个数
	 */
	public static int countEmoji(String str) {
		return RegexpUtil.countEmoji(str);
	}

	/**
	 * 过滤非法词
	 */
	public static String filterIllegalWords(String str) throws PatternSyntaxException {
		return RegexpUtil.filterIllegalWords(str);
	}
	
	/**
	 * 面积数据单位转换
	 * @return
	 */
	public static String getAreaData(double d,int areaUnit){
		// An areaUnit outside 0..8 returns the empty string, while getAreaUnit falls back to its
		// case-0 label for the same code.
		String value="";
		switch (areaUnit) {
		case 0:
			// BigDecimal.valueOf goes through Double.toString, so an input such as 0.1 stays 0.1
			// instead of its full binary expansion before rounding.
			BigDecimal value0 = BigDecimal.valueOf(d); //默认单位时平方米
			value = value0.setScale(3, BigDecimal.ROUND_HALF_UP).toString();
			break;
		case 1:
			BigDecimal value1 = BigDecimal.valueOf(d); // 1平方米=0.000001平方公里
			// Example: 2500000 m² divided by 1000000 at scale 3 gives "2.500"; the result always
			// keeps three decimals, including trailing zeros.
			value = value1.divide(BigDecimal.valueOf(1000000), 3, BigDecimal.ROUND_HALF_UP).toString();
			break;
		case 2:
			BigDecimal value2 = BigDecimal.valueOf(d); // 1平方米=0.0015亩
			// Example: 1000 × 0.0015 = 1.5, set to scale 3, gives "1.500".
			value = value2.multiply(BigDecimal.valueOf(0.0015)).setScale(3, BigDecimal.ROUND_HALF_UP).toString();
			break;
		case 3:
			BigDecimal value3 = BigDecimal.valueOf(d); // 1平方米=0.000015顷
			value = value3.multiply(BigDecimal.valueOf(0.000015)).setScale(3, BigDecimal.ROUND_HALF_UP).toString();
			break;
		case 4:
			BigDecimal value4 = BigDecimal.valueOf(d); // 1平方米=0.0001公顷
			value = value4.multiply(BigDecimal.valueOf(0.0001)).setScale(3, BigDecimal.ROUND_HALF_UP).toString();
			break;
		case 5:
			BigDecimal value5 = BigDecimal.valueOf(d); // 1平方米=0.0002471英亩
			value = value5.multiply(BigDecimal.valueOf(0.0002471)).setScale(3, BigDecimal.ROUND_HALF_UP).toString();
			break;
		case 6:
			BigDecimal value6 = BigDecimal.valueOf(d); //1平方英里=2589988.110336平方米
			value = value6.divide(BigDecimal.valueOf(2589988.110336), 3, BigDecimal.ROUND_HALF_UP).toString();
			break;
		case 7:
			BigDecimal value7 = BigDecimal.valueOf(d); // 1平方米=10.7639104平方英尺
			value = value7.multiply(BigDecimal.valueOf(10.7639104)).setScale(3, BigDecimal.ROUND_HALF_UP).toString();
			break;
		case 8:
			BigDecimal value8 = BigDecimal.valueOf(d); // 1平方米=1.19599平方码
			value = value8.multiply(BigDecimal.valueOf(1.19599)).setScale(3, BigDecimal.ROUND_HALF_UP).toString();
			break;

		default:
			break;
		}
		return value;
	}

	/**
	 * 面积单位名称
	 */
	public static String getAreaUnit(int areaUnit) {
		switch (areaUnit) {
		case 0:
			return "\u5e73\u65b9\u7c73(m\u00b2)";
		case 1:
			return "\u5e73\u65b9\u5343\u7c73(km\u00b2)";
		case 2:
			return "\u4ea9(mu)";
		case 3:
			return "\u9877(qing)";
		case 4:
			return "\u516c\u9877(ha)";
		case 5:
			return "\u82f1\u4ea9(acre)";
		case 6:
			return "\u5e73\u65b9\u82f1\u91cc(mi\u00b2)";
		case 7:
			return "\u5e73\u65b9\u82f1\u5c3a(ft2)";
		case 8:
			return "\u5e73\u65b9\u7801(yd2)";
		default:
			return "\u5e73\u65b9\u7c73(m\u00b2)";
		}
	}

	/**
	 * 根据方位角（0~360度）获取方向描述，超出范围返回"--"
	 */
	public static String getDirectionStr(float angle) {
		// The starting label covers 0 through 11.25. Angles above 348.75 up to 360 pass every test
		// below and keep it too.
		String direction = "\u6b63\u5317";
		if (angle < 0f || angle > 360f) {
			direction = "--";
		} else if (angle > 11.25f) {
			if (angle <= 33.75f) {
				direction = "\u4e1c\u5317\u504f\u5317";
			} else if (angle <= 56.25f) {
				direction = "\u4e1c\u5317";
			} else if (angle <= 78.75f) {
				direction = "\u4e1c\u5317\u504f\u4e1c";
			} else if (angle <= 101.25f) {
				direction = "\u6b63\u4e1c";
			} else if (angle <= 123.75f) {
				direction = "\u4e1c\u5357\u504f\u4e1c";
			} else if (angle <= 146.25f) {
				direction = "\u4e1c\u5357";
			} else if (angle <= 168.75f) {
				direction = "\u4e1c\u5357\u504f\u5357";
			} else if (angle <= 213.75f) {
				direction = "\u6b63\u5357";
			} else if (angle <= 236.25f) {
				direction = "\u897f\u5357\u504f\u5357";
			} else if (angle <= 258.75f) {
				direction = "\u897f\u5357";
			} else if (angle <= 281.25f) {
				direction = "\u897f\u5357\u504f\u897f";
			} else if (angle <= 303.75f) {
				direction = "\u6b63\u897f";
			} else if (angle <= 326.25f) {
				direction = "\u897f\u5317\u504f\u897f";
			} else if (angle <= 348.75f) {
				direction = "\u897f\u5317";
			} else if (angle <= 326.25f) {
				direction = "\u897f\u5317\u504f\u5317";
			}
		}
		return direction;
	}

	/**
	 * 根据距离和用时计算平均配速
	 * @param distance 距离
	 * @param seconds 用时（秒），不大于0时返回默认值
	 * @param defaultStr 默认值
	 */
	public static String getAveragePace(double distance, long seconds, String defaultStr) {
		if (seconds <= 0L) {
			return defaultStr;
		}
		// distance × 3600 / seconds is distance per hour. Example: 10 over 3600 s gives a speed of
		// 10, and 60 / 10 = 6 minutes per unit, returned as "6".
		return getAveragePace(distance * 3600.0 / seconds, defaultStr);
	}

	/**
	 * 根据速度计算平均配速，速度不大于0时返回默认值
	 */
	public static String getAveragePace(double speed, String defaultStr) {
		if (speed > 0.0) {
			// getFormatDecimal with one digit drops trailing zeros. For example, 60 / 7 = 8.571…
			// becomes "8.6".
			return getFormatDecimal(60.0 / speed, 1);
		}
		return defaultStr;
	}
	
	/**
	 * 分割字符串
	 * @param original
	 * @param regex
	 * @return
	 */
	public static String[] split(String original, String regex) {
		// StringTokenizer treats each character of regex as a delimiter, not as a regular
		// expression, and skips empty tokens. So "a==b" split on "=" gives ["a", "b"].
		StringTokenizer st = new StringTokenizer(original, regex);
		String[] result = new String[st.countTokens()];
		for (int i = 0; i < result.length; i++) {
			result[i] = st.nextToken();
		}
		return result;
	}

	/**
	 * 把带unicode码的字符串转为普通字符串
	 * @param unicodeStr 带unicode码的字符串，如{"aa&#22779;olala&#20764;"}
	 * @return String
	 */
	public static String parseUnicodeToStr(String unicodeStr) {
		// \d* also matches "&#;". Its empty digit string then makes Integer.parseInt throw
		// NumberFormatException.
		Pattern p = Pattern.compile("&#\\d*;");
		Matcher m = p.matcher(unicodeStr);
		StringBuffer b = new StringBuffer();
		while (m.find()) {
			// The group is stripped of "&#" and ";", parsed as decimal, and narrowed to one char.
			char ch = (char) Integer.parseInt(m.group(0).replaceAll("(&#)|;", ""));
			m.appendReplacement(b, Character.toString(ch));
		}
		m.appendTail(b);
		return b.toString();
	}
	
	/**
	 * 检测是否为email
	 * @param str
	 * @return
	 */
	public static boolean isEmail(String str){
		return RegexpUtil.isEmail(str);
	}
	
	/**
	 * 检测是否身份证
	 * @param str
	 * @return
	 */
	public static boolean isCard(String str){
		return RegexpUtil.isIdCard(str);
	} 
	
	/**
	 * 检测手机号码是否合法
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobileNO(String mobiles){
		return RegexpUtil.isPhoneNumber(mobiles);
	}
	
	/**
	 * 检测手机号码是否合法
	 * @param mobiles
	 * @return
	 */
	public static boolean isPhoneNumber(String mobiles){
		return RegexpUtil.isPhoneNumber(mobiles);
	}
	
	/**
	 * 过滤表情符号
	 * @param str
	 * @return
	 */
	public static String filterEmoticons(String str) throws PatternSyntaxException{
		return RegexpUtil.filterEmoticons(str);
	} 
	
	/**
	 * 判断是否为乱码
	 * @param str
	 * @return
	 */
	public static boolean isMessyCode(String str) {
		return RegexpUtil.isMessyCode(str);
	}

	/**
	 * 判断是否全是中文
	 * @param name
	 * @return
	 */
	public static boolean isAllChinese(String name) {
		return RegexpUtil.isAllChinese(name);
	}

	/**
	 * 判断字符是否为中文
	 */
	public static boolean isChinese(char c) {
		return RegexpUtil.isAllChinese("" + c);
	}

	/**
	 * 判断是否包含中文
	 */
	public static boolean isContainChinese(String str) {
		return RegexpUtil.isContainChinese(str);
	}

	/**
	 * 按中文字符计算长度：GBK字节数加上表情数乘3，再除以2向上取整
	 * @param str
	 * @return
	 */
	public static int getChineseCharLength(String str) {
		// Null or empty input skips the block and yields 0.
		double length = 0;
		try {
			if (!TextUtils.isEmpty(str)) {
				int count = countEmoji(str);
				// In GBK an ASCII character takes one byte and a Chinese character two, and each
				// counted emoji adds 3. Example: "ab中" is 4 bytes, so 4 / 2 = 2.
				length = str.getBytes("GBK").length + count * 3;
				length = length / 2;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Odd byte totals round up. For example, "abc" gives 3 / 2 = 1.5, reported as 2.
		return (int) Math.ceil(length);
	}

	/**
	 * 按中文字符数限制长度
	 */
	public static String limitedCharLength(String str, int maxLength) {
		return limitedEngCharLength(str, maxLength * 2);
	}

	/**
	 * 按英文字符数限制长度（中文和表情按2个计）
	 */
	public static String limitedEngCharLength(String str, int maxLength) {
		// Strings that already fit come back unchanged, which also covers null, since its length
		// counts as 0.
		if (maxLength >= getChineseCharLength(str) * 2) {
			return str;
		}
		char[] chars = str.toCharArray();
		double length = 0;
		int count = 0;
		// Chinese and emoji chars weigh 2 and all others weigh 1. The loop stops before the first
		// char that would push the total past maxLength.
		for (char c : chars) {
			if (length >= maxLength) {
				break;
			}
			if (isChinese(c) || StringFormatUtil.isEmojiCharacter(c)) {
				length += 2;
			} else {
				length += 1;
			}
			if (length > maxLength) {
				break;
			}
			count++;
		}
		String result = str.substring(0, count);
		// The loop weight and getChineseCharLength can disagree because of ceil rounding, so chars
		// are removed one at a time until the rounded length fits. Example with maxLength 5 on
		// "中文ab": the loop keeps "中文a" (weight 5), which gives ceil(5/2) × 2 = 6 > 5, so it is
		// trimmed to "中文".
		while (getChineseCharLength(result) * 2 > maxLength) {
			result = result.substring(0, result.length() - 1);
		}
		// 去掉截断后末尾出现的乱码
		while (isMessyCode(filterEmoticons(result))) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	/**
	 * 费用为纯数字时套用费用文案
	 */
	public static String outingCost(String cost) {
		// Only an all-digit cost is put into the resource text at "{a}"; any other value,
		// including null, is returned as is.
		if (cost != null && RegexpUtil.isAllNumber(cost)) {
			return StringFormatUtil.getString(R.string.o_outing_cost).replace("{a}", cost);
		}
		return cost;
	}

	/**
	 * 解析long值，失败时依次尝试解密后再解析，都失败返回0
	 */
	public static long parseOrDecryptLongValue(String value) {
		long longValue;
		try {
			// There are three attempts in order: a plain parse, decrypt2 then a parse, and decode2
			// then a parse. Any failure of the last one gives 0.
			longValue = Long.valueOf(value);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				value = com.pelbevik.android.util.des.DESCoder.decrypt2(value);
				// value is reassigned before this parse. If decrypt2 succeeds but the parse fails,
				// decode2 then receives the decrypted text, not the original.
				longValue = Long.valueOf(value);
			} catch (Exception e1) {
				e1.printStackTrace();
				try {
					// DESCoder is used without a package prefix, unlike the fully qualified call
					// above.
					longValue = Long.valueOf(DESCoder.decode2(value));
				} catch (Exception e2) {
					e2.printStackTrace();
					longValue = 0L;
				}
			}
		}
		return longValue;
	}

	/**
	 * Returns true when the content contains any word from the list SpUtils returns. Empty
	 * content, a null list or an empty list gives false.
	 */
	public static boolean hasSensitiveWords(String content) {
		if(TextUtils.isEmpty(content)){
			return false;
		}
		List<String> list = SpUtils.getSensitiveWords();
		if (list != null&&list.size()>0) {
			for (String str : list) {
				if(content.contains(str)||content.equals(str)){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 获取数据Id
	 * @param originalUrl	原始url
	 * @param paramName		参数名
	 * @return
	 */
	public static long getDataId(String originalUrl, String paramName) {
		// Only the token after the first '?' is read. Because empty tokens are skipped, a URL that
		// starts with '?' has its query at index 0, and the method returns 0.
		String[] resultParamStr = StringUtils.split(originalUrl, "?");
		if (resultParamStr.length > 1 && resultParamStr[1] != null) { // 获取id参数
			if (resultParamStr[1].contains("&")) { // 存在着&符
				String[] paramStr = StringUtils.split(resultParamStr[1], "&");
				for (String param : paramStr) {
					String[] splitResult = StringUtils.split(param, "=");
					if (splitResult.length > 1) {
						if (paramName.equals(splitResult[0])) {
							// Only an all-digit value is accepted, and the first matching name
							// wins. Example: "x?a=1&id=42" with "id" returns 42. A value too long
							// for a long makes Long.valueOf throw NumberFormatException.
							if (splitResult[1] != null && splitResult[1].matches("[0-9]+")) {
								return Long.valueOf(splitResult[1]);
							}
						}
					}
				}
			} else {
				String[] splitResult = StringUtils.split(resultParamStr[1], "=");
				if (splitResult.length > 1) {
					if (paramName.equals(splitResult[0])) {
						if (splitResult[1] != null && splitResult[1].matches("[0-9]+")) {
							return Long.valueOf(splitResult[1]);
						}
					}
				}
			}

		}
		return 0;
	}

	/**
	 * Drops the last char. Null or empty input gives "".
	 */
	public static String getBeforeTheLastCharacter(String content) {
		if (content != null && content.length() > 0) {
			return content.substring(0, content.length() - 1);
		}
		return "";
	}
	
	/**
	 * 根据数据获取相应的里程描述
	 * @param distance  距离
	 * @return
	 */
	public static String getScaleDistance(int distance) {
		if (distance < 1000) {
			return distance + "m";
		} else {
			// Integer division truncates, so 1999 gives "1km".
			return distance / 1000 + "km";
		}
	}

    /**
     * 获取带单位的距离值
     *
     * @param distance
     * @return
     */
    public static String getDistanceKm(int distance) {
        float distanceKM = distance / 1000f;
        float distanceWan = distanceKM / 10000f;
        String result = "";
        // Examples: 5 m gives "0.005", 2500 m gives "2.5", 123456 m gives "123" through toInt, and
        // 25000000 m is 2.5 in units of ten thousand km, giving "2.5w".
        if (distance < 10) {
            result = getFormatDecimal(distanceKM, 3);
        } else if (distance >= 10 && distanceKM < 10) {
            result = getFormatDecimal(distanceKM, 2);
        } else if (distanceKM >= 10 && distanceKM < 100) {
            result = getFormatDecimal(distanceKM, 1);
        } else if (distanceKM >= 100 && distanceKM < 10000) {
            result = NumberUtils.toInt(distanceKM) + "";
        } else if (distanceWan >= 1 && distanceWan < 10) {
            result = getFormatDecimal(distanceWan, 2) + "w";
        } else if (distanceWan >= 10 && distanceWan < 100) {
            result = getFormatDecimal(distanceWan, 1) + "w";
        } else {
            result = NumberUtils.toInt(distanceWan) + "w";
        }
        return result;
    }


	public static String parseNumTo2Digit(int num){
		// Pads to at least two digits: 5 gives "05" and 123 stays "123".
		return String.format("%02d", num);
	}

	/**
	 * 获取保留几位小数的数值
	 *
	 * @param digit 保留几位小数
	 * @return
	 */
	public static float getDigit(float value, int digit) {
		// Scales by 10^digit, rounds with Math.round, then scales back. Example: 3.14159 with 2
		// gives 314.159, then 314, then 3.14f.
		int multiple = (int) Math.pow(10, digit);
		double newValue = NumberUtils.floatToDouble(value) * multiple;
		return ((float) (Math.round(newValue) / ((float) multiple)));
	}


	/**
	 * 截取float型数据，保留x位小数，带四舍五入
	 */
	public static String getFormatDecimalFloat(float f, int digit) {
		float value = 0f;
		String valueStr = "";
		try {
			value = getDigit(f, digit);
			// Float.toString drops padding, so 3.10 gives "3.1" and a whole 3 gives "3.0".
			valueStr = value + "";
		} catch (Exception e) {
			e.toString();
		}
		return valueStr;
	}

	/**
	 * 格式化小数，最多保留digit位小数（digit小于1时按3位）
	 *
	 * @param data
	 */
	public static String getFormatDecimal(double data, int digit) {
		String valueStr = "";
		try {
			StringBuilder builder = new StringBuilder();
			builder.append("#.");
			// A digit below 1 becomes 3, so the pattern is "#." followed by at least one '#'.
			digit = digit < 1 ? 3 : digit;
			for (int i = 0; i < digit; i++) {
				builder.append("#");
			}
			// '#' places drop trailing zeros (2.50 gives "2.5"). DecimalFormat rounds HALF_EVEN by
			// default and uses the default locale's decimal separator.
			DecimalFormat df = new DecimalFormat(builder.toString());
			valueStr = df.format(data);
		} catch (Exception e) {
			e.toString();
		}
		return valueStr;
	}


	/**
	 * 把米转化为相对应的长度单位（米或千米）
	 *
	 * @param meterValue  米的量度
	 * @return 米或千米的数据
	 */
	public static String getFormatDistance(int meterValue) {
		return getFormatDistance(meterValue, false);
	}

	/**
	 * 把米转化为相对应的长度单位（米或千米）
	 *
	 * @param meterValue  米的量度
	 * @param splitBelowKm 是否分割千米以下的
	 * @return 米或千米的数据
	 */
	public static String getFormatDistance(int meterValue, boolean splitBelowKm) {
		String[] s = getFormatDistanceArray(meterValue, splitBelowKm);
		// Joins the value and unit with no separator, for example "1.23km".
		return s[0] + s[1];
	}
		/**
		 * 把米转化为相对应的长度单位（米或千米）
		 *
		 * @param meterValue
		 * @return 米或千米的数据
		 */
	@NonNull
	public static String[] getFormatDistanceArray(int meterValue, boolean splitBelowKm) {
		return getFormatDistanceArray(meterValue, "m", "km", splitBelowKm);
	}
	@NonNull
	public static String[] getFormatDistanceArray(int meterValue) {
		return getFormatDistanceArray(meterValue, false);
	}
	public static String getFormatDistanceCH(int meterValue, boolean splitBelowKm) {
		// Same as the metric form but with Chinese unit labels, so the large-value branch picks
		// the non-"km" prefix.
		String[] s = getFormatDistanceArray(meterValue, "米", "公里", splitBelowKm);
		return s[0] + s[1];
	}
	public static String getFormatDistanceCH(int meterValue) {
		return getFormatDistanceCH(meterValue,false);
	}

		/**
		 * 把米转化为相对应的长度单位（千米）
		 *
		 * @param meterValue
		 * @param maxKm      千米极限值,大于0才有效
		 * @return 千米的数据
		 */
	@NonNull
	public static String[] getFormatDistanceArray(int meterValue, int maxKm) {
		return getFormatDistanceArray(meterValue, maxKm,false);
	}

	@NonNull
	public static String[] getFormatDistanceArray(int meterValue, int maxKm, boolean splitBelowKm) {
			return getFormatDistanceArray(meterValue,"m", "km", maxKm, splitBelowKm);
		}
		/**
		 * 把米转化为相对应的长度单位（米或千米）
		 *
		 * @param meterValue
		 * @param splitBelowKm 是否分割千米以下的
		 * @return
		 */
	@NonNull
	public static String[] getFormatDistanceArray(int meterValue, String meterUnit, String kmUnit, boolean splitBelowKm) {
		return getFormatDistanceArray(meterValue, meterUnit, kmUnit, 0,splitBelowKm);
	}
	@NonNull
	public static String[] getFormatDistanceArray(int meterValue, String meterUnit, String kmUnit) {
		return getFormatDistanceArray(meterValue, meterUnit, kmUnit, false);
	}
	/**
	 * 把米转化为相对应的长度单位（米或千米）
	 *
	 * @param meterValue 米
	 * @param meterUnit 米的单位
	 * @param kmUnit  千米的单位（公里、km、公里km）
	 * @param maxKm      千米极限值,大于0才有效
	 * @return 结果是两个元素的数组，第一个就是值 第二个是单位
	 */
	@NonNull
	public static String[] getFormatDistanceArray(int meterValue, String meterUnit, String kmUnit,int maxKm) {
		return getFormatDistanceArray(meterValue, meterUnit, kmUnit,maxKm,false);
	}
	@NonNull
	public static String[] getFormatDistanceArray(int meterValue, String meterUnit, String kmUnit,int maxKm, boolean splitBelowKm) {
		float dis = meterValue / 1000f;
		// The cap is checked first and only when maxKm is above 0. Example: 150000 m with maxKm
		// 100 gives [">100", kmUnit].
		if (maxKm > 0 && dis > maxKm) {
			return new String[]{">" + maxKm, kmUnit};
		}

		if (splitBelowKm) {//将千米以下的单独列出来
			// With splitting on, values under 1000 m stay in whole meters, so 850 gives ["850",
			// meterUnit].
			if (meterValue < 1000) {
				return new String[]{meterValue + "", meterUnit};
			}
		}
		String strDis;
		String unit = kmUnit;
		if (meterValue < 10 * 1000000) {
			// Below 10000 km the value is truncated to two decimals and then padded by %.2f.
			// Example: 1234 m gives 1.234, then 1.23, then "1.23".
			strDis = String.format("%.2f", NumberUtils.truncateFloat(dis, 2)); //1万千米以内保留两位小数
		} else if (meterValue < 1000000000) {
			strDis = NumberUtils.toInt(dis) + ""; //100万千米以内取整
		} else {
			strDis = String.format("%.2f", NumberUtils.truncateFloat(dis / 10000f, 2));
			// Example: 1500000000 m is 1500000 km, divided by 10000 gives "150.00" with unit
			// "wkm"; a kmUnit without "km" gets the other prefix instead.
			unit = (kmUnit.toLowerCase().contains("km") ? "w" : "万") + kmUnit; //更大的以万千米为单位，保留两位小数
		}
		return new String[]{strDis, unit};
	}

	/**
	 * 小于100保留一位小数，小于10万取整，否则以w为单位保留两位小数（舍去）
	 */
	public static String getFormatValueUnitTenWanRoundDown(double value) {
		// Examples: 56.78 gives "56.8", 12345.9 gives "12345", and 123456 gives 12.3456, truncated
		// to "12.34w".
		if (value < 100) {
			return "" + getFormatDecimal(value, 1);
		} else if (value < 100000) {
			return "" + NumberUtils.toInt(value);
		}
		return NumberUtils.truncateFloat((float) (value / 10000.0), 2) + "w";
	}

	/**
	 * 小于100保留一位小数，小于10万取整，否则以w为单位保留两位小数（四舍五入）
	 */
	public static String getFormatValueUnitTenWanRoundUp(double value) {
		if (value < 100) {
			return "" + getFormatDecimal(value, 1);
		} else if (value < 100000) {
			return "" + NumberUtils.roundToInt(value);
		}
		// The same 123456 is rounded half up here to "12.35w".
		return NumberUtils.roundHalfUpFloat((float) (value / 10000.0), 2) + "w";
	}

	/**
	 * 保留指定精度的万为单位数据/或原始数据
	 *
	 * @param count
	 * @param accurateBit
	 * @return
	 */
	public static String getFormatValueUnitWanRoundDown(int count, int accurateBit) {
		String countWanStr = "";
		// Example: 15678 with accurateBit 2 is 1.5678, truncated to "1.56w". The round-up variant
		// gives "1.57w".
		if (count < 10000) {
			countWanStr = count + "";
		} else if (count >= 10000) {
			countWanStr = NumberUtils.truncateFloat(count / 10000f, accurateBit) + "w";
		}
		return countWanStr;
	}

	/**
	 * 保留指定精度的万为单位数据/或原始数据
	 *
	 * @param count
	 * @param accurateBit
	 * @return
	 */
	public static String getFormatValueUnitWanRoundUp(int count, int accurateBit) {
		String countWanStr = "";
		if (count < 10000) {
			countWanStr = count + "";
		} else if (count >= 10000) {
			countWanStr = NumberUtils.roundHalfUpFloat(count / 10000f, accurateBit) + "w";
		}
		return countWanStr;
	}

	/**
	 * 保留两位的万为单位数据/或原始数据
	 *
	 * @param count
	 * @return
	 */
	public static String getFormatValueUnitWanRoundDown(int count) {
		return getFormatValueUnitWanRoundDown(count, 2);
	}

	/**
	 * 保留两位的万为单位数据/或原始数据
	 *
	 * @param count
	 * @return
	 */
	public static String getFormatValueUnitWanRoundUp(int count) {
		return getFormatValueUnitWanRoundUp(count, 2);
	}

	/**
	 * 把数值转为带w单位的简短数据
	 *
	 * @param val
	 * @return
	 */
	public static String getNewHeatData(double val) {
		// The value is rounded to an int before the thresholds are checked, and both unit branches
		// end in "w " with a trailing space.
		int value = NumberUtils.roundToInt(val);
		String heatData = "";
		if (value < 100000) {
			heatData = value + "";
		} else if (value >= 100000 && value < 1000000) {
			// Example: 123456 gives 12.3456, rounded to one decimal, "12.3w ". From 1000000 up the
			// value is rounded to a whole number: 2345678 gives "235w ".
			heatData = NumberUtils.roundHalfUpFloat(value / 10000f, 1) + "w ";
		} else if (value >= 1000000) {
			heatData = NumberUtils.roundToInt(value / 10000f) + "w ";
		}
		return heatData;
	}

	/**
	 * 转为以k/w为单位的数据，k保留1位小数，w保留2位小数
	 *
	 * @param val
	 * @return
	 */
	public static String getHeatData(double val) {
		// The cast truncates toward zero before the thresholds, so 999.9 stays "999". Example:
		// 1234 gives "1.2k" and 15678 gives "1.57w".
		int value = (int) val;
		String heatData = "";
		if (value < 1000) {
			heatData = value + "";
		} else if (value >= 1000 && value < 10000) {
			heatData = NumberUtils.roundHalfUpFloat(value / 1000f, 1) + "k";
		} else if (value >= 10000) {
			heatData = NumberUtils.roundHalfUpFloat(value / 10000f, 2) + "w";
		}
		return heatData;
	}

	/**
	 * 转为以w为单位的数据，保留2位小数
	 *
	 * @param val
	 * @return
	 */
	public static String getHeatDataW(double val) {
		int value = (int) val;
		String heatData = "";
		if (value < 10000) {
			heatData = value + "";
		} else if (value >= 10000) {
			heatData = NumberUtils.roundHalfUpFloat(value / 10000f, 2) + "w";
		}
		return heatData;
	}

	/**
	 * 直方图刻度文本，按最大值的量级决定单位
	 *
	 * @param val
	 * @param max
	 * @return
	 */
	public static String getHistogramGraduation(double val, double max) {
		String graduation = "";
		int value=(int) val;
		// maxer is the power of ten at or below max, and it alone picks the unit. Example: max
		// 45000 gives 10000, so val 2500 prints "2.5k" and 5000 prints "5k". A max below 10000,
		// zero or negative prints the plain int.
		int maxer = (int) Math.pow(10, (int) Math.log10(max));
		if (maxer < 10000) {
			graduation = value + "";
		} else if (maxer < 100000) {
			double v =val/1000d;
			int v1 = (int) v;
			// A whole quotient is printed without ".0"; any other is printed with Double.toString.
			if (v == v1) {
				graduation = v1 + "";
			}else{
				graduation = v+ "";
			}
			graduation+="k";
		} else {
			double v = val/ 10000d;
			int v1 = (int) v;
			if (v == v1) {
				graduation = v1 + "";
			}else{
				graduation = v+ "";
			}
			graduation+="w";
		}
		return graduation;
	}

	/**
	 * 计算直方图分10个刻度时每个刻度的值
	 *
	 * @param val
	 * @return
	 */
	public static float getHistogramOneValueOf10(double val) {
		int value = NumberUtils.roundToInt(val);
		// maxer is the leading power of ten. A value that rounds to 0 makes it 0, and the division
		// below then throws ArithmeticException, so callers must pass at least 1.
		int maxer = (int) Math.pow(10, (int) Math.log10(value));
		// The leading digit is rounded up when any remainder exists. Example: 4300 gives 4 + 1 =
		// 5, then 5000 / 10 = 500, while 4000 gives 400.
		int i = value / maxer + (value % maxer > 0 ? 1 : 0);
		return (i * maxer / 10f);
	}

	/**
	 * One slot per font type, filled on first use and shared by all callers for the life of the
	 * process.
	 */
	private static final Typeface[] TYPEFACES = new Typeface[2];

	/** 数字字体（数码管字体） */
	public static Typeface getTypeface() {
		return getTypeface(0);
	}

	/** 数字字体：0 数码管字体，1 Impact 字体；按类型缓存 */
	public static synchronized Typeface getTypeface(int type) {
		// The lock keeps two threads from loading the same asset at once. A type outside 0..1
		// throws ArrayIndexOutOfBoundsException, and every type other than 1 loads the digital
		// font.
		if (TYPEFACES[type] == null) {
			TYPEFACES[type] = Typeface.createFromAsset(AppContext.getContext().getAssets(),
					type == 1 ? "fonts/ImpactMTStd.otf" : "fonts/Let's go Digital Regular.ttf");
		}
		return TYPEFACES[type];
	}

	private static final String[] CHINESE_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
	/**
	 * Indexed by position from the right, so only four-digit numbers fit. Larger or negative
	 * numbers reach an invalid index and throw.
	 */
	private static final String[] CHINESE_UNITS = {"", "十", "百", "千"};

	/**
	 * 数字转中文数字（如 1 为 "一"，10 为 "十"，21 为 "二十一"，105 为 "一百零五"），用于 0 到 9999
	 */
	public static String numberChangeChinese(int number) {
		if (number == 0) {
			return CHINESE_DIGITS[0];
		}
		String digits = String.valueOf(number);
		StringBuilder sb = new StringBuilder();
		int len = digits.length();
		boolean zero = false;
		// A zero digit only sets a flag, so a run of zeros adds one 零 before the next nonzero
		// digit, and trailing zeros add nothing. Example: 1010 gives 一千零一十.
		for (int i = 0; i < len; i++) {
			int d = digits.charAt(i) - '0';
			int unit = len - 1 - i;
			if (d == 0) {
				zero = true;
				continue;
			}
			if (zero) {
				sb.append(CHINESE_DIGITS[0]);
				zero = false;
			}
			// 10 到 19 读作 "十"、"十一"，不读 "一十"
			if (!(d == 1 && unit == 1 && i == 0)) {
				sb.append(CHINESE_DIGITS[d]);
			}
			sb.append(CHINESE_UNITS[unit]);
		}
		return sb.toString();
	}

}
