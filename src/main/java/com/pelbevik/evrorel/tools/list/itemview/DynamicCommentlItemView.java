/*
 * Binds one comment to a row inflated from listitem_comment. setData writes the commenter's name,
 * level and authentication badges, the comment text and its formatted time, and the avatar with
 * gender. It then attaches a click listener that opens the commenter's user page. Type-0 comments
 * that hold "<@>…</@>" markup are rewritten into a "reply name：text" line before display. Both
 * constructors call initViews, so the child views exist before any setData.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;

import app.util.DateUtil;

/**
 * 用途:动态评论条目
 */

public class DynamicCommentlItemView extends LinearLayout {
    private UserPictureView avatarView;
    private UserNameView nameView;
    private TextView contentView, timeView;
    Context context;

    public DynamicCommentlItemView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }


    public DynamicCommentlItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public void setData(DynamicCommentInfo data) {
        // commentUser and commentInfo must be non-null. userSettingInfo and its authentication are
        // optional and fall back to no authentication.
        nameView.setNameAndLevel(data.commentUser.nickName, data.commentUser.level);
        if (data.userSettingInfo != null && data.userSettingInfo.authentication != null) {
            nameView.setAuthStyle(data.userSettingInfo.authentication.shiAuthedLeader(), data.userSettingInfo.authentication.shiAuthedClub(), true);
        } else {
            nameView.setAuthStyle(false, false, true);
        }

        String comStr = data.commentInfo.commentContent;
        // Only type-0, non-empty comments that contain both markers are rewritten; every other
        // comment is shown as stored.
        if (data.commentInfo.type == 0 && !TextUtils.isEmpty(data.commentInfo.commentContent)) {
            if (data.commentInfo.commentContent.contains("<@>") && data.commentInfo.commentContent.contains("</@>")) {
                // The name runs from just after the first "_" up to "</@>", and the text after
                // "</@>" follows it. For "<@>12_Tom</@>hi", "_" is at 5 and "</@>" at 9, giving
                // the reply string, then " Tom：hi".
                int index1 = data.commentInfo.commentContent.indexOf("_");
                int index2 = data.commentInfo.commentContent.indexOf("</@>");
                // With no "_" at all, index1 is -1 and still passes, so the name becomes
                // everything before "</@>": "<@>Tom</@>hi" gives the reply string followed by "
                // <@>Tom：hi".
                if (index1 < index2) {
                    comStr = this.getResources().getString(R.string.reply) + " " + data.commentInfo.commentContent.substring(index1 + 1, index2) + "：" + data.commentInfo.commentContent.substring(index2 + 4);
                }
            }
        }
        contentView.setText(comStr);
        // Zero and negative times are both formatted as time 0.
        if (data.commentInfo.commentTime > 0) {
            timeView.setText(DateUtil.formatTime(data.commentInfo.commentTime));
        } else {
            timeView.setText(DateUtil.formatTime(0));
        }
        avatarView.loadAvatar(data.commentUser.picId);
        avatarView.setUserSex(data.commentUser.gender);

        // A new listener per bind captures this row's data, so a reused row opens the user it
        // currently shows.
        avatarView.setOnClickListener(new CommentClickListener(this,data));
    }




    private void initViews(Context context) {
        // Attaching to this view makes the inflated children this layout's own, which is why the
        // findViewById calls below work on this.
        LayoutInflater.from(context).inflate(R.layout.listitem_comment, this, true);
        avatarView = findViewById(R.id.ivAvatar);
        contentView = findViewById(R.id.tvContent);
        timeView = findViewById(R.id.tvTime);
        nameView = findViewById(R.id.unvUserName);
    }

    /** Opens the commenter's user page. */
    static class CommentClickListener implements View.OnClickListener {
        final DynamicCommentlItemView itemView;
        final DynamicCommentInfo data;

        CommentClickListener(DynamicCommentlItemView itemView, DynamicCommentInfo data) {
            this.itemView = itemView;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            // Opens the page for commentUser.userId of the data bound when the listener was made.
            OtherUserInfoActivity.start(itemView.getContext(), data.commentUser.userId);
        }
    }
}
