/*
 * Adapts a Kotlin lambda to CompoundButton.OnCheckedChangeListener, forwarding the changed button
 * and its new checked state.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.widget.CompoundButton

class FunctionCheckedChangeListener(val function: (checkBox: CompoundButton, isChecked: Boolean) -> Unit) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        function.invoke(buttonView, isChecked)
    }
}
