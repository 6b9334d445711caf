/*
 * Draws a vertical dotted line by tiling the dot_line bitmap down the middle of the view.
 * onSizeChanged stores the size that draw uses, and onMeasure takes the bitmap's width when the
 * parent leaves the width open.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelbevik.evrorel.tools.R;

/**
 * 竖直的虚线
 * 
 */
public class DotlineVerticalView extends View {

	private Bitmap dotBitmap;
	private Paint paint;
	private int viewWidth;
	private int viewHeight;

	public DotlineVerticalView(Context context) {
		super(context);
		initDrawing(context);
	}

	public DotlineVerticalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawing(context);
	}

	private void initDrawing(Context context) {
		paint = new Paint();
		dotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dot_line);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Tiles start at the top and step by the bitmap's height while below the view height. For
		// a height of 50 and a bitmap 10 high, tiles are drawn at 0, 10, 20, 30 and 40.
		int left = viewWidth / 2 - dotBitmap.getWidth() / 2;
		// Drawing after super.draw puts the dots above the background.
		for (int i = 0; i < viewHeight; i += dotBitmap.getHeight()) {
			canvas.drawBitmap(dotBitmap, left, i, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		if (widthMode == View.MeasureSpec.UNSPECIFIED) {
			setMeasuredDimension(dotBitmap.getWidth(), View.MeasureSpec.getSize(heightMeasureSpec));
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
	}
}
