/*
 * A SketchImageView stretches the whole image to its bounds with FIT_XY. Over it, a red stroked
 * frame marks the region that updateVisibleRect last reported, with image coordinates scaled to
 * view pixels on each axis separately. When a single-click listener is set, the view takes every
 * touch and reports an up event that stayed within the touch slop of its down event. Without a
 * listener, touches go to the superclass.
 */
package com.pelbevik.evrorel.tools.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.zoom.BlockDisplayer;

/**
 * 大图的缩略导航图：显示整张图，并用方框标出大图当前可见的部分；单击时告知点击位置
 */
public class LargeImageMappingView extends SketchImageView {

    public interface OnSingleClickListener {
        /** 坐标相对本视图 */
        boolean onSingleClick(float relativeX, float relativeY);
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect visibleRect = new Rect();
    private final Point imageSize = new Point();
    private final Rect drawRect = new Rect();
    private OnSingleClickListener onSingleClickListener;
    private float downX;
    private float downY;

    public LargeImageMappingView(Context context) {
        super(context);
        init();
    }

    public LargeImageMappingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setScaleType(ScaleType.FIT_XY);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFF0000);
        // 2 dp turned into pixels: on a density of 3.0 the frame stroke is 6 px.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnSingleClickListener(OnSingleClickListener listener) {
        this.onSingleClickListener = listener;
    }

    /** 大图的显示发生变化 */
    public void onDisplayerChanged(BlockDisplayer blockDisplayer) {
        invalidate();
    }

    /** 大图的尺寸与其中可见的区域 */
    public void updateVisibleRect(Point imageSize, Rect visibleRect) {
        // Values are copied into the view's own objects, so later changes to the caller's Point or
        // Rect move nothing until the next call.
        this.imageSize.set(imageSize.x, imageSize.y);
        this.visibleRect.set(visibleRect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until a positive image size and a non-empty region arrive, only the image is drawn,
        // which also keeps the scales below from dividing by zero.
        if (imageSize.x <= 0 || imageSize.y <= 0 || visibleRect.isEmpty()) {
            return;
        }
        // Separate x and y scales match FIT_XY stretching: a 200×100 view over a 4000×2000 image
        // gives 0.05 each, so region (1000,500,3000,1500) maps to (50,25,150,75).
        float scaleX = getWidth() / (float) imageSize.x;
        float scaleY = getHeight() / (float) imageSize.y;
        drawRect.set((int) (visibleRect.left * scaleX), (int) (visibleRect.top * scaleY),
                (int) (visibleRect.right * scaleX), (int) (visibleRect.bottom * scaleY));
        canvas.drawRect(drawRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onSingleClickListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Consuming the down event is what lets this view receive the matching up.
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Both axes must move less than the slop; a larger movement ends with no click,
                // though the event is still consumed.
                if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                    return onSingleClickListener.onSingleClick(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }
}
