/*
 * Builds the header of an album detail screen: cover, name, optional description, track count,
 * owner nickname and avatar, and a like count whose icon shows whether the album is liked.
 * setTrackAlbum fills the views and stores the album, and only then attaches the avatar and
 * like-count click handlers, so those taps do nothing until it has run with a non-null album. A
 * like tap sends a like or unlike request through TrackProxy. When the result code is 0, it
 * updates the stored album and the views and posts update events carrying that same album object.
 * The show and hide methods toggle a separate empty/loading area, and a tap on the empty area asks
 * the ReloadListener to reload.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.domain.events.EventTrackAlbumLikeNumUpdated;
import com.pelbevik.evrorel.domain.events.EventTrackAlbumUpdated;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.proxy.TrackProxy;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.evrorel.utils.DensityUtil;

public class TrackAlbumDetailHeadView extends FrameLayout implements View.OnClickListener{

    private AutoLoadImageView coverImage;
    private CircleAvatarImageView avatarImage;
    private TextView albumNameText;
    private TextView albumDescText;
    private TextView nickNameText;
    private TextView likeNumText;
    private TextView trackNumText;
    private View emptyView;
    private View loadingView;
    private TextView emptyText;

    /**
     * Icon last set on the like count; it is replaced on every like-state change.
     */
    private Drawable likeIcon;
    /**
     * Album last passed to setTrackAlbum; the like handlers change its likeCount and hasLiked
     * fields in place.
     */
    private TrackAlbum album;

    public TrackAlbumDetailHeadView(Context context) {
        super(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.headview_track_album_detail, this, true);
        coverImage = (AutoLoadImageView) rootView.findViewById(R.id.ivAlbumBg);
        avatarImage = (CircleAvatarImageView) rootView.findViewById(R.id.ivAvaster);
        trackNumText = (TextView) rootView.findViewById(R.id.tvTrackNum);
        nickNameText = (TextView) rootView.findViewById(R.id.tvNickName);
        likeNumText = (TextView) rootView.findViewById(R.id.tvLickNum);
        albumNameText = (TextView) rootView.findViewById(R.id.tvAlbumName);
        albumDescText = (TextView) rootView.findViewById(R.id.tvAlbumDesc);
        emptyView = rootView.findViewById(R.id.lyEmptyView);
        loadingView = rootView.findViewById(R.id.pbLoading);
        emptyText = (TextView) rootView.findViewById(R.id.tvEmptyView);
        trackNumText = (TextView) rootView.findViewById(R.id.tvTrackNum);

        // reloadListener is read at tap time, so a listener set after construction is used; until
        // one is set, taps on the empty view do nothing.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListener!=null){
                    reloadListener.reload();
                }
            }
        });
    }

    /**
     * A null album is ignored, so the previous contents and the stored album stay as they were.
     */
    public void setTrackAlbum(@Nullable TrackAlbum trackAlbum) {
        if (trackAlbum == null) {
            return;
        }
        this.album = trackAlbum;
        // The cover is requested at 200dp, converted to pixels, for both width and height.
        coverImage.loadImageById(trackAlbum.cover, (int) DensityUtil.dip2px(200), (int) DensityUtil.dip2px(200), (byte) 92);
        albumNameText.setText(trackAlbum.name + "");
        // The history_tracks string carries a {a} placeholder that is replaced by the count, e.g.
        // a count of 12 puts 12 where {a} was.
        trackNumText.setText(getResources().getString(R.string.history_tracks).replace("{a}", trackAlbum.trackCount + ""));
        // The description is shown only when it is non-null and non-empty, and is set to GONE
        // otherwise so it takes no space.
        if (!TextUtils.isEmpty(trackAlbum.desc)) {
            albumDescText.setVisibility(VISIBLE);
            albumDescText.setText(trackAlbum.desc + "");
        } else {
            albumDescText.setVisibility(GONE);
        }
        nickNameText.setText(trackAlbum.nickName + "");
        avatarImage.loadByPicId(trackAlbum.icon, 300);
        if (trackAlbum.hasLiked == 1) {//1：已赞  2：没赞过
            likeNumText.setText(trackAlbum.likeCount + "");
            likeIcon = getResources().getDrawable(R.drawable.icon_like);
            // setCompoundDrawables draws with the drawable's existing bounds, which start at zero
            // size, so they are set to the intrinsic size first or the icon would not appear.
            likeIcon.setBounds(0, 0, likeIcon.getIntrinsicWidth(), likeIcon.getIntrinsicHeight());
            likeNumText.setCompoundDrawables(likeIcon, null, null, null);
        } else {
            likeNumText.setText(trackAlbum.likeCount + "");
            likeIcon = getResources().getDrawable(R.drawable.icon_no_like);
            likeIcon.setBounds(0, 0, likeIcon.getIntrinsicWidth(), likeIcon.getIntrinsicHeight());
            likeNumText.setCompoundDrawables(likeIcon, null, null, null);
        }
        trackNumText.setText(getResources().getString(R.string.history_tracks).replace("{a}", trackAlbum.trackCount + ""));
        // The empty-state text is hidden when the album belongs to another user; nothing in this
        // class makes it visible again.
        if (!AuthManager.getInstance().isCurrentUser(trackAlbum.userId)) {
            emptyText.setVisibility(GONE);
        }
        // The handlers are attached only after album is stored, so onClick sees a non-null album
        // for these two views.
        likeNumText.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivAvaster: //点击头像
                // The profile opens only for a positive user id.
                if (album!=null && album.userId>0){
                    OtherUserInfoActivity.start(getContext(), album.userId);
                }

                break;
            case R.id.tvLickNum://点击赞
                // When checkLogin returns false, no request is sent and the like count stays
                // enabled.
                if(!AuthManager.getInstance().checkLogin(getContext())){
                    return;
                }
                if (album!=null){
                    // Disabling the like count blocks repeat taps while the request is pending;
                    // each callback re-enables it whatever the result.
                    likeNumText.setEnabled(false);
                    if (album.hasLiked == 1) { // 取消喜欢
                        // Unlike request, sent with byte 2, the same value hasLiked uses for not
                        // liked.
                        TrackProxy.likeAlbum(album.albumId, (byte) 2, new OnResultTListener() {
                            @Override
                            public void onResponse(short resultId, final int resultCode, String resultDesc, Object data) {
                                // post runs the update on this view's UI thread, where view
                                // changes are allowed, whatever thread delivers the response.
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(resultCode ==0){
                                            // Result code 0 counts as success. The count drops by
                                            // one and is clamped at zero, e.g. a count of 0 would
                                            // become -1 and is reset to 0.
                                            album.likeCount = album.likeCount - 1;
                                            if (album.likeCount < 0) {
                                                album.likeCount = 0;
                                            }
                                            likeNumText.setText(album.likeCount + "");
                                            likeIcon = getResources().getDrawable(R.drawable.icon_no_like);
                                            likeIcon.setBounds(0, 0, likeIcon.getIntrinsicWidth(), likeIcon.getIntrinsicHeight());
                                            likeNumText.setCompoundDrawables(likeIcon, null, null, null);
                                            album.hasLiked = 2;
                                            // Both events carry the same album instance, posted
                                            // after hasLiked and likeCount have been updated.
                                            EventUtil.post(new EventTrackAlbumLikeNumUpdated(album));
                                            EventUtil.post(new EventTrackAlbumUpdated(album));
                                        }
                                        // Runs on success and failure alike, so a failed request
                                        // leaves the old count and icon but makes the button
                                        // usable again.
                                        likeNumText.setEnabled(true);
                                    }
                                });
                            }
                        });
                    } else {  //该表喜欢状态
                        // Like request, sent with byte 1, the same value hasLiked uses for liked.
                        TrackProxy.likeAlbum(album.albumId, (byte) 1, new OnResultTListener() {
                            @Override
                            public void onResponse(short resultId, final int resultCode, String resultDesc, Object data) {
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(resultCode ==0){
                                            // The count rises by one with no upper clamp.
                                            album.likeCount = album.likeCount + 1;
                                            likeNumText.setText(album.likeCount + "");
                                            likeIcon = getResources().getDrawable(R.drawable.icon_like);
                                            likeIcon.setBounds(0, 0, likeIcon.getIntrinsicWidth(), likeIcon.getIntrinsicHeight());
                                            likeNumText.setCompoundDrawables(likeIcon, null, null, null);
                                            album.hasLiked = 1;
                                            EventUtil.post(new EventTrackAlbumLikeNumUpdated(album));
                                            EventUtil.post(new EventTrackAlbumUpdated(album));
                                        }
                                        // Re-enabled whatever the result code, as in the unlike
                                        // branch.
                                        likeNumText.setEnabled(true);
                                    }
                                });
                            }
                        });
                    }
                }
                break;
        }
    }


    /**
     * Shows the progress view and hides the empty view, so the two are never visible together.
     */
    public void showLoadingView() {
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the tappable empty view, whose tap triggers reload, and hides the progress view.
     */
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Hides both state views, e.g. once content has loaded.
     */
    public void hideEmptyAndLoadingView() {
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }


    /**
     * Null until setReloadListener is called; the empty-view tap skips the call while it is null.
     */
    private ReloadListener reloadListener;

    public void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * Called when the empty view is tapped.
     */
    public interface ReloadListener {
        void reload();
    }
}
