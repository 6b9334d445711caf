/*
 * Deletes a classify row. The removal and the list refresh run in the background, while an
 * operation record with code 4, the position and the removed info goes onto backOperationList
 * straight away.
 */
package com.pelbevik.evrorel.tools.ui.activity.listing

import android.view.View
import android.widget.ImageView
import com.pelbevik.evrorel.domain.ListingClassifyInfo
import com.pelbevik.evrorel.domain.OperationInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 删除分类按钮的点击事件
 */
class DeleteClassifyClickListener(private val view: View,
                                  private val activity: OutdoorListingActivity,
                                  private val position: Int,
                                  private val info: ListingClassifyInfo) : View.OnClickListener {
    override fun onClick(v: View?) {
        (view as ImageView).doAsync {
            // position is the index captured when the row was bound.
            activity.listingInfo?.removeClassifyInfo(position)
            uiThread {
                activity.updateSelectedCount()
                activity.classifyAdapter.notifyDataChanged(activity.listingInfo?.classifyList, true)
            }
        }
        //点击删除后进操作列表队列中添加操作
        activity.backOperationList.add(OperationInfo("", 0, position, 0, 4, info))
        // A new delete empties forwardOperationList, so entries queued there can no longer be
        // replayed.
        if (!activity.forwardOperationList.isEmpty()) {
            activity.forwardOperationList.clear()
        }
        // This runs after both lists have changed, so the title buttons see their new sizes.
        activity.updateTitleButtons()
    }
}
