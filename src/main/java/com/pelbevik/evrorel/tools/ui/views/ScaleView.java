/*
 * Draws a horizontal ruler whose centre value changes by dragging or flinging, with a red line
 * marking the centre. Touch moves and scroller steps add pixel distance to scrollOffset.
 * updateScroll turns each whole tick spacing into one unit of currentValue and keeps the
 * remainder. snapToValue rounds the remainder away when a gesture or fling ends, and onDraw places
 * the ticks from currentValue and the leftover offset. In MODE_HALF all values are held doubled,
 * so each tick is half a shown unit.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * 自定义尺子控件
 * 
 */
public class ScaleView extends View {

	/**
	 * This is in internal units, so in the default MODE_HALF it shows as 25.
	 */
	private static final int DEFAULT_START_VALUE = 50;

	private static final int DEFAULT_STEP_WIDTH = 40;

	/**
	 * The mode constants double as the tick modulus: every 2nd internal unit gets a long tick in
	 * MODE_HALF, and every 10th in MODE_FULL.
	 */
	public static final int MODE_HALF = 0x02;

	public static final int MODE_FULL = 0x0A;

	private static final int STEP_10 = 10;

	private static final int TICK_THRESHOLD = 20;

	private static final int TEXT_SIZE_DP = 18;

	private int currentValue = DEFAULT_START_VALUE;

	private int maxValue = 100;

	private int mode = MODE_HALF;

	private int stepValue = DEFAULT_STEP_WIDTH;

	private Scroller scroller;

	/**
	 * Holds the previous touch x during a drag, or the previous scroller x during a fling;
	 * snapToValue sets it to 0 to match the fling's start.
	 */
	private int lastScrollX;

	private VelocityTracker velocityTracker;

	/**
	 * Pixels dragged but not yet turned into whole units; it is positive when the content moved
	 * left, which raises the value.
	 */
	private int scrollOffset;

	private float density;

	private int viewWidth;

	private int viewHeight;

	private int minFlingVelocity;

	private ValueChangeListener valueChangeListener;

