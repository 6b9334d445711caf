package com.pelbevik.evrorel.tools.utils;

import O00000o.O0000O0o.O000000o.O00000oO_2;

import android.content.Context;

/**
 * 带显示时间的提示信息
*
 */
public class ShortTimeToast {
    private int milliseconds;
    private String text;

    /**
     * 初始化带时间设置的消息提示框
     *
     * @param ctx          上下文
     * @param text         提示文本
     * @param milliseconds 提示时间，时长（毫秒）
     */
    public ShortTimeToast(Context ctx, String text, int milliseconds) {
        this.milliseconds = milliseconds;
        this.text = text;
    }

    /**
     * 初始化带时间设置的消息提示框
     *
     * @param ctx          上下文
     * @param textId       提示文本的资源id
     * @param milliseconds 提示时间，时长（毫秒）
     */
    public ShortTimeToast(Context ctx, int textId, int milliseconds) {
        // The resource string is resolved once, here. An unknown id throws
        // Resources.NotFoundException.
        this(ctx, ctx.getString(textId), milliseconds);
    }

    /**
     * 关闭提示框
     */
    public void cancel() {
        // Does nothing when O00000oO_2.O00000o0() returns null.
        if (O00000oO_2.O00000o0() != null) {
            O00000oO_2.O00000o0().cancel();
        }
    }

    /**
     * 显示提示
     */
    public void show() {
        O00000oO_2.O000000o(text);
    }
}
