/*
 * Shows a message dialog with the resume title that asks whether to restore the last edit. A
 * RestoreEditListener then chooses between restoring the given article and discarding the edit
 * state. The invoke argument is ignored, and the stored activity supplies the context and title.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog

/**
 * 询问是否恢复上次编辑内容的弹窗
 */
internal class RestorePromptAction(
    private val activity: PostEditActivity,
    private val info: TravelArticleInfo
) :
    Function1<PostEditActivity, Unit> {

    override fun invoke(it: PostEditActivity) {
        MessageDialog(
            PostEditActivity.getDialogContext(activity),
            activity.getString(R.string.resume), "是否恢复上次编辑内容？", RestoreEditListener(activity, info)).show()
    }

}
