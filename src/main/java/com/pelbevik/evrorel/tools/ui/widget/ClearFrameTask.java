/*
 * A Runnable that wipes a SurfaceView to full transparency. It locks the canvas, clears every
 * pixel in PorterDuff CLEAR mode and posts the result. When lockCanvas returns null because the
 * surface is unavailable, nothing is drawn or unlocked.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 停止旋转后把 SurfaceView 的画面清空成透明。
 */
public class ClearFrameTask implements Runnable {
	private final SurfaceView view;

	public ClearFrameTask(SurfaceView view) {
		this.view = view;
	}

	@Override
	public void run() {
		SurfaceHolder holder = view.getHolder();
		Canvas canvas = holder.lockCanvas();
		if (canvas != null) {
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			holder.unlockCanvasAndPost(canvas);
		}
	}
}
