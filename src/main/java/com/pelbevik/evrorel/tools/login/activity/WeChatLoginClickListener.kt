/*
 * Click listener that starts login type 8, the type OnErrorRunnable treats as a WeChat login.
 */
package com.pelbevik.evrorel.tools.login.activity

import android.view.View

class WeChatLoginClickListener(val view: View, val activity: LoginActivity640) : View.OnClickListener {
    override fun onClick(view: View?) = LoginActivity640.startLoginType(activity, 8)
}
