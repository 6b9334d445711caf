/*
 * Wraps the email-bind request of RegisterEmailActivity: loading is shown before the request and
 * dismissed after it. An errorCode of 0 counts as success whatever the result body holds, and any
 * other code is a failure.
 */
package com.pelbevik.evrorel.tools.login.activity;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;

import app.toast.ToastManager;

/**
 * A bound email waits for the user to confirm it from the mail.
 */
class RegisterEmailBindCallback extends HttpCallback<HttpResult> {
    final RegisterEmailActivity activity;

    RegisterEmailBindCallback(RegisterEmailActivity activity) {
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
            ToastManager.showText("验证邮件已发送，请查收", false);
            // On success the activity finishes with RESULT_OK and no data after a toast asks the
            // user to check their mail. On failure errorDesc follows the failure prefix, and a
            // null errorDesc is appended as the text null.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            ToastManager.showText("绑定失败" + errorDesc, true);
        }
    }
}
