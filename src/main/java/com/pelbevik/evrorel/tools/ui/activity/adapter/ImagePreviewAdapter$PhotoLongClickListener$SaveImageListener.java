package com.pelbevik.evrorel.tools.ui.activity.adapter;

import android.text.TextUtils;

import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil;
import com.pelbevik.evrorel.tools.utils.DateUtils;

import java.io.File;

class ImagePreviewAdapter$PhotoLongClickListener$SaveImageListener implements ActionSheetDialog.OnSheetItemClickListener {
    final ImagePreviewAdapter$PhotoLongClickListener longClickListener;

    ImagePreviewAdapter$PhotoLongClickListener$SaveImageListener(ImagePreviewAdapter$PhotoLongClickListener longClickListenerc) {
        this.longClickListener = longClickListenerc;
    }

    @Override
    public void onItemClick(int which) {
        ImagePreviewAdapter.ImageItem imageItem = longClickListener.item;
        // An image with its original cached on disk exports that file, named
        // "<timestamp>_<width>_<height>.jpg", e.g. "…_1080_1920.jpg". Otherwise the load URL is
        // saved to the gallery.
        if (imageItem.fileType == 0) {
            String originalPath = imageItem.originalImagePath();
            if (!TextUtils.isEmpty(originalPath) && new File(originalPath).exists()) {
                IntensifyFileUtil.exportPicture(originalPath, DateUtils.getFormatedDateYMDHMSFile(System.currentTimeMillis()) + "_" + imageItem.width + "_" + imageItem.height + ".jpg", true);
            } else {
                IntensifyFileUtil.savePictureToGallery(longClickListener.adapter.context, imageItem.fileLoadUrl((byte) 0), imageItem.fileId, null);
            }
        } else {
            // Only fileType 2 reaches here, because Save is offered just for 0 and 2.
            IntensifyFileUtil.saveVideoToGallery(longClickListener.adapter.context, imageItem.fileLoadUrl((byte) 0), imageItem.fileId, null);
        }
    }
}
