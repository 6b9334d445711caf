package com.pelbevik.evrorel.tools.ui.activity.sport;

import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.GenderSelectDialog;

/**
 * Stores the sex picked in PersonalInfoSetActivity ("男" or "女") and shows it.
 */
class SexSelectListener implements GenderSelectDialog.GenderSelectListener {
	final PersonalInfoSetActivity activity;

	SexSelectListener(PersonalInfoSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGenderSelected(String gender, boolean doCommit) {
		SpUtils.setMale("男".equals(gender));
		activity.sexText.setText(gender);
	}
}
