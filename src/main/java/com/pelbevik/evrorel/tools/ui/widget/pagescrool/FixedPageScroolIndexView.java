/*
 * Draws a centred row of count dots, 3 dp in radius and spaced three radii apart. The dot at
 * position is filled with focusDotColor and the others with otherDotColor, and each can get a
 * translucent black outline. State arrives through onScreenChanged and the colour and border
 * setters, each of which invalidates so the next onDraw uses it. A position outside 0..count-1
 * leaves every dot in the other colour.
 */
package com.pelbevik.evrorel.tools.ui.widget.pagescrool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 翻页的圆点指示：一页一个点，当前页的点用 focusDotColor，其余用 otherDotColor，
 * drawBorder 时每个点再描一圈边。只有一页或没有页时不画。
 */
public class FixedPageScroolIndexView extends View {

    private static final int BORDER_COLOR = 0x33000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotSpace;
    private int count;
    private int position;
    private int focusDotColor = 0xFF009A44;
    private int otherDotColor = 0xFFD8D8D8;
    private boolean drawBorder = true;

    public FixedPageScroolIndexView(Context context) {
        this(context, null);
    }

    public FixedPageScroolIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        // Centre spacing of three radii leaves a gap of one radius between neighbouring dots.
        dotSpace = dotRadius * 3;
    }

    /** 页数或当前页变了 */
    public void onScreenChanged(int count, int position) {
        this.count = count;
        this.position = position;
        invalidate();
    }

    public int getFocusDotColor() {
        return focusDotColor;
    }

    public void setFocusDotColor(int color) {
        focusDotColor = color;
        invalidate();
    }

    public int getOtherDotColor() {
        return otherDotColor;
    }

    public void setOtherDotColor(int color) {
        otherDotColor = color;
        invalidate();
    }

    public boolean isDrawBorder() {
        return drawBorder;
    }

    public void setDrawBorder(boolean drawBorder) {
        this.drawBorder = drawBorder;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 1) {
            return;
        }
        // Span from the first centre to the last, halved to centre the row. E.g. at 9 px radius
        // the spacing is 27; four dots span 81, so in a 200 px wide view the centres fall at 59.5,
        // 86.5, 113.5 and 140.5.
        float totalWidth = (count - 1) * dotSpace;
        float startX = getWidth() / 2f - totalWidth / 2f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float x = startX + i * dotSpace;
            // Style and colour are reset for every dot, because the border pass leaves the paint
            // in stroke mode and border colour.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == position ? focusDotColor : otherDotColor);
            canvas.drawCircle(x, centerY, dotRadius, paint);
            if (drawBorder) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(BORDER_COLOR);
                canvas.drawCircle(x, centerY, dotRadius, paint);
            }
        }
    }
}
