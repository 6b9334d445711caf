/*
 * Shows an outing's start and end dates as year-month-day text in a layout for the leader's
 * insurance view. The OutingBriefInfo comes from the fragment arguments under the key that
 * OutingBuyingInsuranceActivity defines.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.evrorel.utils.ResourceUtil;

public class LeaderBuyingInsuranceFragment extends BaseFragment {
	private OutingBriefInfo briefInfo;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// briefInfo stays null without arguments, and bindDates reads it unchecked, so callers
		// must pass it.
		if (bundle != null) {
			briefInfo = (OutingBriefInfo) bundle.getSerializable(OutingBuyingInsuranceActivity.OUTING_DETAIL_INFO_KEY);
		}
		
		// Inflated with no parent; the returned view is attached by the fragment system.
		View view = inflater.inflate(R.layout.fragment_leader_buying_insurance, null);
		bindDates(view);
		return view;
	}

	/**
	 * 绑定日期
	 * @param view
	 */
	private void bindDates(View view){
		TextView startDateTv = (TextView) view.findViewById(R.id.tvStartDate);
		TextView endDateTv = (TextView) view.findViewById(R.id.tvEndDate);
		// Each time is formatted as year-month-day and placed into a string resource with a
		// placeholder.
		startDateTv.setText(ResourceUtil.format(R.string.placeholder_outing_start_time, DateUtils.getFormatedDateYMD(briefInfo.startTime)));
		endDateTv.setText(ResourceUtil.format(R.string.placeholder_outing_end_time, DateUtils.getFormatedDateYMD(briefInfo.endTime)));
	}
}
