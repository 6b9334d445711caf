/*
 * Builds and shows a new WebViewDialog for url on each show() call. Agree goes to onRead and
 * not-agree to onDisagree; a back press reports nothing.
 */
package com.pelbevik.evrorel.tools.ui.dialog.titlemenu

import android.content.Context
import android.view.View
import com.pelbevik.evrorel.tools.ui.dialog.WebViewDialog

/**
 * 报名声明：以网页显示 url 的声明，同意即为已阅读，不同意回调 onDisagree。
 */
class FillInReadStatementDialog(private val context: Context, private val url: String, private val listener: ReadStatementListener) {

    fun show() {
        WebViewDialog.Builder(context, url).setListener(object : WebViewDialog.AgreeListener {
            override fun onNotAgreeClick(view: View?) {
                listener.onDisagree()
            }

            override fun onAgreeClick(view: View?) {
                listener.onRead()
            }

            // Back reports neither choice, so the caller cannot tell it from the dialog never
            // being answered.
            override fun onBackPressed() {
            }
        }).createAndShow()
    }

    interface ReadStatementListener {
        fun onRead()

        fun onDisagree()
    }
}
