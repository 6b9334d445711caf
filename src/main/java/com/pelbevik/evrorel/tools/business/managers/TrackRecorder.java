/*
 * Runs a single track recording at a time through a lazily created singleton: starting, pausing,
 * resuming and stopping a track, and restoring an unfinished one from the database. The current
 * track id, file paths, status and type live in this instance, and the recording flag and type are
 * also written to multi-process preferences. While recording, the location listener receives fixes
 * from LocationManager2 and filters out a poor first fix, speed jumps and altitude spikes.
 * Accepted fixes go to a single-thread executor that writes them through TrackPointDB. Stopping
 * flushes cached points, finalizes the Track row and resets state, and it may delete a short
 * track, speak a summary or award level scores in the background.
 */
package com.pelbevik.evrorel.tools.business.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.stepcounter.SystemStepStore;
import com.pelbevik.evrorel.baidutts.TtsManager;
import com.pelbevik.evrorel.bluetooth.BluetoothGpsProvider;
import com.pelbevik.evrorel.domain.events.EventExitAppChanged;
import com.pelbevik.evrorel.domain.events.EventTrackPause;
import com.pelbevik.evrorel.domain.events.EventTrackResume;
import com.pelbevik.evrorel.domain.events.EventTrackStart;
import com.pelbevik.evrorel.domain.events.EventTrackStop;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPauseInfo;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.business.models.TrackPointStatus;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.business.models.UserLevelScore;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackLabelDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPauseInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.db.access.UserLevelScoreDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.SaveOrEditTrackActivity;
import com.pelbevik.evrorel.tools.ui.dialog.GpsTipDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import com.pelbevik.evrorel.tools.utils.ScreenBrightUtil;
import com.pelbevik.evrorel.tools.utils.SimulateLocationManager;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TimeTickerUtil;
import com.pelbevik.evrorel.tools.utils.TimeUtilExt;
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;
import com.pelbevik.evrorel.tools.utils.threadhelper.Executable;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.pelbevik.evrorel.tools.utils.threadhelper.ThreadExecuteHelper;

import app.util.AppContext;
import app.util.DateUtil;
import app.util.DelayedRunner;
import app.util.GeoUtils;
import app.util.NetworkUtils;
import app.util.StringFormatUtil;
import app.toast.ToastManager;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.FileUtils;

import bolts.Continuation;
import bolts.Task;

/**
 * @Description  轨迹记录模块
 */
public class TrackRecorder {
    /**
     * Static guard for cleanOrphanTrackFiles. The first call always runs and sets it. A later call
     * runs again only while a track is current, and otherwise returns at once.
     */
    private static boolean cleanupScheduled = false;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile TrackRecorder instance;
    private int currentTrackId;//当前记录的线路在数据库的id
    /**
     * Path of the file holding the track's LineLatlng points, taken from the Track row.
     * resumeUnfinishedTrack rebuilds this file when it is missing or empty.
     */
    private String linePointsFilePath;
    /**
     * The track's folder. cleanOrphanTrackFiles treats folders without a matching Track row as
     * orphans, and compressPicture writes its output here.
     */
    private String filePath;
    /**
     * Starts as FINISH, and resetRecordingState sets it back to FINISH. isRecording also needs a
     * positive currentTrackId, so the status alone does not mean a track is active.
     */
    private TrackStatus trackStatus = TrackStatus.FINISH;
    /**
     * In-memory cache of the record type. It is kept in step with the "KEY_TRACK_RECORD_TYPE"
     * preference by setTrackType and filled lazily by getTrackType.
     */
    private TrackType trackType;

    public boolean enabled = false;

    /**
     * A single worker keeps the point writes from recordLocation in arrival order and off the
     * caller's thread.
     */
    private ExecutorService writeExecutor = Executors.newSingleThreadExecutor();

    private TrackRecorder() {
    }