	public ScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		density = context.getResources().getDisplayMetrics().density;
		minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
		setBackgroundDrawable(createBackground());
	}

	/**
	 * 画刻度
	 */
	private void drawScale(Canvas canvas) {
		canvas.save();
		Paint linePaint = new Paint();
		linePaint.setStrokeWidth(2f);
		linePaint.setColor(Color.BLACK);
		TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(density * TEXT_SIZE_DP);
		// 画b到a之间的刻度(左到右)
		int b = viewWidth;
		int a = 4 * b;
		float digitWidth = Layout.getDesiredWidth("0", textPaint);
		int eachTickWidth = 2 * stepValue;
		// i only bounds the loop: it grows by two tick spacings per pass while ii counts ticks, so
		// each side draws ticks out to about twice the view width from the centre, past either
		// edge.
		for (int i = 0, ii = 0; i <= a; i = (int) (i + eachTickWidth * density), ii++) {
			int digit = String.valueOf(currentValue + ii).length();
			// 右边
			float value = b / 2 - scrollOffset + stepValue * ii * density;
			if (value + getPaddingRight() < viewWidth) {//保证绘制区域在控件内,否则会出现padding
				// Multiples of mode get a long tick and a label, and other values a short tick;
				// labels past maxValue are skipped, but their ticks still show.
				if ((currentValue + ii) % mode == 0) {
					canvas.drawLine(value, viewHeight - 70, value, viewHeight - 30, linePaint);
					if (currentValue + ii <= maxValue) {
						switch (mode) {
						case ScaleView.MODE_FULL:
							canvas.drawText(String.valueOf(currentValue + ii), value - digit * digitWidth / 2,
									getHeight() - digitWidth * 4, textPaint);
							break;
						case ScaleView.MODE_HALF:
							// Half-mode labels show the internal value halved by integer division,
							// so they appear only on even internal values; for example 30 shows
							// 15.
							canvas.drawText(String.valueOf((currentValue + ii) / 2), getLabelX(currentValue + ii, value, digitWidth), getHeight()
									- digitWidth, textPaint);
							break;
						}
					}
				} else {
					canvas.drawLine(value, viewHeight - 50, value, viewHeight - 30, linePaint);
				}
			}
			// 左边
			float value1 = b / 2 - scrollOffset - stepValue * ii * density;
			if (value1 > getPaddingLeft()) {//保证绘制区域在控件内,否则会出现padding
				if ((currentValue - ii) % mode == 0) {
					canvas.drawLine(value1, viewHeight - 70, value1, viewHeight - 30, linePaint);
					if (currentValue - ii >= 0) {
						switch (mode) {
						case ScaleView.MODE_FULL:
							canvas.drawText(String.valueOf(currentValue - ii), value1 - digit * digitWidth / 2, getHeight() - digitWidth * 4, textPaint);
							break;
						case ScaleView.MODE_HALF:
							canvas.drawText(String.valueOf((currentValue - ii) / 2), getLabelX(currentValue - ii, value1, digitWidth), getHeight() - digitWidth,
									textPaint);
							break;
						}
					}
				} else {
					canvas.drawLine(value1, viewHeight - 50, value1, viewHeight - 30, linePaint);
				}
			}
		}
		canvas.restore();
	}

	private void notifyValueChanged() {
		if (valueChangeListener != null) {
			// Full mode reports the value as it is; half mode halves it, so 51 becomes 25.5.
			if (mode == MODE_FULL) {
				valueChangeListener.onValueChanged(currentValue);
			}
			if (mode == MODE_HALF) {
				valueChangeListener.onValueChanged(currentValue / 2.0f);
			}
		}
	}

	/**
	 * 创建背景
	 * 
	 * @return
	 */
	private GradientDrawable createBackground() {
		float density = this.density;
		int roundColor = Color.parseColor("#FFe9e9e9");
		int backgroundColor = Color.parseColor("#ffffffff");
		int strokeWidth = (int) (1 * density);
		this.setPadding(strokeWidth, strokeWidth, strokeWidth, 0);
		GradientDrawable background = new GradientDrawable();
		background.setColor(backgroundColor);
		background.setCornerRadius(6 * density);
		background.setStroke(strokeWidth, roundColor);
		return background;
	}

	/**
	 * 设置刻度(实际取值,不是显示的时候的取值)
	 * 
	 * @param starValue
	 *            起始值(中间值)
	 * @param maxValue
	 *            最大值
	 * @param mode
	 *            刻度模式:ScaleView.MODE_FULL,ScaleView.MODE_HALF
	 */
	public void setScale(int starValue, int maxValue, int mode) {
		// An unknown mode leaves every field as it was, but the offsets are still reset and the
		// listener is still notified.
		switch (mode) {
		case ScaleView.MODE_FULL:
			this.mode = ScaleView.MODE_FULL;
			this.stepValue = ScaleView.STEP_10;
			this.currentValue = starValue;
			this.maxValue = maxValue;
			break;
		case ScaleView.MODE_HALF:
			this.mode = ScaleView.MODE_HALF;
			this.stepValue = ScaleView.DEFAULT_STEP_WIDTH;
			// Half mode stores values doubled: starValue 25 and maxValue 100 become 50 and 200.
			this.currentValue = starValue * 2;
			this.maxValue = maxValue * 2;
			break;
		}
		invalidate();
		lastScrollX = 0;
		scrollOffset = 0;
		notifyValueChanged();
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// computeScrollOffset is true while a fling runs; the final position snaps, and earlier
		// positions feed their pixel change into updateScroll as a drag would.
		if (scroller.computeScrollOffset()) {
			if (scroller.getCurrX() == scroller.getFinalX()) {
				snapToValue();
			} else {
				int currentX = scroller.getCurrX();
				scrollOffset += (lastScrollX - currentX);
				updateScroll();
				lastScrollX = currentX;
			}
		}
	}

	/**
	 * Returns the internal value, which in MODE_HALF is twice what the listener receives.
	 */
	public float getValue() {
		return currentValue;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawScale(canvas);
		drawIndicator(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		viewWidth = getWidth();
		viewHeight = getHeight();
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastScrollX = x;
			scrollOffset = 0;
			break;

		case MotionEvent.ACTION_MOVE:
			scrollOffset += (lastScrollX - x);
			updateScroll();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snapping first sets lastScrollX to 0, the x the fling starts from, so computeScroll
			// measures its deltas from the right origin.
			snapToValue();
			fling(event);
			return false;
		}
		lastScrollX = x;
		return true;
	}

	public void setValueChangeListener(ValueChangeListener l) {
		valueChangeListener = l;
	}

	/**
	 * 绘制指示线
	 */
	private void drawIndicator(Canvas canvas) {
		canvas.save();
		//上面红色的指示线
		Paint paint = new Paint();
		paint.setStrokeWidth(5);
		paint.setColor(Color.RED);
		canvas.drawLine(viewWidth / 2, 10, viewWidth / 2, viewHeight - 30, paint);
		//下面的数字下面的那条黑线
		Paint paint2 = new Paint();
		paint2.setStrokeWidth(2f);
		paint2.setColor(Color.BLACK);
		canvas.drawLine(10, viewHeight - 30, viewWidth - 10, viewHeight - 30, paint2);
		canvas.restore();
	}

	private void fling(MotionEvent event) {
		velocityTracker.computeCurrentVelocity(1000);
		float xVelocity = velocityTracker.getXVelocity();
		if (Math.abs(xVelocity) > minFlingVelocity) {
			// Only x moves, with no bounds; updateScroll stops the scroller once the value reaches
			// 0 or maxValue.
			scroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
		}
	}

	private void updateScroll() {
		// The cast truncates toward zero. For example, with density 2 in half mode a step is 80
		// px, so an offset of 170 gives 2 units and leaves 10.
		int steps = (int) (scrollOffset / (stepValue * density));
		if (Math.abs(steps) > 0) {
			currentValue += steps;
			scrollOffset -= steps * stepValue * density;
			// Clamps to the range and drops the leftover offset and any fling, so the ruler stops
			// at its end.
			if (currentValue <= 0 || currentValue > maxValue) {
				currentValue = (currentValue <= 0 ? 0 : maxValue);
				scrollOffset = 0;
				scroller.forceFinished(true);
			}
			notifyValueChanged();
		}
		postInvalidate();
	}

	/**
	 * snap to stepValue
	 */
	private void snapToValue() {
		// Rounds to the nearest unit; for example, 50 px of an 80 px step adds 1.
		int steps = Math.round(scrollOffset / (stepValue * density));
		currentValue += steps;

		currentValue = (currentValue <= 0 ? 0 : currentValue);
		currentValue = (currentValue > maxValue ? maxValue : currentValue);

		lastScrollX = 0;
		scrollOffset = 0;

		notifyValueChanged();
		postInvalidate();
	}

	private float getLabelX(int value, float pointX, float digitWidth) {
		// 大于1位的数字需要多偏移
		float dw = value < TICK_THRESHOLD ? 1 * digitWidth : 2 * digitWidth;
		return pointX - dw / 2;
	}

	public interface ValueChangeListener {
		public void onValueChanged(float p);
	}
}
