package com.pelbevik.evrorel.tools.ui.activity.teams;

import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.tools.utils.ToastUtils;

/**
 * Result of a TCPTestActivity request: Removes the fixed test user from the team (btn6). The outcome is shown as a toast.
 */
class RemoveMembersCallback implements OnResultTListener {
    final TCPTestActivity activity;

    RemoveMembersCallback(TCPTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(short sequence, int status, String desc, Object tag) {
        ToastUtils.show("移除成员：" + (status == 0 ? "成功" : "失败(" + status + ") " + desc), false);
    }
}
