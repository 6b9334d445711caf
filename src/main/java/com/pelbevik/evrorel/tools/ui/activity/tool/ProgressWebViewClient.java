package com.pelbevik.evrorel.tools.ui.activity.tool;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links a page opens inside the WebViewWithProgress, so its progress indicator
 * follows them.
 */
class ProgressWebViewClient extends WebViewClient
{
	private final WebViewWithProgress host;

	ProgressWebViewClient(WebViewWithProgress host)
	{
		this.host = host;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url);
		return true;
	}
}
