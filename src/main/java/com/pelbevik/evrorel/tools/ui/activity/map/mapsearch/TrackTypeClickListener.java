package com.pelbevik.evrorel.tools.ui.activity.map.mapsearch;

import android.view.View;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;

/**
 * Opens the online detail of a search result when its type part is tapped on a map search page.
 */
class TrackTypeClickListener implements View.OnClickListener {
	private final MapSearchMapFragment.TrackPagerAdapter adapter;
	private final TrackSimpleInfo info;

	TrackTypeClickListener(MapSearchMapFragment.TrackPagerAdapter adapter, TrackSimpleInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (info.trackid > 0) {
			TrackDownDetailMapActivity.start(v.getContext(), info.trackid, info.icon, info.createrName, info.thumbnail, false, info.privacy, info);
		}
	}
}
