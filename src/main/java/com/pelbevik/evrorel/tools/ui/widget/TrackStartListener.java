/*
 * Handles only the error path, showing the message as a toast; the ctrlView argument is not
 * stored, and isRunInUI is passed on to TNotifyListener.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.utils.ToastUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

/**
 * 开始记录的结果：失败时提示原因（控件状态由 EventTrackStart 刷新）
 */
class TrackStartListener extends TNotifyListener<Track> {
    TrackStartListener(TrackCtrlView ctrlView, boolean isRunInUI) {
        super(isRunInUI);
    }

    @Override
    public void onError(String errorMsg) {
        ToastUtil.showToastInfo(errorMsg, false);
    }
}
