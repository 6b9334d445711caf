/*
 * Handles the save entry of the long-press sheet. It shows a loading indicator on the top
 * activity, then has IntensifyFileUtil save the file from fileId's URL built with 0. The matching
 * callback later hides the indicator.
 */
package com.pelbevik.evrorel.tools.ui.activity.adapter;

import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener;
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil;

class SaveMediaListener implements ActionSheetDialog.OnSheetItemClickListener {
    final ItemLongClickListener longClickListener;

    SaveMediaListener(ItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onItemClick(int which) {
        // fileType 0 is saved as a picture. ItemLongClickListener offers this entry only for
        // fileType 0 or 2, so the else branch handles videos.
        if (longClickListener.item.fileType == 0) {
            ActivityLifecycleListener.INSTANCE.getTopBaseActivity().showLoading("");
            IntensifyFileUtil.savePictureToGallery(longClickListener.adapter.context, longClickListener.item.getFileUrl((byte) 0), longClickListener.item.fileId, new SaveImageCallback(this));
        } else {
            ActivityLifecycleListener.INSTANCE.getTopBaseActivity().showLoading("");
            IntensifyFileUtil.saveVideoToGallery(longClickListener.adapter.context, longClickListener.item.getFileUrl((byte) 0), longClickListener.item.fileId, new SaveVideoCallback(this));
        }
    }
}
