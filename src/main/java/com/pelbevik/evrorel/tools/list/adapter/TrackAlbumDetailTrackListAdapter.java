/*
 * Binds the tracks of one album into list rows and removes a track from that album on the server.
 * Each row gets a TrackItemClickListener that chooses between opening the track, offering deletion
 * or showing a notice. The delete path comes back into deleteTrack through DeleteConfirmCallback.
 * All rows share one album, which setTrackAlbum can replace.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventTrackAlbumUpdated;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.TrackAlbumDetailItemView;
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 专辑明细适配器
 */
public class TrackAlbumDetailTrackListAdapter extends MVCCommonAdapter<TrackSimpleInfo> {

    /**
     * Click listeners read this album when a tap happens, so a replacement through setTrackAlbum
     * applies to later clicks, while rows already bound keep what bind drew.
     */
    TrackAlbum album;

    public TrackAlbumDetailTrackListAdapter(Context context, TrackAlbum album) {
        // The adapter starts with an empty list of tracks.
        super(context, R.layout.itemview_track_album_detail, new LinkedList<>());
        this.album = album;
    }

    /**
     * 从专辑中删除轨迹
     */
    final void deleteTrack(Context context, TrackSimpleInfo info) {
        List<Long> trackIds = new ArrayList<>(1);
        trackIds.add(info.trackid);
        // The loading overlay appears only when the context resolves to a BaseActivity; otherwise
        // the request runs without one.
        BaseActivity baseActivity = BaseActivity.fromContext(context);
        if (baseActivity != null) {
            baseActivity.showLoading(context.getString(R.string.track_delete_text_2));
        }
        UserAPI.deleteTracksFromAlbum(mContext, album.albumId, trackIds, new HttpCallback<HttpResult>() {
            @Override
            public void onAfterUIThread(@Nullable HttpResult result, int httpKey, @Nullable String errorDesc, @Nullable Exception e) {
                // httpKey 0 is the success case: the local track count drops by one, for example
                // from 5 to 4, and EventTrackAlbumUpdated carries the album and the removed id;
                // the row list held here is not changed.
                if (httpKey == 0) {
                    album.trackCount = album.trackCount - 1;
                    ToastUtil.showToastInfo(context.getString(R.string.track_delete_text_3), false);
                    EventUtil.post(new EventTrackAlbumUpdated(album, info.trackid));
                } else {
                    ToastUtil.showToastInfo(context.getString(R.string.track_delete_text_4), false);
                }
                // The overlay is dismissed on both outcomes, so it does not stay up after a failed
                // request.
                if (baseActivity != null) {
                    baseActivity.dismissLoading();
                }
            }
        });
    }

    @Override
    protected void convert(ViewHolder holder, final TrackSimpleInfo info, int position) {
        TrackAlbumDetailItemView itemView = holder.getView(R.id.vTrackAlbumDetail);
        itemView.bind(info, album);
        itemView.setOnClickListener(new TrackItemClickListener(this, info, itemView));
    }


    public void setTrackAlbum(TrackAlbum album) {
        this.album = album;
    }
}
