/*
 * Fills an Anko alert builder with a dialog that asks how many custom icons to use for one
 * InterestType. The numeric EditText starts with host.customIconCount if that value is positive.
 * While the user types, the value is clamped to 1–100. On confirm, the text is parsed and passed
 * to host.applyCustomIconCount, then the focused view's keyboard is hidden and its focus cleared.
 * The negative button only closes the dialog.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import com.livinglifetechway.k4kotlin.addTextWatcher
import com.livinglifetechway.k4kotlin.getValue
import com.livinglifetechway.k4kotlin.orZero
import com.livinglifetechway.k4kotlin.shortToast
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.InterestType
import com.pelbevik.evrorel.tools.extensions.hideSoftInput
import com.pelbevik.evrorel.tools.extensions.setTextValue
import com.pelbevik.evrorel.tools.extensions.showSoftInput
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.find

internal class CustomIconDialogBuilder(private val host: EditInterestPointActivity, private val type: InterestType) : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<DialogInterface>) {
        builder.setTitle("自定义" + type.name + "图标")
        val view = View.inflate(host.mActivity, R.layout.view_input_digits_tag, null)
        val text = view.find<EditText>(R.id.edt)
        // A number out of range is rewritten to the nearer bound: typing 150 becomes 100, and 0
        // becomes 1. The rewrite fires the watcher again, but the new value is in range, so it
        // stops. Empty or non-integer text is left untouched.
        text.addTextWatcher { s, _, _, _ ->
            val number = s.toString().toIntOrNull()
            if (number != null) {
                if (1 > number || 100 < number) {
                    host.shortToast("只支持输入1-100的数")
                    text.setTextValue((if (number > 100) 100 else 1).toString())
                }
            }
        }
        // A count of zero or less leaves the field empty rather than showing 0.
        host.customIconCount.takeIf { it > 0 }?.let {
            text.setTextValue(it.toString())
        }
        builder.setCustomView(view)
        builder.positiveButton("确定") {
            // Empty or non-numeric text becomes 0, so the host can receive 0 even though typed
            // numbers are clamped to at least 1.
            val count = text.getValue().toIntOrNull().orZero()
            host.applyCustomIconCount(type, count)
            host.currentFocus?.hideSoftInput(100)
            host.currentFocus?.clearFocus()
        }
        builder.negativeButton(host.getString(R.string.cancel)) {}
        text.showSoftInput(false, 100)
    }
}
