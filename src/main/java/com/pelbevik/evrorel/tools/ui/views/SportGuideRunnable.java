package com.pelbevik.evrorel.tools.ui.views;

/**
 * Shows the guide of SportFragmentItemView once its progress bar has been laid out.
 */
class SportGuideRunnable implements Runnable {
    final SportFragmentItemView itemView;

    SportGuideRunnable(SportFragmentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void run() {
        itemView.showGuideIfNeeded();
    }
}
