/*
 * Binds displayType 19 entries to an ad carousel: convert finds the AdvScrollView by id, tags it
 * for statistics, and gives it the entry's scrolls, each mapped through AdInfo.fromAdvertisement.
 */
package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.adv.AdInfo
import com.pelbevik.evrorel.tools.ui.views.adv.AdvScrollView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 广告轮播
 */
class AdvertisementItemDelegate : ItemViewDelegate<FoundNewListInfo> {
    override fun isForViewType(item: FoundNewListInfo, position: Int): Boolean {
        return item.displayType == 19
    }

    override fun convert(holder: ViewHolder?, data: FoundNewListInfo, position: Int) {

        // With a null holder the view is null, and every step below is skipped.
        val vAdvScrollView: AdvScrollView? = holder?.getView(R.id.asvAdv) as AdvScrollView?
        vAdvScrollView?.setTag(R.id.statistics_section, "Advertise" + data.categoryIndex)
        vAdvScrollView?.setDatas(data.scrolls.map { AdInfo.fromAdvertisement(it) })
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_found_type_adv_scroll
    }
}
