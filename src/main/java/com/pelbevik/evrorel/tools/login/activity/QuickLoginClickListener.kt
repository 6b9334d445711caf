/*
 * Click listener that opens login type 6 through LoginActivity640.startLoginType.
 */
package com.pelbevik.evrorel.tools.login.activity

import android.view.View

class QuickLoginClickListener(val view: View, val activity: LoginActivity640) : View.OnClickListener {
    override fun onClick(view: View?) = LoginActivity640.startLoginType(activity, 6)
}
