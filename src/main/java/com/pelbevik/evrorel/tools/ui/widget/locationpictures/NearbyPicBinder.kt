/*
 * Binds rows whose module is of the nearby-picture type. It hands the module's calendarFileInfos
 * list to the row's LocationPictureNearbyPicView, which draws the strip.
 */
package com.pelbevik.evrorel.tools.ui.widget.locationpictures

import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.pelbevik.evrorel.domain.CalendarFileInfoModule
import com.pelbevik.evrorel.tools.R

class NearbyPicBinder : ItemViewDelegate<CalendarFileInfoModule> {
    override fun isForViewType(module: CalendarFileInfoModule?, position: Int): Boolean {
        return module != null && module.dataType == CalendarFileInfoModule.DATA_TYPE_NEARBY_PIC
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_location_picture_nearby_pic
    }

    override fun convert(holder: ViewHolder?, module: CalendarFileInfoModule?, position: Int) {
        (holder?.convertView as? LocationPictureNearbyPicView)?.setDatas(module?.calendarFileInfos)
    }
}
