/*
 * Keeps a TextView's standard behaviour and adds one check: whether its whole current text,
 * measured with its own paint, is wider than the screen width minus the view's left and right
 * padding. The three setter overrides only pass their arguments on to TextView.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.application.App;

/**
 * 单行的textview，可判断文本宽度是否超过屏幕宽度除去内边距后的可显示宽度
 */
public class SingleLineTextView extends TextView {

    /**
     * 得到可显示区域宽度
     */
    private int getAvailableWidth() {
        // Uses the full screen width from App rather than the view's measured width, so the answer
        // does not depend on layout having run. For example, a 1080 px screen with 32 px padding
        // on each side leaves 1016 px.
        return App.app.getScreenWidth() - getPaddingLeft()
                - getPaddingRight();
    }

    /**
     * 文本是否很长，一行无法显示
     *
     * @return 是否很长
     */
    public boolean isTextTooWide() {
        return getPaint().measureText(getText().toString()) > getAvailableWidth();
    }

    public SingleLineTextView(Context context) {
        super(context);
    }

    public SingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
    }

}
