/*
 * Header for a track album detail screen: it shows the cover, owner avatar and nickname, album
 * name, description, track count and like count, above an area that switches between an empty view
 * and content. setTrackAlbum must come first; it stores the album, fills every view, then attaches
 * this view as click listener to the avatar and like count. onClick opens the owner's profile or
 * toggles the like through TrackProxy, changing the stored album in place and posting update
 * events. The host switches the status area with showEmpty, showContent and hideStatus and
 * receives reload requests from taps on the empty view.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.domain.events.EventTrackAlbumLikeNumUpdated;
import com.pelbevik.evrorel.domain.events.EventTrackAlbumUpdated;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.login.business.proxy.TrackProxy;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import app.util.AppContext;
import app.util.DensityUtils;

public class TrackAlbumHeadView extends FrameLayout implements View.OnClickListener {
    private AutoLoadImageView coverImage;
    /**头像**/
    private CircleAvatarImageView avatarImage;
    /**轨迹数**/
    private TextView trackCountText;
    /**昵称**/
    private TextView nickNameText;
    /**点赞数量**/
    private TextView likeCountText;
    /**专辑名**/
    private TextView nameText;
    /**专辑描述**/
    private TextView descText;
    private Drawable likeIcon;
    /**空数据视图**/
    private View emptyLayout;
    private View contentLayout;
    private TextView emptyText;

    public TrackAlbumHeadView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.headview_track_album_detail, this, true);
        coverImage = (AutoLoadImageView) findViewById(R.id.ivAlbumBg);
        avatarImage = (CircleAvatarImageView) findViewById(R.id.ivAvaster);
        trackCountText = (TextView) findViewById(R.id.tvTrackCount);
        nickNameText = (TextView) findViewById(R.id.tvNickName);
        likeCountText = (TextView) findViewById(R.id.tvLickNum);
        nameText = (TextView) findViewById(R.id.tvAlbumName);
        descText = (TextView) findViewById(R.id.tvAlbumDesc);
        emptyLayout = findViewById(R.id.lyEmptyView);
        contentLayout = findViewById(R.id.lyListViewContent);
        emptyText = (TextView) findViewById(R.id.tvEmptyView);
        trackCountText = (TextView) findViewById(R.id.tvTrackCount);
        // Tapping the empty view asks the host to reload; nothing happens while no
        // OnReloadListener is set.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(reloadListener!=null){
                    reloadListener.reload();
                }
            }
        });
    }


    /**
     * Album shown in the header; setTrackAlbum sets it, and the like callbacks change it in place,
     * reading this field when the response arrives.
     */
    private TrackAlbum trackAlbum;

    @Override
    public void onClick(View v) {
        // Every click is logged before it is handled, including clicks that are then ignored.
        BehaviorLogManager.getInstance().trackViewClick(AppContext.getRootView(getContext()),v);
        switch (v.getId()) {
            case R.id.ivAvaster:
                // Profile navigation needs a positive owner id; otherwise the tap does nothing.
                if(trackAlbum!=null&&trackAlbum.userId>0){
                    OtherUserInfoActivity.start(getContext(), trackAlbum.userId);
                }
                break;
            case R.id.tvLickNum:
                // When checkLogin returns false, the handler ends before any request, so the
                // button stays enabled.
                if(!AuthManager.getInstance().checkLogin(getContext())){
                    return;
                }
                //点赞
                if(trackAlbum!=null){
                    // A disabled view fires no clicks, so no second request starts while one is
                    // pending; both callbacks re-enable it whether or not the request succeeded.
                    likeCountText.setEnabled(false);
                    // A hasLiked value of 1 means liked, so a tap sends action 2 to remove the
                    // like; any other value sends action 1 to add one.
                    if(trackAlbum.hasLiked == 1){
                        //取消点赞
                        TrackProxy.likeAlbum(trackAlbum.albumId, (byte) 2, new OnResultTListener() {
                            @Override
                            public void onResponse(short resultCode, final int msg, final String msgs,
                                    Object trackAlbum) {
                                // View updates run inside a Runnable posted to this view, which
                                // executes it on the UI thread.
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A msg of 0 counts as success; for any other value the
                                        // count, icon and hasLiked stay as they were.
                                        if(msg==0){
                                            // The callback's own trackAlbum parameter shadows the
                                            // field, hence the qualified access; the count is
                                            // clamped so it never drops below 0.
                                            TrackAlbumHeadView.this.trackAlbum.likeCount--;
                                            if (TrackAlbumHeadView.this.trackAlbum.likeCount < 0) {
                                                TrackAlbumHeadView.this.trackAlbum.likeCount = 0;
                                            }
                                            likeCountText.setText(
                                                    "" + TrackAlbumHeadView.this.trackAlbum.likeCount);
                                            likeIcon =
                                                    getResources().getDrawable(R.drawable.icon_no_like);
                                            likeIcon.setBounds(0, 0,
                                                    likeIcon.getIntrinsicWidth(),
                                                    likeIcon.getIntrinsicHeight());
                                            likeCountText.setCompoundDrawables(likeIcon, null,
                                                    null, null);
                                            // Marks the album as not liked, then posts both update
                                            // events carrying the same album object.
                                            TrackAlbumHeadView.this.trackAlbum.hasLiked = 2;
                                            EventUtil.post(
                                                    new EventTrackAlbumLikeNumUpdated(TrackAlbumHeadView.this.trackAlbum));
                                            EventUtil.post(new EventTrackAlbumUpdated(TrackAlbumHeadView.this.trackAlbum));
                                        }
                                        likeCountText.setEnabled(true);
                                    }
                                });
                            }
                        });
                    }else{
                        //点赞
                        TrackProxy.likeAlbum(trackAlbum.albumId, (byte) 1,
                                new OnResultTListener() {
                                    @Override
                                    public void onResponse(short resultCode, final int msg,
                                            final String msgs, Object trackAlbum) {
                                        post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(msg==0){
                                                    // Adding has no upper clamp: a count of 4 becomes 5
                                                    // and the icon switches to the liked one.
                                                    TrackAlbumHeadView.this.trackAlbum.likeCount++;
                                                    likeCountText.setText(
                                                            TrackAlbumHeadView.this.trackAlbum.likeCount + "");
                                                    likeIcon = getResources().getDrawable(
                                                            R.drawable.icon_like);
                                                    likeIcon.setBounds(0, 0,
                                                            likeIcon.getIntrinsicWidth(),
                                                            likeIcon.getIntrinsicHeight());
                                                    likeCountText.setCompoundDrawables(likeIcon,
                                                            null, null, null);
                                                    TrackAlbumHeadView.this.trackAlbum.hasLiked = 1;
                                                    EventUtil.post(new EventTrackAlbumLikeNumUpdated(TrackAlbumHeadView.this.trackAlbum));
                                                    EventUtil.post(new EventTrackAlbumUpdated(TrackAlbumHeadView.this.trackAlbum));
                                                }
                                                likeCountText.setEnabled(true);
                                            }
                                        });
                                    }
                                });
                    }
                }
                break;
            default:
                break;
        }
    }

    private OnReloadListener reloadListener;

    public void setReloadListener(OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * trackAlbum must not be null, since its fields are read at once; the reference is stored, so
     * the like handlers change the caller's own instance.
     */
    public void setTrackAlbum(TrackAlbum trackAlbum){
        this.trackAlbum=trackAlbum;
        long cover = trackAlbum.cover;
        // The cover is requested scaled to a 200dp square, converted to pixels for this device.
        int maxSize = (int) DensityUtils.dpToPx(200);
        coverImage.loadFileImageScaled(cover, maxSize, maxSize, (byte)92);
        //专辑名称
        nameText.setText(""+trackAlbum.name);
        // The {a} placeholder in the template is replaced by the count, so a count of 12 puts 12
        // where {a} stands.
        trackCountText.setText(getResources().getString(
                R.string.history_tracks).replace(
                "{a}", "" + trackAlbum.trackCount));
        //专辑描述
        if(!TextUtils.isEmpty(trackAlbum.desc)){
            descText.setVisibility(View.VISIBLE);
            descText.setText(""+trackAlbum.desc);
        }else{
            descText.setVisibility(View.GONE);
        }

        //昵称
        nickNameText.setText(""+trackAlbum.nickName);
        //头像id
        final long icon = trackAlbum.icon;
        avatarImage.loadAvatarWithSize(icon, 300);


        // A hasLiked value of 1 shows the liked icon and any other value shows the unliked one;
        // the count text is the same either way.
        if(trackAlbum.hasLiked == 1){
            likeCountText.setText("" + trackAlbum.likeCount);
            likeIcon = getResources().getDrawable(R.drawable.icon_like);
            // setCompoundDrawables draws with the bounds already set on the drawable, so the
            // intrinsic size must be applied first.
            likeIcon.setBounds(0, 0, likeIcon.getIntrinsicWidth(),
                    likeIcon.getIntrinsicHeight());
            likeCountText.setCompoundDrawables(likeIcon, null, null,
                    null);
        }else{
            likeCountText.setText("" + trackAlbum.likeCount);
            likeIcon = getResources().getDrawable(R.drawable.icon_no_like);
            likeIcon.setBounds(0, 0, likeIcon.getIntrinsicWidth(),
                    likeIcon.getIntrinsicHeight());
            likeCountText.setCompoundDrawables(likeIcon, null, null,
                    null);
        }
        trackCountText.setText(getResources().getString(R.string.history_tracks).replace(
                "{a}", "" + trackAlbum.trackCount));
        //非当前用户的专辑隐藏空数据提示
        if(!AuthManager.getInstance().isCurrentUser(trackAlbum.userId)){
            emptyText.setVisibility(View.GONE);
        }else{
            emptyText.setVisibility(View.VISIBLE);
        }
        // Clicks are wired here, after the album is set, so onClick never runs for the avatar or
        // like count before an album exists.
        likeCountText.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
    }

    /**
     * showEmpty and showContent each show exactly one of the two layouts; hideStatus hides both.
     */
    public void showEmpty(){
        emptyLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    public void showContent(){
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    public void hideStatus(){
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * Implemented by the host to fetch the album again after a tap on the empty view.
     */
    public interface OnReloadListener{
        public void reload();
    }
}
