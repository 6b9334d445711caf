/*
 * Draws a primary chart series and a comparison series as line paths, with an optional
 * red-to-green gradient fill, after super.onDraw. It also draws a shaded cursor up to the touched
 * x and a labelled marker at the user's position. setSeries, setMyLocationIndex and the setters
 * store state that onDraw reads. onSizeChanged must run first, because it sets the sizes, stroke
 * widths and scaled extents that toPixelPoints and the pan limits use. Touches move the cursor
 * and, through postSelectedData, post an EventSendChartData with the values under it. A one-finger
 * drag pans offsetX and offsetY when the scaled extent is larger than the view.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview.charts;

import app.util.DensityUtils;
import app.util.GeoUtils;
import app.util.NumberUtils;
import app.util.ViewDrawUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.domain.events.EventSendChartData;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.models.FloatPoint;
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.ChartSeries;
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.DataPoint;
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.Range;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.evrorel.model.PointD;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

public class ChartViewPreview extends GridChart {

    private static final int LABEL_COUNT = 12;

    /**
     * viewWidth and contentHeight exclude padding, while contentWidth and viewHeight are the full
     * size. onSizeChanged zeroes the padding first, so each pair then holds the same value.
     */
    private int viewWidth = 0;
    private int contentWidth = 0;
    private int viewHeight = 0;
    private int contentHeight = 0;
    /**
     * Set to 3, 4 or 5 pixels in onSizeChanged; it is 0 before that, so the paints built in
     * initPaints3 start with width 0.
     */
    private int strokeWidth = 0;
    /**
     * Cursor x in view pixels, shared by the drawing code and postSelectedData. A value of 0 means
     * nothing is selected: postSelectedData then posts "-1" strings, and onDraw moves the cursor
     * to the my-location point.
     */
    private float touchX = 0;


    /**
     * When true, postSelectedData multiplies the posted x value and the remaining x span by 1000.
     */
    private boolean kmMode = true;

    private Paint linePaint, fillPaint, indicatorPaint, labelPaint, markerPaint;
    /**
     * Replaced with a new LinearGradient on every gradient draw in drawSeries.
     */
    private Shader gradientShader;

    private ChartSeries dataSeries;
    private ChartSeries compareSeries;
    /**
     * Size of the pixel point list from the last drawSeries call that produced points.
     */
    private int pointCount = 0;
    /**
     * Told not to intercept touches while this view handles a drag, and released again on up or
     * cancel.
     */
    private ViewGroup parentGroup = null;

    /**
     * 我的位置所在序列的下标
     */
    private int myLocationIndex = -1;
    /**
     * 我的位置所在序列点的经纬度
     */
    private LatLng myLocationLatLng;

    /**
     * showPrimary and showCompare pick which series drawCharts draws. drawRender 2 gives the
     * primary series the gradient fill, 1 gives it to the comparison series, and any other value
     * draws plain lines.
     */
    private boolean showPrimary;
    private boolean showCompare;
    private int drawRender = 0;

    /**
     * When true, zoomScale also stretches scaledHeight. Otherwise scaledHeight equals
     * contentHeight, so the vertical pan range is zero.
     */
    private boolean verticalScaleAble = false;

    public void setDrawRender(int drawRender) {
        this.drawRender = drawRender;
    }

    /**
     * 是否允许缩放，默认是允许的
     */
    private boolean zoomEnable = true;

    /**
     * When false, onTouchEvent returns false at once, so touches neither move the cursor, nor pan,
     * nor post chart events.
     */
    public void setZoomEnable(boolean zoomEnable) {
        this.zoomEnable = zoomEnable;
    }

    /** 最小缩放比例 */
    private float minScale = 0.004f;
    /** 当前缩放比例 */
    private float zoomScale = 1f;
    /** 当前缩放的宽 */
    private float scaledWidth = 0;
    /** 当前缩放的高 */
    private float scaledHeight = 0;
    /** 初始双点距离 */
    private double startDistance;
    /** 初始双点X距离 */
    private double startSpan;
    /**
     * Top y of the gradient. toPixelPoints sets it to offsetY, or 5 px lower when the series range
     * max exceeds 50.
     */
    private float gradientTop = 0;
    /**
     * Midpoint of the two pointers, recorded when the second finger goes down.
     */
    private FloatPoint touchCenter = new FloatPoint();
    /** 当前X轴偏移量 */
    private float offsetX = 0;
    /** 当前Y轴偏移量 */
    private float offsetY = 0;
    /** 上一次按下的点坐标 */
    private float lastTouchX = -1, lastTouchY = -1;

    /**
     * Each constructor calls initPaints3, so the paints exist before onSizeChanged sets their
     * stroke widths.
     */
    public ChartViewPreview(Context context) {
        super(context);
        initPaints3();
    }

    /**
     * Creates the paints once. The widths set here use strokeWidth, which is still 0, and are
     * applied again in onSizeChanged. linePaint's alpha is replaced when drawSeries sets the
     * series color.
     */
    private void initPaints3() {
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

        indicatorPaint = new Paint();
        indicatorPaint.setStrokeWidth(strokeWidth);
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        indicatorPaint.setStrokeJoin(Paint.Join.ROUND);
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(Color.WHITE);
        indicatorPaint.setShadowLayer(1, 1, 1, Color.BLACK);


        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setShadowLayer(1F, 1F, 1F, Color.BLACK);
        labelPaint.setTextSize(DensityUtils.dpToPxInt(9f));
        labelPaint.setFakeBoldText(true);

        markerPaint = new Paint();
        markerPaint.setAntiAlias(true);
        markerPaint.setColor(Color.WHITE);

        // Reciprocal of 250 dp converted to pixels by DensityUtils.
        minScale = 1f / DensityUtils.dpToPx(250f);
    }

    /**
     * Turns touchX into a point index for each series and posts the values at that index. The
     * ratio touchX / contentWidth is rounded half-up to two decimals, multiplied by the point
     * count and truncated. For example, touchX 100 on width 1080 gives 0.09, and with 300 points
     * that is index 27. contentWidth must already be set by onSizeChanged, since BigDecimal.divide
     * throws ArithmeticException on zero.
     */
    private void postSelectedData(){
        String sSpeed = "";
        String sDevSpeed = "";

        int indexSpeed = 0;
        int indexDevSpeed = 0;

        double d = 0;
        double maxD = 0;


        // Index 0 counts as no hit and leaves sSpeed empty. An index equal to the size (ratio
        // 1.00) is clamped to the last point, and negative or larger indexes fall to the else
        // branch.
        if (dataSeries != null) {
            List<DataPoint> pointsSpeed = dataSeries.getPoints();
            if (pointsSpeed != null && pointsSpeed.size() > 0) {
                float radioTouchSpeed = new BigDecimal(touchX).divide(new BigDecimal(contentWidth), 2, BigDecimal.ROUND_HALF_UP).floatValue();
                float radiofloat = new BigDecimal(radioTouchSpeed).multiply(new BigDecimal(pointsSpeed.size())).floatValue();
                indexSpeed = (int) radiofloat;
                if (indexSpeed > 0 && indexSpeed <= pointsSpeed.size()) {
                    if (indexSpeed >= pointsSpeed.size()) {
                        indexSpeed = pointsSpeed.size() - 1;
                    }
                    // Posts the y value rounded to an int. d is this point's x, and maxD is the x
                    // distance from it to the last point.
                    sSpeed = "" + NumberUtils.roundToInt(pointsSpeed.get(indexSpeed).y);
                    d = pointsSpeed.get(indexSpeed).x;
                    maxD = pointsSpeed.get(pointsSpeed.size() - 1).x - d;
                } else {
                    indexSpeed = 0;
                }
            }
        }
        // When the comparison index is valid, its values win: its y, floored at 0, becomes
        // sDevSpeed, and d and the posted index are replaced by its own. maxD still comes from the
        // primary series.
        if (compareSeries != null) {
            List<DataPoint> pointsDevSpeed = compareSeries.getPoints();
            if (pointsDevSpeed != null && pointsDevSpeed.size() > 0) {
                float radioTouchDevSpeed = new BigDecimal(touchX)
                        .divide(new BigDecimal(contentWidth), 2, BigDecimal.ROUND_HALF_UP).floatValue();
                float radiofloat = new BigDecimal(radioTouchDevSpeed)
                        .multiply(new BigDecimal(pointsDevSpeed.size())).floatValue();
                indexDevSpeed = (int) radiofloat;
                if (indexDevSpeed > 0 && indexDevSpeed <= pointsDevSpeed.size()) {
                    if (indexDevSpeed >= pointsDevSpeed.size()) {
                        indexDevSpeed = pointsDevSpeed.size() - 1;
                    }
                    d = pointsDevSpeed.get(indexDevSpeed).y;

                    if (d<0) {
                        d = 0;
                    }
                    sDevSpeed = "" + NumberUtils.roundToInt(d);
                    indexSpeed = indexDevSpeed;
                    d = pointsDevSpeed.get(indexDevSpeed).x;
                }
            }
        }
        // Applied after both series, so it scales whichever x value d ended up holding.
        if (kmMode) {
            d *= 1000;
            maxD *= 1000;
        }
        // A zero cursor overrides both strings with "-1" and the index with 0. With touchX 0 the
        // ratio is 0, so d and maxD are already 0.
        if (touchX==0f) {
            sSpeed = "-1";
            sDevSpeed = "-1";
            indexDevSpeed = indexSpeed =0;
        }
        EventUtil.post(new EventSendChartData(sSpeed, sDevSpeed, d, indexSpeed, maxD));
    }

    /**
     * 返回我的当前位置的坐标
     */
    @Nullable
    private PointD getMyLocationCoordinate() {
        // A negative index means no location.
        if(dataSeries!=null && dataSeries.getPoints()!=null && myLocationIndex>=0 && myLocationIndex<dataSeries.getPoints().size()){
            // Uses the same mapping as toPixelPoints. x is spaced evenly by index: with
            // scaledWidth 1000, 200 points and index 50, x is 250 plus offsetX. y is inverted, so
            // range.min sits at the bottom of scaledHeight.
            List<DataPoint> points = dataSeries.getPoints();
            int nPointCount = points.size();
            Range range = dataSeries.getRange();
            DataPoint point = points.get(myLocationIndex);
            double xRaw = scaledWidth / nPointCount * myLocationIndex + offsetX + getPaddingLeft();
            double yRaw = scaledHeight - (scaledHeight / (range.max - range.min)) * (point.y - range.min) + offsetY + getPaddingTop();
            // When panned to the lowest offset with no bottom padding, a point within half a
            // stroke of the bottom is raised to sit half a stroke above it, so the stroke is not
            // clipped. For example, contentHeight 400 and strokeWidth 4 move y 399 to 398.
            if(getPaddingBottom()<1 && offsetY == contentHeight - scaledHeight && contentHeight + getPaddingTop()-yRaw<strokeWidth/2){
                yRaw = contentHeight + getPaddingTop() - strokeWidth/2;
            }
            return new PointD(xRaw, yRaw);
        }
        return null;
    }

    public void setParentGroup(ViewGroup parentGroup) {
        this.parentGroup = parentGroup;
    }

    /**
     * 绘制滑动游标
     *
     * @param canvas  画板
     */
    protected void drawCursor(Canvas canvas) {
        // axisXGrids and dataXRange come from GridChart; without them no cursor is drawn. Draws a
        // translucent band from the left edge to touchX and a line at touchX over the full view
        // height. A new Paint is made on each call.
        if (axisXGrids > 1 && dataXRange != null) {
            Paint paint = new Paint();
            paint.setColor(0x33F5F5F5); // 半透明浅灰色
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL); // 设置填充样式
            canvas.drawRect(0, 0, touchX, viewHeight, paint);

            paint.setColor(0xFFCFCFCF); // 不透明灰色
            paint.setStrokeWidth(0.8f);
            canvas.drawLine(touchX, 0, touchX, viewHeight, paint);
        }
    }

    /**
     * 绘制图标数据
     *
     * @param canvas  画板
     */
    protected void drawCharts(Canvas canvas) {
        // The branches cover only the primary shown, only the comparison shown, or both. A single
        // series gets the gradient only if drawRender matches it. When both are shown, the
        // gradient series is drawn first, so the other line lies on top of its fill. The cursor
        // comes last and overlays the series.
        if(showPrimary || showCompare){
            if(dataSeries!=null && !showCompare) {
                drawSeries(canvas, dataSeries, linePaint, true, this.drawRender==2);
            }else if(!showPrimary && compareSeries!=null){
                drawSeries(canvas, compareSeries, linePaint, false, this.drawRender==1);
            }else if(dataSeries!=null && compareSeries!=null){
                if(drawRender==2) {
                    drawSeries(canvas, dataSeries, linePaint, true, true);
                    drawSeries(canvas, compareSeries, linePaint, false, false);
                }else if(drawRender==1) {
                    drawSeries(canvas, compareSeries, linePaint, false, true);
                    drawSeries(canvas, dataSeries, linePaint,true, false);
                }else {
                    drawSeries(canvas, dataSeries, linePaint, true, false);
                    drawSeries(canvas, compareSeries, linePaint, false, false);
                }
            }
        }
        drawCursor(canvas);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Computed once per frame and reused for seeding the cursor and for the marker.
        PointD pointMy = getMyLocationCoordinate();
        // A cursor still at 0 is moved to the my-location point and its values are posted, so the
        // selection starts there once a location index is set.
        if (pointMy != null && touchX == 0) {
            touchX = (float)pointMy.x;
            postSelectedData();
        }

        // Keeps series points, which can lie outside the view when panned, inside the view bounds.
        canvas.clipRect(0, 0, getWidth(), getHeight());
        drawCharts(canvas);

        //如果有我的当前位置，则绘制出来
        if(pointMy != null){
            //与当前定位的距离不超过100时才绘制
            float x = (float) pointMy.x;
            float y = (float) pointMy.y;
            // The marker is drawn only when the series point's coordinate is within 100 of the
            // current location, as measured by GeoUtils.distanceBetween.
            LatLng curLocation = LocationManager2.getInstance().getAccurateLatLng();
            double distance = GeoUtils.distanceBetween(myLocationLatLng, curLocation);
            if(distance<=100){
                // Draws a vertical indicator from the point down to contentHeight. A white ring of
                // radius 2.8 × strokeWidth is drawn only when a primary series exists, under a
                // green dot of radius 2 × strokeWidth.
                canvas.drawLine(x, y, x, contentHeight, indicatorPaint);
                if (dataSeries != null) {
                    markerPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, strokeWidth * 2.8f, markerPaint);
                }
                markerPaint.setColor(0xFF19BA1D);
                canvas.drawCircle(x, y, strokeWidth * 2, markerPaint);

                // The label x is kept at least two text sizes from either side, so the centered
                // text stays in view; for example, textSize 27 moves x 10 to 54. The label goes to
                // the top when the point is in the lower half and near the bottom otherwise, so it
                // does not cover the point.
                int textSize = (int)labelPaint.getTextSize();
                if ((int) x < textSize * 2) {
                    x = textSize * 2;
                } else if ((int) x > contentWidth - textSize * 2) {
                    x = contentWidth - textSize * 2;
                }
                if(y>viewHeight/2){
                    y = textSize;
                }else{
                    y = viewHeight - textSize;
                }
                ViewDrawUtils.drawTextAlignCenter(canvas, labelPaint, "我的位置", (int) x, (int) y);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are ignored and the previous measurements stay.
        if (w < 1 || h < 1) {
            return;
        }
        contentWidth = w;
        viewHeight = h;
        // Padding is forced to zero, so the content sizes below equal the full view size.
        setPadding(0, 0, 0, 0);
        viewWidth = w - getPaddingLeft() - getPaddingRight();
        contentHeight = h - getPaddingTop() - getPaddingBottom();


        // The scaled extents drive toPixelPoints and the pan limits; they are recomputed here and
        // when a second finger goes down.
        scaledWidth = viewWidth * zoomScale;
        if(verticalScaleAble){
            scaledHeight = contentHeight * zoomScale;
        }else{
            scaledHeight = contentHeight;
        }

        // Stroke width follows the shorter side: 200 or less gives 3, 201 to 479 gives 4, and
        // anything larger gives 5. For example, a 1080 × 300 view gives 4.
        int slot = Math.min(viewHeight, contentWidth);
        if (slot <= 200) {
            strokeWidth = 3;
        } else if (slot > 200 && slot < 480) {
            strokeWidth = 4;
        } else {
            strokeWidth = 5;
        }
        linePaint.setStrokeWidth(strokeWidth);
        fillPaint.setStrokeWidth(strokeWidth);
        indicatorPaint.setStrokeWidth(strokeWidth);

        // The axis label font sizes inherited from GridChart take the small text size dimension.
        int labelSize = getResources().getDimensionPixelSize(R.dimen.com_textsize_small);
        latitudeFontSize = longtitudeFontSize = labelSize;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false refuses the gesture, so its later events are not delivered here.
        if(!zoomEnable){
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            {
                LogUtil.d(ChartViewPreview.class, "ChatView  onTouchEvent  ACTION_DOWN");
                // When zoomed in, the parent is told not to intercept, so a one-finger drag pans
                // the chart instead of scrolling the parent.
                if (event.getPointerCount() == 1 && zoomScale > 1) {
                    if (parentGroup != null) {
                        parentGroup.requestDisallowInterceptTouchEvent(true);
                    }
                }
                // A single finger puts the cursor at the touch x, posts its values and redraws.
                if (event.getPointerCount() == 1) {
                    //设置游标开始
                    touchX = event.getX();
                    //发送数据
                    postSelectedData();
                    invalidate();
                }
            }
            return true;
            case MotionEvent.ACTION_POINTER_UP:
            {
                LogUtil.d(ChartViewPreview.class, "ChatView  onTouchEvent  ACTION_POINTER_UP");
                // When one of two fingers lifts, the last position is cleared. The next one-finger
                // move then starts from zero delta instead of jumping by the distance between the
                // fingers.
                if (event.getPointerCount() == 2) {
                    lastTouchX = -1;
                    lastTouchY = -1;
                }
                invalidate();
            }
            return true;
            case MotionEvent.ACTION_POINTER_DOWN: // 辅点按下，计算辅点与主点的相对位置关系
            {
                LogUtil.d(ChartViewPreview.class, "ChatView  onTouchEvent  ACTION_POINTER_DOWN");

                // Refreshes the scaled extents from zoomScale before a pinch starts.
                scaledWidth = viewWidth * zoomScale;
                if(verticalScaleAble){
                    scaledHeight = contentHeight * zoomScale;
                }else{
                    scaledHeight = contentHeight;
                }
                // Records the starting distance, horizontal span and midpoint of the two fingers.
                if (event.getPointerCount() == 2) { // action pointer 2 down
                    startDistance = getPointerSpacing(event);
                    startSpan = Math.abs(event.getX(0) - event.getX(1));
                    touchCenter.x = (event.getX(0) + event.getX(1)) / 2;
                    touchCenter.y = (event.getY(0) + event.getY(1)) / 2;
                }
            }
            return true;
            case MotionEvent.ACTION_MOVE: {
                // Every move, with any number of fingers, holds off the parent and moves the
                // cursor to the first pointer's x, posting its values.
                if (parentGroup != null) {
                    parentGroup.requestDisallowInterceptTouchEvent(true);
                }
                LogUtil.d(ChartViewPreview.class, "ChatView  onTouchEvent  ACTION_MOVE");
                //设置游标
                touchX = event.getX();
                //发送数据
                postSelectedData();

                // Panning only happens with one finger. The first move after a reset copies the
                // current position into the last one, so its delta is 0.
                if (event.getPointerCount() == 1) {
                    float touchNowX = event.getX();
                    float touchNowY = event.getY();

                    if (lastTouchX == -1 && lastTouchY == -1) {
                        lastTouchX = touchNowX;
                        lastTouchY = touchNowY;
                    }

                    float offsetNowX = touchNowX - lastTouchX;
                    float offsetNowY = touchNowY - lastTouchY;

                    offsetX += offsetNowX;
                    // Keeps offsetX within viewWidth − scaledWidth and 0; viewWidth 1000 and
                    // scaledWidth 1500 allow −500 to 0. At zoomScale 1 both bounds are 0, so
                    // nothing pans. If scaledWidth is below viewWidth, the positive lower bound is
                    // then capped to 0.
                    if (offsetX < viewWidth - scaledWidth) {
                        offsetX = viewWidth - scaledWidth;
                    }
                    if (offsetX > 0) {
                        offsetX = 0;
                    }

                    // Same clamp vertically; without verticalScaleAble both bounds are 0.
                    offsetY += offsetNowY;
                    if (offsetY < contentHeight - scaledHeight) {
                        offsetY = contentHeight - scaledHeight;
                    }
                    if (offsetY > 0) {
                        offsetY = 0;
                    }
                    invalidate();
                    // Stored after the offsets are applied, so the next move measures from this
                    // position.
                    lastTouchX = touchNowX;
                    lastTouchY = touchNowY;
                }
            }
            return true;
            case MotionEvent.ACTION_CANCEL: {
                // Gives touch interception back to the parent on cancel.
                if (parentGroup != null) {
                    parentGroup.requestDisallowInterceptTouchEvent(false);
                }
                invalidate();
            }
            return true;
            case MotionEvent.ACTION_UP: {
                // On lift, an EventSendChartData built with true is posted instead of cursor
                // values, and the cursor stays where it was.
                LogUtil.d(ChartViewPreview.class, "ChatView  onTouchEvent  ACTION_UP");
                invalidate();
                //发送数据
                EventUtil.post(new EventSendChartData(true));

                // Cleared so the next gesture's first move starts with zero delta.
                lastTouchX = -1;
                lastTouchY = -1;
                if (parentGroup != null) {
                    parentGroup.requestDisallowInterceptTouchEvent(false);
                }
            }
            return true;
            // Other actions fall through to return true, so the view keeps receiving the gesture.
            default:
                break;
        }
        return true;
    }

    /**
     * 将当前数据序列转换成屏幕点集合
     */
    @NonNull
    private LinkedList<PointD> toPixelPoints(@NonNull ChartSeries series) {
        // Maps each data point to a pixel point and trims the run to the visible width. x is
        // spaced evenly by index across scaledWidth, not by the point's x value. y puts yRange.min
        // at the bottom of scaledHeight and yRange.max at the top, both shifted by the pan
        // offsets. Interpolated edge points keep only an int y.
        LinkedList<PointD> pixelPoints = new LinkedList<>();
        List<DataPoint> aryPoints = series.getPoints();
        Range yRange = series.getRange();
        int nPointCount = aryPoints.size();
        double xMax = dataXRange.max;
        double xMin = dataXRange.min;

        double yDiff = yRange.max - yRange.min;
        // Equal min and max give a scale of 0, which places every point on the bottom line instead
        // of dividing by zero.
        double yLeft = yDiff == 0 ? 0 : scaledHeight / yDiff;
        // Sets gradientTop as a side effect; drawSeries calls this method before it builds the
        // gradient.
        if (yRange.max > 50) {
            gradientTop = offsetY + 5;//到最大值时 最上面会有一点透明
        } else {
            gradientTop = offsetY;
        }

        // A point less than 1 dp to the right of the previous one is appended without the edge
        // handling below.
        float PointGap = DensityUtils.dpToPx(1);
        PointD pointLast = null;
        PointD pointNeedAdd;
        PointD pointLastThis = null;
        double xRaw, yRaw; // 绘制点像素x,y坐标
        for (int ix = 0; ix < nPointCount; ++ix) {
            DataPoint point = aryPoints.get(ix);
            xRaw = scaledWidth / nPointCount * ix + offsetX + getPaddingLeft();
            yRaw = scaledHeight - yLeft * (point.y - yRange.min) + offsetY + getPaddingTop();
            // Same bottom snap as getMyLocationCoordinate, keeping the stroke half a width above
            // the bottom edge.
            if(getPaddingBottom()<1 && offsetY == contentHeight - scaledHeight && contentHeight + getPaddingTop()-yRaw<strokeWidth/2){
                yRaw = contentHeight + getPaddingTop() - strokeWidth/2;
            }

            PointD point1 = new PointD(xRaw, yRaw);
            // Until the first visible point, points are only remembered in pointLastThis.
            if(pointLast == null){
                if(point1.x == 0){
                    //正好在此点
                    pixelPoints.add(point1);
                }else if(point1.x>0 && point1.x<=getPaddingLeft()+viewWidth){
                    //找出x=0的点加入进去
                    if(pointLastThis!=null){
                        // Adds the line's crossing at x = 0 between the remembered point and this
                        // one; for example, (−10, 100) and (10, 200) give (0, 150).
                        int y = (int) (pointLastThis.y + (point1.y-pointLastThis.y)*(0-pointLastThis.x)/(point1.x-pointLastThis.x));
                        pointNeedAdd = new PointD(0, y);
                        pixelPoints.add(pointNeedAdd);
                        pixelPoints.add(point1);
                    }else{
                        pixelPoints.add(point1);
                    }
                }else if(point1.x>getPaddingLeft()+viewWidth && pointLastThis!=null){
                    //保证在图形框能完整显示
                    //找出x=0的y
                    int y = (int) (pointLastThis.y + (point1.y-pointLastThis.y)*(0-pointLastThis.x)/(point1.x-pointLastThis.x));
                    pointNeedAdd = new PointD(0, y);
                    pixelPoints.add(pointNeedAdd);
                    //找出最右边点的y
                    y = (int) (pointLastThis.y + (point1.y-pointLastThis.y)*(getPaddingLeft()+viewWidth-pointLastThis.x)/(point1.x-pointLastThis.x));
                    pointNeedAdd = new PointD(getPaddingLeft()+viewWidth, y);
                    pixelPoints.add(pointNeedAdd);
                    break;
                }else{
                    //还未进入图形框，只记下此点
                    pointLastThis = point1;
                    continue;
                }
            }else{
                // After the first visible point, a gap of at least PointGap sends the point
                // through edge clipping; otherwise it is appended as is.
                if (point1.x >= 0 && (point1.x - pointLast.x) >= PointGap) {
                    if (pointLast.x < 0) {
                        //当前点已可以全部显示在图形框
                        if (point1.x == 0) {
                            //正好在此点
                            pixelPoints.add(point1);
                        } else if (point1.x > 0 && point1.x <= getPaddingLeft() + viewWidth) {
                            //找出x=0的点加入进去
                            int y = (int) (pointLast.y + (point1.y - pointLast.y) * (0 - pointLast.x) / (point1.x - pointLast.x));
                            pointNeedAdd = new PointD(0, y);
                            pixelPoints.add(pointNeedAdd);
                            pixelPoints.add(point1);
                        } else if (point1.x > getPaddingLeft() + viewWidth) {
                            //保证在图形框能完整显示
                            //找出x=0的y
                            int y = (int) (pointLast.y + (point1.y - pointLast.y) * (0 - pointLast.x) / (point1.x - pointLast.x));
                            pointNeedAdd = new PointD(0, y);
                            pixelPoints.add(pointNeedAdd);
                            //找出最右边点的y
                            y = (int) (pointLast.y + (point1.y - pointLast.y) * (getPaddingLeft() + viewWidth - pointLast.x) / (point1.x - pointLast.x));
                            // The right-edge crossing becomes pointLast, while pointLastThis is
                            // not updated. With pointLast at the edge, later points reach the
                            // final else and are appended unchanged.
                            pointLast = new PointD(getPaddingLeft() + viewWidth, y);
                            pixelPoints.add(pointLast);
                            continue;
                        }
                    } else if (pointLast.x >= 0 && pointLast.x < getPaddingLeft() + viewWidth) {
                        //当前点已可以全部显示在图形框
                        if (point1.x > 0 && point1.x <= getPaddingLeft() + viewWidth) {
                            pixelPoints.add(point1);
                        } else if (point1.x > getPaddingLeft() + viewWidth) {
                            //保证在图形框内完整显示
                            //找出最右边点的y
                            int y = (int) (pointLast.y + (point1.y - pointLast.y) * (getPaddingLeft() + viewWidth - pointLast.x) / (point1.x - pointLast.x));
                            // Same right-edge handling for a segment that starts inside the view.
                            pointLast = new PointD(getPaddingLeft() + viewWidth, y);
                            pixelPoints.add(pointLast);
                            continue;
                        }
                    } else {
                        pixelPoints.add(point1);
                    }
                } else {
                    pixelPoints.add(point1);
                }
            }
            pointLast = point1;
            pointLastThis = point1;
        }
        return pixelPoints;
    }

    /**
     * 绘制数据序列
     *
     * @param canvas 画板
     * @param series 数据序列
     * @param paint  画笔
     */
    protected void drawSeries(Canvas canvas, ChartSeries series, Paint paint, boolean isFill, boolean isMutilColor) {
        // Draws one series. It builds an outline through the pixel points and, when isFill or
        // isMutilColor is set, a fill path from the bottom of scaledHeight up to the first point,
        // along the points and back down. The fill path is drawn only when isMutilColor is true,
        // and the outline only when it is false.
        LinkedList<PointD> pointList = toPixelPoints(series);
        if(pointList.isEmpty()){
            return;
        }
        pointCount = pointList.size();
        // The value of getOrder() is used as the ARGB color. setColor also resets alpha, which is
        // why alpha is set again below.
        paint.setColor(series.getOrder());
        PointD pointLast = null;
        Path path = new Path();
        Path pathFill = new Path();
        for (PointD point : pointList) {
            if (pointLast == null) {
                path.moveTo((float) point.x, (float) point.y);
                if(isFill || isMutilColor){
                    pathFill.moveTo((float)point.x, (float) scaledHeight);
                    pathFill.quadTo((float)point.x, (float) scaledHeight, (float) point.x, (float) point.y);
                }
            } else {
                // Each quadratic uses the midpoint of the two points as its control point. That
                // point lies on the chord, so each segment traces a straight line.
                PointD point2 = new PointD((point.x + pointLast.x) / 2, (point.y + pointLast.y) / 2);
                path.quadTo((float) point2.x, (float) point2.y, (float) point.x, (float) point.y);
                if(isFill || isMutilColor){
                    pathFill.quadTo((float) point2.x, (float) point2.y, (float) point.x, (float) point.y);
                }
            }
            pointLast = point;
        }
        if(isFill || isMutilColor){
            if(pointLast!=null) {
                // The last segment drops to the bottom line so the filled area closes there.
                pathFill.quadTo((float)pointLast.x, (float)pointLast.y, (float)pointLast.x, (float)scaledHeight);
            }
        }
        //渐变填充
        if (isMutilColor) {
            // Vertical gradient from red at gradientTop through yellow to green at scaledHeight,
            // repeated beyond that range.
            gradientShader = new LinearGradient(0, gradientTop, 0, scaledHeight, new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF00FF00}, null, Shader.TileMode.REPEAT);
            fillPaint.setShader(gradientShader);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setAlpha(255);
            canvas.drawPath(pathFill, fillPaint);

            // The fill outline is stroked in the series color at alpha 188 and the method returns,
            // so the plain path is not stroked in this mode.
            paint.setStyle(Paint.Style.STROKE);
            paint.setAlpha(188);
            canvas.drawPath(pathFill, paint);
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(255);
        canvas.drawPath(path, paint);
    }

    /**
     * 设置需要显示的数据序列
     *
     * @param primarySeries 数据序列
     * @param compareSeries 数据序列
     */
    public void setSeries(ChartSeries primarySeries, ChartSeries compareSeries, boolean showPrimary, boolean showCompare) {
        this.showPrimary = showPrimary;
        this.showCompare = showCompare;
        this.dataSeries = primarySeries;
        this.compareSeries = compareSeries;
        // Clears the location index, so no marker is drawn for the new data until
        // setMyLocationIndex is called again.
        myLocationIndex = -1;
        invalidate();
    }

    public void setKm(boolean isKm) {
        this.kmMode = isKm;
    }

    /**
     * 获取两点之间距离
     */
    private double getPointerSpacing(MotionEvent event) {
        // Euclidean distance between pointers 0 and 1; the event needs at least two pointers.
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }

    /**
     * 设置我的位置所在区间，以及该序列点的经纬度
     */
    public void setMyLocationIndex(int myLocationIndex, LatLng myLocationLatLng) {
        // A negative index hides the marker. postInvalidate requests the redraw and may be called
        // off the UI thread.
        this.myLocationIndex = myLocationIndex;
        this.myLocationLatLng = myLocationLatLng;
        postInvalidate();
    }

    /**
     * 设置当前游标的位置
     */
    public void setTouchPointX(int px) {
        // No redraw is requested, so the new position shows on the next draw. Passing 0 lets
        // onDraw move the cursor to the my-location point.
        touchX = px;
    }

    /**
     * 竖向是否可以缩放
     */
    public void setVerticalScaleAble(boolean verticalScaleAble) {
        // Takes effect when scaledHeight is next computed, in onSizeChanged or when a second
        // finger goes down.
        this.verticalScaleAble = verticalScaleAble;
    }

    public ChartViewPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints3();
    }

    public ChartViewPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints3();
    }
}
