package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.pelbevik.evrorel.tools.R;

/**
 * Circular progress view. While spinning, a bar barLength degrees long travels around the circle.
 * Otherwise an arc sweeps progress degrees clockwise from the top. Text lines are drawn centred.
 */
public class ProgressWheel extends View{
	//Sizes (with defaults)
	private int viewHeight = 0;
	private int viewWidth = 0;
	private int circleCenter = 100;
	private int circleRadius = 80;
	private int barLength = 60;
	private int barWidth = 20;
	private int rimWidth = 20;
	private int textSize = 20;
	private float outerRimWidth = 0;
	private int paddingTop = 5;
	private int paddingBottom = 5;
	private int paddingLeft = 5;
	private int paddingRight = 5;

	//Colors (with defaults)
	private int barColor = 0xAA000000;
	private int outerRimColor = 0xAA000000;
	private int circleColor = 0x00000000;
	private int rimColor = 0xAADDDDDD;
	private int textColor = 0xFF000000;

	//Paints
	private Paint barPaint = new Paint();
	private Paint circlePaint = new Paint();
	private Paint rimPaint = new Paint();
	private Paint textPaint = new Paint();
	private Paint outerRimPaint = new Paint();

	//Rectangles
	private RectF barBounds = new RectF();
	private RectF circleBounds = new RectF();
	private RectF outerRimBounds = new RectF();
	private RectF innerRimBounds = new RectF();

