/*
 * Shrinks the text until the whole string fits on one line in the width left between the compound
 * paddings, never going below 8sp. mMaxTextSize holds the size from the layout or the last
 * setTextSize call, and each fitting pass starts again from that size. A pass runs on every text
 * change, on every setTextSize call and when the width changes. Trial sizes are measured on the
 * private mPaint, so the view's own paint changes only when the final size is applied.
 */
package com.pelbevik.evrorel.tools.ui.widget.autofittextview;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 文字自动缩小以放进控件宽度的 TextView：从布局给定的字号开始，宽度不够时逐步缩小，最小 8sp。
 */
public class AutofitTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE_SP = 8f;

    private float mMaxTextSize;   //布局给定的字号（px）
    private final float mMinTextSize;   //最小字号（px）
    private final TextPaint mPaint = new TextPaint();

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaxTextSize = getTextSize();
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        mMaxTextSize = getTextSize();
        refitText(getWidth());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText(w);
        }
    }

    private void refitText(int viewWidth) {
        // Skips the pass before layout, when the width is 0. It also skips calls that come while
        // the superclass constructor sets the text, because mMaxTextSize is still 0 until the
        // constructor body stores it.
        if (viewWidth <= 0 || mMaxTextSize <= 0) {
            return;
        }
        int available = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0) {
            return;
        }
        // The text is measured as a single unwrapped line, so a multi-line layout is still shrunk
        // to fit its full length on one line.
        String text = getText().toString();
        // Copies the view's paint so measurements use the same typeface and other settings,
        // without changing the paint that draws.
        mPaint.set(getPaint());
        float size = mMaxTextSize;
        mPaint.setTextSize(size);
        // Steps down 1px at a time. For example, 40px text measuring 300px in 250px of room
        // shrinks to about 33px, since the width scales roughly with size (40 × 250 / 300). It
        // stops earlier at 16px when 8sp is 16px, at density 2.
        while (size > mMinTextSize && mPaint.measureText(text) > available) {
            // The clamp lands exactly on a minimum that is not a whole pixel. For example, with a
            // 16.5px minimum, a step from 17px gives 16.5px, not 16px.
            size = Math.max(mMinTextSize, size - 1f);
            mPaint.setTextSize(size);
        }
        // Leaves the size alone when it already matches, so text changes that don't need a new
        // size don't trigger another resize.
        if (size != getTextSize()) {
            // Calls the superclass method so this class's override is bypassed. The override would
            // store the shrunk size as the new maximum and run the pass again.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
