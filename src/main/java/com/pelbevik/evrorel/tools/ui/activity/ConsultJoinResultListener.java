/*
 * Receives the join answer: failDes is shown as a toast first in every case, then codes 0 and
 * 60007 post ConsultJoinSuccessTask to the activity's UI thread, and any other code shows a second
 * toast built by ErrorCodeUtil.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import app.toast.ToastManager;

import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.util.ErrorCodeUtil;

class ConsultJoinResultListener implements OnResultTListener<ZTeamInfo>{
    final ConsultJoinDialogListener dialogListener;

    ConsultJoinResultListener(ConsultJoinDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onResponse(short result, int failCode, String failDes, ZTeamInfo info) {
        ToastManager.showText(failDes, true);
        if (failCode == 0 || failCode == 60007) {//申请成功
            dialogListener.activity.runOnUiThread(new ConsultJoinSuccessTask(this, info));
        } else {
            ToastManager.showText(ErrorCodeUtil.getErrorMessage(failDes, failCode), true);
        }
    }
}
