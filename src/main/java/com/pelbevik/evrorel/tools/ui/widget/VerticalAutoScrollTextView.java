/*
 * Turns a list of strings into single-line TextViews inside a ViewFlipper and flips through them
 * every FLIP_INTERVAL_MS, the new line sliding up from below while the old one leaves through the
 * top. setTextList stops flipping and rebuilds the children, so each reported index is a position
 * in the latest list.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 竖向轮播的文字：一次显示一条，每隔几秒向上滚到下一条；点当前一条回调它的序号。
 */
public class VerticalAutoScrollTextView extends ViewFlipper {

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    private static final int FLIP_INTERVAL_MS = 3000;
    private static final int ANIM_DURATION_MS = 500;

    /**
     * May be null; taps on a line are then ignored.
     */
    private OnItemClickListener onItemClickListener;

    public VerticalAutoScrollTextView(Context context) {
        this(context, null);
    }

    public VerticalAutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL_MS);
        // Offsets are fractions of the view's own height: 1 to 0 brings the next line up from one
        // height below, and 0 to -1 moves the old line up and out.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION_MS);
        return animation;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** 换一批文字，从第一条开始轮播；只有一条时不滚动 */
    public void setTextList(List<String> texts) {
        // Flipping stops before the rebuild, and it restarts only for two or more lines, so an
        // empty or one-line list stays still.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < texts.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setText(texts.get(i));
            textView.setSingleLine(true);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // Final copy, so each click lambda reports its own position.
            final int index = i;
            textView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(index);
                }
            });
            addView(textView);
        }
        if (texts.size() > 1) {
            startFlipping();
        }
    }
}
