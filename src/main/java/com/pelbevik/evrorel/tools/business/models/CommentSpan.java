/*
 * Clickable text span for a comment line. It opens a user's profile or posts a reply event,
 * depending on clickString. The same clickString picks the span's color. Both profile targets open
 * only when the id is positive. Replies require login and are skipped when the ban check with 1
 * reports a ban.
 */
package com.pelbevik.evrorel.tools.business.models;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelbevik.evrorel.domain.events.EventFoundViewHairComment;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.utils.EventUtil;

/**
 *  评论span
 */
public class CommentSpan extends ClickableSpan {

    // 点击事件的常量
    private static final String TO_USER_NAME = "toName";//点击自定义 需回复的评论中的用户名
    private static final String MY_USER_NAME = "mName";
    private static final String COMMENT_CONTENT = "content";// 对这条发现或者评论进行评论或者回复
    //固定
    private Context context;
    private long mUserId;
    private String mName;
    //根据具体情况改变
    private String clickString;
    private long toUserId;
    private int type;
    private long dataId;
    private long commentId;

    /**
     * Leaves clickString and context null, so onClick matches no case and does nothing, and
     * updateDrawState only removes the underline.
     */
    public CommentSpan(long userId, String userName) {
        super();
        this.mUserId = userId;
        this.mName = userName;
    }

    public CommentSpan(String clickString, Context context,
                       long mUserId, String mName, long toUserId,int type,long dataId,long commentId) {
        super();
        this.clickString = clickString;
        this.context = context;
        this.mUserId = mUserId;
        this.mName = mName;
        this.toUserId = toUserId;
        this.type = type;
        this.dataId = dataId;
        this.commentId = commentId;
    }

    @Override
    public void onClick(View widget) {
        if (TO_USER_NAME.equals(clickString)) {
            if (toUserId > 0) {
                OtherUserInfoActivity.start(context, toUserId);
            }
        } else if (MY_USER_NAME.equals(clickString)) {
            if (mUserId > 0) {
                OtherUserInfoActivity.start(context, mUserId);
            }
        } else if (COMMENT_CONTENT.equals(clickString)) {
            //回复某个人
            if (AuthManager.getInstance().checkLogin(context)) {
                // The ban check runs only after the login check passes.
                if (ClosureManager.getInstance().checkBanned((byte) 1)) {
                    return;
                }
                // The event carries the data id, comment id and this span's own user id and name
                // as the reply target.
                EventUtil.post(new EventFoundViewHairComment(dataId,commentId,mUserId,mName,type,this.type));
            }
        }
    }



    @Override
    public void updateDrawState(TextPaint ds) {
        // Underline is cleared for every span; color is set only for the three known click
        // strings, otherwise the paint's existing color stays.
        ds.setUnderlineText(false);//去掉下划线
        if (TO_USER_NAME.equals(clickString)) {
            ds.setColor(context.getResources().getColor(R.color.text_color_statement_green_1b));
        } else if (MY_USER_NAME.equals(clickString)) {
            ds.setColor(context.getResources().getColor(R.color.text_color_statement_green_1b));
        } else if (COMMENT_CONTENT.equals(clickString)) {
            ds.setColor(context.getResources().getColor(R.color.text_color_black_49));
        }
    }
}
