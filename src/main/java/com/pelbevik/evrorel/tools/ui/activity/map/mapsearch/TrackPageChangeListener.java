package com.pelbevik.evrorel.tools.ui.activity.map.mapsearch;

import androidx.viewpager.widget.ViewPager;

/**
 * Redraws the result lines when another track page of the map search is selected, so the
 * selected track is highlighted and fitted.
 */
class TrackPageChangeListener implements ViewPager.OnPageChangeListener {
	private final MapSearchMapFragment fragment;

	TrackPageChangeListener(MapSearchMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		fragment.refreshTrackLines(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
