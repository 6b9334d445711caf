/*
 * Styles a FancyButton as a light grey pill-shaped button with white text, grey normal and pressed
 * colours, the shared disabled colour and a 30dp radius, applied on attach.
 */
package com.pelbevik.evrorel.tools.ui.widget.fancybutton;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.PxUtil;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * 灰色圆角按钮
 */
public class FancyButtonLightGreyCicle extends FancyButton {
    public FancyButtonLightGreyCicle(Context context) {
        super(context);
    }

    public FancyButtonLightGreyCicle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This runs after the superclass attach logic, so it replaces XML or earlier styling. It
     * repeats on each re-attach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Resources res = getResources();
        setBackgroundColor(res.getColor(R.color.btn_light_grey_normal));
        setFocusBackgroundColor(res.getColor(R.color.btn_light_grey_pressed));
        setDisableBackgroundColor(res.getColor(R.color.btn_unable));
        setTextColor(res.getColor(R.color.white));
        setTextSize(res.getDimensionPixelSize(R.dimen.com_textsize_medium));
        setRadius((int) PxUtil.dip2px(getContext(), 30));
        // The 9dp vertical padding is converted and cast to int, and horizontal padding comes in
        // pixels from a dimension resource. Both sides use the same value.
        int paddingVertical = (int) PxUtil.dip2px(getContext(), 9);
        int paddingHorizontal = res.getDimensionPixelSize(R.dimen.com_padding_medium_small);
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    }
}
