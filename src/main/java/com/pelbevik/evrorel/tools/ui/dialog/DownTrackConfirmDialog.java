/*
 * Asks the user to confirm downloading a track, offering a checkbox that becomes the skipFiles
 * flag passed to DownTrackCallback.ok. The checkbox starts checked when the device is on Wi-Fi and
 * unchecked otherwise. A second constructor also shows a count line and can hide the checkbox row.
 * When that row is hidden, ok always reports true.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.util.NetworkUtils;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;

public class DownTrackConfirmDialog extends ButtonDialog{
	
	/**
	 * Assigned only by the count constructor. The plain constructor leaves the layout's default
	 * visibility.
	 */
	private View optionLayout;

	private TextView numText;

	private CheckBox unDownCheckBox;

	private DownTrackConfirmDialog.DownTrackCallback callback;
	
	public DownTrackConfirmDialog(Context context, DownTrackConfirmDialog.DownTrackCallback callback){
		super(context);
		this.callback = callback;
		setTitle(context.getString(R.string.down_track));
		addLayout(R.layout.dialog_down_track_confirm);
		numText = (TextView) findViewById(R.id.tvDownNum);
		numText.setVisibility(View.GONE);
		// The listener reads unDownCheckBox when the button is clicked, so finding the checkbox
		// afterwards in the constructor is enough.
		setListener(new ButtonDialog.ButtonListener() {
			@Override
			public void ok() {
				if (callback != null ) {
					boolean isChecked =unDownCheckBox.isChecked();
					callback.ok(isChecked);
				}
			}
			@Override
			public void cancel() {
				if (callback != null) callback.cancel();
			}
		});
		// Looked up from rootView, which holds the layout added by addLayout above.
		unDownCheckBox = (CheckBox) rootView.findViewById(R.id.cbUnDownFile);
		if (NetworkUtils.isWifi()) {
			unDownCheckBox.setChecked(true);
		}else {
			unDownCheckBox.setChecked(false);
		}
	}
	public static void showDialog(Context context, DownTrackConfirmDialog.DownTrackCallback callback){
		new DownTrackConfirmDialog(context, callback).show();
	}
	public static void showDialogWithCount(Context context,int count,boolean showOptionLayout, DownTrackConfirmDialog.DownTrackCallback callback){
		new DownTrackConfirmDialog(context,count,showOptionLayout, callback).show();
	}

	public DownTrackConfirmDialog(Context context,int count,boolean showOptionLayout, DownTrackConfirmDialog.DownTrackCallback callback){
		super(context);
		this.callback = callback;
		setTitle(context.getString(R.string.down_track));
		addLayout(R.layout.dialog_down_track_confirm);
		numText = (TextView) findViewById(R.id.tvDownNum);
		numText.setVisibility(View.VISIBLE);
		optionLayout = findViewById(R.id.llDownFile);
		// The "{a}" placeholder in the tip text is replaced by the count, so a count of 5 inserts
		// "5".
		numText.setText(getContext().getString(R.string.album_down_tip_text1).replace("{a}",""+count));
		if (showOptionLayout) {
			optionLayout.setVisibility(View.VISIBLE);
		} else {
			optionLayout.setVisibility(View.GONE);
		}
		setListener(new ButtonDialog.ButtonListener() {
			@Override
			public void ok() {
				if (callback != null) {
					// With the option row hidden, the user cannot see the checkbox, so its Wi-Fi
					// default is ignored and true is sent instead.
					if (showOptionLayout) {
						boolean isChecked =unDownCheckBox.isChecked();
						callback.ok(isChecked);
					}else{
						callback.ok(true);
					}
				}
			}
			@Override
			public void cancel() {
				if (callback != null) callback.cancel();
			}
		});
		unDownCheckBox = (CheckBox) rootView.findViewById(R.id.cbUnDownFile);
		if (NetworkUtils.isWifi()) {
			unDownCheckBox.setChecked(true);
		}else {
			unDownCheckBox.setChecked(false);
		}
	}
	/**
	 * Receives the user's choice. It may be null, in which case both buttons only do what
	 * ButtonDialog does on its own.
	 */
	public static interface DownTrackCallback{
		/** 无文件的下载 */
		void ok(boolean skipFiles);
		void cancel();
	}
}
