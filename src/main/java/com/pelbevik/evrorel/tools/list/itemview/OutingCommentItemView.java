/*
 * Shows one outing comment: the author's name, level and verification mark, the comment text with
 * reply mentions rewritten, its time, the author's avatar and gender, and a grid of attached
 * pictures. setData stores the comment in commentData. The avatar click listener set up in the
 * constructor reads commentData later to open the author's profile, so setData must run before the
 * avatar is tapped. getContent returns the text as it was last rendered, not the raw comment.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DateUtil;
import app.util.StringFormatUtil;

import com.pelbevik.android.entity.input.CommentInfo;
import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.input.OutingCommentInfo;
import com.pelbevik.android.entity.input.OutingMemberBriefInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.FileIdPath;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.views.NineGridView;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动评论item view
 */
public class OutingCommentItemView extends LinearLayout {
    private UserPictureView avatarView;
    private LinearLayout userLayout;
    private TextView contentView;
    private TextView timeView;
    private UserNameView userNameView;
    private NineGridView picturesView;


    /**
     * This is the last bound comment, and it stays null until setData runs. The avatar listener
     * reads it at tap time, so a tap always follows the most recent bind.
     */
    private OutingCommentInfo commentData;


    public OutingCommentItemView(Context context) {
        this(context, null);
    }

    /**
     * Nothing here checks for null. commentData, its commentUser and its commentinfo must all be
     * present.
     */
    public void setData(OutingCommentInfo commentData) {
        this.commentData = commentData;
        OutingMemberBriefInfo userInfo = commentData.commentUser;
        userNameView.setNameAndLevel(userInfo.outingAuthor(),userInfo.level);
        userNameView.loadAuthentication(userInfo.userId, true);
        CommentInfo commentInfo = commentData.commentinfo;
        String content;
        // A text comment (type 0) wrapping a mention in <@>...</@> is shown as a reply. The name
        // is taken after the first "_" before "</@>" up to it, and the body follows the 4-character closing
        // tag, e.g. "<@>12_Tom</@>hi" becomes "回复 Tom：hi".
        if (commentInfo.type == 0 && !TextUtils.isEmpty(commentInfo.commentContent) && commentData.commentinfo.commentContent.contains("<@>") && commentData.commentinfo.commentContent.contains("</@>")) {
            int endIndex = commentData.commentinfo.commentContent.indexOf("</@>");
            // If there is no "_" before the closing tag, fstIndex is -1 and the name starts at
            // index 0. For example, "<@>Tom</@>hi" becomes "回复 <@>Tom：hi".
            int fstIndex = commentData.commentinfo.commentContent.substring(0, endIndex).indexOf("_");
            content = "回复 " + commentData.commentinfo.commentContent.substring(fstIndex + 1, endIndex) + "：" + commentData.commentinfo.commentContent.substring(endIndex + 4);
        } else {
            content = commentData.commentinfo.commentContent;
        }
        TextSpanUtil.spanText(contentView, content, true);
        long commentTime = commentData.commentinfo.commentTime;
        // Any time that is not positive, including a negative one, is formatted as 0L.
        if (commentTime > 0) {
            timeView.setText(DateUtil.formatCommentTime(commentTime));
        } else {
            timeView.setText(DateUtil.formatCommentTime(0L));//评论一发出，可能还没有时间，设为0
        }
        String url = userInfo.outingAvatarUrl();
        avatarView.setPicUrl(url);
        // Only users with sourceType 0 get their real gender; every other source is shown with
        // gender 0.
        if(userInfo.sourceType == 0){
            avatarView.setUserSex(userInfo.gender);
        }else {
            avatarView.setUserSex(0);
        }
        FileDto[] files = commentData.commentinfo.files;
        // Each FileDto is copied into a FileIdPath with its id, width and height for the grid. A
        // null or empty array hides the grid, so a reused row does not show earlier pictures.
        if (files != null && files.length > 0) {
            List<FileIdPath> fidLs = new ArrayList<>();
            for (int i = 0; i < commentData.commentinfo.files.length; i++) {
                FileIdPath filePath = new FileIdPath();
                filePath.fileId = commentData.commentinfo.files[i].fileId;
                filePath.width = commentData.commentinfo.files[i].width;
                filePath.height = commentData.commentinfo.files[i].height;
                fidLs.add(filePath);
            }
            picturesView.setData(fidLs);
            picturesView.setVisibility(View.VISIBLE);
        } else {
            picturesView.setVisibility(View.GONE);
        }
    }


    public OutingCommentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * For a reply, this returns the rewritten "回复 name：body" text rather than the raw tagged
     * content.
     */
    public String getContent() {
        return contentView.getText().toString();
    }


    public OutingCommentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.listitem_comment, this, true);
        avatarView = findViewById(R.id.ivFaceAvatar);
        userLayout = findViewById(R.id.llUser);
        contentView = findViewById(R.id.tvContent);
        timeView = findViewById(R.id.tvTime);
        userNameView = findViewById(R.id.unvUserName);
        //点击评论人
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A profile opens only for sourceType 0 users who have a non-empty userId, and
                // that id is parsed to a long with stringToLong.
                if(commentData.commentUser.sourceType == 0 && !TextUtils.isEmpty(commentData.commentUser.userId)){
                    OtherUserInfoActivity.start(getContext(), StringFormatUtil.stringToLong(commentData.commentUser.userId));
                }
            }
        });
        // The grid is looked up after the listener is set. Its order relative to the listener does
        // not matter, because both happen before any bind.
        picturesView = findViewById(R.id.commentNineGrid);
    }

}
