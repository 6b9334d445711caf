/*
 * Lays children side by side as full-width pages and moves between them by horizontal scrolling,
 * driven by finger drag, fling or programmatic call. onInterceptTouchEvent decides whether to take
 * a gesture away from children, using mTouchState, the touch slop and a gesture detector that
 * accepts only mostly horizontal scrolls. onTouchEvent then drags the content with scrollBy and,
 * on release, picks a target page from the fling velocity or from the nearest page. Every page
 * change runs through a Scroller animation that computeScroll advances frame by frame, and
 * mCurScreen is updated when the animation starts, so listeners hear the new page before it
 * settles.
 */
package com.pelbevik.evrorel.tools.ui.widget.pagescrool;

import app.util.MainHandler;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.pelbevik.evrorel.tools.utils.LogUtil;

public class PageScrollGroup extends ViewGroup {

	/**
	 * Interception states: REST means no drag is under way, SCROLLING means a horizontal drag or
	 * an unfinished page animation.
	 */
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	/**
	 * Starting page; initView copies it into mCurScreen, so changing it later needs
	 * setDefaultScreen.
	 */
	public int mDefaultScreen = 1;
	private VelocityTracker mVelocityTracker;

	/**
	 * Fling speed in pixels per second (velocity is computed over 1000 ms) that a release must
	 * exceed to move exactly one page, wherever the drag stopped.
	 */
	private static final int SNAP_VELOCITY = 600;
	private Scroller mScroller;
	/**
	 * Set when the intercept listener refuses an ACTION_DOWN; while set, the whole gesture is left
	 * to children until ACTION_UP clears it.
	 */
	private boolean mTouchLocked = false;
	private int mTouchSlop;
	private float mLastMotionX;
	/**
	 * Index of the page shown or being animated to; it changes when a scroll starts, not when it
	 * ends.
	 */
	private int mCurScreen;
	private OnViewChangeListener mOnViewChangeListener;
	private int mTouchState = TOUCH_STATE_REST;
	private GestureDetector mGestureDetector;
	/**
	 * True from the first handled ACTION_MOVE until release, so onScrollingChanged fires once per
	 * change rather than on every move.
	 */
	private boolean mIsBeingDragged = false;
	private OnViewInterceptTouchListener mOnViewInterceptTouchListener = null;
	// 控件是否响应滑动
	private boolean mScrollable = true;

	private Handler mHandler = MainHandler.createHandler();
	private float mDownX = 0;

	public PageScrollGroup(Context context) {
		super(context);
		initView(context);
	}

