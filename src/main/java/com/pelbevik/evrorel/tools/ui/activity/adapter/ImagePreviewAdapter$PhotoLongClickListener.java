package com.pelbevik.evrorel.tools.ui.activity.adapter;

import android.view.View;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.evrorel.utils.ResourceUtil;

/**
 * Builds the long-press sheet for one item. Save appears only for fileType 0 or 2, and Delete only
 * when the adapter is deletable. With neither, the sheet opens empty.
 */
class ImagePreviewAdapter$PhotoLongClickListener implements View.OnLongClickListener {
    final ImagePreviewAdapter.ImageItem item;
    final ImagePreviewAdapter adapter;

    ImagePreviewAdapter$PhotoLongClickListener(ImagePreviewAdapter imagePreviewAdapter, ImagePreviewAdapter.ImageItem item) {
        this.adapter = imagePreviewAdapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        ActionSheetDialog dialog = new ActionSheetDialog(adapter.context).buildView()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        if (item != null && (item.fileType == 0 || item.fileType == 2)) {
            dialog.addSheetItem(ResourceUtil.getString(R.string.tracksharepicview_1701866221707_1), ActionSheetDialog.SheetItemColor.Blue,
                    new ImagePreviewAdapter$PhotoLongClickListener$SaveImageListener(this));
        }
        if (adapter.deletable) {
            dialog.addSheetItem(ResourceUtil.getString(R.string.delete), ActionSheetDialog.SheetItemColor.Blue,
                    new ImagePreviewAdapter$PhotoLongClickListener$DeleteImageListener(this));
        }
        dialog.show();
        // Returning false leaves the press unconsumed.
        return false;
    }
}
