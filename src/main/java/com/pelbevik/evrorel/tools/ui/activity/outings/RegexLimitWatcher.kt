/*
 * Removes, after each edit, every character the given pattern matches from the watched EditText,
 * and shows an optional toast when something was removed.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.pelbevik.evrorel.tools.utils.ToastUtil

/**
 * 输入限制：删去匹配 regex 的字符，并提示 errorTips
 */
class RegexLimitWatcher(private val editText: EditText, regex: String) : TextWatcher {
    private val pattern = Regex(regex)
    private var errorTips: String? = null

    fun setErrorTips(tips: String?) {
        errorTips = tips
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: return
        val limited = text.replace(pattern, "")
        if (limited != text) {
            // setText fires afterTextChanged again; that pass sees the cleaned text and stops once
            // nothing more matches.
            editText.setText(limited)
            // The cursor moves to the end, e.g. "a!b" with pattern "[!]" becomes "ab" with the
            // cursor after b.
            editText.setSelection(limited.length)
            if (!errorTips.isNullOrEmpty()) ToastUtil.showToastInfo(errorTips, false)
        }
    }
}
