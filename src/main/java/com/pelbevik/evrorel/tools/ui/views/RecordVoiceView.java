/*
 * Shows recording feedback with a volume image, a state text and a seconds counter inflated from a
 * layout. setState switches between a cancel look (fixed icon, hidden counter, stopped animation)
 * and a recording look that starts the frame animation held as the image background.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

/**
 * 录音图标状态显示控件
 * 
 */
public class RecordVoiceView extends RelativeLayout {
	private ImageView volumeView;
	private TextView stateTextView;
	private TextView timesView;
	/**
	 * Set only by setState; while it is true, setRemainIcons keeps the counter hidden and blank
	 * whatever seconds it gets.
	 */
	private boolean cancelState = false;
	private AnimationDrawable voiceAnimation;

	public RecordVoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.view_record_voice_state, this, true);
		volumeView = (ImageView) view.findViewById(R.id.record_state_volume);
		timesView = (TextView) view.findViewById(R.id.record_times);
		stateTextView = (TextView) view.findViewById(R.id.record_state_text);
	}

	public void setRemainIcons(int second) {
		// A negative count or the cancel state hides and clears the counter; for example 5 shows
		// "5s" and -1 hides it.
		if (second >= 0 && !cancelState) {
			timesView.setText(second + "s");
			timesView.setVisibility(VISIBLE);
		} else {
			timesView.setVisibility(View.INVISIBLE);
			timesView.setText("");
		}
	}

	/**
	 * 设置是否为取消状态
	 */
	public void setState(boolean cancelState) {
		this.cancelState = cancelState;
		if (cancelState) {
			stateTextView.setText(getResources().getString(R.string.loosen_cancel));
			volumeView.setBackgroundResource(R.mipmap.voice_recording_cancel);
			timesView.setVisibility(View.INVISIBLE);
			// Null until the first setState(false), so a cancel before any recording look has to
			// skip stopping it.
			if (voiceAnimation != null)
				voiceAnimation.stop();
		} else {
			stateTextView.setText(getResources().getString(R.string.move_up_cancel));
			timesView.setVisibility(View.VISIBLE);
			volumeView.setBackgroundResource(R.anim.chat_voice_record);
			voiceAnimation = (AnimationDrawable) volumeView.getBackground();
			voiceAnimation.start();
		}
	}
}
