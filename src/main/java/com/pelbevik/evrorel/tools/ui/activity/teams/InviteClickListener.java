/*
 * Invite button for a contacts row. It disables the button and asks ZTeamProxy to invite the row's
 * single user to the activity's teamId. The nested InviteResult then marks the button as invited
 * or enables it again when the reply arrives.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.view.View;

import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.utils.ToastUtils;

/**
 * Invites the row's user to NearestContactsActivity's team.
 */
class InviteClickListener implements View.OnClickListener {
    final NearestContactsActivity.ContactsAdapter.ContactViewHolder holder;
    final UserInfo info;

    InviteClickListener(NearestContactsActivity.ContactsAdapter.ContactViewHolder holder, UserInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The cast needs the clicked view's context to be the NearestContactsActivity itself.
        NearestContactsActivity activity = (NearestContactsActivity) v.getContext();
        // The button is disabled before sending, so repeated taps cannot send duplicate invites
        // while one is pending.
        holder.inviteButton.setEnabled(false);
        ZTeamProxy.inviteToJoinTeam(activity.teamId, new long[]{info.userId}, new InviteResult(holder.inviteButton));
    }

    /**
     * Shared with the search screen's invite button: on success the button shows the invite as sent,
     * otherwise it is enabled again for a retry.
     */
    static class InviteResult implements OnResultTListener {
        final android.widget.TextView button;

        InviteResult(android.widget.TextView button) {
            this.button = button;
        }

        @Override
        public void onResponse(short sequence, final int status, final String desc, Object tag) {
            // View.post runs the update on the main thread, where views may be changed.
            button.post(new Runnable() {
                @Override
                public void run() {
                    if (status == 0) {
                        // On success the button stays disabled, so the user cannot be invited
                        // again from this row.
                        button.setText("已邀请");
                        ToastUtils.show("邀请已发送", false);
                    } else {
                        button.setEnabled(true);
                        ToastUtils.show(desc, false);
                    }
                }
            });
        }
    }
}
