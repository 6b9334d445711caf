/*
 * Calls setCurrentDialog(null) whenever a dialog using this listener is dismissed.
 */
package com.pelbevik.evrorel.tools.extensions

import android.content.DialogInterface

/**
 * 对话框消失移除
 */
object DismissListener : DialogInterface.OnDismissListener{
    override fun onDismiss(dialog: DialogInterface?) {
        setCurrentDialog(null)
    }
}
