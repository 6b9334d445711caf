/*
 * Renders displayType 24 entries as a titled row of business outing offers. convert builds a
 * DisplayTypeTitle for the TabTitleView header and passes the entry's busiOutingPreferentialInfos
 * to the SpecialCutOffView. Both views are looked up by id in the inflated layout.
 */
package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.DisplayTypeTitle
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.nullToEmpty
import com.pelbevik.evrorel.tools.list.itemview.tabouting.TabTitleView
import com.pelbevik.evrorel.tools.ui.views.outing.SpecialCutOffView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 商家活动优惠
 */
class BusinessOutingPreferentialDelegate : ItemViewDelegate<FoundNewListInfo> {

    override fun isForViewType(item: FoundNewListInfo, position: Int): Boolean {
        return item.displayType == 24
    }

    override fun convert(holder: ViewHolder, data: FoundNewListInfo, position: Int) {
        // The header text comes from data.name through nullToEmpty, with "爆款自营" passed as its
        // argument; the other two DisplayTypeTitle arguments are null.
        val displayTypeTitle = DisplayTypeTitle(data.name.nullToEmpty("爆款自营"), null, null)
        (holder.getView(R.id.vTabTitle) as TabTitleView).setData(displayTypeTitle)
        val vSpecialCutOff: SpecialCutOffView = holder.getView(R.id.vSpecialCutOff) as SpecialCutOffView
        vSpecialCutOff.setDatas(data.busiOutingPreferentialInfos)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_found_type_business_outing_preferential
    }

}
