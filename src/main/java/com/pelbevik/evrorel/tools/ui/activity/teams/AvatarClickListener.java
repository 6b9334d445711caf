/*
 * Handles an avatar click in a contacts row by starting the profile screen for the row's user id
 * with the clicked view's context. The user is fixed when the listener is built, so a row that
 * shows another user needs a new listener.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.view.View;

import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;

/**
 * Opens the profile of the user whose avatar was clicked.
 */
class AvatarClickListener implements View.OnClickListener {
    final NearestContactsActivity.ContactsAdapter.ContactViewHolder holder;
    final UserInfo userInfo;

    AvatarClickListener(NearestContactsActivity.ContactsAdapter.ContactViewHolder holder, UserInfo userInfo) {
        this.holder = holder;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        OtherUserInfoActivity.start(v.getContext(), userInfo.userId);
    }
}
