/*
 * Confirms the delete chosen in DeleteMediaListener. On OK it sends a status update for the
 * long-pressed item's id to the server. DeleteRequestCallback handles the reply and reaches back
 * through this listener to find that item.
 */
package com.pelbevik.evrorel.tools.ui.activity.adapter;

import com.pelbevik.evrorel.tools.login.business.proxy.PositionHttpApi;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;

import java.util.ArrayList;
import java.util.List;

class DeleteConfirmListener implements ButtonDialog.ButtonListener {
    final DeleteMediaListener deleteMediaListener;

    DeleteConfirmListener(DeleteMediaListener deleteMediaListener) {
        this.deleteMediaListener = deleteMediaListener;
    }

    @Override
    public void ok() {
        // Nothing is sent for a null item. The id goes into a one-element list because the API
        // takes a list of ids.
        if (deleteMediaListener.longClickListener.item != null) {
            List<Long> fileIds = new ArrayList<>(1);
            fileIds.add(deleteMediaListener.longClickListener.item.id);
            PositionHttpApi.updateCloudFileStatus(BaseActivity.fromContext(deleteMediaListener.longClickListener.adapter.context), fileIds, (byte) 2, new DeleteRequestCallback(this));
        }
    }

    /**
     * Cancel does nothing, so the dialog only closes.
     */
    @Override
    public void cancel() {
    }
}
