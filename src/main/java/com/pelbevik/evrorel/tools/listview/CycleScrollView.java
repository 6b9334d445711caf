/*
 * Horizontal carousel that cycles a fixed set of child views through an adapter's items. Children
 * are first laid out left to right at a computed spacing. Each scroll step shifts all of them, and
 * a view that leaves one edge is moved to the other end and rebound to the item maxItemCount
 * positions on. prevView, currentView and nextView, with their child indices, mark the end that
 * recycles next, and the forward flag records which end that is. Scrolling comes from a Handler
 * loop, from finger drags, or from a Scroller after a fling. The item click listener receives the
 * tapped child's tag as the item position.
 */
package com.pelbevik.evrorel.tools.listview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 描述:
 * 圆形滚动效果控件
 */
public class CycleScrollView<T> extends ViewGroup implements GestureDetector.OnGestureListener {
	static final String TAG = "CycleScrollView";

	// 触发惯性滑动的最小速度
	public final static int MAX_VELOCITY_X = 1000;
	// 设置每次移动的距离
	public final static int SCROLL_OFFSET = -1;
	// 界面转动的速度
	public final static long SCROLL_VELOCITY = 50;
	// 触摸后的等待时间,之后会转动界面
	public final static long TOUCH_DELAYMILLIS = 2000;
	// 惯性滑动持续时间
	public final static int FLING_DURATION = 2000;

	/**
	 * 该控件的适配器,和listview一样
	 * 
	 */
	private CycleScrollAdapter<T> adapter;

	public Context mContext;
	// 是否需要重新布局子项
	private boolean reLayout = false;
	// 控制界面循环转动
	private boolean canScroll = false;
	/**
	 * True while currentView is the leftmost child, which recycles on leftward scrolls. False
	 * while it is the rightmost child, which recycles on rightward scrolls.
	 */
	private boolean forward = true;

	private Handler mHandler;
	private Scroller mScroller;
	private GestureDetector gestureDetector;
	/**
	 * Total fling distance in pixels, positive when the finger moved left; computeScroll measures
	 * the remaining part of the fling against it.
	 */
	private int flingDistance = 0;
	/**
	 * Set by any move, so an up event after dragging is not reported as an item click.
	 */
	private boolean touchMoved = false;

	private View prevView;
	private View currentView;
	private View nextView;

	private int currentIndex;
	private int prevIndex;
	private int nextIndex;

	private int itemWidth;
	private int itemHeight;

	/***
	 * 控件可容纳最大项数
	 */
	private int maxItemCount = 7;

	// 定义初始Item坐标
	private int initItemY = 10;
	private int initItemX = 20;

	private float lastX;
	private int screenWidth;
	/**
	 * Takes initItemX's starting value 20, because that field is initialised first; a later
	 * setInitItemX does not change it. onLayout advances this field, so it must be reset with
	 * setItemX before another relayout.
	 */
	private int itemX = getInitItemX();
	private int itemY = initItemY;

	private OnItemClickListener itemClickListener;

	public CycleScrollView(Context context) {
		super(context);
		init(context);
	}

	public CycleScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CycleScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * A negative x moves items left; zero or positive x takes the backward path. The direction is
	 * switched before recycling, so the triple points at the end that can leave the screen.
	 */
	private void scrollItems(int x) {
		layoutChildren(x);
		if (x < 0) {
			moveForward();
			recycleLeft();
		} else {
			moveBackward();
			recycleRight();
		}
		invalidate();
	}

