/*
 * Notice row announcing a new fan: setData shows the sender's avatar and a fixed sentence after
 * their nickname. Tapping the avatar opens that user's profile. Tapping anywhere else on the row
 * opens the signed-in user's follow list with type 2.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.friends.FollowListActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

/**
 * 关注消息
 *
 */
public class FollowMessageView extends LinearLayout {

    private CircleAvatarImageView avatarView;
    private TextView nameView;

    /**
     * Set by setData; the avatar click reads its userId, so setData must run before that listener
     * fires.
     */
    private NoticeMessage message;

    public FollowMessageView(Context context) {
        super(context);
        initView();
    }

    public FollowMessageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setData(NoticeMessage data) {
        this.message = data;
        // icon is parsed as a long id, so a non-numeric icon makes Long.valueOf throw
        // NumberFormatException.
        avatarView.loadAvatar(Long.valueOf(data.icon));
        nameView.setText(data.nickname + "成为你的新粉丝！");
    }

    private void initView() {
        // Inflating with attachToRoot true adds the layout's children directly to this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.listitem_follow_message, this, true);
        avatarView = (CircleAvatarImageView) findViewById(R.id.ivAvatar);
        nameView = (TextView) findViewById(R.id.tvName);

        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherUserInfoActivity.start(getContext(), message.userId);
            }
        });
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                FollowListActivity.start(getContext(), AuthManager.getInstance().getUserId(), (byte) 2);
            }
        });
    }
}
