/*
 * Runs on the UI thread after a join succeeds: clears the send view's consultation state, stores
 * the returned team info on the activity, shows the tourist bar and titles the screen with name
 * and member count. It then sends the blocked message: the typed text when no file path was kept
 * and a send view exists, otherwise the voice file.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.pelbevik.android.entity.input.ZTeamInfo;

class ConsultJoinSuccessTask implements Runnable{
    final ZTeamInfo info;
    final ConsultJoinResultListener resultListener;

    ConsultJoinSuccessTask(ConsultJoinResultListener resultListener, ZTeamInfo info) {
        this.resultListener = resultListener;
        this.info = info;
    }

    @Override
    public void run() {
        resultListener.dialogListener.activity.messageSendView.setTeamConsultation(false);
        resultListener.dialogListener.activity.teamInfo = info;
        resultListener.dialogListener.activity.touristLayout.setVisibility(View.VISIBLE);
        resultListener.dialogListener.activity.titleBar.setTitle(info.name + "（ " + info.memberCount + "）");
        if (TextUtils.isEmpty(resultListener.dialogListener.text) && resultListener.dialogListener.view != null) {
            resultListener.dialogListener.activity.sendTextMessage(resultListener.dialogListener.view);
        } else {
            resultListener.dialogListener.activity.sendVoiceFile(resultListener.dialogListener.text);
        }
    }
}
