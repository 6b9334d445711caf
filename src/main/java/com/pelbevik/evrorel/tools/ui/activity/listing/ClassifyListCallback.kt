/*
 * Turns a fetched classify list into the activity's listing state. On success a background task
 * wraps the list in a new OutdoorListingInfo and stores it on the activity. It then refreshes the
 * selected count and the classify adapter inside uiThread. Otherwise it shows a toast and closes
 * the screen.
 */
package com.pelbevik.evrorel.tools.ui.activity.listing

import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.ListingClassifyInfo
import com.pelbevik.evrorel.domain.OutdoorListingInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * @Description 清单分类列表回调
 */
class ClassifyListCallback(val act: OutdoorListingActivity) : HttpCallback<ArrayList<ListingClassifyInfo>>() {
    override fun onAfterUIThread(t: ArrayList<ListingClassifyInfo>?, resultCode: Int, errorInfo: String?, e: Exception?) {
        if(resultCode == 0 && t != null && t.isNotEmpty()){
            doAsync {
                val info = OutdoorListingInfo()
                info.classifyList = t
                var num = 0
                // totalNum is the sum of option counts over all classifies, so classifies with 3
                // and 2 options give 5.
                info.classifyList.forEach { num += it.optionsList.size }
                info.totalNum = num
                act.listingInfo = info
                uiThread {
                    act.updateSelectedCount()
                    act.classifyAdapter.notifyDataChanged(act.listingInfo?.classifyList,true)
                }
            }
        }else{
            // A nonzero resultCode, a null list or an empty list all land here, with errorInfo
            // passed through orDefault and the string resource as its fallback.
            ToastUtil.showToastInfo(errorInfo.orDefault(ResourceUtil.getString(R.string.outdoorlistingactivity_1701866223889_13)), true)
            act.finish()
        }
    }
}
