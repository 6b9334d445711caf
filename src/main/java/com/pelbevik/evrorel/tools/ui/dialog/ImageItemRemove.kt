/*
 * Removes one entry from the dialog's image list and from its upload records, then updates the
 * adapter and the dialog. Nothing happens when loadType is 3.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.view.View

import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean

class ImageItemRemove(
        private val dialog: EmergencyRescueInfoDialog,
        private val position: Int,
        private val adapter: EmergencyRescueInfoDialog.ImageAdapter
) : (View?) -> Unit {
    override fun invoke(it: View?) {
        if (dialog.loadType == 3) {
            return
        }
        when (val data = dialog.imageList[position]) {
            is ImageBean -> {
                val localPath = data.localFilePath
                // uploadImageIds is cleaned by two keys: the local path and the file id as text.
                localPath?.apply { dialog.uploadImageIds.remove(localPath) }
                // Ids of 0 or less are never looked up.
                if (data.fileId > 0) {
                    dialog.uploadImageIds.remove(data.fileId.toString())
                }
            }
        }
        // The same position is used for the data and for notifyItemRemoved, so the list and the
        // adapter stay in step.
        dialog.imageList.removeAt(position)
        adapter.notifyItemRemoved(position)
        dialog.updateImageData()
    }
}
