/*
 * Draws up to two data series over whatever GridChart's onDraw paints, with X labels along the
 * bottom and each series' Y labels on its own side, and lets the user pan with one finger and zoom
 * with two. Touch handling updates shared state (zoomScale, offsetX/offsetY and the scaled plot
 * sizes) and calls invalidate. onDraw then maps each series through toScreenPoints using that
 * state, and drawSeries strokes or fills the resulting path. onSizeChanged must run before any
 * meaningful draw, because it sets the view and plot sizes, bottom padding, stroke width and label
 * font sizes. setLines supplies the series, and setDrawRender chooses which one, if any, gets a
 * gradient fill.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview.charts;

import app.util.DateUtil;
import app.util.DensityUtils;
import app.util.ViewDrawUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.FloatPoint;
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.ChartSeries;
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.DataPoint;
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.Range;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.evrorel.model.PointD;

import java.util.LinkedList;
import java.util.List;

/**
 * 图表
 *
 */
public class ChartView extends GridChart {

    /**
     * Drawn with top_flag true, and its Y labels are placed at the left edge; rightLine's labels
     * go at the right edge. Either may be null.
     */
    private ChartSeries leftLine;
    private ChartSeries rightLine;
    private Paint linePaint;
    private Paint fillPaint;
    private Shader gradientShader;

    private int viewWidth = 0;
    private int plotWidth = 0;
    private int viewHeight = 0;
    private int plotHeight = 0;
    /**
     * Stays 0 until onSizeChanged picks 2, 3 or 4 from the view size, so the paints built in the
     * constructors start with a zero stroke width.
     */
    private int strokeWidth = 0;
    /**
     * Written by toScreenPoints for each series and read right after in drawSeries as the top of
     * the fill gradient.
     */
    private float plotTop = 0;
    private ViewGroup parentView = null;

    /**
     * 2 fills leftLine and 1 fills rightLine; any other value draws both series as plain lines.
     */
    private int drawRender = 0;
    private boolean verticalScaleAble = false;  ///是否允许垂直方向缩放

    private boolean zoomEnable = true;  ///是否启用图表缩放
    private double pinchStartDistance;  ///多点触碰开始时两触碰点物理距离
    private double pinchStartXSpan;  ///多点触碰开始时两触碰点的X轴物理距离
    private float pinchStartZoom = 1;  ///多点触碰开始时的缩放倍数
    private float zoomSensitivity = 0.004f; ///缩放灵敏度
    private static final int MAX_ZOOM = 12; ///图表可缩放的最大倍数
    private FloatPoint touchCenter = new FloatPoint(); ///记录双点触碰时手指位置的中心点

    private float zoomScale = 1; ///当前图表缩放的倍数
    private float scaledPlotWidth = 0; ///图表缩放后的宽度
    private float scaledPlotHeight = 0; ///图表缩放后的高度
    /**
     * Kept within [plotWidth - scaledPlotWidth, 0] by the touch handler. With plotWidth 500 at
     * zoom 2 that is [-500, 0].
     */
    private float offsetX = 0;  ///图表在X轴方向的偏移量
    private float offsetY = 0;  ///图表在Y轴方向的偏移量

    public ChartView(Context context) {
        super(context);
        initPaints2();
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints2();
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints2();
    }

    /**
     * Runs from every constructor, before any size is known, so the stroke widths set here are 0
     * until onSizeChanged updates them.
     */
    private void initPaints2() {
        linePaint = new Paint();
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAlpha(200);
        linePaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setAntiAlias(true);

        // A change of 250 dp in finger distance moves the zoom by exactly 1, whatever the screen
        // density.
        zoomSensitivity = 1f / DensityUtils.dpToPx(250f);
    }

    /**
     * 设置图表的放大缩小手势有效的父组件。\n
     * 主要用于在图表放大后，拖动图表时不让父组件截获
     *
     * @param parentView
     */
    public void setParentView(final ViewGroup parentView) {
        this.parentView = parentView;
    }

