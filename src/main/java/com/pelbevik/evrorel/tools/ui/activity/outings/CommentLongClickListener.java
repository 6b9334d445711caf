/*
 * Opens the context menu for a comment row on long press. It turns the comment author's id into a
 * number (0 when the comment has no author), gets the menu labels for that id from PromptUtil, and
 * shows a PopupList at the last touch point the adapter recorded. The picked item goes to a
 * CommentMenuListener, which reads this object's fields to act on the same comment.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.view.View;

import app.util.StringFormatUtil;

import com.pelbevik.android.entity.input.OutingCommentInfo;
import com.pelbevik.evrorel.tools.list.itemview.OutingCommentItemView;
import com.pelbevik.evrorel.tools.utils.prompt.PopupList;
import com.pelbevik.evrorel.tools.utils.prompt.PromptUtil;

import java.util.List;

/**
 * 长按记录
 */
class CommentLongClickListener implements View.OnLongClickListener {
    /**
     * The adapter, comment data, row view and row position are kept so that CommentMenuListener
     * and DeleteCommentCallback can reach them later through this listener.
     */
    final OutingCommentActivity.CommentAdapter adapter;
    final OutingCommentInfo info;
    final OutingCommentItemView itemView;
    final int position;

    CommentLongClickListener(OutingCommentActivity.CommentAdapter adapter, OutingCommentInfo info, OutingCommentItemView itemView, int position) {
        this.adapter = adapter;
        this.info = info;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // With no commentUser the id is 0; PromptUtil then picks the menu for that id.
        long userId = info.commentUser == null ? 0L : StringFormatUtil.stringToLong(info.commentUser.userId);
        List<String> menuStrs =  PromptUtil.showMenuItemList(userId);
        // The popup is anchored at adapter.rawX/rawY. The row's touch listener records these and
        // returns false, so they are set before the long press fires.
        new PopupList(itemView.getContext())
                .showPopupListWindow(itemView, position, (int) adapter.rawX, (int) adapter.rawY, menuStrs,new CommentMenuListener(this,userId));
        // Returning true consumes the long press, so Android does not also send the normal click
        // that would call setReplyTarget.
        return true;
    }




}
