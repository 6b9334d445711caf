/*
 * Checks the account login form on click and starts a password login. The protocol box must be
 * ticked, then an analytics event is counted. The account field decides between phone and username
 * login. Views are looked up by id on every click, so the values read are those current at click
 * time.
 */
package com.pelbevik.evrorel.tools.login.activity

import android.view.View
import android.widget.CheckBox
import app.analytics.keys.UmengReporter
import app.toast.ToastManager
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.views.LoginAccountEditView
import com.pelbevik.evrorel.tools.ui.widget.SmartEditText
import com.pelbevik.evrorel.tools.utils.RegexpUtil

class LoginSubmitClickListener(val view: View, val activity: LoginActivity640) : View.OnClickListener {
    override fun onClick(view: View?) = when {
        // An unticked box only shows a toast, so no event is counted and no login starts.
        !activity.findViewById<CheckBox>(R.id.cbLoginProtocol).isChecked -> ToastManager.showResource(R.string.tips_login_protocal, false)
        else -> {
            UmengReporter.onEventNumAdd("Login2buluLogin")
            when {
                activity.findViewById<LoginAccountEditView>(R.id.laevPhonenumOrUsername).isPhone() -> {
                    // The number is checked with RegexpUtil only when the field reports the China
                    // code. Other country codes go straight to login unchecked.
                    if (activity.findViewById<LoginAccountEditView>(R.id.laevPhonenumOrUsername).isChinaCode() && !RegexpUtil.isPhoneNumber(activity.findViewById<LoginAccountEditView>(R.id.laevPhonenumOrUsername).phoneNum)) {
                        ToastManager.showResource(R.string.error_msg_phone_nub_not_correct, false)
                    } else {
                        LoginActivity640.login(activity, activity.findViewById<LoginAccountEditView>(R.id.laevPhonenumOrUsername).phoneNum, activity.findViewById<SmartEditText>(R.id.etPassword).text.toString(), null, 4, activity.findViewById<LoginAccountEditView>(R.id.laevPhonenumOrUsername).countryCode, null)
                    }
                }
                else -> {
                    // Only the non-phone path saves the typed value through SpUtils before logging
                    // in. It sends type 0 with an empty country code, while the phone path sends
                    // type 4 with the field's code.
                    SpUtils.saveLoginPhone(activity.findViewById<LoginAccountEditView>(R.id.laevPhonenumOrUsername).phoneNum)
                    LoginActivity640.login(activity, activity.findViewById<LoginAccountEditView>(R.id.laevPhonenumOrUsername).phoneNum, activity.findViewById<SmartEditText>(R.id.etPassword).text.toString(), null, 0, "", null)
                }
            }
            // Unit gives this branch the same type as the toast branch, so the whole when can be
            // the expression body of onClick.
            Unit
        }
    }
}
