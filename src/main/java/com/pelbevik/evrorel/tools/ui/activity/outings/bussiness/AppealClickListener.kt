/*
 * Opens the appeal screen for one appraisal when a view is tapped, passing the owning activity and
 * that appraisal's info to LeaderAppraiseAppealActivity.start.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.view.View
import com.pelbevik.android.entity.input.AppraiseInfo
import com.pelbevik.evrorel.tools.utils.ButtonUtils

internal class AppealClickListener(private val activity: OutingAppraiseInfoListActivity, private val info: AppraiseInfo) : View.OnClickListener {

    override fun onClick(v: View?) {
        ButtonUtils.avoidClickRepeatly(v)
        LeaderAppraiseAppealActivity.start(activity, info)
    }
}
