/*
 * Styles a FancyButton as an orange pill-shaped button with white text, orange normal and pressed
 * colours, the shared disabled colour and a 30dp radius, all set when the view attaches.
 */
package com.pelbevik.evrorel.tools.ui.widget.fancybutton;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.PxUtil;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * 橙色圆角按钮
 */
public class FancyButtonOrangeCicle extends FancyButton 
{
    public FancyButtonOrangeCicle(Context context) {
        super(context);
    }

    public FancyButtonOrangeCicle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These setters run after the superclass attach logic, so they replace XML or earlier
     * programmatic styling and are applied again on every re-attach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Resources res = getResources();
        setBackgroundColor(res.getColor(R.color.btn_orange_normal));
        setFocusBackgroundColor(res.getColor(R.color.btn_orange_pressed));
        setDisableBackgroundColor(res.getColor(R.color.btn_unable));
        setTextColor(res.getColor(R.color.white));
        setTextSize(res.getDimensionPixelSize(R.dimen.com_textsize_medium));
        // The 30dp radius is converted to pixels and cast to int, which drops any fraction.
        setRadius((int) PxUtil.dip2px(getContext(), 30));
        int paddingVertical = (int) PxUtil.dip2px(getContext(), 9);
        int paddingHorizontal = res.getDimensionPixelSize(R.dimen.com_padding_medium_small);
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    }
}
