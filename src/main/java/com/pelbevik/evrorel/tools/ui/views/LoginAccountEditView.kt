/*
 * Wraps an inflated layout holding a country-code label, an input field and a clear button, and
 * switches it between phone mode (code shown, phone keypad) and text mode (code hidden, free
 * text). Each edit updates the clear button and then calls textChangedListener with the text, the
 * mode and the code without its "+". The code label is filled by CountryCodeDialog and read back
 * through countryCode.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.InternationalCallArea
import com.pelbevik.evrorel.tools.login.activity.CountryCodeDialog
import com.pelbevik.evrorel.tools.utils.InputMethodUtil
import kotlinx.android.synthetic.main.layout_login_account_editview.view.*

class LoginAccountEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    // Fires after every change to etPhoneNum, including setText from the phoneNum setter and from
    // the clear button.
    var textChangedListener: TextChangedListener? = null

    // Changed only by setPhone, which init calls with false, so the view starts in text mode.
    private var phoneMode = false//是否为手机号输入模式

    var china = false
    var empty = true

    /**
     * 手机号码
     */
    var phoneNum: String = ""
        get() = etPhoneNum.text.trim().toString()
        set(value) {
            // The getter ignores this field and reads the trimmed field text, so setting " 138 "
            // reads back "138"; the cursor is moved to the end.
            field = value
            etPhoneNum.setText(field)
            etPhoneNum.setSelection(field.length.orZero())
        }
    /**
     * 国家区号
     */
    var countryCode = ""
        get() {
            // Reads the visible label, so "+86" gives "86"; the setter writes the value unchanged,
            // and "86" also reads back as "86".
            val result = tvCountryCode.text.trim().toString()
            return if (result.startsWith("+")) {
                result.substring(1)
            } else {
                result
            }
        }
        set(value) {
            field = value
            tvCountryCode.text = value
        }

    var hint: String = ""
        set(value) {
            field = value
            // setPhone reassigns this on every mode switch, which replaces any hint set by a
            // caller.
            etPhoneNum.hint = field
        }

    init {
        // attachToRoot is true, so the inflated children belong to this view and the synthetic
        // accessors below find them.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_login_account_editview, this, true)
        //国家码点击
        tvCountryCode.text = "+86"
        // The picked area is shown with a "+" prefix, which the countryCode getter strips again.
        tvCountryCode.setOnClickListener {
            CountryCodeDialog(context, object : CountryCodeDialog.OnAreaSelectListener {
                override fun onAreaSelected(area: InternationalCallArea?) {
                    tvCountryCode.text = "+${area?.areaCode}"
                }
            }).show()
        }
        //手机号码输入改变事件
        etPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only input counts as empty, the same as the trimmed checks in
                // phoneNum and isPhoneNumEmpty.
                if (s?.trim().isNullOrEmpty()) {
                    ibClear.visibility = View.INVISIBLE
                } else {
                    ibClear.visibility = View.VISIBLE
                }
                // The code is passed even in text mode, where the label is hidden.
                textChangedListener?.onTextChanged(s, isPhone(), countryCode)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        //清除按钮点击事件
        ibClear.setOnClickListener {
            // This runs afterTextChanged, which hides the button and notifies the listener with
            // empty text.
            view.etPhoneNum.setText("")
            showKeyboard()
        }
        setPhone(false)
        ibClear.visibility = View.INVISIBLE
    }

    /**
     * 延迟显示键盘
     */
    private fun showKeyboard() {
        etPhoneNum.postDelayed({
            InputMethodUtil.showSoftInput(context, etPhoneNum)
        }, 500)
    }

    /**
     * 是否中国手机号
     */
    fun isChinaCode(): Boolean {
        // Compares the stripped code, so the initial "+86" label returns true.
        return countryCode == "86"
    }

    /**
     * 是否手机号输入模式
     */
    fun isPhone() = phoneMode

    /**
     * 手机号是否为空
     */
    fun isPhoneNumEmpty(): Boolean {
        return etPhoneNum.text.trim().isEmpty()
    }

    /**
     * 设置手机号输入模式
     */
    fun setPhone(phone: Boolean) {
        // Switching mode keeps the current text; only visibility, input type and hint change.
        phoneMode = phone
        //国家码隐藏显示
        tvCountryCode.visibility = if (phone) View.VISIBLE else View.INVISIBLE
        //根据不同的模式重置显示内容
        etPhoneNum.inputType = if (phone) InputType.TYPE_CLASS_PHONE else InputType.TYPE_CLASS_TEXT
        hint = if (phone) {
            context.getString(R.string.tips_msg_pls_input_phone_call_num)
        } else {
            context.getString(R.string.input_phonenum_or_username)
        }
    }

    interface TextChangedListener {
        /**
         * 手机号输入改变事件回调
         */
        fun onTextChanged(text: Editable?, isPhone: Boolean, countryCode: String)
    }
}
