/*
 * Draws a chart's background grid. onDraw draws evenly spaced vertical lines and then horizontal
 * lines across the padded area, each set switched by its display flag and skipped when its count
 * is below two. Every constructor calls initPaints, which copies the line colors, the dash flags
 * and a 1dp stroke into the paints once, when the view is built. onMeasure takes the whole offered
 * size under EXACTLY or AT_MOST and zero under UNSPECIFIED.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview.charts;

import app.util.DensityUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.pelbevik.evrorel.tools.ui.widget.chartview.data.Range;

/**
 * 栅格线
 */
public class GridChart extends View {

	/**
	 * longtitudePaint strokes the vertical lines and latitudePaint the horizontal ones; all four
	 * paints are created in initPaints.
	 */
	private Paint longtitudePaint;
	private Paint longtitudeFontPaint;
	private Paint latitudePaint;
	private Paint latitudeFontPaint;

	/**
	 * 是否显示纵向栅格(经线)
	 */
	private boolean displayLongitude = true;
	/**
	 * 纵向栅格是否为虚线
	 */
	protected boolean dashLongitude = true;
	/**
	 * 是否显示横向栅格(纬线)
	 */
	private boolean displayLatitude = true;
	/**
	 * 横向栅格是否为虚线
	 */
	private boolean dashLatitude = true;

	/**
	 * Dash pattern shared by both line paints: 3 px drawn, 3 px skipped, with the pattern started
	 * 1 px in.
	 */
	protected PathEffect dashEffect = new DashPathEffect(new float[] { 3, 3, 3, 3 }, 1);

	protected Range dataXRange;

	/**
	 * 纵向栅格字体颜色
	 */
	protected int longtitudeFontColor = Color.BLACK;
	/**
	 * 纵向栅格线颜色
	 */
	protected int longtitudeLineColor = 0x55000000;
	/**
	 * 纵向栅格字体大小，单位是像素,默认由9换算
	 */
	protected int longtitudeFontSize = (int) DensityUtils.dpToPx(9f);
	/**
	 * 横向栅格字体颜色
	 */
	protected int latitudeFontColor = Color.BLACK;
	/**
	 * 横向栅格线颜色
	 */
	protected int latitudeLineColor = 0x55000000;
	/**
	 * 横向栅格字体大小（像素）
	 */
	protected int latitudeFontSize = (int) DensityUtils.dpToPx(9f);

	/**
	 * 时间栅格(true)，还是里程栅格(false)
	 */
	protected boolean timeOrDis = true;
	/**
	 * 纵向栅格线数量
	 */
	protected int axisXGrids = 5;
	/**
	 * 横向栅格线数量
	 */
	protected int axisYGrids = 5;

	public GridChart(Context context) {
		super(context);
		initPaints();
	}

	/**
	 * 测量高度
	 * @param measureSpec
	 */
	private int measureHeight(int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int value = MeasureSpec.getSize(measureSpec);
		switch (mode) {
			case MeasureSpec.EXACTLY:
				break;
			case MeasureSpec.AT_MOST:
				// Under AT_MOST the grid takes the whole size it is offered, as under EXACTLY.
				break;
			// Only MeasureSpec.UNSPECIFIED reaches here, since MeasureSpec has three modes, so the
			// view asks for no height when its parent sets no limit.
			default:
				value = 0;
		}
		return value;
	}

	/**
	 * 测量宽度
	 * @param measureSpec
	 */
	private int measureWidth(int measureSpec) {
		// Works the same way as measureHeight: EXACTLY and AT_MOST keep the offered width, and
		// UNSPECIFIED gives 0.
		int mode = MeasureSpec.getMode(measureSpec);
		int value = MeasureSpec.getSize(measureSpec);
		switch (mode) {
			case MeasureSpec.EXACTLY:
				break;
			case MeasureSpec.AT_MOST:
				break;
			default:
				value = 0;
		}
		return value;
	}

	private void initPaints() {
		// One device-independent pixel in pixels, shared by both line paints; the draw methods use
		// half of it to pull edge lines inward.
		float strokeWidth = DensityUtils.dpToPx(getContext(), 1);

		longtitudePaint = new Paint();
		longtitudePaint.setColor(longtitudeLineColor);
		// The dash choice is read from the flag as it stands at this point, during construction.
		if (dashLongitude)
			longtitudePaint.setPathEffect(dashEffect);
		longtitudePaint.setStrokeWidth(strokeWidth);

		longtitudeFontPaint = new Paint();
		longtitudeFontPaint.setColor(longtitudeFontColor);
		longtitudeFontPaint.setTextSize(longtitudeFontSize);
		longtitudeFontPaint.setAntiAlias(true);

		latitudePaint = new Paint();
		latitudePaint.setColor(latitudeLineColor);
		if (dashLatitude)
			latitudePaint.setPathEffect(dashEffect);
		latitudePaint.setStrokeWidth(strokeWidth);

		latitudeFontPaint = new Paint();
		latitudeFontPaint.setColor(latitudeFontColor);
		latitudeFontPaint.setTextSize(latitudeFontSize);
		latitudeFontPaint.setAntiAlias(true);
	}

	public boolean isDisplayLongitude() {
		return displayLongitude;
	}

	public boolean isDisplayLatitude() {
		return displayLatitude;
	}

	public boolean isTimeOrDis() {
		return timeOrDis;
	}

	public int getAxisXGrids() {
		return axisXGrids;
	}

