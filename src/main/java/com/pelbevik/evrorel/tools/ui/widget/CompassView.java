/*
 * Draws the image's drawable rotated by the angle given to setAngle, in degrees around the view
 * centre. setAngle invalidates, so the next draw uses the new angle.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 指南针
 * 
 */
public class CompassView extends ImageView {
	private float angle = 0;
	private Drawable dial = null;

	public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
	}

	public CompassView(Context context) {
		super(context);
	}

	public CompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CompassView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The drawable is fetched and sized to the view only on the first draw, so its bounds keep
		// that first size.
		if (dial == null) {
			dial = this.getDrawable();
			dial.setBounds(0, 0, this.getWidth(), this.getHeight());
		}
		canvas.save();
		canvas.rotate(angle, this.getWidth() / 2, this.getHeight() / 2);
		dial.draw(canvas);
		canvas.restore();
	}
}
