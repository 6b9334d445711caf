package com.pelbevik.evrorel.tools.ui.activity;

import android.view.View;

/**
 * A tap on the mung bean row toggles its checkbox, but only while the checkbox is shown.
 */
class GenerateOrderMungBeanLayoutListener implements View.OnClickListener {

    private final GenerateOrderAvtivity activity;

    GenerateOrderMungBeanLayoutListener(GenerateOrderAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mungBeanCheck.getVisibility() == View.VISIBLE) {
            activity.mungBeanCheck.performClick();
        }
    }
}
