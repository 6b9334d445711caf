/*
 * Binds nearby-track rows to a SearchTrackResultAndScreenItemView. Tapping a row opens
 * TrackDownDetailMapActivity for the track carried in the module's data.
 */
package com.pelbevik.evrorel.tools.ui.widget.locationpictures

import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.evrorel.domain.CalendarFileInfoModule
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.SearchTrackResultAndScreenItemView
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity

class NearbyTrackBinder : ItemViewDelegate<CalendarFileInfoModule> {
    /**
     * Unlike the other binders here, this one takes a non-null module and does no null check.
     */
    override fun isForViewType(module: CalendarFileInfoModule, position: Int): Boolean {
        return module.dataType == CalendarFileInfoModule.DATA_TYPE_NEARBY_TRACK
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_search_track_result_and_screen
    }

    override fun convert(holder: ViewHolder?, module: CalendarFileInfoModule?, position: Int) {
        val trackView = holder?.convertView as? SearchTrackResultAndScreenItemView
        val item = module?.data as? TrackSimpleInfo
        // The modes are set before bind, so that bind runs with them already applied.
        trackView?.setModes(2, 2)
        trackView?.bind(item, "")
        trackView?.setOnClickListener {
            // The listener is attached even when the data is not a TrackSimpleInfo, but in that
            // case a tap does nothing. The track's id, icon, creator name, thumbnail and privacy
            // are passed along with the item itself.
            if (item != null) {
                TrackDownDetailMapActivity.start(trackView.context, item.trackid, item.icon, item.createrName, item.thumbnail, false, item.privacy, item);
            }
        }
    }
}
