/*
 * Fills the login form after a password reset, on the UI thread, using the activity and login mode
 * held by the task. When auth info exists and either no bound phone or area code is stored, or
 * both match the auth info, the fields come from intent extras and auth info. Otherwise both phone
 * fields take the bound phone and area code. The password field is cleared on both paths.
 */
package com.pelbevik.evrorel.tools.login.activity

import android.text.TextUtils
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.normalizeAreaCode
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.views.LoginAccountEditView
import com.pelbevik.evrorel.tools.ui.widget.SmartEditText

/**
 *    desc   : 重置密码后显示当前登录的手机号和用户名
 */
class ResetPwdLoginUiAction(private val parent:ResetPwdLoginTask) : Function1<LoginActivity640, Unit> {

    override fun invoke(p1: LoginActivity640) {
        //有登录信息，且未绑定手机号或绑定的手机号和区号与登录信息一致时，用登录信息填充输入框
        if (null != LoginActivity640.getAuthInfo(parent.context) && (TextUtils.isEmpty(LoginActivity640.getBindPhone(parent.context)) || TextUtils.isEmpty(LoginActivity640.getBindAreaCode(parent.context))
                        || (LoginActivity640.getAuthInfo(parent.context)?.phone == LoginActivity640.getBindPhone(parent.context)
                        && LoginActivity640.getAuthInfo(parent.context)?.areaCode == LoginActivity640.getBindAreaCode(parent.context)))){
            // The "bindCountryCode" intent extra wins. Otherwise the auth area code goes through
            // normalizeAreaCode with "86", and the result gets a "+" prefix.
            parent.context.findViewById<LoginAccountEditView>(R.id.laevInputPhone).countryCode = "+"+(parent.context.intent.getStringExtra("bindCountryCode") ?: LoginActivity640.getAuthInfo(parent.context)?.areaCode.normalizeAreaCode("86"))
            parent.context.findViewById<LoginAccountEditView>(R.id.laevInputPhone).phoneNum = parent.context.intent.getStringExtra("bindPhone") ?: LoginActivity640.getAuthInfo(parent.context)?.phone?:""
            parent.context.findViewById<SmartEditText>(R.id.etPassword).setText("")
            // Phone login shows the auth phone. Account login instead shows a user name or phone
            // with a fixed "+86".
            if (parent.isPhoneLogin){
                parent.context.findViewById<LoginAccountEditView>(R.id.laevPhonenumOrUsername).countryCode = "+"+LoginActivity640.getAuthInfo(parent.context)?.areaCode.normalizeAreaCode("86")
                parent.context.findViewById<LoginAccountEditView>(R.id.laevPhonenumOrUsername).phoneNum = LoginActivity640.getAuthInfo(parent.context)?.phone?:""
            }else{
                parent.context.findViewById<LoginAccountEditView>(R.id.laevPhonenumOrUsername).countryCode = "+86"
                // Account login prefers the last stored account login name, then the auth user
                // name, then the auth phone. For example, with no stored name and an empty user
                // name, the phone is shown.
                parent.context.findViewById<LoginAccountEditView>(R.id.laevPhonenumOrUsername).phoneNum =  if (!SpUtils.getLastAccountLoginName().isNullOrEmpty()) SpUtils.getLastAccountLoginName()  else if (LoginActivity640.getAuthInfo(parent.context)?.userName.isNullOrEmpty()) (LoginActivity640.getAuthInfo(parent.context)?.phone?:"") else (LoginActivity640.getAuthInfo(parent.context)?.userName?:"")
            }
            // Returning here keeps the bound-phone fallback below from overwriting these fields.
            return
        }

        // Reached when there is no auth info or the bound phone differs from it. A null bound area
        // code becomes "+86" and a null bound phone becomes empty.
        parent.context.findViewById<LoginAccountEditView>(R.id.laevInputPhone).countryCode = "+"+(LoginActivity640.getBindAreaCode(parent.context) ?: "86")
        parent.context.findViewById<LoginAccountEditView>(R.id.laevInputPhone).phoneNum = LoginActivity640.getBindPhone(parent.context) ?: ""
        parent.context.findViewById<SmartEditText>(R.id.etPassword).setText("")
        parent.context.findViewById<LoginAccountEditView>(R.id.laevPhonenumOrUsername).countryCode = "+"+(LoginActivity640.getBindAreaCode(parent.context) ?: "86")
        parent.context.findViewById<LoginAccountEditView>(R.id.laevPhonenumOrUsername).phoneNum = LoginActivity640.getBindPhone(parent.context) ?: ""
    }
}
