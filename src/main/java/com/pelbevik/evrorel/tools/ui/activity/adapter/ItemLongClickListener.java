/*
 * Opens an action sheet when a pager page is long-pressed. It is bound to the adapter and the
 * MediaItem captured when the page was built. The save entry is added only for fileType 0 or 2,
 * and the delete entry only when the adapter's canDelete is set, so the sheet can open with
 * neither.
 */
package com.pelbevik.evrorel.tools.ui.activity.adapter;

import android.view.View;

import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;

class ItemLongClickListener implements View.OnLongClickListener {
    final PhotoPagerAdapter adapter;
    final PhotoPagerAdapter.MediaItem item;

    ItemLongClickListener(PhotoPagerAdapter adapter, PhotoPagerAdapter.MediaItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        ActionSheetDialog builder = new ActionSheetDialog(adapter.context).buildView().setCancelable(false).setCanceledOnTouchOutside(true);
        if (item != null) {
            if(item.fileType == 0 || item.fileType == 2) {
                builder.addSheetItem("保存到手机", ActionSheetDialog.SheetItemColor.Blue, new SaveMediaListener(this));
            }
        }
        if (adapter.canDelete) {
            builder.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, new DeleteMediaListener(this));
        }
        builder.show();
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
