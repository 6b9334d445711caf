package com.pelbevik.evrorel.tools.extensions

import android.content.DialogInterface

/*
 * The dialog currently shown through these helpers; DismissListener clears it.
 */

private var currentDialog: DialogInterface? = null

fun setCurrentDialog(dialog: DialogInterface?) {
    currentDialog = dialog
}
