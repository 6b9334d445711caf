/*
 * A row in a track album that shows one track's name, type icon, mileage, duration, creator,
 * capped like count and thumbnail. The more button and the track's slogan appear only when the
 * album belongs to the signed-in user. The view is the click listener for both itself and the more
 * button. A row click opens the detail map for public, undeleted tracks, or otherwise a prompt.
 * The more button opens a menu to edit the slogan or remove the track, both through UserAPI calls
 * whose callbacks change the bound info and album objects. The context is expected to be a
 * BaseActivity, because the loading indicator is shown through it.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.domain.events.EventTrackAlbumUpdated;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.dialog.AlbumTrackMenuDialog;
import com.pelbevik.evrorel.tools.ui.dialog.InputDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;

import app.toast.ToastManager;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick handles both the row and the more button, choosing by view id.
 */
public class TrackAlbumDetailItemView extends FrameLayout implements View.OnClickListener {

    private Context context;
    private ImageView moreButton;
    private View lineView;
    private AutoLoadImageView thumbView;
    private TextView nameView, typeView, distanceView, durationView, creatorView, praiseView, markView;
    /**
     * Set by bind and changed in place by the edit and delete callbacks (slogan, trackCount), so
     * other holders of these objects see the changes.
     */
    private TrackSimpleInfo info;
    private TrackAlbum album;

