/*
 * Stops the frame animation only when the view's current drawable is an AnimationDrawable; any
 * other drawable, or null, for which instanceof is false, is left alone.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/**
 * 停止 AnimImageView 图片上的帧动画。
 */
class StopAnimTask implements Runnable {
	private final AnimImageView view;

	StopAnimTask(AnimImageView view) {
		this.view = view;
	}

	@Override
	public void run() {
		Drawable drawable = view.getDrawable();
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).stop();
		}
	}
}
