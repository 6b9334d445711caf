/*
 * Reacts to the AuthInfo request started for PhoneValidateActivity. A loading view is shown before
 * the request runs. On success the AuthInfo and the isNewUser flag given at construction become
 * the activity's RESULT_OK data and the activity finishes. On error the loading view is dismissed
 * and the message is shown as a toast.
 */
package com.pelbevik.evrorel.tools.login.activity;

import android.app.Activity;
import android.content.Intent;

import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import app.toast.ToastManager;

/**
 * A registered account goes back to the login screen, marked as a new user.
 */
class RegisterCallback extends TNotifyListener<AuthInfo> {
    final PhoneValidateActivity activity;
    final boolean isNewUser;

    RegisterCallback(PhoneValidateActivity activity, boolean isNewUser) {
        super(true);
        this.activity = activity;
        this.isNewUser = isNewUser;
    }

    @Override
    public void onPreExecute() {
        activity.showLoading("");
    }

    @Override
    public void onSucceed(AuthInfo authInfo) {
        activity.dismissLoading();
        Intent data = new Intent();
        data.putExtra(PhoneValidateActivity.EXTRA_RETURN_USER, authInfo);
        data.putExtra(PhoneValidateActivity.EXTRA_RETURN_IS_NEW_USER, isNewUser);
        // The result is set before finish() so that the screen that started this activity receives
        // the data when it closes.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onError(String errorMsg) {
        activity.dismissLoading();
        ToastManager.showText(errorMsg, true);
    }
}
