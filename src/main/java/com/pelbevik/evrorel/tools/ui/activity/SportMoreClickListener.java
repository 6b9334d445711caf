package com.pelbevik.evrorel.tools.ui.activity;

import android.content.Intent;
import android.view.View;

import com.pelbevik.evrorel.tools.ui.activity.sport.SportRecordTypeActivity;

/**
 * Opens the sport type list of SportActivity, from which a sport record is entered by hand.
 */
class SportMoreClickListener implements View.OnClickListener {
    final SportActivity activity;

    SportMoreClickListener(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SportRecordTypeActivity.class));
    }
}
