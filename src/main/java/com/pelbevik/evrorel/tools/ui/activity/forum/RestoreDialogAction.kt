/*
 * Runs on the UI thread and shows a message dialog with the resume title and a prompt that names
 * the article type. Its buttons go to a RestoreDraftListener for the cached article.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog

/**
 * 恢复缓存文章弹窗
 */
internal class RestoreDialogAction(
    private val activity: PostEditActivity,
    private val info: TravelArticleInfo
) :
    Function1<PostEditActivity, Unit> {

    /**
     * The invoke argument is not used; the stored activity supplies the dialog context and the
     * strings.
     */
    override fun invoke(it: PostEditActivity) {
        MessageDialog(
            PostEditActivity.getDialogContext(activity),
            activity.getString(R.string.resume), "检测到此${
                PostEditActivity.getArticleTypeName(
                    activity
                )
            }刚才有未提交的改动，是否恢复刚才的编辑内容？", RestoreDraftListener(activity, info)).show()
    }

}
