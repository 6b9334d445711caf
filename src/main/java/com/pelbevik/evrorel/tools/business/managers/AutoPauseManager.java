/*
 * Pauses the current track once the speed has stayed under 0.2 km/h for a delay, and resumes it
 * when a faster fix arrives. Each fix is passed to onLocationChanged. A slow fix while recording
 * schedules one delayed check, which reads the latest fix when it fires and pauses the track if
 * that fix is still slow. A fast fix cancels that check and resumes a paused track when the stored
 * auto-pause flag is true. autoPauseTask and lastLocation are shared between the caller and the
 * scheduler thread under the instance lock, and reset cancels a pending check and writes the flag
 * false.
 */
package com.pelbevik.evrorel.tools.business.managers;

import android.location.Location;

import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import app.util.TaskScheduler;

import java.util.concurrent.ScheduledFuture;

/**
 * @Description:  自动暂停管理器
 */
public class AutoPauseManager {
    /**
     * 定时检测是否没继续动
     */
    private volatile ScheduledFuture<?> autoPauseTask;
    /**
     * Latest fix given to onLocationChanged; the delayed check reads this one when it fires, not
     * the fix that scheduled it.
     */
    private Location lastLocation;

    private AutoPauseManager() {
    }

    /**
     * 获取自动暂停检测的时间间隔
     */
    public static  int getPauseCheckInterval() {
        SportType sportType = SportRecordManager.getInstance().getSportType();
        // The delay is 30000 when the current sport type has auto-pause recording on, and 20000
        // otherwise; a null sport type also takes the 20000 branch.
        if (sportType != null && sportType.isAutoPauseRecord()) {
            return 30 * 1000;
        } else {
            return 20 * 1000;
        }
    }

    private static volatile AutoPauseManager instance;

    public static AutoPauseManager getInstance() {
        if (instance == null) {
            synchronized (AutoPauseManager.class) {
                if (instance == null) {
                    instance = new AutoPauseManager();
                }
            }
        }
        return instance;
    }

    /**
     * 速度（km/h）是否低于0.2
     */
    private boolean isSpeedLow(Location location) {
        // getSpeed is in metres per second, and multiplying by 3.6 gives km/h. For example, 0.05
        // m/s becomes 0.18 km/h and counts as low, while 0.06 m/s gives 0.216 and does not.
        float speed = location.getSpeed() * 3.6f;
        return speed < 0.2f;
    }

    private void resumeTrack() {
        // The guards are checked again here because the recorder state may have changed since the
        // caller tested it.
        if (SpUtils.isTrackAutoPauseOn()
                && TrackRecorder.getInstance().hasCurrentTrack()
                && TrackRecorder.getInstance().getTrackStatus() != TrackStatus.RECODING) {
            TNotifyListener tNotifyListener = null;
            // The resume is requested with a null listener, so no result comes back to this class.
            TrackRecorder.getInstance().resumeTrackAsync(tNotifyListener);
        }
    }

    private void pauseTrack() {
        if (SpUtils.isTrackAutoPauseOn()
                && TrackRecorder.getInstance().hasCurrentTrack()
                && TrackRecorder.getInstance().getTrackStatus() != TrackStatus.PAUSE) {
            TrackRecorder.getInstance().pauseTrack(true);
        }
    }

    /**
     * 收到经纬度时立即调用此方法
     */
    public synchronized void onLocationChanged(final Location location) {
        lastLocation = location;
        if (SpUtils.isTrackAutoPauseOn() && TrackRecorder.getInstance().hasCurrentTrack()) {
                if (isSpeedLow(lastLocation)) {
                    // A slow fix only starts a check while recording; when the track is already
                    // paused or in another state, nothing is scheduled.
                    if (TrackRecorder.getInstance().getTrackStatus() != TrackStatus.RECODING) return;

                    // Only one check is pending at a time, and later slow fixes do not restart the
                    // delay, so the pause comes one interval after the first slow fix, not the
                    // last.
                    if (autoPauseTask == null) {
                        int interval = getPauseCheckInterval();
                        autoPauseTask = TaskScheduler.scheduleOnce(new Runnable() {

                            @Override
                            public void run() {
                                // The run takes the same lock as onLocationChanged and reset, so
                                // it sees their latest writes and cannot interleave with a cancel
                                // from a fast fix.
                                synchronized (AutoPauseManager.this) {
                                    if (isSpeedLow(lastLocation)) {//如果仍然低于指定的速度，则暂停
                                        pauseTrack();
                                        // Clearing the field lets the next slow fix schedule a new
                                        // check.
                                        if (autoPauseTask != null) {
                                            autoPauseTask.cancel(true);
                                            autoPauseTask = null;
                                        }
                                    }
                                }
                            }

                        }, interval);
                    }
                } else {
                    // Any fast fix drops the pending check, so a slow spell has to start counting
                    // again from zero.
                    if (autoPauseTask != null) {
                        autoPauseTask.cancel(true);
                        autoPauseTask = null;
                    }
                    // Resumes only when the track is paused and isAutoPauseEnabled returns true; a
                    // recording track, or a pause while the flag is false, is left as is.
                    if (TrackRecorder.getInstance().getTrackStatus() != TrackStatus.PAUSE
                            || (TrackRecorder.getInstance().getTrackStatus() == TrackStatus.PAUSE && !getInstance().isAutoPauseEnabled())) {
                        return;
                    }
                    resumeTrack();
                }

        }
    }

    /**
     * 轨迹是否处于自动暂停中
     */
    public static boolean isTrackAutoPaused() {
        // True only when the recorder reports paused and the stored flag, which reads true when
        // missing and is set false by reset, is still true.
        return TrackRecorder.getInstance().isPaused() && getInstance().isAutoPauseEnabled();
    }

    /**
     * 重置自动暂停：取消待执行的检测，当前暂停不再算作自动暂停
     */
    public synchronized void reset(int trackId) {
        if (autoPauseTask != null) {
            autoPauseTask.cancel(true);
            autoPauseTask = null;
        }
        // After this write isTrackAutoPaused returns false, and a fast fix no longer resumes a
        // paused track while the flag stays false.
        SpUtils.setBoolean("KEY_TRACK_PAUSED_AUTO", false);
    }

    /**
     * 暂停中的轨迹的记录类型（记录时保存的类型）
     */
    public TrackType getPauseTrackType() {
        return TrackRecorder.getInstance().getTrackType();
    }

    /**
     * 读取自动暂停设置
     */
    public boolean isAutoPauseEnabled() {
        // A missing key reads as true.
        return SpUtils.getBoolean("KEY_TRACK_PAUSED_AUTO", true);
    }

}
