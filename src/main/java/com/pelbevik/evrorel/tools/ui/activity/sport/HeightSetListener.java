/*
 * Height dialog callback: it saves the value through SpUtils first, then shows it with a cm
 * suffix; for example, 175 shows as 175cm.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport;

import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.dialog.HeightDialog;

/**
 * Stores the height picked in PersonalInfoSetActivity and shows it.
 */
class HeightSetListener implements HeightDialog.OnHeightSetListener {
	final PersonalInfoSetActivity activity;

	HeightSetListener(PersonalInfoSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeightSet(int height) {
		SpUtils.setHeight(height);
		activity.heightText.setText(height + "cm");
	}
}
