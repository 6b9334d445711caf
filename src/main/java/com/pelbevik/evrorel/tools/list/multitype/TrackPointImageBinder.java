/*
 * Renders track points that carry a picture as image-and-text rows in a multi-type list. On every
 * bind it reads the route coordinates, the full point list, the track and a read-only flag from
 * the shared data source and passes them to the row view.
 */
package com.pelbevik.evrorel.tools.list.multitype;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.list.itemview.HisPointImageItemView;
import com.pelbevik.evrorel.tools.ui.fragment.trackdetail.TrackHisPointListFragment;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 图文轨迹点
 */
public class TrackPointImageBinder implements ItemViewDelegate<TrackPoint> {

    /**
     * Queried on each bind and not cached here, so it must stay non-null for as long as the
     * adapter uses this delegate.
     */
    private TrackHisPointListFragment.TrackDataSource listener;

    public TrackPointImageBinder(TrackHisPointListFragment.TrackDataSource listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(TrackPoint item, int position) {
        // Matches on attachType alone; the sound, text and video binders each claim another attach
        // type, so the four do not overlap.
        return item.attachType == PointAttachType.PICTURE;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.itemview_hispoint_type_imagetext;
    }

    @Override
    public void convert(ViewHolder holder, TrackPoint item, int position) {
        // The layout's root must be a HisPointImageItemView or this cast throws.
        HisPointImageItemView itemView =  (HisPointImageItemView) holder.getItemView();
        itemView.setData(item, listener.getLineLatlngs(), listener.getTrackPoints(), listener.getTrack(), position, listener.isReadOnly());
    }
}
