/*
 * Decides what tapping an album track row does. A track that is public and not deleted, or one the
 * current user created, opens the map detail unless TrackMapLoader reports it offline. Otherwise
 * the album owner is offered a delete prompt, and anyone else gets a notice.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import android.view.View;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.TrackAlbumDetailItemView;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2;

/**
 * 轨迹列表项点击监听器
 */

class TrackItemClickListener implements View.OnClickListener {

    final TrackSimpleInfo info;
    final TrackAlbumDetailItemView itemView;
    final TrackAlbumDetailTrackListAdapter adapter;

    TrackItemClickListener(TrackAlbumDetailTrackListAdapter adapter, TrackSimpleInfo info, TrackAlbumDetailItemView itemView) {
        this.adapter = adapter;
        this.info = info;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // Rows bound with a null item ignore taps.
        if (info == null) {
            return;
        }
        // 可以查看
        if (info.privacy == 0 && info.isdeleted == 0 || info.creater == AuthManager.getInstance().getUserId()) {
            boolean isMy = AuthManager.getInstance().isCurrentUser(info.creater);
            if (!TrackMapLoader.isOffline(itemView.getContext(), isMy, info)) {
                TrackDownDetailMapActivity.start(itemView.getContext(), info.trackid, info.icon, info.createrName, info.thumbnail, isMy, info.privacy, info);
            }
            // 删除
        } else if (adapter.album != null && AuthManager.getInstance().isCurrentUser(adapter.album.userId)) {
            // OK on this prompt leads to deleteTrack through DeleteConfirmCallback.
            ConfirmDialog2.show(itemView.getContext(), itemView.getContext().getString(R.string.prompt), itemView.getContext().getString(R.string.track_delete_text_5), new DeleteConfirmCallback(this)).setOkButtonWarnColor();
            // 已知道
        } else {
            ConfirmDialog2.showKnownButton(itemView.getContext(), itemView.getContext().getString(R.string.prompt), itemView.getContext().getString(R.string.track_delete_text_6), new KnownButtonCallback(this));
        }
    }

}
