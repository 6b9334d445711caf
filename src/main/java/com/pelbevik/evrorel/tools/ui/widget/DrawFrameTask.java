/*
 * A Runnable wrapping one drawFrame call on its AutoRotateImageView, so the call can be posted to
 * another thread.
 */
package com.pelbevik.evrorel.tools.ui.widget;

/**
 * 在绘制线程上画一帧。
 */
class DrawFrameTask implements Runnable {
	private final AutoRotateImageView view;

	DrawFrameTask(AutoRotateImageView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.drawFrame();
	}
}
