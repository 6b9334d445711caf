/*
 * Binds the user's cloud track search results into rows and opens a track's map detail on tap. The
 * type set through setType is handed to each row's bindData when the row is bound.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import android.content.Context;
import android.view.View;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.widget.TrackMySearchItemView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.LinkedList;

public class TrackMyClaudListAdapter extends MVCCommonAdapter<TrackSimpleInfo> {

    /**
     * Defaults to 0 until setType is called; rows bound earlier keep the value they were drawn
     * with.
     */
    private int type;

    public TrackMyClaudListAdapter(Context context) {
        super(context, R.layout.itemview_track_my_search, new LinkedList<>());
    }

    @Override
    protected void convert(ViewHolder holder, final TrackSimpleInfo info, int position) {
        final TrackMySearchItemView itemView = holder.getView(R.id.vTrackMySearch);
        itemView.bindData(info,type);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the album list, a tap here needs a positive trackid; isUpload is true
                // when the current user created the track, and nothing opens while TrackMapLoader
                // reports the track offline.
                if(info != null && info.trackid > 0){
                    boolean isUpload = AuthManager.getInstance().isCurrentUser(info.creater);
                    if(!TrackMapLoader.isOffline(itemView.getContext(),isUpload, info)){
                        TrackDownDetailMapActivity.start(itemView.getContext(), info.trackid,info.icon,info.createrName,info.thumbnail,isUpload, info.privacy, info);
                    }
                }
            }
        });

    }

    public void setType(int type) {
        this.type = type;
    }
}
