/*
 * Static checks and filters on strings, each built on a precompiled regular expression. The
 * boolean checks return false for null and otherwise need the whole string to match, except
 * isContainChinese, which needs one character anywhere. The filters return null for null.
 * countEmoji and filterEmoticons share one pattern, so what is counted is exactly what gets
 * removed.
 */
package com.pelbevik.evrorel.tools.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Description: 正则校验工具类
 */
public class RegexpUtil {

    /**
     * At least one digit; an empty string does not match.
     */
    private static final Pattern ALL_NUMBER = Pattern.compile("^[0-9]+$");
    /**
     * The sign is optional, and a fraction needs digits on both sides of the point: "-3.5" and "7"
     * match, while ".5" and "5." do not.
     */
    private static final Pattern DECIMALS = Pattern.compile("^[-+]?[0-9]+(\\.[0-9]+)?$");
    /** 中国大陆手机号：1开头的11位数字 */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9][0-9]{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /** 18位身份证（最后一位可为X）或15位老身份证 */
    private static final Pattern ID_CARD = Pattern.compile("^([1-9][0-9]{5}(18|19|20)[0-9]{2}(0[1-9]|1[0-2])(0[1-9]|[12][0-9]|3[01])[0-9]{3}[0-9Xx]|[1-9][0-9]{7}(0[1-9]|1[0-2])(0[1-9]|[12][0-9]|3[01])[0-9]{3})$");
    /** 银行卡号：12到19位数字 */
    private static final Pattern BANK_CARD = Pattern.compile("^[0-9]{12,19}$");
    private static final Pattern URL_STRICT = Pattern.compile("^(https?|ftp)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]*[-A-Za-z0-9+&@#/%=~_|]$");
    /**
     * Only the range U+4E00 to U+9FA5 counts; Chinese punctuation marks fall outside it.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    private static final Pattern ALL_CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");
    /** 表情符号：代理对（补充平面字符）及杂项符号区 */
    private static final Pattern EMOJI = Pattern.compile("[\\x{10000}-\\x{10ffff}]|[\\u2600-\\u27ff]");
    /** 文件名中不允许的字符 */
    private static final Pattern ILLEGAL_WORDS = Pattern.compile("[\\\\/:*?\"<>|\\r\\n\\t]");
    /**
     * One run of digits, optionally followed by a hyphen and a second run.
     */
    private static final Pattern NUMBERS = Pattern.compile("[0-9]+(-[0-9]+)?");

    public static boolean isAllNumber(String str) {
        return str != null && ALL_NUMBER.matcher(str).matches();
    }

    /**
     * 是否为整数或小数（可带正负号）
     */
    public static boolean checkDecimals(String str) {
        return str != null && DECIMALS.matcher(str).matches();
    }

    public static boolean isPhoneNumber(String mobiles) {
        return mobiles != null && PHONE_NUMBER.matcher(mobiles).matches();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    public static boolean isIdCard(String str) {
        return str != null && ID_CARD.matcher(str).matches();
    }

    public static boolean isBankCard(String str) {
        return str != null && BANK_CARD.matcher(str).matches();
    }

    public static boolean isUrlStrict(String str) {
        return str != null && URL_STRICT.matcher(str).matches();
    }

    public static boolean isContainChinese(String str) {
        // find() rather than matches(), so one such character anywhere is enough.
        return str != null && CHINESE.matcher(str).find();
    }

    public static boolean isAllChinese(String str) {
        return str != null && ALL_CHINESE.matcher(str).matches();
    }

    /**
     * 统计表情字符个数
     */
    public static int countEmoji(String str) {
        if (str == null) {
            return 0;
        }
        int count = 0;
        Matcher matcher = EMOJI.matcher(str);
        // The pattern is written with code points, so a supplementary character stored as a
        // surrogate pair counts once. A sequence built from several matching code points counts
        // once for each of them.
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    /**
     * 去掉表情符号
     */
    public static String filterEmoticons(String str) throws PatternSyntaxException {
        if (str == null) {
            return null;
        }
        return EMOJI.matcher(str).replaceAll("");
    }

    /**
     * 去掉文件名中不允许的字符
     */
    public static String filterIllegalWords(String str) throws PatternSyntaxException {
        if (str == null) {
            return null;
        }
        // trim() runs after removal, so "a/b " becomes "ab " and then "ab".
        return ILLEGAL_WORDS.matcher(str).replaceAll("").trim();
    }

    /**
     * 是否乱码：去掉空白和标点后，无法识别的字符（替换符、控制符）超过四成
     */
    public static boolean isMessyCode(String str) {
        if (str == null) {
            return false;
        }
        String text = str.replaceAll("\\s*|\\p{P}", "");
        // An empty remainder counts as not messy, which also keeps the division below from
        // dividing by zero.
        if (text.isEmpty()) {
            return false;
        }
        int messy = 0;
        for (char c : text.toCharArray()) {
            // U+FFFD is the replacement character that decoders put in place of bytes they cannot
            // read.
            if (c == '\ufffd' || Character.isISOControl(c) || !Character.isDefined(c)) {
                messy++;
            }
        }
        // Float division with a strict limit: 3 bad characters out of 7 gives about 0.43 and is
        // messy, while 2 out of 5 gives exactly 0.4 and is not.
        return messy / (float) text.length() > 0.4f;
    }

    /**
     * 取出字符串中的数字（或数字范围），如 "≤3" 得 "3"，"4-5级" 得 "4-5"；没有数字时为空串
     */
    public static String getNumbers(String str) {
        if (str == null) {
            return "";
        }
        Matcher matcher = NUMBERS.matcher(str);
        // Only the first match is returned: "3-4 and 7" gives "3-4". A leading minus is not part
        // of a match, so "-5" gives "5".
        return matcher.find() ? matcher.group() : "";
    }
}
