/*
 * Wraps a Kotlin function as a checked-change listener, forwarding the button and its new checked
 * state.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.widget.CompoundButton

class CheckedChangeFunctionAdapter(private val function: (CompoundButton?, Boolean) -> Unit): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) = function.invoke(buttonView, isChecked)
}
