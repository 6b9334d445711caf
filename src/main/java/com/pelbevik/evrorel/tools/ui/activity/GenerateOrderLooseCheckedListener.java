package com.pelbevik.evrorel.tools.ui.activity;

import android.widget.CompoundButton;

/**
 * Using loose change or not changes the amount to pay.
 */
class GenerateOrderLooseCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final GenerateOrderAvtivity activity;

    GenerateOrderLooseCheckedListener(GenerateOrderAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updatePrice();
    }
}
