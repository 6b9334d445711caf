package com.pelbevik.evrorel.tools.utils;

import toast.ToastHelper;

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
        // Does nothing when ToastHelper.getToast() returns null.
        if (ToastHelper.getToast() != null) {
            ToastHelper.getToast().cancel();
        }
    }

    /**
     * 显示提示
     */
    public void show() {
        ToastHelper.show(text);
    }
}
