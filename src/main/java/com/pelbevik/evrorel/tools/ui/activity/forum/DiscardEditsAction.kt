/*
 * Callback that discards the activity's edit state and then redraws the editor; it ignores the
 * invoke argument and uses the stored activity.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

/**
 * 丢弃编辑内容
 */
internal class DiscardEditsAction(private val activity: PostEditActivity) : Function1<PostEditActivity, Unit> {
    override fun invoke(it: PostEditActivity) {
        PostEditActivity.discardEditState(activity)
        PostEditActivity.refreshEditor(activity)
    }
}
