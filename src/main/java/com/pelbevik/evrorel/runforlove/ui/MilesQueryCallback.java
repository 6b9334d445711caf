/*
 * A Bolts continuation that writes a task's meter count into the activity's mileage views. It
 * holds the activity weakly and skips the update once the activity is gone or finishing.
 */
package com.pelbevik.evrorel.runforlove.ui;

import com.pelbevik.evrorel.tools.utils.StringUtils;

import java.lang.ref.WeakReference;

import bolts.Continuation;
import bolts.Task;

/**
 * 展示数据库里查到的爱心跑里程（米）
 */
class MilesQueryCallback implements Continuation<Integer, Object> {
	private final WeakReference<RunForLoveUserInfoActivity> activityRef;
	private final boolean showUnit;

	MilesQueryCallback(RunForLoveUserInfoActivity activity, boolean showUnit) {
		this.activityRef = new WeakReference<>(activity);
		this.showUnit = showUnit;
	}

	@Override
	public Object then(Task<Integer> task) throws Exception {
		RunForLoveUserInfoActivity activity = activityRef.get();
		if (activity == null || activity.isFinishing()) {
			return null;
		}
		Integer meters = task.getResult();
		// A null result is shown as 0 meters. The formatter returns the number at index 0 and its
		// unit at index 1.
		String[] miles = StringUtils.getFormatDistanceArray(meters == null ? 0 : meters);
		activity.milesText.setText(miles[0]);
		// When showUnit is false, the unit view keeps its current text.
		if (showUnit) {
			activity.milesUnitText.setText(miles[1]);
		}
		return null;
	}
}
