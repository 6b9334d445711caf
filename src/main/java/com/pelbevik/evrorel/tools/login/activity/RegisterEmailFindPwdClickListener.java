/*
 * Each click opens PhoneValidateActivity in its find-password mode from the email activity, with 0
 * as the last argument to start.
 */
package com.pelbevik.evrorel.tools.login.activity;

import android.view.View;

/**
 * 找回密码：改用手机找回
 */
class RegisterEmailFindPwdClickListener implements View.OnClickListener {
    final RegisterEmailActivity activity;

    RegisterEmailFindPwdClickListener(RegisterEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PhoneValidateActivity.start(activity, PhoneValidateActivity.FUNCTION_FIND_PASSWORD, 0);
    }
}
