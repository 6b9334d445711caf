/*
 * Click listener that opens the advertisement held by an ItemViewActivityScroll. It reads the
 * field at click time, so a later change of advertisement is used, and it does nothing while that
 * field is null.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.view.View;

import com.pelbevik.evrorel.tools.utils.IntentUtil;

/**
 * 点广告图：打开广告的目标地址（网页或应用内页面）。
 */
class ActivityScrollClickListener implements View.OnClickListener {
	private final ItemViewActivityScroll view;

	ActivityScrollClickListener(ItemViewActivityScroll view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.advertisement != null) {
			IntentUtil.launchWebBrowserOrOtherActivity(v.getContext(), view.advertisement.target_url,
					view.advertisement.name);
		}
	}
}