	/**
	 * Hit-testing uses global visible rectangles, so the coordinates must be raw screen positions.
	 */
	private View findChildAt(int desX, int desY) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			Rect rect = new Rect();
			child.getGlobalVisibleRect(rect);
			if (rect.contains(desX, desY))
				return child;
		}
		return null;
	}

	/**
	 * 回收左侧的候选词队列,回收到最右边
	 */
	private void recycleLeft() {
		// Once the leftmost view is fully off the left edge, it is placed one spacing to the right
		// of prevView, which is then the rightmost. The method recurses in case a large jump
		// pushed several views off.
		if (currentView.getRight() < 0) {
			// 将当前View移到最右侧
			currentView.layout(prevView.getLeft() + getItemMargin(),
					getItemY(), prevView.getLeft() + getItemMargin()
							+ getItemWidth(), getItemY() + getItemHeight());
			if (null != currentView.getTag()) {
				// The data position moves on by the number of views, wrapped by the adapter count.
				// With 7 views and 10 items, tag 5 becomes 12 % 10 = 2.
				int newTag = (Integer) currentView.getTag() + maxItemCount;
				int integer = newTag % adapter.getCount();
				adapter.bindView(currentView, adapter.getItem(integer));
				currentView.setTag(integer);
			}
			prevIndex = currentIndex;
			currentIndex = nextIndex;
			nextIndex++;
			if (nextIndex > maxItemCount - 1)
				nextIndex = 0;

			currentView = getChildAt(currentIndex);
			prevView = getChildAt(prevIndex);
			nextView = getChildAt(nextIndex);
			recycleLeft();
		}
	}

	private void layoutChildren(int x) {
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			child.layout(child.getLeft() + x, child.getTop(),
					child.getRight() + x, child.getBottom());
		}
	}

	/**
	 * 回收右侧的候选词队列,回收到最左边
	 */
	private void recycleRight() {
		// The mirror of recycleLeft. A view whose left edge passed screenWidth is placed one
		// spacing left of nextView, then the check recurses.
		if (currentView.getLeft() > getScreenWidth()) {
			// 将当前View移到最左侧

			currentView.layout(nextView.getLeft() - getItemMargin(),
					getItemY(), nextView.getLeft() - getItemMargin()
							+ getItemWidth(), getItemY() + getItemHeight());

			if (null != currentView.getTag()) {
				// Adding the adapter count keeps the value non-negative while the count is at
				// least maxItemCount. With 7 views and 10 items, tag 2 becomes (2 - 7 + 10) % 10 =
				// 5.
				int newTag = (Integer) currentView.getTag() - maxItemCount
						+ adapter.getCount();
				int integer = newTag % adapter.getCount();
				adapter.bindView(currentView, adapter.getItem(integer));
				currentView.setTag(integer);
			}
			nextIndex = currentIndex;
			currentIndex = prevIndex;
			prevIndex--;
			if (prevIndex < 0)
				prevIndex = maxItemCount - 1;

			currentView = getChildAt(currentIndex);
			prevView = getChildAt(prevIndex);
			nextView = getChildAt(nextIndex);
			recycleRight();
		}
	}

	private void init(Context context) {
		mContext = context;
		gestureDetector = new GestureDetector(this);
		mHandler = new Handler();
		mScroller = new Scroller(context);
	}

	/**
	 * This only acts after a direction change: it shifts the triple one step so currentView
	 * becomes the leftmost view again. Repeated forward steps leave it alone.
	 */
	private void moveForward() {
		if (!forward) {
			prevIndex = currentIndex;
			currentIndex = nextIndex;
			nextIndex++;

			if (nextIndex > maxItemCount - 1)
				nextIndex = 0;

			currentView = getChildAt(currentIndex);
			prevView = getChildAt(prevIndex);
			nextView = getChildAt(nextIndex);
			forward = !forward;
		}
	}

	/**
	 * The opposite of moveForward: on the first backward step it makes currentView the rightmost
	 * view, which recycleRight watches.
	 */
	private void moveBackward() {
		if (forward) {
			nextIndex = currentIndex;
			currentIndex = prevIndex;
			prevIndex--;

			if (prevIndex < 0)
				prevIndex = maxItemCount - 1;

			currentView = getChildAt(currentIndex);
			prevView = getChildAt(prevIndex);
			nextView = getChildAt(nextIndex);
			forward = !forward;
		}
	}

	@Override
	public void computeScroll() {
		if (canScroll) {
			if (mScroller.computeScrollOffset()) {
				// Each frame moves by one tenth of the fling distance still remaining, so steps
				// shrink as the Scroller nears the end. For a 500 px fling with currX at 100, the
				// items move 40 px left.
				int changes = flingDistance - mScroller.getCurrX();
				scrollItems(-changes / 10);
				postInvalidate();
			}
		}
	}

	/**
	 * 初始化前一个、当前和后一个子View的索引
	 */
	public void createIndex() {
		// This assumes children are laid out in index order with child 0 leftmost, so the last
		// child counts as the one before it. scrollItems dereferences these views, so this must
		// run after the children are added and before any scrolling.
		if (canScroll) {
			prevIndex = maxItemCount - 1;
			currentIndex = 0;
			nextIndex = 1;

			prevView = getChildAt(prevIndex);
			currentView = getChildAt(currentIndex);
			nextView = getChildAt(nextIndex);
		}
	}

	/**
	 * 延迟一定时间后,开始滚动
	 */
	public void delayStartScroll() {
		// Each call to this or startScroll starts another self-reposting chain; stopScroll removes
		// all pending runs.
		if (canScroll)
			mHandler.postDelayed(scrollRunnable, TOUCH_DELAYMILLIS);
	}

	public int getInitItemX() {
		return initItemX;
	}

	public int getItemHeight() {
		return itemHeight;
	}

	/**
	 * @return 各项之间的间距
	 */
	public int getItemMargin() {
		// This gives the distance between neighbouring left edges. With screenWidth 1080,
		// itemWidth 100, 7 items and initItemX 20: (1080 - 600 - 40) / 5 + 100 = 188. The divisor
		// is maxItemCount - 2, so more than two items are needed.
		return (screenWidth - (maxItemCount - 1) * itemWidth - initItemX * 2)
				/ (maxItemCount - 2) + itemWidth;
	}

	public int getItemWidth() {
		return itemWidth;
	}

	public int getItemX() {
		return itemX;
	}

	public int getItemY() {
		return itemY;
	}

	public int getMaxItemCount() {
		return maxItemCount;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (e1 != null && e2 != null) {
			// Slow flings are ignored. A faster one cancels the automatic loop and animates over
			// FLING_DURATION; computeScroll then moves the items.
			if (Math.abs(velocityX) < MAX_VELOCITY_X) {
				return false;
			} else {
				int distance = (int) (e1.getX() - e2.getX());
				mHandler.removeCallbacks(scrollRunnable);
				flingDistance = distance;
				mScroller
						.startScroll(0, 0, distance, 0, FLING_DURATION);

			}
		}
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are laid out only when setReLayout(true) was called, each one spacing further
		// right from itemX. The flag then turns itself off, so later layout passes keep the
		// positions set by scrolling.
		if (reLayout) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.setVisibility(View.VISIBLE);
				child.layout(itemX, getItemY(), itemX + getItemWidth(),
						getItemY() + getItemHeight());
				itemX += getItemMargin();
			}
			reLayout = !reLayout;
		}
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			// Each child is measured with this view's own specs; the placement sizes come from
			// itemWidth and itemHeight instead.
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		int rawX = (int) event.getRawX();
		int rawY = (int) event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			touchMoved = true;
			int offset;
			// Single-finger moves scroll by the change since the last event, but only when
			// canScroll is set. Moves with more pointers just mark the touch as moved.
			if (event.getPointerCount() == 1) {// 单指滑动
				offset = (int) (x - lastX);
				lastX = x;
				if (canScroll) {
					scrollItems(offset);
				}
			}
			return gestureDetector.onTouchEvent(event);
		case MotionEvent.ACTION_DOWN:
			touchMoved = false;
			lastX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only an up event with no movement counts as a tap. The hit child's tag is parsed as
			// the item position.
			if (!touchMoved && event.getAction() == MotionEvent.ACTION_UP) {
				View findChildAt = findChildAt(rawX, rawY);
				if (null != findChildAt) {
					itemClickListener
							.onItemClick(Integer.valueOf(findChildAt.getTag().toString()));
				}
			}
			break;
		default:
			return gestureDetector.onTouchEvent(event);
		}
		return gestureDetector.onTouchEvent(event);
	}

	public void setAdapter(CycleScrollAdapter<T> adapter) {
		this.adapter = adapter;
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	public void setInitItemX(int initItemX) {
		this.initItemX = initItemX;
	}

	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
	}

	public void setItemWidth(int itemWidth) {
		this.itemWidth = itemWidth;
	}

	public void setItemX(int itemX) {
		this.itemX = itemX;
	}

	public void setItemY(int itemY) {
		this.itemY = itemY;
	}

	/**
	 * 控件可容纳最大项个数
	 */
	public void setMaxItemCount(int maxItemCount) {
		this.maxItemCount = maxItemCount;
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 *该方法用来控制各个item的显示
	 */
	public void setReLayout(boolean reLayout) {
		this.reLayout = reLayout;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void startScroll() {
		if (canScroll)
			mHandler.post(scrollRunnable);
	}

	public void stopScroll() {
		mHandler.removeCallbacks(scrollRunnable);
	}

	/*** 定期调用该Runnable实现转动效果*/
	private final Runnable scrollRunnable = new Runnable() {

		@Override
		public void run() {
			if (canScroll) {
				// Each run moves the items 1 px left and reposts itself after 50 ms, which gives
				// about 20 px per second until canScroll is cleared or stopScroll is called.
				scrollItems(SCROLL_OFFSET);
				mHandler.postDelayed(this, SCROLL_VELOCITY);
			}
		}
	};


	public interface OnItemClickListener {
		boolean onItemClick(int position);
	}
}
