// Stand-in for ClipImageView (com.githang.clipimage): an image the user drags and pinch-zooms
// under a fixed frame of a given aspect ratio; clip() returns the part inside the frame.
package com.githang.clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class ClipImageView extends ImageView {
    /** Told whether a newly set image is taller than it is wide, when that changes. */
    public interface OnOrientationListener {
        void onOrientationChanged(boolean isVertical);
    }

    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private int aspectX = 1, aspectY = 1;
    private float lastX, lastY;
    private Boolean vertical;
    private OnOrientationListener listener;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    public void setListener(OnOrientationListener listener) {
        this.listener = listener;
    }

    /** The frame's width to height ratio, e.g. (16, 9). */
    public void setAspect(int x, int y) {
        aspectX = x;
        aspectY = y;
        layoutFrame();
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            boolean isVertical = drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth();
            fitImage();
            if (vertical == null || vertical != isVertical) {
                vertical = isVertical;
                if (listener != null) listener.onOrientationChanged(isVertical);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutFrame();
        fitImage();
    }

    /** The largest frame of the aspect ratio that fits inside the padding, centred. */
    private void layoutFrame() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return;
        float fw = w, fh = w * aspectY / aspectX;
        if (fh > h) {
            fh = h;
            fw = h * aspectX / aspectY;
        }
        float left = getPaddingLeft() + (w - fw) / 2, top = getPaddingTop() + (h - fh) / 2;
        frame.set(left, top, left + fw, top + fh);
    }

    /** Scales the image to just cover the frame, centred on it. */
    private void fitImage() {
        Drawable d = getDrawable();
        if (d == null || frame.isEmpty() || d.getIntrinsicWidth() <= 0) return;
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        float scale = Math.max(frame.width() / dw, frame.height() / dh);
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - dw * scale / 2, frame.centerY() - dh * scale / 2);
        setImageMatrix(matrix);
    }

    /** Keeps the image at least as large as the frame and covering it. */
    private void keepFrameCovered() {
        Drawable d = getDrawable();
        if (d == null) return;
        RectF img = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(img);
        if (img.width() < frame.width() || img.height() < frame.height()) {
            float s = Math.max(frame.width() / img.width(), frame.height() / img.height());
            matrix.postScale(s, s, frame.centerX(), frame.centerY());
            img.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(img);
        }
        float dx = 0, dy = 0;
        if (img.left > frame.left) dx = frame.left - img.left;
        else if (img.right < frame.right) dx = frame.right - img.right;
        if (img.top > frame.top) dy = frame.top - img.top;
        else if (img.bottom < frame.bottom) dy = frame.bottom - img.bottom;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFrameCovered();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) return;
        Path mask = new Path();
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRect(frame, Path.Direction.CCW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRect(frame, framePaint);
    }

    /** The part of the image inside the frame, or null when there is no bitmap image. */
    public Bitmap clip() {
        Drawable d = getDrawable();
        if (!(d instanceof BitmapDrawable) || frame.isEmpty()) return null;
        Bitmap source = ((BitmapDrawable) d).getBitmap();
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) return null;
        RectF src = new RectF(frame);
        inverse.mapRect(src);
        float sx = source.getWidth() / (float) d.getIntrinsicWidth();
        float sy = source.getHeight() / (float) d.getIntrinsicHeight();
        int left = Math.max(0, Math.round(src.left * sx));
        int top = Math.max(0, Math.round(src.top * sy));
        int right = Math.min(source.getWidth(), Math.round(src.right * sx));
        int bottom = Math.min(source.getHeight(), Math.round(src.bottom * sy));
        if (right <= left || bottom <= top) return null;
        return Bitmap.createBitmap(source, left, top, right - left, bottom - top);
    }
}
