/*
 * Adapts a lambda to CompoundButton's checked-change callback, passing along the button and its
 * new checked state unchanged.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.widget.CompoundButton

class CheckedChangeListener(private val action: (CompoundButton, Boolean) -> Unit) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        action(buttonView, isChecked)
    }
}
