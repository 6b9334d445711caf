/*
 * Click listener that switches LoginActivity640 to login mode 0 through setLoginMode.
 */
package com.pelbevik.evrorel.tools.login.activity

import android.view.View

class LoginModeZeroClickListener(val view: View, val activity: LoginActivity640) : View.OnClickListener {
    override fun onClick(view: View?) = LoginActivity640.setLoginMode(activity, 0)
}
