/*
 * Each click goes straight to registerByEmail on the activity. No input is checked in this
 * listener itself.
 */
package com.pelbevik.evrorel.tools.login.activity;

import android.view.View;

/**
 * 注册：检查邮箱后进入设置密码
 */
class RegisterEmailNextClickListener implements View.OnClickListener {
    final RegisterEmailActivity activity;

    RegisterEmailNextClickListener(RegisterEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.registerByEmail();
    }
}
