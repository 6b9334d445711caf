package com.pelbevik.evrorel.tools.ui.activity.friends.util;

import com.pelbevik.evrorel.tools.ui.activity.friends.tools.PinyinTool;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Utility class providing helper methods to return text strings.
 */
public class TextHelper {

    private TextHelper() {
        // prevent instanciation
    }

    /**
     * Returns the String in upper-case pinyin (other characters kept) if non-null and non-blank, else an empty String.
     *
     * @param value the value to check
     * @return an empty String if the value is blank/empty/null, else its pinyin
     */
    public static String nonBlankOrEmpty(String value) throws BadHanyuPinyinOutputFormatCombination {
        // Passes "" as the separator between syllables.
        return nonBlankOrEmpty(value, "");
    }

    /**
     * Returns the String in upper-case pinyin (other characters kept) if non-null and non-blank, else an empty String.
     *
     * @param value        the value to check
     * @param defaultValue the separator between syllables
     * @return an empty String if <code>value</code> is blank/empty/null, else its pinyin
     */
    public static String nonBlankOrEmpty(String value, String defaultValue) throws BadHanyuPinyinOutputFormatCombination {
        // Whitespace-only input counts as blank, e.g. "  " gives "". The conversion is not called
        // then, so defaultValue has no effect.
        if (value == null || value.trim().length() == 0) {
            return "";
        }
        return new PinyinTool().toPinyin(value, defaultValue);
    }

}
