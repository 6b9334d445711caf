/*
 * Bottom panel of a cloud track's detail map that shows the track's stats and handles taps on its
 * download, praise, collection and comment areas. The constructors inflate the layout and add a
 * TrackAndSportCommonItemView, which setData then fills. Every tap reads the trackInfo given to
 * setData, so the panel does nothing useful until setData has run. Praise state is kept in
 * praiseStatus: setPraised or updatePraiseView set it from outside, and the praise request's
 * callback updates it. isDownloading is public and is only read here, so the caller sets it to
 * block a download while one is in progress.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.domain.events.EventTrackPraiseNumChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.login.business.proxy.TrackProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.CommentListActivity;
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.AlbumChoiceActivity;
import com.pelbevik.evrorel.tools.ui.dialog.DownTrackConfirmDialog;
import com.pelbevik.evrorel.tools.utils.ColorUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil;
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo;
import app.toast.ToastManager;
import app.util.ViewDrawUtils;

import java.util.HashSet;

public class TrackDownDetailMapBottomView extends FrameLayout implements View.OnClickListener {

    public ViewGroup praiseLayout, downLayout, commentLayout, collectionLayout;
    public ImageView praiseIcon, downIcon;
    public TextView praiseText, downText;
    private TrackAndSportCommonItemView commonItemView;
    private KmlTrackInfo trackInfo;
    private Context mContext;
    /**
     * Starts at 1 (not praised), so until setPraised runs, a tap on praise sends a request.
     */
    private int praiseStatus = 1;
    /**
     * 正在下载
     */
    public boolean isDownloading = false;

    @Override
    public void onClick(View v) {
        // Every click is logged before dispatch, including clicks on ids that no case handles.
        BehaviorLogManager.getInstance().trackViewClick(this, v);
        switch (v.getId()) {
            case R.id.lyDown: {//下载轨迹
                downloadTrack();
                break;
            }
            case R.id.lyPraise: {//赞
                praiseTrack();

                break;
            }
            case R.id.lyCollection: {//收藏
                // Collection and comment both stop here when checkLogin fails, and they do nothing
                // for a track without a positive server id.
                if (!AuthManager.getInstance().checkLogin(mContext)) {
                    return;
                }
                if (trackInfo != null && trackInfo.track != null && trackInfo.track.serverTrackid > 0) {
                    // AlbumChoiceActivity takes a set of ids, so the single server id is wrapped
                    // in a one-element set.
                    HashSet<Long> ids = new HashSet<>(1);
                    ids.add(Long.valueOf(trackInfo.track.serverTrackid));
                    AlbumChoiceActivity.start(mContext, ids);
                }

                break;
            }
            case R.id.tvCommentNum: {//评论
                if (!AuthManager.getInstance().checkLogin(mContext)) {
                    return;
                }
                if (trackInfo != null && trackInfo.track != null && trackInfo.track.serverTrackid > 0) {
                    CommentListActivity.start(mContext, trackInfo.track.serverTrackid);
                }
                break;
            }
            default:
                break;
        }
    }

    //设置布局信息
    public void setData(KmlTrackInfo trackFileInfo) {
        trackInfo = trackFileInfo;
        // trackFileInfo must be non-null, because its track is read at once.
        commonItemView.setTrackDatas(trackInfo.track);
    }


    private void downloadTrack() {
        if (!AuthManager.getInstance().checkLogin(mContext)) {
            return;
        }
        // Shows a toast and stops while the caller has marked a download in progress.
        if (isDownloading) {
            ToastManager.showText(mContext.getString(R.string.down_tip), false);
            return;
        }
        if (trackInfo != null) {
            final Context context = mContext;
            // This chain needs segPoints and trackStatisticInfo to be non-null. A track with zero
            // points gets the abnormal-track toast and is never queued.
            if (trackInfo.segPoints.trackStatisticInfo.trackPointNum < 1) {
                ToastManager.showText(context.getString(R.string.track_abnormal_text), false);
            } else {
                // A track with attachments (total size > 0) first asks for confirmation, and the
                // dialog's boolean is passed on as the download mode. A track without attachments
                // is queued directly with true.
                if (trackInfo.track.attachFileTolalSize > 0) {//有附件要提示下载
                    DownTrackConfirmDialog.showDialog(context, new DownTrackConfirmDialog.DownTrackCallback() {
                        @Override
                        public void ok(boolean model) {
                            // Queues the track and raises its server download count only when this
                            // server id is not already queued, so a repeat confirm neither queues
                            // it twice nor counts it twice.
                            if (!TrackTransferManager.getInstance().isDownloadQueued(trackInfo.track.serverTrackid)) {
                                TrackTransferManager.getInstance().handleDownloadedTrackAsync(trackInfo, model);
                                //增加统计数，不用管返回结果
                                UserAPI.enlargeTrackDownloadTimes(getContext(), trackInfo.track.serverTrackid);
                            }
                            // Runs even when the track was already queued, so the label changes
                            // and downLayout stops taking taps either way.
                            downText.setText(context.getString(R.string.down_text_0));
                            ViewDrawUtils.enableViewgroup(downLayout, false);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                } else {
                    // Same queue-once rule as the dialog path, with the mode fixed to true.
                    if (!TrackTransferManager.getInstance().isDownloadQueued(trackInfo.track.serverTrackid)) {
                        TrackTransferManager.getInstance().handleDownloadedTrackAsync(trackInfo, true);
                        //增加统计数，不用管返回结果
                        UserAPI.enlargeTrackDownloadTimes(getContext(), trackInfo.track.serverTrackid);
                    }
                    downText.setText(context.getString(R.string.down_text_0));
                    ViewDrawUtils.enableViewgroup(downLayout, false);
                }
            }
        }
    }

    private void initView(Context context) {
        // Because attachToRoot is true, the inflated children belong to this view, so the
        // findViewById calls below resolve inside it.
        LayoutInflater.from(context).inflate(R.layout.view_track_down_detail_map_bottom, this, true);
        praiseLayout = (ViewGroup) findViewById(R.id.lyPraise);
        praiseIcon = (ImageView) findViewById(R.id.ivPraise);
        downLayout = (ViewGroup) findViewById(R.id.lyDown);
        downIcon = (ImageView) findViewById(R.id.ivDown);
        // The comment area is looked up by tvCommentNum, which is the same id onClick switches on
        // for the comment case.
        commentLayout = (ViewGroup) findViewById(R.id.tvCommentNum);
        collectionLayout = (ViewGroup) findViewById(R.id.lyCollection);
        downText = (TextView) findViewById(R.id.tvDown);
        LinearLayout trackInfoContainer = (LinearLayout) findViewById(R.id.lyInfoContainer);
        praiseText = (TextView) findViewById(R.id.tvPraise);
        praiseLayout.setOnClickListener(this);
        downLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);

        // The stats view is created in code and added to lyInfoContainer. setData later fills it
        // through setTrackDatas.
        commonItemView = new TrackAndSportCommonItemView(context);
        trackInfoContainer.addView(commonItemView);
    }

    public TrackDownDetailMapBottomView(Context context) {
        super(context);
        mContext = context;
        // mContext is used for dialogs, toasts and login checks, and praiseTrack casts it to
        // Activity, so this view must be created with an Activity context.
        initView(context);
    }

    public TrackDownDetailMapBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    /** Shows the praise state read with the track: hasPraised 1 = not yet praised, 2 = praised. */
    public void setPraised(byte hasPraised) {
        updatePraiseView(hasPraised);
    }

    /**
     * A status of 1 shows the plain icon with grey text. Any other value shows a green-tinted
     * praised icon and green text. The method also re-enables praiseLayout, which praiseTrack
     * disables while its request is running.
     */
    public void updatePraiseView(int praiseStatus) {
        this.praiseStatus = praiseStatus;
        praiseLayout.setEnabled(true);
        if (praiseStatus == 1) {//未赞
            praiseIcon.setImageResource(R.drawable.btn_zan);
            praiseText.setTextColor(getResources().getColor(R.color.normal_text_color_unable));
        } else {
            // mutate() gives this drawable its own state, so tinting it does not recolour other
            // users of the same resource.
            Drawable icon = getResources().getDrawable(R.mipmap.ic_is_praised_nor).mutate();
            praiseIcon.setImageDrawable(TintDrawableUtil.tintDrawable(icon, ColorUtil.getColorStateList(getContext(), R.color.btn_green)));
            praiseText.setTextColor(getResources().getColor(R.color.btn_green));
        }
    }

    private void praiseTrack() {
        // The monitoring event is recorded before the login check, so taps from users who are not
        // logged in are counted too.
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8,"Me.DetailsOfCloudTrack.Praise","Me.DetailsOfCloudTrack"));
        if (!AuthManager.getInstance().checkLogin(mContext)) {
            return;
        }
        //已经赞过
        if (praiseStatus == 2) {
            ToastManager.showText(mContext.getString(R.string.zan_text), false);
            return;
        }
        if (trackInfo == null || trackInfo.track == null || trackInfo.track.serverTrackid <= 0) {
            return;
        }
        // Disabled so that repeated taps cannot send duplicate requests. updatePraiseView turns it
        // back on once the callback runs.
        praiseLayout.setEnabled(false);
        TrackProxy.trackPraise(trackInfo.track.serverTrackid, new OnResultTListener() {
            @Override
            public void onResponse(short startId, int erroCode, String erroMsg, Object result) {

                // On code 0 the state becomes praised and an event carrying the server id, 0 and
                // true is posted to listeners. Code 50001 shows the same message as the
                // already-praised case and leaves praiseStatus unchanged. Any other code shows the
                // server's message, or a generic failure text when that message is empty.
                if (erroCode == 0) {
                    praiseStatus = 2;
                    EventUtil.post(new EventTrackPraiseNumChanged(trackInfo.track.serverTrackid, 0, true));
                    ToastManager.showText(getResources().getString(R.string.outing_praise_success), false);
                } else if (erroCode == 50001) {
                    ToastManager.showText(mContext.getString(R.string.zan_text), false);
                } else {
                    if (!TextUtils.isEmpty(erroMsg))
                        ToastManager.showText(erroMsg, true);
                    else
                        ToastManager.showText(getResources().getString(R.string.outing_praise_fail), false);
                }

                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted through the Activity so that the view update runs on the UI
                        // thread, whichever thread delivers the callback. It reads praiseStatus
                        // when it runs.
                        updatePraiseView(praiseStatus);
                    }
                });
            }
        });
    }
}
