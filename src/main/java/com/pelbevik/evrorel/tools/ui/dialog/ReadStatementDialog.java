/*
 * A full-screen statement page that closes when either the close text or the surrounding parent
 * layout is tapped.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.View;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;

/**
 * 豆信阅读监测声明对话框
 */
public class ReadStatementDialog extends FullscreenBaseDialog {

	public ReadStatementDialog(Context context) {
		super(context);
		setContentView(R.layout.dialog_mung_bean_read_statement);
		findViewById(R.id.tvCloseStatement).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.llParent).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
