package com.pelbevik.evrorel.tools.ui.activity;

import android.view.View;

/**
 * The title bar's back button asks before leaving an unfinished order, like the back key.
 */
class GenerateOrderBackListener implements View.OnClickListener {

    private final GenerateOrderAvtivity activity;

    GenerateOrderBackListener(GenerateOrderAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmExit();
    }
}
