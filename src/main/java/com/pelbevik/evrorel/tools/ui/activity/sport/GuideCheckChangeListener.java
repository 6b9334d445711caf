package com.pelbevik.evrorel.tools.ui.activity.sport;

import android.widget.CompoundButton;

class GuideCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final StartSportActivity activity;

    GuideCheckChangeListener(StartSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The row's texts are greyed out while the option is off.
        activity.setGuideEnabled(isChecked);
    }
}