    /**
     * 显示X轴方向的坐标
     *
     * @param canvas
     */
    @SuppressWarnings("all")
    protected void drawBottomLabels(final Canvas canvas) {
        // With fewer than two grid lines the label spacing below would divide by zero, so no X
        // labels are drawn.
        if (this.axisXGrids > 1 && this.dataXRange != null) {
            final Paint paint = new Paint();
            paint.setColor(this.longtitudeFontColor);
            paint.setTextSize(this.longtitudeFontSize);
            paint.setAntiAlias(true);

            // Labels sit on the fixed, unzoomed grid positions, while the values they show depend
            // on zoom and pan.
            double xSpan = (double) this.plotWidth / (this.axisXGrids - 1);
            // dispToTime is data units per scaled pixel. dataStart is the data value at screen x
            // 0; offsetX is never positive, so it is at or after dataXRange.min. For example,
            // range 0..1000, plotWidth 500 and zoom 2 give dispToTime 1, and offsetX -300 gives
            // dataStart 300.
            double dispToTime = (this.dataXRange.max - this.dataXRange.min) / scaledPlotWidth;
            double dataStart = this.dataXRange.min - offsetX * dispToTime;

            for (int i = 0; i < this.axisXGrids; i++) {
                double dispX = i * xSpan + getPaddingLeft();

                // Continuing that example, the grid line at x 250 is labelled 550.
                double dataX = dispX * dispToTime + dataStart;
                String dataX_text = StringUtils.getFormatDecimal(dataX, 2);
                // When timeOrDis is false the value is treated as a millisecond timestamp and
                // shown as a time; otherwise it is shown with two decimals.
                if (!this.timeOrDis) {
                    dataX_text = DateUtil.formatTime((long) dataX);
                }

                int textWith = ViewDrawUtils.getDrawTextWidth(paint, dataX_text);
                // The first and last labels are shifted inward by half their width so they do not
                // run past the view's left and right edges.
                if (i == 0) {
                    dispX += textWith / 2f;
                } else if (i == axisXGrids - 1) {
                    dispX -= textWith / 2f;
                }
                // Labels are centred vertically in the bottom padding reserved by onSizeChanged.
                ViewDrawUtils.drawTextAlignCenter(canvas, paint, dataX_text, (float) dispX,
                        viewHeight - getPaddingBottom() / 2);
            }
        }
    }

    protected void drawLines(final Canvas canvas) {
        // The filled series is drawn first so that the other series' line stays on top of the
        // fill. When both series are null no line is drawn, but the labels are still attempted.
        if (this.leftLine != null && this.rightLine == null) {
            if (this.drawRender == 2) {
                drawSeries(canvas, this.leftLine, linePaint, true, true);
            } else {
                drawSeries(canvas, this.leftLine, linePaint, true, false);
            }
        } else if (this.leftLine == null && this.rightLine != null) {
            if (this.drawRender == 1) {
                drawSeries(canvas, this.rightLine, linePaint, false, true);
            } else {
                drawSeries(canvas, this.rightLine, linePaint, false, false);
            }
        } else if (this.leftLine != null && this.rightLine != null) {
            if (this.drawRender == 2) {
                drawSeries(canvas, this.leftLine, linePaint, true, true);
                drawSeries(canvas, this.rightLine, linePaint, false, false);
            } else if (this.drawRender == 1) {
                drawSeries(canvas, this.rightLine, linePaint, false, true);
                drawSeries(canvas, this.leftLine, linePaint, true, false);
            } else {
                drawSeries(canvas, this.leftLine, linePaint, true, false);
                drawSeries(canvas, this.rightLine, linePaint, false, false);
            }
        }

        // Labels are drawn after the series so that lines never cover them.
        drawBottomLabels(canvas);
        drawYAxisLabels(canvas);
    }

