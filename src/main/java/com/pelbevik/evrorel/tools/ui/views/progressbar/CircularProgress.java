package com.pelbevik.evrorel.tools.ui.views.progressbar;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.pelbevik.evrorel.tools.R;

/**
 * View that displays a material design style indeterminate circular progress indicator.
 */
public class CircularProgress extends View {
	/** Interpolators. **/
	private static final Interpolator linearInterpolator = new LinearInterpolator();
	/**
	 * Used for the sweep, so the arc speeds up and slows down within each cycle.
	 */
	private static final Interpolator accelerateInterpolator = new AccelerateDecelerateInterpolator();

	private static final int rotationDuration = 2000;
	/**
	 * 2000 × 0.45 = 900ms per grow or shrink phase, against 2000ms per full turn.
	 */
	private static final int sweepDuration = (int) (rotationDuration * .45f);
	/**
	 * Degrees. The sweep animates 0 to 300 (360 − 2 × 30), so the drawn arc never falls below 30
	 * or exceeds 330 degrees.
	 */
	private static final int arcGap = 30;
	
	/**
	 * Used when the attribute is absent, e.g. 3dp at density 2 gives 6px.
	 */
	private static final int defaultStrokeDp = 3;

	/** The current angle for the full ring. **/
	private float globalAngle;

	/** The current angle of the ring for the sweep animation. **/
	private float sweepAngle;

	private final RectF arcBounds = new RectF();

	/** {@link Paint} used to draw the progress ring. **/
	private Paint paint;

	private float strokeWidth;

	/** Property for animating the ring's global angle. **/
	private ObjectAnimator rotateAnimator;

	/** Property for animating the ring's sweep angle. **/
	private ObjectAnimator sweepAnimator;

	/** Flag indicating if the spinner is currently running. **/
	private boolean running;

	/** The base angle for the sweep accounting for the next ring sector. **/
	private float baseAngle;

	/**
	 * Starts true, so the first phase grows the arc from 30 to 330 degrees.
	 */
	private boolean forward = true;

	/** These keep track of our color interpolation between two blendColors. **/
	private int[] colors;
	private int colorIndex, nextColorIndex;

	public CircularProgress(Context context) {
		this(context, null);
	}

	public CircularProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircularProgress(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		final float density = context.getResources().getDisplayMetrics().density;

		// Read the stroke width
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgress, defStyleAttr, 0);
		// Reads the first attribute of the styleable, falling back to the dp default converted to
		// pixels.
		strokeWidth = a.getDimension(0, density * defaultStrokeDp);
		a.recycle();

		// The colours cycle in this order, and both indices wrap modulo the length.
		colors = new int[4];
		colors[0] = context.getResources().getColor(R.color.red);
		colors[1] = context.getResources().getColor(R.color.btn_yellow_nor);
		colors[2] = context.getResources().getColor(R.color.green);
		colors[3] = context.getResources().getColor(R.color.blue);

		colorIndex = 0;
		// Always kept one ahead of colorIndex, modulo the colour count.
		nextColorIndex = colorIndex + 1;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(colors[colorIndex]);

