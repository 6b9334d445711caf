/*
 * Builds the recent-contacts list from loaded messages. It walks the messages in the order they
 * arrive and appends to activity.users each letter sender that is not the current user and is not
 * already listed. Then it refreshes the adapter, toggles the empty view and ends the list's
 * refresh and load-more states. On error it only ends those states.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.view.View;

import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.evrorel.tools.business.models.Message;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import java.util.List;

/**
 * Turns the local messages into NearestContactsActivity's contacts: each user who sent a private
 * letter is listed once, newest first.
 */
class ContactsMessageCallback extends TNotifyListener<List<Message>> {
    final NearestContactsActivity activity;

    ContactsMessageCallback(NearestContactsActivity activity, boolean isRunInUI) {
        super(isRunInUI);
        this.activity = activity;
    }

    @Override
    public void onSucceed(List<Message> messages) {
        if (messages != null) {
            for (Message message : messages) {
                // A null msgType, a userId of zero or less, or the user's own id skips the
                // message. Because users is not cleared here, contains also stops repeat loads
                // from adding duplicates; each user keeps the nickname and icon of their first
                // message.
                if (message.msgType != null && message.msgType == Message.MsgTypeLetter && message.userId > 0
                        && message.userId != message.myUserId && !contains(activity.users, message.userId)) {
                    UserInfo user = new UserInfo();
                    user.userId = message.userId;
                    user.nickName = message.nickname;
                    user.picId = message.icon;
                    activity.users.add(user);
                }
            }
        }
        activity.adapter.notifyDataSetChanged();
        activity.emptyView.setVisibility(activity.users.isEmpty() ? View.VISIBLE : View.GONE);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }

    @Override
    public void onError(String errorMsg) {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }

    /**
     * A linear scan by userId, also used by SearchMessagesCallback.
     */
    static boolean contains(List<UserInfo> users, long userId) {
        for (UserInfo user : users) {
            if (user.userId == userId) {
                return true;
            }
        }
        return false;
    }
}
