/*
 * The mirror of ImageViewHeightFit: keeps the measured height and sets the width to height divided
 * by the drawable's, or background's, height-to-width ratio. The last ratio, first 1, is used when
 * neither exists.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewWidthFit extends ImageView {

	private float widthRatio = 1;

	public ImageViewWidthFit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Drawable drawable = getDrawable();
		if (drawable == null) {
			drawable = getBackground();
		}
		if (drawable != null) {
			widthRatio = (float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth();
		}
		int h = getMeasuredHeight();
		// A 300 by 150 drawable gives ratio 0.5, so a measured height of 200 becomes width 400.
		int w = (int) (h / widthRatio);
		setMeasuredDimension(w, h);
	}
}
