/*
 * Shows a horizontally scrolling row of text tabs, one for each section view inside a
 * NestedScrollView. setupWithScrollView must run first: it builds the tabs, stores the sections
 * and registers this view as the scroll view's listener. A tab click smooth-scrolls to its
 * section. Each scroll change selects the last section whose top is at or above scrollY and then
 * forwards the event to the stored listener. Selecting a tab centres it in the bar and redraws the
 * underline in dispatchDraw.
 */
package com.pelbevik.evrorel.tools.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import java.util.List;

/**
 * 与 NestedScrollView 联动的标签栏：每个标签对应滚动内容中的一段视图，点击标签滚动到该段，
 * 滚动时选中当前所在段的标签。滚动事件会继续转给 setupWithScrollView 传入的监听器。
 */
public class ScrollViewTabIndicator extends HorizontalScrollView implements NestedScrollView.OnScrollChangeListener {

    /**
     * The only child of this HorizontalScrollView. Its WRAP_CONTENT width lets the tabs extend
     * beyond the bar and scroll.
     */
    private final LinearLayout tabLayout;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * dp values converted to pixels; at density 3 the indicator is 6 px high and the tab padding
     * is 48 px.
     */
    private final int indicatorHeight;
    private final int tabPadding;
    private NestedScrollView scrollView;
    private NestedScrollView.OnScrollChangeListener scrollListener;
    private List<View> sectionViews;
    /**
     * -1 means no tab is selected, and dispatchDraw then draws no underline.
     */
    private int selectedIndex = -1;

    public ScrollViewTabIndicator(Context context) {
        this(context, null);
    }

    public ScrollViewTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (16 * density);
        indicatorPaint.setColor(Color.parseColor("#FF5F1E"));
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param listener 本控件收到滚动事件后再转给它（可以是另一个 ScrollViewTabIndicator）
     * @param titles   标签文字，与 views 一一对应
     * @param views    滚动内容中各段的视图
     */
    public void setupWithScrollView(NestedScrollView scrollView, NestedScrollView.OnScrollChangeListener listener,
                                    List<String> titles, List<View> views) {
        this.scrollView = scrollView;
        this.scrollListener = listener;
        this.sectionViews = views;
        // Calling setup again replaces the old tabs.
        tabLayout.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollToSection(index);
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Reset to -1 so that setSelectedIndex(0) is not skipped as unchanged and refreshes the
        // tabs' selected states. With no titles there is no child 0, and the value stays -1.
        selectedIndex = -1;
        setSelectedIndex(0);
        // This replaces any listener already on the scroll view; earlier code reaches scroll
        // events only through the listener argument.
        scrollView.setOnScrollChangeListener(this);
    }

    /**
     * 启用或停用某个标签：停用的标签不可点击并置灰（如对应区块没有数据时）
     */
    public void setTabEnabled(int index, boolean enabled) {
        if (index < 0 || index >= tabLayout.getChildCount()) {
            return;
        }
        View tab = tabLayout.getChildAt(index);
        tab.setEnabled(enabled);
        tab.setClickable(enabled);
        // A disabled tab stays in place at 40% opacity and no longer responds to clicks.
        tab.setAlpha(enabled ? 1f : 0.4f);
    }

    private void scrollToSection(int index) {
        // A tab whose index has no matching section view does nothing.
        if (scrollView != null && sectionViews != null && index < sectionViews.size()) {
            scrollView.smoothScrollTo(0, topInScrollView(sectionViews.get(index)));
            setSelectedIndex(index);
        }
    }

    /** 视图在滚动内容中的纵向位置 */
    private int topInScrollView(View view) {
        // Sums getTop of the view and of each ancestor up to the scroll view. For example, a
        // section at top 120 inside a container at top 40 gives 160. getTop ignores scrolling, so
        // the result is a position within the content.
        int top = 0;
        View current = view;
        while (current != null && current != scrollView) {
            top += current.getTop();
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return top;
    }

    private void setSelectedIndex(int index) {
        if (index == selectedIndex || index >= tabLayout.getChildCount()) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setSelected(i == index);
        }
        View tab = tabLayout.getChildAt(index);
        // Centres the tab in the bar. For example, left 300, width 100 and bar width 400 give 300
        // - 150 = 150. HorizontalScrollView clamps the result to its range.
        smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        // Redraws the underline under the newly selected tab.
        invalidate();
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (sectionViews != null) {
            // The last section whose top has scrolled to or past the top of the view.
            int index = 0;
            // The loop never breaks, so the last match in list order wins. With section tops 0,
            // 500 and 1200 and a scrollY of 700, index 1 is selected.
            for (int i = 0; i < sectionViews.size(); i++) {
                if (topInScrollView(sectionViews.get(i)) <= scrollY) {
                    index = i;
                }
            }
            setSelectedIndex(index);
        }
        if (scrollListener != null) {
            // The listener is called after this view has updated its own selection.
            scrollListener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selectedIndex >= 0 && selectedIndex < tabLayout.getChildCount()) {
            View tab = tabLayout.getChildAt(selectedIndex);
            // Drawn after the children, so it sits on top of them. The underline is inset by
            // tabPadding to span the tab's text area and fills the bottom indicatorHeight pixels.
            canvas.drawRect(tab.getLeft() + tabPadding, getHeight() - indicatorHeight,
                    tab.getRight() - tabPadding, getHeight(), indicatorPaint);
        }
    }
}