	public PageScrollGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PageScrollGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		// onMeasure later scrolls to mCurScreen * width, so the first layout shows this page.
		mCurScreen = mDefaultScreen;
		// Minimum horizontal movement, in pixels, before a move in onInterceptTouchEvent counts as
		// a drag.
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		mScroller = new Scroller(context);
		mGestureDetector = new GestureDetector(new ScrollGestureListener());
		setFadingEdgeLength(0);
	}

	/**
	 * Animates to the clamped page with a duration of two milliseconds per pixel; e.g. at width
	 * 1080 going from page 0 to page 1, dx = 1080 and the animation lasts 2160 ms.
	 */
	public void smoothScrollToScreen(int whichScreen) {

		// With 3 children a request for 5 becomes 2 and -1 becomes 0; with no children the index
		// becomes 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int dx = whichScreen * getWidth() - getScrollX();

		mScroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx) * 2);
		int tCurScreen = mCurScreen;
		mCurScreen = whichScreen;
		// The redraw calls computeScroll, which advances the Scroller started above.
		invalidate();

		if (tCurScreen != mCurScreen && mOnViewChangeListener != null) {
			mOnViewChangeListener.OnViewChange(mCurScreen);
		}
	}

	/**
	 * 使用短动画快停
	 *
	 * @param whichScreen 移动到的目标屏幕索引
	 */
	public void quickScrollToScreen(int whichScreen) {

		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int dx = whichScreen * getWidth() - getScrollX();
		// A 5 ms animation starts only when there is distance to cover; the index and listener are
		// updated either way.
		if (Math.abs(dx) > 0) {
			mScroller.startScroll(getScrollX(), 0, dx, 0, 5);
		}
		int tCurScreen = mCurScreen;
		mCurScreen = whichScreen;
		invalidate();

		if (tCurScreen != mCurScreen && mOnViewChangeListener != null) {
			mOnViewChangeListener.OnViewChange(mCurScreen);
		}
	}

	public void computeScroll() {

		// While the Scroller is running, each frame jumps to its current offset and requests
		// another frame; once it finishes, the loop stops.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	public int getCurScreen() {

		return mCurScreen;
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		super.onInterceptTouchEvent(ev);

		// With scrolling disabled, children receive every touch.
		if (!mScrollable)
			return false;

		final int action = ev.getAction();

		// The listener may refuse any event; a refused ACTION_DOWN locks out interception for the
		// rest of that gesture.
		if (!mTouchLocked) {
			if (mOnViewInterceptTouchListener != null
					&& !mOnViewInterceptTouchListener.allowTouchEvent(ev)) {
				if (!mTouchLocked && action == MotionEvent.ACTION_DOWN) {
					mTouchLocked = true;
				}

				if (action == MotionEvent.ACTION_UP) {
					mTouchLocked = false;
				}
				return false;
			}
			// Once a drag is under way, later moves are taken over only if the gesture detector
			// sees a mostly horizontal scroll.
			if ((action == MotionEvent.ACTION_MOVE)
					&& (mTouchState != TOUCH_STATE_REST)) {
				LogUtil.d(PageScrollGroup.class, "onInterceptTouchEvent  return true");
				return mGestureDetector.onTouchEvent(ev);
			}
		} else {
			// 锁定期间不拦截，直到手指抬起
			if (action == MotionEvent.ACTION_UP) {
				mTouchLocked = false;
			}
			return false;
		}

		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			// A DOWN during an unfinished animation counts as scrolling, so the user can catch a
			// moving page.
			mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST
					: TOUCH_STATE_SCROLLING;
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
				mVelocityTracker.addMovement(ev);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: with a slop of 16 px, moving from x=100 to x=80 gives xDiff 20 and starts a
			// drag.
			final int xDiff = (int) Math.abs(mLastMotionX - x);
			if (xDiff > mTouchSlop) {
				mTouchState = TOUCH_STATE_SCROLLING;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mTouchState = TOUCH_STATE_REST;
			break;
		}
		if (mTouchState != TOUCH_STATE_REST) {
			LogUtil.d(PageScrollGroup.class, "mTouchState != TOUCH_STATE_REST  return true");
		}
		// Interception needs both the detector's angle test and a non-rest touch state.
		return mGestureDetector.onTouchEvent(ev)
				&& mTouchState != TOUCH_STATE_REST;
	}

	/**
	 * Places each non-GONE child left to right from x=0 at its measured size, so with equal widths
	 * page i starts at i * width.
	 */
	protected void onLayout(boolean changed, int l, int t,
			int r, int b) {
		int childLeft = 0;
		final int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {
			final View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				try {
					final int childWidth = childView.getMeasuredWidth();
					childView.layout(childLeft, 0, childLeft + childWidth,
							childView.getMeasuredHeight());
					childLeft += childWidth;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Each child gets the group's own measure specs, so every page is as wide as the group; the
	 * scroll is then reset so a size change keeps the current page in view, e.g. width 1080 on
	 * page 2 scrolls to x=2160.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		scrollTo(mCurScreen * width, 0);
	}

	/**
	 * Returns true for every move, so each ACTION_MOVE is applied.
	 */
	private boolean shouldHandleMove(int xTranslation){
			return true;
	}

	public boolean onTouchEvent(MotionEvent event) {

		if (!mScrollable)
			return false;

		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		switch (action) {

		case MotionEvent.ACTION_DOWN:
			LogUtil.d(PageScrollGroup.class, "onTouchEvent  ACTION_DOWN");
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
				mVelocityTracker.addMovement(event);
			}
			// A touch halts any running page animation where it is, so the drag continues from the
			// current offset.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastMotionX = x;
			mDownX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves left, which reveals pages to the right; e.g. last x
			// 300 and now 280 gives scrollBy(20).
			int deltaX = (int) (mLastMotionX - x);
			if(!shouldHandleMove(deltaX)){
				break;
			}
			if (mVelocityTracker != null) {
				mVelocityTracker.addMovement(event);
			}

			mLastMotionX = x;
			if(!mIsBeingDragged){
				mIsBeingDragged = true;
				if(mOnViewInterceptTouchListener != null)
					mOnViewInterceptTouchListener.onScrollingChanged(mIsBeingDragged);
			}
			// The drag is not limited here; on release snapToScreen clamps the target, pulling
			// back any drag past the first or last page.
			scrollBy(deltaX, 0);

			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			VelocityTracker velocityTracker = mVelocityTracker;
			int velocityX = 0;
			if (velocityTracker != null) {
				velocityTracker.addMovement(event);
				// Pixels per second; positive means the finger moved right, toward the previous
				// page.
				velocityTracker.computeCurrentVelocity(1000);
				velocityX = (int) velocityTracker.getXVelocity();
			}
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				if (mOnViewInterceptTouchListener != null)
					mOnViewInterceptTouchListener
							.onScrollingChanged(mIsBeingDragged);
			}

			// A rightward fling above 600 px/s goes back one page and a leftward one below -600
			// goes forward one; otherwise, or at either end, the page nearest the scroll position
			// is chosen.
			if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
				// Fling enough to move left
				LogUtil.d(PageScrollGroup.class, "snap left");
				snapToScreen(mCurScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY
					&& mCurScreen < getChildCount() - 1) {
				// Fling enough to move right
				LogUtil.d(PageScrollGroup.class, "snap right");
				snapToScreen(mCurScreen + 1);
			} else {
				snapToDestination();
			}

			// The tracker is released after each gesture and obtained again on the next
			// ACTION_DOWN.
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}

			break;

		}
		// Consuming every event while scrollable keeps the rest of the gesture coming here.
		return true;
	}

	// 当前显示区域
	public void snapToDestination() {
		final int screenWidth = getWidth();
		// Rounds to the nearest page by adding half a width before integer division; e.g. width
		// 1000 and scrollX 1600 gives (1600 + 500) / 1000 = 2.
		final int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;
		snapToScreen(destScreen);
	}
	public void snapToScreen(int whichScreen) {

		// get the valid layout page
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		// When already exactly on the target screen, nothing is scrolled.
		if (getScrollX() != (whichScreen * getWidth())) {
			final int delta = whichScreen * getWidth() - getScrollX();
			mScroller.startScroll(getScrollX(), 0, delta, 0,
					Math.abs(delta) * 2);
		}
		int tCurScreen = mCurScreen;
		mCurScreen = whichScreen;
		invalidate(); // Redraw the layout

		// The listener fires only when the index changes, so snapping back to the same page is
		// silent.
		if (tCurScreen != mCurScreen && mOnViewChangeListener != null) {
			mOnViewChangeListener.OnViewChange(mCurScreen);
		}
	}

	/**
	 * Moves the index without scrolling or notifying; the next onMeasure scrolls to it.
	 */
	public void setDefaultScreen(int defaultScreen) {
		mDefaultScreen = defaultScreen;
		mCurScreen = defaultScreen;
	}

	public void setOnViewChangeListener(
			OnViewChangeListener onViewChangeListener) {
		mOnViewChangeListener = onViewChangeListener;
	}

	public void setOnViewInterceptTouchListener(
			OnViewInterceptTouchListener onViewInterceptTouchListener) {
		mOnViewInterceptTouchListener = onViewInterceptTouchListener;
	}

	/**
	 * When false, both touch methods return false, but the programmatic scroll methods still work.
	 */
	public void setScroolAble(boolean scrollable) {
		mScrollable = scrollable;
	}

	class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			float fx = Math.abs(distanceX);
			float absY = Math.abs(distanceY);
			// Accepts a scroll only when both axes moved and the vertical-to-horizontal ratio is
			// under 0.57; e.g. distanceX 10 and distanceY 5 give 0.5 and pass.
			return absY > 0.01f && fx > 0.01f && absY
					/ fx < 0.57f;
		}
	}
}
