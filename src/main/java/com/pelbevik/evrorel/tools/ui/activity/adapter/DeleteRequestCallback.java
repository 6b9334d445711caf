/*
 * Handles the server reply to the delete request sent by DeleteConfirmListener, on the UI thread.
 * On errorCode 0 it posts an EventPosPicDetailUpdate with the item's id and the value 2 for
 * subscribers of that event. Any other code shows a "删除失败" (delete failed) toast.
 */
package com.pelbevik.evrorel.tools.ui.activity.adapter;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventPosPicDetailUpdate;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import app.toast.ToastManager;

class DeleteRequestCallback extends HttpCallback<HttpResult> {
    final DeleteConfirmListener deleteConfirmListener;

    DeleteRequestCallback(DeleteConfirmListener deleteConfirmListener) {
        this.deleteConfirmListener = deleteConfirmListener;
    }

    @Override
    public void onAfterUIThread(@Nullable HttpResult response, int errorCode, @Nullable String msg, @Nullable Exception e) {
        if (errorCode == 0) {
            EventUtil.post(new EventPosPicDetailUpdate(deleteConfirmListener.deleteMediaListener.longClickListener.item.id, 2));
        } else {
            ToastManager.showText("删除失败", false);
        }
    }
}
