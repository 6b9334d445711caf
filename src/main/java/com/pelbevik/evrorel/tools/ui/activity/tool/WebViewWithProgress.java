/*
 * Wraps a WebView created in code and lays a progress indicator over it. The indicator is either a
 * horizontal bar or a full-size circular overlay, chosen by a styleable attribute. The
 * WebChromeClient installed in initViews shows the indicator while progress is below 100 and hides
 * it at 100. Callers reach the inner WebView through getWebView and may replace its WebViewClient
 * without losing the indicator.
 */
package com.pelbevik.evrorel.tools.ui.activity.tool;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pelbevik.evrorel.tools.R;

public class WebViewWithProgress extends RelativeLayout
{
	public enum ProgressStyle
	{
		Horizontal,
		Circle;
	}
	
	public static int DEFAULT_PROGRESS_HEIGHT = 8;
	
	private WebView webView = null;
	ProgressBar horizontalBar = null;
	RelativeLayout circleBar = null;
	/**
	 * Stored as an enum ordinal: 0 builds the horizontal bar, and any other value takes the
	 * circular branch in initViews.
	 */
	int progressStyle = ProgressStyle.Horizontal.ordinal();
	private int progressHeight = DEFAULT_PROGRESS_HEIGHT;
	private Context context;

	public WebViewWithProgress(Context context)
	{
		super(context);
		this.context = context;
		initViews();
	}


	public WebViewWithProgress(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		// Read before initViews because the style and height decide which indicator is built and
		// how tall the bar is.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WebViewWithProgress);
		progressStyle = array.getInt(0, ProgressStyle.Horizontal.ordinal());
		progressHeight = array.getDimensionPixelSize(1, DEFAULT_PROGRESS_HEIGHT);
		array.recycle();
		initViews();
	}
	
	private void initViews()
	{
		webView = new WebView(context);
		addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if (progressStyle == ProgressStyle.Horizontal.ordinal())
		{
			// Inflated without a parent, so its size comes from the addView call: full width and
			// progressHeight pixels tall, or 8 px when the attribute is absent.
			horizontalBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.progress_horizontal, null);
			horizontalBar.setMax(100);
			horizontalBar.setProgress(0);
			addView(horizontalBar, LayoutParams.MATCH_PARENT, progressHeight);
		}else
		{
			circleBar = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.progress_circle, null);
			addView(circleBar, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		
		webView.setWebViewClient(new ProgressWebViewClient(this));
		webView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				super.onProgressChanged(view, newProgress);
				// Only one of the two indicators exists, hence the null checks when hiding. Below
				// 100, the horizontal bar also shows the exact percentage, while the circle is
				// only made visible.
				if (newProgress == 100)
				{
					if (horizontalBar != null)
						horizontalBar.setVisibility(View.GONE);
					if (circleBar != null)
						circleBar.setVisibility(View.GONE);
				} else
				{
					if (progressStyle == ProgressStyle.Horizontal.ordinal())
					{
						horizontalBar.setVisibility(View.VISIBLE);
						horizontalBar.setProgress(newProgress);
					} else
					{
						circleBar.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	public WebView getWebView()
	{
		return webView;
	}
}
