/*
 * Handles the join prompt from ChatActivity.showJoinTeamDialog: OK asks ZTeamProxy to join the
 * team in the activity's teamInfo and passes the answer to ConsultJoinResultListener, and cancel
 * does nothing. The held path or send view decides which message is sent afterwards.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.views.MessageSendView;

class ConsultJoinDialogListener implements ButtonDialog.ButtonListener{
    final String text;
    final MessageSendView view;
    final ChatActivity activity;

    ConsultJoinDialogListener(ChatActivity activity, String text, MessageSendView view) {
        this.activity = activity;
        this.text = text;
        this.view = view;
    }

    @Override
    public void ok() {
        ZTeamProxy.requestJoinTeam(activity.teamInfo.id, 0, (byte) 4, "", new ConsultJoinResultListener(this));
    }

    @Override
    public void cancel() {

    }
}
