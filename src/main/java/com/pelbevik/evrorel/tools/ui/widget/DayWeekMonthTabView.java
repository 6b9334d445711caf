/*
 * A three-tab bar for day, week and month in which each tab is a text view with an underline view
 * below it, and each selection leaves only the chosen underline visible. Selection comes either
 * from a tap, handled in onClick, or from code through selectTab and setCurTab. The chosen tab is
 * reported to the single OnTabSelectedListener, when one is set.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

import java.util.List;

public class DayWeekMonthTabView extends LinearLayout implements View.OnClickListener{

	private TextView dayTab, weekTab, monthTab;
	/**
	 * Index recorded by selectTab (0 day, 1 week, anything else month); onClick does not update
	 * it.
	 */
	private int currentTab = 0;
	private View dayBottom,weekBottom,monthBottom;
	private OnTabSelectedListener tabListener;

	public DayWeekMonthTabView(Context context) {
		super(context);
		LayoutInflater mInflater = LayoutInflater.from(context);
		View root = mInflater.inflate(R.layout.day_week_month_view, this, true);
		dayTab = (TextView) root.findViewById(R.id.tvDay);
		weekTab = (TextView) root.findViewById(R.id.tvWeek);
		monthTab = (TextView) root.findViewById(R.id.tvMonth);
		dayTab.setOnClickListener(this);
		weekTab.setOnClickListener(this);
		monthTab.setOnClickListener(this);
		dayBottom = root.findViewById(R.id.vDayBottom);
		weekBottom = root.findViewById(R.id.vWeekBottom);
		monthBottom = root.findViewById(R.id.vMonthBottom);
	}

	/**
	 * Index 0 selects day, 1 selects week, and any other value, negative ones included, selects
	 * month. The way flag decides whether the listener is told, so passing false only moves the
	 * underline.
	 */
	public void selectTab(int index,boolean way){
		currentTab = index;
		if(index==0){
			dayBottom.setVisibility(View.VISIBLE);
			weekBottom.setVisibility(View.INVISIBLE);
			monthBottom.setVisibility(View.INVISIBLE);
            if(way&&tabListener!=null){
                tabListener.onDayTabSelected();
            }
		}else if(index == 1){
			dayBottom.setVisibility(View.INVISIBLE);
			weekBottom.setVisibility(View.VISIBLE);
			monthBottom.setVisibility(View.INVISIBLE);
            if(way&&tabListener!=null){
                tabListener.onWeekTabSelected();
            }
		}else{
			dayBottom.setVisibility(View.INVISIBLE);
			weekBottom.setVisibility(View.INVISIBLE);
			monthBottom.setVisibility(View.VISIBLE);
            if(way&&tabListener!=null){
                tabListener.onMonthTabSelected();
            }
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvDay:
			dayBottom.setVisibility(View.VISIBLE);
			weekBottom.setVisibility(View.INVISIBLE);
			monthBottom.setVisibility(View.INVISIBLE);
			if(tabListener!=null){
				tabListener.onDayTabSelected();
			}
			break;
		case R.id.tvWeek:
			dayBottom.setVisibility(View.INVISIBLE);
			weekBottom.setVisibility(View.VISIBLE);
			monthBottom.setVisibility(View.INVISIBLE);
			if(tabListener!=null){
				tabListener.onWeekTabSelected();
			}
			break;
		case R.id.tvMonth:
			dayBottom.setVisibility(View.INVISIBLE);
			weekBottom.setVisibility(View.INVISIBLE);
			monthBottom.setVisibility(View.VISIBLE);
			if(tabListener!=null){
				tabListener.onMonthTabSelected();
			}
			break;
		default:
			break;
		}
	}
	
	public void setCurTab(int index){
		// Takes this layout's child at the given index and simulates a tap on it; an index with no
		// child does nothing.
		View tab = this.getChildAt(index);
		if(tab!=null){
			tab.performClick();
		}
	}

	/**
	 * Overloads View.setOnClickListener by parameter type: it only stores the tab listener and
	 * sets no click handler on this view.
	 */
	public void setOnClickListener(OnTabSelectedListener tabListener) {
		this.tabListener = tabListener;
	}
	
	public void setTabs(List<String> tabs){
		// A non-empty list must hold at least three titles, read in day, week, month order; a null
		// or empty list keeps the current titles.
		if(tabs!=null&&tabs.size()>0){
			dayTab.setText(tabs.get(0));
			weekTab.setText(tabs.get(1));
			monthTab.setText(tabs.get(2));
		}
	}
	
	public interface OnTabSelectedListener {
		void onDayTabSelected();

		void onWeekTabSelected();

		void onMonthTabSelected();
	}
}
