/*
 * Builds a window-style dialog by inflating a fixed layout into a BaseWindow subclass and exposing
 * setters for its title, message and two text buttons. The constructor inflates before binding the
 * four TextViews, so every setter relies on that order; click handling comes only from the
 * listeners the caller passes in.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.alarmwindows.BaseWindow;

public class WindowDialog extends BaseWindow {
    private TextView titleView;
    private TextView contentView;
    private TextView positiveButton;
    private TextView negativeButton;

    public WindowDialog(Context context){
        super(context);
        // Passing this with true attaches the inflated layout as children of this window, which is
        // why bindViews can find the views with findViewById on this.
        LayoutInflater.from(context).inflate(R.layout.dialog_emergency_call, this, true);
        bindViews();
    }

    private void bindViews(){
        titleView = (TextView) findViewById(R.id.tvTitle);
        contentView = (TextView) findViewById(R.id.tvContent);
        positiveButton = (TextView) findViewById(R.id.btnPositive);
        negativeButton = (TextView) findViewById(R.id.btnNegative);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    public void setMessage(String content){
        contentView.setText(content);
    }

    public void setPositiveButton(String positiveText, View.OnClickListener listener){
        positiveButton.setText(positiveText);
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeButton(String negativeText, View.OnClickListener listener){
        negativeButton.setText(negativeText);
        negativeButton.setOnClickListener(listener);
    }
}
