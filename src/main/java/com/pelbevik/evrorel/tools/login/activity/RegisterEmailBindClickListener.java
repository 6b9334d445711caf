/*
 * The click starts bindEmail on the activity only when EditTextUtil.checkEmailInput accepts the
 * email field. When the check returns false nothing is sent.
 */
package com.pelbevik.evrorel.tools.login.activity;

import android.view.View;

import com.pelbevik.evrorel.tools.utils.EditTextUtil;

/**
 * 绑定邮箱
 */
class RegisterEmailBindClickListener implements View.OnClickListener {
    final RegisterEmailActivity activity;

    RegisterEmailBindClickListener(RegisterEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (EditTextUtil.checkEmailInput(activity.emailEdit)) {
            activity.bindEmail();
        }
    }
}
