/*
 * Handles the reply to a password reset started from PhoneValidateActivity. It only dismisses the
 * loading view and never shows one itself. Code 0 shows a success string and returns RESULT_OK
 * before finishing. Any other code shows a failure string plus errorDesc and leaves the activity
 * open.
 */
package com.pelbevik.evrorel.tools.login.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;

import app.toast.ToastManager;

/**
 * A reset password returns the account's user name to the login screen.
 */
class ResetPasswordCallback extends HttpCallback<HttpResult> {
    final PhoneValidateActivity activity;

    ResetPasswordCallback(PhoneValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
        activity.dismissLoading();
        if (errorCode == 0) {
            ToastManager.showText(activity.getString(R.string.change_password_text_5), false);
            Intent data = new Intent();
            // savedAccount is read only when the reply arrives, so it must already hold the
            // account on the activity before the reset request is sent.
            data.putExtra(PhoneValidateActivity.EXTRA_RETURN_USER_NAME, activity.savedAccount);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            ToastManager.showText(activity.getString(R.string.up_failure) + errorDesc, true);
        }
    }
}
