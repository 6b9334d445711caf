package com.pelbevik.evrorel.tools.ui.activity;

import android.view.View;

/**
 * A tap on the loose change row toggles its checkbox, but only while the checkbox is shown.
 */
class GenerateOrderLooseLayoutListener implements View.OnClickListener {

    private final GenerateOrderAvtivity activity;

    GenerateOrderLooseLayoutListener(GenerateOrderAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.looseCheck.getVisibility() == View.VISIBLE) {
            activity.looseCheck.performClick();
        }
    }
}
