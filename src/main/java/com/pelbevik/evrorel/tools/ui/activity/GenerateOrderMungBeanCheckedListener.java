package com.pelbevik.evrorel.tools.ui.activity;

import android.widget.CompoundButton;

/**
 * Using mung beans or not changes the amount to pay.
 */
class GenerateOrderMungBeanCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final GenerateOrderAvtivity activity;

    GenerateOrderMungBeanCheckedListener(GenerateOrderAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updatePrice();
    }
}
