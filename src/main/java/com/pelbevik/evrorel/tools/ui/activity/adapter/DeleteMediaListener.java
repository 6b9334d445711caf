/*
 * Handles the delete entry of the long-press action sheet. It builds a confirmation text and opens
 * a two-button dialog whose OK goes to DeleteConfirmListener. The media word defaults to photo and
 * changes to video for fileType 2.
 */
package com.pelbevik.evrorel.tools.ui.activity.adapter;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.utils.AppUtil;

class DeleteMediaListener implements ActionSheetDialog.OnSheetItemClickListener {
    final ItemLongClickListener longClickListener;

    DeleteMediaListener(ItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onItemClick(int which) {
        // When AppUtil.isFastClick reports a fast click, nothing happens and no dialog opens.
        if (!AppUtil.isFastClick()) {
            String mediaTypeName = "照片";
            String message;
            if (longClickListener.item != null) {
                if (longClickListener.item.fileType == 2) {
                    mediaTypeName = "视频";
                }
                // Only sources 1, 2, 3 and 4 have their own label in getSourceLabel. For them the
                // tips text names both the media word and that label. For example, a video with
                // source 2 gets the video word and the label for 2. Any other source falls back to
                // the plain confirm text.
                if (longClickListener.item.source == 3 || longClickListener.item.source == 2 || longClickListener.item.source == 1 || longClickListener.item.source == 4) {
                    message = longClickListener.adapter.context.getString(R.string.ph_tips_delete_loc_pic, mediaTypeName, longClickListener.item.getSourceLabel());
                } else {
                    message = longClickListener.adapter.context.getString(R.string.ph_confirm_delete_loc_pic, mediaTypeName);
                }
            } else {
                // A null item still gets a dialog, with the photo word and the plain text, but its
                // OK sends nothing.
                message = longClickListener.adapter.context.getString(R.string.ph_confirm_delete_loc_pic, mediaTypeName);
            }
            // The title is the delete word plus the media word, so a video gets "删除视频".
            MessageDialog.showTwoButtonDialog(longClickListener.adapter.context, "删除" + mediaTypeName, message, "确定", longClickListener.adapter.context.getString(R.string.cancel), new DeleteConfirmListener(this));
        }
    }
}
