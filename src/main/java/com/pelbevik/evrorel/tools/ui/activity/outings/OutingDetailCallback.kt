/*
 * Receives the outing-detail HTTP response for BusinessOutingDetailFragment. On success it stores
 * the result in the fragment, refreshes its UI and loads promotions. On failure it applies a
 * fallback state.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.utils.shortToast
import com.evrorel.utils.ResourceUtil

class OutingDetailCallback(private val fragment: BusinessOutingDetailFragment) : HttpCallback<OutingDetailInfo?>() {
    override fun onAfterUIThread(result: OutingDetailInfo?, resultCode: Int, errorInfo: String?, e: Exception?) {
        // This uses the fragment's nullable context, so dismissal is skipped if the fragment is
        // detached.
        fragment.context?.dismissLoading()
        if (resultCode == 0 && result != null) {
            fragment.outingDetail = result
            fragment.refreshUi()
            // promotionsLoaded stops promotions from being fetched again on each detail refresh.
            if (!fragment.promotionsLoaded) {
                fragment.loadPromotions(false)
            }
        } else {
            shortToast(errorInfo.orDefault(ResourceUtil.getString(R.string.outing_info_obtain_fail)))
            fragment.setJoinButtonText(true, ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224072_17))
            fragment.joinAction = 104
            // The activity is finished only when no detail was ever loaded and the fragment sits
            // in an activity. A failed refresh keeps the earlier data on screen.
            if (fragment.outingDetail == null && fragment.showInAct) {
                fragment.mActivity.finish()
            }
        }
    }
}
