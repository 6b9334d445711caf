/*
 * A phone-number input made of a tappable area-code label, which starts as "86", and an EditText
 * for the number. Tapping the label opens a CountryCodeDialog, and a picked area writes its code
 * through setContactAreaCode. The two getters read the current text back on each call.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.InternationalCallArea
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.login.activity.CountryCodeDialog
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import kotlinx.android.synthetic.main.view_contact_area_code.view.*

class ContactAreaCodeAndPhoneView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): LinearLayout(context, attrs) {
    
    
    init {
        LayoutInflater.from(context).inflate(R.layout.view_contact_area_code, this, true)
        // Matches the fallback value used in setContactAreaCode.
        tvContactAreaCode.text = "86"
        tvContactAreaCode.setOnClickListener {
            CountryCodeDialog(context, object : CountryCodeDialog.OnAreaSelectListener {
                override fun onAreaSelected(area: InternationalCallArea?) {
                    // If the dialog returns a null area, the current code is kept.
                    area?.let {
                        setContactAreaCode(it.areaCode)
                    }
                }
            }).show()
        }
    }

    val contactAreaCode: String
        get() = tvContactAreaCode.text.toString()

    val phoneNum: String
        get() = EditTextUtil.getText(etPhone)

    fun setContactAreaCode(contactAreaCode: String?) {
        // Passes the value through orDefault with "86", the same value set at init.
        tvContactAreaCode.text = contactAreaCode.orDefault("86")
    }

    fun setPhoneNum(sPhone: String?) {
        etPhone.setText(sPhone)
    }

    fun setTextWatcher(mTextWatcher: TextWatcher) {
        // Watchers are added rather than replaced, so each call registers one more watcher on the
        // phone field.
        etPhone.addTextChangedListener(mTextWatcher)
    }
}
