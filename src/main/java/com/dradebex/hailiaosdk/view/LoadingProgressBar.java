package com.dradebex.hailiaosdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A ProgressBar subclass with the three standard constructors, so it can be built in code or
 * inflated from XML. setVisibility only delegates to the base class.
 */
public class LoadingProgressBar extends ProgressBar {
	
	public LoadingProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadingProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LoadingProgressBar(Context context) {
		super(context);
	}

	@Override
	public void setVisibility(int v) {
		super.setVisibility(v);
	}

}
