/*
 * Disables the view and re-enables it from a delayed runnable posted on the view, so taps during
 * that window are ignored.
 */
package com.pelbevik.evrorel.tools.utils;

import android.view.View;

/**
 * 防止重复点击
 */
public class ViewClickGuard {
    private static final long GUARD_MILLIS = 500;

    /** 点击后暂时禁用该 View，500 毫秒后恢复 */
    public static void preventDoubleClick(final View view) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, GUARD_MILLIS);
    }
}
