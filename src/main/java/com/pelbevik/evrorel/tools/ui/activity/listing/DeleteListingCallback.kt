/*
 * Handles the server's reply to a listing delete. An errorCode of 0 counts as success: it shows a
 * toast, removes the local row by dbId (0 when absent), posts EventListingStatusChanged(2) and
 * closes the screen.
 */
package com.pelbevik.evrorel.tools.ui.activity.listing

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventListingStatusChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.io.db.access.listing.OutdoorListingInfoDB
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

class DeleteListingCallback(private val activity: OutdoorListingActivity) : HttpCallback<HttpResult>() {
    override fun onAfterUIThread(t: HttpResult?, errorCode: Int, errorMsg: String?, exception: Exception?) {
        if (errorCode == 0) {
            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.outdoorlistingactivity_1701866223888_4), true)
            OutdoorListingInfoDB.deleteListing(activity.listingInfo?.dbId.orZero())
            EventUtil.post(EventListingStatusChanged(2))
            activity.finish()
        } else {
            // On failure the screen stays open and shows the server's message, or a stock string
            // when errorMsg is missing.
            ToastUtil.showToastInfo(errorMsg.orDefault(ResourceUtil.getString(R.string.outdoorlistingactivity_1701866223889_5)), true)
        }
    }
}
