/*
 * Confirm listener for the delete prompt: on OK it asks the owning click listener's adapter to
 * remove that row's track from the album, and cancel does nothing.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog;

class DeleteConfirmCallback implements ConfirmDialog.ConfirmListener {
    final TrackItemClickListener listener;

    DeleteConfirmCallback(TrackItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void ok() {
        listener.adapter.deleteTrack(listener.itemView.getContext(), listener.info);
    }

    @Override
    public void cancel() {

    }
}
