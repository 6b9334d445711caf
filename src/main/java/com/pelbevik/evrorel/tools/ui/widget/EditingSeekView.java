/*
 * Inflates a layout holding a SeekBar and keeps a progress value and a progress listener supplied
 * by the caller.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.pelbevik.evrorel.tools.R;

/**
 * 带拖动条的进度编辑控件
 */
public class EditingSeekView extends LinearLayout {

	private SeekBar seekBar = null;
	private int minProgress;
	private int maxProgress;
	private int progress;
	private OnSeekProgressListener seekListener = null;

	public EditingSeekView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated with this as the root, so the layout's views become children of this
		// LinearLayout.
		LayoutInflater.from(context).inflate(R.layout.editing_seek_view, this);
		seekBar = (SeekBar) findViewById(R.id.editSeekBar);
	}

	/**
	 * 设置当前进度
	 * @param progress 当前进度
	 */
	public void setProgres(int progress){
		// Stored as given, with no range check against the min and max fields.
		this.progress = progress;
	}

	/**
	 * 获得当前进度
	 * @return
	 */
	public int getProgres(){
		return progress;
	}

	/**
	 * 设置拖动进度监听器
	 * @param listener
	 */
	public void setOnSeekProgressListener(OnSeekProgressListener listener){
		// Replaces any previous listener; null is accepted.
		this.seekListener = listener;
	}

	/**
	 * 拖动进度监听器
	 */
	public interface OnSeekProgressListener{
		/**
		 * 进度变更
		 */
		public void onProgressChanged(int progress);
	}
}
