/*
 * Adds pinch zoom, double-tap stepped zoom, drag panning, fling panning and tap callbacks on top
 * of ImageViewTouchBase. onTouchEvent feeds every event to the ScaleGestureDetector and, unless a
 * pinch is underway, to the GestureDetector. Their listeners call the base class zoom and pan
 * methods and then invalidate. zoomState and zoomStep, shared between getNextZoom, the pinch
 * listener and onDrawableChanged, drive double-tap zoom. A parent ViewGroup can be registered so
 * that it stops intercepting touches while the image is zoomed in.
 */
package com.pelbevik.evrorel.tools.ui.widget.imagetouch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.pelbevik.evrorel.tools.utils.LogUtil;

/**
 * 用户与图片交互的主要类。
 * <p>
 * 包含GestureDetector， GestureListener， ScaleGestureDetector ，
 * ScaleListener的处理以及用户交互后图片位移的处理
 */
public class ImageViewTouch extends ImageViewTouchBase {
	/**
	 * GestureDetector会根据Touch事件遇到的具体情况选择回调哪个接口
	 */
	protected GestureDetector gestureDetector;
	/**
	 * 缩放手势监听器
	 */
	protected ScaleGestureDetector.OnScaleGestureListener scaleListener;
	/**
	 * 手势监听器
	 */
	protected GestureDetector.OnGestureListener gestureListener;
	/**
	 * 缩放手势探测器
	 */
	protected ScaleGestureDetector scaleDetector;
	/**
	 * 双击是否可用，默认可用
	 */
	protected boolean doubleTapEnabled = true;

	/**
	 * One third of getMaxScale(), recomputed in onDrawableChanged for each new drawable.
	 * getNextZoom adds it on each zoom-in step.
	 */
	protected float zoomStep;
	/**
	 * 默认无缩放
	 */
	static final float DEFAULT_SCALE = 1.0f;
	/**
	 * 是否可以缩放 默认开启
	 */
	protected boolean scaleEnabled = true;
	/**
	 * 是否可以平移 默认开启
	 */
	protected boolean scrollEnabled = true;
	/**
	 * 缩放状态，1表示放大状态，若缩放到最大值则为-1表示缩小状态
	 */
	protected int zoomState;
	/**
	 * 滑动范围
	 */
	protected int touchSlop;

	public interface DoubleTapListener {
		void onDoubleTap2();
	}

	public interface LongTapListener {
		void onLongTap();
	}

	public interface SingleTapListener {
		void onSingleTap();
	}

	private DoubleTapListener doubleTapListener;
	private LongTapListener longTapListener;
	private SingleTapListener singleTapListener;


	/**
	 * 缩放点击下一次的缩放级别
	 *
	 * @param scale
	 *            当前的点击后的缩放级别
	 * @param maxZoom
	 *            最大的缩放级别
	 * @return 检测缩放状态，如果缩放结果大于maxZoom 就返回最大的缩放级别， 否则返回当前的缩放级别
	 */
	protected float getNextZoom(float scale, float maxZoom) {
		// Trace with max 3 and zoomStep 1. From scale 1, 1+2 ≤ 3 gives 2. From 2, 2+2 > 3 sets
		// zoomState to -1 and gives 3. The next call resets zoomState to 1 and gives 1.0.
		if (zoomState == 1) {
			if (scale + zoomStep * 2 <= maxZoom) {
				return scale + zoomStep;
			} else {
				// 超出放大最大级别后把zoomState设为-1变为缩小状态
				zoomState = -1;
				return maxZoom;
			}
		} else {
			// 缩小时回到原来的正常级别
			zoomState = 1;
			return DEFAULT_SCALE;
		}
	}


	/**
	 * 获取双击效果
	 *
	 * @return boolean型， 表示双击效果是否可用
	 */
	public boolean getDoubleTapEnabled() {
		return doubleTapEnabled;
	}

	/**
	 * Subclasses should override this to provide any specialized gesture
	 * listeners.
	 *
	 * @return Returns an instance of a {@link GestureListener}
	 */
	protected GestureDetector.OnGestureListener getGestureListener() {
		return new GestureListener();
	}

