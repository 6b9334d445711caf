/*
 * Renders global-search rows whose dataType is 5 as outing or event items. convert branches on the
 * item's type field to decide what the payload holds. It then binds the payload with the keyword
 * and attaches a click listener that opens the matching detail screen. One view class,
 * OutingMultiTypeItemView, serves both kinds of payload.
 */
package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.EventInfo
import com.pelbevik.android.entity.input.GlobalSearchModule
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.OutingMultiTypeItemView
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class GlobalSearchOutingDelegate(private val mKeywordGetter: () -> String) : ItemViewDelegate<GlobalSearchModule> {

    override fun getItemViewLayoutId(): Int = R.layout.itemview_global_search_data_outing

    override fun isForViewType(item: GlobalSearchModule, position: Int): Boolean {
        return item.dataType == 5
    }

    override fun convert(holder: ViewHolder, item: GlobalSearchModule?, position: Int) {
        (holder.convertView as OutingMultiTypeItemView).let { view ->
            if (item == null) {
                // This return@let leaves only the let block, so a null item binds nothing and sets
                // no listener.
                return@let
            }
            // Types 3 and 7 carry an OutingBriefInfo, and type 8 carries an EventInfo. Any other
            // type falls through, leaving the view unbound with no new listener.
            when (item.type) {
                3, 7 -> {
                    val data = item.data as OutingBriefInfo
                    view.setData(data, mKeywordGetter())
                    // The listener captures this row's data, so it is replaced on each bind and a
                    // recycled view opens the right outing.
                    view.setOnClickListener {
                        val sourceType = data.sourceType()
                        val outingType = sourceType.type
                        // For example, a business source type starts BusinessOutingDetailActivity
                        // with only the outingId. Any other source type goes to
                        // OutingDetailActivity, which also receives the outing type.
                        if (sourceType.isBusinessOuting()) {
                            BusinessOutingDetailActivity.start(view, data.outingId)
                        } else {
                            OutingDetailActivity.startFromView(view, data.outingId, outingType)
                        }
                    }
                }
                8 -> {
                    val eventInfo = item.data as EventInfo
                    view.setData(eventInfo, mKeywordGetter())
                    // Tapping an event opens a web view that loads the event's url and is given
                    // its name.
                    view.setOnClickListener { v ->
                        CommonWebviewActivity.start(v.context, eventInfo.url, eventInfo.name)
                    }
                }
            }
        }
    }
}
