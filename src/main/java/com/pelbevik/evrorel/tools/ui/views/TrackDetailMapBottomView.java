/*
 * Bottom panel of a track-detail map screen that offers three actions for one track: show it on or
 * remove it from the map, back it up to the server, and navigate along it. Nothing works until
 * setTrackData stores the track and its segmented points, fills the embedded info item and
 * refreshes the navigation, backup and map-button states. Each click goes through onClick to
 * toggleShowOnMap, backupTrack or startNavigation. Each of these logs a monitoring event and then
 * reads or changes shared state held by SpUtils, TrackLoadManager and TrackTransferManager.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackLoadInfo;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.io.file.TrackLoadManager;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSelectMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.settings.NavigationStartSetActivity;
import com.pelbevik.evrorel.tools.ui.dialog.GradeDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.UploadTrackConfirmDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.ColorUtil;

import app.util.NetworkUtils;
import app.toast.ToastManager;
import app.util.ViewDrawUtils;

import java.util.HashSet;

/**
 * 地图界面，轨迹详情的View
 */
public class TrackDetailMapBottomView extends FrameLayout implements View.OnClickListener {
    /**
     * Null until setTrackData runs. The toggle, refresh and backup methods do nothing while it is
     * null.
     */
    private Track track;// 轨迹对象
    /**
     * startNavigation needs this to be non-null. A fragment count above 1 sends the user to pick a
     * destination instead of starting navigation.
     */
    private SegmentedTrackPoints segmentedPoints = null;
    private LinearLayout container; // 最外层布局容器
    private TrackAndSportCommonItemView trackInfoView; // 轨迹信息展示

    public TextView uploadStatusText;// 上传状态
    public ImageView uploadIcon;// 上传图标
    private ImageView showInMapIcon;// 地图显示图标
    private TextView showInMapText;// 地图显示的文字
    /**
     * Set by refreshBackupState. While it is true, backupTrack shows the backup tip and queues
     * nothing.
     */
    public boolean isBackedUp = false; // 是否已经备份
    /**
     * True when the track already sits in the upload queue, or in the download queue for
     * downloaded tracks. The whole upload group is then disabled.
     */
    private boolean isAlreadyBackedUp = false; // 是否已经加入了备份队列
    public ViewGroup uploadLayout;// 上传布局
    public ViewGroup showInMapLayout;// 地图展示布局
    public ViewGroup navigationLayout;// 导航布局
    private Context context;

    public TrackDetailMapBottomView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public TrackDetailMapBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * 初始化view
     */
    private void initView(Context context) {
        // Attaching to this view with true lets the findViewById calls below find the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_track_detail_map_bottom, this, true);
        container = (LinearLayout) findViewById(R.id.lyDynamicRemind);
        navigationLayout = (ViewGroup) findViewById(R.id.lyNavigation);
        uploadLayout = (ViewGroup) findViewById(R.id.lyUpload);
        uploadStatusText = (TextView) findViewById(R.id.tvUpload);
        showInMapLayout = (ViewGroup) findViewById(R.id.lyShowInMap);
        showInMapText = (TextView) findViewById(R.id.tvShowInMap);
        showInMapIcon = (ImageView) findViewById(R.id.ivShowInMap);
        uploadIcon = (ImageView) findViewById(R.id.ivUpload);

        // The info item is built in code and added to the inflated container, not declared in the
        // layout.
        trackInfoView = new TrackAndSportCommonItemView(context);
        container.addView(trackInfoView);

        showInMapLayout.setOnClickListener(this);
        uploadLayout.setOnClickListener(this);
        navigationLayout.setOnClickListener(this);
    }


    /**
     * 赋值轨迹数据
     */
    public void setTrackData(Track track, SegmentedTrackPoints segmentedPoints) {
        // Both fields are stored first because each refresh below reads track.
        this.track = track;
        this.segmentedPoints = segmentedPoints;
        trackInfoView.setTrackDatas(track);
        updateNavigationState();
        refreshBackupState();
        refreshShowOnMapButton();
    }

    private void updateNavigationState() {
        // The stored navigation entry holds the id of the track being navigated. For example, a
        // stored id of 42 with a track id of 42 marks the button selected.
        int navId = SpUtils.getTrackNavigation().trackId;
        if(track.id == navId) {
            navigationLayout.setSelected(true);
        } else {
            navigationLayout.setSelected(false);
            // Only this branch re-enables the layout. The selected branch leaves its enabled state
            // as it was.
            navigationLayout.setEnabled(true);
        }

    }

