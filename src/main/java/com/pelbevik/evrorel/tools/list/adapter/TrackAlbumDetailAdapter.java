/*
 * List adapter that shows the tracks of one album and lets the album owner remove a track from it.
 * Each bound row gets the current album and a fresh ItemClickListener. A confirmed deletion comes
 * back through ConfirmDeleteCallback into deleteTrack, which calls the server, lowers the album's
 * track count and posts an EventTrackAlbumUpdated carrying the album and the removed track id.
 * deleteTrack does not change the adapter's own list.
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
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import com.zhy.adapter.recyclerview.CommonAdapter;
import app.toast.ToastManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TrackAlbumDetailAdapter  extends BaseListAdapter<TrackSimpleInfo> {

    /**
     * Package-private so ItemClickListener can check the album's owner; deleteTrack reads albumId
     * and trackCount from it, so it must be non-null there.
     */
    TrackAlbum album;

    public TrackAlbumDetailAdapter(Context context, TrackAlbum album) {
        // Starts with an empty list; rows are supplied later through the base adapter.
        super(context, R.layout.itemview_track_album_detail, new LinkedList<TrackSimpleInfo>());
        this.album = album;
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, TrackSimpleInfo trackInfo, int position) {
        TrackAlbumDetailItemView vTrackAlbumDetail = holder.getView(R.id.vTrackAlbumDetail);
        vTrackAlbumDetail.bind(trackInfo, album);
        // A new listener is set on every bind because a recycled view must act on the track it now
        // shows.
        vTrackAlbumDetail.setOnClickListener(new ItemClickListener(this, trackInfo, vTrackAlbumDetail));
    }


    public void setAlbum(TrackAlbum album) {
        this.album = album;
    }


    /**
     * context must be a BaseActivity, since it is cast to show and later dismiss the loading
     * indicator.
     */
    void deleteTrack(final Context context, final TrackSimpleInfo info){
        // The API takes a list of ids; here it holds only the one track.
        List<Long>  tracks = new ArrayList<>(1);
        tracks.add(info.trackid);
        ((BaseActivity)context).showLoading(context.getString(R.string.track_delete_text_2));
        UserAPI.deleteTracksFromAlbum(mContext, album.albumId, tracks, new HttpCallback<HttpResult>() {
            @Override
            public void onAfterUIThread(@Nullable HttpResult response, int errorCode, @Nullable String msg, @Nullable Exception e) {
                // An errorCode of 0 means success: trackCount drops by one (for example 12 to 11)
                // before the event is posted, so receivers see the new count. On both branches the
                // loading indicator is dismissed after the toast.
                if (errorCode == 0) {
                    album.trackCount --;
                    ToastManager.showText(context.getString(R.string.track_delete_text_3), false);
                    EventUtil.post(new EventTrackAlbumUpdated(album,info.trackid));
                } else {
                    ToastManager.showText(context.getString(R.string.track_delete_text_4), false);
                }
                ((BaseActivity)context).dismissLoading();
            }
        });
    }
}
