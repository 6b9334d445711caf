package com.pelbevik.evrorel.tools.ui.activity.teams;

import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.tools.utils.ToastUtils;

/**
 * Result of a TCPTestActivity request: Adds the fixed test user to the team (btn4). The outcome is shown as a toast.
 */
class AddMembersCallback implements OnResultTListener {
    final TCPTestActivity activity;

    AddMembersCallback(TCPTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(short sequence, int status, String desc, Object tag) {
        ToastUtils.show("添加成员：" + (status == 0 ? "成功" : "失败(" + status + ") " + desc), false);
    }
}
