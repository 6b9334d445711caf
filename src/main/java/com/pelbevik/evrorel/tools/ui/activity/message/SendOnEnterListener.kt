/*
 * Editor action listener for the wrapped SpanEditText: on the send action it hides the soft
 * keyboard and consumes the action, without sending anything itself.
 */
package com.pelbevik.evrorel.tools.ui.activity.message

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.pelbevik.evrorel.tools.extensions.hideSoftInput
import com.pelbevik.evrorel.tools.ui.widget.SpanEditText

/**
 * 回车监听
 */
class SendOnEnterListener(private val text: SpanEditText) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Any Enter key event also matches, because the event's down or up action is not checked.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
            text.hideSoftInput()
            return true
        }
        return false
    }
}
