/*
 * Same as PictureCheckedListener, but it writes the save-video flag through SpUtils.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.widget.CompoundButton
import com.pelbevik.evrorel.tools.io.file.SpUtils

object VideoCheckedListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        SpUtils.setSaveVideo(isChecked)
    }
}
