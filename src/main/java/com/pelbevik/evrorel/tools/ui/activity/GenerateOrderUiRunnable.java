package com.pelbevik.evrorel.tools.ui.activity;

/**
 * Recomputes the amount to pay on the UI thread.
 */
class GenerateOrderUiRunnable implements Runnable {

    private final GenerateOrderAvtivity activity;

    GenerateOrderUiRunnable(GenerateOrderAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updatePrice();
    }
}
