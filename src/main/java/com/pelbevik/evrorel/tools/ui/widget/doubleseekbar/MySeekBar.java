/*
 * Seek bar kept for display: it draws and styles like a stock SeekBar but does not take touch
 * input.
 */
package com.pelbevik.evrorel.tools.ui.widget.doubleseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class MySeekBar extends SeekBar {

	public MySeekBar(Context context) {
		super(context);
	}

	public MySeekBar(Context context, AttributeSet attrs) {
		// Inflation from XML uses the platform seekBarStyle attribute as the default style.
		this(context, attrs, android.R.attr.seekBarStyle);
	}

	public MySeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 不响应触摸，仅作展示
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false consumes no touch, so the event passes back to the parent view.
		return false;
	}
}
