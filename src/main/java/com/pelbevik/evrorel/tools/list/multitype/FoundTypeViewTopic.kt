/*
 * Shows entries whose displayType is 30 in a FoundTopicView, and the click target depends on the
 * nested article info. convert casts the row's root view, hands it the entry and replaces its
 * click listener. Each bind therefore points the click at the current entry.
 */
package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class FoundTypeViewTopic : ItemViewDelegate<FoundNewListInfo>{
    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_found_type_found_topic
    }

    override fun isForViewType(item: FoundNewListInfo, position: Int): Boolean {
        return item.displayType == 30
    }

    /**
     * info is nullable here, and a null entry is still passed to setData.
     */
    override fun convert(holder: ViewHolder, info: FoundNewListInfo?, position: Int) {
        val view = holder.convertView as FoundTopicView
        view.setData(info)
        view.setOnClickListener {
            // If info, articleInfoExt or articleInfo is null, the click does nothing.
            info?.articleInfoExt?.articleInfo?.apply {
                // A positive dataId opens a native outing screen, and zero or below opens url in a
                // web view. For example, dataId 0 loads url.
                if (dataId > 0){
                    when(subType){
                        // subType 0 or 1 goes to OutingDetailActivity with subType converted to a
                        // byte. Any other value, such as 2, goes to BusinessOutingDetailActivity.
                        1,0 -> OutingDetailActivity.startFromView(view,dataId,subType.toByte())
                        else -> BusinessOutingDetailActivity.start(view,dataId)
                    }
                }else{
                    CommonWebviewActivity.start(view.context,url,"",false)
                }
            }
        }
    }
}
