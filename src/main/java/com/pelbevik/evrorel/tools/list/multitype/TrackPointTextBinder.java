/*
 * Renders track points that have no attachment as plain text rows in a multi-type list, reading
 * the route coordinates, the point list, the track and a read-only flag from the shared data
 * source each time a row is bound.
 */
package com.pelbevik.evrorel.tools.list.multitype;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.list.itemview.HisPointBaseItemView;
import com.pelbevik.evrorel.tools.ui.fragment.trackdetail.TrackHisPointListFragment;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TrackPointTextBinder implements ItemViewDelegate<TrackPoint> {

    /**
     * Read anew in convert on every bind, so it must not be null.
     */
    private TrackHisPointListFragment.TrackDataSource listener;

    public TrackPointTextBinder(TrackHisPointListFragment.TrackDataSource listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(TrackPoint item, int position) {

        // Points with attach type NONE come here; the picture, sound and video binders handle the
        // other types.
        return item.attachType == PointAttachType.NONE;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.itemview_hispoint_type_text;
    }

    /**
     * Casts to the base item view class, so the layout's root must be a HisPointBaseItemView or a
     * subclass of it.
     */
    @Override
    public void convert(ViewHolder holder, TrackPoint item, int position) {
        ((HisPointBaseItemView) holder.getItemView()).setData(item, listener.getLineLatlngs(), listener.getTrackPoints(), listener.getTrack(), position, listener.isReadOnly());
    }
}
