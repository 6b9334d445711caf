package com.dradebex.hailiaosdk.util;

/** Initials of a name: the first pinyin letter of each Chinese character, other characters as they are. */
public class UnicodeGBK2Alpha {
    public static String getSimpleCharsOfString(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            sb.append(CharacterParser.getInstance().getSelling(String.valueOf(c)).charAt(0));
        }
        return sb.toString();
    }
}
