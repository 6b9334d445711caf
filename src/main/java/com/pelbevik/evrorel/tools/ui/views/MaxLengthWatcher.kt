/*
 * Clears an EditText whose content is not a whole number from 0 to max, and shows one toast for
 * out-of-range input and another for unparsable input.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.ToastUtil

/**
 * @描述
 *  限制输入数值范围（0到max）
 */
class MaxLengthWatcher(private val max: Int, private val editText: EditText) : TextWatcher{

    override fun afterTextChanged(s: Editable?) {
        val ss: String = s.toString()
        if (ss.isEmpty()){
            return
        }
        try {
            val value: Int = ss.toInt()
            if (value<0 || value>max){
                ToastUtil.showToastInfo(R.string.dialog_search_track_screen_label_1701866381770_8,true)
                // Setting empty text calls this method again, where the empty check returns at
                // once, so the clear does not loop.
                editText.setText("")
            }
        } catch (e: NumberFormatException) {
            // Reached for text such as "-" or numbers beyond Int range.
            ToastUtil.showToastInfo(R.string.dialog_search_track_screen_label_1701866381770_9,true)
            editText.setText("")
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }


}
