/*
 * Turns callback-based dialogs into suspend functions, so a coroutine waits until the user
 * answers. Each function builds its dialog inside suspendCoroutine and resumes from the button or
 * cancel listener that fires. showConfirm yields true only for the ok button, and showInput yields
 * whether the input was confirmed together with the text.
 */
package com.pelbevik.evrorel.tools.extensions

import android.content.Context
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.dialog.InputDialog
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 显示提示框，判断用户是否确认。
 */
suspend fun showConfirm(context: Context,
                        title: String,
                        content: String = "",
                        ok: String = "确定",
                        cancel: String = context.getString(R.string.cancel),
                        cancelable: Boolean = false): Boolean {
    // The caller stays suspended until one of the listeners below resumes the continuation.
    return suspendCoroutine { continuation ->
        MessageDialog.showTwoButtonDialog(context, title, content, ok, cancel, object: ButtonDialog.ButtonListener {
            override fun cancel() {
                continuation.resume(false)
            }

            override fun ok() {
                continuation.resume(true)
            }
        }).apply {
            // A back press, or a touch outside when cancelable is set, counts as a refusal, the
            // same as the cancel button.
            setOnCancelListener {
                continuation.resume(false)
            }
            setCanceledOnTouchOutside(cancelable)
        }
    }
}

/**
 * JvmName keeps this extension from clashing on the JVM with the top-level showConfirm, whose
 * parameters match once the receiver becomes the first argument.
 */
@JvmName("showConfirmOn")
suspend fun Context.showConfirm(title: String,
                                content: String = "",
                                ok: String = "确定",
                                cancel: String = getString(R.string.cancel),
                                cancelable: Boolean = false): Boolean =
        showConfirm(this, title, content, ok, cancel, cancelable)

/**
 * 显示输入框，获取用户输入的内容。
 */
suspend fun showInput(context: Context,
                      title: String,
                      content: String = "",
                      maxLength: Int = Int.MAX_VALUE,
                      inputFlags: Int? = null,
                      cancelable: Boolean = false): Pair<Boolean, String?> {
    return suspendCoroutine { continuation ->
        InputDialog(context,
                maxLength,
                title,
                content,
                object: InputDialog.InputCallback {
                    override fun onInputConfirmed(text: String?) {
                        continuation.resume(true to text)
                    }

                    override fun cancel() {
                        // Cancelling gives an empty string rather than null, while confirming
                        // passes on whatever text the dialog reports, which may be null.
                        continuation.resume(false to "")
                    }
                }).apply {
            // Input flags are overridden only when a value is given; otherwise the dialog keeps
            // its own setting.
            inputFlags?.run {
                setInputFlags(this)
            }
        }.apply {
            setOnCancelListener {
                continuation.resume(false to "")
            }
            setCanceledOnTouchOutside(cancelable)
        }.show()
    }
}