	//Animation
	private int spinSpeed = 2;
	//The number of milliseconds to wait inbetween each draw
	private int delayMillis = 0;
	/**
	 * Each message redraws the view. While spinning it advances by spinSpeed and reposts itself
	 * after delayMillis. The loop ends when spinning is cleared or stopSpinning removes the
	 * pending message. With speed 2, progress runs 358, 360, then 0.
	 */
	private Handler spinHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			//Handle spinning message
			invalidate();
			if(spinning){
				progress += spinSpeed;
				if (progress > 360) {
					progress = 0;
				}
				spinHandler.sendEmptyMessageDelayed(0, delayMillis);
			}
		}
	};

	//Other
	public int progress = 0;
	boolean spinning = false;
	private String text = "";
	private String[] splitText = {};
	private boolean drawRim = true;

	public ProgressWheel(Context context, AttributeSet attrs){
		super(context, attrs);
		parseAttributes(context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel));
	}

	/**
	 * set the properties according to attributes
	 * 
	 * @param a
	 */
	private void parseAttributes(TypedArray a){
		// The numeric arguments are indexes into R.styleable.ProgressWheel, so they follow the
		// order in which its attributes are declared.
		barWidth = (int) a.getDimension(2, barWidth);
		rimWidth = (int) a.getDimension(9, rimWidth);
		spinSpeed = (int) a.getDimension(10, spinSpeed);
		delayMillis = a.getInteger(6, delayMillis);
		// A negative delay is clamped to 0, which reposts each spin step with no wait.
		if (delayMillis < 0) {
			delayMillis = 0;
		}
		barColor = a.getColor(0, barColor);

		barLength = (int) a.getDimension(1, barLength);
		textSize = (int) a.getDimension(13, textSize);
		textColor = a.getColor(12, textColor);

		//Try for a text string
		if(a.hasValue(11)){
			// Read only when present, because setText splits the string and needs it to be
			// non-null.
			setText(a.getString(11));
		}

		//Extract the rest
		rimColor = a.getColor(8, rimColor);
		circleColor = a.getColor(3, circleColor);
		outerRimColor = a.getColor(4, outerRimColor);        
		outerRimWidth = a.getDimension(5, outerRimWidth);

		//Recycle
		a.recycle();
	}

	/**
	 * Set the properties of the paints we're using to
	 * draw the progress wheel
	 */
	private void initPaints() {
		// Paints copy the colour and width fields only here, and this runs only from
		// onSizeChanged. Setters called after layout show up only after the next size change.
		barPaint.setColor(barColor);
		barPaint.setAntiAlias(true);
		barPaint.setStyle(Style.STROKE);
		barPaint.setStrokeWidth(barWidth);

		rimPaint.setColor(rimColor);
		rimPaint.setAntiAlias(true);
		rimPaint.setStyle(Style.STROKE);
		rimPaint.setStrokeWidth(rimWidth);

		circlePaint.setColor(circleColor);
		circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Style.FILL);

		textPaint.setColor(textColor);
		textPaint.setStyle(Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);

		outerRimPaint.setColor(outerRimColor);
		outerRimPaint.setAntiAlias(true);
		outerRimPaint.setStyle(Style.STROKE);
		outerRimPaint.setStrokeWidth(outerRimWidth);
	}

	/**
	 * set the bounds of the component
	 */
	private void calculateBounds() {
		// Centres a square in the view. For example, a 200x100 view gives maxDiameter 100 and
		// diffX 100, so 50 is added to the left and right padding. The right and bottom edges use
		// the layout params' width and height, which must therefore be explicit pixel sizes.
		int maxDiameter = Math.min(viewWidth, viewHeight);
		int diffX = viewWidth - maxDiameter;
		int diffY = viewHeight - maxDiameter;
		paddingTop = super.getPaddingTop() + (diffY/2);
		paddingBottom = super.getPaddingBottom() + (diffY/2);
		paddingLeft = super.getPaddingLeft() + (diffX/2);
		paddingRight = super.getPaddingRight() + (diffX/2);

		barBounds = new RectF(
				paddingLeft, 
				paddingTop, 
				getLayoutParams().width - paddingRight, 
				getLayoutParams().height - paddingBottom
		);
		circleBounds = new RectF(
				paddingLeft + barWidth, 
				paddingTop + barWidth, 
				getLayoutParams().width - paddingRight - barWidth, 
				getLayoutParams().height - paddingBottom - barWidth
		);
		// Both rim rectangles are offset from circleBounds by half the rim width plus half the
		// outer-rim width. With rimWidth 20 and outerRimWidth 4, that is 12 px inward and 12 px
		// outward.
		innerRimBounds = new RectF(
				circleBounds.left + (rimWidth / 2.0f) + (outerRimWidth / 2.0f), 
				circleBounds.top + (rimWidth / 2.0f) + (outerRimWidth / 2.0f), 
				circleBounds.right - (rimWidth / 2.0f) - (outerRimWidth / 2.0f), 
				circleBounds.bottom - (rimWidth / 2.0f) - (outerRimWidth / 2.0f)
		);
		outerRimBounds = new RectF(
				circleBounds.left - (rimWidth / 2.0f) - (outerRimWidth / 2.0f), 
				circleBounds.top - (rimWidth / 2.0f) - (outerRimWidth / 2.0f), 
				circleBounds.right + (rimWidth / 2.0f) + (outerRimWidth / 2.0f), 
				circleBounds.bottom + (rimWidth / 2.0f) + (outerRimWidth / 2.0f)
		);

		// Example: width 200, paddingRight 5, barWidth 20 gives circleCenter (200-5-20)/2 = 87 and
		// circleRadius 87-20+1 = 68.
		circleCenter = (getLayoutParams().width - paddingRight - barWidth)/2;
		circleRadius = circleCenter - barWidth + 1;
	}

	/**
	 * 获取圆形滚动条颜色
	 * @return
	 */
	public int getBarColor(){
		return this.barColor;
	}
	
	/**
	 * 获取圆形滚动条长度
	 * @return
	 */
	public int getBarLength(){
		return this.barLength;
	}

	/**
	 * 获取圆形滚动条宽度
	 * @return
	 */
	public int getBarWidth(){
		return this.barWidth;
	}

	/**
	 * 获取圆形滚动条内部背景颜色
	 * @return
	 */
	public int getCircleColor(){
		return this.circleColor;
	}

	/**
	 * 获取圆形滚动条内部背景半径
	 * @return
	 */
	public int getCircleRadius(){
		return this.circleRadius;
	}

	/**
	 * 获取圆形滚动条滚动延迟
	 * @return
	 */
	public int getDelayMillis(){
		return this.delayMillis;
	}

	/**
	 * 获取下间距
	 * @return
	 */
	@Override
	public int getPaddingBottom(){
		return this.paddingBottom;
	}

	/**
	 * 获取左间距
	 * @return
	 */
	@Override
	public int getPaddingLeft(){
		return this.paddingLeft;
	}

	/**
	 * 获取右间距
	 * @return
	 */
	@Override
	public int getPaddingRight(){
		return this.paddingRight;
	}

	/**
	 * 获取上间距
	 * @return
	 */
	@Override
	public int getPaddingTop(){
		return this.paddingTop;
	}

	/**
	 * Get the progress of the spinning wheel
	 * 
	 * @return a number between 0 and 360
	 */
	public int getProgress(){
		return progress;
	}

	/**
	 * Get the color of the wheel's contour
	 * 
	 * @return
	 */
	public int getRimColor(){
		return rimColor;
	}

	/**
	 * Get the shader of the wheel's contour
	 * 
	 * @return
	 */
	public Shader getRimShader(){
		return rimPaint.getShader();
	}

	/**
	 * Get the width of the wheel's contour
	 * 
	 * @return
	 */
	public int getRimWidth(){
		return this.rimWidth;
	}

	/**
	 * The number of degrees per step that the wheel is progressing
	 * 
	 * @return
	 */
	public int getSpinSpeed(){
		return this.spinSpeed;
	}

	/**
	 * Get the progress text's color
	 * 
	 * @return
	 */
	public int getTextColor(){
		return textColor;
	}

	/**
	 * Get the size of the progress text
	 * 
	 * @return
	 */
	public int getTextSize(){
		return textSize;
	}

	/**
	 * Increment the progress by 1 (of 360)
	 */
	public void incrementProgress(){
		// Leaves spinning mode, so the message posted here causes only a single redraw. Progress
		// wraps to 0 once it passes 360.
		spinning = false;
		progress++;
		if (progress > 360) {
			progress = 0;
		}
		spinHandler.sendEmptyMessage(0);
	}

	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);

		if(drawRim){
			canvas.drawArc(circleBounds, 360, 360, false, rimPaint);
			canvas.drawArc(outerRimBounds, 360, 360, false, outerRimPaint);
			canvas.drawArc(innerRimBounds, 360, 360, false, outerRimPaint);
		}
		if(spinning){
			// Canvas angles start at 3 o'clock, so subtracting 90 puts progress 0 at 12 o'clock.
			canvas.drawArc(circleBounds, progress - 90, barLength, false, barPaint);
		}else{
			// Sweeps progress degrees from the top. A sweep of 360 or more draws the whole circle.
			canvas.drawArc(circleBounds, -90, progress, false, barPaint);
		}

		canvas.drawCircle(circleBounds.width()/2 + barWidth + paddingLeft, 
				circleBounds.height()/2 + barWidth + paddingTop, 
				circleRadius, circlePaint);

		// h moves the baseline so the glyph box is vertically centred. For example, ascent -30 and
		// descent 8 give a half height of 19 and h = 11.
		float textHeight = (textPaint.descent() - textPaint.ascent()) / 2;
		float h = textHeight  - textPaint.descent();
		for (String item : splitText) {
			float textWidth = textPaint.measureText(item) / 2;
			canvas.drawText(item, getWidth()/2 - textWidth, getHeight()/2 + h, textPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
		this.viewWidth = w;
		this.viewHeight = h;

		calculateBounds();
		initPaints();

		invalidate();
	}

	@Override
	protected void onAttachedToWindow(){
		super.onAttachedToWindow();
		if(spinning){
			spinHandler.removeMessages(0);
			spinHandler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onDetachedFromWindow(){
		spinHandler.removeMessages(0);
		super.onDetachedFromWindow();
	}

	/**
	 * Resets the count and shows "0%" but leaves the spinning state unchanged.
	 */
	public void resetCount() {
		progress = 0;
		setText("0%");
		invalidate();
	}

	/**
	 * 设置圆形滚动条颜色
	 * @param color
	 */
	public void setBarColor(int color){
		barColor = color;
	}
	
	/**
	 * 设置圆形滚动条长度
	 * @param length
	 */
	public void setBarLength(int length){
		barLength = length;
	}

	/**
	 * 设置圆形滚动条宽度
	 * @param width
	 */
	public void setBarWidth(int width){
		barWidth = width;
	}

	/**
	 * 设置圆形滚动条内部背景颜色
	 * @param color
	 */
	public void setCircleColor(int color){
		circleColor = color;
	}

	/**
	 * 设置圆形滚动条内部背景半径
	 * @param radius
	 */
	public void setCircleRadius(int radius){
		circleRadius = radius;
	}

	/**
	 * 设置圆形滚动条滚动延迟
	 * @param delayMillis
	 */
	public void setDelayMillis(int delayMillis){
		this.delayMillis = delayMillis;
	}

	/**
	 * 设置是否画圈
	 * @param drawRim
	 */
	public void setDrawRim(boolean drawRim){
		this.drawRim =  drawRim;
	}

	/**
	 * 设置填充
	 * @param padding
	 */
	public void setPaddingBottom(int padding){
		this.paddingBottom = padding;
	}

	/**
	 * 设置填充
	 * @param padding
	 */
	public void setPaddingLeft(int padding){
		this.paddingLeft = padding;
	}

	/**
	 * 设置填充间距
	 * @param padding
	 */
	public void setPaddingRight(int padding){
		this.paddingRight = padding;
	}

	/**
	 * 设置填充间距
	 * @param padding
	 */
	public void setPaddingTop(int padding){
		this.paddingTop = padding;
	}

	/**
	 * Set the progress to a specific value
	 * 
	 * @param i
	 */
	public void setProgress(int i){
		spinning = false;
		progress = i;
		spinHandler.sendEmptyMessage(0);
	}

	/**
	 * Set the color of the wheel's contour
	 * 
	 * @param rimColor
	 */
	public void setRimColor(int rimColor){
		this.rimColor = rimColor;
	}

	/**
	 * Sets the shader of the wheel's contour
	 * 
	 * @param shader
	 */
	public void setRimShader(Shader shader){
		this.rimPaint.setShader(shader);
	}

	/**
	 * Set the width of the wheel's contour
	 * 
	 * @param rimWidth
	 */
	public void setRimWidth(int rimWidth){
		this.rimWidth = rimWidth;
	}

	/**
	 * Sets the numbers of degrees per step that the wheel is progressing
	 * 
	 * @param spinSpeed
	 */
	public void setSpinSpeed(int spinSpeed){
		this.spinSpeed = spinSpeed;
	}

	/**
	 * Sets the wheel's progress text
	 * 
	 * @param text
	 */
	public void setText(String text){
		this.text =  text;
		// Each line of the text is drawn separately. Null text is not accepted.
		this.splitText = this.text.split("\n");
	}

	/**
	 * Set the progress text's color
	 * 
	 * @param textColor
	 */
	public void setTextColor(int textColor){
		this.textColor = textColor;
	}

	/**
	 * Set the size of the progress text
	 * 
	 * @param textSize
	 */
	public void setTextSize(int textSize){
		this.textSize = textSize;
	}

	/**
	 * Start the progress wheel spinning
	 */
	public void spin(){
		// Each call posts a message that keeps reposting itself, so start only once until
		// stopSpinning is called.
		spinning = true;
		spinHandler.sendEmptyMessage(0);
	}

	/**
	 * Stop the progress wheel spinning
	 */
	public void stopSpinning(){
		spinning = false;
		progress = 0;
		// Removing the pending message ends the loop. No redraw is requested here, so the last
		// frame stays until something invalidates the view.
		spinHandler.removeMessages(0);
	}

}
