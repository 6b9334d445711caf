/*
 * Derives the sort letter for a name: the text is passed through TextHelper.nonBlankOrEmpty, then
 * its first character is uppercased and kept only if it lies between A and Z. Empty input, any
 * other first character and any exception all yield "|".
 */
package com.pelbevik.evrorel.tools.utils;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.ui.activity.friends.util.TextHelper;

public class SpellingUtils {

    @NonNull
    public static String getFristLetter(String mContactName) {
        // An empty string makes substring throw; getSortLetterData catches that and returns "|".
        String sortString = mContactName.substring(0, 1).toUpperCase();
        char sortChar = sortString.charAt(0);
        // 65 to 90 are ASCII 'A' to 'Z', so "zhang" gives "Z" and "3rd" gives "|".
        if (sortChar >= 65 && sortChar <= 90) {

            return String.valueOf(sortChar);
        } else {

            return "|";
        }
    }

    public static String getPinYin(String PinYinData) {
        if (TextUtils.isEmpty(PinYinData)) {
            return "|";
        }
        try {

            // An exception from TextHelper is logged, and the method falls through to "|".
            return TextHelper.nonBlankOrEmpty(PinYinData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "|";
    }

    public static String getPinYinrData(String PinYinData) {
        try {
            return getPinYin(PinYinData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "|";
    }

    public static String getSortLetterData(String sortLetterData) {
        try {
            String pinyinData = getPinYin(sortLetterData);
            return getFristLetter(pinyinData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "|";
    }
}
