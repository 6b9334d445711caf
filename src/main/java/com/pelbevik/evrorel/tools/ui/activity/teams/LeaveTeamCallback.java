package com.pelbevik.evrorel.tools.ui.activity.teams;

import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.tools.utils.ToastUtils;

/**
 * Result of a TCPTestActivity request: Leaves the team (btn8). The outcome is shown as a toast.
 */
class LeaveTeamCallback implements OnResultTListener {
    final TCPTestActivity activity;

    LeaveTeamCallback(TCPTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(short sequence, int status, String desc, Object tag) {
        ToastUtils.show("退出队伍：" + (status == 0 ? "成功" : "失败(" + status + ") " + desc), false);
    }
}
