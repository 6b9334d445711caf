/*
 * Two-state button whose background swaps between on and off drawables read from the SwitchButton
 * styleable attributes. A click, when enabled, flips the state, swaps the background and calls the
 * StatusListener. setOn, setOff and setStatus change the state and background without notifying.
 * The constructor applies neither drawable, so the background stays as declared until the first
 * state change.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.pelbevik.evrorel.tools.R;

public class SwitchButton extends Button implements View.OnClickListener {

	private Drawable onDrawable = null;
	private Drawable offDrawable = null;
	
	private boolean isOn = false;
	
	/**
	 * Private, so instances come from layout inflation or the two-argument constructor.
	 */
	private SwitchButton(Context context) {
		super(context);
	}
	
	private StatusListener statusListener = null;
	private Context context = null;

	private boolean clickEnabled = true;

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;		
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
		
		onDrawable = a.getDrawable(R.styleable.SwitchButton_onDrawable);
		offDrawable = a.getDrawable(R.styleable.SwitchButton_offDrawable);
		a.recycle();
		
		setOnClickListener(this);
	}
	
	/**
	 * The listener is told the new state after the background has changed.
	 */
	private void toggle() {
		isOn = !isOn;
		if (isOn) { //当前：开
			setBackgroundDrawable(onDrawable);//设置开
			
			if (statusListener != null) {
				statusListener.onOn();
			}
		} else {
			setBackgroundDrawable(offDrawable);
			
			if (statusListener != null) {
				statusListener.onOff();
			}
		}		
	}
	
	public void setOff() {
		isOn = false;		
		setBackgroundDrawable(offDrawable);		
	}	

	public void setOn() {
		isOn = true;		
		setBackgroundDrawable(onDrawable);		
	}

	public boolean isOn() {
		return isOn;
	}

	public StatusListener getStatusListener() {
		return statusListener;
	}

	public interface StatusListener{
		void onOff();	//当前状态为关
		void onOn();	//当前状态为开
	}

	@Override
	public void onClick(View v) {
		if(clickEnabled)
			toggle();
	}

	/**
	 * Disabling keeps this class as the click listener but makes onClick ignore clicks. Enabling
	 * registers this class again, replacing any click listener set in between.
	 */
	public void setOnClickEnable(boolean enable) {
		clickEnabled=enable;
		if(clickEnabled)
			setOnClickListener(this);
	}

	public void setStatus(boolean isOn) {
		this.isOn=isOn;
		if(isOn)
			setBackgroundDrawable(onDrawable);
		else
			setBackgroundDrawable(offDrawable);
	}

	public void setStatusListener(StatusListener statusListener) {
		this.statusListener = statusListener;
	}

	/**
	 * New drawables show only on the next state change, and the current background is left as it
	 * is.
	 */
	public void setDrawables(Drawable onDrawable, Drawable offDrawable) {
		this.onDrawable=onDrawable;
		this.offDrawable = offDrawable;
	}

	public void setDrawableRes(int onDrawableRes, int offDrawableRes) {
		// Uses the context saved by the two-argument constructor. Like setDrawables, it does not
		// refresh the current background.
		this.onDrawable= context.getResources().getDrawable(onDrawableRes);
		this.offDrawable = context.getResources().getDrawable(offDrawableRes);
	}
}