    public TrackAlbumDetailItemView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public TrackAlbumDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.listitem_album_track, this, true);
        moreButton = (ImageView) findViewById(R.id.ivMore);
        thumbView = (AutoLoadImageView) findViewById(R.id.ivThumb);
        nameView = (TextView) findViewById(R.id.tvTrackName);
        typeView = (TextView) findViewById(R.id.tvTrackTypeName);
        distanceView = (TextView) findViewById(R.id.tvDistance);
        durationView = (TextView) findViewById(R.id.tvTime);
        creatorView = (TextView) findViewById(R.id.tvCreator);
        praiseView = (TextView) findViewById(R.id.tvPraiseNum);
        markView = (TextView) findViewById(R.id.tvTrackMark);
        // The divider id comes from a different module's R class than the other children.
        lineView = findViewById(com.pelbevik.evrorel.tools.htmledit.R.id.vLine);

        // Registered once here, so both targets reach onClick for the whole life of the view.
        setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    public void bind(TrackSimpleInfo trackInfo, TrackAlbum trackAlbum) {
        this.info = trackInfo;
        this.album = trackAlbum;
        // 轨迹名称
        nameView.setText(trackInfo.name);

        // 类型
        TrackType trackType = TrackType.netToLocalType((int) trackInfo.trackTypeId);
        typeView.setText(trackType.getTrackTypeName());
        // setCompoundDrawables uses the drawable's current bounds, so they are set to the
        // intrinsic size first; without them the icon would not be drawn.
        Drawable drawable = ContextCompat.getDrawable(getContext(), trackType.getTrackTypeSmallBitmapResource());
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            typeView.setCompoundDrawables(drawable, null, null, null);
        }

        // 里程
        distanceView.setText(StringUtils.getFormatDistance(trackInfo.totalMileage));
        // 时长
        durationView.setText(TimeUtils.getFormatedTimeHMS(trackInfo.timeUsed * 1000L));
        // 创建者
        creatorView.setText(trackInfo.createrName);

        // Counts above 99 are capped: 150 shows "(99+)" and 42 shows "(42)".
        if (trackInfo.praisedCount > 99) {
            praiseView.setText(context.getString(R.string.zan) + "(99+)");
        } else {
            praiseView.setText(context.getString(R.string.zan) + "(" + trackInfo.praisedCount + ")");
        }
        // 轨迹图
        if (trackInfo.thumbnail > 0) {
            String thumbUrl = HttpUrlUtil.getDownloadFileUrl(trackInfo.thumbnail, (byte) 34);
            thumbView.loadScaledImage(thumbUrl, ImageLoadUtil.ImageSize6ofScreen, ImageLoadUtil.ImageSize6ofScreen);
        } else {
            thumbView.setImageResource(0);
        }

        // Only the album owner sees the more button and the slogan; both the divider and the
        // slogan are hidden when the slogan is empty.
        if (album != null && AuthManager.getInstance().isCurrentUser(album.userId)) {
            moreButton.setVisibility(VISIBLE);
            // 个人轨迹集才显示轨迹打标
            if (!TextUtils.isEmpty(trackInfo.slogan)) {
                lineView.setVisibility(VISIBLE);
                markView.setVisibility(VISIBLE);
                markView.setText(trackInfo.slogan);
            } else {
                lineView.setVisibility(GONE);
                markView.setVisibility(GONE);
            }
        } else {
            moreButton.setVisibility(GONE);
            lineView.setVisibility(GONE);
            markView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivMore) { // 轨迹集操作
            // Without a bound album there is no album id for the edit or delete request, so the
            // menu is not opened.
            if (album == null) {
                return;
            }
            new AlbumTrackMenuDialog(context, new AlbumTrackMenuDialog.AlbumTrackMenuListener() {

                @Override
                public void onEditMarkSelected() {
                    // The input dialog is prefilled with the current slogan; the numeric argument
                    // is passed to it unchanged.
                    new InputDialog(context, 100, context.getString(R.string.editor_remark_text_0), info.slogan, new InputDialog.InputCallback() {
                        @Override
                        public void onInputConfirmed(final String remarkStr) {
                            UserAPI.editAlbumTrackDesc(getContext(), album.albumId, info.trackid, remarkStr, new HttpCallback<HttpResult>() {
                                @Override
                                public void onBeforeUIThread() {
                                    BaseActivity.fromContext(context).showLoading(context.getString(R.string.editor_remark_text_1));
                                }

                                @Override
                                public void onAfterUIThread(@Nullable HttpResult result, int retCode, @Nullable String errorDesc, @Nullable Exception se) {
                                    // On retCode 0 the new remark is stored in info and the views
                                    // follow it, and an empty remark hides the divider and the
                                    // slogan. Any other code shows the server's message, or a
                                    // generic failure text.
                                    if (retCode == 0) {
                                        if (!TextUtils.isEmpty(remarkStr)) {
                                            info.slogan = remarkStr;
                                            lineView.setVisibility(VISIBLE);
                                            markView.setVisibility(VISIBLE);
                                            markView.setText(info.slogan);
                                        } else {
                                            info.slogan = remarkStr;
                                            lineView.setVisibility(GONE);
                                            markView.setVisibility(GONE);
                                        }
                                        ToastManager.showText(context.getString(R.string.update_succeed), false);
                                    } else {
                                        ToastManager.showText(TextUtils.isEmpty(errorDesc) ?
                                                context.getString(R.string.update_failure) : errorDesc, true);
                                    }
                                    // The loading indicator is dismissed after both outcomes,
                                    // matching showLoading in onBeforeUIThread.
                                    BaseActivity.fromContext(context).dismissLoading();
                                }
                            });
                        }

                        @Override
                        public void cancel() {

                        }
                    }).show();
                }

                @Override
                public void onOptionSelected() {
                    new MessageDialog(context, context.getString(R.string.prompt), context.getString(R.string.track_delete_text_1), new ButtonDialog.ButtonListener() {

                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void ok() {
                            deleteTrack();
                        }
                    }).show();
                }
            }).show();
        } else { // 显示地图
            // info is null before the first bind, and then a row click does nothing.
            if (info != null) {
                // Only tracks with privacy 0 and isdeleted 0 open the map. Otherwise the album
                // owner is offered removal, and anyone else sees an information dialog whose ok
                // does nothing.
                if (info.privacy == 0 && info.isdeleted == 0) {
                    TrackDownDetailMapActivity.start(context, info.trackid, info.icon, info.createrName, info.thumbnail, false, info.privacy, info);
                } else {
                    if (album != null && AuthManager.getInstance().isCurrentUser(album.userId)) {
                        MessageDialog.showTextDialog(context, context.getString(R.string.prompt), context.getString(R.string.track_delete_text_5), new ButtonDialog.ButtonListener() {

                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void ok() {
                                deleteTrack();
                            }
                        });
                    } else {
                        MessageDialog.showTextDialogWithoutNeutral(context, context.getString(R.string.prompt), context.getString(R.string.track_delete_text_6), new ButtonDialog.ButtonListener() {

                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void ok() {
                            }
                        });
                    }

                }
            }
        }
    }

    /**
     * 删除轨迹
     */
    private void deleteTrack() {
        // The API takes a list, so the single track id is wrapped in a list of capacity 1.
        List<Long> trackIdList = new ArrayList<Long>(1);
        trackIdList.add(info.trackid);
        UserAPI.deleteTracksFromAlbum(getContext(), album.albumId, trackIdList, new HttpCallback<HttpResult>() {

            @Override
            public void onBeforeUIThread() {
                ((BaseActivity)context).showLoading(context.getString(R.string.track_delete_text_2));
            }

            @Override
            public void onAfterUIThread(@Nullable HttpResult result, int retCode, @Nullable String errorDesc, @Nullable Exception se) {
                if (retCode == 0) {
                    // On success the shared album's trackCount is decremented, then an event
                    // carrying the album and the removed track id is posted so listeners can
                    // update. On failure only a toast is shown.
                    album.trackCount--;
                    ToastManager.showText(context.getString(R.string.track_delete_text_3), false);
                    EventUtil.post(new EventTrackAlbumUpdated(album, info.trackid));
                } else {
                    ToastManager.showText(context.getString(R.string.track_delete_text_4), false);
                }
                ((BaseActivity)context).dismissLoading();
            }
        });
    }
}
