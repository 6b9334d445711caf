/*
 * Carries the remaining countdown milliseconds and whether the countdown finished; the constructor
 * always replaces isFinish's default.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * sos呼救界面计时更新界面
 * 
 *
 */
public class EventCountDownTimer {

	public long millisUntilFinished;
	public boolean isFinish = false; 
	public EventCountDownTimer(long millisUntilFinished,boolean isFinish){
		this.millisUntilFinished = millisUntilFinished;
		this.isFinish = isFinish;
	}
}
