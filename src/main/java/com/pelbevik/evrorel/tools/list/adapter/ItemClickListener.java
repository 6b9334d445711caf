/*
 * Handles a tap on one track row in an album detail list by either opening the track's map detail
 * screen or showing a dialog. A track that is private or deleted (either flag nonzero) and was not
 * created by the signed-in user is not opened. If the album belongs to the current user, a dialog
 * offers to remove the track through ConfirmDeleteCallback; otherwise an informational dialog with
 * no follow-up action is shown. The adapter, track and view are kept in package-private fields so
 * the dialog callbacks can reach back through them.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import android.content.Context;
import android.view.View;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.list.itemview.TrackAlbumDetailItemView;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;

class ItemClickListener implements View.OnClickListener{

    final TrackSimpleInfo trackInfo;
    final TrackAlbumDetailItemView itemView;
    final TrackAlbumDetailAdapter adapter;

    ItemClickListener(TrackAlbumDetailAdapter adapter, TrackSimpleInfo trackInfo, TrackAlbumDetailItemView itemView) {
        this.adapter = adapter;
        this.trackInfo = trackInfo;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // A null track makes the tap do nothing.
        if (trackInfo != null) {
            // Private or deleted track that belongs to another user
            if((trackInfo.privacy != 0 || trackInfo.isdeleted != 0 )&& trackInfo.creater!= AuthManager.getInstance().getUserId()){
                // The album is checked for null first because setAlbum can replace it with any
                // value; a null album leads to the informational dialog.
                if(adapter.album != null && AuthManager.getInstance().isCurrentUser(adapter.album.userId)){
                    MessageDialog.showTextDialog(itemView.getContext(),itemView.getContext().getString(R.string.prompt), itemView.getContext().getString(R.string.track_delete_text_5), new ConfirmDeleteCallback(this));
                }else {
                    MessageDialog.showTextDialogWithoutNeutral(itemView.getContext(), itemView.getContext().getString(R.string.prompt), itemView.getContext().getString(R.string.track_delete_text_6), new EmptyDialogCallback(this));
                }
            }else {
                // Reached for tracks that are both public and not deleted, or that the current
                // user created.
                TrackDownDetailMapActivity.start(itemView.getContext(), trackInfo.trackid,trackInfo.icon, trackInfo.createrName, trackInfo.thumbnail, false, trackInfo.privacy, trackInfo);
            }
        }
    }
}
