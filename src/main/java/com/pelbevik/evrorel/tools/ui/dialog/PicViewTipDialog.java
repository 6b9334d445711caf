/*
 * Full-screen guide about showing photo shooting directions; it closes when its tip view is
 * tapped, and touches outside it do not cancel it.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.View;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;

/**
 * 照片拍摄方位显示引导页
 */
public class PicViewTipDialog extends FullscreenBaseDialog {

	public PicViewTipDialog(Context context) {
		super(context);
		setContentView(R.layout.dialog_loc_pic_view_tip);
		setCanceledOnTouchOutside(false);
		findViewById(R.id.vPicViewTip).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Only delegates to the base dismiss.
	 */
	@Override
	public void dismiss() {

		super.dismiss();
	}

}
