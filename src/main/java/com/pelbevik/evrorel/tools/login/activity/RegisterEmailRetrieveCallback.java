/*
 * Handles the reply to the password-reset mail request: loading is shown before the request and
 * dismissed after it. Code 0 shows a toast that the mail has been sent and finishes the activity
 * without setting a result. Any other code shows a send-failure prefix followed by errorDesc.
 */
package com.pelbevik.evrorel.tools.login.activity;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;

import app.toast.ToastManager;

/**
 * The reset-password mail has been sent; the password is reset from the mail.
 */
class RegisterEmailRetrieveCallback extends HttpCallback<HttpResult> {
    final RegisterEmailActivity activity;

    RegisterEmailRetrieveCallback(RegisterEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeforeUIThread() {
        activity.showLoading("");
    }

    @Override
    public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
        activity.dismissLoading();
        if (errorCode == 0) {
            ToastManager.showText("重置密码邮件已发送，请查收", false);
            activity.finish();
        } else {
            ToastManager.showText("发送失败" + errorDesc, true);
        }
    }
}
