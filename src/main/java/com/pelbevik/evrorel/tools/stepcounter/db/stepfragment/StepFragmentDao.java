package com.pelbevik.evrorel.tools.stepcounter.db.stepfragment;

import android.content.Context;

import com.pelbevik.evrorel.tools.stepcounter.model.StepInfo;
import com.pelbevik.evrorel.tools.stepcounter.util.StepBroadcastUtil;
import com.pelbevik.stepcounter.StepDateUtils;

/**
 * Writes step fragments through StepFragmentContentProvider, which may live in another process.
 */
public class StepFragmentDao {
	private final Context context;

	public StepFragmentDao(Context context) {
		this.context = context.getApplicationContext();
	}

	/** Stores the fragment dated by its start time, then announces it. */
	public void save(StepInfo stepInfo) {
		StepFragment fragment = new StepFragment(StepDateUtils.getDateKey(stepInfo.startTime), stepInfo.startTime, stepInfo.endTime,
				stepInfo.step, stepInfo.distance, stepInfo.calorie, stepInfo.totalTime, 0, 0);
		context.getContentResolver().insert(StepFragmentContentProvider.CONTENT_URI, fragment.toContentValues());
		StepBroadcastUtil.notifyNewSportFragment(context);
	}
}
