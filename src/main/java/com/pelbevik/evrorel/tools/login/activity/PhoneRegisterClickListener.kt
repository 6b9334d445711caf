/*
 * Click listener that opens login type 2 through LoginActivity640.startLoginType.
 */
package com.pelbevik.evrorel.tools.login.activity

import android.view.View

class PhoneRegisterClickListener(val view: View, val activity: LoginActivity640) : View.OnClickListener {
    override fun onClick(view: View?) = LoginActivity640.startLoginType(activity, 2)
}
