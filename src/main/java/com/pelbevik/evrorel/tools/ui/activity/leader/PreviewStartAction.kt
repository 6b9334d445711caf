/*
 * Launches the read-only attachment preview on the UI thread once the certificate pictures are
 * collected.
 */
package com.pelbevik.evrorel.tools.ui.activity.leader

import android.content.Context
import android.content.Intent

import com.pelbevik.evrorel.tools.business.models.AttachFile
import com.pelbevik.evrorel.tools.ui.activity.tracks.AbstractFileListPreviewActivity

class PreviewStartAction (private val list: java.util.ArrayList<AttachFile>, private val leaderActivity: LeaderCertificationSpaceActivity):(LeaderCertificationSpaceActivity)->Unit {
    override fun invoke(p1: LeaderCertificationSpaceActivity) {
        // An empty list launches nothing. The files are not put in the intent; they must already
        // be stored through setAttachFiles, as the load task does before scheduling this.
        if (list.isNotEmpty()) {
            val context: Context = leaderActivity.mActivity
            val intent = Intent(context, AbstractFileListPreviewActivity::class.java)
            // Read-only preview starting at the first file
            with(AbstractFileListPreviewActivity.Companion.intentOptions) {
                intent.curIndex = 0
                intent.canDelete = false
                intent.canMore = false
            }
            context.startActivity(intent)
        }
    }

}
