/*
 * Renders entries whose displayType is 29 in a HomePageAdvertItemView and opens a web page when
 * the view is clicked. convert fills the view and then sets a fresh click listener, so a recycled
 * view follows its current entry.
 */
package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.views.homepage.HomePageAdvertItemView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class HomePageAdvertGeneral : ItemViewDelegate<FoundNewListInfo>{
    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_home_page_advert_general
    }

    override fun isForViewType(item: FoundNewListInfo, position: Int): Boolean {
        return item.displayType == 29
    }

    override fun convert(holder: ViewHolder, foundListInfo: FoundNewListInfo, position: Int) {
        val view = holder.convertView as HomePageAdvertItemView
        view.setData(foundListInfo)
        view.setOnClickListener {
            // The clicked view goes to ButtonUtils.avoidClickRepeatly before navigation starts.
            ButtonUtils.avoidClickRepeatly(it)
            // discoryAdvsVo.objectId is used as the page address. If discoryAdvsVo is null, null
            // is passed instead.
            CommonWebviewActivity.start(view.context,foundListInfo.discoryAdvsVo?.objectId,"")
        }
    }
}
