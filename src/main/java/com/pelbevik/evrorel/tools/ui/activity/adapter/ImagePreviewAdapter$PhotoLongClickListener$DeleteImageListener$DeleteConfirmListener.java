package com.pelbevik.evrorel.tools.ui.activity.adapter;

import com.pelbevik.evrorel.tools.login.business.proxy.PositionHttpApi;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

class ImagePreviewAdapter$PhotoLongClickListener$DeleteImageListener$DeleteConfirmListener implements ConfirmDialog.ConfirmListener {
    final ImagePreviewAdapter$PhotoLongClickListener$DeleteImageListener deleteImageListener;

    ImagePreviewAdapter$PhotoLongClickListener$DeleteImageListener$DeleteConfirmListener(ImagePreviewAdapter$PhotoLongClickListener$DeleteImageListener imagePreviewAdapter$PhotoLongClickListener$DeleteImageListener) {
        this.deleteImageListener = imagePreviewAdapter$PhotoLongClickListener$DeleteImageListener;
    }

    /**
     * Cancel has no effect beyond closing the dialog.
     */
    @Override
    public void cancel() {

    }

    @Override
    public void ok() {
        if (deleteImageListener.longClickListener.item == null) return;
        // Sends only this item's baseId with status 2. For items built from FileIdPath, baseId is
        // 0.
        List<Long> baseIds = new ArrayList<>(1);
        baseIds.add(deleteImageListener.longClickListener.item.baseId);
        PositionHttpApi.updateCloudFileStatus(BaseActivity.fromContext(deleteImageListener.longClickListener.adapter.context), baseIds, (byte) 2, new ImagePreviewAdapter$PhotoLongClickListener$DeleteImageListener$DeleteConfirmListener$DeleteRequestCallback(this));
    }
}
