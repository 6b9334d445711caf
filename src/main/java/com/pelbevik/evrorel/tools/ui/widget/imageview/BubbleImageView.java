/*
 * An image view that paints its image clipped to a speech-bubble shape: a rounded rectangle with a
 * small arrow on the left or right side. Any image that is set is turned into a bitmap and wrapped
 * in a clamped bitmap shader. The shader's matrix scales the bitmap to cover the whole view and
 * centers it. onDraw then fills a bubble path, built from the padded bounds, with that shader and
 * skips ImageView's own drawing. The shader is rebuilt on every image change and every size
 * change, so the matrix follows the current view size. The geometry starts from dp defaults that
 * XML attributes may override.
 */
package com.pelbevik.evrorel.tools.ui.widget.imageview;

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

/**
 * 一个气泡的ImageView
 */
public class BubbleImageView extends ImageView {

    /**
     * Any direction other than LEFT_DIRECTION draws the arrow on the right side.
     */
    private static final int LEFT_DIRECTION = 0;
    private static final int RIGHT_DIRECTION = 1;
    private Rect bounds;
    private ColorFilter colorFilter;
    private Bitmap bitmap;
    /**
     * These initializers call getContext, which works because field initializers run after the
     * super constructor has set the context.
     */
    private int radius = dpToPx(10);
    private int arrowTop = dpToPx(40);
    private int arrowWidth = dpToPx(20);
    private int arrowHeight = dpToPx(20);
    /**
     * Moves the arrow tip up from arrowTop by this many pixels; 0 puts the tip level with
     * arrowTop.
     */
    private int arrowInset = 0;
    private int direction = LEFT_DIRECTION;


    private int bitmapHeight;
    private int bitmapWidth;
    private BitmapShader shader;
    private Paint paint;
    private Matrix matrix;

    /**
     * Used only when a drawable that is not a BitmapDrawable has to be rasterized.
     */
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_4444;

    public BubbleImageView(Context context) {
        super(context);
        readAttributes(null);
    }

    /**
     * Attributes are read only when attrs is non-null; the single-argument constructor keeps the
     * dp defaults.
     */
    private void readAttributes(AttributeSet attrs) {
        // read any xml attributes
        if (null != attrs) {
            TypedArray attributes =
                    getContext().obtainStyledAttributes(attrs, R.styleable.BubbleImageView);
            radius = (int) attributes.getDimension(R.styleable.BubbleImageView_corners_radius,
                    radius);
            arrowHeight =
                    (int) attributes.getDimension(R.styleable.BubbleImageView_arrow_height, arrowHeight);
            arrowInset = (int) attributes.getDimension(R.styleable.BubbleImageView_arrow_inset, arrowInset);
            arrowTop = (int) attributes.getDimension(R.styleable.BubbleImageView_arrow_top, arrowTop);
            // When the attribute is absent, arrow width falls back to radius, not to its own dp
            // default.
            arrowWidth =
                    (int) attributes.getDimension(R.styleable.BubbleImageView_arrow_width, radius);
            direction = attributes.getInt(R.styleable.BubbleImageView_arrow_position, direction);
            // The TypedArray goes back to the system after the last read, so no read may follow
            // this call.
            attributes.recycle();
        }
    }

    /**
     * Returns early when there is no bitmap; before the first bitmap arrives, paint is null and
     * onDraw draws nothing.
     */
    private void buildBitmapShader() {
        if (bitmap == null) {
            return;
        }

        // CLAMP extends edge pixels past the bitmap, while the cover scaling keeps the bitmap over
        // the view.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // A fresh paint is built on each call, so a stored color filter is applied again here.
        paint = new Paint();

        if (colorFilter != null) {
            paint.setColorFilter(colorFilter);
        }

        paint.setAntiAlias(true);
        paint.setShader(shader);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        // The matrix uses the current view size, which is 0 by 0 before layout; onSizeChanged
        // rebuilds it once the size is known.
        updateShaderMatrix();
        invalidate();
    }

