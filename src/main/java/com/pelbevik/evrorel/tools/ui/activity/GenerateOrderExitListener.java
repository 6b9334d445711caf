/*
 * Button handler for the order screen's leave confirmation.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;

/**
 * "返回" leaves the order form; "继续填写" keeps it open.
 */
class GenerateOrderExitListener implements ButtonDialog.ButtonListener {

    private final GenerateOrderAvtivity activity;

    GenerateOrderExitListener(GenerateOrderAvtivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing, so the form and everything typed into it stay as they are.
     */
    @Override
    public void ok() {
    }

    @Override
    public void cancel() {
        activity.finish();
    }
}
