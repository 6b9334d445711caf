/*
 * Draws a horizontally scrollable bar chart of sport values. Thirteen equal slots fill the view
 * width, and the bar in the seventh slot (offset 6) counts as selected. A drag or a fling changes
 * scrollX, and Scroller animates flings and snaps; computeScroll copies each animation frame into
 * scrollX before onDraw renders the bars, a dashed target line and a scale on the left. onDraw
 * also spots when the centered index changes, stores it in HistogramData and calls the
 * OnSelectListener. HistogramData holds the bars, their running maximum and the selected index,
 * and derives the target height from the selected bar's unit and a stored daily goal.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import app.util.DensityUtils;
import app.util.NumberUtils;
import app.util.ViewDrawUtils;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动数据柱状图
 *
 */
public class SportHistogramView extends View {

    /**
     * Shared by the bars, the scale ticks and all text, so onDraw sets its color and style again
     * before each use.
     */
    private Paint fillPaint;

    private Paint whitePaint;

    private Paint strokePaint;

    private Paint targetPaint;
    /**
     * Draws the target line with a dash of 6dp on and 3dp off.
     */
    private Paint dashPaint;
    private DashPathEffect dashEffect;


    /**
     * Set in onSizeChanged. itemWidth is viewWidth / 13 rounded down, so up to 12 px at the right
     * edge belong to no slot.
     */
    private int viewWidth, viewHeight;
    private int itemWidth;
    /**
     * Slots per screen. Slot 6 is the center, which is why 6 is added or subtracted wherever a
     * scroll offset is turned into a selected index or back.
     */
    public static final int VISIBLE_COUNT = 13;
    /**
     * 数据
     */
    private HistogramData data;

    //  颜色
    private int colorAxis = 0xff70a785;
    /**
     * colorSelected fills the bar in the center slot, and colorNormal fills every other bar.
     */
    private int colorSelected = 0xff6bc094;
    private int colorNormal = 0xffd3ecdf;
    private int colorMuted = 0xff979799;
    private int colorGuide = 0xffe4c960;

    /**
     * 滚动距离
     */
    private float scrollX;
    /**
     * X of the previous touch event, so each ACTION_MOVE scrolls by the distance since the last
     * one. scrollX above is a pixel offset that touch handling keeps within 0..getMaxXScroll.
     */
    private float lastTouchX = 0;
    /**
     * 最大滑动速度
     */
    private int maxFlingVelocity;
    /**
     * 最小滑动速度
     */
    private int minFlingVelocity;

    /**
     * Drives both fling and snap animations. Its position is read only in computeScroll.
     */
    private Scroller scroller;
    /**
     * 速度追踪
     */
    private VelocityTracker velocityTracker;

    private int textSize = 16;
    private int strokeWidth = 1;

    /**
     * 多指触控相关
     */
    private int activePointerId = -1;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. computeScroll does not snap while it
     * is set, so a position held by the finger is not pulled to a slot.
     */
    private boolean isTouching = false;
    private OnSelectListener selectListener;


    public SportHistogramView(Context context) {
        super(context);
        initPaints();
    }

