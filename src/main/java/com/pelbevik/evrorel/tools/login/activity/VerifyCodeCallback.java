/*
 * Handles the reply to a code check. On code 0 the countdown is stopped before the password step
 * is shown. Any other code shows the verification string followed by errorDesc, and no step
 * changes.
 */
package com.pelbevik.evrorel.tools.login.activity;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;

import app.toast.ToastManager;

/**
 * A correct code stops the countdown and moves on to the password step.
 */
class VerifyCodeCallback extends HttpCallback<HttpResult> {
    final PhoneValidateActivity activity;

    VerifyCodeCallback(PhoneValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
        activity.dismissLoading();
        if (errorCode == 0) {
            activity.stopCountdown();
            activity.showPasswordStep();
        } else {
            ToastManager.showText(activity.getString(R.string.security_code_text_4) + errorDesc, true);
        }
    }
}
