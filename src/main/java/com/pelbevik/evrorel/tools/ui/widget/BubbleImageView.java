/*
 * An ImageView that draws its image clipped to a speech-bubble path: a rounded rectangle with a
 * triangular arrow on the left or right. Each image setter turns the image into a bitmap, then
 * updateShader wraps it in a BitmapShader paint. updateMatrix scales the bitmap to cover the
 * view's full size, centered. onDraw builds the bubble path and fills it with that paint, so the
 * image only shows inside the bubble. Attributes set the corner radius, arrow size, arrow position
 * and arrow side.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.pelbevik.evrorel.tools.R;

public class BubbleImageView extends ImageView {
	/**
	 * Used only when a non-bitmap drawable has to be rendered into a new bitmap.
	 */
	private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_4444;
	private static final int ARROW_LEFT = 0;
	private static final int ARROW_RIGHT = 1;

	private BitmapShader shader;

	private Paint paint;

	private Bitmap bitmap;

	private Matrix matrix;

	private Rect bounds;

	private int bitmapHeight;

	private int bitmapWidth;

	/**
	 * Defaults are given in dp and converted to pixels. Field initializers run after the
	 * superclass constructor, so getContext is already available here.
	 */
	private int cornerRadius = dpToPx(10);
	private int arrowOffset = dpToPx(40);
	private int arrowWidth = dpToPx(20);
	private int arrowHeight = dpToPx(20);
	/**
	 * Moves the arrow tip up from the top of the arrow's base.
	 */
	private int arrowInset = 0;
	/**
	 * 0 puts the arrow on the left, and any other value puts it on the right.
	 */
	private int arrowSide = 0;

	private ColorFilter colorFilter;

	public BubbleImageView(Context context) {
		super(context);
		readAttributes(null);
	}

	public BubbleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public BubbleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	private void readAttributes(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BubbleImageView);
			// Attributes are read by position in the BubbleImageView styleable. getDimension
			// already returns pixels.
			cornerRadius = (int) a.getDimension(4, cornerRadius);
			arrowHeight = (int) a.getDimension(2, arrowHeight);
			arrowInset = (int) a.getDimension(3, arrowInset);
			arrowOffset = (int) a.getDimension(0, arrowOffset);
			arrowWidth = (int) a.getDimension(1, arrowWidth);
			arrowSide = a.getInt(5, arrowSide);
			a.recycle();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// paint is null when there is no bitmap, and then nothing is drawn, not even the normal
		// ImageView content.
		if (getDrawable() == null || paint == null) {
			return;
		}

		// The content area inside the padding, in view-local coordinates.
		RectF rect = new RectF(getPaddingLeft(), getPaddingTop(), getRight() - getLeft() - getPaddingRight(), getBottom() - getTop()
				- getPaddingBottom());
		Path path = new Path();

		if (arrowSide == ARROW_LEFT) {
			buildLeftBubble(rect, path);
		} else {
			buildRightBubble(rect, path);
		}

		canvas.drawPath(path, paint);
	}

	/**
	 * Traces the outline clockwise from the top left. The body's right edge sits arrowWidth in
	 * from rect.right, and the arrow fills that strip.
	 */
	public void buildRightBubble(RectF rect, Path path) {
		// topleft circle
		path.moveTo(cornerRadius, rect.top);

		path.lineTo(rect.width(), rect.top);

		// topright circle
		path.arcTo(
				new RectF(rect.right - cornerRadius * 2 - arrowWidth, rect.top, rect.right - arrowWidth, rect.top + cornerRadius * 2),
				270, 90);

		// arrow
		path.lineTo(rect.right - arrowWidth, arrowOffset);
		// With default sizes at density 1, the arrow's base runs from y 40 to 60 and its tip is at
		// (right, 40).
		path.lineTo(rect.right, arrowOffset - arrowInset);

		// inset
		path.lineTo(rect.right, arrowOffset - arrowInset + 3);

		path.lineTo(rect.right - arrowWidth, arrowOffset + arrowHeight);
		path.lineTo(rect.right - arrowWidth, rect.height() - cornerRadius);

		// bottomright circle
		path.arcTo(
				new RectF(rect.right - cornerRadius * 2 - arrowWidth, rect.bottom - cornerRadius * 2, rect.right - arrowWidth, rect.bottom),
				0, 90);

		// bottomleft circle
		path.lineTo(rect.left, rect.bottom);
		path.arcTo(new RectF(rect.left, rect.bottom - cornerRadius * 2, rect.left + cornerRadius * 2, rect.bottom), 90, 90);

		// topleft circle
		path.lineTo(rect.left, rect.top);
		path.arcTo(new RectF(rect.left, rect.top, rect.left + cornerRadius * 2, rect.top + cornerRadius * 2), 180, 90);

		path.close();
	}

	/**
	 * The mirror of buildRightBubble: the body starts arrowWidth in from rect.left, and the arrow
	 * is drawn on the way up the left edge.
	 */
	public void buildLeftBubble(RectF rect, Path path) {
		// topleft circle
		path.moveTo(cornerRadius + arrowWidth, rect.top);

		path.lineTo(rect.width(), rect.top);

		// topright circle
		path.arcTo(new RectF(rect.right - cornerRadius * 2, rect.top, rect.right, rect.top + cornerRadius * 2), 270, 90);

		path.lineTo(rect.right, rect.top);
		path.arcTo(
				new RectF(rect.right - cornerRadius * 2, rect.bottom - cornerRadius * 2, rect.right, rect.bottom),
				0, 90);

		// bottomleft circle
		path.lineTo(rect.left + arrowWidth, rect.bottom);
		path.arcTo(new RectF(rect.left + arrowWidth, rect.bottom - cornerRadius * 2, rect.left + cornerRadius * 2 + arrowWidth, rect.bottom),
				90, 90);

		// arrow
		path.lineTo(rect.left + arrowWidth, arrowOffset + arrowHeight);
		path.lineTo(rect.left, arrowOffset - arrowInset);

		// inset
		path.lineTo(rect.left, arrowOffset - arrowInset - 3);

		path.lineTo(rect.left + arrowWidth, arrowOffset);
		path.lineTo(rect.left + arrowWidth, rect.top);

		// topleft circle
		path.arcTo(
				new RectF(rect.left + arrowWidth, rect.top, rect.left + cornerRadius * 2 + arrowWidth, rect.top + cornerRadius * 2), 180,
				90);

		path.close();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Rebuilds the shader because the scale depends on the view's size, and a matrix built
		// before layout had zero size.
		updateShader();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		this.bitmap = bm;
		updateShader();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		this.bitmap = toBitmap(drawable);
		updateShader();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		this.bitmap = toBitmap(getDrawable());
		updateShader();
	}

	/**
	 * A BitmapDrawable gives its own bitmap. A ColorDrawable is painted into a 1 by 1 bitmap. Any
	 * other drawable is rendered at its intrinsic size, at least 1 px per side since drawables
	 * with no size report -1. Running out of memory returns null, which leaves nothing drawn.
	 */
	private Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		} else if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}

		try {
			Bitmap bitmap;

			if (drawable instanceof ColorDrawable) {
				bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
			} else {
				bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), BITMAP_CONFIG);
			}

			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			return bitmap;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * A null bitmap clears paint, which turns onDraw off.
	 */
	private void updateShader() {
		if (bitmap == null) {
			paint = null;
			return;
		}
		// Create bitmap shader
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		// Init paint
		paint = new Paint();
		// Applies any filter stored by setColorFilter to the new paint.
		if (colorFilter != null) {
			paint.setColorFilter(colorFilter);
		}
		paint.setAntiAlias(true);
		paint.setShader(shader);

		// Bitmap size
		bitmapHeight = bitmap.getHeight();
		bitmapWidth = bitmap.getWidth();

		// Build matrix
		updateMatrix();
		invalidate();
	}

	/**
	 * Does not call the superclass or rebuild the paint, so the filter takes effect at the next
	 * updateShader.
	 */
	@Override
	public void setColorFilter(ColorFilter cf) {
		colorFilter = cf;
	}

	/**
	 * Scales the bitmap by the larger factor so it covers the view, then centers it. A 400 by 200
	 * bitmap in a 100 by 100 view gives scale 0.5, dx -50 and dy 0.
	 */
	private void updateMatrix() {
		float scale;
		float dx = 0;
		float dy = 0;

		matrix = new Matrix();
		// Resets the new matrix to identity.
		matrix.set(null);

		bounds = new Rect(0, 0, getRight() - getLeft(), getBottom() - getTop());

		if (bitmapWidth * bounds.height() > bounds.width() * bitmapHeight) {
			scale = (float) bounds.height() / (float) bitmapHeight;
			dx = (bounds.width() - bitmapWidth * scale) * 0.5f;
		} else {
			scale = (float) bounds.width() / (float) bitmapWidth;
			dy = (bounds.height() - bitmapHeight * scale) * 0.5f;
		}

		matrix.setScale(scale, scale);
		// Adding 0.5 and casting rounds positive offsets but truncates toward zero for negative
		// ones: -50 becomes -49.
		matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
		shader.setLocalMatrix(matrix);
	}

	private int dpToPx(int dp) {
		// The cast truncates: at density 2.625, 10 dp gives 26.25 and then 26 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
	}

}