    /**
     * 显示Y轴坐标
     *
     * @param canvas
     */
    protected void drawYAxisLabels(final Canvas canvas) {
        // As with the X labels, fewer than two grid lines would make ySpan a division by zero.
        if (this.axisYGrids > 1) {
            final Paint paint = new Paint();
            paint.setColor(this.latitudeFontColor);
            paint.setTextSize(this.latitudeFontSize);
            paint.setAntiAlias(true);

            int textHeight = ViewDrawUtils.getDrawTextHeight(paint);
            // Grid rows sit at fixed screen heights, while the values depend on each series' own
            // range and on vertical zoom and pan.
            final double ySpan = (double) this.plotHeight / (double) (this.axisYGrids - 1);

            if (this.leftLine != null) {
                Range range = this.leftLine.getRange();
                // dispToY is data units per scaled pixel. dataY is the value at screen y 0, raised
                // by the pan because offsetY is never positive.
                double dispToY = (range.max - range.min) / scaledPlotHeight;
                double dataY = range.max + offsetY * dispToY;

                for (int i = this.axisYGrids - 1; i >= 0; i--) {
                    double dispY = this.viewHeight - getPaddingBottom() - i * ySpan;
                    // Unzoomed, with offsetY 0 and top padding 0, the top row (dispY 0) reads
                    // range.max and the bottom row (dispY plotHeight) reads range.min.
                    String latitudeText = StringUtils.getFormatDecimal(dataY - dispY * dispToY, 2);
                    double textDispY;
                    // The top label is moved down and all others up by half the text height, which
                    // keeps the top one inside the view.
                    if (i == this.axisYGrids - 1) {
                        textDispY = dispY + textHeight / 2;
                    } else {
                        textDispY = dispY - textHeight / 2;
                    }

                    // 显示文本
                    ViewDrawUtils.drawTextAlignLeft(canvas, paint, latitudeText, getPaddingLeft() + 3, (float) textDispY);
                }
            }

            // Same calculation with this series' own range, drawn right-aligned at the right edge
            // so both scales can be read at once.
            if (this.rightLine != null) {
                Range range = this.rightLine.getRange();
                double dispToY = (range.max - range.min) / scaledPlotHeight;
                double dataY = range.max + offsetY * dispToY;

                for (int i = this.axisYGrids - 1; i >= 0; i--) {
                    double dispY = this.viewHeight - getPaddingBottom() - i * ySpan;
                    String latitudeText = StringUtils.getFormatDecimal(dataY - dispY * dispToY, 2);
                    double textDispY;
                    if (i == this.axisYGrids - 1) {
                        textDispY = dispY + textHeight / 2;
                    } else {
                        textDispY = dispY - textHeight / 2;
                    }

                    // 显示文本
                    ViewDrawUtils.drawTextAlignRight(canvas, paint, latitudeText,
                            viewWidth - 3 - getPaddingRight(), (float) textDispY);
                }
            }
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Any exception while drawing is logged instead of thrown, so a bad series ends only this
        // frame's drawing.
        try {
            // 绘制前先把画布裁剪一下
            canvas.clipRect(0, 0, getWidth(), getHeight());
            drawLines(canvas);
        } catch (Exception exp) {
            LogUtil.e(ChartView.class, exp.toString());
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero-sized layout pass is ignored, keeping the last usable sizes and avoiding zero
        // plot sizes in later divisions.
        if (w < 1 || h < 1) {
            return;
        } else {
            this.viewWidth = w;
            this.viewHeight = h;

            // Resets left, top and right padding to 0 and reserves bottom space for the X labels.
            // It uses latitudeFontSize as it stands before being reassigned at the end of this
            // method.
            this.setPadding(0, 0, 0, (int) (latitudeFontSize*1.3f));
            this.plotWidth = w - getPaddingLeft() - getPaddingRight();
            this.plotHeight = h - getPaddingTop() - getPaddingBottom();

            // The current zoom is reapplied to the new plot size. Without vertical scaling, the
            // height stays unscaled.
            this.scaledPlotWidth = plotWidth * zoomScale;
            if (verticalScaleAble) {
                this.scaledPlotHeight = plotHeight * zoomScale;
            } else {
                this.scaledPlotHeight = plotHeight;
            }

            // The smaller view side sets the line thickness: up to 200 px gives 2, 201 to 479 px
            // gives 3, and 480 px or more gives 4.
            int size = Math.min(this.viewHeight, this.viewWidth);
            if (size <= 200) {
                this.strokeWidth = 2;
            } else if (size > 200 && size < 480) {
                this.strokeWidth = 3;
            } else {
                this.strokeWidth = 4;
            }

            this.linePaint.setStrokeWidth(this.strokeWidth);
            this.fillPaint.setStrokeWidth(this.strokeWidth);

            //将字体设小一些
            this.latitudeFontSize = this.longtitudeFontSize = getResources().getDimensionPixelSize(R.dimen.com_textsize_small);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the event go on to other views, so no pan or zoom happens.
        if (!zoomEnable) {
            return false;
        }

        switch (event.getActionMasked()) { // 获取触屏动作
        case MotionEvent.ACTION_DOWN:
            LogUtil.d(ChartView.class, "ChatView  onTouchEvent  ACTION_DOWN");
            // When already zoomed, a one-finger press stops the parent from taking the gesture, so
            // the drag pans the chart instead of scrolling the parent.
            if (event.getPointerCount() == 1) {
                if (zoomScale > 1) {
                    if (parentView != null) {
                        parentView.requestDisallowInterceptTouchEvent(true);
                    }
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            LogUtil.d(ChartView.class, "ChatView  onTouchEvent  ACTION_UP");
            // -1 in both fields marks that no previous touch exists, so the next drag starts
            // fresh. The parent may intercept events again.
            lastTouchX = -1;
            lastTouchY = -1;
            if (parentView != null) {

                parentView.requestDisallowInterceptTouchEvent(false);
            }
            break;
        case MotionEvent.ACTION_POINTER_UP:
            LogUtil.d(ChartView.class, "ChatView  onTouchEvent  ACTION_POINTER_UP");
            // The count still includes the finger being lifted, so 2 means one finger remains.
            // Resetting here stops the pan from jumping to that finger's position.
            if (event.getPointerCount() == 2) {
                lastTouchX = -1;
                lastTouchY = -1;
            }
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            LogUtil.d(ChartView.class, "ChatView  onTouchEvent  ACTION_POINTER_DOWN");
            // Refreshes the scaled sizes from the current zoom before a pinch starts.
            this.scaledPlotWidth = plotWidth * zoomScale;
            if (verticalScaleAble) {
                this.scaledPlotHeight = plotHeight * zoomScale;
            } else {
                this.scaledPlotHeight = plotHeight;
            }
            // The pinch baseline is recorded only when exactly two fingers are down. Later moves
            // measure against it.
            if (event.getPointerCount() == 2) {
                pinchStartDistance = pointerDistance(event);
                pinchStartXSpan = Math.abs(event.getX(0) - event.getX(1));
                pinchStartZoom = zoomScale;
                touchCenter.x = (event.getX(0) + event.getX(1)) / 2f;
                touchCenter.y = (event.getY(0) + event.getY(1)) / 2f;
            }
            break;
        case MotionEvent.ACTION_MOVE: // 移动
            LogUtil.d(ChartView.class, "ChatView  onTouchEvent  ACTION_MOVE");
            if (event.getPointerCount() == 1) {
                float touchX = event.getX();
                float touchY = event.getY();

                // The first move after a reset uses itself as the previous point, so it shifts the
                // chart by 0.
                if (lastTouchX == -1 && lastTouchY == -1) {
                    lastTouchX = touchX;
                    lastTouchY = touchY;
                }

                float shiftX = touchX - lastTouchX;
                float shiftY = touchY - lastTouchY;

                // Clamping keeps the chart's right edge at or beyond the plot's right edge and its
                // left edge at or before 0. Without vertical scaling, scaledPlotHeight equals
                // plotHeight, so offsetY is pinned to 0.
                offsetX += shiftX;
                if (offsetX < plotWidth - scaledPlotWidth) {
                    offsetX = plotWidth - scaledPlotWidth;
                }
                if (offsetX > 0) {
                    offsetX = 0;
                }
                offsetY += shiftY;
                if (offsetY < plotHeight - scaledPlotHeight) {
                    offsetY = plotHeight - scaledPlotHeight;
                }
                if (offsetY > 0) {
                    offsetY = 0;
                }
                invalidate();
                lastTouchX = touchX;
                lastTouchY = touchY;
            } else if (event.getPointerCount() == 2) {
                float oldZoom = zoomScale;
                if (verticalScaleAble) {
                    // The change is measured from the distance at pinch start, not from the
                    // previous move, and is applied to the zoom at pinch start.
                    zoomScale = pinchStartZoom + (float) ((pointerDistance(event) - pinchStartDistance) * zoomSensitivity);
                } else {
                    // Without vertical scaling only the horizontal finger spread counts, so a
                    // vertical pinch leaves the zoom unchanged.
                    zoomScale = pinchStartZoom + (float) ((Math.abs(event.getX(0) - event.getX(1)) - pinchStartXSpan) * zoomSensitivity);
                }
                // Zoom is limited to 1 through MAX_ZOOM, so the chart can never shrink below the
                // plot area.
                if (zoomScale > MAX_ZOOM) {
                    zoomScale = MAX_ZOOM;
                } else if (zoomScale < 1) {
                    zoomScale = 1;
                }
                // Keeps the data under the pinch centre fixed. With centre 300, offsetX 0 and zoom
                // going from 1 to 2, offsetX becomes 300 - 300 * 2 = -300. The offset is then
                // clamped to the same range as a one-finger drag.
                offsetX = touchCenter.x - (touchCenter.x - offsetX) * zoomScale / oldZoom;
                scaledPlotWidth = plotWidth * zoomScale;
                offsetX = Math.max(plotWidth - scaledPlotWidth, Math.min(0, offsetX));

                if (verticalScaleAble) {
                    offsetY = touchCenter.y - (touchCenter.y - offsetY) * zoomScale / oldZoom;
                    scaledPlotHeight = plotHeight * zoomScale;
                    offsetY = Math.max(plotHeight - scaledPlotHeight, Math.min(0, offsetY));
                } else {
                    offsetY = 0;
                    scaledPlotHeight = plotHeight;
                }
                invalidate();
            }
            break;
        }
        return true;
    }

    /**
     * Previous single-finger position for panning, in view pixels. -1 in both means unset.
     */
    private float lastTouchX = -1;
    private float lastTouchY = -1;

    /**
     * Straight-line distance between the first two pointers. It needs at least two pointers in the
     * event.
     */
    private double pointerDistance(final MotionEvent event) {
        final float dx = Math.abs(event.getX(0) - event.getX(1));
        final float dy = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 1 fills the right series, 2 fills the left series, and any other value draws plain lines
     * only.
     */
    public void setDrawRender(int drawRender) {
        this.drawRender = drawRender;
    }

    public void setVerticalScaleAble(boolean verticalScaleAble) {
        this.verticalScaleAble = verticalScaleAble;
    }

    public void setZoomEnable(boolean zoomEnable) {
        this.zoomEnable = zoomEnable;
    }

    /**
     * Either series may be null. The view redraws at once with the new series.
     */
    public void setLines(final ChartSeries leftLine, final ChartSeries rightLine) {
        this.leftLine = leftLine;
        this.rightLine = rightLine;
        this.invalidate();
    }

    /**
     * 绘制某一张线图，或者填充
     *
     * @param canvas         画布
     * @param series         线图
     * @param paint          画笔
     * @param top_flag       是否为左侧线图
     * @param drawPolyAndfit 是否填充
     */
    @SuppressWarnings("all")
    protected void drawSeries(final Canvas canvas, final ChartSeries series, final Paint paint, final boolean top_flag, final boolean drawPolyAndfit) {
        // Points come back already clipped to the visible width. With none visible, nothing is
        // drawn.
        final LinkedList<PointD> points = this.toScreenPoints(series);
        if (!points.isEmpty()) {
            // The line colour is taken from series.getOrder(). Setting a colour also resets alpha,
            // so each branch below sets alpha afterwards.
            paint.setColor(series.getOrder());

            Path mPath = new Path();
            Path mRectPath = new Path();

            PointD mLastPoint = null;
            for (PointD point : points) {
                // mPath is the line. mRectPath starts at the baseline y scaledPlotHeight under the
                // first point and rises to it, giving the fill area a closed bottom.
                if (mLastPoint == null) {
                    mPath.moveTo((float) point.x, (float) point.y);
                    if (top_flag || drawPolyAndfit) {
                        mRectPath.moveTo((float) point.x, scaledPlotHeight);
                        mRectPath.quadTo((float) point.x, scaledPlotHeight, (float) point.x, (float) point.y);
                    }
                } else {
                    // Each segment is a quadratic curve whose control point is the midpoint of the
                    // previous and current points.
                    PointD mPoint = new PointD((mLastPoint.x + point.x) / 2, (mLastPoint.y + point.y) / 2);

                    mPath.quadTo((float) mPoint.x, (float) mPoint.y, (float) point.x, (float) point.y);
                    if (top_flag || drawPolyAndfit) {
                        mRectPath.quadTo((float) mPoint.x, (float) mPoint.y, (float) point.x, (float) point.y);
                    }
                }
                mLastPoint = point;
            }
            // The fill outline drops from the last point back to the baseline. Drawing with FILL
            // closes the shape along the bottom.
            if (top_flag || drawPolyAndfit) {
                if (mLastPoint != null) {
                    mRectPath.quadTo((float) mLastPoint.x, (float) mLastPoint.y, (float) mLastPoint.x, scaledPlotHeight);
                }
            }
            if (drawPolyAndfit) {
                // A vertical gradient runs from plotTop to the baseline through three colours,
                // repeating outside that band.
                gradientShader = new LinearGradient(0, plotTop, 0, scaledPlotHeight, new int[]{0xffff0000, 0xffffff00, 0xff00ff00}, null, Shader.TileMode.REPEAT);
                fillPaint.setShader(gradientShader);
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setAlpha(255);
                canvas.drawPath(mRectPath, fillPaint);

                // The fill's outline, vertical sides included, is stroked at lower alpha over the
                // gradient.
                paint.setStyle(Paint.Style.STROKE);
                paint.setAlpha(188);
                canvas.drawPath(mRectPath, paint);
            } else {
                // linePaint is shared by both series, so its style and alpha are set again on
                // every call.
                paint.setStyle(Paint.Style.STROKE);
                paint.setAlpha(255);
                canvas.drawPath(mPath, paint);
            }
        }
    }

    @NonNull
    private LinkedList<PointD> toScreenPoints(@NonNull final ChartSeries series) {
        final LinkedList<PointD> screenPoints = new LinkedList<PointD>();
        final List<DataPoint> dataPoints = series.getPoints();
        final Range seriesRange = series.getRange();

        ///水平方向比例尺
        double px = scaledPlotWidth / (dataXRange.max - dataXRange.min);
        ///垂直方向比例尺
        double yDiff = seriesRange.max - seriesRange.min;
        // A flat series would divide by zero, so py becomes 0 and every point lands on the bottom
        // of the scaled plot.
        double py = yDiff == 0 ? 0 : scaledPlotHeight / yDiff;
        ///垂直方向填充起始位置
        plotTop = (float) (scaledPlotHeight - (seriesRange.max - seriesRange.min) * py + offsetY + 5);

        PointD lastScreenPoint = null;
        PointD prevScreenPoint = null;
        for (int i = 0, size = dataPoints.size(); i < size; i++) {
            final DataPoint dPoint = dataPoints.get(i);

            // With px 10, x 30 and offsetX -200, screenX is 100.
            double screenX = (dPoint.x - this.dataXRange.min) * px + offsetX + getPaddingLeft();
            double screenY = (scaledPlotHeight - (dPoint.y - seriesRange.min) * py) + offsetY + getPaddingTop();

            //如果缩放后最底部被截断了
            if (!(getPaddingBottom() > 0) && offsetY == plotHeight - scaledPlotHeight
                    && getPaddingTop() + plotHeight - screenY < strokeWidth / 2) {
                screenY = getPaddingTop() + plotHeight - strokeWidth / 2;
            }
            PointD sPoint = new PointD(screenX, screenY);
            // lastScreenPoint is the last point added to the output, and prevScreenPoint is the
            // last input point even if it was skipped.
            if (lastScreenPoint != null) {
                // Points left of 0, or less than 1 px to the right of the last added point, are
                // skipped. This thins dense data to about one point per pixel and drops points
                // that step backward.
                if (sPoint.x >= 0 && sPoint.x - lastScreenPoint.x >= 1) {

                    if (lastScreenPoint.x < 0) {
                        if (sPoint.x == 0) {
                            screenPoints.add(sPoint);
                            lastScreenPoint = sPoint;
                        } else if (sPoint.x > 0 && sPoint.x <= getPaddingLeft() + plotWidth) {
                            PointD linearInterpPoint = new PointD(0,
                                    (int) (lastScreenPoint.y + (sPoint.y - lastScreenPoint.y) * (0 - lastScreenPoint.x)
                                            / (sPoint.x - lastScreenPoint.x)));
                            screenPoints.add(linearInterpPoint);
                            screenPoints.add(sPoint);
                            lastScreenPoint = sPoint;
                        } else if (sPoint.x > getPaddingLeft() + plotWidth) {
                            PointD linearInterpPoint1 = new PointD(0,
                                    (int) (lastScreenPoint.y + (sPoint.y - lastScreenPoint.y) * (0 - lastScreenPoint.x)
                                            / (sPoint.x - lastScreenPoint.x)));
                            screenPoints.add(linearInterpPoint1);
                            PointD linearInterpPoint2 = new PointD(
                                    getPaddingLeft() + plotWidth, (int) (lastScreenPoint.y + (sPoint.y - lastScreenPoint.y)
                                    * (getPaddingLeft() + plotWidth - lastScreenPoint.x) / (sPoint.x - lastScreenPoint.x)));
                            screenPoints.add(linearInterpPoint2);
                            lastScreenPoint = linearInterpPoint2;
                        }
                    } else if (lastScreenPoint.x >= 0 && lastScreenPoint.x < getPaddingLeft() + plotWidth) {
                        if (sPoint.x > 0 && sPoint.x <= getPaddingLeft() + plotWidth) {
                            screenPoints.add(sPoint);
                            lastScreenPoint = sPoint;
                        } else if (sPoint.x > getPaddingLeft() + plotWidth) {
                            PointD linearInterpPoint2 = new PointD(
                                    getPaddingLeft() + plotWidth, (int) (lastScreenPoint.y + (sPoint.y - lastScreenPoint.y)
                                    * (getPaddingLeft() + plotWidth - lastScreenPoint.x) / (sPoint.x - lastScreenPoint.x)));
                            screenPoints.add(linearInterpPoint2);
                            lastScreenPoint = linearInterpPoint2;
                        }
                    }
                }
            } else {
                // No point has been added yet. Earlier points lay left of 0 and survive only as
                // prevScreenPoint.
                if (sPoint.x == 0) {
                    screenPoints.add(sPoint);
                    lastScreenPoint = sPoint;
                } else if (sPoint.x > 0 && sPoint.x <= getPaddingLeft() + plotWidth) {
                    if (prevScreenPoint != null) {
                        // Adds the point where the line crosses x 0. For prev (-10, 100) and
                        // current (10, 200): 100 + 100 * 10 / 20 = 150.
                        PointD linearInterpPoint = new PointD(0,
                                (int) (prevScreenPoint.y + (sPoint.y - prevScreenPoint.y) * (0 - prevScreenPoint.x)
                                        / (sPoint.x - prevScreenPoint.x)));
                        screenPoints.add(linearInterpPoint);
                        screenPoints.add(sPoint);
                    } else {
                        screenPoints.add(sPoint);
                    }
                    lastScreenPoint = sPoint;
                } else if (sPoint.x > getPaddingLeft() + plotWidth && prevScreenPoint != null) {
                    PointD linearInterpPoint1 = new PointD(0,
                            (int) (prevScreenPoint.y + (sPoint.y - prevScreenPoint.y) * (0 - prevScreenPoint.x)
                                    / (sPoint.x - prevScreenPoint.x)));
                    screenPoints.add(linearInterpPoint1);
                    PointD linearInterpPoint2 = new PointD(
                            getPaddingLeft() + plotWidth, (int) (prevScreenPoint.y + (sPoint.y - prevScreenPoint.y)
                            * (getPaddingLeft() + plotWidth - prevScreenPoint.x) / (sPoint.x - prevScreenPoint.x)));
                    screenPoints.add(linearInterpPoint2);
                    return screenPoints;
                }
            }
            // Recorded even for skipped points, so the first visible point can be joined to the
            // left edge by interpolation.
            prevScreenPoint = sPoint;
        }
        return screenPoints;
    }
}
