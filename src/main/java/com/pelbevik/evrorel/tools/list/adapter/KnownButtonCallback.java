/*
 * Listener for the single-button notice shown when a track can neither be opened nor deleted; both
 * callbacks are empty, so dismissing the notice changes nothing.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog;

class KnownButtonCallback implements ConfirmDialog.ConfirmListener {
    final TrackItemClickListener listener;

    KnownButtonCallback(TrackItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void ok() {

    }

    @Override
    public void cancel() {

    }
}
