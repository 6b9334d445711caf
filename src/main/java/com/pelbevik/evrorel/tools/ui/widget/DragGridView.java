/*
 * Lets a long-pressed grid item be dragged as an enlarged floating bitmap in its own window. The
 * item can be reordered among the others, auto-scrolls near the top and bottom edges, and is
 * removed when released below a set height. dispatchTouchEvent records the touched item and
 * schedules startDragRunnable after dragResponseMS. Once that runs, dragging is true and
 * onTouchEvent consumes move, up and cancel events, routing them to moveDragImage, finishDrag or
 * cleanup. Moves, hovering and removal are reported through DragGridAdapter, and downPosition
 * follows the dragged item's current index.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import app.util.AppContext;

import com.pelbevik.evrorel.tools.R;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

/**
 * 支持拖拽的GridView。<br/><br/>
 *
 * 使用：Adapter需要实现 {@link DragGridAdapter} 接口
 * <br/>功能：<br/>
 * 1、长按后拖动（平移）<br/>
 * 2、平换位置<br/>
 * 3、到边界自动滚动<br/>
 * 4、拖到指定高度以下时移除该项<br/>
 * 5、可设置起始位置dragStartPosition<br/>
 * 6、可设置ItemView拖动中的缩放比例scaleFactor，默认为1.2f
 */
public class DragGridView extends GridView {
    /**
     * Delay in milliseconds between ACTION_DOWN and the start of a drag; leaving the item or
     * lifting the finger before it elapses cancels the pending start.
     */
    private long dragResponseMS = 500;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowParams = null;
    /**
     * Pixels scrolled per autoscroll tick; ticks repeat every 25 ms while the finger stays past a
     * scroll bound.
     */
    private static final int scrollStep = 20;
    /**
     * Subtracted from the window y so the floating image lines up with the finger.
     */
    private int statusBarHeight;

    private ImageView dragImageView = null;
    private FrameLayout dragContainer = null;// 承载拖动镜像的容器
    private Bitmap dragBitmap = null;

    private int downX;
    private int downY;
    /**
     * Adapter index of the dragged item; after each swap it is advanced to the new index inside
     * the pre-draw listener in updateDragTarget.
     */
    private int downPosition;
    /**
     * Where the finger sits inside the touched item; multiplied by scaleFactor when placing the
     * image so the grab point stays under the finger on the enlarged bitmap.
     */
    private int itemOffsetX;
    private int itemOffsetY;
    /**
     * Last move point during a drag, compared by autoScrollRunnable against the scroll bounds.
     */
    private int moveX;
    private int moveY;
    /**
     * Screen coordinates minus view coordinates, captured once at ACTION_DOWN and added to view
     * coordinates to place the floating window.
     */
    private int rawOffsetX;
    private int rawOffsetY;

    private boolean dragging = false;
    /**
     * True when no shift animation is running: the animator listener sets it false on start and
     * true on end, and updateDragTarget only swaps while it is true.
     */
    private boolean isAnimating = true;
    private View dragItem = null;
    /**
     * Autoscroll thresholds at 1/5 and 4/5 of the view height, set on each touch-down; e.g. a 1000
     * px tall grid scrolls up above y=200 and down below y=800.
     */
    private int bottomScrollBound;
    private int topScrollBound;

    private float scaleFactor = 1.2f;
    private int animationDuration = 200;
    /**
     * Y threshold in view coordinates below which the image shrinks and a release removes the
     * item; it is 0 until setViewHeight is called.
     */
    private int viewHeight;
    /**
     * When false, the last adapter item can neither be picked up nor used as a drop target.
     */
    private boolean dragLast = false;
    /**
     * Items with an index below this can't be dragged and aren't valid targets.
     */
    private int dragStartPosition = 7;

    /**
     * Whether the shrink animation for the removal zone is applied, so it starts only once per
     * crossing of viewHeight.
     */
    private boolean itemsScaled = false;
    private DragGridAdapter dragAdapter;
    private Handler handler = new Handler();

