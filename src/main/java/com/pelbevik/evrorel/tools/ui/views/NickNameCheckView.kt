/*
 * Checks the typed nickname with the server on each text change, showing a progress bar while
 * waiting. When the server returns 1, it shows an error and a toast. Names that were accepted, or
 * that applyNickName marks as checked, are remembered, so retyping them skips the request. A
 * counter drops replies that arrive after a newer check has begun.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.livinglifetechway.k4kotlin.addTextWatcher
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.setEditTextContent
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.utils.shortToast

class NickNameCheckView(context: Context, attrs: AttributeSet? = null)
    : ConstraintLayout(context, attrs) {

    private var nickName: String? = null
    private var errorInfo: CharSequence? = null
    private var errorToast: String? = null
    /**
     * A name maps to true once it is accepted, while a false entry set by applyNickName still
     * triggers a request.
     */
    private val checkedNames = HashMap<String, Boolean>()
    private var checkListener: NameCheckCallback? = null
    /**
     * This is incremented for every check that passes the blank test, so only the reply to the
     * newest request is applied.
     */
    private var checkRequestId = 0

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<TextInputEditText>(R.id.tvClubName).addTextWatcher { sequence, _, _, _ ->
            nickName = "$sequence"
            checkListener?.onNickNameChanged(nickName)
            checkNickName()
        }
    }


    fun isProgressShown() = findViewById<ProgressBar>(R.id.pb).isShown

    fun setLabels(title: CharSequence, hint: CharSequence, errorInfo: CharSequence, errorToast: String) {
        findViewById<TextView>(R.id.tvTitleClubName).text = title
        findViewById<TextInputEditText>(R.id.tvClubName).hint = hint
        this.errorInfo = errorInfo
        this.errorToast = errorToast
    }

    fun checkNickName(checkNickName: String? = nickName) {
        // Blank or null names are ignored, which leaves the previous error and progress state
        // untouched.
        if (checkNickName.isNullOrBlank()) {
            return
        }
        findViewById<TextInputLayout>(R.id.tilClubName).isErrorEnabled = false
        if (checkedNames[checkNickName] == true) {
            // Bumping the counter here makes any in-flight reply for an older name be dropped.
            checkRequestId++
            findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
            return
        }

        findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
        val requestId = ++checkRequestId
        LeaderProxy.checkNickname(checkNickName, object : HttpCallback<Int?>() {
            override fun onAfterUIThread(result: Int?, errorCode: Int,
                                         errorDesc: String?, ex: Exception?) {
                // For example, typing "ab" and then "abc" gives request ids 1 and 2, and the reply
                // for id 1 is ignored.
                if (requestId != checkRequestId) {
                    return
                }
                findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
                // On a failed call the name is neither marked as taken nor remembered, so the next
                // check tries it again.
                if (errorCode != 0) {
                    return
                }
                if (result == 1) {
                    findViewById<TextInputLayout>(R.id.tilClubName).error = errorInfo
                    shortToast(errorToast)
                } else {
                    findViewById<TextInputLayout>(R.id.tilClubName).isErrorEnabled = false
                    checkListener?.onNickNameChecked(checkNickName, System.currentTimeMillis())
                    checkedNames[checkNickName] = true
                }
            }
        })
    }

    /**
     * The flag is recorded before the text is set, so any check triggered by that text already
     * sees it, and with checked true no request is sent.
     */
    fun applyNickName(nickName: String?, checked: Boolean = false, listener: NameCheckCallback? = null) {
        if (nickName != null) {
            checkedNames[nickName] = checked
        }
        // Passing no listener clears any earlier one.
        checkListener = listener
        findViewById<TextInputEditText>(R.id.tvClubName).setEditTextContent(nickName)
    }

    interface NameCheckCallback {
        fun onNickNameChanged(nickName: String?)
        fun onNickNameChecked(nickName: String?, checkedTime: Long)
    }
}
