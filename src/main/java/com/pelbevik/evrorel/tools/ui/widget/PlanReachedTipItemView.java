/*
 * A clickable tip row that shows a title and an action label. Both constructors inflate the same
 * layout through initView, and setTipAction fills in the title and hooks up the tap on the action
 * label.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

public class PlanReachedTipItemView extends FrameLayout {
    private TextView titleText;
    private TextView actionView;


    public PlanReachedTipItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.itemview_plan_reached_tip, this, true);
        // The whole row is made clickable, so it consumes taps on itself even though only the
        // action label has a listener.
        setClickable(true);
        titleText = (TextView)findViewById(R.id.tvTitle);
        actionView = (TextView)findViewById(R.id.tvAction);
    }

    public PlanReachedTipItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setTipAction(String title, OnClickListener actionClickListener) {
        titleText.setText(title);
        actionView.setOnClickListener(actionClickListener);
    }
}
