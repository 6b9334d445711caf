/*
 * Styles a FancyButton as a light green pill-shaped button with white text, light green normal and
 * pressed colours, the shared disabled colour and a 30dp radius, all set when the view attaches.
 */
package com.pelbevik.evrorel.tools.ui.widget.fancybutton;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.PxUtil;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * 亮绿色圆角按钮
 */
public class FancyButtonLightGreenCicle extends FancyButton {
    public FancyButtonLightGreenCicle(Context context) {
        super(context);
    }

    public FancyButtonLightGreenCicle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These setters run after the superclass attach logic, so they replace XML or earlier
     * programmatic styling.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Resources res = getResources();
        setBackgroundColor(res.getColor(R.color.btn_light_green_normal));
        setFocusBackgroundColor(res.getColor(R.color.btn_light_green_pressed));
        setDisableBackgroundColor(res.getColor(R.color.btn_unable));
        setTextColor(res.getColor(R.color.white));
        setTextSize(res.getDimensionPixelSize(R.dimen.com_textsize_medium));
        setRadius((int) PxUtil.dip2px(getContext(), 30));
        // Vertical padding is converted from 9dp and cast to int, which drops any fraction.
        // Horizontal padding is read in pixels from a dimension resource.
        int paddingVertical = (int) PxUtil.dip2px(getContext(), 9);
        int paddingHorizontal = res.getDimensionPixelSize(R.dimen.com_padding_medium_small);
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    }
}
