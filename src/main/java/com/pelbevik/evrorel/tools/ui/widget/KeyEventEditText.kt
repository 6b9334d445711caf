/*
 * Edit text that reports key presses from the soft keyboard to keyListener.
 * onCreateInputConnection wraps the base class's connection in KeyEventInputConnection. Its
 * sendKeyEvent calls keyListener before passing each event on, and single-character deletes are
 * turned into DEL key events so that they reach the same path.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatEditText
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper

/**
 * 带回退按键的EditText
 */
class KeyEventEditText constructor(context: Context) :
    AppCompatEditText(context) {

    //暴露接口
    var keyListener: View.OnKeyListener? = null

    private inner class KeyEventInputConnection(target: InputConnection?, mutable: Boolean) : InputConnectionWrapper(target, mutable) {

        //交给sendKeyEvent处理
        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            // A single-character delete before the cursor is sent as one DEL press so keyListener
            // sees it; longer deletions go to the wrapped connection.
            return if (beforeLength == 1 && afterLength == 0)
                // The result is true only if both sends succeed, and the up event is not sent when
                // the down event returns false.
                this.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && this.sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
            else
                super.deleteSurroundingText(beforeLength, afterLength)
        }

        //回调
        override fun sendKeyEvent(event: KeyEvent?): Boolean {
            if (event != null) {
                // The listener's return value is ignored, so it cannot consume the event; every
                // non-null event is still forwarded below.
                keyListener?.onKey(this@KeyEventEditText, event.keyCode, event)
            }
            return super.sendKeyEvent(event)
        }

    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        val connection = super.onCreateInputConnection(outAttrs)
        return KeyEventInputConnection(connection, true)
    }
}
