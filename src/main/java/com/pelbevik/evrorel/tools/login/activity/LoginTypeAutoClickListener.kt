/*
 * Click listener that sets the login mode from the account field. It picks 1 when the field holds
 * a phone number and 2 otherwise.
 */
package com.pelbevik.evrorel.tools.login.activity

import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.LoginAccountEditView

class LoginTypeAutoClickListener(val view: View, val activity: LoginActivity640) : View.OnClickListener {
    override fun onClick(view: View?) = LoginActivity640.setLoginMode(activity, if (activity.findViewById<LoginAccountEditView>(R.id.laevPhonenumOrUsername).isPhone()) 1 else 2)
}
