/*
 * Turns text into pinyin through pinyin4j. A single lazily created instance holds one output
 * format, set once to lower case without tone marks. getSelling walks the text character by
 * character and replaces each character pinyin4j can read with its first reading, while every
 * other character is kept as it is.
 */
package com.dradebex.hailiaosdk.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** 汉字转换成拼音: names to pinyin, for sorting contacts by letter. */
public class CharacterParser {
    private static CharacterParser instance;
    /**
     * Shared by every getSelling call and configured only in the constructor, so all results come
     * out lower case and toneless.
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * Synchronized so two threads calling it at once cannot each create their own instance.
     */
    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /** The text with each Chinese character as its (first) pinyin; other characters stay. */
    public String getSelling(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyin = null;
            try {
                // pinyin4j gives null for characters that are not Chinese, such as digits or Latin
                // letters.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            // A character with several readings takes the first one, so "A张" becomes "Azhang".
            sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
        }
        return sb.toString();
    }
}
