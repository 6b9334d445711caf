package com.dradebex.hailiaosdk.util;

/** Text turns for the H3 handset's sentences. */
public class StringTransferUtil {
    /** The H3 log text in reverse character order. */
    public static String reverseH3(String text) {
        return new StringBuilder(text).reverse().toString();
    }
}
