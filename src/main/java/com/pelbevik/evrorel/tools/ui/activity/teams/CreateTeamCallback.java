/*
 * HttpCallback for the test screen's create-team request. On the UI thread it shows a toast:
 * success when errorCode is 0, otherwise the code and errorMessage. For example, code 3 shows
 * 失败(3) followed by the message.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.utils.ToastUtils;

/**
 * Result of TCPTestActivity's create-team request (btn3), shown as a toast.
 */
class CreateTeamCallback extends HttpCallback<ZTeamInfo> {
    final TCPTestActivity activity;

    CreateTeamCallback(TCPTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfterUIThread(@Nullable ZTeamInfo data, int errorCode, @Nullable String errorMessage, @Nullable Exception netException) {
        ToastUtils.show("创建队伍：" + (errorCode == 0 ? "成功" : "失败(" + errorCode + ") " + errorMessage), false);
    }
}
