/*
 * Guards a View against quick repeated taps: it makes the View unclickable, then posts a Runnable
 * that makes it clickable again after 1000 ms. A null View is ignored.
 */
package com.pelbevik.evrorel.tools.utils;

import android.view.View;

/**
 * 按钮工具类
 */

public class ButtonUtils {

    // 避免按钮重复点击
    public static void avoidClickRepeatly(final View btn) {
        if (btn != null) {
            btn.setClickable(false);
            btn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn.setClickable(true);
                }
            }, 1000);
        }
    }
}
