/*
 * Search result adapter in which each row binds a track together with the current search type and
 * opens the track's map detail screen when tapped. No privacy or deletion check is made before
 * opening. The tap is ignored only when the track is missing or its id is not positive.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import android.content.Context;
import android.view.View;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.widget.TrackMySearchItemView;

import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.LinkedList;

/**
 * 轨迹搜索适配器
 */
public class TrackSearchAdapter extends BaseListAdapter<TrackSimpleInfo>{
    /**
     * Passed to every row's bindData; setSearchType only stores the value, so rows already shown
     * keep the old type until they are bound again.
     */
    private int  searchType;

    public TrackSearchAdapter(Context context) {
        super(context, R.layout.itemview_track_my_search, new LinkedList<TrackSimpleInfo>());
    }
    public void setSearchType(int searchType){
        this.searchType=searchType;
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final TrackSimpleInfo trackInfo, int position) {
        final TrackMySearchItemView itemView = holder.getView(R.id.vTrackMySearch);
        itemView.bindData(trackInfo,searchType);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id must be above zero, so a row whose trackid is 0 ignores the tap.
                if (trackInfo != null && trackInfo.trackid > 0L) {
                    TrackDownDetailMapActivity.start(
                            itemView.getContext(),
                            trackInfo.trackid,
                            trackInfo.icon,
                            trackInfo.createrName,
                            trackInfo.thumbnail,
                            false,trackInfo.privacy,trackInfo);
                }
            }
        });
    }
}
