/*
 * Renders entries whose displayType is 27 in a HomePageSpecialContentItemView, and a click opens a
 * screen chosen by discoryAdvsVo.discoryType. convert fills the view and then installs a click
 * listener. The listener returns early when discoryAdvsVo is null, or when its objectId is null or
 * empty. Otherwise it parses objectId as a number and dispatches it.
 */
package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.parseLongOrDefault
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity
import com.pelbevik.evrorel.tools.ui.views.horizontal.itemview.HomePageSpecialContentItemView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class HomePageSpecialContentGeneral : ItemViewDelegate<FoundNewListInfo>{
    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_home_page_special_content_general
    }

    override fun isForViewType(item: FoundNewListInfo, position: Int): Boolean {
        return item.displayType == 27
    }

    override fun convert(holder: ViewHolder, foundListInfo: FoundNewListInfo, position: Int) {
        val view = holder.convertView as HomePageSpecialContentItemView
        view.setData(foundListInfo)
        view.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            foundListInfo.discoryAdvsVo?.let {
                // With a null or empty objectId, a click does nothing.
                if (!it.objectId.isNullOrEmpty()){
                    // The id is parsed before the branch, although types 2 to 4 use the raw string
                    // and ignore the parsed value.
                    val longValue = it.objectId.parseLongOrDefault()
                    // Types 0, 1 and 9 get the parsed id, and 2 to 4 open objectId as a web page.
                    // For example, discoryType 9 with objectId "123" opens DynamicDetailActivity
                    // with 123. Any other type, such as 5, does nothing.
                    when(it.discoryType){
                        0 ->
                            BusinessOutingDetailActivity.start(view,longValue)
                        1 ->
                            OutingDetailActivity.startFromView(view,longValue,0)
                        2,3,4 ->
                            CommonWebviewActivity.start(view.context,it.objectId,"")
                        9 ->
                            DynamicDetailActivity.startFromView(view,longValue)
                    }
                }
            }
        }
    }
}
