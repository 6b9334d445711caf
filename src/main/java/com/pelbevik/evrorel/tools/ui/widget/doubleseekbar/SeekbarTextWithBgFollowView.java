/*
 * Draws labels over a seek bar's thumbs, each on a rounded rectangle filled with BG_COLOR, in the
 * text colour from its TextFollow. setTextSizeAndThumbWidth supplies the text size and thumb
 * width; until then the thumb width is 0 and the paint keeps its default size. The horizontal
 * position comes from SeekbarTextFollowView.thumbCenterX, with the left padding as the margin.
 * Each label draws background first, then text, centred on the thumb and on the view's vertical
 * middle.
 */
package com.pelbevik.evrorel.tools.ui.widget.doubleseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟着进度条滑块走、带圆角底色的文字：每段文字画在 ratio（0 到 1）对应的滑块位置上方。
 */
public class SeekbarTextWithBgFollowView extends View {

    private static final int BG_COLOR = 0xFF009A44;

    public static class TextFollow {
        public String text;
        public int color;
        public float ratio;

        public TextFollow(String text, int color, float ratio) {
            this.text = text;
            this.color = color;
            this.ratio = ratio;
        }
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bgRect = new RectF();
    private List<TextFollow> textFollows = new ArrayList<>();
    private int thumbWidth;

    public SeekbarTextWithBgFollowView(Context context) {
        this(context, null);
    }

    public SeekbarTextWithBgFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        bgPaint.setColor(BG_COLOR);
    }

    /**
     * The text size is in pixels and goes to the paint unchanged.
     */
    public void setTextSizeAndThumbWidth(int textSize, int thumbWidth) {
        textPaint.setTextSize(textSize);
        this.thumbWidth = thumbWidth;
        invalidate();
    }

    public void setTextFollows(List<TextFollow> textFollows) {
        // A null list becomes empty. A non-null list is kept by reference.
        this.textFollows = textFollows == null ? new ArrayList<>() : textFollows;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = textPaint.descent() - textPaint.ascent();
        // A quarter of the text height, used both as the space around the text and as the corner
        // radius. For example, 32px text gives 8px.
        float padding = textHeight / 4f;
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        for (TextFollow follow : textFollows) {
            if (follow.text == null || follow.text.isEmpty()) {
                continue;
            }
            // thumbCenterX applies this margin on both sides of the track.
            float x = SeekbarTextFollowView.thumbCenterX(this, getPaddingLeft(), thumbWidth, follow.ratio);
            float halfWidth = textPaint.measureText(follow.text) / 2f + padding;
            // Example: text 60px wide and 32px tall gives a box 76px wide and 48px tall, centred
            // on the thumb and the view's middle.
            bgRect.set(x - halfWidth, getHeight() / 2f - textHeight / 2f - padding,
                    x + halfWidth, getHeight() / 2f + textHeight / 2f + padding);
            // The background is drawn before the text so the text stays on top.
            canvas.drawRoundRect(bgRect, padding, padding, bgPaint);
            textPaint.setColor(follow.color);
            canvas.drawText(follow.text, x, baseline, textPaint);
        }
    }
}