	public int getAxisYGrids() {
		return axisYGrids;
	}

	public Range getDataXRange() {
		return dataXRange;
	}

	public int getLatitudeFontColor() {
		return latitudeFontColor;
	}

	public int getLatitudeFontSize() {
		return latitudeFontSize;
	}

	public int getLatitudeLineColor() {
		return latitudeLineColor;
	}

	public int getLongtitudeFontColor() {
		return longtitudeFontColor;
	}

	public int getLongtitudeFontSize() {
		return longtitudeFontSize;
	}

	public int getLongtitudeLineColor() {
		return longtitudeLineColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Vertical lines are drawn first, so horizontal lines paint over them where they cross.
		super.onDraw(canvas);
		// 纵向栅格（经线）
		if (displayLongitude)
			drawLongitudeLines(canvas);

		// 横向栅格(纬线)
		if (displayLatitude)
			drawLatitudeLines(canvas);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// This replaces whatever size super.onMeasure set. Only an UNSPECIFIED spec gives a zero
		// size.
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	public void setAxisXGrids(int axisXGrids) {
		this.axisXGrids = axisXGrids;
	}

	public void setAxisYGrids(int axisYGrids) {
		this.axisYGrids = axisYGrids;
	}

	public void setDashLatitude(boolean dashLatitude) {
		this.dashLatitude = dashLatitude;
	}

	public void setDashLongitude(boolean dashLongitude) {
		this.dashLongitude = dashLongitude;
	}

	public void setDataXRange(Range dataXRange) {
		this.dataXRange = dataXRange;
	}

	public void setDisplayLatitude(boolean displayLatitude) {
		this.displayLatitude = displayLatitude;
	}

	public void setDisplayLongitude(boolean displayLongitude) {
		this.displayLongitude = displayLongitude;
	}

	public void setLatitudeFontColor(int latitudeFontColor) {
		this.latitudeFontColor = latitudeFontColor;
	}

	public void setLatitudeFontSize(int latitudeFontSize) {
		this.latitudeFontSize = latitudeFontSize;
	}

	public void setLatitudeLineColor(int latitudeLineColor) {
		this.latitudeLineColor = latitudeLineColor;
	}

	public void setLongtitudeFontColor(int longtitudeFontColor) {
		this.longtitudeFontColor = longtitudeFontColor;
	}

	public void setLongtitudeFontSize(int longtitudeFontSize) {
		this.longtitudeFontSize = longtitudeFontSize;
	}

	public void setLongtitudeLineColor(int longtitudeLineColor) {
		this.longtitudeLineColor = longtitudeLineColor;
	}

	public void setTimeOrDis(boolean timeOrDis) {
		this.timeOrDis = timeOrDis;
	}

	/**
	 * 绘制纵向栅格线
	 * @param canvas
	 */
	protected void drawLongitudeLines(Canvas canvas) {
		// At least two lines are needed, because the spacing divides by axisXGrids - 1: one line
		// would divide by zero, and zero or negative counts draw nothing.
		if (axisXGrids <= 1)
			return;
		// Lines span the padded width with both ends included; e.g. width 400, padding 10 each
		// side and 5 grids give gap 380 / 4 = 95 and lines at x = 10, 105, 200, 295, 390.
		float gap = (super.getWidth() - getPaddingLeft() - getPaddingRight()) / (float) (axisXGrids - 1);
		float startY = getPaddingTop();
		float stopY = super.getHeight() - getPaddingBottom();
		for (int i = 0; i < axisXGrids; ++i) {
			float startX = i * gap + getPaddingLeft();
			// With no left padding the first line sits at x = 0, where half its stroke would fall
			// outside the view, so it moves right by half the stroke width.
			if (startX == 0) {
				startX += longtitudePaint.getStrokeWidth() / 2.0f;
			} else if (startX >= getWidth()) {
				startX = getWidth() - longtitudePaint.getStrokeWidth() / 2.0f;
			}
			canvas.drawLine(startX, startY, startX, stopY, longtitudePaint);
		}
	}

	/**
	 * 绘制横向栅格线
	 * @param canvas
	 */
	protected void drawLatitudeLines(Canvas canvas) {
		// Same two-line minimum as the vertical grid, for the same division by axisYGrids - 1.
		if (axisYGrids <= 1)
			return;
		float gap = (super.getHeight() - getPaddingTop() - getPaddingBottom()) / (float) (axisYGrids - 1);
		float startX = getPaddingLeft();
		float stopX = super.getWidth() - getPaddingRight();
		for (int j = 0; j < axisYGrids; ++j) {
			// Rows count upward from the bottom padding edge; e.g. height 200, no padding and 5
			// grids give gap 50 and y = 200, 150, 100, 50, 0 for j = 0 to 4.
			float startY = super.getHeight() - getPaddingBottom() - j * gap;
			// In that example y = 0 moves down to half the stroke and y = 200 moves up to 200
			// minus half the stroke, keeping both edge lines inside the view.
			if (startY == 0) {
				startY += latitudePaint.getStrokeWidth() / 2.0f;
			} else if (startY >= getHeight()) {
				startY = getHeight() - latitudePaint.getStrokeWidth() / 2.0f;
			}
			canvas.drawLine(startX, startY, stopX, startY, latitudePaint);
		}
	}

	public boolean isDashLatitude() {
		return dashLatitude;
	}

	public boolean isDashLongitude() {
		return dashLongitude;
	}

	public GridChart(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints();
	}

	public GridChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

}
