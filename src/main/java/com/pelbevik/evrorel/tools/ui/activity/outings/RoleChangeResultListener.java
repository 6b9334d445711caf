/*
 * Handles the server reply to a role change. It always dismisses the loading dialog. Any non-zero
 * code shows the server message as a toast; zero posts a RoleChangeRefreshRunnable through
 * MainHandler, which reads this listener's member, role and position.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import com.pelbevik.android.entity.input.OutingMemberApplyInfo;
import com.pelbevik.android.listener.OnResultTListener;

import app.util.MainHandler;
import app.toast.ToastManager;

class RoleChangeResultListener implements OnResultTListener {
    final OutingMemberApplyInfo info;
    final int role;
    final int position;
    final OutingMemberFragment fragment;

    RoleChangeResultListener(OutingMemberFragment fragment, OutingMemberApplyInfo info, int role, int position) {
        this.fragment = fragment;
        this.info = info;
        this.role = role;
        this.position = position;
    }

    @Override
    public void onResponse(short i, int errorCode, String errorMsg, Object o) {
        fragment.activity.dismissLoading();
        // On failure neither the local role nor the label changes, so the row keeps its old role.
        if (errorCode != 0) {
            ToastManager.showText("" + errorMsg, true);
        } else {
            // The refresh is posted rather than run directly so it updates the model and views on
            // the main handler's thread.
            MainHandler.post(new RoleChangeRefreshRunnable(this));
        }
    }
}
