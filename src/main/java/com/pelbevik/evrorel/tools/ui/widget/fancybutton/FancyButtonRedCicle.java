/*
 * Styles a FancyButton as a red pill-shaped button with white text, red normal and pressed
 * colours, the shared disabled colour and a 30dp radius, applied when the view attaches to a
 * window.
 */
package com.pelbevik.evrorel.tools.ui.widget.fancybutton;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.PxUtil;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * 红色圆角按钮
 */
public class FancyButtonRedCicle extends FancyButton {
    public FancyButtonRedCicle(Context context) {
        super(context);
    }

    public FancyButtonRedCicle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This runs after the superclass attach logic, so the values set here replace XML attributes
     * or earlier setter calls, and they are reapplied on each re-attach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Resources res = getResources();
        setBackgroundColor(res.getColor(R.color.btn_red_normal));
        setFocusBackgroundColor(res.getColor(R.color.btn_red_pressed));
        setDisableBackgroundColor(res.getColor(R.color.btn_unable));
        setTextColor(res.getColor(R.color.white));
        setTextSize(res.getDimensionPixelSize(R.dimen.com_textsize_medium));
        setRadius((int) PxUtil.dip2px(getContext(), 30));
        // Vertical padding is converted from 9dp and truncated to int, while horizontal padding is
        // read in pixels from a dimension resource.
        int paddingVertical = (int) PxUtil.dip2px(getContext(), 9);
        int paddingHorizontal = res.getDimensionPixelSize(R.dimen.com_padding_medium_small);
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    }
}
