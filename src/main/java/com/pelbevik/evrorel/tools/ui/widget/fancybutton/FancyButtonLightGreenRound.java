/*
 * Styles a FancyButton as a light green button with square corners, white text, light green normal
 * and pressed colours and the shared disabled colour, set when the view attaches.
 */
package com.pelbevik.evrorel.tools.ui.widget.fancybutton;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.PxUtil;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * 亮绿色直角按钮
 */
public class FancyButtonLightGreenRound extends FancyButton {
    public FancyButtonLightGreenRound(Context context) {
        super(context);
    }

    public FancyButtonLightGreenRound(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These setters run after the superclass attach logic, so they replace XML or earlier styling
     * and are applied again on each re-attach.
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
        // A radius of 0 gives square corners, where the pill-shaped variants here use 30dp.
        setRadius(0);
        int paddingVertical = (int) PxUtil.dip2px(getContext(), 9);
        int paddingHorizontal = res.getDimensionPixelSize(R.dimen.com_padding_medium_small);
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    }
}
