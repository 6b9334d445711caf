/*
 * Lets the list adapter handle one kind of dynamic-feed item. Each instance has a fixed viewType,
 * and that number picks both the layout to inflate and the view class the row is cast to. The
 * adapter asks isForViewType() which delegate owns an item, uses getItemViewLayoutId() to create
 * the row, then calls convert() to fill it. The name from the optional NameProvider is passed to
 * every bound view.
 */
package com.pelbevik.evrorel.tools.list.itemview

import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.adapter.DynamicListAdapter2
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicImageTextView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicInterestPointView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicLocPicView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicOutingView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicSportView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicTrackAlbumView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicTrackView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicUrlView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicZTeamView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class DynamicItemDelegate2(
    val viewType: Int,
    val listener: DynamicListAdapter2.NameProvider?
) : ItemViewDelegate<DynamicInfo> {

    /**
     * Must stay in step with the casts in convert(). Any number not listed, including 8, gets the
     * image-text layout, which convert() casts to DynamicImageTextView.
     */
    override fun getItemViewLayoutId(): Int {
        return when (this.viewType) {
            1 -> R.layout.itemview_dynamic_track
            2 -> R.layout.itemview_dynamic_type_sport
            3 -> R.layout.itemview_dynamic_type_outing
            4 -> R.layout.itemview_dynamic_type_team
            5 -> R.layout.itemview_dynamic_type_album
            6 -> R.layout.itemview_dynamic_interest
            9 -> R.layout.itemview_dynamic_url
            7 -> R.layout.view_dynamic_loc_pic
            else -> R.layout.itemview_dynamic_type_imagetext
        }
    }

    /**
     * Only an exact match between baseInfo.type and viewType claims the item. A null item or null
     * baseInfo is never claimed.
     */
    override fun isForViewType(itemData: DynamicInfo?, position: Int): Boolean {
        val baseInfo = itemData?.baseInfo
        if (baseInfo?.type == this.viewType) {
            return true
        }
        return false
    }

    /**
     * A null holder or item leaves the row unbound.
     */
    override fun convert(holder: ViewHolder?, data: DynamicInfo?, position: Int) {
        if (holder == null || data == null) {
            return
        }
        // Each cast assumes the layout root for this viewType is that view class. A mismatch
        // throws ClassCastException. The when yields a common supertype, and bindInfo and
        // setOnClick are called on it.
        val view = when (viewType) {
            1 -> holder.convertView as DynamicTrackView //轨迹
            2 -> holder.convertView as DynamicSportView // 运动记录
            3 -> holder.convertView as DynamicOutingView //行动信息
            4 -> holder.convertView as DynamicZTeamView//邀约
            5 -> holder.convertView as DynamicTrackAlbumView //轨迹集合
            6 -> holder.convertView as DynamicInterestPointView //兴趣点
            9 -> holder.convertView as DynamicUrlView
            7 -> (holder.convertView as DynamicLocPicView).apply { hidePraiseLayout() }
            else -> holder.convertView as DynamicImageTextView // 图文
        }
        // When no NameProvider was given, the view receives a null name.
        view.bindInfo(data, listener?.getName())

        // location-picture items get no click binding
        if (viewType != 7) {
            view.setOnClick(view, data, 0)
        }
    }
}
