/*
 * When the captain confirms, shows a loading indicator and wraps the row's command in one
 * TeamLeaderCommandData. It then asks ZTeamProxy.removeCaptains to remove it from the command's
 * team, and DeleteResultListener handles the reply. Cancelling the dialog does nothing.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import com.pelbevik.android.entity.input.TeamLeaderCommandData;
import com.pelbevik.evrorel.tools.business.models.CaptainCommand;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;

import java.util.LinkedList;
import java.util.List;

class ConfirmDeleteListener implements ButtonDialog.ButtonListener {

	final CommandClickListener clickListener;

	ConfirmDeleteListener(CommandClickListener commandClickListener) {
		this.clickListener = commandClickListener;
	}

	@Override
	public void ok() {
		clickListener.holder.activity.showLoading("正在删除中......");
		TeamLeaderCommandData data;
		CaptainCommand command = clickListener.command;
		// Any type other than 3 is sent by its dataId, with the remaining fields zeroed or empty.
		int type = command.type;
		// type 3 is a position command, identified by its own id and name
		if (type == 3)
			data = new TeamLeaderCommandData(command.id, command.name, (byte) type, 0L, 0.0, 0.0);
		else
			data = new TeamLeaderCommandData(command.dataId, (byte) type, 0L, 0, "");
		// The proxy takes a list, and this request always holds exactly one entry.
		List<TeamLeaderCommandData> lstCatptainCommands = new LinkedList<TeamLeaderCommandData>();
		lstCatptainCommands.add(data);
		ZTeamProxy.removeCaptains(clickListener.command.teamId, lstCatptainCommands, new DeleteResultListener(this));

	}

	@Override
	public void cancel() {

	}
}
