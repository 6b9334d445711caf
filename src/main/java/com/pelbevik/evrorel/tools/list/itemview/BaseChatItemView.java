/*
 * Holds what every chat item view shares: the hosting activity and the team id, both set once in
 * the constructor. Subclasses call its helpers from their bind implementation to post an @-user
 * event built from a message's sender, to read the sender nickname and to load an avatar into a
 * view.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.app.Activity;

import com.pelbevik.evrorel.domain.events.EventAtUserUpdate;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.EventUtil;

public abstract class BaseChatItemView {

    protected Activity activity;
    protected long teamId;
    protected Activity hostActivity;

    public BaseChatItemView(Activity context, long teamId) {
        this.activity = context;
        this.hostActivity = context;
        this.teamId = teamId;
    }

    /**
     * 发送@用户事件
     */
    public void postAtUserEvent(ChatMessage message) {
        EventUtil.post(new EventAtUserUpdate(message.fromUserNickName, message.fromUserId));
    }

    /**
     * 获取用户昵称
     */
    public String getSenderNickName(ChatMessage message) {
        return message.getUserNickName();
    }

    /**
     * 加载头像
     */
    public void loadAvatar(long userId, CircleAvatarImageView avatarView) {
        avatarView.loadAvatar(userId);
    }

    /**
     * Called for each message that is shown in this row; subclasses fill their views from it here.
     */
    public abstract void bind(ChatMessage message);

}
