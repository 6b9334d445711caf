/*
 * Handles the reply to a request that sends a verification code. Code 0 shows the code step,
 * passing false, and starts the resend countdown. Any other code shows a send-failure toast.
 */
package com.pelbevik.evrorel.tools.login.activity;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;

import app.toast.ToastManager;

/**
 * A sent code shows the code step and starts the resend countdown.
 */
class SendCodeCallback extends HttpCallback<HttpResult> {
    final PhoneValidateActivity activity;

    SendCodeCallback(PhoneValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
        activity.dismissLoading();
        if (errorCode == 0) {
            activity.showCodeStep(false);
            activity.startCountdown();
        } else {
            // An empty or null errorDesc leaves only the failure prefix. Otherwise a full-width
            // colon and the description follow, so errorDesc "busy" gives the prefix, then "：",
            // then "busy".
            ToastManager.showText("发送失败" + (TextUtils.isEmpty(errorDesc) ? "" : "：" + errorDesc), true);
        }
    }
}
