/*
 * Wraps the callback of a paged attraction request and forwards each response to it as PageData. A
 * successful, empty first page for a city above zero is not forwarded: the activity's hasNoData
 * flag is set, cityId is zeroed and refreshList reloads. On the next response the flag restores
 * cityId from the activity's condition and clears itself before forwarding.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.view.View
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo

/**
 * When the first page for the selected city comes back empty, retries once without the city filter.
 */
class AttractionsLoadCallback(
    val activity: ScenicSpotListActivity,
    private val info: PageInfo?,
    private val callback: HttpCallback<PageData<LineAttractionsInfo>>
) :
    HttpCallback<ArrayList<LineAttractionsInfo>>() {
    override fun onAfterUIThread(
        data: ArrayList<LineAttractionsInfo>?,
        errorCode: Int,
        errorDesc: String?,
        e: Exception?
    ) {
        // The hasNoData check allows only one fallback, and a response with a nonzero errorCode
        // never triggers it.
        if (!activity.hasNoData && errorCode == 0 && data.isNullOrEmpty()) {
            if (info?.isFirstPage() == true && activity.cityId.orZero() > 0) {//如果没有数据,第一页且id有值则id清空
                activity.hasNoData = true
                activity.cityId = 0
                activity.binding.tvNotDataTip.visibility = View.VISIBLE
                activity.refreshList(false)
                return
            }
        }


        if (activity.hasNoData) {
            if (info?.isFirstPage() == true && (data.isNullOrEmpty())) {
                // The tip is hidden only when the reload's first page is empty too.
                activity.binding.tvNotDataTip.visibility = View.GONE
            }
            activity.cityId = activity.condition.cityId.orZero()
            activity.hasNoData = false
        }
        callback.onAfterUIThread(PageData(data), errorCode, errorDesc, e)
    }
}