    private void startNavigation() {
        // The event is logged before the data check, so it is recorded even before setTrackData
        // has run.
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.DetailsOfNativeTrack.Navigation", "Me.DetailsOfNativeTrack"));
        if(this.track == null || segmentedPoints==null) {
            return;
        }
        int navId = SpUtils.getTrackNavigation().trackId;
        int currentId = this.track.id;
        // The track is already being navigated, so only a toast is shown and no dialog or screen
        // opens.
        if (currentId == navId) {
            ToastManager.showText(context.getString(R.string.track_navigation_ok), false);
            return;
        }

        // 已有导航中的轨迹或目的地，先提示取消当前导航
        if (navId > 0 || SpUtils.getDestination() != null) {
            new MessageDialog(context, context.getString(R.string.prompt), context.getString(R.string.navigation_cancel_text_1), new ButtonDialog.ButtonListener() {
                public void ok() {
                    // Inside the confirm callback, a multi-segment track gets the tip to set a
                    // destination first. Any other track goes straight to the navigation start
                    // screen.
                    if (segmentedPoints.getFragmentNum()>1)
                        showMultiSegmentNavigationTip();
                    else {
                        // The old navigation track is cleared before the start screen opens for
                        // the new one. The multi-segment path clears it later, only when the user
                        // confirms the destination tip.
                        SpUtils.clearNavigationTrack();
                        NavigationStartSetActivity.Companion.start(context, TrackDetailMapBottomView.this.track.id);
                    }
                }

                @Override
                public void cancel() {
                }
            }).show();

        } else {
            // No navigation is active here, so nothing needs to be cleared before branching on the
            // segment count.
            if (segmentedPoints.getFragmentNum()>1)
                showMultiSegmentNavigationTip();
            else
                NavigationStartSetActivity.Companion.start(context, TrackDetailMapBottomView.this.track.id);
        }
    }

