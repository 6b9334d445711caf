package com.pelbevik.evrorel.tools.ui.dialog

/**
 * Button callbacks of [VerticalButtonConfirmDialog]: confirm gets the index of the positive button
 * tapped, cancel the negative button.
 */
interface IdentityDialogListener {
    fun confirm(index: Int)

    fun cancel()
}
