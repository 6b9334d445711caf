/*
 * Converts Chinese characters to toneless pinyin with pinyin4j and keeps characters in the ASCII
 * range unchanged. One instance owns a single HanyuPinyinOutputFormat, and each call resets its
 * case type from the requested Type before converting. The two shorter overloads call the full one
 * with Type.UPPERCASE, and the second also passes an empty separator.
 */
package com.pelbevik.evrorel.tools.ui.activity.friends.tools;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinTool {
    /**
     * UPPERCASE uses the uppercase format; LOWERCASE and FIRSTUPPER use lowercase, and FIRSTUPPER
     * then capitalises the first letter of each syllable.
     */
    public static enum Type {
        UPPERCASE,LOWERCASE,FIRSTUPPER;
    }
    HanyuPinyinOutputFormat pinyinFormat = null;

    public PinyinTool() {
    	pinyinFormat = new HanyuPinyinOutputFormat();
        pinyinFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        pinyinFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * 汉字转换位汉语拼音，英文字符不变
     * @param chinese 汉字
     * @return 拼音
     * @throws BadHanyuPinyinOutputFormatCombination 
     */
    public String toPinyin(String chinese) throws BadHanyuPinyinOutputFormatCombination {
        return toPinyin(chinese, "",Type.UPPERCASE);
    }

    /**
     * 汉字转换位汉语拼音，英文字符不变
     * @param chinese 汉字
     * @param separator 间隔符号
     * @return 拼音
     * @throws BadHanyuPinyinOutputFormatCombination 
     */
    public String toPinyin(String chinese, String separator) throws BadHanyuPinyinOutputFormatCombination {
        return toPinyin(chinese, separator,Type.UPPERCASE);
    }
    
    public String toPinyin(String chinese, String separator,Type type) throws BadHanyuPinyinOutputFormatCombination {
        String pinyin = "";
        // Null, empty or whitespace-only input returns an empty string without touching the
        // format.
        if(chinese == null || chinese.trim().length() == 0) {
            return pinyin;
        }

        if(type == Type.UPPERCASE) {
            pinyinFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        }else {
            pinyinFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        }

        char[] arr = chinese.toCharArray();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < arr.length; i++) {
            char ch = arr[i];
            // ASCII 范围内的字符直接保留
            if( ch <= 128) {
                builder.append(ch);
            } else {
                // 获得指定类型的转换
                String[] ret = PinyinHelper.toHanyuPinyinStringArray(ch, pinyinFormat);
                // Characters pinyin4j cannot convert are kept as-is, with no separator added.
                if( ret == null || ret.length == 0 ) {
                    // 有些字符串是特殊的，pinyin4j不能转换
                    builder.append(ch);
                }else {
                    // For a character with several readings, only the first one is used.
                    String temp = ret[0];
                    if(type == Type.FIRSTUPPER) {
                        temp = ret[0].toUpperCase().charAt(0) + temp.substring(1);
                    }
                    // The separator follows every converted character except the final character
                    // of the input, e.g. "明天" with "-" and FIRSTUPPER gives "Ming-Tian", while
                    // ASCII characters never get one.
                    builder.append( temp ).append( i == arr.length - 1 ?"":separator );
                }
            }
        }

        // Trimming removes leading or trailing whitespace from the input or a separator, e.g. " 明"
        // becomes "MING".
        pinyin = builder.toString().trim();
        return pinyin;
    }
}
