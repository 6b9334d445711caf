/*
 * Builds the preview screen's attachment list from the dialog's images on a background thread,
 * then opens the preview at the clicked position on the UI thread. Only ImageBean entries are
 * converted; other entries are skipped.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import com.pelbevik.evrorel.tools.business.models.AttachFile
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.model.FileType
import com.pelbevik.evrorel.tools.ui.activity.tracks.AbstractFileListPreviewActivity
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class ImageAttachUploader(
    private val images: List<Any?>,
    private val dialog: EmergencyRescueInfoDialog,
    private val position: Int
) : (AnkoAsyncContext<EmergencyRescueInfoDialog.ImageAdapter>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<EmergencyRescueInfoDialog.ImageAdapter>) {
        val attaches = ArrayList<AttachFile>()
        images.forEach {
            if (it is ImageBean) {
                // A VIDEO file type becomes a VIDEO attachment and any other type becomes PICTURE,
                // with path, fileId and size carried over.
                attaches.add(AttachFile(
                        if (it.fileType == FileType.VIDEO) {
                            PointAttachType.VIDEO
                        } else {
                            PointAttachType.PICTURE
                        },
                        it.localFilePath, it.fileId,
                        it.size
                ))
            }

        }
        // The list is set here, before ImagePreviewStarter opens the preview screen.
        AbstractFileListPreviewActivity.setAttachFiles(attaches)
        dialog.needRefreshAttaches = true
        asyncContext.uiThread(ImagePreviewStarter(dialog, position))
    }
}
