package com.pelbevik.evrorel.tools.ui.activity.teams;

import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.tools.utils.ToastUtils;

/**
 * Result of a TCPTestActivity request: Uploads the current position (btn1). The outcome is shown as a toast.
 */
class UploadPositionCallback implements OnResultTListener {
    final TCPTestActivity activity;

    UploadPositionCallback(TCPTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(short sequence, int status, String desc, Object tag) {
        ToastUtils.show("上传位置：" + (status == 0 ? "成功" : "失败(" + status + ") " + desc), false);
    }
}