		initAnimators();
	}

	/**
	 * {@link Property} for animating the the global rotation.
	 */
	private Property<CircularProgress, Float> angleProperty = new Property<CircularProgress, Float>(Float.class, "angle") {
		@Override
		public Float get(CircularProgress object) {
			return object.getCurrentGlobalAngle();
		}

		@Override
		public void set(CircularProgress object, Float value) {
			object.setCurrentGlobalAngle(value);
		}
	};

	/**
	 * {@link Property} for animating the rotation around the ring.
	 */
	private Property<CircularProgress, Float> arcProperty = new Property<CircularProgress, Float>(Float.class, "arc") {
		@Override
		public Float get(CircularProgress object) {
			return object.getCurrentSweepAngle();
		}

		@Override
		public void set(CircularProgress object, Float value) {
			object.setCurrentSweepAngle(value);
		}
	};

	private void initAnimators() {
		// With only an end value, the start is read through the property getter, so the rotation
		// runs 0 to 360.
		rotateAnimator = ObjectAnimator.ofFloat(this, angleProperty, 360f);
		rotateAnimator.setInterpolator(linearInterpolator);
		rotateAnimator.setDuration(rotationDuration);
		rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
		rotateAnimator.setRepeatCount(Animation.INFINITE);

		sweepAnimator = ObjectAnimator.ofFloat(this, arcProperty, 360f - arcGap * 2);
		sweepAnimator.setInterpolator(accelerateInterpolator);
		sweepAnimator.setDuration(sweepDuration);
		sweepAnimator.setRepeatMode(ValueAnimator.RESTART);
		sweepAnimator.setRepeatCount(Animation.INFINITE);
		sweepAnimator.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				// Fires every 900ms and alternates the grow and shrink phases.
				advanceCycle();
			}

			@Override
			public void onAnimationEnd(Animator animation) {
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
	}

	/**
	 * Starts or continues the progress indicator animation if not already running.
	 */
	private void startAnimation() {
		// Attach and visibility changes can both call this, and the guard keeps running animators
		// from restarting.
		if (isRunning()) {
			return;
		}

		running = true;
		rotateAnimator.start();
		sweepAnimator.start();
		invalidate();
	}

	/**
	 * Stops hides the progress indicator animation.
	 */
	private void stopAnimation() {
		if (!isRunning()) {
			return;
		}

		running = false;
		rotateAnimator.cancel();
		sweepAnimator.cancel();
		invalidate();
	}

	/**
	 * Updates the cycle and color animation values.
	 */
	private void advanceCycle() {
		forward = !forward;

		// Colour and base angle advance only when a new grow phase begins, i.e. every second
		// repeat (1800ms). The base steps by 60 degrees, e.g. 300 becomes 0.
		if (forward) {
			colorIndex = ++colorIndex % colors.length;
			nextColorIndex = ++nextColorIndex % colors.length;
			baseAngle = (baseAngle + arcGap * 2) % 360;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		// Modulate the sweep angle
		float start = globalAngle - baseAngle;
		float sweep = sweepAngle;

		if (forward) {
			// Blend ratio is sweep / 300: 0 when the grow phase starts and 1 when the arc is
			// longest, e.g. sweep 150 gives 0.5.
			paint.setColor(blendColor(colors[colorIndex], colors[nextColorIndex], sweep / (360f - arcGap * 2)));
			sweep += arcGap;
		} else {
			// Shrink phase: the tail moves forward and the length goes 330 down to 30. At each
			// phase change the ends match, e.g. the shrink end (start + 300, length 30) equals the
			// next grow start after baseAngle gains 60.
			start += sweep;
			sweep = 360f - sweep - arcGap;
		}

		canvas.drawArc(arcBounds, start, sweep, false, paint);
	}

	/**
	 * @return Flag indicating if the spinner is currently running.
	 */
	private boolean isRunning() {
		return running;
	}

	public float getCurrentGlobalAngle() {
		return globalAngle;
	}

	/**
	 * @param globalAngle The global angle of the ring.
	 */
	public void setCurrentGlobalAngle(float globalAngle) {
		this.globalAngle = globalAngle;
		invalidate();
	}

	/**
	 * @return The current angle for the ring sweep animation.
	 */
	public float getCurrentSweepAngle() {
		return sweepAngle;
	}

	/**
	 * @param sweepAngle The sweep angle of the ring.
	 */
	public void setCurrentSweepAngle(float sweepAngle) {
		this.sweepAngle = sweepAngle;
		invalidate();
	}

	@Override
	protected void onAttachedToWindow() {
		// Animation runs only while attached, and stopping on detach cancels the infinite
		// animators.
		startAnimation();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAnimation();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// update the arc bounds
		arcBounds.left = strokeWidth / 2f + .5f;
		arcBounds.right = w - strokeWidth / 2f - .5f;
		arcBounds.top = strokeWidth / 2f + .5f;
		arcBounds.bottom = h - strokeWidth / 2f - .5f;
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);

		// The value is for changedView, which may be an ancestor. Any value other than VISIBLE
		// stops the animation.
		if (visibility == CircularProgress.VISIBLE) {
			startAnimation();
		} else {
			stopAnimation();
		}
	}

	/**
	 * Blend between two blendColors according to the specified ratio.
	 * 
	 * @param lower One color.
	 * @param higher Another color.
	 * @param ratio A rationale determining how to blend.
	 * @return A blended color.
	 */
	private static int blendColor(int lower, int higher, float ratio) {
		// ratio is expected in 0..1. The result is always opaque and channels are truncated.
		float inverseRatio = 1f - ratio;

		float r = (Color.red(higher) * ratio) + (Color.red(lower) * inverseRatio);
		float g = (Color.green(higher) * ratio) + (Color.green(lower) * inverseRatio);
		float b = (Color.blue(higher) * ratio) + (Color.blue(lower) * inverseRatio);

		return Color.argb(255, (int) r, (int) g, (int) b);
	}
}
