/*
 * Restores stored auth info on a background thread when the activity has none, then posts
 * ResetPwdLoginUiAction to the UI thread to fill the login form.
 */
package com.pelbevik.evrorel.tools.login.activity

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * Description:   加载重置密码后取缓存中保存的当前登录用户的用户名和手机号码
 */
class ResetPwdLoginTask(val context: LoginActivity640, val isPhoneLogin: Boolean
): Function1<AnkoAsyncContext<LoginActivity640>, Unit> {

    override fun invoke(p1: AnkoAsyncContext<LoginActivity640>) {
        if (LoginActivity640.getAuthInfo(context) == null){
            //缓存中没有登录信息时，取保存的登录信息
            LoginActivity640.setAuthInfo(context, LoginActivity640.getStoredAuthInfo(context))
        }
        // View changes must run on the UI thread, so the form is filled only after the restore
        // above is done.
        p1.uiThread(ResetPwdLoginUiAction(this))
    }
}
