/*
 * Frame layout that rounds any of its four corners by erasing the corner pixels after its children
 * have drawn. Radii come from XML attributes in the constructor, where each corner falls back to
 * the shared radius, or from setAngleRadius at runtime. dispatchDraw opens an offscreen layer and
 * lets the children draw into it. Each corner helper then fills the area between the square corner
 * and a quarter circle with a DST_OUT paint, and restoring the layer composites the trimmed
 * result. A corner whose radius is zero or less stays square.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelbevik.evrorel.tools.R;

public class RoundAngleFrameLayout extends FrameLayout {
    /**
     * The paint only supplies opaque source alpha for DST_OUT. Its colour never shows, because
     * DST_OUT keeps the destination only where the source is transparent.
     */
    private Paint paint;

    /**
     * Gives all four corners the same radius, replacing any per-corner values read from XML.
     */
    public void setAngleRadius(float radius) {
        this.topLeftRadius = radius;
        this.topRightRadius = radius;
        this.bottomLeftRadius = radius;
        this.bottomRightRadius = radius;
        requestLayout();
    }

    /**
     * Corner radii in pixels. They stay 0 when the view is built without attributes, so no corner
     * is cut.
     */
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private final PorterDuffXfermode xfermode = new PorterDuffXfermode(
            PorterDuff.Mode.DST_OUT);

    public RoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleFrameLayout);
            // styleable indices: 0 radius, 1 bottom-left, 2 bottom-right, 3 top-left, 4 top-right
            float radius = typedArray.getDimension(0, 0);
            // Each corner falls back to the shared radius. For example, a radius of 8dp with only
            // a top-left value of 0 gives three rounded corners and a square top-left.
            topLeftRadius = typedArray.getDimension(3, radius);
            topRightRadius = typedArray.getDimension(4, radius);
            bottomLeftRadius = typedArray.getDimension(1, radius);
            bottomRightRadius = typedArray.getDimension(2, radius);
            typedArray.recycle();
        }
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.white));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(xfermode);
    }

    private void drawTopLeft(Canvas canvas) {
        if (topLeftRadius > 0) {
            Path path = new Path();
            // For r = 10 the path runs from (0,10) to (0,0) to (10,0). The arc then starts at the
            // top of the 20x20 oval at -90 degrees and sweeps back to its left point at 180
            // degrees, enclosing the square corner minus the quarter circle.
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            RectF oval = new RectF(0, 0, 2 * topLeftRadius, 2 * topLeftRadius);
            path.arcTo(oval, -90, -90);
            path.close();
            paint.setXfermode(xfermode);
            canvas.drawPath(path, paint);
        }
    }

    private void drawTopRight(Canvas canvas) {
        if (topRightRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            // Mirrors the top-left case on the right edge: the oval hugs the right edge, and the
            // arc goes from its right point at 0 degrees back to its top point at (width - r, 0).
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            RectF oval = new RectF(width - 2 * topRightRadius, 0, width, 2 * topRightRadius);
            path.arcTo(oval, 0, -90);
            path.close();
            paint.setXfermode(xfermode);
            canvas.drawPath(path, paint);
        }
    }

    private void drawBottomLeft(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            // The oval sits against the bottom-left corner, and the arc sweeps from its bottom
            // point at 90 degrees to its left point at 180 degrees, back to the path's start.
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            RectF oval = new RectF(0, height - 2 * bottomLeftRadius, 2 * bottomLeftRadius, height);
            path.arcTo(oval, 90, 90);
            path.close();
            paint.setXfermode(xfermode);
            canvas.drawPath(path, paint);
        }
    }

    private void drawBottomRight(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            // The arc starts at the oval's right point (width, height - r), which the path has
            // just reached, and sweeps 90 degrees down to its bottom point, closing the corner
            // region.
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            RectF oval = new RectF(width - 2 * bottomRightRadius, height - 2 * bottomRightRadius, width, height);
            path.arcTo(oval, 0, 90);
            path.close();
            paint.setXfermode(xfermode);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The offscreen layer confines DST_OUT to the children's pixels. Drawn straight onto the
        // view's canvas, the erase would also clear what was already drawn beneath the view.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()),
                null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // Corners are erased only after super.dispatchDraw, so they cut into the children's pixels
        // instead of being painted over by them.
        drawTopLeft(canvas);
        drawTopRight(canvas);
        drawBottomLeft(canvas);
        drawBottomRight(canvas);
        // Pops the layer and blends it, with its cleared corners, onto the underlying canvas.
        canvas.restore();
    }
}
