/*
 * Rotates through a list of GoodsReport names one at a time in a TextSwitcher, driven by a
 * main-looper Handler that re-posts itself every textStillTime ms while the view is attached to a
 * window. Each tick advances currentIndex, writes the chosen report's name and colour into the
 * hidden child, and calls showNext so the in/out animations run. The two child TextViews come from
 * makeView, and this view is only installed as their factory inside setAnimTime, so that call must
 * come before the first tick that has data. setTextStyle should come before setAnimTime, because
 * size and padding are only read when the children are built. A tap on the text reports the
 * current list position to the OnItemClickListener.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.pelbevik.android.entity.input.equipment.GoodsReport;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告轮播
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * Passed to TextView.setTextSize(float), which treats it as sp; padding is applied in pixels
     * to all four sides.
     */
    private float textSize = 16;
    private int padding = 5;
    @ColorInt
    private int normalTextColor = Color.BLACK;
    @ColorInt
    private int highlightTextColor = Color.BLACK;

    /**
     * -1 means nothing has been shown yet, so the first tick moves it to 0. It keeps growing and
     * is reduced modulo the list size only when read.
     */
    private int currentIndex = -1;
    private List<GoodsReport> goodsReports = new ArrayList<>();
    /**
     * Milliseconds each item stays on screen, read at every reschedule, so a change takes effect
     * from the next switch.
     */
    private long textStillTime = 3000;

    private OnItemClickListener onItemClickListener;

    private void stopSwitching() {
        handler.removeMessages(MSG_SWITCH);
    }

    private void startSwitching() {
        handler.sendEmptyMessage(MSG_SWITCH);
    }

    private static final int MSG_SWITCH = 0;
    /**
     * Bound to the main looper so the view updates in handleMessage run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == MSG_SWITCH) {
                // Clearing pending switches before posting the next one keeps at most one in the
                // queue, even if startSwitching ran again after a reattach, so the rotation never
                // speeds up.
                handler.removeMessages(MSG_SWITCH);
                // With an empty list nothing changes, but the handler keeps polling, so data
                // passed to setData later appears within one textStillTime.
                if (goodsReports.size() > 0) {
                    currentIndex++;
                    // Example: with 3 reports and currentIndex at 4, this picks report 1.
                    GoodsReport goodsReport = goodsReports.get(currentIndex % goodsReports.size());
                    TextView textView = (TextView) getNextView();
                    textView.setText(goodsReport.name);
                    // Importance 0 uses the normal colour; any other value uses the highlight
                    // colour.
                    if (goodsReport.importance == 0) {
                        textView.setTextColor(normalTextColor);
                    } else {
                        textView.setTextColor(highlightTextColor);
                    }
                    showNext();
                }
                // Reposting on every tick, even with no data, keeps the loop alive until
                // stopSwitching removes the message.
                handler.sendEmptyMessageDelayed(MSG_SWITCH, textStillTime);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sends the first switch immediately, so the first item appears as soon as the view is
        // attached.
        startSwitching();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopSwitching();
    }

    /**
     * Size and padding only take effect in makeView. The colours are also applied on every tick,
     * so colour changes show from the next switch.
     */
    public void setTextStyle(float textSize, int padding, @ColorInt int normalTextColor, @ColorInt int highlightTextColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.normalTextColor = normalTextColor;
        this.highlightTextColor = highlightTextColor;
    }

    public void setAnimTime(long animDuration) {
        setFactory(this);
        // The same number serves as a distance in pixels and a duration in ms. For example, 500
        // slides the new text in from 500 px below over 500 ms and slides the old text 500 px
        // upward.
        TranslateAnimation mInAnim = new TranslateAnimation(0, 0, animDuration, 0);
        mInAnim.setDuration(animDuration);
        mInAnim.setInterpolator(new AccelerateInterpolator());
        TranslateAnimation mOutAnim = new TranslateAnimation(0, 0, 0, -animDuration);
        mOutAnim.setDuration(animDuration);
        mOutAnim.setInterpolator(new AccelerateInterpolator());
        setInAnimation(mInAnim);
        setOutAnimation(mOutAnim);
    }

    /**
     * Called by setFactory once for each of the switcher's two children, and never again after
     * that.
     */
    @Override
    public View makeView() {
        DefaultTextView tv = new DefaultTextView(context);
        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv.setMaxLines(1);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextColor(normalTextColor);
        tv.setTextSize(textSize);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setClickable(true);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips clicks before the first tick (index -1) or when there is no data.
                // Otherwise it reduces the index the same way the tick does, giving the position
                // in the list.
                if (onItemClickListener != null && goodsReports.size() > 0 && currentIndex != -1) {
                    onItemClickListener.onItemClick(currentIndex % goodsReports.size());
                }
            }
        });
        return tv;
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public VerticalTextview(Context context) {
        this(context, null);
        this.context = context;
    }

    private Context context;

    /**
     * Keeps the caller's list itself rather than a copy, and resets the index so the next tick
     * shows item 0. The timer is not restarted, so the new data shows at the next scheduled
     * switch.
     */
    public void setData(List<GoodsReport> goodsReports) {
        this.goodsReports = goodsReports;
        currentIndex = -1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setTextStillTime(long textStillTime) {
        this.textStillTime = textStillTime;
    }

    /**
     * The position is an index into the list last passed to setData.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
