/*
 * Checks the phone field on click before a phone login. The when runs in order, so an unticked
 * protocol box shows its toast even if the number is also wrong. The number is checked with
 * RegexpUtil only for the China country code, and other codes pass unchecked. When both checks
 * pass, loginWithPhone receives the number and the country code.
 */
package com.pelbevik.evrorel.tools.login.activity

import android.view.View
import android.widget.CheckBox
import app.toast.ToastManager
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.LoginAccountEditView
import com.pelbevik.evrorel.tools.utils.RegexpUtil

class VerifyPhoneClickListener(val view: View, val activity: LoginActivity640) : View.OnClickListener {
    override fun onClick(view: View?) = when {
        !activity.findViewById<CheckBox>(R.id.cbLoginProtocol).isChecked -> ToastManager.showResource(R.string.tips_login_protocal, false)
        activity.findViewById<LoginAccountEditView>(R.id.laevInputPhone).isChinaCode() && !RegexpUtil.isPhoneNumber(activity.findViewById<LoginAccountEditView>(R.id.laevInputPhone).phoneNum) -> ToastManager.showResource(R.string.error_msg_phone_nub_not_correct, false)
        else -> LoginActivity640.loginWithPhone(activity, activity.findViewById<LoginAccountEditView>(R.id.laevInputPhone).phoneNum, activity.findViewById<LoginAccountEditView>(R.id.laevInputPhone).countryCode)
    }
}
