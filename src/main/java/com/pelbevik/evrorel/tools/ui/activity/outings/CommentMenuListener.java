/*
 * Carries out the item picked from a comment's long-press popup. The position is a plain index
 * into the label list from PromptUtil.showMenuItemList, and its meaning depends on
 * PromptUtil.isMyComment(userId). For the user's own comment, 0 deletes it through DynamicApi and
 * 1 copies the row text. For anyone else's comment, 0 copies and 1 opens the report dialog. It
 * reaches the comment, row view and activity through the CommentLongClickListener that created it.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.view.View;

import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.utils.ClipboardUtil;
import com.pelbevik.evrorel.tools.utils.prompt.PopupList;
import com.pelbevik.evrorel.tools.utils.prompt.PromptUtil;

/**
 * 点击弹出菜单回调
 */
class CommentMenuListener implements PopupList.PopupListListener {
    /**
     * This is the source of the comment info, row view and adapter; its adapter.activity gives the
     * outing id and host activity.
     */
    final CommentLongClickListener longClickListener;
    /**
     * This is the same numeric author id used to build the menu, so the index branches below stay
     * in step with the labels shown.
     */
    final long userId;

    CommentMenuListener(CommentLongClickListener longClickListener, long userId) {
        this.longClickListener = longClickListener;
        this.userId = userId;
    }

    @Override
    public boolean showPopupList(View adapterView, View contextView, int position) {
        // Always allows the popup to show for any row.
        return true;
    }

    @Override
    public void onPopupListClick(View contextView, int contextPosition, int position) {
        // Both branches read the index against the same label order PromptUtil produced for this
        // userId; any other index does nothing.
        if (PromptUtil.isMyComment(userId)) {
            if (position == 0) {
                // Sends a delete request for this comment within the current outing. The reply is
                // handled by DeleteCommentCallback, which removes the row only when the request
                // succeeds.
                DynamicApi.deleteComment(this, (byte) 1, longClickListener.info.commentinfo.commentId, longClickListener.adapter.activity.outingId, new DeleteCommentCallback(this));
            } else if (position == 1) {
                ClipboardUtil.copy(longClickListener.itemView.getContent());
            }
        } else {
            if (position == 0) {
                ClipboardUtil.copy(longClickListener.itemView.getContent());
            } else if (position == 1) {
                // The author id is parsed again here from the string, giving 0 when there is no
                // author. The last argument is passed through to the report dialog unchanged.
                MessageDialog.showReportDialog(longClickListener.adapter.activity.mActivity,
                        longClickListener.info.commentinfo.commentId,
                        longClickListener.info.commentUser != null ? Long.parseLong(longClickListener.info.commentUser.userId) : 0,
                        52);
            }
        }
    }
}
