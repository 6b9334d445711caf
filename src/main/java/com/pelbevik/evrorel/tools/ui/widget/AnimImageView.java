/*
 * An ImageView whose startAnim and stopAnim post StartAnimTask and StopAnimTask to run 100 ms
 * later on the view's message queue.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 动画播放控件
 */
public class AnimImageView extends ImageView {

	public AnimImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public AnimImageView(Context context) {
		super(context);
	}
	
	public void startAnim(){
		postDelayed(new StartAnimTask(this), 100);
	}

	public void stopAnim(){
		postDelayed(new StopAnimTask(this), 100);
	}
}
