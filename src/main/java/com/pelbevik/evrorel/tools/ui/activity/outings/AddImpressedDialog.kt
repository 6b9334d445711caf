/*
 * A dialog that collects one short tag. A text watcher cleans the input on every change: it
 * removes whitespace, counts the text with StringUtils, cuts anything past 20, updates the counter
 * and toasts what was removed. The right-hand 完成 button posts the trimmed tag as an
 * EventAddImpressed and closes the dialog, or shows a toast when there is nothing to post.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import android.content.Context
import android.view.View
import com.livinglifetechway.k4kotlin.addTextWatcher
import com.livinglifetechway.k4kotlin.value
import com.pelbevik.evrorel.domain.events.EventAddImpressed
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.shortToast
import kotlinx.android.synthetic.main.dialog_add_impressed.*

class AddImpressedDialog(context: Context) : TemplateActivity2(context) {
    private val maxLength = 20

    init {
        setContentView(R.layout.dialog_add_impressed)
        // Inside the watcher, this is the editable text, which may be null. A null value only
        // resets the counter.
        etAddImpressedTag.addTextWatcher {
            if (this != null) {
                var errorStr =
                    StringBuilder()
                val str = StringBuilder()
                (0 until this.length).forEach {
                    val char = this[it]
                    if (char.isWhitespace() || char == '\r' || char == '\n') {
                    } else {
                        str.append(char)
                    }
                }
                if (str.length != this.length) {
                    errorStr.append("不可以输入空格或换行")
                    // This edits the same text in place, so the watcher can run again on the
                    // cleaned text. That second pass finds nothing to strip.
                    this.replace(0, this.length, str)
                }

                val sourceStr = this.toString()
                val num = StringUtils.getChineseCharLength(sourceStr)
                tvCount.text = "$num/$maxLength"
                if (num > maxLength) {
                    // Everything after the prefix that limitedCharLength keeps within maxLength is
                    // deleted.
                    delete(StringUtils.limitedCharLength(sourceStr, maxLength).length, this.length)
                    if (!errorStr.isBlank()) {
                        // When both rules fired, the two messages are joined into one toast.
                        errorStr.append("，并且")
                    }
                    errorStr.append("标签文字最多可输入${maxLength}个字")
                }
                shortToast(errorStr.toString())
            } else {
                tvCount.text = "0/$maxLength"
            }
        }
        // Setting an empty value runs the watcher once, which sets the initial counter.
        etAddImpressedTag.value = ""
        val addStr = "完成"
        titleBar.setTitle(R.string.add_impressed)
        titleBar.addBackButton(this)
        titleBar.addRightText(addStr, object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Trimming comes before the blank check, so input of only spaces is rejected.
                val str = etAddImpressedTag.value.trim()
                if (!str.isBlank()) {
                    EventUtil.post(EventAddImpressed( str))
                    dismiss()
                } else {
                    shortToast(R.string.msg_tips_no_content)
                }
            }
        })
    }
}
