/*
 * An image view that keeps a list of Drawable stickers and lets the user drag them around.
 * addSticker places a new sticker in the middle and selects it. A touch-down picks the topmost
 * sticker under the finger, and move events shift it by the finger's travel. onDraw paints every
 * sticker and then a white frame around the selected one. drawStickers paints only the stickers,
 * so a caller can render them onto another canvas without the frame.
 */
package com.pelbevik.evrorel.tools.ui.views.watermark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸覆盖层：盖在图片上方，显示添加的贴纸。按住贴纸可拖动，选中的贴纸带边框；
 * 保存时用 drawStickers 把贴纸（不含边框）画到图片上。
 */
public class MyImageViewDrawableOverlay extends AppCompatImageView {

    /** 一个贴纸：图片和它在覆盖层中的左上角位置 */
    private static class Sticker {
        final Drawable drawable;
        float left;
        float top;

        Sticker(Drawable drawable, float left, float top) {
            this.drawable = drawable;
            this.left = left;
            this.top = top;
        }

        /**
         * Stickers are never scaled: the box is the drawable's intrinsic size at the float
         * position truncated to whole pixels.
         */
        Rect bounds() {
            return new Rect((int) left, (int) top, (int) left + drawable.getIntrinsicWidth(), (int) top + drawable.getIntrinsicHeight());
        }
    }

    /**
     * List order is paint order, so the last added sticker is drawn on top; hit testing walks the
     * list backwards for the same reason.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The sticker that gets the frame and follows drags; null when none is chosen.
     */
    private Sticker selected;
    /**
     * The previous touch point, so each move adds only the distance travelled since the last event
     * rather than since touch-down.
     */
    private float lastX;
    private float lastY;

    public MyImageViewDrawableOverlay(Context context) {
        this(context, null);
    }

    public MyImageViewDrawableOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyImageViewDrawableOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        // The frame stroke is 2dp converted to pixels for the current screen density.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * 在覆盖层中央添加一个贴纸，并选中它
     */
    public void addSticker(Drawable drawable) {
        // Centred with the view's current size. For a 400x300 view and a 100x50 drawable, left is
        // 150 and top is 125. Before layout the size is 0, so the sticker is centred on the
        // top-left corner instead.
        Sticker sticker = new Sticker(drawable,
                (getWidth() - drawable.getIntrinsicWidth()) / 2f,
                (getHeight() - drawable.getIntrinsicHeight()) / 2f);
        stickers.add(sticker);
        selected = sticker;
        invalidate();
    }

    /**
     * 取消选中，去掉贴纸边框
     */
    public void clearSelection() {
        selected = null;
        invalidate();
    }

    /**
     * 按添加顺序把所有贴纸画到 canvas 上（不画选中边框）
     */
    public void drawStickers(Canvas canvas) {
        for (Sticker sticker : stickers) {
            // Drags change only the float position, so the drawable's bounds are reset from it
            // before every draw.
            sticker.drawable.setBounds(sticker.bounds());
            sticker.drawable.draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStickers(canvas);
        if (selected != null) {
            canvas.drawRect(selected.bounds(), framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The topmost sticker under the finger is picked; a touch on no sticker clears the
                // selection.
                selected = null;
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).bounds().contains((int) event.getX(), (int) event.getY())) {
                        selected = stickers.get(i);
                        break;
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                // Returning false when no sticker was hit means the view receives none of the
                // gesture's later events.
                return selected != null;
            case MotionEvent.ACTION_MOVE:
                if (selected != null) {
                    // For example, a finger moving from (100, 80) to (110, 70) shifts the sticker
                    // 10 px right and 10 px up.
                    selected.left += event.getX() - lastX;
                    selected.top += event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                // Move events are consumed even with nothing selected.
                return true;
            default:
                // Up, cancel and other actions get ImageView's default handling.
                return super.onTouchEvent(event);
        }
    }
}
