/*
 * Handles the reply to a phone-binding request started from PhoneValidateActivity. The loading
 * indicator is closed first. On result code 0, the number from the activity's phone input is
 * stored in the current AuthInfo, a toast confirms the binding, and the activity finishes with
 * RESULT_OK. Any other code leaves the activity open and shows the error text.
 */
package com.pelbevik.evrorel.tools.login.activity;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;

import app.toast.ToastManager;

/**
 * A bound phone is kept in the signed-in account's info.
 */
class BindPhoneCallback extends HttpCallback<HttpResult> {
    final PhoneValidateActivity activity;

    BindPhoneCallback(PhoneValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
        activity.dismissLoading();
        if (errorCode == 0) {
            AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
            // With no stored AuthInfo, nothing is updated, but the binding is still reported as
            // done.
            if (authInfo != null) {
                authInfo.phone = EditTextUtil.getText(activity.phoneInput);
                AuthManager.getInstance().setAuthInfo(authInfo);
            }
            ToastManager.showText("绑定成功", false);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            ToastManager.showText("绑定失败" + errorDesc, true);
        }
    }
}
