/*
 * Draws text labels lined up over the thumbs of a separate seek bar. Each TextFollow gives a
 * string, a colour and a fraction, and the static thumbCenterX turns that fraction into the x of a
 * thumb's centre. setTextMargins, or setMargins, which forwards to it, supplies the bar's side
 * margin and thumb width; setTextFollows replaces the labels. Both requests redraw.
 * SeekbarTextWithBgFollowView reuses thumbCenterX.
 */
package com.pelbevik.evrorel.tools.ui.widget.doubleseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟着进度条滑块走的文字：每段文字画在进度条上 position（0 到 1）对应的滑块位置上方。
 * 进度条两端的边距和滑块宽度由 setTextMargins 给出，文字中心与滑块中心对齐。
 */
public class SeekbarTextFollowView extends View {

    public static class TextFollow {
        public String text;
        public int color;
        public float position;

        public TextFollow(String text, int color, float position) {
            this.text = text;
            this.color = color;
            this.position = position;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<TextFollow> textFollows = new ArrayList<>();
    private int margin;
    private int thumbWidth;

    public SeekbarTextFollowView(Context context) {
        this(context, null);
    }

    public SeekbarTextFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Centre alignment makes the x passed to drawText the middle of the text, which is what
        // lines it up with the thumb centre.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /** 进度条左右的边距和滑块宽度 */
    public void setTextMargins(int margin, int thumbWidth) {
        this.margin = margin;
        this.thumbWidth = thumbWidth;
        invalidate();
    }

    public void setMargins(int margin, int thumbWidth) {
        setTextMargins(margin, thumbWidth);
    }

    public void setTextFollows(List<TextFollow> textFollows) {
        // A null list becomes empty, so onDraw can loop without a check. A non-null list is kept
        // by reference, so later changes to it show on the next redraw.
        this.textFollows = textFollows == null ? new ArrayList<>() : textFollows;
        invalidate();
    }

    /** position 处滑块中心的横坐标 */
    static float thumbCenterX(View view, int margin, int thumbWidth, float position) {
        // The thumb centre travels from margin + thumbWidth/2 to width − margin − thumbWidth/2.
        // For example, width 400, margin 20 and thumb 40 give a 320px track, so position 0.5 lands
        // at 20 + 20 + 160 = 200.
        float track = view.getWidth() - margin * 2 - thumbWidth;
        return margin + thumbWidth / 2f + track * position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ascent is negative, so subtracting the mean of descent and ascent lowers the baseline
        // until the glyphs are centred on the view's middle.
        float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        for (TextFollow follow : textFollows) {
            // Null or empty texts are skipped entirely, and their colour is never applied.
            if (follow.text == null || follow.text.isEmpty()) {
                continue;
            }
            paint.setColor(follow.color);
            canvas.drawText(follow.text, thumbCenterX(this, margin, thumbWidth, follow.position), baseline, paint);
        }
    }
}
