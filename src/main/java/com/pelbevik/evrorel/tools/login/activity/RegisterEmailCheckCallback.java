/*
 * Handles the server's answer on whether an email is already registered. A zero errorCode with an
 * account present is read as an answer. A non-zero code or a null account shows the server-error
 * string followed by errorDesc.
 */
package com.pelbevik.evrorel.tools.login.activity;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.ThirdpartyAccount;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;

import app.toast.ToastManager;

/**
 * A free email goes on to the password page, with the user name the server proposes.
 */
class RegisterEmailCheckCallback extends HttpCallback<ThirdpartyAccount> {
    final RegisterEmailActivity activity;

    RegisterEmailCheckCallback(RegisterEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfterUIThread(@Nullable ThirdpartyAccount account, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
        activity.dismissLoading();
        if (errorCode == 0 && account != null) {
            // isExist is boxed, so it is checked for null before being compared with 1. Both null
            // and any value other than 1 count as a free email: the proposed username goes into
            // presetUserName and the password page opens.
            if (account.isExist != null && account.isExist == 1) {
                ToastManager.showText("该邮箱已注册", false);
            } else {
                activity.presetUserName = account.username;
                activity.showSetPasswordPage();
            }
        } else {
            ToastManager.showText(activity.getString(R.string.server_abnormal) + errorDesc, true);
        }
    }
}
