/*
 * Fills the local part of the contact search. It adds each letter sender whose nickname contains
 * the current keyword, skipping the user's own id and ids already in recentContacts. Then it calls
 * searchUsers. On error it still calls searchUsers, so that step runs whether or not the local
 * step worked.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.evrorel.tools.business.models.Message;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import java.util.List;

/**
 * Fills SearchNearestContactsActivity's recent contacts from the local private letters whose sender's
 * nickname holds the keyword, then runs the server search.
 */
class SearchMessagesCallback extends TNotifyListener<List<Message>> {
    final SearchNearestContactsActivity activity;

    SearchMessagesCallback(SearchNearestContactsActivity activity, boolean isRunInUI) {
        super(isRunInUI);
        this.activity = activity;
    }

    @Override
    public void onSucceed(List<Message> messages) {
        // The keyword is read once, so every message is tested against the same text;
        // String.contains matches a case-sensitive substring.
        String keyword = activity.getKeyword();
        if (messages != null) {
            for (Message message : messages) {
                // A null nickname is skipped before contains is called; contains on recentContacts
                // keeps one entry per user id.
                if (message.msgType != null && message.msgType == Message.MsgTypeLetter && message.userId > 0
                        && message.userId != message.myUserId && message.nickname != null && message.nickname.contains(keyword)
                        && !ContactsMessageCallback.contains(activity.recentContacts, message.userId)) {
                    UserInfo user = new UserInfo();
                    user.userId = message.userId;
                    user.nickName = message.nickname;
                    user.picId = message.icon;
                    activity.recentContacts.add(user);
                }
            }
        }
        activity.searchUsers();
    }

    @Override
    public void onError(String errorMsg) {
        activity.searchUsers();
    }
}
