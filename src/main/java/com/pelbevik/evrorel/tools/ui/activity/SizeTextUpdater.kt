package com.pelbevik.evrorel.tools.ui.activity

import android.widget.TextView
import bolts.Continuation
import bolts.Task
import com.pelbevik.evrorel.tools.utils.FileUtil

/**
 * Created with the time that refreshSize stamped on the view. A later refreshSize call on the same
 * view replaces that tag, and this result is then discarded.
 */
internal class SizeTextUpdater(private val view: TextView, private val time: Long) :
    Continuation<Long, Void?> {
    override fun then(task: Task<Long>): Void? {
        // Only the result of the latest request for this view is shown
        if (view.getTag() == null || view.getTag() as Long != time) return null
        view.setText(FileUtil.getSizeStr(task.getResult()))
        return null
    }

}
