/*
 * Keeps an EditText holding either nothing or an integer from 0 to max, and shows a toast and
 * clears the field after any other edit.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.ToastUtil

class NumberRangeWatcher(private val max: Int, private val editText: EditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Clearing calls setText(""), which re-enters here and stops at the empty check. With max
     * 9999, "10000" and "1.5" are both cleared, each with a different toast.
     */
    override fun afterTextChanged(edts: Editable?) {
        val s = edts.toString()
        if (s.isEmpty()) {
            return
        }
        try {
            val value = s.toInt()
            if (value < 0 || value > max) {
                ToastUtil.showToastInfo(R.string.dialog_search_track_screen_label_1701866381770_8, true)
                editText.setText("")
            }
        } catch (e: NumberFormatException) {
            ToastUtil.showToastInfo(R.string.dialog_search_track_screen_label_1701866381770_9, true)
            editText.setText("")
        }
    }
}
