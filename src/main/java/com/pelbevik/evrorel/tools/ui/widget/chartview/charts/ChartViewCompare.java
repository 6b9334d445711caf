/*
 * Draws one or more data series as lines over the inherited grid chart, and lets the user zoom
 * with two fingers and pan with one. setLineDatas stores the series and merges their y ranges into
 * yRange. onSizeChanged works out the content area, the scaled size and the stroke width. onDraw
 * then clips to the view and runs drawContent, which maps each series to screen points clipped to
 * the content's horizontal extent, strokes them, and draws the axis labels over them. onTouchEvent
 * changes zoomScale, offsetX/offsetY and scaledWidth/scaledHeight, and every draw method reads
 * that shared state to turn data into pixels.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.FloatPoint;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.evrorel.utils.DensityUtil;
import app.util.OutingProxy;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import com.pelbevik.evrorel.tools.ui.widget.chartview.data.ChartSeries;
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.DataPoint;
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.Range;
import com.evrorel.model.PointD;

/**
 * 曲线图
 */
public class ChartViewCompare extends GridChart {
    /**
     * Upper bound for zoomScale; onTouchEvent keeps the lower bound at 1.
     */
    private static final int MAX_ZOOM = 12;
    /**
     * Line width in pixels. It is still 0 when initPaints runs from a constructor, and
     * onSizeChanged sets the real value from the smaller view dimension.
     */
    private int strokeWidth;
    /**
     * Top edge of the gradient shader, recomputed by buildScreenPoints each time a series is
     * mapped.
     */
    private float gradientTop;
    private List<ChartSeries> lineDatas = new ArrayList<>(4);
    /**
     * Union of the y ranges of all series, or null when there are none; drawYLabels returns early
     * on null.
     */
    private Range yRange = null;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private Paint linePaint, areaPaint;
    private Shader gradientShader;
    private ViewGroup parentView = null;
    private Paint gridPaint = new Paint();
    /**
     * When true, a pinch scales both axes and vertical panning is possible; otherwise scaledHeight
     * stays equal to contentHeight and offsetY is reset to 0.
     */
    private boolean verticalScaleEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Midpoint of the two fingers, taken when the second finger goes down and used as the zoom
     * anchor for the whole pinch.
     */
    private FloatPoint pinchCenter = new FloatPoint();
    private float zoomScale = 1.0f;
    /**
     * Data spans scaledWidth by scaledHeight pixels, the content size times the zoom; only a
     * content-sized window of that is visible.
     */
    private float scaledWidth = 0;
    private float scaledHeight = 0;
    /**
     * Pan offsets, kept between content size minus scaled size and 0; e.g. contentWidth 300 at
     * zoom 2 gives scaledWidth 600, so offsetX stays in [-300, 0].
     */
    private float offsetX = 0;
    private float offsetY = 0;
    /**
     * -1 marks that no previous one-finger position is known, so the next move starts from a zero
     * delta.
     */
    private float lastTouchX = -1;
    private float lastTouchY = -1;

    public ChartViewCompare(Context context) {
        super(context);
        initPaints();
    }

