/*
 * Handles the server reply to a kick. Any reply dismisses the loading dialog. If the kick
 * succeeded, or another manager already removed the member, the member is dropped from the
 * fragment's list, a refresh is posted to the confirmed list view, and the member's notices are
 * marked read.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.text.TextUtils;

import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.tools.utils.FloatLogUtil;

import app.util.AppContext;
import app.toast.ToastManager;

class KickResultListener implements OnResultTListener {

    final KickConfirmCallback callback;

    KickResultListener(KickConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(short i, int errorCode, String msg, Object o) {
        FloatLogUtil.e(AppContext.getContext(), errorCode + "--" + msg);
        callback.fragment.activity.dismissLoading();
        // 11014 is handled like success, and its toast says another manager already removed the
        // member. In both cases the local list must drop the member, otherwise the row would stay
        // visible.
        if (errorCode == 0 || errorCode == 11014) {
            if (errorCode == 0) {
                ToastManager.showText("踢除完成", true);
            } else {
                ToastManager.showText("Ta已被其他管理踢除了!", true);
            }
            callback.fragment.memberList.remove(callback.info);
            // Posting to confirmListView's queue runs KickRefreshRunnable on the UI thread after
            // this reply. markNoticesRead is passed result 1, which makes it write isRead 2.
            callback.fragment.confirmListView.post(new KickRefreshRunnable(this));
            callback.fragment.markNoticesRead(callback.info, 1);
        } else {
            // If msg is empty or null, a generic failure text is shown in its place.
            ToastManager.showText(TextUtils.isEmpty(msg) ? "操作失败" : msg, true);
        }
    }
}
