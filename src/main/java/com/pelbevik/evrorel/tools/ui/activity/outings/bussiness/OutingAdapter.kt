/*
 * Binds each OutingBriefInfo to an OutingMultiTypeItemView from the global search outing layout,
 * and makes the whole row clickable to open that outing's detail.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.content.Context
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.gotoOutingDetail
import com.pelbevik.evrorel.tools.list.itemview.OutingMultiTypeItemView
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.zhy.adapter.recyclerview.base.ViewHolder as ItemViewHolder

/**
 * 活动列表适配器 [OutingMultiTypeItemView]
 */
class OutingAdapter(context: Context, mDatas: ArrayList<OutingBriefInfo>) : BaseListAdapter<OutingBriefInfo>(context, R.layout.itemview_global_search_data_outing, mDatas) {

    val adapterContext: Context = context

    override fun convert(holder: ItemViewHolder?, info: OutingBriefInfo?, position: Int) {
        // Requires a non-null holder whose itemView is an OutingMultiTypeItemView; otherwise the
        // cast throws.
        val view = holder?.itemView as OutingMultiTypeItemView
        view.setData(info)
        // Each bind sets a fresh listener that captures this position's info, so a recycled row
        // never opens an outing bound to it earlier.
        view.setOnClickListener(ClickFunctionForwarder {
            ButtonUtils.avoidClickRepeatly(it)
            gotoOutingDetail(info, view)
        })
    }

}
