/*
 * Takes the server reply to a comment delete request on the UI thread. On errorCode 0 it takes the
 * comment out of the adapter's list, redraws the list, shows a toast and posts
 * EventOutingCommentChanged with the outing id and the new comment count. Any other code only
 * shows a failure toast, and the list is left as it was.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import androidx.annotation.Nullable;

import app.toast.ToastManager;

import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventOutingCommentChanged;
import com.pelbevik.evrorel.tools.utils.EventUtil;

/**
 * 删除评论回调
 */
class DeleteCommentCallback extends HttpCallback<Long> {

    /**
     * This object leads back to the long-press listener, which holds the adapter, the comment info
     * and the activity's outingId.
     */
    final CommentMenuListener menuListener;

    DeleteCommentCallback(CommentMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onAfterUIThread(@Nullable Long aLong, int errorCode, @Nullable String msg, @Nullable Exception error) {
        if (errorCode == 0) {
            // The object is removed by equality rather than by the stored position, so a row
            // position that has since shifted does not remove the wrong comment.
            menuListener.longClickListener.adapter.getData().remove(menuListener.longClickListener.info);
            // The whole list is redrawn, because no single-item change is reported.
            menuListener.longClickListener.adapter.notifyDataSetChanged();
            ToastManager.showText("删除成功", false);
            // The count is read after removal, so with 5 comments loaded the event carries 4.
            EventUtil.post(new EventOutingCommentChanged(menuListener.longClickListener.adapter.activity.outingId, menuListener.longClickListener.adapter.getData().size()));
        } else {
            ToastManager.showText("删除评论失败，请检查网络", false);
        }
    }
}
