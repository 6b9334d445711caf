/*
 * Acts as one ItemViewDelegate of the zhy multi-type RecyclerView adapter for FoundNewListInfo
 * items, with one instance per display type. The adapter asks isForViewType to route each item to
 * the delegate whose type equals the item's displayType, inflates the layout from
 * getItemViewLayoutId, then calls convert, which casts the row's root view to the matching dynamic
 * view class and feeds it the item's dynamicInfo.
 */
package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicImageTextView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicInterestPointView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicLocPicView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicOutingView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicSportView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicTrackView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicUrlView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicZTeamView
import com.pelbevik.evrorel.tools.ui.views.dynamic.HomeDynamicTrackAlbumView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * @param type:需要展示的item类型
 */
class DynamicItemType(val type: Int) : ItemViewDelegate<FoundNewListInfo> {
    /**
     * Type 8 and any value not listed fall back to the image-text layout, which convert pairs with
     * its DynamicImageTextView default.
     */
    override fun getItemViewLayoutId(): Int {
        return when(type){
            1->R.layout.itemview_dynamic_track
            2->R.layout.itemview_dynamic_type_sport
            3->R.layout.itemview_dynamic_type_outing
            4->R.layout.itemview_dynamic_type_team
            5->R.layout.itemview_found_type_dynamic_track_album
            6->R.layout.itemview_dynamic_interest
            7->R.layout.view_dynamic_loc_pic
            9->R.layout.itemview_dynamic_url
            else->R.layout.itemview_dynamic_type_imagetext
        }
    }

    /**
     * A null item is never claimed by this delegate.
     */
    override fun isForViewType(info: FoundNewListInfo?, i: Int) = info != null && info.displayType == type

    override fun convert(holder: ViewHolder?, info: FoundNewListInfo?, position: Int) {
        holder.apply {
            if (this == null)
                return@apply
            // Without dynamicInfo nothing is rebound, so the row keeps whatever it last displayed.
            val dynamicInfo = info?.dynamicInfo ?: return@apply
            val dynamicView = convertView
            // Each branch casts convertView to the class its layout is expected to hold; if a
            // layout's root is not that class the cast throws ClassCastException. The when result
            // is used as the branches' common type, on which the three calls below are made.
            when (type) {
                1 -> dynamicView as DynamicTrackView
                2 -> dynamicView as DynamicSportView
                3 -> dynamicView as DynamicOutingView
                4 -> dynamicView as DynamicZTeamView
                5 -> dynamicView as HomeDynamicTrackAlbumView
                6 -> dynamicView as DynamicInterestPointView
                7 -> {
                    val view = dynamicView as DynamicLocPicView
                    view.hidePraiseLayout() // 这里不显示点赞动作
                    view
                }
                9 -> dynamicView as DynamicUrlView
                else -> dynamicView as DynamicImageTextView
            }.run {
                setViewType(2)
                setData(dynamicInfo)
                setOnClick(dynamicView, dynamicInfo)
            }
        }
    }
}
