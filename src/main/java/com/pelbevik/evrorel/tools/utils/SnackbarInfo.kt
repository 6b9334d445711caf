/*
 * Holds the text, duration and optional action label with its listener for one snackbar. The
 * chained constructors fill the fields in order, and any field not passed keeps its default: empty
 * text, duration 0 and no action.
 */
package com.pelbevik.evrorel.tools.utils

import com.google.android.material.snackbar.BaseTransientBottomBar

class SnackbarInfo() {
    var text: CharSequence = ""
    @BaseTransientBottomBar.Duration
    var duration = 0
    var action: String? = null
    var actionListener: Runnable? = null

    constructor(text: CharSequence) : this() {
        this.text = text
    }

    constructor(text: CharSequence, duration: Int) : this(text) {
        this.duration = duration
    }

    constructor(text: CharSequence, @BaseTransientBottomBar.Duration duration: Int, action: String, actionListener: Runnable) : this(text, duration) {
        this.action = action
        this.actionListener = actionListener
    }
}
