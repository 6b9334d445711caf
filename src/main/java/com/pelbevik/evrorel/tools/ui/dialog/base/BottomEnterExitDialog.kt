/*
 * Shows a full-width dialog anchored at the bottom-start of the screen, styled by
 * BottomEnterExitFullScreenDialog, with caller-supplied content placed inside the binding's
 * lyContent container. Window placement is applied in onCreate, so it takes effect on first show,
 * after the constructor has already set the content view.
 */
package com.pelbevik.evrorel.tools.ui.dialog.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.DialogLeftEnterExitDialogBinding

/**
 * 底部进出对话框
 */
open class BottomEnterExitDialog(context: Context) : Dialog(context, R.style.BottomEnterExitFullScreenDialog) {
    private var binding = DialogLeftEnterExitDialogBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        // A tap on lyContent itself closes the dialog.
        binding.lyContent.setOnClickListener { dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            val params = it.attributes
            params.gravity = Gravity.START or Gravity.BOTTOM
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Zeroing the decor view padding lets the content reach the window edges.
            it.decorView.setPadding(0, 0, 0, 0)
            it.attributes = params
        }
    }

    fun setBottomContentView(layoutResID: Int): BottomEnterExitDialog {
        // Attaching to lyContent adds the inflated layout as a child, with its root laid out
        // against lyContent. Returning this allows chained calls.
        LayoutInflater.from(context).inflate(layoutResID, binding.lyContent, true)
        return this
    }

    fun setBottomContentView(view: View): BottomEnterExitDialog {
        binding.lyContent.addView(view)
        return this
    }
}
