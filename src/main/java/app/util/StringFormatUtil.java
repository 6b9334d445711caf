/*
 * Static string helpers: resource lookup and formatting through the application Context,
 * null-tolerant comparison, lenient number parsing that turns empty or malformed text into 0,
 * joining and splitting with a separator, and truncation to a byte budget in a given charset.
 */
package app.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;

/**
 * 字符串资源与格式化工具
 */
public class StringFormatUtil {

    /**
     * 读取应用的字符串资源
     */
    public static String getString(int resId) {
        return AppContext.getContext().getString(resId);
    }

    /**
     * 以字符串资源为模板格式化
     */
    public static String format(int resId, Object... args) {
        return AppContext.getContext().getString(resId, args);
    }

    public static String format(String format, Object... args) {
        // Uses the device locale, so digits and decimal marks follow it: "%.1f" with 1.5 gives
        // "1,5" under a German locale.
        return String.format(Locale.getDefault(), format, args);
    }

    /**
     * 两个字符串是否相等，两个都为 null 时相等
     */
    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isNotEqual(String a, String b) {
        return !isEqual(a, b);
    }

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public static String orEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * 字符串转 long，空或不是数字时返回 0
     */
    public static long stringToLong(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            // trim lets " 42 " parse as 42; a value past the long range also throws
            // NumberFormatException and so yields 0.
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 字符串转 int，空或不是数字时返回 0
     */
    public static int stringToInt(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            // Out-of-range text such as "3000000000" overflows int, throws, and returns 0.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 字符串转 double，空或不是数字时返回 0
     */
    public static double stringToDouble(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            // Besides plain decimals this accepts forms such as "1e3" and "NaN", which come back
            // as 1000.0 and NaN.
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 用分隔符把列表连成一个字符串，列表为空时返回 ""
     */
    public static String mergeListToString(Collection<String> list, String split) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String s : list) {
                // The separator goes only between items, so [a, b, c] with "," gives "a,b,c"; a
                // null item is appended as "null".
                if (sb.length() > 0) {
                    sb.append(split);
                }
                sb.append(s);
            }
        }
        return sb.toString();
    }

    /**
     * 按分隔符拆分，去掉空白项
     */
    public static HashSet<String> splitToSet(String str, String split) {
        HashSet<String> set = new HashSet<>();
        if (TextUtils.isEmpty(str)) {
            return set;
        }
        // split treats the separator as a regular expression, so "." or "|" need escaping; trimmed
        // duplicates collapse, e.g. " a, b ,,a" with "," gives {a, b}.
        for (String s : str.split(split)) {
            if (!TextUtils.isEmpty(s.trim())) {
                set.add(s.trim());
            }
        }
        return set;
    }

    /**
     * 截取字符串，使其按 charsetName 编码后不超过 maxBytes 个字节，不截断单个字符
     */
    public static String limitedString(String str, String charsetName, int maxBytes) throws UnsupportedEncodingException {
        if (str.getBytes(charsetName).length <= maxBytes) {
            return str;
        }
        int bytes = 0;
        int end = 0;
        while (end < str.length()) {
            // Stepping by code point keeps a surrogate pair together; e.g. "a中b" in UTF-8 with
            // maxBytes 3 keeps only "a", because 中 would need 3 more bytes.
            int next = str.offsetByCodePoints(end, 1);
            int len = str.substring(end, next).getBytes(charsetName).length;
            if (bytes + len > maxBytes) {
                break;
            }
            bytes += len;
            end = next;
        }
        return str.substring(0, end);
    }

    /**
     * 是否是 emoji 字符（包括代理对的一半）
     */
    public static boolean isEmojiCharacter(char c) {
        // isSurrogate matches both halves of every supplementary-plane character, so text tested
        // char by char flags each half.
        return Character.isSurrogate(c)
                || (c >= 0x2600 && c <= 0x27BF)
                || (c >= 0x2B00 && c <= 0x2BFF)
                || (c >= 0x2190 && c <= 0x21FF)
                || c == 0x200D || c == 0x20E3 || (c >= 0xFE00 && c <= 0xFE0F);
    }
}
