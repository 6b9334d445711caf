/*
 * Handles the reply to the "does this phone have an account" check for PhoneValidateActivity.
 * Find-password mode needs an existing account: it stores the account name in savedAccount and
 * sends the code. Every other mode needs an unused number: it stores the name in userName and
 * sends the code. A mismatch shows a toast, and so does a failed request.
 */
package com.pelbevik.evrorel.tools.login.activity;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.ThirdpartyAccount;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;

import app.toast.ToastManager;

/**
 * Whether the phone already has an account: registering and binding need a free number, finding
 * the password needs a registered one. A fitting number gets the text-message code.
 */
class CheckPhoneCallback extends HttpCallback<ThirdpartyAccount> {
    final PhoneValidateActivity activity;

    CheckPhoneCallback(PhoneValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfterUIThread(@Nullable ThirdpartyAccount account, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
        activity.dismissLoading();
        if (errorCode == 0 && account != null) {
            // isExist is boxed, and only the value 1 counts as existing; null or any other value
            // means free.
            boolean exists = account.isExist != null && account.isExist == 1;
            if (activity.function == PhoneValidateActivity.FUNCTION_FIND_PASSWORD) {
                if (exists) {
                    activity.savedAccount = account.username;
                    activity.sendCode();
                } else {
                    ToastManager.showText(activity.getString(R.string.error_msg_mobile_num_not_usered), false);
                }
            } else if (exists) {
                ToastManager.showText(activity.getString(R.string.error_msg_mobile_num_have_used), false);
            } else {
                activity.userName = account.username;
                activity.sendCode();
            }
        } else {
            // Also reached when the code is 0 but no account came back.
            ToastManager.showText(activity.getString(R.string.server_abnormal) + errorDesc, true);
        }
    }
}
