/*
 * Progress-ring tap handler that builds and shows a fresh SportTargetSettingDialog on every tap.
 * It uses the stored context and the code of the STEP_DEFAULT setting type, with the remaining
 * dialog arguments fixed at 0, null and null.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;

import com.pelbevik.evrorel.tools.ui.activity.settings.SportTargetSettingDialog;
import com.pelbevik.evrorel.tools.ui.activity.settings.SportTargetSettingDialog.Companion.SettingType;

/**
 * A tap on the progress ring of SportFragmentItemView opens the step target setting.
 */
class SportProgressBarClickListener implements SportProgressBarView.OnProgressClickListener {
    final SportFragmentItemView itemView;
    final Context context;

    SportProgressBarClickListener(SportFragmentItemView itemView, Context context) {
        this.itemView = itemView;
        this.context = context;
    }

    @Override
    public void onProgressClick() {
        new SportTargetSettingDialog(context, SettingType.STEP_DEFAULT.getCode(), 0, null, null).show();
    }
}
