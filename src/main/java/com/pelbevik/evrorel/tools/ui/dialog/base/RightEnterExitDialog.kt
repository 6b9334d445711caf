/*
 * Shows a full-height dialog anchored at the top-end of the screen, styled by
 * RightEnterExitFullScreenDialog, with caller-supplied content placed inside the binding's
 * lyContent container. Window gravity and size are set in onCreate, so they apply on first show,
 * after the constructor has set the content view.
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
 * 右进右出对话框
 */
open class RightEnterExitDialog(context: Context) : Dialog(context, R.style.RightEnterExitFullScreenDialog) {
    private var binding = DialogLeftEnterExitDialogBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        // Wraps dismiss in a FunctionClickListener, so a tap on lyContent itself closes the
        // dialog.
        binding.lyContent.setOnClickListener (FunctionClickListener {
              dismiss()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            val params = it.attributes
            params.gravity = Gravity.END or Gravity.TOP
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            // Clearing the decor view padding lets the panel touch the screen edges.
            it.decorView.setPadding(0, 0, 0, 0)
            it.attributes = params
        }
    }

    fun setRightContentView(layoutResID: Int): RightEnterExitDialog {
        // The inflated layout is attached as a child of lyContent. Returning this lets calls
        // chain.
        LayoutInflater.from(context).inflate(layoutResID, binding.lyContent, true)
        return this
    }

    fun setRightContentView(view: View): RightEnterExitDialog {
        binding.lyContent.addView(view)
        return this
    }
}
