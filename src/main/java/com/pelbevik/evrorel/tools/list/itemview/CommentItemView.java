/*
 * Fills one comment row with the commenter's name, avatar, the comment text and its time. Text in
 * the reply markup becomes a "回复 name：" prefix before the links are applied. Tapping the avatar
 * opens the commenter's profile. Binding a row that came from a notice also marks that notice as
 * read in the local database.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DateUtil;

import com.pelbevik.android.entity.input.TrackComment;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;

public class CommentItemView extends LinearLayout {

    private TextView nameView, timeView;
    private AutoLinkTextView contentView;
    private UserPictureView avatarView;

    public CommentItemView(final Context context) {
        this(context, null);
    }

    public void bindComment(final TrackComment comment, final int noticeID) {
        nameView.setText(comment.commentName);
        String comment_content = comment.commentContent;
        // Rewrites reply markup into a prefix. The name runs from after the first "_" up to the
        // first "</@>", and the rest follows the 4-character closing tag. For example,
        // "<@>7_Ann</@>hi" becomes "回复 Ann：hi".
        if(comment_content.contains("<@>") && comment_content.contains("</@>")){
            int start = comment_content.indexOf("_");
            int end = comment_content.indexOf("</@>");
            if (start < end) {
                comment_content = "回复 "+comment_content.substring(start+1,end)+"："+ comment_content.substring(end+4);
            }
        }
        TextSpanUtil.spanText(contentView, comment_content,true);
        // A time of zero or less is formatted as time 0 rather than being left blank or keeping
        // the previous row's text.
        if (comment.commentTime > 0) {
            timeView.setText(DateUtil.formatTime(comment.commentTime));
        } else {
            timeView.setText(DateUtil.formatTime(0));
        }
        long photoId = comment.commentPicId;
        avatarView.setPicId(photoId);
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoActivity.start(getContext(), comment.commentUserId);
            }
        });
        // Only positive notice ids are marked read. This happens on every bind, and database
        // errors are printed and ignored so the row still displays.
        if (noticeID > 0) {
            try {
                NoticeMessageDB.getInstace().updateReadedStatus(noticeID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public CommentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.listitem_comment, this, true);
        avatarView = ((UserPictureView) findViewById(R.id.avatarView));
        contentView = ((AutoLinkTextView) findViewById(R.id.tvContent));
        timeView = ((TextView) findViewById(R.id.tvTime));
        nameView = ((TextView) findViewById(R.id.tvName));
    }
}