	/**
	 * Subclasses should override this to provide any specialized scale
	 * listeners. By default this will return an instance of a
	 * {@link ScaleListener}.
	 *
	 * @return Returns an instance of a {@link ScaleListener}
	 */
	protected ScaleGestureDetector.OnScaleGestureListener getScaleListener() {
		return new ScaleListener();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only while zoomed above 1.0 does the parent get told to stop intercepting on
		// ACTION_DOWN, so drags pan the image instead of scrolling the parent. The block releases
		// this again on ACTION_UP.
		if (disallowInterceptParent != null && getScale() > DEFAULT_SCALE) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				disallowInterceptParent.requestDisallowInterceptTouchEvent(true);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				disallowInterceptParent.requestDisallowInterceptTouchEvent(false);
			}
		}
		// The scale detector sees every event. The gesture detector is skipped during a pinch so
		// scroll and fling do not fight the zoom.
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress())
			gestureDetector.onTouchEvent(event);
		// ACTION_MASK strips the pointer index bits. Only ACTION_UP goes to onTouchUp; every other
		// event is consumed by returning true.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				return onTouchUp(event);
		}
		return true;
	}

	/**
	 * While this stays null, touches never affect parent interception.
	 */
	private ViewGroup disallowInterceptParent = null;


	public void setDisallowInterceptParent(ViewGroup viewGroup) {
		this.disallowInterceptParent = viewGroup;
	}


	/**
	 * 设置双击效果是否可用
	 *
	 * @param doubleTapEnabled
	 *            boolean型参数， 若要使双击缩放效果可用则为ture，否则为false
	 * @see #getDoubleTapEnabled()
	 */
	public void setDoubleTapEnabled(boolean doubleTapEnabled) {
		this.doubleTapEnabled = doubleTapEnabled;
	}

	public void setDoubleTapListener(DoubleTapListener listener) {
		this.doubleTapListener = listener;
	}

	public void setLongTapListener(LongTapListener listener) {
		this.longTapListener = listener;
	}


	public void setScaleEnabled(boolean scaleEnabled) {
		this.scaleEnabled = scaleEnabled;
	}

	public void setScrollEnabled(boolean scrollEnabled) {
		this.scrollEnabled = scrollEnabled;
	}

	public void setSingleTapListener(SingleTapListener listener) {
		this.singleTapListener = listener;
	}

	public ImageViewTouch(Context context) {
		super(context);
	}

	public ImageViewTouch(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ImageViewTouch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init(Context context, AttributeSet attrs,
									 int defStyle) {
		super.init(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// The listeners come from overridable factories, so subclasses can supply their own. They
		// must exist before the detectors built from them.
		gestureListener = getGestureListener();
		scaleListener = getScaleListener();
		scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);

		// 此类的实例可用于分析和检测在视图中的运动事件中发生的各种手势。
		// 面对touch事件时，gestureListener的适当的回调函数将被调用。
		gestureDetector = new GestureDetector(getContext(), gestureListener,
				null, true);
		// Starting at 1 makes the first double tap zoom in.
		zoomState = 1;
	}

	@Override
	protected void onDrawableChanged(Drawable drawable, Matrix startMatrix,
									 float finalZoom, float scale) {
		super.onDrawableChanged(drawable, startMatrix, finalZoom, scale);
		// For example, a max scale of 4 gives a step of about 1.33.
		zoomStep = getMaxScale() / (float) 3;
	}

	@Override
	protected void onZoomAnimationCompleted(float scale) {
		LogUtil.d("ImageViewTouchBase" + "onZoomAnimationCompleted. scale: "
				+ scale + ", minZoom: " + getMinScale());
		// After an animation that ends below the minimum, it animates back to the minimum over 50.
		if (scale < getMinScale()) {
			animateZoom(getMinScale(), 50f);
		}
	}

	/**
	 * 处理手势缩放事件逻辑
	 */
	public class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		protected boolean started = false;

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// The first callback with scaling enabled only sets started. Later ones with a
			// non-zero span change are clamped to [min-0.1, max]. With min 1, max 3, scale 2 and
			// factor 2, the target 4 becomes 3. A factor of 0.4 gives 0.8, which becomes 0.9, and
			// onTouchUp then restores the minimum.
			float span = detector.getCurrentSpan() - detector.getPreviousSpan();
			float targetScale = getScale() * detector.getScaleFactor();
			if (scaleEnabled) {
				if (started && span != 0) {
					userScaled = true;
					targetScale = Math.min(getMaxScale(),
							Math.max(targetScale, getMinScale() -0.1f));
					zoomTo(targetScale, detector.getFocusX(),
							detector.getFocusY());
					// After a pinch, the next double tap zooms in from the pinched scale.
					zoomState = 1;
					invalidate();
					return true;
				} else if (!started) {
					started = true;
				}
			}
			return true;
		}
	}


	public class GestureListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * 用于双击事件处理
		 */
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			LogUtil.i("ImageViewTouchBase" + "onDoubleTap. double tap enabled? "
					+ doubleTapEnabled);
			// The next step from getNextZoom is clamped to [min, max] and animated over 200 around
			// the tap point. doubleTapListener fires even when double-tap zoom is disabled.
			if (doubleTapEnabled) {
				userScaled = true;
				float scale = getScale();
				float targetScale = getNextZoom(scale, getMaxScale());
				targetScale = Math.min(getMaxScale(),
						Math.max(targetScale, getMinScale()));
				animateZoomTo(targetScale, e.getX(), e.getY(), 200f);
				invalidate();
			}
			if (doubleTapListener != null) {
				doubleTapListener.onDoubleTap2();
			}
			return super.onDoubleTap(e);
		}

		/**
		 * 用于处理点击下去时的事件处理逻辑
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			return acceptDown(e);
		}

		/**
		 *
		 * @param e1
		 *            按下去的event
		 * @param e2
		 *            起来的event
		 * @param velocityX
		 *            水平方向的速度
		 * @param velocityY
		 *            垂直方向的速度
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
							   float velocityY) {
			// Fling is ignored with scrolling off, with more than one finger, during a pinch, or
			// at exactly the default scale.
			if (!scrollEnabled)
				return false;
			if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1)
				return false;
			if (scaleDetector.isInProgress())
				return false;
			if (getScale() == DEFAULT_SCALE)
				return false;
			return handleFling(e1, e2, velocityX, velocityY);
		}

		/**
		 * 用于长按时的处理逻辑
		 */
		@Override
		public void onLongPress(MotionEvent e) {
			// performLongClick runs only for long-clickable views outside a pinch. longTapListener
			// is called in every case.
			if (isLongClickable()) {
				if (!scaleDetector.isInProgress()) {
					setPressed(true);
					performLongClick();
				}
			}
			if (longTapListener != null) {
				longTapListener.onLongTap();
			}
		}

		/**
		 * 滚动时的处理逻辑
		 *
		 * @param e1
		 *            第一次按下的event
		 * @param e2
		 *            移动时的event
		 * @param distanceX
		 *            横向移动的距离
		 * @param distanceY
		 *            纵向移动的距离
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
								float distanceY) {
			if (!scrollEnabled)
				return false;

			if (e1 == null || e2 == null)
				return false;
			if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1)
				return false;
			if (scaleDetector.isInProgress())
				return false;
			// GestureDetector reports distance as previous minus current position. handleScroll
			// negates it so the image follows the finger.
			return handleScroll(e1, e2, distanceX, distanceY);
		}

		/**
		 * 用于点击Touch事件，单击点确认是在双击范围内还是在双击范围外
		 */
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Runs only once the detector rules out a double tap.
			if (singleTapListener != null) {
				singleTapListener.onSingleTap();
			}
			return acceptSingleTap(e);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return acceptSingleTapUp(e);
		}
	}

	public boolean handleFling(MotionEvent e1, MotionEvent e2,
								  float velocityX, float velocityY) {
		float diffX = e2.getX() - e1.getX();
		float diffY = e2.getY() - e1.getY();
		// Needs either velocity component above 800. The pan is half the finger displacement,
		// animated over 300, so a 200px horizontal drag pans by 100.
		if (Math.abs(velocityX) > 800 || Math.abs(velocityY) > 800) {
			userScaled = true;
			animatePanBy(diffX / 2, diffY / 2, 300.0);
			invalidate();
			return true;
		}
		return false;
	}

	public boolean handleScroll(MotionEvent e1, MotionEvent e2,
								   float distanceX, float distanceY) {
		// At scale 1.0 the drag is not consumed and the image does not move.
		if (getScale() == DEFAULT_SCALE) {
			return false;
		}
		userScaled = true;
		panBy(-distanceX, -distanceY);
		invalidate();
		return true;
	}

	/**
	 * 用于Touch事件处理的用户点击弹出的时的处理逻辑
	 */
	public boolean onTouchUp(MotionEvent e) {
		// Restores the minimum scale if a pinch left the image below it, such as 0.9 with a
		// minimum of 1.
		if (getScale() < getMinScale()) {
			animateZoom(getMinScale(), 50f);
		}
		return true;
	}

	/**
	 * Hook for subclasses. Returning true from onDown lets the detector keep following the
	 * gesture.
	 */
	public boolean acceptDown(MotionEvent event) {
		return true;
	}

	/**
	 *
	 * 判断是否可以移动图片
	 *
	 * @param direction
	 *            正数- 右
	 * 			             负数 - 左
	 * @return true 如果图片能移动
	 */
	public boolean canScroll(int direction) {
		// A negative direction with the bitmap's right edge at or past the view's right edge is
		// allowed when more than 1px remains. Every other case compares the bitmap's left edge
		// with scrollRect.left. With no bitmap rect it returns false.
		final RectF r = getBitmapRect();
		updateRect(r, scrollRect);

		Rect viewRect = new Rect();
		getGlobalVisibleRect(viewRect);

		if (null == r)
			return false;

		if (r.right >= viewRect.right) {
			if (direction < 0) {
				return (Math.abs(r.right - viewRect.right) > 1.0f);
			}
		}
		return (Math.abs(r.left - scrollRect.left) > 1.0);
	}

	public boolean acceptSingleTap(MotionEvent event) {
		return true;
	}

	public boolean acceptSingleTapUp(MotionEvent event) {
		return true;
	}
}
