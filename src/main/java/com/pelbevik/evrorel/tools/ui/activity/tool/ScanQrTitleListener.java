package com.pelbevik.evrorel.tools.ui.activity.tool;

import android.view.View;

/**
 * The title bar's back button leaves the scan screen like the back key does.
 */
class ScanQrTitleListener implements View.OnClickListener
{
	private final ScanQrActivity activity;

	ScanQrTitleListener(ScanQrActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.onBackPressed();
	}
}
