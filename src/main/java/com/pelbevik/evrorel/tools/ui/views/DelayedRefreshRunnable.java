package com.pelbevik.evrorel.tools.ui.views;

/**
 * Refreshes SportFragmentItemView after a goal change that was not marked as taking effect now.
 */
class DelayedRefreshRunnable implements Runnable {
    final SportFragmentItemView itemView;

    DelayedRefreshRunnable(SportFragmentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void run() {
        itemView.refresh();
    }
}
