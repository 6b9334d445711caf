/*
 * Bottom panel under a sport-record map that saves the record as a local track and turns it into a
 * cloud route ("line"). bind stores the record and track info, shows or hides the detail area, and
 * sets the save button from whether the linked track still exists in TrackDB. The generate-line
 * click runs a chain: save the track if needed (promptBackup, then saveTrack(true)), queue an
 * upload (backupTrack), and, when a matching EventTrackUpload arrives, call generateLine again so
 * it can open CreateLineActivity. Event delivery is registered only while the view is attached to
 * a window, so an upload that finishes after detaching does not resume the chain.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.domain.events.EventTrackUpload;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.activity.CreateLineActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.UploadTrackConfirmDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import com.evrorel.common.region.Region;
import com.evrorel.common.region.RegionManager;

import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.NetworkUtils;
import app.toast.ToastManager;
import bolts.Continuation;
import bolts.Task;

public class SportRecordDetailMapBottomView extends RelativeLayout implements View.OnClickListener {
    private LinearLayout detailLayout;
    private TrackAndSportCommonItemView                         commonItemView;
    private ShapeButton                                         generateLineButton;
    public  View                                                lineView;
    /**
     * Set by bind and may be null; its trackId links the record to a saved Track and is updated
     * after a successful save.
     */
    private SportRecord                                         sportRecord;
    private ShapeButton                                         saveButton;
    private TtkTrackInfo                                        trackInfo;
    private long                                                recordId;
    private Context                                             context;

    public SportRecordDetailMapBottomView(Context context) {
        this(context, null);
    }

    public SportRecordDetailMapBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with attachToRoot true makes the layout's children this view's descendants, so
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_sport_record_detail_map_bottom, this, true);
        LinearLayout tracks_track_and_sport_common_item = (LinearLayout) findViewById(R.id.track_and_sport_common_item);
        generateLineButton = (ShapeButton) findViewById(R.id.btn_generate_line);
        detailLayout = (LinearLayout) findViewById(R.id.layoutDetail);
        saveButton = (ShapeButton) findViewById(R.id.btnTrackSave);
        lineView = findViewById(com.pelbevik.evrorel.tools.htmledit.R.id.vLine);
        // The shared item view is built in code and placed into the container from the layout, so
        // bind can feed it trackInfo later.
        commonItemView = new TrackAndSportCommonItemView(context);
        tracks_track_and_sport_common_item.addView(commonItemView);
        saveButton.setOnClickListener(this);
        generateLineButton.setOnClickListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is what lets onEventMainThread receive upload results; it is paired with
        // the unregister in onDetachedFromWindow.
        EventUtil.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    /**
     * A null record or an id of zero or less hides the detail area and divider. Otherwise the save
     * button is disabled only when trackId is above zero and TrackDB still returns that track; a
     * trackId whose track was deleted re-enables saving. trackInfo is passed to the item view in
     * both cases.
     */
    public void bind(long id, @Nullable SportRecord data, TtkTrackInfo trackInfo) {
        this.trackInfo = trackInfo;
        recordId = id;
        sportRecord = data;
        if (data == null || id <= 0) {
            detailLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            detailLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);

            if (data.trackId > 0) {
                // The database read runs on the calling thread.
                Track track = TrackDB.getInstace().getTrack(data.trackId);
                if (track != null) {
                    setBackupState(true);
                } else {
                    setBackupState(false);
                }
            } else {
                setBackupState(false);
            }
        }
        commonItemView.setSportRecordDatas(trackInfo);
    }

    @Override
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackViewClick(this, v);
        int id = v.getId();
        if (id == R.id.btnTrackSave) {
            // The plain save button passes false, so a successful save does not go on to backup.
            saveTrack(false);
        } else if (id == R.id.btn_generate_line) {// 生成线路
            if (AuthManager.getInstance().checkLogin(context)) {
                // A trackId of zero also goes to generateLine, which falls back to promptBackup
                // when TrackDB returns no track for it.
                if (sportRecord.trackId >= 0) {
                    generateLine();
                } else {
                    promptBackup();
                }
            }
        }
    }

    /**
     * saveToTrack runs in the background through BoltsUtil, and the continuation dismisses the
     * loading dialog before it checks the result. A non-null Track stores its id on the record and
     * disables the save button. With isGenerateLine true, backupTrack runs next only if the new id
     * is above zero. A null result shows the failure toast.
     */
    private void saveTrack(final boolean isGenerateLine) {
        if (sportRecord == null) {
            ToastManager.showText(context.getString(R.string.data_abnormal), false);
            return;
        }
        BeansExtensionsKt.showLoading(context, context.getString(R.string.location_alarm_clock_save));
        BoltsUtil.excuteInBackground(new Callable<Track>() {
            @Override
            public Track call() throws Exception {
                return sportRecord.saveToTrack();
            }
        }, new Continuation<Track, Object>() {
            @Override
            public Object then(Task<Track> task) throws Exception {
                BeansExtensionsKt.dismissLoading(context);
                Track track = task.getResult();
                if (track != null && sportRecord != null) {
                    // The "{a}" placeholder in the string resource is replaced with the saved
                    // track's name.
                    ToastManager.showText(context.getString(R.string.track_save_text_2).replace("{a}", track.name), false);
                    sportRecord.trackId = track.id;
                    setBackupState(true);
                    if (isGenerateLine && sportRecord.trackId > 0) {
                        backupTrack();
                    }
                } else {
                    ToastManager.showText(context.getString(R.string.save_failure) + "！", false);
                }
                return null;
            }
        });
    }

    /**
     * Confirming runs saveTrack(true), which leads to backupTrack and later, through the upload
     * event, back into generateLine. Cancel leaves everything unchanged.
     */
    private void promptBackup() {
        MessageDialog.showTextDialog(context, "轨迹保存备份",
                "生成线路前，需先保存轨迹并备份到云端，点击确认将帮您保存轨迹并备份到云端。",
                new ButtonDialog.ButtonListener() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void ok() {
                        saveTrack(true);
                    }
                });
    }

    private void backupTrack() {
        // A track already in the upload queue is not queued twice; the user only gets a toast.
        if (TrackTransferManager.getInstance().isUploadQueued(sportRecord.trackId)) {
            ToastManager.showText("此轨迹正在备份", false);
            return;
        }
        // The queue is checked again with the id of the loaded track before any upload is started.
        final Track trackToBackup = TrackDB.getInstace().getTrack(sportRecord.trackId);
        if (trackToBackup != null && !TrackTransferManager.getInstance().isUploadQueued(trackToBackup.id)) {
            // checkLogin returning false ends the backup with no toast here.
            if (!AuthManager.getInstance().checkLogin(context)) {
                return;
            }
            if (!NetworkUtils.isUseable()) {
                ToastManager.showText(context.getString(R.string.network_abnormal_text), false);
            } else {
                //如果有照片语音文件
                if (trackToBackup.isHaveAttachFiles()) {
                    if (NetworkUtils.isWifi()) {//wifi状态直接上传
                        TrackTransferManager.getInstance().addUploadTask(trackToBackup.name, trackToBackup.id, trackToBackup.isPrivacy, true);
                        // Each upload branch shows a loading dialog. Nothing here dismisses it;
                        // onEventMainThread does when an upload event arrives.
                        BeansExtensionsKt.showLoading(context, "轨迹备份中。。。");
                    } else {//非wifi网络询问
                        UploadTrackConfirmDialog.showUploadConfirm(context, trackToBackup, new UploadTrackConfirmDialog.UploadConfirmListener() {
                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void ok(boolean includeAttachFiles) {
                                TrackTransferManager.getInstance().addUploadTask(trackToBackup.name, trackToBackup.id, trackToBackup.isPrivacy, includeAttachFiles);
                                BeansExtensionsKt.showLoading(context, "轨迹备份中。。。");
                            }
                        });
                    }
                } else {//没有照片语音文件
                    // With no attachment files, true is passed as the include flag.
                    TrackTransferManager.getInstance().addUploadTask(trackToBackup.name, trackToBackup.id, trackToBackup.isPrivacy, true);
                    BeansExtensionsKt.showLoading(context, "轨迹备份中。。。");
                }
            }
        }
    }

    /**
     * true marks the record as saved: the button is disabled and shows track_save_text_0. false
     * enables it with track_save_text_1.
     */
    private void setBackupState(boolean isBackup) {
        if (isBackup) {
            saveButton.setEnabled(false);
            saveButton.setText(context.getString(R.string.track_save_text_0));
        } else {
            saveButton.setEnabled(true);
            saveButton.setText(context.getString(R.string.track_save_text_1));
        }
    }

    /**
     * Opens route creation only for a track that is in TrackDB, has a server id above zero, was
     * uploaded by the current user and has SynchStatus.SyncFinish. A track that fails these checks
     * gets the backup dialog instead, and a missing track gets promptBackup. A known
     * startDistrictId above zero goes straight to CreateLineActivity; otherwise the district is
     * found first by reverse-geocoding.
     */
    private void generateLine() {
        final Track trackToBackup = TrackDB.getInstace().getTrack(sportRecord.trackId);
        if (trackToBackup != null) {
            if (trackToBackup.serverTrackid > 0 && trackToBackup.uploaderId == AuthManager.getInstance().getUserId() && trackToBackup.synchStatus == SynchStatus.SyncFinish) {
                if (trackToBackup.startDistrictId <= 0) {
                    if (NetworkUtils.isUseable()) {
                        BeansExtensionsKt.showLoading(context, "");
                        // Only element 0 is read, so trackInfo must hold at least one GPS
                        // location; the route's district comes from its first point.
                        List<LineLatlng> lineatLngList = trackInfo.getAllGpsLocations();
                        double lat = lineatLngList.get(0).gpsLatlng.latitude;
                        double lng = lineatLngList.get(0).gpsLatlng.longitude;
                        ReverseGeocodeManager.requestAddress(new LatLng(lat, lng, false),  new GeocodeCallback() {
                            @Override
                            public void onError() {
                                BeansExtensionsKt.dismissLoading(context);
                                ToastManager.showText("城市信息获取失败！", false);
                            }

                            @Override
                            public void onSuccess(QuaryLocationDetail.AddressInfo info) {
                                BeansExtensionsKt.dismissLoading(context);
                                // An empty address detail counts as a failure and shows the same
                                // toast as onError.
                                if (!TextUtils.isEmpty(info.getAddressDetail())) {
                                    Region region = RegionManager.getInstance().queryRegion(info.province, info.city, info.area);
                                    // A province, city and area that RegionManager cannot match
                                    // give region id 0, and CreateLineActivity still opens with
                                    // that id. The long id is narrowed to int for the call.
                                    long id = region != null ? region.getId() : 0;
                                    CreateLineActivity.start(context, trackToBackup.serverTrackid, trackInfo.trackinfo.title, (int) id);
                                } else {
                                    ToastManager.showText("城市信息获取失败！", false);
                                }
                            }
                        });

                    } else {
                        ToastManager.showText(context.getString(R.string.network_error), false);
                    }
                } else {
                    CreateLineActivity.start(context, trackToBackup.serverTrackid, trackInfo.trackinfo.title, trackToBackup.startDistrictId);
                }
            } else {
                MessageDialog.showTextDialog(context, "轨迹备份",
                        "生成线路前，需将轨迹备份到云端，点击确认将自动帮您把轨迹备份到云端。",
                        new ButtonDialog.ButtonListener() {
                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void ok() {
                                // After backup is queued, the flow continues only when the upload
                                // event reaches onEventMainThread.
                                backupTrack();
                            }
                        });
            }
        } else {
            promptBackup();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackUpload event) {
        BeansExtensionsKt.dismissLoading(context);
        if (event.getServerTrackId() > 0 && sportRecord != null && sportRecord.trackId == event.getTrackId()) {
            generateLine();
        }
    }
}
