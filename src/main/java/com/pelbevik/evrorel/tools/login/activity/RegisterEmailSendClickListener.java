/*
 * Each click is forwarded to sendPasswordResetEmail on the activity, with no input checked first.
 */
package com.pelbevik.evrorel.tools.login.activity;

import android.view.View;

/**
 * 找回密码：发送重置密码邮件
 */
class RegisterEmailSendClickListener implements View.OnClickListener {
    final RegisterEmailActivity activity;

    RegisterEmailSendClickListener(RegisterEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendPasswordResetEmail();
    }
}
