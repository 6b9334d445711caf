package com.pelbevik.evrorel.tools.ui.activity;

import android.view.View;

import com.pelbevik.evrorel.tools.ui.fragment.sportfragment.SportTrendActivity2;

/**
 * Opens the trend screen of SportActivity on its date type, target type and the period last built.
 */
class SportTrendClickListener implements View.OnClickListener {
    final SportActivity activity;

    SportTrendClickListener(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SportTrendActivity2.Companion.start(activity, activity.dateType, activity.targetType, activity.pageBeginTime);
    }
}
