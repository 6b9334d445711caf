package com.pelbevik.evrorel.tools.ui.views.progressbar;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * A drawable implementation of a the material design indeterminate circular progress indicator.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

	private static final int rotationDuration = 2000;
	/**
	 * 2000 × 0.3 = 600ms per grow or shrink phase.
	 */
	private static final int sweepDuration = (int) (rotationDuration * .3f);
	private static final int arcGap = 30;

	/** Interpolator to rotate sweep angle. **/
	private static final Interpolator linearInterpolator = new LinearInterpolator();

	/** Interpolators. **/
	private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();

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
	 * Starts false, so the first phase shrinks the arc from 330 to 30 degrees, unlike
	 * CircularProgress.
	 */
	private boolean forward;

	public CircularProgressDrawable(int color, float strokeWidth) {
		this.strokeWidth = strokeWidth;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(color);

		initAnimators();
	}

	/**
	 * {@link Property} for animating the the global rotation.
	 */
	private Property<CircularProgressDrawable, Float> angleProperty = new Property<CircularProgressDrawable, Float>(Float.class, "angle") {
		@Override
		public Float get(CircularProgressDrawable object) {
			return object.getGlobalAngle();
		}

		@Override
		public void set(CircularProgressDrawable object, Float value) {
			object.setGlobalAngle(value);
		}
	};

	/**
	 * {@link Property} for animating the rotation around the ring.
	 */
	private Property<CircularProgressDrawable, Float> arcProperty = new Property<CircularProgressDrawable, Float>(Float.class, "arc") {

		@Override
		public Float get(CircularProgressDrawable object) {
			return object.getSweepAngle();
		}

		@Override
		public void set(CircularProgressDrawable object, Float value) {
			object.setSweepAngle(value);
		}
	};

	/**
	 * Same scheme as CircularProgress, but the sweep decelerates and there is no colour cycling.
	 */
	private void initAnimators() {
		rotateAnimator = ObjectAnimator.ofFloat(this, angleProperty, 360f);
		rotateAnimator.setInterpolator(linearInterpolator);
		rotateAnimator.setDuration(rotationDuration);
		rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
		rotateAnimator.setRepeatCount(Animation.INFINITE);

		sweepAnimator = ObjectAnimator.ofFloat(this, arcProperty, 360f - arcGap * 2);
		sweepAnimator.setInterpolator(decelerateInterpolator);
		sweepAnimator.setDuration(sweepDuration);
		sweepAnimator.setRepeatMode(ValueAnimator.RESTART);
		sweepAnimator.setRepeatCount(Animation.INFINITE);
		sweepAnimator.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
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
	 * Updates the cycle and color animation values.
	 */
	private void advanceCycle() {
		forward = !forward;

		if (forward) {
			// The base angle steps 60 degrees every second repeat, which lines the next grow phase
			// up with where the shrinking arc ended.
			baseAngle = (baseAngle + arcGap * 2) % 360;
		}
	}

	public void setSweepAngle(float sweepAngle) {
		this.sweepAngle = sweepAngle;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		// Modulate the sweep angle
		float start = globalAngle - baseAngle;
		float sweep = sweepAngle;

		if (forward) {
			// Grow phase: length goes 30 to 330 degrees.
			sweep += arcGap;
		} else {
			// Shrink phase: the tail follows the sweep and the length goes 330 down to 30.
			start += sweep;
			sweep = 360f - sweep - arcGap;
		}

		canvas.drawArc(arcBounds, start, sweep, false, paint);
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);

		// update the arc bounds
		arcBounds.left = bounds.left + strokeWidth / 2f + .5f;
		arcBounds.right = bounds.right - strokeWidth / 2f - .5f;
		arcBounds.top = bounds.top + strokeWidth / 2f + .5f;
		arcBounds.bottom = bounds.bottom - strokeWidth / 2f - .5f;
	}

	@Override
	public void setAlpha(int alpha) {
		// Applied to the paint only and takes effect on the next draw.
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSPARENT;
	}

	@Override
	public void start() {
		// Repeated start calls do nothing while running.
		if (isRunning()) {
			return;
		}

		running = true;
		rotateAnimator.start();
		sweepAnimator.start();
		invalidateSelf();
	}

	@Override
	public void stop() {
		if (!isRunning()) {
			return;
		}

		// The angles keep their current values after cancel.
		running = false;
		rotateAnimator.cancel();
		sweepAnimator.cancel();
		invalidateSelf();
	}

	public float getGlobalAngle() {
		return globalAngle;
	}

	public void setGlobalAngle(float globalAngle) {
		this.globalAngle = globalAngle;
		invalidateSelf();
	}

	public float getSweepAngle() {
		return sweepAngle;
	}
}
