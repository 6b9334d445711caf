package com.pelbevik.evrorel.tools.ui.activity;

import android.view.View;

import com.pelbevik.evrorel.tools.utils.AppUtil;

/**
 * The pay button submits the order; a quick second tap is ignored.
 */
class GenerateOrderPayListener implements View.OnClickListener {

    private final GenerateOrderAvtivity activity;

    GenerateOrderPayListener(GenerateOrderAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtil.isFastClick()) {
            return;
        }
        activity.submitOrder();
    }
}
