/*
 * Dialog button listener that, when the user confirms, asks the adapter held by the given
 * ItemClickListener to remove that listener's track from the album; cancelling does nothing.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;

class ConfirmDeleteCallback implements ButtonDialog.ButtonListener{

    final ItemClickListener listener;

    ConfirmDeleteCallback(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void ok() {
        // The adapter, the view's context and the track all come from the one ItemClickListener
        // that opened the dialog.
        listener.adapter.deleteTrack(listener.itemView.getContext(), listener.trackInfo);
    }

    @Override
    public void cancel() {

    }
}
