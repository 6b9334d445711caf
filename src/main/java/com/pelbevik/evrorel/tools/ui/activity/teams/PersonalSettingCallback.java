package com.pelbevik.evrorel.tools.ui.activity.teams;

import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.tools.utils.ToastUtils;

/**
 * Result of a TCPTestActivity request: Sends the personal team setting (btn7). The outcome is shown as a toast.
 */
class PersonalSettingCallback implements OnResultTListener {
    final TCPTestActivity activity;

    PersonalSettingCallback(TCPTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(short sequence, int status, String desc, Object tag) {
        ToastUtils.show("修改个人设置：" + (status == 0 ? "成功" : "失败(" + status + ") " + desc), false);
    }
}
