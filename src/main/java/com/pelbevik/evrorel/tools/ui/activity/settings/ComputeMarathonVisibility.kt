/*
 * Shows or hides the marathon summary block of SpeedConversionActivity from two shared long
 * references, which are read only when the action runs, so values written into them after
 * construction are the ones shown.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings

import android.view.View
import app.util.TimeUtils as TimeFormatUtil
import kotlin.jvm.internal.Ref

internal class ComputeMarathonVisibility(
        val halfMarathonRef: Ref.LongRef,
        val fullMarathonRef: Ref.LongRef,
        val activity: SpeedConversionActivity
) : (SpeedConversionActivity) -> Unit {
    override fun invoke(it: SpeedConversionActivity) {
        // Zero and negative values both count as absent; if neither is positive the whole
        // container is hidden and both labels are left untouched.
        if (halfMarathonRef.element <= 0 && fullMarathonRef.element <= 0) {
            activity.binding.llMarathon.visibility = View.GONE
        } else {
            activity.binding.llMarathon.visibility = View.VISIBLE
            if (halfMarathonRef.element > 0) {
                activity.binding.tvFirstHalfMarathon.visibility = View.VISIBLE
                activity.binding.tvFirstHalfMarathon.text = "半马用时 ${TimeFormatUtil.getFormatedTimeHMS(halfMarathonRef.element)}"
            } else activity.binding.tvFirstHalfMarathon.visibility = View.GONE
            if (fullMarathonRef.element > 0) {
                activity.binding.tvFirstMarathon.visibility = View.VISIBLE
                activity.binding.tvFirstMarathon.text = "全马用时 ${TimeFormatUtil.getFormatedTimeHMS(fullMarathonRef.element)}"
            } else activity.binding.tvFirstMarathon.visibility = View.GONE
        }
    }
}
