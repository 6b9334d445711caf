/*
 * When invoked with an ImageView, hands act.listingInfo back to the caller under the
 * RESULT_NEW_OUTDOOR_LISTING_INFO extra with RESULT_OK, then finishes the activity.
 */
package com.pelbevik.evrorel.tools.ui.activity.listing

import android.app.Activity
import android.content.Intent
import android.widget.ImageView

/**
 * @Description 回退列表信息，返回结果
 */
class ReturnListingResult(val act : OutdoorListingActivity) : (ImageView) -> Unit {
    override fun invoke(p1: ImageView) {
        val intent = Intent()
        intent.putExtra("RESULT_NEW_OUTDOOR_LISTING_INFO", act.listingInfo)
        act.setResult(Activity.RESULT_OK,intent)
        act.finish()
    }

}
