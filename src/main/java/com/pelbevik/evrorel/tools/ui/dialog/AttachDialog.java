/*
 * Shows a bottom-anchored menu of attachment sources: take a picture, pick from the gallery,
 * record audio or record video. Each option forwards the choice to the AttachCallback given at
 * construction and then closes the dialog. Cancel only closes it.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog;

public class AttachDialog extends PositionedDialog {
	/**
	 * Receives the chosen option. It may be null, in which case option taps just close the dialog.
	 */
	private AttachCallback listener;

	public AttachDialog(Context context, AttachCallback listener){
		super(context);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is inflated without a parent, so its root layout params are not applied from
		// a container.
		View view = getLayoutInflater().inflate(R.layout.dialog_edit_attach_view, null);
		setContentView(view);
		view.findViewById(R.id.lyTackPicture).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onTakePicture();
				}
				AttachDialog.this.dismiss();
			}
		});

		view.findViewById(R.id.lyGallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onChooseFromAlbum();
				}
				AttachDialog.this.dismiss();
			}
		});

		view.findViewById(R.id.lyAudio).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onRecordAudio();
				}
				AttachDialog.this.dismiss();
			}
		});

		view.findViewById(R.id.lyVideo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onRecordVideo();
				}
				AttachDialog.this.dismiss();
			}
		});
		
		view.findViewById(R.id.lyCancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AttachDialog.this.dismiss();
			}
		});
	}
	
	public static interface AttachCallback{
		public void onTakePicture();
		public void onRecordAudio();
		public void onChooseFromAlbum();
		public void onRecordVideo();
	}

	/**
	 * setBottomOffset must run before super.show so the window position is set when the dialog
	 * first appears.
	 */
	@Override
	public void show() {
		setBottomOffset();
		super.show();
	}	
}
