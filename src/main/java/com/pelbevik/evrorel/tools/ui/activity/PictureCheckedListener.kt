/*
 * Stateless singleton that writes a checkbox's new state to the save-picture flag in SpUtils, so
 * one instance serves any checkbox.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.widget.CompoundButton
import com.pelbevik.evrorel.tools.io.file.SpUtils

object PictureCheckedListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        SpUtils.setSavePicture(isChecked)
    }
}