    /**
     * Returns the recorder to idle after a stop. lastLocation and pendingLocation are cleared so
     * the filters of the next track do not compare against fixes from this one. The listener is
     * removed, the stop event is posted, the timer is stopped and the TrackPointDB cache is
     * dropped. The persisted recording flag and auto-pause flag are set to false. trackType is not
     * touched here.
     */
    private void resetRecordingState() {
        currentTrackId = 0;
        linePointsFilePath = null;
        filePath = null;
        trackStatus = TrackStatus.FINISH;
        lastLocation = null;
        pendingLocation = null;
        MultiProcessPreferenceUtil.saveBoolean("KEY_IS_RECORDING_TRACK_BOOLEAN", false);
        unregisterLocationListener();
        EventUtil.post(new EventTrackStop());
        TimeTickerUtil.getInstace().stopTimer("key_track_record");
        TrackPointDB.getInstace().clearCachedInfo();
        SpUtils.setBoolean("KEY_TRACK_PAUSED_AUTO", false);
        EventUtil.post(new EventExitAppChanged());
        ScreenBrightUtil.getInstance().update();
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads from each creating one.
     */
    public static TrackRecorder getInstance() {
        if (null == instance) {
            synchronized (TrackRecorder.class) {
                if (null == instance) {
                    instance = new TrackRecorder();
                }
            }
        }
        return instance;
    }

    /**
     * 实际记录时长
     */
    public long getRealRecordTime2() {
        // Reads the time accumulated by TrackPointDB, not the span between the begin and end times
        // of the track.
        return TrackPointDB.getInstace().getRealRecordTime();
    }

    @Nullable
    public TrackType getTrackType() {
        // -1 is the default when no type is stored. In that case null is returned and the field
        // stays null, so the next call reads the preference again.
        if (trackType == null) {
            int type = MultiProcessPreferenceUtil.getInt("KEY_TRACK_RECORD_TYPE", -1);
            if (type < 0) {
                return null;
            }
            trackType = TrackType.getType(type);
        }
        return trackType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getLinePointsFilePath() {
        return linePointsFilePath;
    }

    public TrackStatus getTrackStatus() {
        return trackStatus;
    }

    /**
     * 恢复未完成的线路
     */
    public synchronized Track resumeUnfinishedTrack() {
        // Looks up the unfinished track and, if there is one, restores its id and paths and sets
        // the recording flag. Old database points are moved into the line-points file, then the
        // saved status is applied: RECODING goes through resumeRecording, which registers the
        // listener. PAUSE only sets the status and type, without a listener.
        Track track = null;
        try {
            // A SQLException is only logged. track stays null, so only the sport-type cleanup at
            // the end can run.
            track = TrackDB.getInstace().getUnFinishedTrack();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if(track != null){
            currentTrackId = track.id;
            linePointsFilePath = track.getLinePointsFilePath();
            filePath = track.filePath;
            MultiProcessPreferenceUtil.saveBoolean("KEY_IS_RECORDING_TRACK_BOOLEAN", true);
            File fileTemp = new File(linePointsFilePath);
            //未完成的线路点数据库导出到 *.mbtiles  oldmbtiles
            if (!fileTemp.exists() || fileTemp.length() < 1) {
                List<TrackPoint> trackPoints = null;
                try {
                    trackPoints = TrackPointDB.getInstace().getTrackPointsByLocalIdOld(currentTrackId);//线路点
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (trackPoints != null && trackPoints.size() > 0) {
                    List<LineLatlng> lineLatlngs = new ArrayList<LineLatlng>(trackPoints.size());//生成线路点的数据类
                    for (TrackPoint trackPoint : trackPoints) {
                        // Uses the same argument order as recordLocation. RECORDING points get
                        // status 0 and every other status gets 1. Bearing and source type are
                        // written as 0.
                        LineLatlng lineLatlng = new LineLatlng(trackPoint.trackPointStatus.equals(TrackPointStatus.RECORDING)?0:1, trackPoint.getLatLng(), trackPoint.altitude, trackPoint.speed, trackPoint.accuracy, trackPoint.time,0, 0);
                        lineLatlngs.add(lineLatlng);
                    }
                    // The file is written before the database points are deleted at the next step.
                    // Reversing the order would lose the points if the write failed.
                    LineLatlng.replaceFileDatas(linePointsFilePath, lineLatlngs);
                    LogUtil.w("LineLatlng  initTracks  数据库生成mbtiles  trackId=" + currentTrackId + "   文件路径=" + linePointsFilePath);
                    try {
                        TrackPointDB.getInstace().deleteAllTrackPointsByTrackIdExcludeHis(currentTrackId);//线路点清理
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Only RECODING and PAUSE are handled. For any other status the id and paths stay
            // restored but the in-memory status is left unchanged.
            switch (track.trackStatus) {
                case RECODING:
                    resumeRecording();
                    break;
                case PAUSE:
                    trackStatus = TrackStatus.PAUSE;
                    // The paused type comes from AutoPauseManager rather than from the track row.
                    setTrackType(AutoPauseManager.getInstance().getPauseTrackType());
                    break;
            }
            TrackPointDB.getInstace().resumeStatus(track);

            SportType sportType = SportRecordManager.getInstance().getSportType();//运动类型
            if (sportType != null) {
                SportCheatManager.INSTANCE.onSportStart(track.id, sportType);
            }
            ScreenBrightUtil.getInstance().update();
        }
        // Runs whether or not a track was found. A sport type left over without a current track is
        // cleared together with the record type.
        if (!hasCurrentTrack() && SportRecordManager.getInstance().getSportType() != null) {
            SportRecordManager.getInstance().setSportType(null);
            setTrackType((TrackType) null);
        }
        return track;
    }

    public boolean hasCurrentTrack() {
        // Ids start at 1 and resetRecordingState sets the field to 0, so a positive value marks an
        // active or paused track.
        return this.currentTrackId > 0;
    }
    /**是否是暂停状态*/
    public boolean isPaused() {
        return getTrackStatus() == TrackStatus.PAUSE;
    }

    public boolean isRecording() {
        return this.currentTrackId > 0 && this.trackStatus== TrackStatus.RECODING;
    }

    /**
     * Volatile because it is set from the delayed main-thread runnable in setPointsResumeScheduled
     * and may be read from other threads.
     */
    private volatile boolean pointsResumeScheduled = false;

    public boolean isPointsResumeScheduled() {
        return pointsResumeScheduled;
    }

    @Nullable
    public synchronized Track resumeRecording() {
        Track track = null;
        try {
            //设置线路状态
            track = TrackDB.getInstace().updateTrackStatus(currentTrackId, TrackStatus.RECODING);
            if (track != null) {
                trackStatus = TrackStatus.RECODING;
                registerLocationListener();
                SpUtils.setBoolean("KEY_TRACK_PAUSED_AUTO", false);
                //轨迹点暂停信息
                if (TrackPointDB.getInstace().totolTrackPointNums > 0) {
                    TrackPauseInfo trackPauseInfo = new TrackPauseInfo(currentTrackId, System.currentTimeMillis(), 2);
                    if (TrackPauseInfoDB.INSTANCE.create(trackPauseInfo) > 0) {
                        //向当前线路添加暂停信息列表
                        TrackPointDB.getInstace().addPauseInfoToCurTrack(trackPauseInfo);
                    }
                }
                //事件通知
                TrackType trackType1 = track.trackType;
                EventUtil.post(new EventTrackResume(trackType1));
                // Location updates are started after the listener is registered, so the first
                // fixes reach onRecordLocationChanged.
                LocationManager2.getInstance().startListenLocation();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return track;
    }

    /**
     * 清理轨迹目录中数据库里已没有对应线路的文件夹
     */
    public void cleanOrphanTrackFiles() {
        // Example: the first call runs and sets the flag. A second call with no current track
        // returns here. A second call while a track is being recorded passes and scans again.
        if (cleanupScheduled && !getInstance().hasCurrentTrack()) {
            return;
        }
        cleanupScheduled = true;
        // The background step lists every entry in the tracks directory and removes each path that
        // matches the filePath of a Track row. What remains are the orphans. It returns null when
        // the directory is empty or cannot be listed.
        BoltsUtil.excuteInBackground(new Callable<HashSet<String>>() {
            @Override
            public HashSet<String> call() {
                File file = new File(FilePaths.getTracksDir());
                File[] fileList = file.listFiles();
                if (fileList != null && fileList.length > 0) {
                    final HashSet<String> filePaths = new HashSet<String>();
                    for (File f : fileList) {
                        filePaths.add(f.getAbsolutePath());
                    }
                    final List<Track> tracks = TrackDB.getInstace().getAllTracks();
                    if (tracks != null && !tracks.isEmpty()) {
                        for (Track track : tracks) {
                            File f = new File(track.filePath);
                            filePaths.remove(f.getAbsolutePath());
                        }
                    }
                    return filePaths;
                }
                return null;
            }
        }, new Continuation<HashSet<String>, Object>() {

            @Override
            public Object then(Task<HashSet<String>> task) throws Exception {
                // A null result covers both the empty-directory case and a null from the
                // background step. Only directories among the leftovers are deleted, and plain
                // files are kept.
                final HashSet<String> paths = task.getResult();
                if (paths == null || paths.isEmpty()) {
                    return null;
                }
                for (String filePath : paths) {
                    File f = new File(filePath);
                    if (f.isDirectory()) {
                        //数据库中未保存线路点文件夹，清理掉
                        FileUtils.deleteDirectory(f);
                    }
                }
                return null;
            }
        });
    }

    /**
     * 注册GPS监听器
     */
    public void registerLocationListener() {
        // The same listener instance is added here and removed in unregisterLocationListener, so
        // the add and remove calls pair up across start, resume, pause and reset.
        LocationManager2.getInstance().addLocationListener(locationListener);
    }

    /**
     * 取消GPS监听器
     */
    public void unregisterLocationListener() {
        LocationManager2.getInstance().removeLocationListener(locationListener);
    }

    /**
     * 开始记录线路（同步），请不要在UI线程使用，否则可能会造成ANR
     *
     * @param teamType 开始记录的线路类型
     * @return
     */
    public synchronized Track startTrack(TrackType teamType) {
        // Clears the timer and point cache from any earlier track and creates the Track row.
        // Recorder state is switched only after the row has a positive id. If the row is not
        // created, the unsaved localTrack is still returned while the recorder stays idle, so
        // callers should check hasCurrentTrack rather than rely on a non-null result. Any
        // exception returns null.
        try {
            TimeTickerUtil.getInstace().stopTimer("key_track_record");
            TrackPointDB.getInstace().clearCachedInfo();
            // Integer division truncates to whole seconds, for example 12345678 ms becomes
            // 12345000 ms. The same value is used for the name, the begin, last-point and end
            // times, and the first pause entry.
            long startTime = System.currentTimeMillis() / 1000 * 1000;//截断到整秒
            SportType sportType = SportRecordManager.getInstance().getSportType();
            // The name is the formatted start time, a space, and the sport type name, or nothing
            // when no sport type is set.
            final Track localTrack = new Track(DateUtil.formatDateTime(startTime) + " " + (sportType != null ? (sportType.getTypeName() + "") : ""));
            //记录类型
            localTrack.trackType = sportType != null ? TrackType.fromSportType(sportType) : (teamType != null ? teamType : TrackType.OTHER);
            setTrackType(localTrack.trackType);
            //记录label  不是自由轨迹 要去添加类型
            if (localTrack.trackType == null || localTrack.trackType != TrackType.OTHER) {
                localTrack.label = sportType != null ? sportType.getTypeName() : localTrack.trackType.getTrackTypeName();
            }
            localTrack.beginTime = startTime;
            localTrack.lastPointTime = startTime;
            localTrack.endTime = startTime;
            localTrack.trackStatus = TrackStatus.RECODING;
            localTrack.platformAndVersion = "and_" + AppUtil.getVerName();
            // Saves the new row as a local track. The id it gets back becomes currentTrackId
            // further down.
            final Track track2 = TrackDB.getInstace().createOrUpdateTrack(localTrack, TrackSource.Local);
            if (track2 != null && track2.id > 0) {
                //轨迹点暂停信息
                TrackPauseInfo trackPauseInfo = new TrackPauseInfo(track2.id, startTime, 1);
                int ret = TrackPauseInfoDB.INSTANCE.create(trackPauseInfo);
                if (ret > 0) {
                    TrackPointDB.getInstace().addPauseInfoToCurTrack(trackPauseInfo);
                }
                //启动计时器
                TimeTickerUtil.getInstace().startTimer("key_track_record");
                // The start step count is reset to 0 for the new track.
                TrackPointDB.getInstace().setStartSteps(0);
                //如果是定制类型，如徒步等，要节查是否要添加标签
                if (localTrack.trackType == null || localTrack.trackType != TrackType.OTHER) {
                    if (!TextUtils.isEmpty(localTrack.label)) {
                        // Labels are saved only when the label is non-empty and the type is not
                        // OTHER.
                        TrackLabelDB.getInstace().saveATrackLabel(0, localTrack.label, track2, false);
                    }
                }
                //赋值
                currentTrackId = track2.id;
                this.linePointsFilePath = track2.getLinePointsFilePath();
                this.filePath = track2.filePath;
                MultiProcessPreferenceUtil.saveBoolean("KEY_IS_RECORDING_TRACK_BOOLEAN", true);
                this.trackStatus = TrackStatus.RECODING;
                //注册监听
                registerLocationListener();

                // 屏幕帮助类
                ScreenBrightUtil.getInstance().update();

                // 事件通知
                EventUtil.post(new EventTrackStart(localTrack.trackType));

                // 前台服务
                App.app.startForeground(StringFormatUtil.getString(localTrack.trackType != null ? R.string.track_record_start : R.string.sport_start));
                // 开启定位刷新
                LocationManager2.getInstance().startListenLocation();
				//清楚与上一条轨迹绑定的地址信息
                EvrorelApplication.getInstance().clearRecordLocationHistory();
                //非运动记录时，用当前所在省市更新线路名称
                if(!SportRecordManager.getInstance().hasSportType()){
                    // Only non-sport tracks are renamed. The localized province and city suffixes
                    // are removed and the result is appended straight after the formatted time,
                    // with no separator. On error the name is left unchanged.
                    ReverseGeocodeManager.INSTANCE.requestCurrentAddress(new GeocodeCallback() {
                        @Override
                        public void onSuccess(QuaryLocationDetail.AddressInfo addressInfo) {
                            String provinceCity = addressInfo.province.replace(StringFormatUtil.getString(R.string.province), "") + " " + addressInfo.city.replace(StringFormatUtil.getString(R.string.city), "");
                            String timeStr = DateUtil.formatDateTime(localTrack.beginTime);
                            updateTrackName(track2, timeStr + provinceCity);
                        }

                        @Override
                        public void onError() {
                        }
                    });
                }
            }
            return localTrack;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Passing null removes the preference, so later getTrackType calls return null until a type is
     * saved again.
     */
    public void setTrackType(TrackType trackType) {
        if(trackType == null){
            MultiProcessPreferenceUtil.removePreference("KEY_TRACK_RECORD_TYPE");
        }else {
            MultiProcessPreferenceUtil.saveInt("KEY_TRACK_RECORD_TYPE", trackType.getValue());
        }
        this.trackType = trackType;
    }


    /**
     * 开始记录线路 异步
     *
     * @param type     开始记录的线路类型
     * @param listener
     */
    public void startTrackAsync(final TrackType type, TNotifyListener<Track> listener) {
        // Runs the synchronized startTrack through ThreadExecuteHelper and hands its result to the
        // listener. The pause, resume and stop async wrappers follow the same pattern.
        Executable<Track> executable = new Executable<Track>(listener) {

            @Override
            public Track execute() {
                return startTrack(type);
            }
        };

        ThreadExecuteHelper.execute(executable);
    }

    /**
     * 改变记录线路名称
     *
     * @param track
     * @param name
     */
    private void updateTrackName(Track track, String name) {
        try {
            TrackDB.getInstace().updateRecordingTrackName(track, name);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停记录线路
     *
     * @param isAuto
     * @return
     */
    @Nullable
    public synchronized Track pauseTrack(boolean isAuto) {
        Track track = null;
        try {
            // As in resumeRecording, nothing else changes unless the database update returns the
            // track, and a SQLException returns null.
            track = TrackDB.getInstace().updateTrackStatus(currentTrackId, TrackStatus.PAUSE);
            // 暂停成功 才暂停通知其他控制
            if (track != null) {

                // Stores whether this pause was automatic. resumeRecording and resetRecordingState
                // set it back to false.
                SpUtils.setBoolean("KEY_TRACK_PAUSED_AUTO", isAuto);

                //轨迹点暂停信息
                if (TrackPointDB.getInstace().totolTrackPointNums > 0) {
                    // An automatic pause is stored as type 3 and a manual pause as type 1, again
                    // only once points exist.
                    int pauseType = isAuto ? 3 : 1;
                    TrackPauseInfo trackPauseInfo = new TrackPauseInfo(currentTrackId, System.currentTimeMillis(), pauseType);
                    if (TrackPauseInfoDB.INSTANCE.create(trackPauseInfo) > 0) {
                        TrackPointDB.getInstace().addPauseInfoToCurTrack(trackPauseInfo);
                    }
                }
                trackStatus = TrackStatus.PAUSE;
                // Removing the listener makes the recorder stop writing fixes. startListenLocation
                // is still called, so location updates keep running for other listeners.
                unregisterLocationListener();
                EventUtil.post(new EventTrackPause());
                LocationManager2.getInstance().startListenLocation();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return track;
    }

    /**
     * 异步调用
     *
     * @param isAuto
     * @param listener
     */
    public void pauseTrackAsync(final boolean isAuto, TNotifyListener<Track> listener) {
        Executable<Track> executable = new Executable<Track>(listener) {

            @Override
            public Track execute() {
                return pauseTrack(isAuto);
            }
        };

        ThreadExecuteHelper.execute(executable);
    }

    /**
     * 恢复记录异步调用
     *
     * @param listener
     */
    public void resumeTrackAsync(TNotifyListener<Track> listener) {
        Executable<Track> executable = new Executable<Track>(listener) {

            @Override
            public Track execute() {
                return resumeRecording();
            }
        };

        ThreadExecuteHelper.execute(executable);
    }

    /**
     * 停止记录线路（同步），请不要在UI线程使用，否则可能会造成ANR
     *
     * @param isNeedNotify true-丢弃过短线路并给出提示
     * @param isFinish     true-语音播报记录结果
     * @return
     */
    public synchronized Track stopTrack2(boolean isNeedNotify, boolean isFinish) {
        // Cached points are flushed first, so the finished row reflects every recorded fix. With
        // no current track the method only resets state and returns null.
        TrackPointDB.getInstace().writeRecordPointsToDbInstance();
        if (currentTrackId < 1) {
            resetRecordingState();
            return null;
        }
        Track track = null;
        try {
            TrackDB.getInstace().stopTrack();
            track = getCurrentTrack();
            if (track == null) {
                resetRecordingState();
                return track;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The steps, save, reset, foreground stop, notifications and scoring below run only when
        // the reloaded track reports FINISH.
        if (track != null && track.trackStatus == TrackStatus.FINISH) {
            try {
                // The step count is the system total minus the count at the start. For example,
                // 12500 - 10000 gives 2500. A negative result, such as after the system counter
                // restarts, zeroes both values.
                if (track.startSteps > 0) {
                    track.totalSteps = SystemStepStore.INSTANCE.getSystemTotalStep() - track.startSteps;
                    if (track.totalSteps < 0) {
                        track.totalSteps = 0;
                        track.startSteps = 0;
                    }
                }
                TrackDB.getInstace().createOrUpdateTrack(track, track.getTrackSource());
            } catch (Exception e) {
                LogUtil.e(getClass() ,e.toString());
            }
            //清空记录数据
            resetRecordingState();
            // 保存完数据，关闭服务
            App.app.stopForeground(StringFormatUtil.getString(R.string.track_record_stop));
            //如果需要提示通知
            if (isNeedNotify) {
                //距离不足50m的轨迹被直接丢弃；
                if (track.totalDistance < 50) {
                    try {
                        TrackDB.getInstace().deleteATrack(track.id);
                        ToastManager.showText(StringFormatUtil.getString(R.string.track_record_stop_1), false);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else if (isFinish && SpUtils.isVoiceBroadcastEnabled()){
                    // The {a} placeholder takes the real recording time and {b} takes the distance
                    // truncated to an int.
                    TtsManager.INSTANCE.speak(StringFormatUtil.getString(R.string.B_track_record_stop_3)
                            .replace("{a}", TimeUtilExt.getFormatedTimeTwoValueChinese(track.getRealRecordTime(),false))
                            .replace("{b}", StringUtils.getFormatDistanceCH((int) track.totalDistance)));
                }
            }
            // Start and end point names are resolved only for tracks of at least 50, which skips
            // the tracks deleted above.
            if (track.totalDistance >= 50) {
                track.parseStartAndEndPointName();
            }
            if (SportRecordManager.getInstance().hasSportType()) {
                // 开启定位刷新
                LocationManager2.getInstance().startListenLocation();
            }

            // 用于判断是否触发任务:
            // 1 用户登录的前提下
            // 2 徒步超过1公里
            if (AuthManager.getInstance().getUserId() > 0 && track.totalDistance >= 1000 && SpUtils.getEnduranceTrackId() <= 0) {
                final Track finishedTrack = track;
                BoltsUtil.excuteInBackground(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        int surplus1001 = UserLevelScoreDB.getInstance().getSurplusScore(1001, 0);
                        if (surplus1001 > 0) {
                            // The distance is converted to whole thousands and rounded down to a
                            // multiple of 5. For example, 12345 gives 12, then 10, and 20 is
                            // saved. 3000 gives 3, then 0, and 10 is saved.
                            int distance = (int) finishedTrack.totalDistance / 1000;
                            distance = distance / 5 * 5;
                            UserLevelScore.saveUserLevelScore(distance + 10, 40, 1001, 0);
                        }
                        int picScore = 0;   // 无附件点得分
                        int soundScore = 0; // 图片、语音得分
                        int videoScore = 0; // 视频得分
                        List<TrackPoint> pointList = TrackPointDB.getInstace().getHisPointsByLocalId(finishedTrack.id);
                        int surplus1002Text = UserLevelScoreDB.getInstance().getSurplusScore(1002, 0); // 1002 文字
                        int surplus1002Sound = UserLevelScoreDB.getInstance().getSurplusScore(1002, 1); // 语音
                        int surplus1002Video = UserLevelScoreDB.getInstance().getSurplusScore(1002, 2); // 视频
                        // Each point adds the score for its attachment category. Picture and sound
                        // share one total, video has its own, and every other point counts toward
                        // picScore. Each total is saved below only when both the remaining
                        // allowance and the total are positive.
                        for (TrackPoint point : pointList) {
                            if (point.attachType == PointAttachType.PICTURE || point.attachType == PointAttachType.SOUND) {
                                soundScore += UserLevelScore.getScoreByType(1002, 1, false);
                            } else if (point.attachType == PointAttachType.VIDEO) {
                                videoScore += UserLevelScore.getScoreByType(1002, 2, false);
                            } else {
                                picScore += UserLevelScore.getScoreByType(1002, 0, false);
                            }
                        }
                        if (surplus1002Text > 0 && picScore > 0) {
                            UserLevelScore.saveUserLevelScore(picScore, surplus1002Text, 1002, 0);
                        }
                        if (surplus1002Sound > 0 && soundScore > 0) {
                            UserLevelScore.saveUserLevelScore(soundScore, surplus1002Sound, 1002, 1);
                        }
                        if (surplus1002Video > 0 && videoScore > 0) {
                            UserLevelScore.saveUserLevelScore(videoScore, surplus1002Video, 1002, 2);
                        }
                        return null;
                    }
                });
            }
        }
        return track;
    }

    /**
     * 停止记录线路 异步
     *
     * @param listener
     */
    public void stopTrackAsync(TNotifyListener<Track> listener) {
        // Both flags are true, so short tracks are dropped with a toast and a voice summary may be
        // spoken.
        stopTrackWithOptionsAsync(true,true,listener);
    }

    /**
     * 停止记录轨迹 异步
     *
     * @param userCancel 是否人为取消记录
     */
    public void stopTrackAndFinish(final Activity activity, final boolean userCancel) {
        stopTrackWithUiCallback(activity, userCancel, null);
    }

    /**
     * 停止记录轨迹 异步
     *
     * @param userCancel userCancel 是否人为取消记录
     * @param listener 关闭结果回调
     */
    public void stopTrackWithUiCallback(final Activity activity, final boolean userCancel, final ButtonDialog.ButtonListener listener) {
        stopTrackWithUiOptions(activity,userCancel,true,listener);
    }

    /**
     * 异步停止记录轨迹，并更新对应的UI相关功能
     * @param activity
     * @param userCancel
     * @param needNotify
     * @param listener
     */
    public void stopTrackWithUiOptions(final Activity activity, final boolean userCancel,final boolean needNotify, final ButtonDialog.ButtonListener listener){
        // Without a sport type the plain stop-and-save path runs. With a sport type,
        // stopTrackWithLoading is used and isSport is true only when the cached distance is at
        // least 50. needNotify is not used in any branch.
        if(!SportRecordManager.getInstance().hasSportType()){
            handleStoppedTrack(activity,userCancel,listener);
        }else if(TrackPointDB.getInstace().totalDistance < 50){
            stopTrackWithLoading(activity,false,userCancel,listener);
        }else{
            stopTrackWithLoading(activity,true,userCancel,listener);
        }
    }


    private void handleStoppedTrack(final Activity activity, final boolean userCancel,final ButtonDialog.ButtonListener listener){
        // Both values are read before the stop, because the stop sets the current id to 0 and
        // clears TrackPointDB's cached info.
        final boolean endurance = SpUtils.getEnduranceTrackId() == getCurrentTrackId();

        final LineLatlng newestPoint = TrackPointDB.getInstace().getNewestTrackPoint();

        stopTrackAsync(new TNotifyListener<Track>(true){
            @Override
            public void onSucceed(final Track track) {
                if (track == null) return;
                // In the endurance branch, a toast is shown, the endurance id is cleared and the
                // landmark of the last point is saved as endPointName when the network is usable.
                // listener.ok() is not called in this branch.
                if (endurance && !TextUtils.isEmpty(track.name)) {
                    // 耐力项目线路结束提示
                    ToastManager.showResource(R.string.endurance_finish, false);
                    SpUtils.setEnduranceTrackId(0);
                    if (newestPoint != null && NetworkUtils.isUseable()) {
                        ReverseGeocodeManager.INSTANCE.requestAddress(newestPoint.gpsLatlng, new GeocodeCallback() {
                            @Override
                            public void onSuccess(QuaryLocationDetail.AddressInfo addressInfo) {
                                String lnadmakr = addressInfo.landmarks;
                                HashMap<String, Object> args = new HashMap<>(1);
                                args.put("endPointName", lnadmakr);
                                try {
                                    TrackDB.getInstace().updateTrack(track, args, true);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError() {
                            }
                        });
                    }
                } else {
                    // Otherwise the save screen opens only for tracks of at least 50, and the
                    // listener is notified in every case.
                    if (track.totalDistance >= 50) {
                        //如果距离大于50米，则进入保存界面
                        SaveOrEditTrackActivity.launch(activity, track, userCancel);
                    }
                    if (listener != null)
                        listener.ok();
                }
            }
        });
    }

    /**
     * Shows the loading view, runs SportRecordManager.finishRecord in the background and then
     * hides the loading view and notifies the listener. Loading is shown and hidden only when the
     * activity is a BaseActivity.
     */
    private void stopTrackWithLoading(final Activity activity,final boolean isSport,final boolean userCancel,final ButtonDialog.ButtonListener listener){
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                if(activity instanceof BaseActivity){
                    ((BaseActivity)activity).showLoading("");
                }
            }
        }, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The third argument is true exactly when the cached distance was under 50.
                SportRecordManager.getInstance().finishRecord(activity, getCurrentTrackId(), !isSport,userCancel);
                return null;
            }}, new Continuation<Boolean, Object>() {

            @Override
            public Object then(Task<Boolean> task) {
                 if(activity instanceof BaseActivity){
                     ((BaseActivity)activity).dismissLoading();
                }
                if (listener != null)
                    listener.ok();
                return null;
            }
        });
    }


    /**
     * Altitude difference between fixes, in metres from Location.getAltitude, above which a fix
     * counts as a jump.
     */
    private final int jumpThreshold = 40;
    /**
     * The last fix passed to recordLocation, used as the reference point for the speed and
     * altitude filters.
     */
    private Location lastLocation = null;
    /**
     * A fix held back because its altitude jumped. It is decided only when the next fix arrives.
     */
    private Location pendingLocation = null;
    private LocationManager2.LocationListener2 locationListener = new LocationManager2.LocationListener2() {

        @Override
        public void onAccurateLocationChanged(Location location) {
        }

        @Override
        public void onLatestBetterLocationChanged(Location location) {
        }

        @Override
        public void onRecordLocationChanged(Location location) {
            // Fixes received while paused, or with no current track, are ignored.
            if (!isRecording()) {
                return;
            }
            if (TrackPointDB.getInstace().totolTrackPointNums == 0 && location.getAccuracy() > 35 && !SimulateLocationManager.getInstace().isStarted() && LocationManager2.getInstance().getSatelliteCount() < 6) {
                //第一个点精度太差的GPS点丢弃 模拟导航或者卫星不少于6颗时不丢弃
                return;
            }
            if (lastLocation == null) {
                recordLocation(location);
            } else {
                //速度异常优化
                long time = location.getTime() - lastLocation.getTime();
                // When the time difference is zero or negative the speed check is skipped, but the
                // altitude handling below still runs.
                if (time > 0) {
                    //2、速度跳
                    if (TrackPointDB.getInstace().getRealRecordTime() > 0 && TrackPointDB.getInstace().totalDistance > 1000) {
                        //瞬时速度跳
                        if (time < 15000 && TrackPointDB.getInstace().maxSpeed > 1) {
                            double distance = GeoUtils.distanceBetween(location, lastLocation);
                            if (distance >= 500) {
                                // Speeds are in distance per second because the times are in
                                // milliseconds. For example, 600 in 10000 ms gives 60. With a
                                // total of 2000 over 400000 ms the average is 5, and with a
                                // maxSpeed of 10 the fix is dropped because 60 exceeds both 15 and
                                // 30.
                                double pointSpeed = distance * 1000 / (double) time;
                                double avgSpeed = TrackPointDB.getInstace().totalDistance * 1000 / (double) TrackPointDB.getInstace().getRealRecordTime();
                                // A dropped fix does not update lastLocation, so the next fix is
                                // compared against the same reference.
                                if (pointSpeed > avgSpeed * 3 && pointSpeed > TrackPointDB.getInstace().maxSpeed * 3)
                                    //速度跳 并规定的距离上限
                                    return;
                            }
                        }
                    }
                }

                // A held fix is judged by comparing it with its neighbours on both sides. For
                // example, with last 100, pending 160 and current 105, the differences are +60 and
                // +55, both with the same sign and the second above 40. If the span is under 30 s,
                // the pending altitude becomes 102.5.
                if (pendingLocation != null) {
                    //海拔跳变：暂存点与前后两点的海拔差同号时，取前后两点海拔的平均值
                    double aboveAltiude = pendingLocation.getAltitude() - lastLocation.getAltitude();
                    double curAboveAltiude = pendingLocation.getAltitude() - location.getAltitude();
                    if (Math.abs(curAboveAltiude) > jumpThreshold) {
                        int symbol1 = aboveAltiude > 0 ? 1 : -1;
                        int symbol2 = curAboveAltiude > 0 ? 1 : -1;
                        //符号相同
                        if (symbol1 * symbol2 > 0 && location.getTime() - lastLocation.getTime() < 30000) {
                            pendingLocation.setAltitude((lastLocation.getAltitude() + location.getAltitude()) / 2);
                        }
                    }
                    if (pendingLocation != null) {
                        // The held fix is written before the current one so that points stay in
                        // time order and lastLocation ends up on the current fix.
                        recordLocation(pendingLocation);
                        pendingLocation = null;
                    }
                    recordLocation(location);
                } else {
                    //海拔
                    double altitudesub = Math.abs(location.getAltitude() - lastLocation.getAltitude());
                    // Example: last 100 and new 150 within 10 s give a difference of 50, which
                    // exceeds 40. The fix is held and nothing is written until the next fix
                    // arrives.
                    if (altitudesub > jumpThreshold && location.getTime() - lastLocation.getTime() < 15000) {
                        //海拔差过大时先暂存，等下一个点再判断
                        pendingLocation = location;
                    } else
                        recordLocation(location);
                }
            }
        }

    };

    /**
     * Setting true starts a two-minute timer (2 * 60000 ms) on the main thread that sets the flag
     * back to false if it is still true. Setting false, directly or by that timer, resumes the
     * interrupted points in the background when a track is current.
     */
    public void setPointsResumeScheduled(boolean resumed) {
        this.pointsResumeScheduled = resumed;
        if (resumed) {
            DelayedRunner.runDelayedOnMain(new Runnable() {
                @Override
                public void run() {
                    if (isPointsResumeScheduled()) {
                        setPointsResumeScheduled(false);
                    }
                }
            }, 2 * 60000, true);
        } else if (hasCurrentTrack()) {
            BoltsUtil.excuteInBackground(new Runnable() {
                @Override
                public void run() {
                    TrackPointDB.getInstace().resumeInterruptPoints();
                }
            });
        }
    }

    public int getCurrentTrackId() {
        return currentTrackId;
    }

    /**
     * 压缩图片到当前线路目录，压缩失败时复制原图
     *
     * @param filePath
     * @return
     */
    public String compressPicture(String filePath) {
        // Works only while a track folder is set, and otherwise returns the input path. The
        // picture is compressed into a new file in the folder with a limit of 2400. If that fails,
        // the original is copied instead. If neither produces the file, the input path is
        // returned.
        if (!TextUtils.isEmpty(this.filePath)) {
            String tempPath = FilePaths.getNewBuluFilePath(this.filePath);
            File dst = new File(tempPath);
            if (BitmapUtils.compressPictureToNewFile(filePath,
                    tempPath, 2400) && dst.exists()) {
                filePath = dst.getAbsolutePath();
            } else {
                try {
                    FileUtils.copyFile(new File(filePath), dst);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dst.exists()) {
                    filePath = dst.getAbsolutePath();
                }
            }
        }
        return filePath;
    }

    /**
     * isSaveData is passed to stopTrack2 as isFinish, which only controls the voice summary.
     */
    public void stopTrackWithOptionsAsync(final boolean isNeedNotify, final boolean isSaveData,TNotifyListener<Track> listener) {
        Executable<Track> executable = new Executable<Track>(listener) {
            @Override
            public Track execute() {
                return stopTrack2(isNeedNotify, isSaveData);
            }
        };
        ThreadExecuteHelper.execute(executable);
    }

    public Track getCurrentTrack() {
        // Pending points are flushed first, so the row read back includes them.
        if (currentTrackId > 0) {
            TrackPointDB.getInstace().writeRecordPointsToDbInstance();
            return TrackDB.getInstace().getTrack(currentTrackId);
        }
        return null;
    }

    /**
     * Builds a point with status 0 and queues the write on writeExecutor. lastLocation is updated
     * at once on the caller's thread, before the write finishes, so the filters use this fix as
     * soon as it is queued. A SQLException in the write is only logged.
     */
    private void recordLocation(Location location) {
        //插入定位点 只要有异常就不需要影响其他流程
        final LineLatlng lineLatlng = new LineLatlng(0, new LatLng(location.getLatitude(), location.getLongitude(), false), location.getAltitude(), location.getSpeed(), location.getAccuracy(), location.getTime(), location.getBearing(), getLocationSourceType(location.getProvider()));
        writeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    TrackPointDB.getInstace().recordATrackPointToCurTrack(lineLatlng);//向当前线路添加数据
                    SportCheatManager.INSTANCE.onLocationUpdate(location);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
        lastLocation = location;
    }

    //定位来源类型：3 模拟导航，2 网络，1 名称含gps的其他来源，其余为0
    public int getLocationSourceType(String provider) {
        int type = 0;
        // The simulation check comes first. An exact "gps" provider gives 0, and a different name
        // containing "gps" in any case, for example "Ext_GPS", gives 1. provider must be non-null
        // because equals is called on it.
        if (SimulateLocationManager.getInstace().isStarted() && "SimulateLocationProvider".equals(provider)) {
            type = 3;
        } else if (!provider.equals("gps")) {
            if (provider.equals("network")) {
                type = 2;
            } else if (provider.toLowerCase().contains("gps")) {
                type = 1;
            }
        }
        return type;
    }

    /**
     * 获取GPS状态提示文字
     * @param defaultText
     * @param showArrows 是否追加右箭头
     * @return
     */
    public String getGpsStatusText(String defaultText ,boolean showArrows){
        // The checks run in order and the first match wins: no context or a connected Bluetooth
        // GPS returns defaultText, then come missing permission, GPS switched off, and fewer than
        // 3 satellites while not simulating. Each warning gets " >" appended when showArrows is
        // set.
        Context context = AppContext.getContext();
        if(context == null){
            return defaultText;
        }
        String status = defaultText;
        if(BluetoothGpsProvider.INSTANCE.isConnected()){
            return status;
        }
        if(!PermissionUtil.hasPermissions(PermissionUtil.getLocationPermission())){
            return status = context.getResources().getString(R.string.gps_permission_denail) + (showArrows?" >":"");
        }
        if(!App.app.isGPSOpen()){
            return status = context.getResources().getString(R.string.gps_switch_close) + (showArrows?" >":"") ;
        }else if(!SimulateLocationManager.getInstace().isStarted()
                && LocationManager2.getInstance().getSatelliteCount() < 3){
            return status = context.getResources().getString(R.string.gps_connecting) + (showArrows?" >":"");
        }
        return status;
    }

    /**
     * 获取跳转打开GPS页面点击
     * @param context
     * @return
     */
    @Nullable
    public View.OnClickListener createGpsClickListener(final Context context){
        // Runs the same checks in the same order as getGpsStatusText and returns the matching
        // action. It returns null when Bluetooth GPS is connected or nothing needs fixing.
        if(BluetoothGpsProvider.INSTANCE.isConnected()){
            return null;
        }
        if(!PermissionUtil.hasPermissions(PermissionUtil.getLocationPermission())){
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BeansExtensionsKt.requestLocationPermission(context);
                }
            };
        }
        if(!App.app.isGPSOpen()){
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The settings screen is opened only when some activity can handle the intent.
                    // Otherwise a toast explains where to switch on location.
                    if (IntentUtil.isIntentSafe(intent)) {
                         BaseActivity.fromContext(context).startActivity(intent);
                    } else {
                        ToastManager.showText("没有找到此手机的定位服务设置路径，请到系统设置的定位服务设置界面开启Gps定位服务", true);
                    }
                }
            };
        }else if(!SimulateLocationManager.getInstace().isStarted()
                && LocationManager2.getInstance().getSatelliteCount() < 3){
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new GpsTipDialog(context, 1).show();
                }
            };
        }
        return null;
    }
}
