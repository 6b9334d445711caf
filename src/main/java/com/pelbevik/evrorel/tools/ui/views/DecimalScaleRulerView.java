/*
 * Draws a horizontal ruler whose ticks are tenths of a unit, scrolled by dragging and flinging,
 * with a fixed green centre line marking the selected value. All position state is one pixel
 * offset, currentOffset, kept between minOffset and 0. Touch moves and Scroller steps in
 * computeScroll both feed it through updateScrollValue, which turns it into currentValue and
 * notifies the listener. On release snapToScale rounds to the nearest tick before a fling may
 * start, and the fling's last step snaps again. initViewParam must run first, since until then
 * tickCount is 0 and no ticks are drawn.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;
import com.evrorel.utils.DensityUtil;

/**
 * 精确到小数点后一位的尺子
 */
public class DecimalScaleRulerView extends View {


	/**
	 * Receives currentValue after every drag or fling step and after each snap, so it can fire
	 * many times per gesture.
	 */
	public interface ValueChangeListener {
		/**
		 * 值改变
		 * @param value 最新值
		 */
		public void onValueChange(float value);
	}

	// 宽度
	private int viewWidth;
	// 高度
	private int viewHeight;
	// 控件默认值
	private float currentValue = 50f;
	// 控件最大值
	private float maxValue = 100f;
	// 控件最小值
	private float minValue = 0f;
	/**小数点后一位精度*/
	private int valueStep=1;
	// 刻度间距,长刻度高,中刻度高,短刻度高,文字离标尺距离,线宽
	private int scaleSpacing, longTickLength, midTickLength, shortTickLength, textMargin, lineWidth;
	// 刻度数量
	private int tickCount;
	// 文字高度
	private float fontHeight;
	// 最小可滑动位置
	private int minOffset;
	private Paint linePaint, textPaint;

	// 触摸移动临时位置
	private int lastX;
	// 惯性滑动器
	private Scroller scroller;
	// 最小惯性滑动速度
	private int minFlingVelocity;
	// 临时偏移量,已偏移量
	private int scrollDelta;
	/**
	 * Pixel shift of tick 0 from the view's centre, at most 0 after clamping; the tick under the
	 * centre line is -currentOffset/scaleSpacing.
	 */
	private float currentOffset;
	// 检测器
	private VelocityTracker velocityTracker;
	// 值改变侦听器
	private ValueChangeListener valueChangeListener;

	public DecimalScaleRulerView(Context context) {
		this(context, null);
	}

