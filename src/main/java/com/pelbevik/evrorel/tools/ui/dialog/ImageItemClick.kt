/*
 * Click handler for one image-list cell. A cell holding an ImageBean opens the attachment preview;
 * any other cell opens the media picker unless loadType is 3.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.view.View

import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean

import org.jetbrains.anko.doAsync

class ImageItemClick(
        private val image: Any?,
        private val dialog: EmergencyRescueInfoDialog,
        private val adapter: EmergencyRescueInfoDialog.ImageAdapter,
        private val position: Int
) : (View?) -> Unit {
    override fun invoke(it: View?) {
        when (image) {
            is ImageBean -> {
                // 启动附件预览界面
                adapter.doAsync(task = ImageAttachUploader(dialog.imageList, dialog, position))
            }
            else -> {
                // With loadType 3 no media can be added; the same value also turns off deleting in
                // the preview.
                if (dialog.loadType != 3) {
                    dialog.launchMediaPicker()
                }
            }
        }
    }
}
