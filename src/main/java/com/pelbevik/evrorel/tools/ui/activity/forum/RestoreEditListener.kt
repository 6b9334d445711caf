/*
 * Buttons for the previous-edit prompt. OK restores the given article, and Cancel discards the
 * edit state. Either choice then refreshes the editor, so it is redrawn whatever the user picks.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog

class RestoreEditListener(
    private val activity: PostEditActivity,
    private val info: TravelArticleInfo
) :
    ButtonDialog.ButtonListener {

    override fun cancel() {
        PostEditActivity.discardEditState(activity)
        PostEditActivity.refreshEditor(activity)
    }

    override fun ok() {
        PostEditActivity.restoreArticle(activity, info)
        PostEditActivity.refreshEditor(activity)
    }
}
