/*
 * Chainable contract for toasts with a settable duration. Setters return an IToast, and show() and
 * cancel() control display.
 */
package com.pelbevik.evrorel.tools.utils.toast;

import android.view.View;

/**
 * 支持自定义显示时间的Toast支持接口
 */

public interface IToast {
    IToast setGravity(int gravity, int xOffset, int yOffset);

    IToast setDuration(long duration);

    IToast setView(View view);

    IToast setMargin(float horizontalMargin, float verticalMargin);

    IToast setText(String s);

    void show();

    void cancel();

}
