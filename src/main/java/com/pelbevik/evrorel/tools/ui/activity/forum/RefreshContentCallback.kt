/*
 * Runs on the UI thread and swaps the task's updated content into the activity's list.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

internal class RefreshContentCallback(private val task: ParseVideoInfoTask) : (PostEditActivity) -> Unit {
    override fun invoke(activity: PostEditActivity) {
        task.activity.replaceContent(task.content)
    }
}
