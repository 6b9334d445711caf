/*
 * Draws a horizontal row of equal-width text tabs in which the selected tab gets a coloured label
 * and an underline background. setTabs rebuilds the children from a list of strings and gives each
 * one a click listener carrying its index. A click calls selectTab, which records the old and new
 * index, restyles every tab and tells the listener. curTab is kept apart from the children, so
 * setTabs neither resets it nor highlights any tab until a selection happens.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

import java.util.List;

/**
 * 带下划线指示的标签栏
 */
public class UnderlineTabView extends LinearLayout {

    public static interface OnTabChangeListener{
        /**
         * Receives the new index first and the previous one second; the two are equal when the
         * current tab is tapped again.
         */
        public void onTabChanged(int newTab, int oldTab);
    }

    private OnTabChangeListener tabChangeListener;

    private int curTab = 0;

    private int normalColor = 0xFF585A55;

    private int selectedColor = 0xFF009843;

    private class TabClickListener implements OnClickListener{
        private int index = 0;

        public TabClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            selectTab(index, true);
        }
    }

    public UnderlineTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.white));
    }


    public int getCurTab() {
        return curTab;
    }

    /**
     * Goes through performClick, so the listener is notified just as for a user tap; an index with
     * no child view does nothing.
     */
    public void setCurTab(int curTab) {
        View v = getChildAt(curTab);
        if (v != null) {
            v.performClick();
        }
    }

    public void setOnTabChangeListener(OnTabChangeListener l){
        this.tabChangeListener = l;
    }

    /**
     * Each child's index equals its list position, which is the index its TabClickListener
     * reports; a null or empty list leaves the bar empty.
     */
    public void setTabs(List<String> tabTexts){
        removeAllViews();
        if (tabTexts!=null && tabTexts.size()>0) {
            int count = tabTexts.size();
            for (int i = 0; i < count; i++) {
                String text = tabTexts.get(i);
                TabItemView tabItemView = new TabItemView(getContext());
                tabItemView.setText(text);
                addView(tabItemView);
                tabItemView.setOnClickListener(new TabClickListener(i));
            }
        }
    }


    /**
     * There is no range check: an index with no tab still becomes curTab but leaves every tab
     * unselected. With isNotify false the tabs are restyled without calling the listener.
     */
    public void selectTab(int index, boolean isNotify){
        int oldTab = curTab;
        curTab = index;
        updateTabs(curTab);
        if(isNotify){
            if(tabChangeListener != null)tabChangeListener.onTabChanged(curTab, oldTab);
        }
    }

    private void updateTabs(int index){
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child is cast to TabItemView, so only views added by setTabs may be children.
            TabItemView tabItemView = (TabItemView) getChildAt(i);
            if(i == index) tabItemView.updateSelected(true);
            else tabItemView.updateSelected(false);
        }
    }

    private class TabItemView extends RelativeLayout{

        View contentView;
        TextView textView;

        public TabItemView(Context context) {
            super(context);
            // A width of 0 with weight 1 splits the bar evenly between the tabs.
            setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            // Inflated with no parent, so its layout params are set by hand before it is added.
            contentView = LayoutInflater.from(context).inflate(R.layout.view_tab_view, null);
            textView = contentView.findViewById(R.id.tvUnderline);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.addRule(CENTER_IN_PARENT);
            contentView.setLayoutParams(layoutParams);
            addView(contentView);
        }

        public void setText(String text){
            textView.setText(text);
        }

        public void updateSelected(boolean isSelected){
            if(isSelected){
                textView.setTextColor(selectedColor);
                textView.setBackgroundResource(R.drawable.text_tab_line);
            }else{
                textView.setTextColor(normalColor);
                // Removing the background clears the underline drawable set for the selected
                // state.
                textView.setBackgroundDrawable(null);
            }
        }
    }
}
