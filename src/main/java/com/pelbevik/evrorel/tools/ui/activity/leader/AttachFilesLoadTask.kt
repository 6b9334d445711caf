/*
 * Collects a leader's certificate image ids into picture attachments on a background thread, then
 * passes them to the UI thread for preview. Outdoor certificates come first and emergency ones
 * after, each in its stored order, so preview index 0 is the first outdoor certificate when there
 * is one.
 */
package com.pelbevik.evrorel.tools.ui.activity.leader

import com.pelbevik.evrorel.tools.business.models.AttachFile
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.common.AppPaths
import com.pelbevik.evrorel.tools.ui.activity.tracks.AbstractFileListPreviewActivity

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

//加载附件图片到单独的预览里
class AttachFilesLoadTask(private val leaderActivity: LeaderCertificationSpaceActivity):(AnkoAsyncContext<LeaderCertificationSpaceActivity>)->Unit{
    override fun invoke(p1: AnkoAsyncContext<LeaderCertificationSpaceActivity>) {
        val list = ArrayList<AttachFile>()
        // A null leaderInfo or a null certificate list adds nothing. Each id must be non-null, and
        // it is converted with toLong for both the file path and the id.
        leaderActivity.leaderInfo?.outdoorCertificate?.forEach {
            val type =
                PointAttachType.PICTURE
            list.add(
                com.pelbevik.evrorel.tools.business.models.AttachFile(
                    type,
                    AppPaths.getFileSyncFilePath(it!!.toLong(), type), it.toLong(), 0
                )
            )
        }
        leaderActivity.leaderInfo?.emergencyCertificate?.forEach {
            val type =
                PointAttachType.PICTURE
            list.add(
                com.pelbevik.evrorel.tools.business.models.AttachFile(
                    type,
                    AppPaths.getFileSyncFilePath(it!!.toLong(), type), it.toLong(), 0
                )
            )
        }
        AbstractFileListPreviewActivity.Companion.setAttachFiles(list)
        p1.uiThread(PreviewStartAction(list,leaderActivity))
    }

}