	public DecimalScaleRulerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DecimalScaleRulerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	protected void init(Context context) {
		scroller = new Scroller(context);
		minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();

		// 默认刻度尺间隔
		this.scaleSpacing = DensityUtil.dip2pxInt(14);
		// 默认刻度尺线宽
		this.lineWidth = DensityUtil.dip2pxInt(1);
		// 默认长刻度尺线长
		this.longTickLength = DensityUtil.dip2pxInt(42);
		// 默认中刻度尺线长
		this.midTickLength = DensityUtil.dip2pxInt(31);
		// 默认短刻度尺线长
		this.shortTickLength = DensityUtil.dip2pxInt(17);
		// 默认文字缘距刻度尺距离(刻度尺底下距离)
		this.textMargin = DensityUtil.dip2pxInt(11);

		// 初始化默认文字画笔(正文字)
		this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.textPaint.setTextSize(DensityUtil.sp2px(16));
		this.textPaint.setColor(0xFF979797);

		this.fontHeight = TextUtil.getFontHeight(textPaint);
		// 默认刻度尺画笔(线)
		this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.linePaint.setStrokeWidth(this.lineWidth);
		this.linePaint.setColor(0xFF979797);
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// While a fling runs, each step turns the change in scroller X since lastX into
		// scrollDelta, and the final step snaps to a tick instead.
		if(scroller.computeScrollOffset()) {
			if(scroller.getCurrX() == scroller.getFinalX()) {
				snapToScale();
			}else{
				int x = scroller.getCurrX();
				this.scrollDelta = this.lastX - x;
				updateScrollValue();
				this.lastX = x;
			}
		}
	}
	/**
	 * 初始化控件参数
	 */
	public void initViewParam(float value, float minValue, float maxValue, int valueStep) {
		this.currentValue = value;
		this.maxValue = maxValue;
		this.minValue = minValue;
		this.valueStep=valueStep;
		// One tick per tenth times valueStep, counting both ends: min 0, max 100, step 1 gives
		// 1001 ticks. The int cast applies to the difference before dividing.
		this.tickCount = (int)(this.maxValue*10 - this.minValue*10)/valueStep + 1;
		// Scrolling until the last tick sits at the centre: 1000 gaps of 14 px give -14000.
		this.minOffset = -((this.tickCount - 1)) * this.scaleSpacing;
		// Value 50 with min 0, step 1 and spacing 14 gives -7000, putting tick 500 under the
		// centre line.
		this.currentOffset=(this.minValue-value)/valueStep*this.scaleSpacing*10;
		
		invalidate();
		setVisibility(VISIBLE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int maxValueIdx=tickCount;
		int widthMid=this.viewWidth/2;
		for ( int i = 0; i < maxValueIdx; i++) {
			// Ticks outside 0..viewWidth are skipped, so only visible ones are drawn.
			float xPos = widthMid + currentOffset + this.scaleSpacing * i;
			if(xPos < 0 || xPos > this.viewWidth){
				continue;
			}
			// Every tenth tick is long and labelled, and every fifth in between is mid length.
			float length = (i%10==0)?this.longTickLength:(i%5==0)?this.midTickLength:this.shortTickLength;
			canvas.drawLine(xPos, 0.0f , xPos, length,this.linePaint);
			if(i%10==0){
				// i*valueStep/10 is integer division, so tick 500 with min 0 prints "50".
				String content = String.valueOf((int)(minValue+i*valueStep/10));
				float contentWidth = this.textPaint.measureText(content);
				canvas.drawText(content,xPos  - (contentWidth/2), length +textMargin+fontHeight-DensityUtil.dip2px(3), this.textPaint);
			} 
		}
		/** 绘制中间指示标 */
		drawCenterIndicator(canvas);
	}

	//绘制标尺中线
	private void drawCenterIndicator(Canvas canvas){
		canvas.save();
		int _lineWidth = DensityUtil.dip2pxInt(1.5f);
		indicatorPaint.setStrokeWidth(_lineWidth);
		indicatorPaint.setColor(Color.parseColor("#FF19BA1D"));
		int lineHeight = this.viewHeight;
		canvas.drawLine(this.viewWidth/2, 0,this.viewWidth/2, lineHeight,indicatorPaint);
		canvas.restore();
	}
	private final Paint indicatorPaint = new Paint();

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Zero sizes are ignored, so the last real size is kept.
		if (w > 0 && h > 0) {
			this.viewWidth = w;
			this.viewHeight = h;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();

		if(this.velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
		}
		this.velocityTracker.addMovement(event);

		switch (action) {
		// 触摸屏幕时刻
		case MotionEvent.ACTION_DOWN:
			// Stops a running fling so the finger takes over.
			scroller.forceFinished(true);
			this.lastX = x;
			this.scrollDelta = 0;
			break;
			// 触摸并移动时刻
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left gives a positive delta, which lowers currentOffset and raises
			// the value.
			this.scrollDelta = this.lastX - x;
			updateScrollValue();
			break;
			// 终止触摸时刻
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Snapping applies any pending delta and resets lastX to 0, matching the fling's start
			// X.
			snapToScale();
			startFling();
			return false;
		default:
			break;
		}
		this.lastX = x;
		return true;
	}
	/**
	 * 更新显示当前值
	 */
	private void updateScrollValue() {
		this.currentOffset -= this.scrollDelta;
		this.scrollDelta = 0;
		// Clamping at either end also stops any fling, so computeScroll stops feeding deltas.
		if(this.currentOffset <= this.minOffset) {
			this.currentOffset = this.minOffset;
			this.scrollDelta = 0;
			this.scroller.forceFinished(true);
		} else if( this.currentOffset >= 0){
			this.currentOffset = 0;
			this.scrollDelta = 0;
			this.scroller.forceFinished(true);
		}
		// Takes the nearest tick without moving the offset: 7007 / 14 = 500.5 rounds to 501,
		// giving 50.1 with min 0 and step 1.
		currentValue=minValue+Math.round(Math.abs(currentOffset)*1/scaleSpacing)*valueStep/10.0f;
		notifyValueChange();
		postInvalidate();
	}

	/**
	 * 通知值改变监听器
	 */
	private void notifyValueChange(){
		if(this.valueChangeListener != null){
			valueChangeListener.onValueChange(currentValue);
		}
	}

	/**
	 * 对齐到最近的刻度
	 */
	private void snapToScale() {
		this.currentOffset -= this.scrollDelta;
		if(this.currentOffset <= this.minOffset) {
			this.currentOffset = this.minOffset;
		} else if ( this.currentOffset >= 0){
			this.currentOffset = 0;
		}
		// lastX 0 matches the scroller's start X in startFling, so computeScroll's first delta is
		// the fling's own distance.
		this.lastX = 0;
		this.scrollDelta = 0;

		int tempValue = Math.round(Math.abs(this.currentOffset)*1/ this.scaleSpacing)*valueStep;
		this.currentValue = minValue + (tempValue)/10.0f;
		// The offset is rebuilt from the rounded value, so the chosen tick lands exactly on the
		// centre line: -7010 becomes tick 501 and -7014.
		currentOffset=(minValue-currentValue)*10/valueStep*scaleSpacing;
		notifyValueChange();
		postInvalidate();
	}

	/**
	 * 惯性滑动
	 */
	private void startFling(){
		// Units of 1000 give pixels per second; releases slower than the minimum fling velocity
		// only snap.
		this.velocityTracker.computeCurrentVelocity(1000);
		float velocityX = this.velocityTracker.getXVelocity();
		if (Math.abs(velocityX) > this.minFlingVelocity) {
			// The fling starts at 0 with no X bounds; clamping in updateScrollValue ends it at the
			// ruler's ends.
			this.scroller.fling(0, 0, (int) velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
		}
	}

	/**
	 * 设置刻度参数
	 */
	public void setParam(int tickSpacing, int longTickLength, int midTickLength, int shortTickLength,int textMargin,int textSize) {
		// minOffset and currentOffset are computed from scaleSpacing in initViewParam, so call
		// this before it for a new spacing to reach them.
		this.scaleSpacing = tickSpacing;
		this.longTickLength = longTickLength;
		this.midTickLength = midTickLength;
		this.shortTickLength =shortTickLength;
		this.textMargin=textMargin;
		this.textPaint.setTextSize(textSize);
		this.fontHeight = TextUtil.getFontHeight(textPaint);
	}

	/**
	 * 设置值变化侦听器
	 */
	public void setValueChangeListener(ValueChangeListener listener){
		this.valueChangeListener = listener;
	}
}
