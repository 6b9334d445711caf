/*
 * Click handler for a task still to do: it takes the Activity found from the view's context, or
 * else MainActivity.currentInstance, and starts the task's action through performClick. With
 * neither available the click does nothing.
 */
package com.pelbevik.evrorel.tools.ui.views.platformwelfare

import android.view.View
import com.pelbevik.android.entity.input.platformwelfare.GreenPeaTask
import com.pelbevik.evrorel.tools.extensions.findActivity
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity

class TaskClickListener(private val button: View,private val peaTaskInfoView: PeaTaskInfoView,private val task: GreenPeaTask) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = peaTaskInfoView.mContext.findActivity() ?: MainActivity.currentInstance
        activity?.let { task.performClick(it) }
    }
}
