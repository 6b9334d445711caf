package com.pelbevik.evrorel.tools.ui.activity.tool;

import android.view.View;

/**
 * The title bar's menu button shows or hides the menu with the open and copy items.
 */
class ScanQrMenuListener implements View.OnClickListener
{
	private final ScanQrActivity activity;

	ScanQrMenuListener(ScanQrActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.menuLayout.setVisibility(activity.menuLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
