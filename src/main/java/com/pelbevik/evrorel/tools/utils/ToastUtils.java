/*
 * Every method forwards to ToastUtil.showToastInfo. show and showToast behave the same, and each
 * has one overload taking a long/short flag and one taking a duration in milliseconds.
 */
package com.pelbevik.evrorel.tools.utils;

/**
 * Description: Toast 显示（转给 ToastUtil）
 */
public class ToastUtils {

    /**
     * @param ifLong 是否长时间显示
     */
    public static void show(String text, boolean ifLong) {
        ToastUtil.showToastInfo(text, ifLong);
    }

    /**
     * @param milliseconds 显示时长（毫秒）
     */
    public static void show(String text, int milliseconds) {
        ToastUtil.showToastInfo(text, milliseconds);
    }

    public static void showToast(String text, boolean ifLong) {
        ToastUtil.showToastInfo(text, ifLong);
    }

    public static void showToast(String text, int milliseconds) {
        ToastUtil.showToastInfo(text, milliseconds);
    }
}
