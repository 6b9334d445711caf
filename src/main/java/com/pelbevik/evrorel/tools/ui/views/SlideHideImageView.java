/*
 * Fades an image view's background with vertical drags and restores it, keeping the background
 * alpha in a 0–255 float that hide and show set to either end. The view does not read touches
 * itself. A caller forwards motion events to handleSlide, which always returns false so the caller
 * still handles them. Clicks stay enabled only while the background is more than about half
 * visible.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class SlideHideImageView extends ImageView {

	/**
	 * Y of the previous event in the current gesture. A value of 0 means no gesture is in
	 * progress, and move events change nothing while it is 0.
	 */
	private float lastTouchY;
	/**
	 * 背景图alpha值
	 */
	private float alpha = 255;

	public SlideHideImageView(Context context) {
		this(context, null);
	}

	private void initAlpha() {
		alpha = 255;
		// Alpha is applied here to the background when one exists at construction time.
		if (getBackground() != null)
			getBackground().setAlpha((int) alpha);
	}

	public void hide() {
		alpha = 0;
		getBackground().setAlpha((int) alpha);
		setClickable(false);
	}

	public void show() {
		alpha = 255;
		getBackground().setAlpha((int) alpha);
		setClickable(true);
	}

	public SlideHideImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideHideImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAlpha();
	}

	public boolean handleSlide(MotionEvent ev) {
		if (ev == null)
			return false;
		int action = ev.getAction();
		float curTouchY;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// 记录每次按下的值
			lastTouchY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			curTouchY = ev.getY();
			// 手势上移
			if ((lastTouchY > 0) & (lastTouchY > curTouchY)) {
				if (alpha > 0) {
					// Each pixel of upward travel removes one unit of alpha: at 255, a move from y
					// 300 to y 200 leaves 155.
					alpha -= (lastTouchY - curTouchY);
					if (alpha < 0)
						alpha = 0;
				}
			}
			// 手势下移
			if ((lastTouchY > 0) & (lastTouchY < curTouchY)) {
				if (alpha < 255) {
					alpha += (curTouchY - lastTouchY);
					if (alpha > 255)
						alpha = 255;
				}
			}
			getBackground().setAlpha((int) alpha);
			// Storing this Y makes the next move count only its own distance.
			lastTouchY = curTouchY;
			break;
		case MotionEvent.ACTION_UP:
			lastTouchY = 0;
			// 背景可见, 点击事件起作用
			if (alpha > 127) {
				setClickable(true);
			} else {
				setClickable(false);
			}
			break;
		}
		return false;
	}
}
