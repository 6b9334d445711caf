/*
 * Side-panel dialog anchored to the top-left edge at full height, styled with
 * RecentlyViewedHistoryDialog. Callers fill the lyContent frame either by inflating a layout id or
 * by adding a ready view, and a click on that frame itself dismisses the dialog.
 */
package com.pelbevik.evrorel.tools.ui.dialog.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.pelbevik.evrorel.tools.R

/**
 * 功能：从左边进入的dialog
 *
 */
open class LeftEnterExitDialog(context: Context) :
    Dialog(context, R.style.RecentlyViewedHistoryDialog) {

    init {
        setContentView(R.layout.dialog_left_enter_exit_dialog)
        findViewById<FrameLayout>(R.id.lyContent).setOnClickListener(ClickFunctionListener {
            dismiss()
        })
    }

    fun inflateContent(layoutId: Int) {
        // attachToRoot is true, so the inflated views go straight into lyContent.
        LayoutInflater.from(context).inflate(layoutId, findViewById<FrameLayout>(R.id.lyContent), true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            val params = it.attributes
            // Width wraps the content and height fills the window; clearing the decor padding lets
            // the panel reach the screen edge.
            params.gravity = Gravity.TOP or Gravity.START
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.decorView.setPadding(0, 0, 0, 0)
            it.attributes = params
        }
    }

    fun addContentView(content: View) {
        findViewById<FrameLayout>(R.id.lyContent).addView(content)
    }
}