    /**
     * Runs after the long-press delay; it relies on dragItem and dragBitmap having been prepared
     * in ACTION_DOWN.
     */
    private Runnable startDragRunnable = new Runnable() {

        @Override
        public void run() {
            dragging = true;
            dragItem.setVisibility(View.INVISIBLE);
            showDragImage(dragBitmap, downX, downY);
        }
    };

    /**
     * Scrolls one step per tick while moveY is outside the middle band and reposts itself every 25
     * ms; inside the band it stops and scrolls by 0.
     */
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears pending ticks when the first or last item is visible; the branch below still
            // reposts if the finger is past a bound.
            if (getFirstVisiblePosition() == 0 || getLastVisiblePosition() == getCount() - 1) {
                handler.removeCallbacks(autoScrollRunnable);
            }
            int dy;
            if (moveY > bottomScrollBound) {
                dy = scrollStep;
                handler.postDelayed(autoScrollRunnable, 25);
            } else if (moveY < topScrollBound) {
                dy = -scrollStep;
                handler.postDelayed(autoScrollRunnable, 25);
            } else {
                dy = 0;
                handler.removeCallbacks(autoScrollRunnable);
            }
            smoothScrollBy(dy, 10);
        }
    };
    /**
     * Local copies of the values given to the setters, used by onMeasure to compute an AUTO_FIT
     * column count.
     */
    private int horizontalSpacing;
    private int columnWidth;
    private int numColumns;
    /**
     * Set by setNumColumns; without it the constructor defaults numColumns to AUTO_FIT.
     */
    private boolean numColumnsSet;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index within R.styleable.DragGridView; each default matches its
        // field initializer.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DragGridView);
        scaleFactor = typedArray.getFloat(1, 1.2f);
        animationDuration = typedArray.getInteger(3, 200);
        dragStartPosition = typedArray.getInteger(2, 7);
        dragLast = typedArray.getBoolean(0, false);
        typedArray.recycle();
        // Skipped in the layout editor's preview mode.
        if (!isInEditMode()) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            statusBarHeight = getStatusBarHeight(context);
        }

        // Fields without initializers keep any value the GridView constructor stored through the
        // overridden setters, so this reflects a numColumns set during super construction.
        if (!numColumnsSet) {
            numColumns = AUTO_FIT;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Sees every event before GridView's own handling, which still runs at the end.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:// 按下
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                downPosition = pointToPosition(downX, downY);
                // 起始位置之前的项不响应拖动
                if (downPosition < dragStartPosition) {
                    // With a non-negative dragStartPosition, a blank-area touch (INVALID_POSITION,
                    // -1) already leaves here.
                    break;
                }
                // 未设置dragLast时最后一项不可拖动
                if (getAdapter() != null && downPosition == (getAdapter().getCount() - 1) && !dragLast) {
                    break;
                }

                // 按下空白区域不响应拖动
                if (downPosition == AdapterView.INVALID_POSITION) {
                    break;
                }

                // 获得点击的Item
                handler.postDelayed(startDragRunnable, dragResponseMS);
                // Child index is the adapter position minus the first visible position; e.g.
                // position 10 with 8 first visible gives child 2. The drag start is already
                // scheduled, and the bitmap below is built before the delay elapses.
                dragItem = getChildAt(downPosition - getFirstVisiblePosition());
                itemOffsetY = downY - dragItem.getTop();
                itemOffsetX = downX - dragItem.getLeft();
                // e.g. raw y 600 at view y 200 gives 400, the view's top on screen.
                rawOffsetY = (int) (ev.getRawY() - downY);
                rawOffsetX = (int) (ev.getRawX() - downX);
                // 计算自动滚屏的上下边界
                topScrollBound = getHeight() / 5;
                // Integer math: 4/5 of the height is taken after multiplying, so a height of 999
                // gives 799.
                bottomScrollBound = getHeight() * 4 / 5;
                // 生成被拖动Item的bitmap
                dragItem.setDrawingCacheEnabled(true);
                // The cache is scaled into a new bitmap before the cache is destroyed, so
                // dragBitmap stays usable; e.g. a 200x100 item at scale 1.2 becomes 240x120.
                Bitmap originBitmap = dragItem.getDrawingCache();
                dragBitmap = Bitmap.createScaledBitmap(originBitmap,
                        (int) (originBitmap.getWidth() * scaleFactor),
                        (int) (originBitmap.getHeight() * scaleFactor), true);
                dragItem.destroyDrawingCache();
                break;

            case MotionEvent.ACTION_MOVE:// 移出按下的Item时取消长按拖动
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                // Only cancels a pending start; once dragging has begun, the removal has no
                // effect.
                if (!isPointInView(dragItem, moveX, moveY)) {
                    handler.removeCallbacks(startDragRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling stops a pending drag start and any autoscroll chain.
                handler.removeCallbacks(startDragRunnable);
                handler.removeCallbacks(autoScrollRunnable);
                break;
        }
        // Always passes the event on, so clicks and scrolling work normally until a drag begins.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean isChange, int l, int t, int r, int b) {
        super.onLayout(isChange, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, final int heightMeasureSpec) {
        // With AUTO_FIT the column count is computed and stored so animateItemsShift has a real
        // count. E.g. width 1000, no padding, columnWidth 300, spacing 20: 1000/300 = 3, and 3*300
        // + 2*20 = 940 fits, so 3. Without a column width it stays at 2. Only the local copy
        // changes.
        if (numColumns == AUTO_FIT) {
            int columns = 2;//default numColumns not be - 1
            int widthSize;
            int totalWidth;
            if (columnWidth > 0) {
                widthSize = MeasureSpec.getSize(widthMeasureSpec);
                totalWidth = Math.max(widthSize - getPaddingLeft() - getPaddingRight(), 0);
                columns = totalWidth / columnWidth;
                if (columns > 0) {
                    // Drops columns until the columns plus the gaps between them fit the available
                    // width.
                    while (columns != 1 && (columns * columnWidth + (columns - 1) * horizontalSpacing) > totalWidth) {
                        --columns;
                    }
                } else {
                    columns = 1;
                }
            }

            numColumns = columns;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events are consumed only after the long-press has shown the image; otherwise GridView
        // handles them.
        if (dragging && dragImageView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:// 拖动时
                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();
                    // 拖动item
                    moveDragImage(moveX, moveY);
                    break;
                case MotionEvent.ACTION_UP:// 拖动停止
                    int upX = (int) ev.getX();
                    int upY = (int) ev.getY();
                    finishDrag(upX, upY);
                    dragging = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Same cleanup as finishDrag, but the item is never removed.
                    View cancelItem = getChildAt(downPosition - getFirstVisiblePosition());
                    if (null != cancelItem) {
                        cancelItem.setVisibility(View.VISIBLE);
                    }
                    // -1 tells the adapter that no position is hovered.
                    dragAdapter.onHoverPosition(-1);
                    removeDragImage();
                    itemsScaled = false;
                    dragging = false;
                    break;
                default:
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setColumnWidth(int columnWidth) {
        super.setColumnWidth(columnWidth);
        // Kept for the AUTO_FIT calculation in onMeasure.
        this.columnWidth = columnWidth;
    }

    public void setDragLast(boolean dragLast) {
        this.dragLast = dragLast;
    }

    public void setDragResponseMS(long dragResponseMS) {
        this.dragResponseMS = dragResponseMS;
    }

    public void setDragStartPosition(int dragStartPosition) {
        this.dragStartPosition = dragStartPosition;
    }

    @Override
    public void setHorizontalSpacing(int horizontalSpacing) {
        super.setHorizontalSpacing(horizontalSpacing);
        // Kept for the AUTO_FIT calculation in onMeasure.
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // Marks the count as explicit, so the constructor won't default it to AUTO_FIT.
        numColumnsSet = true;
        this.numColumns = numColumns;
    }

    public void setViewHeight(int viewHeight) {
        // Sets the removal threshold that finishDrag and moveDragImage compare against touch y.
        this.viewHeight = viewHeight;
    }

    /**
     * 拖动到新位置时通知Adapter交换，并在重绘前播放其余Item的位移动画
     */
    private void updateDragTarget(int x, int y) {
        final int position = pointToPosition(x, y);
        if (position < dragStartPosition) {
            return;
        }
        // 未设置dragLast时最后一项不可拖动
        if (getAdapter() != null && position == (getAdapter().getCount() - 1) && !dragLast) {
            return;
        }

        int newPosition = position;

        // A swap needs a different, valid position and no running shift animation. The adapter
        // reorders first; then, after the next layout and before drawing, the shifted items are
        // animated from their old slots. E.g. dragging from 9 over 11 calls onItemMoved(9, 11).
        if (newPosition != downPosition &&
                newPosition != AdapterView.INVALID_POSITION
                && isAnimating) {
            dragAdapter.onItemMoved(downPosition, newPosition);
            dragAdapter.onHoverPosition(newPosition);
            final ViewTreeObserver observer = getViewTreeObserver();
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed at once so it runs for a single frame.
                    observer.removeOnPreDrawListener(this);
                    animateItemsShift(downPosition, position);
                    // downPosition advances only here, so moves before this pre-draw still compare
                    // against the old index.
                    downPosition = position;
                    return true;
                }
            });
        }
    }

    private void finishDrag(int x, int y) {
        // Looked up again because scrolling and swaps may have changed which child shows
        // downPosition; it is null when scrolled out of view.
        View item = getChildAt(downPosition - getFirstVisiblePosition());
        if(null != item) {
            item.setVisibility(View.VISIBLE);
        }
        // Call to adapter
        dragAdapter.onHoverPosition(-1);

        removeDragImage();

        // itemsScaled is reset only on removal; above the threshold, moveDragImage has already
        // cleared it.
        if (y > this.viewHeight) {
            this.itemsScaled = false;
            dragAdapter.onItemRemoved(downPosition);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (!isInEditMode()) {
            // Outside preview mode, any adapter that isn't a DragGridAdapter, including null,
            // raises IllegalStateException.
            if (!(adapter instanceof DragGridAdapter)) {
                throw new IllegalStateException("the adapter must be implements DragGridAdapter");
            }
            dragAdapter = (DragGridAdapter) adapter;
        }
    }

    /**
     * 移动拖动着的Item
     *
     * @param mobx
     * @param moby
     */
    private void moveDragImage(int mobx, int moby) {
        // 每次移动都需要重新更新触点的位置
        windowParams.x = (int) (mobx - itemOffsetX * scaleFactor + rawOffsetX);
        // Window position = touch point - scaled grab offset + view-to-screen offset, and y also
        // drops the status bar. E.g. moby 300, itemOffsetY 50, scale 1.2, rawOffsetY 400, status
        // bar 60: 300 - 60 + 400 - 60 = 580.
        windowParams.y = (int) (moby - itemOffsetY * scaleFactor +
                rawOffsetY - statusBarHeight);
        windowManager.updateViewLayout(dragContainer, windowParams);
        updateDragTarget(mobx, moby);
        // 判断是否需要自动滚动
        handler.removeCallbacks(autoScrollRunnable);
        // Cancelling and reposting on each move keeps only one autoscroll chain running.
        handler.post(autoScrollRunnable);
        // Below viewHeight the image shrinks to half around its center and slides down a quarter
        // of its container, holding after the end; moving back up clears it.
        if (moby > this.viewHeight) {
            if (!this.itemsScaled) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,
                        0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0.25f);
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(translateAnimation);
                animationSet.setDuration(this.animationDuration);
                animationSet.setFillAfter(true);
                dragImageView.clearAnimation();
                dragImageView.startAnimation(animationSet);
                this.itemsScaled = true;
            }
        } else {
            if (this.itemsScaled) {
                dragImageView.clearAnimation();
                this.itemsScaled = false;
            }
        }
    }

    /**
     * Bounds test in this view's coordinates, inclusive on every edge; a null view gives false.
     */
    private boolean isPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        } else {
            int vLeft = view.getLeft();
            int vTop = view.getTop();
            return x >= vLeft && x <= vLeft + view.getWidth()
                    && y >= vTop && y <= vTop + view.getHeight();
        }
    }

    /**
     * 创建拖动的镜像
     *
     * @param bitmap
     * @param downX  按下的点相对父控件的X坐标
     * @param downY  按下的点相对父控件的Y坐标
     */
    private void showDragImage(Bitmap bitmap, int downX, int downY) {
        // The copy lives in its own window flagged not focusable and not touchable, so touches
        // keep reaching the grid; its position uses the same formula as moveDragImage.
        windowParams = new WindowManager.LayoutParams();
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;// 从左上角开始
        windowParams.x = (int) (downX - itemOffsetX * scaleFactor + rawOffsetX);
        windowParams.y = (int) (downY - itemOffsetY * scaleFactor +
                rawOffsetY - statusBarHeight);
        windowParams.alpha = 1.0f;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        dragImageView = new ImageView(getContext());
        dragImageView.setImageBitmap(bitmap);
        dragContainer = new FrameLayout(getContext());
        dragContainer.addView(dragImageView);
        windowManager.addView(dragContainer, windowParams);
    }

    /**
     * 删除拖动的镜像
     */
    private void removeDragImage() {
        // Does nothing when no image is shown; clearing dragImageView makes onTouchEvent stop
        // consuming events.
        if (dragImageView != null) {
            windowManager.removeView(dragContainer);
            dragImageView = null;
            dragContainer = null;
        }
    }

    /**
     * Animates translationX and translationY together; the shift callers pass end values of 0, so
     * views slide into their laid-out slots.
     */
    private AnimatorSet buildSwapAnimator(View swappedView, float xStartValue, float xEndValue,
                                          float yStartValue, float yEndValue) {
        ObjectAnimator o1 = ObjectAnimator.ofFloat(swappedView, "translationX", xStartValue,
                xEndValue);
        ObjectAnimator o2 = ObjectAnimator.ofFloat(swappedView, "translationY", yStartValue,
                yEndValue);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(o1, o2);

        return set;
    }

    private void animateItemsShift(int oldPosition, int newPosition) {
        // Runs after the reorder and layout, so each item that moved one slot starts where it was
        // drawn before and slides into place. Moving forward, with 4 columns, item i=3 was at 4:
        // it starts 3 widths left and one row down, and other items start one width right. Moving
        // backward, mirrored offsets apply.
        final boolean shiftToEnd = newPosition > oldPosition;

        final List<Animator> translateAnimators = new LinkedList<>();
        if (shiftToEnd) {
            for (int i = oldPosition; i < newPosition; i++) {
                View s = getChildAt(i - this.getFirstVisiblePosition());
                // One view outside the visible range aborts the whole animation before anything
                // starts.
                if (s == null) {
                    return;
                }
                if ((i + 1) % this.numColumns == 0) {
                    translateAnimators.add(buildSwapAnimator(s, -s.getWidth() * (this.numColumns - 1), 0, s.getHeight(), 0));
                } else {
                    translateAnimators.add(buildSwapAnimator(s, s.getWidth(), 0, 0, 0));
                }
            }
        } else {
            for (int i = oldPosition; i > newPosition; i--) {
                View s = getChildAt(i - this.getFirstVisiblePosition());
                if (s == null) {
                    return;
                }
                // For non-negative i this equals i % numColumns, true when i begins a row, so its
                // old slot ended the previous row.
                if ((i + numColumns) % this.numColumns == 0) {
                    translateAnimators.add(buildSwapAnimator(s, s.getWidth() * (this.numColumns - 1), 0, -s.getHeight(), 0));
                } else {
                    translateAnimators.add(buildSwapAnimator(s, -s.getWidth(), 0, 0, 0));
                }
            }
        }

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(translateAnimators);
        // Fixed 300 ms, separate from animationDuration, which only drives the shrink effect.
        animSet.setDuration(300);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // Toggling isAnimating here blocks updateDragTarget from swapping again while views are
        // still moving.
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = false;
            }
        });
        animSet.start();
    }

    /**
     * Uses the top of the activity window's visible frame. If that is 0, it reads the platform's
     * internal status_bar_height dimension by reflection, and returns 0 if that fails.
     */
    private static int getStatusBarHeight(Context context) {
        Rect frame = new Rect();
        AppContext.getActivity(context).getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * onItemMoved is expected to reorder the data so the next layout shows the item at to, which
     * the shift animation assumes; onItemRemoved gets the dragged item's current index.
     */
    public interface DragGridAdapter {
        void onItemRemoved(int position);

        void onItemMoved(int from, int to);

        void onHoverPosition(int position);
    }
}
