/*
 * Bottom action sheet for an interest point with move, delete and cancel rows. Move and delete
 * call the ActionListener and then dismiss; cancel only dismisses.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog;

/**兴趣点更多
 */
public class InterestPointMoreDialog extends PositionedDialog implements View.OnClickListener
{

	private ActionListener listener;
	private View contentView;


	/**
	 * The listener may be null, in which case move and delete just close the sheet.
	 */
	public InterestPointMoreDialog(Context context, ActionListener listener)
	{
		super(context);
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.lyMove:
				if(listener != null){
					listener.onMove();
				}
				dismiss();
				break;
			case R.id.lyDelete:
				if(listener != null){
					listener.onDelete();
				}
				dismiss();
				break;
			case R.id.lyCancel:
				dismiss();
				break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout is inflated in onCreate, which the platform runs when the dialog is first
		// shown, so these views do not exist right after construction.
		contentView = getLayoutInflater().inflate(R.layout.dialog_local_interest_point_more, null);
		setContentView(contentView);

		contentView.findViewById(R.id.lyMove).setOnClickListener(this);
		contentView.findViewById(R.id.lyDelete).setOnClickListener(this);
		contentView.findViewById(R.id.lyCancel).setOnClickListener(this);
	}

	@Override
	public void show() {
		// Applies the base class's bottom offset before the dialog is shown.
		setBottomOffset();
		super.show();
	}

	/**
	 * Neither callback gets arguments, so the caller must remember which point the sheet was
	 * opened for.
	 */
	public static interface ActionListener
	{
		void onMove();
		void onDelete();
	}

}
