/*
 * Asks the user to confirm a track backup, with a checkbox to include attached files, which starts
 * checked. Both constructors route through setListener, which sets the title, adds the layout and
 * wires the OK and cancel buttons to the caller's listener. ok passes the checkbox state at tap
 * time. The static helpers build and show the dialog in one call.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;

/**
 * 上传轨迹提示框
 */
public class UploadTrackConfirmDialog extends ButtonDialog{
	private CheckBox uploadCheckBox;
	
	public UploadTrackConfirmDialog(Context context,UploadConfirmListener uploadConfirmListener) {
		super(context);
		setListener(uploadConfirmListener);
		// This must run after setListener, because the upload row exists only once addLayout has
		// added the layout.
		findViewById(R.id.lyUploadFile).setVisibility(View.VISIBLE);
	}
	
	public UploadTrackConfirmDialog(Context context,Track track,UploadConfirmListener uploadConfirmListener) {
		super(context);
		setListener(uploadConfirmListener);
		//如果有附件
		if(track.isHaveAttachFiles())
			findViewById(R.id.lyUploadFile).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.lyUploadFile).setVisibility(View.GONE);
	}
	
	private void setListener(final UploadConfirmListener listener){
		setTitle(App.app.getString(R.string.track_backups));
		addLayout(R.layout.dialog_upload_track_confirm);
		setListener(new ButtonListener() {
			@Override
			public void cancel() {
				if(listener != null)
					listener.cancel();
			}
			
			@Override
			public void ok() {
				if(listener != null)
					listener.ok(uploadCheckBox.isChecked());
			}
		});
		// The button listener reads uploadCheckBox only when OK is tapped, so it is already
		// assigned by then even though it is set after the listener.
		uploadCheckBox = (CheckBox)rootView.findViewById(R.id.cbUploadFile);
		uploadCheckBox.setChecked(true);
	}
	
	public static void showUploadConfirm(Context context,Track track,UploadConfirmListener listener) {
		new UploadTrackConfirmDialog(context,track,listener).show();
	}
	
	public static void showUploadConfirm(Context context,UploadConfirmListener listener) {
		new UploadTrackConfirmDialog(context,listener).show();
	}
	
	public static interface UploadConfirmListener{
		void ok(boolean uploadFile);
		void cancel();
	}
}
