/*
 * A transparent SurfaceView, placed on top, that draws one drawable from its attributes rotated by
 * a growing angle. startTimer schedules a Timer that calls tick every 30 ms. tick advances the
 * angle and draws on the Timer's thread. A single-thread executor, created on attach and shut down
 * on detach, runs the one-off redraws and clears asked for by surface changes, setDrawEnable and
 * stopRotation. drawFrame therefore runs on both threads.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/***
 * 这个类叫自动旋转图片，其实并不自动，通过setRotateSpeed()方法可以设置旋转速度
 */
public class AutoRotateImageView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * 定时器周期. 单位毫秒 .
	 */
	private static final int PERIOD_MS = 30;

	/**
	 * 定时器.
	 */
	private Timer timer;

	/**
	 * 旋转速度
	 */
	private volatile float rotateSpeed = 0.5f;

	/**
	 * Degrees in [0, 360). Each step stays below 360 because speeds of 33 or more are ignored.
	 */
	private float angle;

	private boolean drawEnabled = true;

	private Drawable drawable;

	private PaintFlagsDrawFilter drawFilter;

	private int width;
	private int height;
	private SurfaceHolder holder;
	/**
	 * Null before attach and after detach, so every use first checks it.
	 */
	private ExecutorService executor;

	public AutoRotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoRotateImageView);
		// Index 0 of the AutoRotateImageView styleable. A missing attribute leaves drawable null,
		// and then drawFrame draws nothing.
		drawable = typedArray.getDrawable(0);
		typedArray.recycle();
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		holder = this.getHolder();
		holder.addCallback(this);
		// Together with the transparent format, the cleared surface shows whatever lies beneath
		// the view.
		setZOrderOnTop(true);
		holder.setFormat(PixelFormat.TRANSPARENT);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		executor = Executors.newSingleThreadExecutor();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopRotation();
		// Set to null so the guarded redraw calls skip it until the next attach.
		executor.shutdownNow();
		executor = null;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		this.width = width;
		this.height = height;
		// drawFrame gives up while the surface is not valid, so a frame asked for before then is drawn now.
		if (executor != null && !executor.isShutdown())
			executor.execute(new DrawFrameTask(this));
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	/**
	 * 画图方法
	 */
	final void drawFrame() {
		// Returns before locking, so a disabled view keeps its last frame on the surface.
		if (!drawEnabled || drawable == null)
			return;
		Canvas canvas = null;
		try {
			canvas = holder.lockCanvas();
			// Blocks the calling thread, retrying every 300 ms, until the surface hands out a
			// canvas or stops being valid.
			while (canvas == null && holder.getSurface().isValid()) {
				try {
					Thread.sleep(300);
				} catch (Exception e) {
					LogUtil.e(getClass(), e.toString());
				}
				canvas = holder.lockCanvas();
			}
			if (canvas == null)
				return;
			// Clears the previous frame, which would otherwise remain under the newly rotated
			// image.
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			canvas.setDrawFilter(drawFilter);
			int cx = width;
			int cy = height;
			// Rotates about the view's center, so the image turns in place.
			canvas.rotate(angle, cx / 2, cy / 2); // 角度，相对坐标，x，y
			// The drawable gets a centered square whose side is the shorter dimension: for a 200
			// by 100 surface the bounds are (50, 0, 150, 100).
			cx = Math.min(cx, cy);
			cy = cx;
			int left = (width - cx) / 2;
			int top = (height - cy) / 2;
			drawable.setBounds(left, top, width - left, height - top);
			drawable.draw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (canvas != null)
				holder.unlockCanvasAndPost(canvas);
		}
	}

	/**
	 * 旋转是否开启.
	 */
	public boolean isRunning() {
		// True while a Timer exists, even if the speed is outside the range that moves the angle.
		return timer != null;
	}

	/**
	 * 设置是否允许绘制
	 */
	public void setDrawEnable(boolean drawEnabled) {
		this.drawEnabled = drawEnabled;
		if (executor != null && !executor.isShutdown())
			executor.execute(new DrawFrameTask(this));
	}

	/**
	 * 启动旋转.
	 * 
	 * @param speed
	 *            旋转速度.
	 */
	public void startRotation(float speed) {
		setRotateSpeed(speed);
		startTimer();
	}

	/**
	 * 启动计时器.
	 */
	public void startTimer() {
		// 防止多次开启定时器.
		if (timer == null) {
			timer = new Timer();
			// The first tick runs at once, then repeats with a 30 ms fixed delay.
			timer.schedule(new TickTask(this), 0, PERIOD_MS);
		}
	}

	/**
	 * 停止旋转
	 */
	public void stopRotation() {
		if (timer != null) {
			// A cancelled Timer cannot be scheduled again, so it is dropped and startTimer creates
			// a new one.
			timer.cancel();
			timer = null;
		}
		if (executor != null && !executor.isShutdown())
			executor.execute(new ClearFrameTask(this));
	}

	/**
	 * 设置旋转速度.
	 * 
	 * @param rotateSpeed
	 *            旋转速度.
	 */
	public void setRotateSpeed(float rotateSpeed) {
		this.rotateSpeed = rotateSpeed;
	}

	/**
	 * 角度推进.
	 */
	private void advanceAngle() {
		// Speeds of zero or less, or 33 and more, freeze the angle, but tick still redraws.
		if (rotateSpeed <= 0 || rotateSpeed >= 33)
			return;
		// Adds 10.8 degrees per tick for each unit of speed. At about 33 ticks per second that is
		// 360 degrees per second, so speed counts turns per second: the default 0.5 gives 5.4
		// degrees per tick.
		angle = PERIOD_MS * rotateSpeed * 0.36f + angle;
		if (angle >= 360) {
			angle -= 360;
		}
	}

	public void tick() {
		advanceAngle();
		drawFrame();
	}

}
