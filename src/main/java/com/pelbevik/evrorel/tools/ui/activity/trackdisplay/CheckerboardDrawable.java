/*
 * Paints a two-shade checkerboard into an offscreen bitmap the size of the bounds, then draws that
 * bitmap over the bounds each time. onBoundsChange works out the row and column counts and
 * rebuilds the bitmap, so the pattern is only regenerated when the bounds change. Setting alpha or
 * a color filter throws.
 */
package com.pelbevik.evrorel.tools.ui.activity.trackdisplay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CheckerboardDrawable extends Drawable {

	private int column;	//列
	private int line;	//行

	private Bitmap texture;

	// 每个格子的边长
	private int squareSize;

	private Paint paintLight;
	private Paint paintDark;

	private Paint paintTexture;

	/**
	 * size is the square's edge in pixels and is later used as an integer divisor, so it must not
	 * be zero.
	 */
	public CheckerboardDrawable(int size) {
		paintTexture = new Paint();
		paintLight = new Paint();

		squareSize = size;

		paintLight.setColor(0xFFFFFFFF);

		paintDark = new Paint();
		paintDark.setColor(0xFFCBCBCB);
	}

	private void buildPattern() {
		if (getBounds().width() <= 0 || getBounds().height() <= 0) {
			return;
		}

		texture = Bitmap.createBitmap(getBounds().width(), getBounds().height(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(texture);

		Rect r = new Rect();
		boolean light = true;
		// Both loops run up to and including the count, so a partly covered last row or column is
		// still painted and the canvas clips it. For example, width 100 and size 30 give column 3,
		// so each row has four squares and the last one spans 90 to 120.
		for (int i = 0; i <= line; i++) {
			boolean first = light;
			for (int j = 0; j <= column; j++) {
				r.top = i * squareSize;
				r.left = j * squareSize;
				r.bottom = r.top + squareSize;
				r.right = r.left + squareSize;
				c.drawRect(r, light ? paintLight : paintDark);
				light = !light;
			}
			// Each row starts with the opposite shade of the previous row's first square, so
			// columns alternate whatever the row length is.
			light = !first;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// The bitmap only exists once the bounds have a positive width and height.
		if (texture == null) {
			return;
		}
		canvas.drawBitmap(texture, null, getBounds(), paintTexture);
	}


	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		int h = bounds.height();

		column = 	(int) Math.ceil(bounds.width() / squareSize);
		line = 	(int) Math.ceil(h / squareSize);

		buildPattern();
	}



	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

	@Override
	public void setAlpha(int alpha) {
		throw new UnsupportedOperationException("Alpha is not supported by this drawwable.");
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		throw new UnsupportedOperationException("ColorFilter is not supported by this drawwable.");
	}
}
