package com.pelbevik.evrorel.tools.ui.activity.sport;

import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.dialog.WeightDialog;

/**
 * Stores the weight picked in PersonalInfoSetActivity and shows it.
 */
class WeightSetListener implements WeightDialog.OnWeightSetListener {
	final PersonalInfoSetActivity activity;

	WeightSetListener(PersonalInfoSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onWeightSet(int weight) {
		SpUtils.setWeight(weight);
		activity.weightText.setText(weight + "kg");
	}
}
