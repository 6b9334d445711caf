package com.pelbevik.evrorel.tools.ui.activity.tool;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of a scanned page inside the scan screen's web view.
 */
class ScanQrWebViewClient extends WebViewClient
{
	private final ScanQrActivity activity;

	ScanQrWebViewClient(ScanQrActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url);
		return true;
	}
}