    /**
     * Builds the right-side bubble: the body stops arrowWidth short of the right edge, and the
     * arrow tip reaches rect.right. With radius 10, arrowWidth 20, arrowTop 40, arrowHeight 20,
     * inset 0 and a rect from 0 to 200, the arrow base runs from y 40 to y 60 at x 180, and the
     * tip spans y 40 to y 43 at x 200.
     */
    public void buildRightBubblePath(RectF rect, Path path) {
        path.moveTo(radius, rect.top);
        path.lineTo(rect.width(), rect.top);
        path.arcTo(new RectF(rect.right - radius * 2 - arrowWidth, rect.top, rect.right - arrowWidth, rect.top
                + radius * 2), 270, 90);
        path.lineTo(rect.right - arrowWidth, arrowTop);
        path.lineTo(rect.right, arrowTop - arrowInset);
        path.lineTo(rect.right, arrowTop - arrowInset + 3);
        path.lineTo(rect.right - arrowWidth, arrowTop + arrowHeight);
        path.lineTo(rect.right - arrowWidth, rect.height() - radius);
        path.arcTo(new RectF(rect.right - radius * 2 - arrowWidth, rect.bottom - radius * 2, rect.right
                - arrowWidth, rect.bottom), 0, 90);
        path.lineTo(rect.left, rect.bottom);
        path.arcTo(new RectF(rect.left, rect.bottom - radius * 2, rect.left + radius * 2, rect.bottom), 90, 90);
        path.lineTo(rect.left, rect.top);
        path.arcTo(new RectF(rect.left, rect.top, rect.left + radius * 2, rect.top + radius * 2), 180, 90);
        path.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final Drawable drawable = getDrawable();

        // Without a drawable or a built paint nothing is drawn, and since super.onDraw is never
        // called, ImageView paints nothing either.
        if (drawable == null || paint == null) {
            return;
        }

        // Padding shrinks the bubble, while updateShaderMatrix scales to the full view size,
        // ignoring padding.
        final RectF rect =
                new RectF(getPaddingLeft(), getPaddingTop(), getRight() - getLeft()
                        - getPaddingRight(), getBottom() - getTop() - getPaddingBottom());
        Path path = new Path();

        if (LEFT_DIRECTION == direction) {
            buildLeftBubblePath(rect, path);
        } else {
            buildRightBubblePath(rect, path);
        }

        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt on resize so the cover scale matches the new size.
        buildBitmapShader();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Stored for later paints, and applied to the current paint when there is one.
        this.colorFilter = cf;
        if (paint != null) {
            paint.setColorFilter(cf);
            invalidate();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // super stores the drawable first, so onDraw's drawable check passes.
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        buildBitmapShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.bitmap = drawableToBitmap(drawable);
        buildBitmapShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // The resource id is resolved by super, then the resulting drawable is read back and
        // rasterized.
        this.bitmap = drawableToBitmap(getDrawable());
        buildBitmapShader();
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        // A BitmapDrawable's own bitmap is used directly, with no new bitmap created.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                // A ColorDrawable reports no intrinsic size, so a 1 by 1 bitmap holds its color
                // and the shader matrix stretches it.
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                // A drawable whose intrinsic size is not positive makes createBitmap throw
                // IllegalArgumentException, which is caught below and returns null.
                bitmap =
                        Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                                BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Computes a cover transform: it scales the bitmap so both sides reach the view's edges, then
     * centers the overflowing axis.
     */
    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        matrix = new Matrix();
        matrix.set(null);

        bounds = new Rect(0, 0, getRight() - getLeft(), getBottom() - getTop());

        // A cross-multiplied aspect comparison, true when the bitmap is relatively wider. For a
        // 400 by 200 bitmap in a 100 by 100 view, 40000 is greater than 20000, so scale is 100/200
        // = 0.5. The scaled width is 200, and dx is (100 - 200) * 0.5 = -50.
        if (bitmapWidth * bounds.height() > bounds.width() * bitmapHeight) {
            scale = (float) bounds.height() / (float) bitmapHeight;
            dx = (bounds.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = (float) bounds.width() / (float) bitmapWidth;
            dy = (bounds.height() - bitmapHeight * scale) * 0.5f;
        }

        matrix.setScale(scale, scale);
        // Offsets become whole pixels by adding 0.5 and casting, which rounds positive values to
        // the nearest pixel; the example's -50 becomes -49.
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        shader.setLocalMatrix(matrix);
    }

    /**
     * Builds the left-side bubble: the body starts arrowWidth in from rect.left, and the arrow tip
     * touches rect.left. The tip runs 3 pixels upward from arrowTop minus arrowInset, where the
     * right side runs 3 pixels downward.
     */
    public void buildLeftBubblePath(RectF rect, Path path) {
        path.moveTo(radius + arrowWidth, rect.top);
        path.lineTo(rect.width(), rect.top);
        path.arcTo(new RectF(rect.right - radius * 2, rect.top, rect.right, rect.top + radius * 2),
                270, 90);
        path.lineTo(rect.right, rect.top);
        path.arcTo(new RectF(rect.right - radius * 2, rect.bottom - radius * 2, rect.right, rect.bottom), 0, 90);
        path.lineTo(rect.left + arrowWidth, rect.bottom);
        path.arcTo(new RectF(arrowWidth + rect.left, rect.bottom - radius * 2, rect.left + arrowWidth
                + radius * 2, rect.bottom), 90, 90);
        path.lineTo(rect.left + arrowWidth, arrowTop + arrowHeight);
        path.lineTo(rect.left, arrowTop - arrowInset);
        path.lineTo(rect.left, arrowTop - arrowInset - 3);
        path.lineTo(rect.left + arrowWidth, arrowTop);
        path.lineTo(rect.left + arrowWidth, rect.top);
        path.arcTo(new RectF(arrowWidth + rect.left, rect.top, rect.left + arrowWidth + radius * 2,
                rect.top + radius * 2), 180, 90);
        path.close();
    }

    /**
     * Converts using the display density; for example, 10 dp at density 2 gives 20 px, and the int
     * cast truncates any fraction.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext()
                .getResources()
                .getDisplayMetrics());
    }
}
