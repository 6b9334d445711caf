/*
 * Binds feed entries to list rows for a multi-type RecyclerView adapter, with one delegate
 * instance per numeric entry type. The constructor type picks the row layout, decides which items
 * this delegate claims, and chooses the concrete view class in convert. Typed entries
 * (DynamicInfo) are cast to a DynamicBaseView subclass and filled through its setData and
 * setOnClick. Type 22 instead binds TrackSimpleInfo search results and opens a track map screen on
 * tap.
 */
package com.pelbevik.evrorel.tools.list.itemview

import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.evrorel.tools.R
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder as ItemViewHolder
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicImageTextView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicInterestPointView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicLocPicView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicOutingView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicSportView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicTrackView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicUrlView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicZTeamView
import com.pelbevik.evrorel.tools.ui.views.dynamic.HomeDynamicTrackAlbumView
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicBaseView

class DynamicItemDelegate(type: Int) : ItemViewDelegate<Any> {
    //1:行迹动态 2:运动动态 3:外出动态 4:组队动态
    /**
     * 5 ：[发现]轨迹相册的子项
     * 6 ：兴趣点动态
     * 7 ：位置图片动态
     * 9:网页动态
     * 22 ：搜索轨迹结果
     * 其他 ：图文动态
     */
    val itemType = type
    /**
     * Each listed code has its own layout, and every other code falls back to the image-text
     * layout, so the layout root must be the view class that convert casts to for the same code.
     */
    override fun getItemViewLayoutId(): Int {
        return when (itemType) {
            1 ->
                R.layout.itemview_dynamic_track
            2 ->
                R.layout.itemview_dynamic_type_sport
            3 ->
                R.layout.itemview_dynamic_type_outing
            4 ->
                R.layout.itemview_dynamic_type_team
            5 ->
                R.layout.itemview_found_type_dynamic_track_album
            6 ->
                R.layout.itemview_dynamic_interest
            7 ->
                R.layout.view_dynamic_loc_pic
            9 ->
                R.layout.itemview_dynamic_url
            22 ->
                R.layout.itemview_search_track_result_and_screen
            else -> R.layout.itemview_dynamic_type_imagetext
        }
    }

    /**
     * For a DynamicInfo to match, its baseInfo.type must equal this delegate's own type exactly,
     * so codes without their own layout (e.g. 8) still need a delegate built with that code. A
     * type-22 delegate claims every TrackSimpleInfo.
     */
    override fun isForViewType(item: Any, adapterPosition: Int): Boolean =
            if (itemType==22) item is TrackSimpleInfo else {
                item is DynamicInfo && item.baseInfo.type == itemType
            }

    /**
     * Which branch runs depends on the item's class. The item type was already filtered by
     * isForViewType, so a type-22 delegate only reaches the TrackSimpleInfo branch.
     */
    override fun convert(holder: ItemViewHolder?, item: Any?, adapterPosition: Int) {
        holder?.apply {
            if (item is DynamicInfo){
                // Each cast relies on the inflated layout's root class. If a layout and its class
                // disagree, binding throws ClassCastException.
                val recyclerViewObj: DynamicBaseView = when (itemType) {
                    1 -> {
                        convertView as DynamicTrackView
                    }
                    5 -> {
                        convertView as HomeDynamicTrackAlbumView
                    }
                    2 -> {
                        convertView as DynamicSportView
                    }
                    3 -> {
                        convertView as DynamicOutingView
                    }
                    4 -> {
                        convertView as DynamicZTeamView
                    }
                    6 -> {
                        convertView as DynamicInterestPointView
                    }
                    7 -> {
                        val tmp = convertView as DynamicLocPicView
                        // Of all the dynamic kinds, only the location-picture kind has its praise
                        // layout hidden.
                        tmp.hidePraiseLayout()
                        tmp
                    }
                    9 -> {
                        convertView as DynamicUrlView
                    }
                    else -> {
                        convertView as DynamicImageTextView
                    }
                }
                // The same view-type value is passed whatever the entry code is.
                recyclerViewObj.setViewType(5)
                val dynamic = item
                recyclerViewObj.setData(dynamic)
                // The view is passed as the click target, so each bind re-attaches the handler to
                // the current entry on a recycled row.
                recyclerViewObj.setOnClick(recyclerViewObj, dynamic)
            }else if (item is TrackSimpleInfo){
                // Search results reuse one fixed row class regardless of this delegate's fallback
                // layout rules.
                val searchItemView = convertView as SearchTrackResultAndScreenItemView
                searchItemView.setModes(-1, 2)
                searchItemView.bind(item, "")
                // The listener is replaced on every bind, so a recycled row opens the track it
                // currently shows, not an earlier one.
                searchItemView.setOnClickListener {
                    TrackDownDetailMapActivity.start(searchItemView.context, item.trackid, item.icon, item.createrName, item.thumbnail, false, item.privacy,item)
                }
            }
        }
    }
}
