/*
 * Binds each submitted activity order to a row of the recent-applications list, showing the submit
 * time, outing cover, a fixed submitted state, the applicant's name and the next-step text.
 * Tapping a row opens the business order detail screen for that order in leader mode.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import android.content.Context
import com.zhy.adapter.recyclerview.CommonAdapter as BaseAdapter2
import com.pelbevik.evrorel.domain.ActivityOrderInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.formatDateHM
import com.pelbevik.evrorel.tools.extensions.loadPic
import com.pelbevik.evrorel.tools.extensions.startBusiOrderDetailActivity
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOrderDetailActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils

class LastApplyInfoAdapter(val context: Context, datas: ArrayList<ActivityOrderInfo>)
    : BaseListAdapter<ActivityOrderInfo>(context, R.layout.item_last_apply_info, datas) {

    override fun convert(holder: com.zhy.adapter.recyclerview.base.ViewHolder?, item: ActivityOrderInfo?, position: Int) {
        // A null holder or item skips binding entirely, so nothing on the row is set or cleared.
        if (item == null || holder == null)
            return
        holder.setText(R.id.tvLastApplyTime, formatDateHM(item.submitTime))
        val outingInfo = item.outingBriefInfo
        // If outingBriefInfo is null, loadPic receives a null URL.
        holder.loadPic(R.id.ivLastOrderHead, outingInfo?.outingCoverUrl())
        holder.setText(R.id.tvLastOrderState, "订单已提交")
        holder.setText(R.id.tvOrderInfo, "${item.applyUserName()}已报名，")
        holder.setText(R.id.tvOrderOpear, "${item.applyOpearState()} >>")
        // The listener captures this item, so each rebind replaces it and a tap opens the order
        // the row currently shows.
        holder.itemView.setOnClickListener(InvokeClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            BusiOrderDetailActivity.startBusiOrderDetailActivity(context) { intent ->
                intent.isLeader = true
                intent.needMask = false
                intent.orderId = item.id
            }
        })
    }
}
