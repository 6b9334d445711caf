/*
 * The panel's top edge and slideOffset are kept in step by topFor, which maps an offset to a top,
 * and by the inverse in onViewPositionChanged. onLayout places the panel from the current state's
 * offset unless a drag is in progress. Finger drags and animated setPanelState calls both go
 * through ViewDragHelper and report DRAGGING; lastNotDraggingState holds the state to report when
 * the helper goes idle. The two children are chosen by index in onViewAdded, and touch
 * interception gives way to the scrollable view while the panel is fully expanded.
 */
package com.pelbevik.evrorel.tools.ui.widget.slidingup;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 底部可上拉的面板：第一个子控件是主内容，第二个子控件是面板。
 * 面板收起（COLLAPSED）时露出 panelHeight 高，可拖到半开（ANCHORED，anchorPoint 处）或全开（EXPANDED），
 * HIDDEN 时完全藏到底部。面板展开的比例（slideOffset，收起为 0、全开为 1）和状态变化通知 PanelSlideListener；
 * 主内容上按展开比例盖一层 coveredFadeColor。
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * DRAGGING covers both finger drags and animated settles; the panel never rests in it.
     */
    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    /**
     * onPanelSlide receives every offset, including negative ones for HIDDEN and jumps made
     * without animation; onPanelStateChanged fires only on a real change.
     */
    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    public interface PanelStateListener extends PanelSlideListener {
    }

    /**
     * onMeasure and onLayout cast every child's params to this class and read its margins;
     * checkLayoutParams and the generate methods make sure children have it.
     */
    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    private static final int DEFAULT_PANEL_HEIGHT_DP = 68;
    private static final int DEFAULT_FADE_COLOR = 0x99000000;

    /**
     * Pixels of panel showing when collapsed, from 68 dp; the main view is measured this much
     * shorter, so the collapsed panel does not cover it.
     */
    private final int panelHeight;
    /**
     * Offset used for ANCHORED and as the middle stop when a drag is released.
     */
    private float anchorPoint = 0.5f;
    /**
     * Its alpha is scaled by slideOffset in dispatchDraw; 0 turns the overlay off.
     */
    private int coveredFadeColor = DEFAULT_FADE_COLOR;
    private final android.graphics.Paint fadePaint = new android.graphics.Paint();

    private View mainView;
    private View slideableView;
    private View scrollableView;
    private PanelState panelState = PanelState.COLLAPSED;
    /**
     * The state the panel will rest in: the target while a drag or animation runs, and the state
     * reported when the drag helper goes idle.
     */
    private PanelState lastNotDraggingState = PanelState.COLLAPSED;
    /**
     * 0 collapsed, 1 expanded, anchorPoint anchored, negative hidden; written by applyOffset and,
     * outside drags, by onLayout.
     */
    private float slideOffset = 0f;
    /**
     * Copy-on-write, so a callback may add or remove listeners while a notification loop is
     * iterating.
     */
    private final List<PanelSlideListener> listeners = new CopyOnWriteArrayList<>();
    private final ViewDragHelper dragHelper;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        panelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_PANEL_HEIGHT_DP,
                getResources().getDisplayMetrics());
        setWillNotDraw(false);
        // DragCallback decides which child may move, how far, and where it settles after release.
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        setPanelState(state, true);
    }

    /** 切到某个状态；animate 为 true 时滑过去，否则直接到位。DRAGGING 不能直接设 */
    public void setPanelState(PanelState state, boolean animate) {
        // While an animation runs the current state is DRAGGING, so any resting state is accepted
        // then, including the animation's own target.
        if (state == null || state == PanelState.DRAGGING || state == panelState) {
            return;
        }
        float offset = offsetOf(state);
        // With no panel, before the first layout, or without animation, listeners get the new
        // offset and state at once; requestLayout then moves the panel through onLayout.
        if (slideableView == null || !isLaidOut() || !animate) {
            applyOffset(offset);
            setStateInternal(state);
            requestLayout();
            return;
        }
        // smoothSlideViewTo returns false when the panel already sits at the target top, so the
        // state is set directly; otherwise computeScroll drives the slide.
        if (dragHelper.smoothSlideViewTo(slideableView, slideableView.getLeft(), topFor(offset))) {
            setStateInternal(PanelState.DRAGGING);
            // Set after setStateInternal, which leaves it untouched for DRAGGING;
            // onViewDragStateChanged reports it when settling ends.
            lastNotDraggingState = state;
            postInvalidateOnAnimation();
        } else {
            setStateInternal(state);
        }
    }

    public int getCoveredFadeColor() {
        return coveredFadeColor;
    }

    public void setCoveredFadeColor(int color) {
        coveredFadeColor = color;
        invalidate();
    }

    /** 面板里的可滚动列表：它还能向上滚时，在它上面的拖动交给它 */
    public void setScrollableView(View view) {
        scrollableView = view;
    }

    /**
     * Adding the same listener twice makes it fire twice; removing drops one entry.
     */
    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    public void removePanelSlideListener(PanelSlideListener listener) {
        listeners.remove(listener);
    }

    public void addPanelStateListener(PanelStateListener listener) {
        addPanelSlideListener(listener);
    }

    public void removePanelStateListener(PanelStateListener listener) {
        removePanelSlideListener(listener);
    }

    /** 只留这一个监听 */
    public void setPanelStateListener(PanelStateListener listener) {
        // Both kinds of listener share one list, so this also drops listeners added through
        // addPanelSlideListener; null leaves none.
        listeners.clear();
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * HIDDEN is minus panelHeight over the slide range, so topFor lands exactly panelHeight below
     * collapsed. E.g. a 600 px panel with 200 px showing has range 400, offset -0.5, and topFor
     * adds 200 px.
     */
    private float offsetOf(PanelState state) {
        switch (state) {
            case EXPANDED:
                return 1f;
            case ANCHORED:
                return anchorPoint;
            case HIDDEN:
                return -panelHeight / (float) Math.max(1, slideRange());
            default:
                return 0f;
        }
    }

    /**
     * Pixel distance between the collapsed and expanded tops: the panel's height minus the part
     * shown when collapsed. It is 0 without a panel and negative if the panel is shorter than
     * panelHeight.
     */
    private int slideRange() {
        return slideableView == null ? 0 : slideableView.getMeasuredHeight() - panelHeight;
    }

    /**
     * E.g. a 1000 px layout without padding, 200 px showing and a 600 px panel gives top 800 at
     * offset 0 and 400 at offset 1; the product is truncated to whole pixels.
     */
    private int topFor(float offset) {
        return getMeasuredHeight() - getPaddingBottom() - panelHeight - (int) (offset * slideRange());
    }

    /**
     * Every offset change passes through here, so listeners see each step and the fade overlay is
     * redrawn.
     */
    private void applyOffset(float offset) {
        slideOffset = offset;
        for (PanelSlideListener listener : listeners) {
            listener.onPanelSlide(slideableView, offset);
        }
        invalidate();
    }

    /**
     * Repeats are dropped so listeners see only real transitions, and lastNotDraggingState follows
     * every resting state.
     */
    private void setStateInternal(PanelState state) {
        if (panelState == state) {
            return;
        }
        PanelState old = panelState;
        panelState = state;
        if (state != PanelState.DRAGGING) {
            lastNotDraggingState = state;
        }
        for (PanelSlideListener listener : listeners) {
            listener.onPanelStateChanged(slideableView, old, state);
        }
    }

    /**
     * Children are picked again by index on each add: index 0 is the main view and index 1 the
     * panel, and only these two are laid out. With one child the panel is null and dragging is
     * off.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        mainView = getChildAt(0);
        slideableView = getChildAt(1);
    }

    /**
     * Takes the parent's full size whatever the mode. The main view gets exactly the inner height
     * minus panelHeight; the panel gets the full inner height, or at most that when wrap_content.
     * Widths are exact: lp.width when positive, otherwise the inner width minus margins.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeight = child == mainView ? innerHeight - panelHeight : innerHeight;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int heightSpec = lp.height == LayoutParams.WRAP_CONTENT && child != mainView
                    ? MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.EXACTLY);
            int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, innerWidth - lp.leftMargin - lp.rightMargin),
                    MeasureSpec.EXACTLY);
            child.measure(widthSpec, heightSpec);
        }
    }

    /**
     * Both children start at the left padding plus their margin. Outside a drag the offset is
     * recomputed from the state first, so a size change keeps a resting panel at its stop.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mainView != null) {
            LayoutParams lp = (LayoutParams) mainView.getLayoutParams();
            int top = getPaddingTop() + lp.topMargin;
            mainView.layout(getPaddingLeft() + lp.leftMargin, top,
                    getPaddingLeft() + lp.leftMargin + mainView.getMeasuredWidth(), top + mainView.getMeasuredHeight());
        }
        if (slideableView != null) {
            if (panelState != PanelState.DRAGGING) {
                slideOffset = offsetOf(panelState);
            }
            LayoutParams lp = (LayoutParams) slideableView.getLayoutParams();
            int top = topFor(slideOffset);
            slideableView.layout(getPaddingLeft() + lp.leftMargin, top,
                    getPaddingLeft() + lp.leftMargin + slideableView.getMeasuredWidth(),
                    top + slideableView.getMeasuredHeight());
        }
    }

    /**
     * The overlay is drawn after the children and only down to the panel's top, so the panel
     * itself is not dimmed. Alpha is scaled by slideOffset: 0x99 (153) at offset 0.5 becomes 76.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (slideableView != null && slideOffset > 0 && coveredFadeColor != 0) {
            // The unsigned shift keeps alpha positive even though the colour int is negative
            // whenever its alpha is above 0x7F.
            int alpha = (int) (((coveredFadeColor & 0xFF000000) >>> 24) * slideOffset);
            fadePaint.setColor(alpha << 24 | (coveredFadeColor & 0xFFFFFF));
            canvas.drawRect(0, 0, getWidth(), slideableView.getTop(), fadePaint);
        }
    }

    /**
     * Advances a settle one frame at a time; each step moves the panel, which fires
     * onViewPositionChanged and updates the offset.
     */
    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (slideableView == null || !isEnabled()) {
            return false;
        }
        // When the panel is fully open and its list can still scroll up, the gesture goes to the
        // list, and cancel resets the helper's tracking of it.
        if (scrollableView != null && panelState == PanelState.EXPANDED
                && scrollableView.canScrollVertically(-1)) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * Once a panel exists every event is consumed and fed to the helper; tryCaptureView limits
     * dragging to the panel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (slideableView == null || !isEnabled()) {
            return super.onTouchEvent(ev);
        }
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == slideableView;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // IDLE reports the remembered target and DRAGGING the drag; settling changes nothing,
            // so an animation stays DRAGGING until it ends.
            if (state == ViewDragHelper.STATE_IDLE) {
                setStateInternal(lastNotDraggingState);
            } else if (state == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(PanelState.DRAGGING);
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // The offset is the distance above the collapsed top over the range, which is kept at
            // least 1: with collapsed top 800 and range 400, a top of 600 gives 0.5.
            int range = Math.max(1, slideRange());
            applyOffset((topFor(0) - top) / (float) range);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // 向上甩到下一个停靠点，向下甩到上一个，没有甩就停到最近的
            float[] stops = {0f, anchorPoint, 1f};
            PanelState[] states = {PanelState.COLLAPSED, PanelState.ANCHORED, PanelState.EXPANDED};
            // First finds the stop nearest the current offset: with anchor 0.5 and offset 0.3, 0.5
            // wins (distance 0.2 against 0.3).
            int target = 0;
            for (int i = 1; i < stops.length; i++) {
                if (Math.abs(stops[i] - slideOffset) < Math.abs(stops[target] - slideOffset)) {
                    target = i;
                }
            }
            // A negative yvel is an upward fling. It moves one stop further only when the nearest
            // stop lies behind the motion: offset 0.6 flung up goes from 0.5 to 1, while 0.4 flung
            // up stays at 0.5.
            if (yvel < 0 && stops[target] < slideOffset && target < stops.length - 1) {
                target++;
            } else if (yvel > 0 && stops[target] > slideOffset && target > 0) {
                target--;
            }
            // Recorded before settling so the IDLE callback reports this stop; a release can only
            // land on COLLAPSED, ANCHORED or EXPANDED.
            lastNotDraggingState = states[target];
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), topFor(stops[target]));
            invalidate();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return slideRange();
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // topFor(1) is the smaller top, so drags stay between fully open and collapsed and
            // never reach HIDDEN.
            return Math.max(topFor(1f), Math.min(topFor(0f), top));
        }
    }
}
