/*
 * Handles a tap on a command row's cancel icon by showing a confirmation MessageDialog. It passes
 * itself to ConfirmDeleteListener, which later reads the row's holder and command through it.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.view.View;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.CaptainCommand;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;

class CommandClickListener implements View.OnClickListener {

	final CaptainCommandActivity.CommandHolder holder;
	final CaptainCommand command;

	CommandClickListener(CaptainCommandActivity.CommandHolder commandHolder, CaptainCommand command) {
		holder = commandHolder;
		this.command = command;
	}

	@Override
	public void onClick(View v) {
		MessageDialog messageDialog = new MessageDialog(holder.activity.mActivity, holder.activity.getString(R.string.prompt) ,
				"是否取消该指令", new ConfirmDeleteListener(this));
		messageDialog.show();
	}
}
