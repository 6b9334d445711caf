/*
 * Forwards each click to PeaTaskInfoView.claimReward with the id of the task captured when the
 * listener was created.
 */
package com.pelbevik.evrorel.tools.ui.views.platformwelfare

import android.view.View
import com.pelbevik.android.entity.input.platformwelfare.GreenPeaTask

class ClaimClickListener(private val button: View,private val peaTaskInfoView: PeaTaskInfoView,private val task: GreenPeaTask) : View.OnClickListener {

    override fun onClick(v: View) {
        peaTaskInfoView.claimReward(task.taskId)
    }
}
