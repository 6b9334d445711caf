/*
 * Supplies the two row kinds of a line-attractions list: selectable attraction rows, and an "add
 * attraction" entry tied to a Region. The constructor's layoutType fixes which kind a delegate
 * handles, and the optional SelectedAttractionsProvider gives the current selection that is read
 * on every bind. Tapping the select icon posts an EventLineAttractionsChanged event instead of
 * changing state here. Tapping the add entry opens a map location picker centred on the region.
 */
package com.pelbevik.evrorel.tools.list.itemview

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.domain.events.EventLineAttractionsChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder as ItemViewHolder
import com.pelbevik.evrorel.tools.ui.activity.LineAttractionsSelectActivity
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSelectMapActivity
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.evrorel.common.region.Region

/**
 * 线路景点列表项：layoutType 为 2 时显示已选景点，否则显示新增景点入口
 */
class LineAttractionsSelectedItemView(val layoutType:Int,val attractionsProvider:SelectedAttractionsProvider?=null) : ItemViewDelegate<Any> {

    override fun getItemViewLayoutId(): Int {
        return if(layoutType==2) R.layout.itemview_line_attrations_selected else R.layout.itemview_line_attrations_add
    }

    /**
     * Each delegate instance claims only one item class, so an adapter needs one instance per
     * layoutType.
     */
    override fun isForViewType(item: Any, adapterPosition: Int): Boolean {
        return if(layoutType==2) item is LineAttractionsInfo else item is Region
    }

    override fun convert(holder: ItemViewHolder?, item: Any?, adapterPosition: Int) {
        holder?.also { viewHolder ->
            if (layoutType==2&&item is LineAttractionsInfo){
                item.apply {
                    val tvAttrationsName = viewHolder.getView<TextView>(R.id.tvAttrationsName)
                    val ivSelect = viewHolder.getView<ImageView>(R.id.ivSelect)
                    tvAttrationsName.text = name
                    // The selected state is recomputed from the provider at each bind. With no
                    // provider or no list, the row shows as unselected, and membership uses
                    // LineAttractionsInfo equality.
                    ivSelect.isSelected = attractionsProvider?.selectedAttractions != null&&attractionsProvider.selectedAttractions.contains(this)
                    ivSelect.setOnClickListener {
                        // The icon is not flipped here: the event carries the requested new state,
                        // the inverse of what is shown.
                        EventUtil.post(EventLineAttractionsChanged(this,ivSelect.isSelected.not()))
                    }
                }
            }else if (item is Region){
                item.apply {
                    val attractionsAdd = viewHolder.getView<RelativeLayout>(R.id.rlAddAttrtations)
                    attractionsAdd.setOnClickListener {
                        val latLng = this.latLng
                        // The first element of latLng is read as latitude and the second as
                        // longitude. A null list or null element becomes 0.0, so a region without
                        // coordinates centres the map at (0.0, 0.0).
                        val lat = latLng?.let { it[0].orZero() }?: 0.0
                        val lon = latLng?.let { it[1].orZero() }?: 0.0
                        // A null region id is passed as 0.
                        val areaId=id.orZero()
                        LocationSelectMapActivity.startWithInputStay(viewHolder.convertView.context, lat, lon, "", R.drawable.point_interest, "新增景点", "拖动地图设置景点", "确定", areaId, true, LineAttractionsSelectActivity.REQUEST_EDIRT_ATTRACTION)
                    }
                }
            }
        }
    }

    /**
     * Lets the host own the selected list, while this delegate only reads it while binding rows.
     */
    interface SelectedAttractionsProvider{
        val selectedAttractions:ArrayList<LineAttractionsInfo>
    }
}