    public ChartViewCompare(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public ChartViewCompare(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        gridPaint.setColor(0xaaff0000);
        gridPaint.setStrokeWidth(DensityUtil.dip2pxInt(1.0f));

        linePaint = new Paint();
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAlpha(200);
        linePaint.setAntiAlias(true);
        areaPaint = new Paint();
        areaPaint.setStrokeWidth(strokeWidth);
        areaPaint.setStrokeCap(Paint.Cap.ROUND);
        areaPaint.setStrokeJoin(Paint.Join.ROUND);
        areaPaint.setAntiAlias(true);

        // Zoom change per pixel of change in finger distance: spreading the fingers by 250dp adds
        // 1.0 to zoomScale. This replaces the field's initial value, because field initializers
        // run before the constructor body.
        pinchSensitivity = 1.0f / DensityUtil.dip2px(250.0f);
    }

    private int contentWidth = 0;
    private int contentHeight = 0;

    /**
     * Finger distance (Euclidean) and horizontal span from the previous two-finger event; each
     * pinch step compares against these.
     */
    private double pinchStartDistance;
    private double pinchStartSpan;

    private double pointerDistance(final MotionEvent event) {
        // Needs at least two pointers; e.g. dx 30 and dy 40 give 50.
        final float dx = Math.abs(event.getX(0) - event.getX(1));
        final float dy = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 计算出当前所有画图点
     */
    @NonNull
    private LinkedList<PointD> buildScreenPoints(@NonNull ChartSeries lineData) {
        // Maps each data point to pixels and keeps only the part of the series inside x in [0,
        // paddingLeft + contentWidth], adding interpolated points where the line enters or leaves.
        // old is the last point added and before is the previous raw point, used only until the
        // first point is added.
        LinkedList<PointD> pointsList = new LinkedList<>();
        List<DataPoint> datas = lineData.getPoints();
        Range range = yRange;
        PointD before = null;
        PointD old = null;
        // Pixels per data unit; e.g. x range 0..100 with scaledWidth 600 gives 6, so with offsetX
        // -300 and no left padding, data x 60 lands at 60.
        double dataRateX = scaledWidth / (dataXRange.max - dataXRange.min);
        double yDiff = range.max - range.min;
        // When all y values are equal the rate is 0, so every point sits at the bottom of the
        // scaled area.
        double dataRateY = yDiff == 0 ? 0 : scaledHeight / yDiff;
        // Unless all y values are equal, (max - min) * dataRateY equals scaledHeight, so this
        // reduces to offsetY + 5.
        gradientTop = (float) (scaledHeight - (range.max - range.min) * dataRateY + offsetY + 5);
        int count = datas.size();
        for (int i = 0; i < count; ++i) {
            DataPoint o;
            final double x;
            double y;
            o = datas.get(i);
            x = (o.x - dataXRange.min) * dataRateX + offsetX + getPaddingLeft();
            // Screen y grows downward, so y max maps to offsetY + paddingTop and y min to
            // scaledHeight below that.
            y = scaledHeight - ((o.y - range.min) * dataRateY) + offsetY + getPaddingTop();
            // With no bottom padding, and the view panned fully down, a point within half a stroke
            // of the content bottom (or below it) is lifted so its stroke is not cut off.
            // strokeWidth / 2 is integer division, so 3 gives 1.
            if (getPaddingBottom() < 1) {
                if (offsetY == contentHeight - scaledHeight && contentHeight + getPaddingTop() - y < strokeWidth / 2) {
                    y = contentHeight + getPaddingTop() - strokeWidth / 2;
                }
            }
            PointD n = new PointD(x, y);
            // After the first point, a point is only taken if it is at least one pixel right of
            // the last kept one, which thins dense data.
            if (old != null && n.x >= 0 && n.x - old.x >= 1) {//n的X大于等于1个px时（即距离大于1px时）处理。
                if (old.x < 0) {//old在content（x<=0）左面
                    if (n.x == 0) {//n在原点时，直接使用n点
                        pointsList.add(n);
                        old = n;
                    } else if (n.x > 0 && n.x <= getPaddingLeft() + contentWidth) {//n在content之间
                        //原点交点
                        int y1 = (int) (old.y + (n.y - old.y) * (0 - old.x) / (n.x - old.x));
                        pointsList.add(new PointD(0, y1));
                        pointsList.add(n);
                        old = n;
                    } else if (n.x > getPaddingLeft() + contentWidth) {//old和n在content两边：求出进出content的点
                        //原点交点
                        int y1 = (int) (old.y + (n.y - old.y) * (0 - old.x) / (n.x - old.x));
                        pointsList.add(new PointD(0, y1));
                        int y2 = (int) (old.y + (n.y - old.y) * (getPaddingLeft() + contentWidth - old.x) / (n.x - old.x));
                        PointD exitPoint = new PointD(getPaddingLeft() + contentWidth, y2);
                        pointsList.add(exitPoint);
                        old = exitPoint;
                    }
                } else if (old.x >= 0 && old.x < getPaddingLeft() + contentWidth) {//old在content内
                    // Inside the content the point is kept as is.
                    if (n.x > 0 && n.x <= getPaddingLeft() + contentWidth) {//n在content内：
                        pointsList.add(n);
                        old = n;
                    } else if (n.x > getPaddingLeft() + contentWidth) {//n在右边：求出出content的点
                        // Interpolates the exit at the right edge; e.g. old (280, 50), n (320,
                        // 90), edge 300 gives y 70. Once old sits on the edge, neither branch
                        // matches again, so no later point is added.
                        int y2 = (int) (old.y + (n.y - old.y) * (getPaddingLeft() + contentWidth - old.x) / (n.x - old.x));
                        old = new PointD(getPaddingLeft() + contentWidth, y2);
                        pointsList.add(old);
                    }
                }
            } else if (old == null && n.x == 0) {//刚开始的点正好在原点上面,直接使用原点
                pointsList.add(n);
                old = n;
            } else if (old == null && n.x > 0 && n.x <= getPaddingLeft() + contentWidth) {//刚开始点在原点右面不超出时，使用n点
                if (before != null) {//原点交点
                    // e.g. before (-10, 100) and n (30, 60) give 100 + (-40) * 10 / 40 = 90.
                    int y1 = (int) (before.y + (n.y - before.y) * (0 - before.x) / (n.x - before.x));
                    pointsList.add(new PointD(0, y1));
                    pointsList.add(n);
                } else {
                    pointsList.add(n);
                }
                old = n;
            } else if (old == null && n.x > getPaddingLeft() + contentWidth && before != null) {//刚开始点右面超出右边时，使用原点交点
                //原点交点
                int y1 = (int) (before.y + (n.y - before.y) * (0 - before.x) / (n.x - before.x));
                pointsList.add(new PointD(0, y1));
                int y2 = (int) (before.y + (n.y - before.y) * (getPaddingLeft() + contentWidth - before.x) / (n.x - before.x));
                PointD exitPoint = new PointD(getPaddingLeft() + contentWidth, y2);
                pointsList.add(exitPoint);
                break;
            }
            before = n;
        }

        return pointsList;
    }

    protected void drawXLabels(Canvas canvas) {
        // Needs at least two grid columns so the spacing below has a non-zero divisor.
        if (axisXGrids <= 1 || dataXRange == null)
            return;
        Paint paint = new Paint();
        paint.setColor(longtitudeFontColor);
        paint.setTextSize(longtitudeFontSize);
        paint.setAntiAlias(true);

        // Calculate padding between labels
        double space = (double) contentWidth / (axisXGrids - 1);

        double xWidth = dataXRange.max - dataXRange.min;
        // Data units per pixel; the label value reverses the screen mapping. E.g. x 0..100,
        // scaledWidth 600, offsetX -300: xBeginValue is 50, and with contentWidth 300 and 4 grids
        // the labels read 50, 66.67, 83.33 and 100.
        double pixelRate = xWidth / scaledWidth;
        double xBeginValue = dataXRange.min - offsetX * pixelRate;
        for (int i = 0; i < axisXGrids; i++) {
            double x = i * space + getPaddingLeft();
            double value = xBeginValue + x * pixelRate;
            String label = StringUtils.getFormatDecimal(value, 2);
            // When timeOrDis is false the value is truncated to long and formatted by DateUtils
            // instead of as a decimal.
            if (!timeOrDis) {
                label = DateUtils.getFormatedDataHM((long) value);
            }
            int labelWidth = OutingProxy.getDrawTextWidth(paint, label);
            // The first and last labels are shifted inward by half their width, so the centred
            // text stays inside the view.
            if (i == 0) {
                x += labelWidth / 2f;
            } else if (i == axisXGrids - 1) {
                x -= labelWidth / 2f;
            }
            // Labels are centred vertically in the bottom padding band that onSizeChanged
            // reserves.
            OutingProxy.drawTextAlignCenter(canvas, paint, label, (float) x, viewHeight - getPaddingBottom() / 2);
        }
    }

    /**
     * Every control point is the midpoint of its two ends, so each quadratic segment follows the
     * straight chord. The area path starts and ends at scaledHeight so it closes under the line.
     */
    protected void drawLine(Canvas canvas, ChartSeries lineData, Paint linePaint, boolean filled, boolean hasGradient) {
        LinkedList<PointD> screenPoints = buildScreenPoints(lineData);
        if (screenPoints.isEmpty()) {
            return;
        }
        // setColor comes before the setAlpha calls below, so the series colour's own alpha is
        // replaced.
        linePaint.setColor(lineData.getLineColor());
        Path path = new Path();
        Path areaPath = new Path();
        PointD lastPoint = null;
        //绘制数据
        for (PointD point : screenPoints) {
            if (lastPoint == null) {
                path.moveTo((float) point.x, (float) point.y);
                if (filled || hasGradient) {
                    areaPath.moveTo((float) point.x, scaledHeight);
                    areaPath.quadTo((float) point.x, scaledHeight, (float) point.x, (float) point.y);
                }
            } else {
                PointD n;
                n = new PointD((point.x + lastPoint.x) / 2, (point.y + lastPoint.y) / 2);
                path.quadTo((float) n.x, (float) n.y, (float) point.x, (float) point.y);
                if (filled || hasGradient) {
                    areaPath.quadTo((float) n.x, (float) n.y, (float) point.x, (float) point.y);
                }
            }
            lastPoint = point;
        }
        if ((filled || hasGradient) && lastPoint != null) {
            areaPath.quadTo((float) lastPoint.x, (float) lastPoint.y, (float) lastPoint.x, scaledHeight);
        }
        //填充区域
        if (hasGradient) {
            gradientShader = new LinearGradient(0, gradientTop, 0, scaledHeight,
                    new int[]{Color.RED, Color.YELLOW, Color.GREEN}, null, Shader.TileMode.REPEAT);
            areaPaint.setShader(gradientShader);
            areaPaint.setStyle(Paint.Style.FILL);
            areaPaint.setAlpha(255);
            canvas.drawPath(areaPath, areaPaint);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setAlpha(188);
            canvas.drawPath(areaPath, linePaint);
        } else {
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setAlpha(255);
            canvas.drawPath(path, linePaint);
        }
    }


    protected void drawContent(Canvas canvas) {
        // Each series is stroked without fill, and the labels are drawn after so they sit over the
        // lines.
        for (ChartSeries output : lineDatas) {
            drawLine(canvas, output, linePaint, false, false);
        }
        drawXLabels(canvas);
        drawYLabels(canvas);
    }

    protected void drawYLabels(Canvas canvas) {
        // Returns early when there are fewer than two rows or no series range.
        if (axisYGrids <= 1) return;
        Paint valuePaint = new Paint();
        valuePaint.setColor(latitudeFontColor);
        valuePaint.setTextSize(latitudeFontSize);
        valuePaint.setAntiAlias(true);
        int valueHeight = OutingProxy.getDrawTextHeight(valuePaint);
        double space = (double) contentHeight / (axisYGrids - 1);//绘制坐标Y轴距离

        if (yRange == null) {
            return;
        }
        String label;
        double postionY;
        int i;
        // Data units per pixel; e.g. y 0..100 over scaledHeight 200 gives 0.5. With offsetY 0 and
        // no top padding, the bottom row at 200 reads 0 and the top row at 0 reads 100.
        double valueInterval = (yRange.max - yRange.min) / scaledHeight;//每像素所占数值
        double yValueBegin = yRange.max + offsetY * valueInterval;

        for (i = axisYGrids - 1; i >= 0; i--) {
            postionY = viewHeight - getPaddingBottom() - i * space;
            label = StringUtils.getFormatDecimal(yValueBegin - postionY * valueInterval, 2);
            // The top label is moved down and the others up by half the text height, so each stays
            // inside the content.
            if (i == axisYGrids - 1) {
                postionY += valueHeight / 2;
            } else {
                postionY -= valueHeight / 2;
            }
            OutingProxy.drawTextAlignLeft(canvas, valuePaint, label, getPaddingLeft() + 3, (float) postionY);
        }
    }

    public void disableParentTouchable(ViewGroup view) {
        // Only stores the parent. onTouchEvent asks it not to intercept while panning a zoomed
        // chart and releases it on up or cancel.
        parentView = view;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // Any exception while drawing is logged, and the frame keeps whatever was drawn before
            // it.
            canvas.clipRect(0, 0, getWidth(), getHeight());
            drawContent(canvas);
        } catch (Exception ex) {
            LogUtil.e(getClass(), ex.toString());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are ignored, so the previous layout values remain.
        if (w < 1 || h < 1) return;
        viewWidth = w;
        viewHeight = h;
        // Only bottom padding is kept, as the x label band. It uses latitudeFontSize as it stood
        // before the reload at the end of this method.
        setPadding(0, 0, 0, (int) (latitudeFontSize * 1.3f));
        contentWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        contentHeight = viewHeight - getPaddingTop() - getPaddingBottom();
        scaledWidth = contentWidth * zoomScale;
        scaledHeight = verticalScaleEnabled ? contentHeight * zoomScale : contentHeight;

        // Stroke width is 2 up to 200px, 3 below 480px and 4 from 480px; e.g. 1080x600 gives 4.
        int maxval = Math.min(viewHeight, viewWidth);

        if (maxval <= 200) {
            strokeWidth = 2;
        } else if (maxval > 200 && maxval < 480) {
            strokeWidth = 3;
        } else {
            strokeWidth = 4;
        }
        linePaint.setStrokeWidth(strokeWidth);
        areaPaint.setStrokeWidth(strokeWidth);
        latitudeFontSize = longtitudeFontSize = getResources().getDimensionPixelSize(R.dimen.com_textsize_small);
    }

    private float pinchSensitivity = 0.004f;

    /**
     * The change takes effect at the next pinch start or size change, where the scaled height is
     * recomputed.
     */
    public void setVerticalScaleAble(boolean verticalScaleAble) {
        this.verticalScaleEnabled = verticalScaleAble;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false drops the rest of the gesture. Otherwise true is returned so all later
        // events arrive.
        if (!zoomEnabled) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                LogUtil.d(getClass(), "ChatView  onTouchEvent  ACTION_DOWN");
                // Only a zoomed chart is panned by one finger, so only then is the parent kept
                // from taking the gesture.
                if (ev.getPointerCount() == 1 && zoomScale > 1 && parentView != null) {
                    parentView.requestDisallowInterceptTouchEvent(true);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                LogUtil.d(getClass(), "ChatView  onTouchEvent  ACTION_MOVE");
                if (ev.getPointerCount() == 1) {
                    float currentTouchX = ev.getX();
                    float currentTouchY = ev.getY();
                    // The first move after a reset uses itself as the previous position, giving a
                    // zero delta and no jump.
                    if (lastTouchX == -1 && lastTouchY == -1) {
                        lastTouchX = currentTouchX;
                        lastTouchY = currentTouchY;
                    }
                    float offsetX1 = currentTouchX - lastTouchX;
                    float offsetY1 = currentTouchY - lastTouchY;
                    offsetX += offsetX1;
                    // Clamps to the range noted at offsetX, so the content never scrolls past
                    // either end.
                    if (offsetX < contentWidth - scaledWidth) offsetX = contentWidth - scaledWidth;
                    if (offsetX > 0) offsetX = 0;
                    offsetY += offsetY1;
                    if (offsetY < contentHeight - scaledHeight)
                        offsetY = contentHeight - scaledHeight;
                    if (offsetY > 0) offsetY = 0;
                    invalidate();
                    lastTouchX = currentTouchX;
                    lastTouchY = currentTouchY;
                } else if (ev.getPointerCount() == 2) {
                    float lastZoomScale = zoomScale;
                    if (verticalScaleEnabled) {
                        // The difference is taken from the previous event, so the zoom follows
                        // the change in finger distance.
                        zoomScale += (float) (pinchSensitivity * (pointerDistance(ev) - pinchStartDistance));
                    } else {
                        zoomScale += (float) (pinchSensitivity * ((Math.abs(ev.getX(0) - ev.getX(1))) - pinchStartSpan));
                    }
                    // The current distance becomes the baseline for the next event.
                    pinchStartDistance = pointerDistance(ev);
                    pinchStartSpan = Math.abs(ev.getX(0) - ev.getX(1));
                    if (zoomScale > MAX_ZOOM) {
                        zoomScale = MAX_ZOOM;
                    } else if (zoomScale < 1) {
                        zoomScale = 1;
                    }
                    // Scales the offset about the pinch centre so the content under it stays put,
                    // then keeps it in the allowed range;
                    // e.g. centre x 200, offsetX 0, zoom 1 to 2 gives offsetX = 200 - 200 * 2 =
                    // -200.
                    float offsetX1 = pinchCenter.x - offsetX;
                    offsetX = pinchCenter.x - offsetX1 * zoomScale / lastZoomScale;
                    scaledWidth = contentWidth * zoomScale;
                    if (offsetX < contentWidth - scaledWidth) offsetX = contentWidth - scaledWidth;
                    if (offsetX > 0) offsetX = 0;
                    if (verticalScaleEnabled) {
                        // Same anchoring as offsetX, using the pinch centre's y.
                        offsetY = pinchCenter.y - (pinchCenter.y - offsetY) * zoomScale / lastZoomScale;
                        scaledHeight = contentHeight * zoomScale;
                        if (offsetY < contentHeight - scaledHeight)
                            offsetY = contentHeight - scaledHeight;
                        if (offsetY > 0) offsetY = 0;
                    } else {
                        offsetY = 0;
                        scaledHeight = contentHeight;
                    }
                    invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                LogUtil.d(getClass(), "ChatView  onTouchEvent  ACTION_UP");
                // Reset so the next gesture starts a fresh drag.
                lastTouchX = -1;
                lastTouchY = -1;
                if (parentView != null) {
                    parentView.requestDisallowInterceptTouchEvent(false);

                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                LogUtil.d(getClass(), "ChatView  onTouchEvent  ACTION_POINTER_DOWN");
                // Refreshes the scaled sizes from the current zoom before a pinch starts, and
                // records its baseline and centre only when exactly two fingers are down.
                scaledWidth = contentWidth * zoomScale;
                if (verticalScaleEnabled) {
                    scaledHeight = contentHeight * zoomScale;
                } else {
                    scaledHeight = contentHeight;
                }
                if (ev.getPointerCount() == 2) {
                    pinchStartDistance = pointerDistance(ev);
                    pinchStartSpan = Math.abs(ev.getX(0) - ev.getX(1));
                    pinchCenter.x = (ev.getX(0) + ev.getX(1)) / 2;
                    pinchCenter.y = (ev.getY(0) + ev.getY(1)) / 2;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                LogUtil.d(getClass(), "ChatView  onTouchEvent  ACTION_POINTER_UP");
                // The count still includes the finger being lifted, so 2 means one remains. The
                // reset stops its next move from jumping by the distance to the stale last
                // position.
                if (ev.getPointerCount() == 2) {
                    lastTouchX = -1;
                    lastTouchY = -1;
                }
                break;
            }
        }
        return true;
    }

    /*
     * 设置曲线的数据，可以是多个类别
     */
    public void setLineDatas(List<ChartSeries> lineDatas) {
        // Only the list is replaced; the series objects themselves are shared.
        this.lineDatas.clear();
        if (lineDatas != null)
            this.lineDatas.addAll(lineDatas);
        if (lineDatas != null && !lineDatas.isEmpty()) {
            int i = 0;
            Range result = null;
            // The Range returned by the first series is widened in place and kept as yRange; e.g.
            // [0, 10] and [-5, 8] give [-5, 10]. Null or empty input sets yRange to null.
            for (ChartSeries o : lineDatas) {
                if (i++ == 0) {
                    result = o.getRange();
                } else {
                    Range lineRange = o.getRange();
                    result.max = Math.max(result.max, lineRange.max);
                    result.min = Math.min(result.min, lineRange.min);
                }
            }
            yRange = result;
        } else {
            yRange = null;
        }
        invalidate();
    }

    public void setZoomEnable(boolean z) {
        // When false, onTouchEvent ignores every touch, so neither panning nor zooming happens.
        this.zoomEnabled = z;
    }

}
