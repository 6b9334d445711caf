/*
 * Renders a three-tab day/week/month selector whose only visual selection state is which of three
 * indicator views under the labels is visible. A tap on a label goes through onClick, which moves
 * the indicator and notifies the registered OnTabClickListener. changeTabAndUpdateView does the
 * same switch by position and lets the caller suppress the callback. The listener is optional on
 * every path, and setTabs can replace the label texts.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

import java.util.List;

public class TitleDayWeekMonthView extends LinearLayout implements View.OnClickListener {

    /**
     * Tappable labels, each registered with this view as its click listener.
     */
    private TextView dayTab, weekTab, monthTab;

    /**
     * Bars under the labels; exactly one is VISIBLE after any tab change and the other two are
     * INVISIBLE, so they keep their space.
     */
    private View dayIndicator, weekIndicator, monthIndicator;

    private OnTabClickListener tabListener;

    /**
     * Last position passed to changeTabAndUpdateView; taps handled in onClick leave it unchanged.
     */
    private int selectedTab = 0;

    public TitleDayWeekMonthView(Context context) {
        super(context);
        // With attachToRoot true the inflated views become children of this LinearLayout and the
        // returned view is this, so the lookups below search this view's own children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.day_week_month_view, this, true);
        dayTab = (TextView) rootView.findViewById(R.id.tvDay);
        weekTab = (TextView) rootView.findViewById(R.id.tvWeek);
        monthTab = (TextView) rootView.findViewById(R.id.tvMonth);
        dayTab.setOnClickListener(this);
        weekTab.setOnClickListener(this);
        monthTab.setOnClickListener(this);


        dayIndicator = rootView.findViewById(R.id.vDayBottom);
        weekIndicator = rootView.findViewById(R.id.vWeekBottom);
        monthIndicator = rootView.findViewById(R.id.vMonthBottom);
    }

    /**
     * Position 0 selects day, 1 selects week, and any other value, e.g. 2 or -1, selects month.
     * With isCallBack false the indicator moves but no listener method runs.
     */
    public void changeTabAndUpdateView(int position, boolean isCallBack) {
        selectedTab = position;
        if (position == 0) {
            dayIndicator.setVisibility(View.VISIBLE);
            weekIndicator.setVisibility(View.INVISIBLE);
            monthIndicator.setVisibility(View.INVISIBLE);
            if (isCallBack && tabListener != null) tabListener.onClickDayListener();
        } else if (position == 1) {
            dayIndicator.setVisibility(View.INVISIBLE);
            weekIndicator.setVisibility(View.VISIBLE);
            monthIndicator.setVisibility(View.INVISIBLE);
            if (isCallBack && tabListener != null) tabListener.onClickWeekListener();
        } else {
            dayIndicator.setVisibility(View.INVISIBLE);
            weekIndicator.setVisibility(View.INVISIBLE);
            monthIndicator.setVisibility(View.VISIBLE);
            if (isCallBack && tabListener != null) tabListener.onClickMonthListener();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped label's id; any other id falls through with no effect.
        switch (v.getId()) {
            case R.id.tvDay:
                dayIndicator.setVisibility(View.VISIBLE);
                weekIndicator.setVisibility(View.INVISIBLE);
                monthIndicator.setVisibility(View.INVISIBLE);
                if (tabListener != null) tabListener.onClickDayListener();
                break;
            case R.id.tvWeek:
                dayIndicator.setVisibility(View.INVISIBLE);
                weekIndicator.setVisibility(View.VISIBLE);
                monthIndicator.setVisibility(View.INVISIBLE);
                if (tabListener != null) tabListener.onClickWeekListener();
                break;
            case R.id.tvMonth:
                dayIndicator.setVisibility(View.INVISIBLE);
                weekIndicator.setVisibility(View.INVISIBLE);
                monthIndicator.setVisibility(View.VISIBLE);
                if (tabListener != null) tabListener.onClickMonthListener();
                break;
        }
    }

    /**
     * Simulates a tap on this layout's direct child at the given index, so any effect comes from
     * that child's own click listener; an index with no child does nothing.
     */
    public void setCurTab(int position) {
        View child = getChildAt(position);
        if (child != null) {
            child.performClick();
        }
    }

    /**
     * Overloads rather than overrides View.setOnClickListener: it stores only the tab callback and
     * leaves this view's own click listener untouched; passing null stops notifications.
     */
    public void setOnClickListener(OnTabClickListener listener) {
        tabListener = listener;
    }

    /**
     * @param strings 顺序：天-周-月
     */
    public void setTabs(List<String> strings) {
        // Null or empty input leaves the labels as they are; a non-empty list is read at indices 0
        // to 2, so it must hold at least three entries.
        if (strings != null && strings.size() > 0) {
            dayTab.setText(strings.get(0));
            weekTab.setText(strings.get(1));
            monthTab.setText(strings.get(2));
        }
    }

    /**
     * Each tab tap, or each callback-enabled position change, calls exactly one of these methods.
     */
    public interface OnTabClickListener {
        void onClickDayListener();

        void onClickWeekListener();

        void onClickMonthListener();
    }

}
