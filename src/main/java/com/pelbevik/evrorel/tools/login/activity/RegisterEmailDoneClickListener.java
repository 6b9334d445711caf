/*
 * On click, the username field must pass checkUsername and then both password fields must pass
 * checkPassword; only then does the activity's resetPassword run. The && stops at the first
 * failing check, so the passwords are not checked when the username is rejected.
 */
package com.pelbevik.evrorel.tools.login.activity;

import android.view.View;

import com.pelbevik.evrorel.tools.utils.EditTextUtil;

/**
 * 设置密码后完成注册
 */
class RegisterEmailDoneClickListener implements View.OnClickListener {
    final RegisterEmailActivity activity;

    RegisterEmailDoneClickListener(RegisterEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (EditTextUtil.checkUsername(activity.userNameEdit) && EditTextUtil.checkPassword(activity.newPasswordEdit, activity.newPassword2Edit)) {
            activity.resetPassword();
        }
    }
}
