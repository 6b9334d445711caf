/*
 * Styles a FancyButton as a green pill-shaped button with white text, green normal and pressed
 * colours, the shared disabled colour and a 30dp corner radius, all applied once the view is
 * attached to a window.
 */
package com.pelbevik.evrorel.tools.ui.widget.fancybutton;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.PxUtil;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * 绿色圆角按钮
 */
public class FancyButtonGreenCicle extends FancyButton {
    public FancyButtonGreenCicle(Context context) {
        super(context);
    }

    public FancyButtonGreenCicle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This runs after the superclass attach logic, so these values replace any colours, radius,
     * text size or padding given through XML attributes or setters before attaching. They are
     * applied again on every re-attach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Resources res = getResources();
        setBackgroundColor(res.getColor(R.color.btn_green_normal));
        setFocusBackgroundColor(res.getColor(R.color.btn_green_pressed));
        setDisableBackgroundColor(res.getColor(R.color.btn_unable));
        setTextColor(res.getColor(R.color.white));
        setTextSize(res.getDimensionPixelSize(R.dimen.com_textsize_medium));
        setRadius((int) PxUtil.dip2px(getContext(), 30));
        int paddingVertical = (int) PxUtil.dip2px(getContext(), 9);
        int paddingHorizontal = res.getDimensionPixelSize(R.dimen.com_padding_medium_small);
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    }
}
