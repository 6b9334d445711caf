/*
 * Small text helpers for the time selector: an empty check that treats null as empty, and the line
 * height of a Paint's font.
 */
package com.pelbevik.evrorel.tools.utils.timeselector.Utils;

import android.graphics.Paint;

/**
 * 文字工具
 */
public class TextUtil {

    /**
     * null 或长度为0
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 画笔当前字号下一行文字的高度（descent - ascent）
     */
    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so an ascent of -28 and a descent of 7 give a height of 35.
        return fm.descent - fm.ascent;
    }
}