    private void showMultiSegmentNavigationTip() {
        // On confirm, the navigation track is cleared and the polyline destination picker opens
        // for this track. getContext() is cast to Activity, so this view must be hosted directly
        // in an Activity.
        MessageDialog.showTwoButtonDialog(getContext(), getContext().getString(R.string.navigation), "\u8be5\u8f68\u8ff9\u4e3a\u591a\u6bb5\u8f68\u8ff9\uff0c\u5bfc\u822a\u524d\uff0c\u60a8\u9700\u8981\u5148\u8bbe\u5b9a\u76ee\u7684\u5730\uff01\u786e\u5b9a\u53bb\u8bbe\u5b9a\uff1f", getContext().getResources().getString(R.string.confirm), getContext().getString(R.string.cancel), new ButtonDialog.ButtonListener() {
            @Override
            public void ok() {
                SpUtils.clearNavigationTrack();
                LocationSelectMapActivity.startPolylineSelect((Activity) getContext(), R.mipmap.point_cur_dest, getContext().getResources().getString(R.string.record_set_destination), getContext().getResources().getString(R.string.destination_text_2), getContext().getResources().getString(R.string.destination_text_1), true, track.id);
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The click is logged before dispatch, so clicks on any of the three layouts are recorded.
        BehaviorLogManager.getInstance().trackViewClick(this, v);
        int id = v.getId();
        if (id == R.id.lyShowInMap) {// 轨迹在地图上展示(加入地图还是移除地图)
            toggleShowOnMap();
        } else if (id == R.id.lyUpload) {// 轨迹上传
            backupTrack();
        } else if (id == R.id.lyNavigation) {// 轨迹导航
            startNavigation();
        }
    }

    /**
     * 切换跟地图的加载
     */
    private void toggleShowOnMap() {
        if (track != null) {
            // Whether the track is already loaded decides the direction: loaded tracks are
            // removed, others are added.
            if (TrackLoadManager.containsTrackId(track.id)) {// 已经加载在地图上了
                PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.DetailsOfNativeTrack.CancelShowOnTheMap", "Me.DetailsOfNativeTrack"));
                TrackLoadManager.removeTrackLoadInfo(track.id);
            } else {// 没有在地图上
                PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.DetailsOfNativeTrack.ShowOnTheMap", "Me.DetailsOfNativeTrack"));
                // Each add picks a new random color, so removing and re-adding a track can change
                // its color on the map.
                TrackLoadManager.addTrackLoadInfo(new TrackLoadInfo(track.id, ColorUtil.randomColorTrack()));

                // 轨迹加载到地图上成功
                HashSet<Integer> trackIds = new HashSet<Integer>(1);
                trackIds.add(track.id);
                // A one-element set is passed so the same load dialog used for several tracks
                // shows just this one.
                MessageDialog.showLoadTracksDialog(BaseActivity.fromContext(getContext()), trackIds);
            }
        }
        // Runs whether or not the track was toggled, so the button always reflects
        // TrackLoadManager. With a null track the refresh does nothing.
        refreshShowOnMapButton();
    }

    // 刷新地图展示按钮
    public void refreshShowOnMapButton() {
        // Does nothing before setTrackData, so the button keeps the look from the inflated layout.
        if (track != null) {
            if (TrackLoadManager.containsTrackId(track.id)) {
                showInMapIcon.setImageResource(R.drawable.btn_more_load_cancel);
                showInMapText.setText(context.getString(R.string.unloads));
            } else {
                showInMapIcon.setImageResource(R.drawable.btn_more_load_to_map);
                showInMapText.setText(context.getString(R.string.loaded_into_the_map));
            }
        }
    }

    /**
     *  刷新备份状态，查找数据库是否存在备份队列中
     */
    public void refreshBackupState() {
        if (track == null)
            return;

        // 判断轨迹是否已经加入了备份队列
        if (track.getTrackSource() != TrackSource.Downlod) {
// 上传轨迹
            isAlreadyBackedUp = TrackTransferManager.getInstance().isUploadQueued(track.id);
        } else {
// 下载轨迹，通过serviceId去查找
            isAlreadyBackedUp = TrackTransferManager.getInstance().isDownloadQueued(track.serverTrackid);
        }
        // A queued track only has its group disabled. The text, icon and isBackedUp keep their
        // previous values.
        if (isAlreadyBackedUp) {
            ViewDrawUtils.enableViewgroup(uploadLayout, false);
        } else {
            ViewDrawUtils.enableViewgroup(uploadLayout, true);

            // A downloaded track counts as backed up exactly when its sync status is SyncFinish.
            if (track.getTrackSource().equals(TrackSource.Downlod)) {// 该轨迹为下载轨迹
                if (track.synchStatus != SynchStatus.SyncFinish) {
                    isBackedUp = false;
                    uploadStatusText.setText(context.getString(R.string.backups_text3));
                    uploadStatusText.setTextColor(getResources().getColor(R.color.normal_text_color_unable));
                    uploadIcon.setImageResource(R.drawable.btn_more_backups);
                } else {// 表示已经备份过
                    isBackedUp = true;
                    uploadStatusText.setText(context.getString(R.string.backups_text4));
                    uploadStatusText.setTextColor(getResources().getColor(R.color.btn_green));
                    uploadIcon.setImageResource(R.drawable.btn_is_backups);
                }
            } else {// 该轨迹为采集的轨迹
                // A collected track also needs the current user to be its uploader. For example, a
                // SyncFinish track uploaded by another account still shows as not backed up.
                if (track.synchStatus == SynchStatus.SyncFinish && AuthManager.getInstance().isCurrentUser(track.uploaderId)) {// 表示已经备份过
                    isBackedUp = true;
                    uploadStatusText.setText(context.getString(R.string.backups_text4));
                    uploadStatusText.setTextColor(getResources().getColor(R.color.btn_green));
                    uploadIcon.setImageResource(R.drawable.btn_is_backups);
                } else {// 表示未备份过
                    isBackedUp = false;
                    uploadStatusText.setText(context.getString(R.string.backups_text3));
                    uploadStatusText.setTextColor(getResources().getColor(R.color.normal_text_color_unable));
                    uploadIcon.setImageResource(R.drawable.btn_more_backups);
                }
            }
        }
    }

    /**
     * 单条轨迹备份操作
     */
    public void backupTrack() {
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.DetailsOfNativeTrack.Backup", "Me.DetailsOfNativeTrack"));
        // Only the upload queue is checked, by local id. The download queue that
        // refreshBackupState also checks is not consulted here.
        if (track == null || TrackTransferManager.getInstance().isUploadQueued(track.id)) {// 找不到轨迹对象，或者已经在上传队列中了
            return;
        }
        // When checkLogin returns false, the method stops and nothing is queued.
        if (!AuthManager.getInstance().checkLogin(context)) {
            return;
        }
        if (isBackedUp) {// 轨迹已经备份过了
            ToastManager.showText(context.getString(R.string.backup_tip), false);
            return;
        }
        // 添加轨迹上传备份队列
        if (NetworkUtils.isUseable()) {
            // 判断轨迹中是否含有音频或图片
            if (!track.isHaveAttachFiles()) {// 不含有音频或者图片，直接备份
                // Tracks without attachments are queued on any usable network. The label changes
                // and the layout is disabled only when addUploadTask returns true.
                if (TrackTransferManager.getInstance().addUploadTask(track.name, track.id, track.isPrivacy, true)) {
                    uploadStatusText.setText(context.getString(R.string.backups_text7));
                    uploadLayout.setEnabled(false);
                }
            } else {
                // 判断网络状态
                if (NetworkUtils.isWifi()) {
                    // wifi状态下直接备份
                    if (TrackTransferManager.getInstance().addUploadTask(track.name, track.id, track.isPrivacy, true)) {
                        // On Wi-Fi, tracks with attachments are queued at once with the same
                        // arguments as tracks without them.
                        uploadStatusText.setText(context.getString(R.string.backups_text7));
                        uploadLayout.setEnabled(false);
                    }
                } else {
                    // 弹出备份提示框
                    UploadTrackConfirmDialog.showUploadConfirm(context, track, new UploadTrackConfirmDialog.UploadConfirmListener() {
                        @Override
                        public void ok(boolean isWifiUpload) {
                            // The user's choice from the confirm dialog is passed as isWifiUpload
                            // instead of the fixed true used in the other branches.
                            if (TrackTransferManager.getInstance().addUploadTask(track.name, track.id, track.isPrivacy, isWifiUpload)) {
                                uploadStatusText.setText(context.getString(R.string.backups_text7));
                                uploadLayout.setEnabled(false);
                            }
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                }
            }
            // 显示评分
            GradeDialog.showIfNeeded(BaseActivity.fromContext(getContext()));
        } else {
            // With no usable network, nothing is queued and the grade dialog, which otherwise
            // follows every branch above, is skipped as well.
            ToastManager.showText(context.getString(R.string.network_abnormal_text), false);
        }
    }
}
