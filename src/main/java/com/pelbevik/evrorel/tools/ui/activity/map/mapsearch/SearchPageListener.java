package com.pelbevik.evrorel.tools.ui.activity.map.mapsearch;

import com.pelbevik.evrorel.tools.business.models.DataLoadListener;

/**
 * Hears the result pages of the point search: a loading dialog while a page loads, and a loaded
 * page handed to the screen.
 */
class SearchPageListener implements DataLoadListener {
	private final TrackMapSearchChoosePointActivity activity;

	SearchPageListener(TrackMapSearchChoosePointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void loadAPage(int count) {
		activity.dismissLoading();
		activity.onPageLoaded(activity.requestedPage, activity.dataLoader.getPageData(activity.requestedPage));
	}

	@Override
	public void loadStart(short offset) {
		activity.showLoading(offset == 1 ? "获取数据" : "加载更多数据...");
	}

	@Override
	public void dataChanged() {
	}

	@Override
	public void loadFinished() {
	}

	@Override
	public void loadFailed(int errorCode, String errMsg) {
		activity.dismissLoading();
	}
}
