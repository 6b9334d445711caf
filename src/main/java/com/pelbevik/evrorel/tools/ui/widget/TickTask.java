/*
 * Runs on the Timer thread and hands each tick to the view's tick method.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import java.util.TimerTask;

/**
 * 定时器每个周期推进角度并重画。
 */
class TickTask extends TimerTask {
	private final AutoRotateImageView view;

	TickTask(AutoRotateImageView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.tick();
	}
}
