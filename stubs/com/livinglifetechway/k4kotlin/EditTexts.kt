// Stand-in for K4Kotlin (com.livinglifetechway.k4kotlin): EditText text as a property, and
// text watchers from lambdas.
package com.livinglifetechway.k4kotlin

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

/** What to do on each text change, given (text, start, before, count). */
fun interface OnTextChanged {
    fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
}

/** The text of this field as a String. */
var EditText.value: String
    get() = text?.toString() ?: ""
    set(v) = setText(v)

/**
 * Calls [onTextChanged] with (text, start, before, count) on each change. A lambda without
 * declared parameters goes to the afterTextChanged form below.
 */
fun TextView.addTextWatcher(onTextChanged: OnTextChanged): TextWatcher {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = onTextChanged.onTextChanged(s, start, before, count)
        override fun afterTextChanged(s: Editable?) {}
    }
    addTextChangedListener(watcher)
    return watcher
}

/** Calls [afterTextChanged] with the edited text (as receiver and argument) after each change. */
fun EditText.addTextWatcher(afterTextChanged: Editable?.(Editable?) -> Unit): TextWatcher {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = s.afterTextChanged(s)
    }
    addTextChangedListener(watcher)
    return watcher
}
