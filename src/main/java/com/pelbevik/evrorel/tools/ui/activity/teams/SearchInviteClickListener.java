/*
 * Invite button for a search result row. It disables the button and sends a one-user invite to the
 * search activity's teamId. It reuses InviteClickListener.InviteResult, which marks the button as
 * invited on success or enables it again on failure.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.view.View;

import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;

/**
 * Invites the row's user to SearchNearestContactsActivity's team.
 */
class SearchInviteClickListener implements View.OnClickListener {
    final SearchNearestContactsActivity.SearchResultAdapter.SearchResultViewHolder holder;
    final UserInfo info;

    SearchInviteClickListener(SearchNearestContactsActivity.SearchResultAdapter.SearchResultViewHolder holder, UserInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The cast needs the clicked view's context to be the SearchNearestContactsActivity
        // itself.
        SearchNearestContactsActivity activity = (SearchNearestContactsActivity) v.getContext();
        holder.inviteButton.setEnabled(false);
        ZTeamProxy.inviteToJoinTeam(activity.teamId, new long[]{info.userId}, new InviteClickListener.InviteResult(holder.inviteButton));
    }
}
