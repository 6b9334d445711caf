package com.pelbevik.evrorel.tools.ui.activity.adapter;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.evrorel.utils.ResourceUtil;

/**
 * Asks for confirmation before the item is deleted on the server.
 */
class ImagePreviewAdapter$PhotoLongClickListener$DeleteImageListener implements ActionSheetDialog.OnSheetItemClickListener {
    final ImagePreviewAdapter$PhotoLongClickListener longClickListener;

    ImagePreviewAdapter$PhotoLongClickListener$DeleteImageListener(ImagePreviewAdapter$PhotoLongClickListener imagePreviewAdapter$PhotoLongClickListener) {
        this.longClickListener = imagePreviewAdapter$PhotoLongClickListener;
    }

    @Override
    public void onItemClick(int what) {
        // Ignores repeated taps so a double tap cannot open two confirm dialogs.
        if (AppUtil.isFastClick()) {
            return;
        }

        String moduleName = ResourceUtil.getString(R.string.title_pics);
        if (longClickListener.item != null) {
            if (longClickListener.item.fileType == 2) {
                moduleName = ResourceUtil.getString(R.string.video);
            }
            String confirmMessage;
            // Sources 1 to 4 name where the file is also used in the message. Any other source,
            // including the 0 of items built from FileIdPath, gets the generic wording.
            switch (longClickListener.item.source) {
                case 1:
                case 2:
                case 3:
                case 4:
                    confirmMessage = longClickListener.adapter.context.getString(R.string.ph_tips_delete_loc_pic, moduleName, longClickListener.item.getSourceName());
                    break;
                default:
                    confirmMessage = longClickListener.adapter.context.getString(R.string.ph_confirm_delete_loc_pic, moduleName);
                    break;
            }

            ConfirmDialog2.showTwoButton(longClickListener.adapter.context, ResourceUtil.getString(R.string.delete) + moduleName, confirmMessage,
                    ResourceUtil.getString(R.string.confirm), longClickListener.adapter.context.getString(R.string.cancel),
                    new ImagePreviewAdapter$PhotoLongClickListener$DeleteImageListener$DeleteConfirmListener(this)).setOkButtonWarnColor();
        } else {
            // With no item the dialog still opens with the picture wording, and ok() then returns
            // without sending a request.
            ConfirmDialog2.showTwoButton(longClickListener.adapter.context, ResourceUtil.getString(R.string.delete) + moduleName, longClickListener.adapter.context.getString(R.string.ph_confirm_delete_loc_pic, moduleName),
                    ResourceUtil.getString(R.string.confirm), longClickListener.adapter.context.getString(R.string.cancel),
                    new ImagePreviewAdapter$PhotoLongClickListener$DeleteImageListener$DeleteConfirmListener(this)).setOkButtonWarnColor();
        }

    }
}
