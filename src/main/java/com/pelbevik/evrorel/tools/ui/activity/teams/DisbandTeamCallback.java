package com.pelbevik.evrorel.tools.ui.activity.teams;

import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.tools.utils.ToastUtils;

/**
 * Result of a TCPTestActivity request: Disbands the team (btn5). The outcome is shown as a toast.
 */
class DisbandTeamCallback implements OnResultTListener {
    final TCPTestActivity activity;

    DisbandTeamCallback(TCPTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(short sequence, int status, String desc, Object tag) {
        ToastUtils.show("解散队伍：" + (status == 0 ? "成功" : "失败(" + status + ") " + desc), false);
    }
}
