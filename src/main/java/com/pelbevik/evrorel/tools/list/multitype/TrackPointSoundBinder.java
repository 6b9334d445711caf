/*
 * Renders track points that carry sound as rows in a multi-type list, reading the route
 * coordinates, the point list, the track and a read-only flag from the shared data source on every
 * bind.
 */
package com.pelbevik.evrorel.tools.list.multitype;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.list.itemview.HisPointSoundItemView;
import com.pelbevik.evrorel.tools.ui.fragment.trackdetail.TrackHisPointListFragment;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TrackPointSoundBinder implements ItemViewDelegate<TrackPoint> {

    /**
     * Read anew in convert each time a row binds, so it must not be null.
     */
    private TrackHisPointListFragment.TrackDataSource listener;

    public TrackPointSoundBinder(TrackHisPointListFragment.TrackDataSource listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(TrackPoint item, int position) {
        // Takes only sound points; the picture, text and video binders take the other attach
        // types.
        return item.attachType == PointAttachType.SOUND;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.itemview_hispoint_type_sound;
    }

    /**
     * The layout's root must be a HisPointSoundItemView or the cast throws; the position goes to
     * the row with the data.
     */
    @Override
    public void convert(ViewHolder holder, TrackPoint item, int position) {
        ((HisPointSoundItemView) holder.getItemView()).setData(item, listener.getLineLatlngs(), listener.getTrackPoints(), listener.getTrack(), position, listener.isReadOnly());
    }
}