    public SportHistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Switches the view to a software layer. The second call replaces the first, so strokePaint
     * ends up as the layer paint.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void useSoftwareLayer() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, dashPaint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, strokePaint);
    }

    /**
     * Returns the scroll offset that puts index in the center slot, clamped so the last screen
     * stays full. With 20 bars, itemWidth 30 and index 18, the index is capped at 13 and the
     * result is (13 − 6) × 30 = 210. With 13 or fewer bars, an index of 6 or less, or no size yet,
     * the result is 0.
     */
    private int getScrollForIndex(int index) {
        int scroll = 0;
        if (data != null && viewWidth != 0) {
            if (data.getCount() > VISIBLE_COUNT && index > 6) {
                int maxIndex = (data.getCount() - 6 - 1);
                if (index > maxIndex) {
                    index = maxIndex;
                }
                int scrollIndex = index - 6;
                scroll = itemWidth * scrollIndex;
            }
        }
        return scroll;
    }

    private void initPaints() {
        Context context = getContext();

        scroller = new Scroller(context);

        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(colorGuide);

        targetPaint = new Paint();
        targetPaint.setAntiAlias(true);
        targetPaint.setStyle(Paint.Style.STROKE);
        targetPaint.setColor(colorGuide);

        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(colorAxis);

        // dashOn is 1dp in pixels, so the pattern is 6dp drawn and 3dp skipped, starting 1 px into
        // it.
        int dashOn = (int) DensityUtils.dpToPx(1);
        dashEffect = new DashPathEffect(new float[]{6 * dashOn, dashOn * 3}, 1);

        dashPaint.setPathEffect(dashEffect);

        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setColor(0xffffffff);

        // Text height in onDraw is 1.4 times this size, and that band is kept clear at the top of
        // the plot.
        textSize = getResources().getDimensionPixelSize(R.dimen.com_textsize_small);
        fillPaint.setTextSize(textSize);
        strokeWidth = (int) DensityUtils.dpToPx(1);
        strokePaint.setStrokeWidth(strokeWidth);

        // The target line is a 0.5 px hairline.
        dashPaint.setStrokeWidth(0.5f);

        fillPaint.setStrokeWidth(DensityUtils.dpToPx(1));

        useSoftwareLayer();


    }

    /**
     * 确保速度追踪已创建
     */
    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * 回收速度追踪
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Largest allowed scroll: (count − 13) slots' worth, computed from viewWidth. With 20 bars and
     * viewWidth 390 it is 390 × 7 / 13 = 210, the same offset getScrollForIndex gives for the last
     * bar. With 13 or fewer bars it is 0, so the chart cannot scroll.
     */
    private int getMaxXScroll() {
        int maxScroll = 0;
        if (data != null && viewWidth != 0) {
            if (data.getCount() > VISIBLE_COUNT) {
                int maxIndex = (data.getCount() - 6 - 1) - 6;
                maxScroll = viewWidth * maxIndex / 13;
            }
        }
        return maxScroll;
    }

    /**
     * The velocity is negated because a finger moving right (positive) must lower scrollX.
     * Scroller keeps the result within 0..getMaxXScroll, and computeScroll applies it frame by
     * frame.
     */
    public void fling(int xVelocity) {
        int startX = (int) scrollX;
        int maxScrollX = getMaxXScroll();
        scroller.fling(startX, 0, -xVelocity, 0, 0, maxScrollX, 0, 0);
    }

    /**
     * The view system calls this while drawing. While the Scroller runs, it copies the current X
     * into scrollX and asks for another frame. Once the Scroller stops with scrollX not a multiple
     * of itemWidth and no finger down, it starts a snap to the nearest centered index, and later
     * calls animate that snap.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollX = scroller.getCurrX();
            LogUtil.d(SportHistogramView.class, "computeScroll  scroll  xScroll = " + scrollX);
            postInvalidate();
        } else {
            if (itemWidth > 0 && !isTouching) {
                int remnant = ((int) scrollX) % itemWidth;
                if (remnant != 0) {//滚动停止时未对齐，移动到当前项的位置
                    int index = getCurrentIndex();
                    scrollToIndex(index);
                }
            }
        }
    }

    public HistogramData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        int textHeight = (int) (textSize * 1.4f);
        int curSelectIndex = getCurrentIndex();
        if (viewWidth <= 0 || viewHeight <= 0 || data == null) {
            return;
        }
        //一个屏幕只展示13项，柱状图超过宽度时会被切除，所以将画布切至整个View的大小
        canvas.clipRect(0, 0, viewWidth, viewHeight);


        // Target value for the dashed line. maxY is the larger of the target and the tallest bar,
        // so both fit inside the plot height.
        float usable = data.computeYScale();

        float maxY = usable;
        if (usable < data.maxValue) {
            maxY = data.maxValue;
        }
        Rect rect = new Rect(0, 0, 0, viewHeight);
        // First slot that is partly or fully visible. end is inclusive, so 14 bars are drawn,
        // covering the partial bar at the right edge when scrollX sits between slots. Indices
        // outside the data get null from getBar and are skipped.
        int start = (int) (scrollX / itemWidth);
        int end = start + VISIBLE_COUNT;

        int viewHeightUsable = viewHeight;
        // Plot height. A value equal to maxY reaches textHeight from the top, which leaves room
        // for labels.
        int bootomHeight = viewHeightUsable - textHeight;
        // 绘制目标线

        fillPaint.setColor(colorAxis);
        fillPaint.setStyle(Paint.Style.FILL);
        // Example: viewHeight 200, textHeight 20, target 7000 and maxY 10000 give tY = 200 − 7000
        // × 180 / 10000 = 74.
        float tY = viewHeightUsable - (usable) * bootomHeight / maxY;
        canvas.drawLine(0, tY, viewWidth, tY, dashPaint);
        // The label sits 30dp from the right edge, half a text height above the line.
        ViewDrawUtils.drawTextAlignLeft(canvas, fillPaint, "目标", viewWidth - DensityUtils.dpToPx(30), tY - textHeight / 2);
        List<Integer> lineStartPosition = new ArrayList<>(data.getCount());
        List<Integer> lineStopPosition = new ArrayList<>(data.getCount());
        for (int i = start; i <= end; i++) {
            HistogramBar bar = data.getBar(i);
            if (bar == null) {//返回null时，无数据，所以，不绘制（在绘制画布初始，数据还未准备，或者数据为null）
                continue;
            }
            // Left edge of slot i in view coordinates, shifted by the current scroll.
            int v = getItemX(i);
            rect.left = v;
            rect.right = v + itemWidth;
            if (bar.value > 0) {
                lineStartPosition.add(rect.centerX());
            }
            int color = colorNormal;
            if (curSelectIndex == i) {
                color = colorSelected;
            }

            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(color);
            float value = bar.value;
            // Same mapping as the target line. A value of 0 puts the top at the bottom edge, so
            // nothing visible is drawn.
            int top = (int) (viewHeightUsable - (value) * bootomHeight / maxY);
            if (value > 0) {
                lineStopPosition.add(top);
            }
            // Each bar covers 2% to 98% of its slot, which leaves a small gap between neighbours.
            canvas.drawRect((int) (rect.left + rect.width() * 0.02f), top, (int) (rect.left + rect.width() * 0.98f), viewHeightUsable, fillPaint);
        }


        float scale = 0;
        // gap is the value between scale marks, and ll is that step in pixels.
        float gap = StringUtils.getHistogramOneValueOf10((double) maxY);
        float ll = gap * bootomHeight / maxY;
        fillPaint.setColor(colorAxis);
        float position = viewHeightUsable;
        // Walks up from the bottom one step at a time, drawing a 5dp tick with its label at 10dp.
        // It stops once a mark would fall within 3 px of the top.
        while (position > ll) {
            position = position - ll;
            if (position < 3) {
                break;
            }
            scale = scale + gap;
            canvas.drawLine(0, position, DensityUtils.dpToPx(5), position, fillPaint);
            // The label's y is kept at least half a text height below the top, so the topmost
            // label is not cut off.
            float textY = (int) (textHeight * 0.5f);
            if (!(position < textY)) {
                textY = position;
            }
            ViewDrawUtils.drawTextAlignLeft(canvas, fillPaint, StringUtils.getHistogramGraduation(scale, (double) maxY), DensityUtils.dpToPx(10), (int) textY);
        }


        //选中项变化时，通知监听
        if (curSelectIndex != data.getSelectedIndex()) {
            // The selection follows the center slot during drags, flings and snaps. The listener
            // fires once per change, from the draw pass, and may get a null bar when the center
            // index lies past the data.
            data.setSelectedIndex(curSelectIndex);

            if (selectListener != null) {
                selectListener.onSelected(data, curSelectIndex, data.getBar(curSelectIndex));
            }
        }


    }

    /**
     * Takes the spec sizes as given whatever the mode, so wrap_content takes all the space the
     * parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

        // Example: a width of 400 gives 400 / 13 = 30 px per slot.
        itemWidth = viewWidth / VISIBLE_COUNT;

        int itemW = itemWidth;

        LogUtil.d(SportHistogramView.class, "itemW = " + itemW);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a size or data the event is not consumed, so no gesture starts.
        if ((viewWidth < 1 || data == null)) {
            return false;
        }

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) event.getX();
                isTouching = true;

                // A fresh tracker per gesture, and stopping the scroller lets the finger catch a
                // running fling or snap.
                resetVelocityTracker();
                velocityTracker.addMovement(event);

                // Only the first pointer's id is kept, and its velocity decides on release whether
                // to fling.
                activePointerId = event.getPointerId(0);

                scroller.forceFinished(true);
                break;

            case MotionEvent.ACTION_MOVE:
                ensureVelocityTracker();
                velocityTracker.addMovement(event);
                float dx = event.getX() - lastTouchX;

                // Dragging right lowers scrollX. The result is clamped to 0..getMaxXScroll so the
                // chart never shows past either end.
                float sx = scrollX - dx;
                if (sx < 0) {
                    sx = 0;
                }
                int maxScrollX = getMaxXScroll();
                if (sx > maxScrollX) {
                    sx = maxScrollX;
                }
                scrollX = sx;

                LogUtil.d(SportHistogramView.class, "ACTION_MOVE  xScroll = " + scrollX);
                invalidate();

                lastTouchX = event.getX();

                break;

            case MotionEvent.ACTION_UP:
                isTouching = false;

                // Velocity is in pixels per second, capped at the system maximum. Below the
                // minimum fling speed the chart snaps to the center slot; otherwise it flings, and
                // computeScroll snaps once the fling stops.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int xVelocity = (int) velocityTracker.getXVelocity(activePointerId);
                LogUtil.w(SportHistogramView.class, "xVelocity = " + xVelocity + "  " + minFlingVelocity + "-" + maxFlingVelocity);
                if (Math.abs(xVelocity) < minFlingVelocity) {
                    int index = getCurrentIndex();

                    scrollToIndex(index);

                } else {
                    fling(xVelocity);
                }

                recycleVelocityTracker();
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends without a fling and snaps to the nearest slot.
                isTouching = false;
                recycleVelocityTracker();
                scrollToIndex(getCurrentIndex());
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * Animates from the current scroll to the offset that centers index, using Scroller's default
     * duration, and does nothing when already there. computeScroll carries out the animation, and
     * the draws it triggers update the selection.
     */
    public void scrollToIndex(int index) {
        int targetScrollX = getScrollForIndex(index);
        int currX = (int) scrollX;
        int dx = targetScrollX - currX;
        if (targetScrollX != scrollX) {
            scroller.forceFinished(true);
            scroller.startScroll(currX, 0, dx, 0);
            LogUtil.d(SportHistogramView.class, "scrollTo  " + targetScrollX + "  dx=" + dx);

            postInvalidate();
        }
    }

    /**
     * Index of the bar in the center slot: scrollX measured in slots, rounded, plus 6. With
     * itemWidth 30 and scrollX 72, 2.4 rounds to 2, which gives index 8. It returns 6 before the
     * first size, and because scroll stays 0 with 13 or fewer bars, 6 is then the only result.
     */
    private int getCurrentIndex() {
        if (viewWidth == 0) {
            return 6;
        }
        int centerIndex = NumberUtils.roundToInt((double) scrollX / (double) itemWidth);

        return centerIndex + 6;
    }

    /**
     * 重置速度追踪
     */
    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    private int getItemX(int index) {
        return (int) (index * itemWidth - scrollX);
    }


    /**
     * histogramData must be non-null. scrollX jumps straight to the stored selection, and the
     * listener hears that selection at once. The following scrollToIndex animates only when the
     * two offsets differ. Before the first layout both offsets are 0, so the chart starts at the
     * left.
     */
    public void setData(HistogramData histogramData, OnSelectListener listener) {
        this.data = histogramData;
        this.selectListener = listener;
        scroller.forceFinished(true);
        scrollX = getScrollForIndex(histogramData.getSelectedIndex());

        if (selectListener != null) {
            selectListener.onSelected(histogramData, histogramData.getSelectedIndex(), histogramData.getSelectedBar());
        }
        scrollToIndex(histogramData.getSelectedIndex());

        postInvalidate();
    }

    // --------数据结构

    public static class HistogramBar {
        public List<Integer> positions;
        /**
         * 值
         */
        public float value = 0;

        public String label;
        public String hint;

        public int startIndex = 0;
        public int endIndex = 0;

        /**
         * When positive on the selected bar, it replaces defaultUnit as the multiplier of the
         * daily goal in computeYScale.
         */
        public int unitValue = 0;

        public HistogramBar(List<Integer> positions, float value, String label, String hint, int startIndex, int endIndex, int unitValue) {
            this.positions = positions;
            this.value = value;
            this.label = label;
            this.hint = hint;

            this.startIndex = startIndex;
            this.endIndex = endIndex;

            this.unitValue = unitValue;
        }

    }

    /**
     * Chart model holding the bars, their running maximum, the selection (7 by default) and the
     * units used for target scaling. maxValue only grows through addBars, so bars added through
     * the list from getBars leave it unchanged.
     */
    public static class HistogramData {

        private String title = "";
        /**
         * 数据列表
         */
        private List<HistogramBar> bars = new ArrayList<>();

        /**
         * 最大值
         */
        private float maxValue = 0;
        /**
         * 当前选择的索引
         */
        private int selectedIndex = 7;

        /**
         * 标尺的单位刻度
         */
        private int defaultUnit = 1;
        /**
         * Stored and returned only. computeYScale reads the selected bar's unitValue instead.
         */
        private int unitValue = 0;

        public static HistogramData create() {

            return new HistogramData();
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public HistogramData setDefaultUnit(int defaultUnit) {
            this.defaultUnit = defaultUnit;

            return this;
        }

        /**
         * No range check here. getSelectedBar and getBar handle indices outside the list.
         */
        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            LogUtil.d(SportHistogramView.class, "curSelectIndex  changed : " + selectedIndex);
        }

        @Nullable
        public HistogramBar getSelectedBar() {
            // Returns null when the index is at or past the end. A negative stored index is
            // rewritten to 0 before reading.
            if (selectedIndex < bars.size()) {
                if (selectedIndex < 0) {
                    selectedIndex = 0;
                }
                return bars.get(selectedIndex);
            }
            return null;
        }

        public int getCount() {
            return bars.size();
        }

        public String getTitle() {
            return title;
        }

        public HistogramData setTitle(@NonNull String title) {
            this.title = title;
            return this;
        }

        public void setUnitValue(int unitValue) {
            this.unitValue = unitValue;
        }

        public List<HistogramBar> getBars() {
            return bars;
        }

        /**
         * Appends in order, duplicates allowed, raising maxValue to the largest value seen. A null
         * or empty array changes nothing.
         */
        public HistogramData addBars(@NonNull HistogramBar... bars) {
            if (bars == null || bars.length == 0) {
                return this;
            }

            for (HistogramBar bar : bars) {
                this.bars.add(bar);
                if (maxValue < bar.value) {
                    maxValue = bar.value;
                }
            }
            return this;
        }


        /**
         * Target value the dashed line marks. A multiplier (the selected bar's unitValue if
         * positive, else defaultUnit) is applied to the stored daily goal of the shown metric:
         * mode 0 is steps, 1 is mileage, anything else calories. A stored goal of 0 falls back to
         * 7000, 4 or 300, so with defaultUnit 1 and no step goal the result is 7000.
         */
        public float computeYScale() {
            int defaultMax = defaultUnit;
            HistogramBar bar = getSelectedBar();
            if (bar != null && bar.unitValue > 0) {
                defaultMax = bar.unitValue;
            }

            if (SpUtils.getSportShow() == 0) {
                //现在显示的是步数
                if (SpUtils.getStepTargetPerDay() != 0) {
                    return defaultMax * SpUtils.getStepTargetPerDay();
                } else {
                    return defaultMax * 7000;
                }
            } else if (SpUtils.getSportShow() == 1) {
                //显示的是运动里程
                if (SpUtils.getSportMileageKm() != 0) {
                    return defaultMax * SpUtils.getSportMileageKm();
                } else {
                    return defaultMax * 4;
                }
            } else {
                //显示的是运动消耗
                if (SpUtils.getSportKcal() != 0) {
                    return defaultMax * SpUtils.getSportKcal();
                } else {
                    return defaultMax * 300;
                }
            }
        }

        /**
         * The list must be non-null. It is appended the same way as the array version, and an
         * empty list adds nothing.
         */
        public HistogramData addBars(@NonNull List<HistogramBar> bars) {
            if (bars.size() > 0) {
                for (HistogramBar bar : bars) {
                    this.bars.add(bar);
                    if (maxValue < bar.value) {
                        maxValue = bar.value;
                    }
                }
            }
            return this;
        }

        /**
         * 获取指定索引的bar
         *
         * @param index
         * @return
         */
        @Nullable
        public HistogramBar getBar(int index) {
            // Returns null for any index outside the list, which is how onDraw skips slots past
            // either end.
            if (index >= 0 && !bars.isEmpty() && index < bars.size()) {
                return bars.get(index);
            }

            return null;
        }

        public int getUnitValue() {
            return unitValue;
        }
    }


    /**
     * Called from setData and from onDraw whenever the center index changes. bar is null when that
     * index lies outside the data.
     */
    public interface OnSelectListener {

        void onSelected(HistogramData data, int selectedIndex, @Nullable HistogramBar bar);
    }
}
