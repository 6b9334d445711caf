/*
 * Opens the attachment preview screen on the UI thread at the clicked position. Deleting inside
 * the preview is allowed unless loadType is 3.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Intent

import com.pelbevik.evrorel.tools.ui.activity.tracks.AbstractFileListPreviewActivity

class ImagePreviewStarter(
    private val dialog: EmergencyRescueInfoDialog,
    private val position: Int
) : (EmergencyRescueInfoDialog.ImageAdapter) -> Unit {
    override fun invoke(it: EmergencyRescueInfoDialog.ImageAdapter) {
        val context = dialog.context
        val intent = Intent(context, AbstractFileListPreviewActivity.kclass.java)
        // curIndex and canDelete are extension properties of intentOptions, so they only resolve
        // inside this with block.
        with(AbstractFileListPreviewActivity.intentOptions) {
            intent.curIndex = position
            intent.canDelete = dialog.loadType != 3
        }
        context.startActivity(intent)
    }
}
