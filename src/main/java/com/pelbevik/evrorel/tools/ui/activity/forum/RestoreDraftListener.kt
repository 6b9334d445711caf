/*
 * Buttons for the cached-draft prompt. Cancel clears the cached draft. OK loads the cached article
 * into the activity and then refreshes the editor.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog

class RestoreDraftListener(
    private val activity: PostEditActivity,
    private val info: TravelArticleInfo
) :
    ButtonDialog.ButtonListener {

    override fun cancel() {
        PostEditActivity.clearCachedDraft(activity)
    }

    override fun ok() {
        PostEditActivity.restoreArticle(activity, info)
        PostEditActivity.refreshEditor(activity)
    }
}
