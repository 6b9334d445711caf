/*
 * Gives recording pages and map controls one entry point to the current track. Every state query
 * and the start, stop, pause and resume calls go to the managers-package TrackRecorder singleton,
 * fetched anew on each call. Sport time without pauses comes from TrackPointDB instead. Several
 * methods are plain aliases of others. Start, stop and the no-argument resume block until done,
 * while pause and the listener-taking resume report through a TNotifyListener.
 */
package com.pelbevik.evrorel.tools.business.managers;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.business.models.trackrecording.TrackRecorder;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

/**
 * 轨迹记录管理：记录页面、地图控件使用的记录接口。
 * 线路的开始、暂停、恢复、停止及轨迹点的保存由 managers.TrackRecorder 和 TrackPointDB 完成
 */
public class TrackRecordManager {

    private static final TrackRecordManager instance = new TrackRecordManager();

    public static TrackRecordManager getInstance() {
        return instance;
    }

    private TrackRecordManager() {
    }

    /**
     * Written fully qualified because the imported TrackRecorder is the trackrecording model
     * class, which only appears as getTrackRecorder's return type.
     */
    private com.pelbevik.evrorel.tools.business.managers.TrackRecorder recorder() {
        return com.pelbevik.evrorel.tools.business.managers.TrackRecorder.getInstance();
    }

    /**
     * 是否有正在记录的轨迹（暂停中也算）
     */
    public boolean isRecording() {
        return recorder().hasCurrentTrack();
    }

    /**
     * A paused track still counts as recording, so isIdle is false while paused.
     */
    public boolean isIdle() {
        return !isRecording();
    }

    public boolean isPaused() {
        return recorder().isPaused();
    }

    /**
     * 是否正在记录轨迹点（有轨迹且不在暂停中）
     */
    public boolean isRecordingPoints() {
        return recorder().isRecording();
    }

    /**
     * 是否在等待确认是否恢复中断期间的轨迹点
     */
    public boolean isResumeRecordNotConfirmed() {
        return recorder().isPointsResumeScheduled();
    }

    public TrackStatus getTrackStatus() {
        return recorder().getTrackStatus();
    }

    /**
     * Same as getTrackStatus; getCurrentTrackId and getRecordingTrackId likewise only return
     * getTrackId.
     */
    public TrackStatus getStatus() {
        return getTrackStatus();
    }

    public int getTrackId() {
        return recorder().getCurrentTrackId();
    }

    public int getCurrentTrackId() {
        return getTrackId();
    }

    public int getRecordingTrackId() {
        return getTrackId();
    }

    @Nullable
    public Track getRecordingTrack() {
        return recorder().getCurrentTrack();
    }

    /**
     * 正在记录的线路类型，没有记录时为null
     */
    @Nullable
    public TrackType getRecordingTrackType() {
        // Checking isRecording first gives null when there is no track, and a paused track still
        // reports its type.
        return isRecording() ? recorder().getTrackType() : null;
    }

    /**
     * 运动时长（去除暂停时间，毫秒）
     */
    public long getSimulationTrackSportTime() {
        return TrackPointDB.getInstace().getRealRecordTime();
    }

    /**
     * 定位来源类型
     */
    public int getLocationProvider(String provider) {
        return recorder().getLocationSourceType(provider);
    }

    /**
     * 记录中的GPS异常提示：GPS正常时为传入的文字
     */
    public GpsUnusualInfo getRecordGpsUnusualInfo(String defaultText, boolean showArrows) {
        // The recorder picks the text; the wrapper only carries it.
        return new GpsUnusualInfo(recorder().getGpsStatusText(defaultText, showArrows));
    }

    /**
     * 轨迹点统计的记录器：本构建里轨迹点由 TrackPointDB 记录，没有单独运行的记录器，为null
     */
    @Nullable
    public TrackRecorder getTrackRecorder() {
        return null;
    }

    /**
     * 开始记录（同步，不要在UI线程调用）
     */
    public Track startTrack(TrackType trackType) {
        return recorder().startTrack(trackType);
    }

    /**
     * 停止记录（同步）
     *
     * @param isNeedNotify true-丢弃过短线路并给出提示
     * @param isFinish     true-语音播报记录结果
     */
    public Track stopTrack(boolean isNeedNotify, boolean isFinish) {
        // Unlike the Activity overload below, this returns the stopped track, through stopTrack2.
        return recorder().stopTrack2(isNeedNotify, isFinish);
    }

    /**
     * 用户点停止：停止记录并进入保存流程
     */
    public void stopTrack(Activity activity) {
        // Nothing is returned; the recorder drives the rest of the flow from the activity.
        recorder().stopTrackAndFinish(activity, true);
    }

    public void stop(Activity activity) {
        stopTrack(activity);
    }

    /**
     * 手动暂停（异步）
     */
    public void pauseTrack(TNotifyListener<Track> listener) {
        // Manual pauses pass isAuto false; callers for automatic pauses use pauseTrackAsyc with
        // true.
        pauseTrackAsyc(false, listener);
    }

    public void pause(TNotifyListener<Track> listener) {
        pauseTrack(listener);
    }

    public void pauseTrackAsyc(boolean isAuto, TNotifyListener<Track> listener) {
        recorder().pauseTrackAsync(isAuto, listener);
    }

    /**
     * 恢复记录（同步）
     */
    public Track resumeTrack() {
        return recorder().resumeRecording();
    }

    /**
     * Same name as the synchronous resumeTrack, but this overload is asynchronous and answers
     * through the listener.
     */
    public void resumeTrack(TNotifyListener<Track> listener) {
        resumeTrackAsyc(listener);
    }

    public void resume(TNotifyListener<Track> listener) {
        resumeTrack(listener);
    }

    public void resumeTrackAsyc(TNotifyListener<Track> listener) {
        recorder().resumeTrackAsync(listener);
    }

    /**
     * GPS异常提示
     */
    public static class GpsUnusualInfo {
        public final String info;

        public GpsUnusualInfo(String info) {
            this.info = info;
        }
    }
}
