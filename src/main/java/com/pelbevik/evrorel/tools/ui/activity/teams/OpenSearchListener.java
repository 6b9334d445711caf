/*
 * Opens the contact search screen with NearestContactsActivity's teamId, so invites sent there go
 * to the same team.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.view.View;

class OpenSearchListener implements View.OnClickListener {
    final NearestContactsActivity activity;

    OpenSearchListener(NearestContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SearchNearestContactsActivity.start(activity, activity.teamId);
    }
}
