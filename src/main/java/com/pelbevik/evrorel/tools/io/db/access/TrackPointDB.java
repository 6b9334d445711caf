/*
 * Keeps the state of the track being recorded and stores its points: live points are appended to a
 * per-track points file, while history points (with optional attachments) live in the TrackPoint
 * table through an ORMLite Dao. Incoming fixes flow through recordATrackPointToCurTrack into
 * recordATrackPointToCurTrackIn, which filters them, updates the in-memory totals (distance,
 * climb, altitude and speed extremes, point count) and buffers them. Buffered points and changed
 * track columns are flushed together by writeRecordPointsToDbInstance. A shared singleton also
 * tracks pause entries, which getRealRecordTime uses, and drives spoken distance, time and goal
 * announcements. resumeStatus must run before recording continues on an existing track, and
 * clearCachedInfo resets everything between tracks.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import app.util.AppContext;
import app.util.GeoUtils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.stepcounter.SystemStepStore;
import com.pelbevik.evrorel.baidutts.TtsManager;
import com.pelbevik.evrorel.domain.SportTarget;
import com.pelbevik.evrorel.domain.events.EventEditHisPoint;
import com.pelbevik.evrorel.domain.events.EventHisPointNumChanged;
import com.pelbevik.evrorel.domain.events.EventNewTrackPoint;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.SportRecordManager;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPauseInfo;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.business.models.TrackPointStatus;
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.locateprocess.db.LocationStore;
import com.pelbevik.evrorel.tools.locateprocess.db.MyLocation;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.widget.EvrorelAppWidgetProvider;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IOUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TimeTickerUtil;
import com.pelbevik.evrorel.tools.utils.TimeUtilExt;
import com.pelbevik.evrorel.tools.utils.UncaughtExceptionHandler;
import com.pelbevik.evrorel.tools.utils.threadhelper.Executable;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.pelbevik.evrorel.tools.utils.threadhelper.ThreadExecuteHelper;
import com.evrorel.common.AltitudeUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Process-wide singleton obtained through getInstace; its public counters are read directly by
 * other code, so they must stay in step with the Track row they mirror.
 */
public class TrackPointDB {
    /**
     * Volatile so a fully built instance is seen by threads that read it after getInstace returns.
     */
    private static volatile TrackPointDB instance = null;
    /**
     * Points waiting to be appended to the points file; guarded by its own monitor because the
     * flush can run from a different path than the recorder.
     */
    private final LinkedList<LineLatlng> trackDbPoints = new LinkedList<LineLatlng>();
    /**
     * ORMLite Dao for the TrackPoint table, taken from the database helper once in the
     * constructor.
     */
    private Dao<TrackPoint, Integer> dao;
    /**
     * Every point of the current track held in memory; reset by clearCachedInfo and replaced
     * wholesale by resumeStatus from the points file.
     */
    private volatile List<LineLatlng> curPathGpsPoints = new ArrayList<LineLatlng>();
    /**
     * Points recorded since the last clearForSendPoints call; getForSendPoints hands out this same
     * list, not a copy.
     */
    private volatile ArrayList<LineLatlng> forSends = new ArrayList<LineLatlng>();
    // 当前轨迹里已经记录了的点
    private LineLatlng lastRecordedPoint;
    /**
     * Reference point for the altitude correction; it moves only when AltitudeUtil reports a
     * positive distance change, or on the first point and on resume.
     */
    private LineLatlng lastChangeAltitude;// 高程修订后的点
    /**
     * Null until resumeStatus loads entries or addPauseInfoToCurTrack creates the list;
     * TrackPauseInfo's helpers receive it as is.
     */
    @Nullable
    private List<TrackPauseInfo> pauseInfos;

    // 记录后的总数
    public int totolTrackPointNums;

    /**
     * Running distance of the current track as accumulated by recordATrackPointToCurTrackIn; also
     * drives the distance announcements and goal checks.
     */
    public double totalDistance;

    /**
     * Highest altitude so far; only raised, so it starts from 0 after clearCachedInfo.
     */
    public float maxAltitude;

    /**
     * Lowest altitude so far; seeded from the first point because the check also fires when the
     * in-memory list holds exactly one point.
     */
    public float minAltitude;

    /**
     * Highest speed so far; only raised.
     */
    public float maxSpeed;

    /**
     * Lowest speed so far; seeded from the first point like minAltitude.
     */
    public float minSpeed;

    /**
     * Accumulated climb, added from the positive height change AltitudeUtil returns.
     */
    public double totalUp;

    /**
     * Accumulated descent, stored as a positive number by negating the height change.
     */
    public double totalDown;

    public int hisPointNums;// 有附件的记录点数量

    public long attachFileTolalSize;// 关联文件总大小

    /**
     * Zero means not yet captured; updateStartSteps fills it once per track.
     */
    public long startSteps;// 开始记录时的手机总步数

    /**
     * Zero means unknown; getElapsedTime loads it lazily from the current track.
     */
    public long beginTime;// 本次轨迹开始时间

    // 正在补录中断期间的定位点
    private volatile boolean isResumeInterruptPoints = false;

    /**
     * The Dao comes from the helper singleton, so the helper must be ready before the first
     * getInstace call.
     */
    private TrackPointDB() {
        dao = EvrorelToolsDBHelper.getInstace().getTrackPointDao();
    }

    // 最近一次tts距离的序号
    private int lastTtsDisGapIndex = 0;
    // 用于辅助与最近一个整倍距离的中间量
    private HashMap<Integer, Integer> ttsDisTimes = new HashMap<Integer, Integer>(3);// 距离、累计时长key:index,value:time
    // 最近一次tts时间序号
    private int lastTtsTimeGapIndex = 0;

    // 用于辅助与最近一个整倍时间的中间量
    private HashMap<Integer, Integer> ttsTimeTimes = new HashMap<Integer, Integer>(3);// 时间、累计距离key:index,value:dist

    /**
     * 检测总记录的距离tts
     */
    private void checkTotalRecordDistanceTTS() {
        // Step between announcements as stored in preferences; a value of 0 would make the
        // division below undefined for the index.
        int gapDistance = SpUtils.getTtsByDistance();
        // Copied once so the threshold test and the index use the same distance.
        double disCur = totalDistance;
        // 达到一个整倍
        if (disCur >= (lastTtsDisGapIndex + 1) * gapDistance) {
            // Integer division gives the highest full step passed, e.g. 2350 / 1000 = 2.
            int curIndex = (int) (disCur / gapDistance);
            int recentTime = 0;
            // The split time for the last step is only known when exactly one step was crossed
            // since the previous announcement; jumping from 0 to 2 leaves recentTime at 0.
            if (curIndex - lastTtsDisGapIndex == 1) {
                // On the very first step there is no stored entry, so the whole real record time
                // counts as the split.
                if (ttsDisTimes.containsKey(lastTtsDisGapIndex) || curIndex == 1) {
                    if (ttsDisTimes.containsKey(lastTtsDisGapIndex)) {
                        // Example: stored {2: 600000}, now 900000, so the last 1000 took 300000
                        // ms.
                        recentTime = getRealRecordTime() - ttsDisTimes.get(lastTtsDisGapIndex);
                    } else {
                        recentTime = getRealRecordTime();
                    }
                }
            }

            // The announcement names the distance rounded down to the step, not the exact
            // distance.
            StringBuffer tts = new StringBuffer();
            int curDis = curIndex * gapDistance;
            // The wording differs when a sport type is set versus plain track recording; both add
            // the total real time.
            if (SportRecordManager.getInstance().hasSportType()) {
                tts.append(App.app.getString(R.string.B_sport_total_distance).replace("{a}", StringUtils.getFormatDistanceCH(curDis)) + "，"
                        + App.app.getString(R.string.B_altogether_time_a)
                        .replace("{a}", TimeUtilExt.getFormatedTimeTwoValueChinese(getRealRecordTime(), false)));
            } else {
                tts.append(App.app.getString(R.string.B_track_record_a).replace("{a}", StringUtils.getFormatDistanceCH(curDis)) + "，"
                        + App.app.getString(R.string.B_altogether_time_a)
                        .replace("{a}", TimeUtilExt.getFormatedTimeTwoValueChinese(getRealRecordTime(), false)));
            }
            // The split clause is skipped for the first step even though recentTime was filled,
            // because curIndex must exceed 1.
            if (recentTime > 0 && curIndex > 1) {
                tts.append("，最近" + App.app.getString(R.string.B_a_ET_b)
                        .replace("{a}", StringUtils.getFormatDistanceCH(gapDistance))
                        .replace("{b}", TimeUtilExt.getFormatedTimeTwoValueChinese(recentTime, false)));
            }
            TtsManager.INSTANCE.speak(tts.toString());
            // Advancing the index before the next point arrives keeps one step from being
            // announced twice.
            lastTtsDisGapIndex = curIndex;
            // 重置需要的信息并更新
            ttsDisTimes.clear();
            ttsDisTimes.put(lastTtsDisGapIndex, getRealRecordTime());
        }
    }

    /**
     * 检测总记录tts
     */
    private void checkTotalRecordTTS() {
        // Announcements need the main switch on; the distance mode then excludes the time mode, so
        // only one kind speaks.
        if (SpUtils.isTtsMain()) {
            if (SpUtils.isTtsByDistance()) {
                checkTotalRecordDistanceTTS();
            } else {
                checkTotalRecordTimeTTS();
            }
        }
    }

    /**
     * 检测总记录的时间tts
     */
    private void checkTotalRecordTimeTTS() {
        // The preference is in minutes; e.g. 5 becomes 300000 ms.
        int gapTime = SpUtils.getTtsByTime() * 60 * 1000;
        // 过了整数倍的
        if (getRealRecordTime() >= (lastTtsTimeGapIndex + 1) * gapTime) {
            int curIndex = getRealRecordTime() / gapTime;
            int recentDist = 0;
            // As with distance, the recent distance is filled only when exactly one time step was
            // crossed.
            if (curIndex - lastTtsTimeGapIndex == 1) {
                if (ttsTimeTimes.containsKey(lastTtsTimeGapIndex) || curIndex == 1) {
                    if (ttsTimeTimes.containsKey(lastTtsTimeGapIndex)) {
                        // Difference between the current whole-metre distance and the distance
                        // stored at the last announcement.
                        recentDist = (int) (totalDistance - ttsTimeTimes.get(lastTtsTimeGapIndex));
                    } else {
                        recentDist = (int) totalDistance;
                    }
                }
            }

            StringBuffer tts = new StringBuffer();
            // Distance is spoken as whole metres, truncated from the double.
            int curDist = (int) totalDistance;
            // The spoken time is the step multiple, e.g. index 2 at 300000 gives 600000 ms.
            int curTime = curIndex * gapTime;
            if (SportRecordManager.getInstance().hasSportType()) {
                tts.append(App.app.getString(R.string.B_sport_total_distance).replace("{a}", TimeUtilExt.getFormatedTimeHMChinese(curTime)) + "，"
                        + App.app.getString(R.string.B_altogether_oneway_a).replace("{a}", StringUtils.getFormatDistanceCH(curDist)));
                // No recent-distance clause on the first step or when nothing was covered since
                // the last one.
                if (recentDist > 0 && curIndex > 1) {
                    tts.append("，最近" + App.app.getString(R.string.B_a_sport_b).replace("{a}", TimeUtilExt.getFormatedTimeHMChinese(gapTime))
                            .replace("{b}", StringUtils.getFormatDistanceCH(recentDist)));
                }
            } else {
                tts.append(App.app.getString(R.string.B_track_record_a).replace("{a}", TimeUtilExt.getFormatedTimeHMChinese(curTime)) + "，"
                        + App.app.getString(R.string.B_altogether_oneway_a).replace("{a}", StringUtils.getFormatDistanceCH(curDist)));
                if (recentDist > 0 && curIndex > 1) {
                    tts.append("，最近" + App.app.getString(R.string.B_a_record_b).replace("{a}", TimeUtilExt.getFormatedTimeHMChinese(gapTime))
                            .replace("{b}", StringUtils.getFormatDistanceCH(recentDist)));
                }
            }
            TtsManager.INSTANCE.speak(tts.toString());
            // Stored index plus the current distance seed the next single-step comparison.
            lastTtsTimeGapIndex = curIndex;
            // 重置需要的信息并更新
            ttsTimeTimes.clear();
            ttsTimeTimes.put(lastTtsTimeGapIndex, (int) totalDistance);
        }
    }

    /**
     * 创建轨迹id的索引
     */
    public static void createTrackIdAndIsHistoryIndex(SQLiteDatabase db) {
        // The composite index matches the trackId plus isHistory filters used by the queries in
        // this class; errors are logged rather than thrown so database setup continues.
        try {
            db.execSQL("CREATE  INDEX IF NOT EXISTS index_trackid_ishistory ON TrackPoint (trackId, isHistory)");
        } catch (Exception e) {
            LogUtil.e(TrackPointDB.class, e.toString());
        }
    }

    /**
     * 删除轨迹id的索引
     */
    public static void dropTrackIdAndIsHistoryIndex(SQLiteDatabase db) {
        // Errors are logged and swallowed so callers can drop the index unconditionally.
        try {
            db.execSQL("DROP  INDEX IF EXISTS  index_trackid_ishistory");
        } catch (Exception e) {
            LogUtil.e(TrackPointDB.class, e.toString());
        }
    }

    /**
     * 获取实例
     *
     * @return TrackPointDb
     */
    public static TrackPointDB getInstace() {
        // The whole check-and-create runs under the class lock, so only one instance is built even
        // under concurrent first calls.
        synchronized (TrackPointDB.class) {
            if (instance == null) {
                instance = new TrackPointDB();
            }
        }
        return instance;
    }

    /**
     * Resets both announcement trackers so the next crossing is measured from zero.
     */
    public void clearCheckTtsInfo() {
        lastTtsDisGapIndex = 0;
        ttsDisTimes.clear();

        lastTtsTimeGapIndex = 0;
        ttsTimeTimes.clear();
    }

    /**
     * Counts ticks so the goal check runs on every third one.
     */
    private int planIndex = 0;
    /**
     * Once a goal has been announced this stays true until timeTick sees no current track.
     */
    public boolean isAlreadyTts = false;

    /**
     * 目标规划的检测（每3次tick检测1次）
     */
    private void tickPlan() {
        if (isAlreadyTts) {
            return;
        }
        // Post-increment means the check runs on calls 0, 3, 6 and so on, so the first tick checks
        // immediately.
        if (planIndex++ % 3 != 0) {
            return;
        }
        // The goal check and speech run on a background thread; it reads totalDistance and the
        // record time without the instance lock.
        BoltsUtil.excuteInBackground(new Runnable() {

            @Override
            public void run() {
                SportType sportType = SportRecordManager.getInstance().getSportType();
                if(sportType == null){
                    return;
                }
                final int recordType = sportType.getValue();
                // Goals are checked only for record types 1, 2 and 18.
                if (recordType == 1 || recordType == 2 || recordType == 18) {
                    List<SportTarget> lstSportTargets = SpUtils.getSportTargets();
                    if (lstSportTargets.isEmpty()) {
                        return;
                    }
                    for (SportTarget target : lstSportTargets) {
                        // Targets for other record types are skipped; the break below ends the
                        // loop at the first target with the same record type.
                        if (target == null || target.getRecordType() != recordType)
                            continue;

                        float targetValue;
                        // A non-positive target value is never announced, and the loop still stops
                        // at it.
                        if (target.getTarget() > 0) {
                            // Type 1 compares the distance directly, type 3 compares seconds
                            // (milliseconds / 1000), and any other type compares calories from the
                            // sport type.
                            if (target.getTargetType() == 1) {
                                if (totalDistance >= target.getTarget()) {
                                    String info = getTtsInfo(target, "真棒，您已完成本次运动目标——");
                                    TtsManager.INSTANCE.speak(info.toString());
                                    isAlreadyTts = true;
                                }
                            } else if (target.getTargetType() == 3) {
                                int timeUse = getRealRecordTime();
                                if (timeUse / 1000 >= target.getTarget()) {
                                    String info = getTtsInfo(target, "真棒，您已完成本次运动目标——");
                                    TtsManager.INSTANCE.speak(info.toString());
                                    isAlreadyTts = true;
                                }
                            } else {
                                // Calories are derived from the real record time and the distance
                                // by the sport type itself.
                                targetValue = SportRecordManager.getInstance().getSportType().getKcals(getRealRecordTime(), totalDistance);
                                if (targetValue >= target.getTarget()) {
                                    String info = getTtsInfo(target, "真棒，您已完成本次运动目标——");
                                    TtsManager.INSTANCE.speak(info.toString());
                                    isAlreadyTts = true;
                                }
                            }
                        }
                        // 只检测第一个匹配的目标
                        break;
                    }
                }
            }
        });
    }

    private long lastTickTime = 0;// 最后tick轨迹点时间

    public void timeTick() {
        TrackRecorder mTrackRecorder = TrackRecorder.getInstance();
        if (mTrackRecorder.hasCurrentTrack()) {
            // The tick time is refreshed only while a track is open; otherwise it and the goal
            // flag are reset for the next track.
            lastTickTime = System.currentTimeMillis();
            tickPlan();
            EvrorelAppWidgetProvider.sendUpdateRecord();
        } else {
            isAlreadyTts = false;
            lastTickTime = 0;
        }
    }

    /**
     * Synchronized with the record methods so a point cannot be half-applied while totals are
     * zeroed; the pending buffer and its values are not touched here.
     */
    public synchronized void clearCachedInfo() {
        lastRecordedPoint = null;
        lastTickTime = 0;
        totalDistance = 0;
        maxAltitude = 0;
        minAltitude = 0;
        maxSpeed = 0;
        minSpeed = 0;
        totalUp = 0;
        totalDown = 0;
        lastChangeAltitude = null;
        totolTrackPointNums = 0;
        hisPointNums = 0;
        attachFileTolalSize = 0;

        curPathGpsPoints.clear();

        startSteps = 0;
        pauseInfos = null;
        // lastRealTime must reset too, or getRealRecordTime would keep returning the previous
        // track's time.
        lastRealTime = 0;
        beginTime = 0;
        clearCheckTtsInfo();
    }

    /**
     * 删除轨迹内所有点，包括历史点和普通点
     */
    public int deleteAllTrackPointsByTrackId(int trackId) throws java.sql.SQLException {
        // Removes both history and plain rows because only trackId is matched.
        DeleteBuilder<TrackPoint, Integer> deleteBuilder = dao.deleteBuilder();
        deleteBuilder.where().eq("trackId", trackId);
        return deleteBuilder.delete();
    }

    /**
     * 删除轨迹内所有普通点，不包括历史点
     *
     * @param trackId
     * @return
     * @throws java.sql.SQLException
     */
    public int deleteAllTrackPointsByTrackIdExcludeHis(int trackId) throws java.sql.SQLException {
        // The isHistory = false condition keeps attached history points while removing the plain
        // ones.
        DeleteBuilder<TrackPoint, Integer> deleteBuilder = dao.deleteBuilder();
        Where<TrackPoint, Integer> where = deleteBuilder.where();
        where.eq("trackId", trackId);
        where.and();
        where.eq("isHistory", false);
        return deleteBuilder.delete();
    }

    /**
     * 删除一个历史点
     *
     * @return
     * @throws SQLException
     */
    public int deleteAHisTrackPoint(TrackPoint point) throws java.sql.SQLException {
        // Same as the two-argument form with the UI event enabled.
        return deleteAHisTrackPoint(point, true);
    }

    /**
     * 删除一个历史点
     *
     * @return
     * @throws SQLException
     */
    public int deleteAHisTrackPoint(TrackPoint point, boolean sendMsg) throws java.sql.SQLException {
        // Everything after the delete runs only when a row was actually removed, so a missing id
        // leaves counters untouched.
        int result = dao.deleteById(point.id);
        if (result > 0) {
            // The attachment file is removed only after the row is gone.
            point.deleteFile();
            try {
                // In-memory counters are only adjusted when the point belongs to the track being
                // recorded.
                if (TrackRecorder.getInstance().getCurrentTrackId() == point.trackId) {
                    hisPointNums--;
                    attachFileTolalSize -= point.serverFileSize;
                }

                // The stored track counts are decremented whether or not it is the current track;
                // any failure here is printed and the delete still counts.
                Track track = TrackDB.getInstace().getTrack(point.trackId);
                track.hisPointNums--;
                track.attachFileTolalSize -= point.serverFileSize;
                HashMap<String, Object> values = new HashMap<String, Object>();
                values.put("pointNums", track.hisPointNums);
                values.put("attachFileTolalSize", track.attachFileTolalSize);
                TrackDB.getInstace().updateTrack(track, values, false, true);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // 给界面发消息
            if (sendMsg) {
                // The event carries 1 here, whereas additions elsewhere post 0.
                EventUtil.post(new EventHisPointNumChanged(1));
            }
        }
        return result;
    }

    /**
     * Returns the live list itself; callers iterating it outside this lock may see it change.
     */
    public synchronized List<LineLatlng> getCurPathGpsPoints() {
        return curPathGpsPoints;
    }

    public LineLatlng getLastRecordedPoint() {
        return lastRecordedPoint;
    }

    public void setStartSteps(long startSteps) {
        this.startSteps = startSteps;
    }

    public int getHisPointNums() {
        return hisPointNums;
    }

    /**
     * 获取总时间（毫秒）
     *
     * @return
     */
    public long getElapsedTime() {
        // Requires a current track when beginTime is still 0, since its beginTime is read to fill
        // the cache.
        if (beginTime == 0) {
            beginTime = TrackRecorder.getInstance().getCurrentTrack().beginTime;
        }
        return System.currentTimeMillis() - beginTime;
    }

    /**
     * 获取当前暂停的时间（毫秒）
     *
     * @return
     */
    public long getCurrentPauseTime() {
        // Pause time as of now, computed by TrackPauseInfo from the loaded pause entries.
        return TrackPauseInfo.Companion.getCurrentPauseTime(pauseInfos, System.currentTimeMillis());
    }

    /**
     * 获取暂停的总时间（毫秒）
     *
     * @return
     */
    public long getPauseTime() {
        // Total pause time from the pause entries, without passing the current time.
        return TrackPauseInfo.Companion.getPauseTime(pauseInfos);
    }

    /**
     * Last value returned by getRealRecordTime, used to keep it from going backwards.
     */
    private int lastRealTime = 0;

    /**
     * 获取去除了暂停时间的总时间
     *
     * @return
     */
    public int getRealRecordTime() {
        // Elapsed time minus pause time, narrowed to int milliseconds.
        int result = (int) (getElapsedTime() - getCurrentPauseTime());
        // Negative results become 0; otherwise the value never drops below the previous one, e.g.
        // 70000 followed by a computed 65000 still returns 70000.
        if (result < 0) {
            result = 0;
        } else {
            if (result < lastRealTime) {
                result = lastRealTime;
            }
        }
        lastRealTime = result;
        return result;
    }

    /**
     * 获取当前记录轨迹中指定时间段内（不含两端）的轨迹点
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return
     */
    public List<LineLatlng> getRecordingTrackPoint(long startTime, long endTime) {
        // Returns an empty list when there is no current track, no Track row, or reading fails.
        List<LineLatlng> pointList = new ArrayList<>();
        int trackId = TrackRecorder.getInstance().getCurrentTrackId();
        if (trackId > 0) {
            try {
                Track track = TrackDB.getInstace().getTrack(trackId);
                if (track != null) {
                    // Reads the entire points file and keeps points strictly between the two
                    // times.
                    for (LineLatlng lineLatlng : LineLatlng.readFromFile(track.getLinePointsFilePath())) {
                        if (lineLatlng.time > startTime && lineLatlng.time < endTime) {
                            pointList.add(lineLatlng);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pointList;
    }

    /**
     * 获取指定轨迹点的定位源<br>
     *
     * @param provider 定位源<br>
     * @return
     */
    public int getLocationProvider(String provider) {
        // Maps a provider name to the numeric source type stored on each point.
        return TrackRecorder.getInstance().getLocationSourceType(provider);
    }

    public LineLatlng getNewestTrackPoint() {
        return lastRecordedPoint;
    }

    /**
     * 存一个轨迹点
     *
     * @param lineLatlng
     * @return
     */
    private synchronized int recordATrackPointToCurTrackIn(LineLatlng lineLatlng)
            throws java.sql.SQLException {
        // While a points resume is scheduled, live fixes are ignored.
        if (TrackRecorder.getInstance().isPointsResumeScheduled()) {
            return 0;
        }
        // A point is taken only if it is non-null, has valid coordinates, and recording is active.
        if (lineLatlng != null && GeoUtils.isValidCoordinate(lineLatlng.gpsLatlng.latitude, lineLatlng.gpsLatlng.longitude)
                && TrackRecorder.getInstance().isRecording()) {
            // These filters need a previous point, so the first point of a track is never rejected
            // by them.
            if (lastRecordedPoint != null) {
                // 检测时间，保证时间是累加的
                if (lineLatlng.time < lastRecordedPoint.time) {
                    return 0;
                }
                // 判断当前点是否和最近一个有效点相同
                if (lastRecordedPoint.gpsLatlng.latitude == lineLatlng.gpsLatlng.latitude
                        && lastRecordedPoint.gpsLatlng.longitude == lineLatlng.gpsLatlng.longitude) {
                    return 0;
                }
            }
            // A negative time is replaced with now so the ordering check can work on later points.
            if (lineLatlng.time < 0) {
                lineLatlng.time = System.currentTimeMillis();
            }

            // Memory lists are updated first; the file write happens later in a batch.
            curPathGpsPoints.add(lineLatlng);
            forSends.add(lineLatlng);

            // Collects the track columns that changed because of this point; merged into the
            // pending map further down.
            HashMap<String, Object> trackDbValues = new HashMap<String, Object>();

            // Distance, climb and announcements need a previous point, so the first point only
            // seeds the extremes and counters.
            if (lastRecordedPoint != null) {
                trackDbValues.put("elapsedTime", getElapsedTime());
                trackDbValues.put("pauseTime", getCurrentPauseTime());

                // 算距离和上下坡
                totalDistance += GeoUtils.distanceBetween(lastRecordedPoint.gpsLatlng, lineLatlng.gpsLatlng);
                trackDbValues.put("totalDistance", totalDistance);

                // 以下处理高度，包括上下坡距离和上下坡
                double[] dArr = AltitudeUtil.countAltitude(lastRecordedPoint.altitude, lastRecordedPoint.time,
                        lineLatlng.gpsLatlng.latitude, lineLatlng.gpsLatlng.longitude, lineLatlng.altitude, lineLatlng.time,
                        lastChangeAltitude.gpsLatlng.latitude, lastChangeAltitude.gpsLatlng.longitude, lastChangeAltitude.altitude);
                // A positive first value is also added to totalDistance and moves the altitude
                // reference to this point; the second value's sign picks climb or descent.
                if (dArr[0] > 0) {// 距离变化
                    totalDistance += dArr[0];
                    lastChangeAltitude = lineLatlng;
                    if (dArr[1] > 0) {// 为上坡
                        totalUp += dArr[1];
                    } else {// 为下坡
                        totalDown += -dArr[1];
                    }
                } else if (dArr[0] == -1) {// 高程变化，路径未发生变化
                    lastChangeAltitude.altitude = lineLatlng.altitude;
                }
                // Announcements run after distance is updated so they use the new total.
                checkTotalRecordTTS();
            }

            // Must be assigned after the distance step, which still needs the previous point.
            lastRecordedPoint = lineLatlng;

            if (maxAltitude < lineLatlng.altitude) {
                maxAltitude = (float) lineLatlng.altitude;
                trackDbValues.put("maxAltitude", maxAltitude);
            }

            // A list size of 1 means this is the first point in memory, so it seeds the minimum
            // even if it is above 0.
            if (curPathGpsPoints.size() == 1 || minAltitude > lineLatlng.altitude) {
                minAltitude = (float) lineLatlng.altitude;
                trackDbValues.put("minAltitude", minAltitude);
            }

            if (maxSpeed < lineLatlng.speed) {
                maxSpeed = lineLatlng.speed;
                trackDbValues.put("maxSpeed", maxSpeed);
            }

            if (curPathGpsPoints.size() == 1 || minSpeed > lineLatlng.speed) {
                minSpeed = lineLatlng.speed;
                trackDbValues.put("minSpeed", minSpeed);
            }

            trackDbValues.put("lastBeginTime", lineLatlng.time);
            trackDbValues.put("lastPointLatitude", lineLatlng.gpsLatlng.latitude);
            trackDbValues.put("lastPointLongitude", lineLatlng.gpsLatlng.longitude);
            trackDbValues.put("lastPointAltitude", lineLatlng.altitude);

            // The count includes this point, so 1 identifies the first point of the track.
            totolTrackPointNums++;
            trackDbValues.put("totolTrackPointNums", totolTrackPointNums);
            if (totolTrackPointNums == 1) {
                trackDbValues.put("firstPointTime", lineLatlng.time);
                // The first point becomes the altitude reference and opens a type-2 pause entry at
                // its time.
                lastChangeAltitude = lineLatlng;

                TrackPauseInfo trackPauseInfo = new TrackPauseInfo(TrackRecorder.getInstance().getCurrentTrackId(), lineLatlng.time, 2);
                if (TrackPauseInfoDB.INSTANCE.create(trackPauseInfo) > 0) {
                    // The entry joins the in-memory list only if the database insert succeeded.
                    getInstace().addPauseInfoToCurTrack(trackPauseInfo);
                }
            }

            TimeTickerUtil.getInstace().startTimer("key_track_record");
            // Both the point and its values are added under the buffer lock so a concurrent flush
            // writes them together.
            synchronized (trackDbPoints) {
                trackDbPoints.add(lineLatlng);
                // A point's values join those of earlier points that were not flushed yet.
                if (this.trackDbValues == null) {
                    this.trackDbValues = trackDbValues;
                } else {
                    this.trackDbValues.putAll(trackDbValues);
                }
            }

            // May or may not flush, depending on the five second interval and the buffer size.
            writeRecordPointsToDb();

            // 发消息刷界面
            EventUtil.post(new EventNewTrackPoint());

            EvrorelAppWidgetProvider.sendUpdateRecord();

            // 1 means the point was accepted; every rejection path returns 0.
            return 1;
        }
        return 0;
    }

    /**
     * Time of the last throttled flush; 0 makes the first eligible check pass.
     */
    private long lastWriteToDbTime = 0;
    /**
     * Pending column changes for the buffered points; null means none are waiting.
     */
    private HashMap<String, Object> trackDbValues = null;

    private void writeRecordPointsToDb() {
        final long nowTime = System.currentTimeMillis();
        // Flushes at most once every 5000 ms and only with at least two buffered points; e.g. the
        // first point alone waits, the second triggers a write.
        if (nowTime - lastWriteToDbTime >= 5000 && trackDbPoints.size() >= 2) {
            writeRecordPointsToDbInstance();
            lastWriteToDbTime = nowTime;
        }
    }

    /**
     * 将缓存的轨迹点写入轨迹点文件，并更新轨迹信息至数据库
     */
    public void writeRecordPointsToDbInstance() {
        synchronized (trackDbPoints) {
            if (!trackDbPoints.isEmpty()) {
                // The track row is updated only when the file append reports success.
                if (LineLatlng.appendToFile(TrackRecorder.getInstance().getLinePointsFilePath(), trackDbPoints)) {
                    if (trackDbValues != null) {
                        try {
                            TrackDB.getInstace().updateRecordingTrack(TrackRecorder.getInstance().getCurrentTrackId(), trackDbValues);
                        } catch (java.sql.SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The buffer and pending values are cleared whether or not the append succeeded.
                trackDbPoints.clear();
                trackDbValues = null;// 置空引用
            }
        }
    }

    @NonNull
    private String getTtsInfo(SportTarget st, String content) {
        // Builds the goal phrase from the record type (1, 2, or any other value), a calorie word
        // for target type 2, and the target value.
        String str = "";
        if (st.getRecordType() == 1)
            str += "跑步";
        else if (st.getRecordType() == 2)
            str += "骑行";
        else
            str += "徒步";
        str += st.getTargetType() == 2 ? "消耗热量" : "";
        str += st.getTargetValue();
        content += str;
        return content;
    }

    public synchronized int recordATrackPointToCurTrack(LineLatlng lineLatlng)
            throws java.sql.SQLException {
        // Live fixes are dropped while resumeInterruptPoints is backfilling, which calls the inner
        // method directly.
        if (isResumeInterruptPoints) {
            return 0;
        } else {
            return recordATrackPointToCurTrackIn(lineLatlng);
        }
    }

    /**
     * 返回指定轨迹的历史点总数
     *
     * @param trackId
     * @return
     * @throws SQLException
     */
    public long getHisPointsCountByLocalId(int trackId) throws java.sql.SQLException {
        // Ids below 1 return 0 without querying.
        if (trackId < 1) {
            return 0;
        }
        QueryBuilder<TrackPoint, Integer> pointBuilder = dao.queryBuilder();
        Where<TrackPoint, Integer> pointWhere = pointBuilder.where();
        pointWhere.eq("trackId", trackId);
        pointWhere.and();
        pointWhere.eq("isHistory", true);// 必须是历史点
        // Counts rows instead of loading them.
        return pointBuilder.countOf();
    }

    /**
     * 返回指定轨迹中带附件的历史点总数
     *
     * @param trackId
     * @return
     * @throws SQLException
     */
    public long getHaveFileHisPointsCountByLocalId(int trackId) throws java.sql.SQLException {
        // Ids below 1 return 0 without querying.
        if (trackId < 1) {
            return 0;
        }
        QueryBuilder<TrackPoint, Integer> pointBuilder = dao.queryBuilder();
        Where<TrackPoint, Integer> pointWhere = pointBuilder.where();
        pointWhere.eq("trackId", trackId);
        pointWhere.and();
        pointWhere.eq("isHistory", true);// 必须是历史点
        pointWhere.and();
        // Rows whose attachment type is NONE are excluded from the count.
        pointWhere.ne("attachType", PointAttachType.NONE);// 有附件
        return pointBuilder.countOf();
    }

    /**
     * 将多个历史点匹配到指定轨迹，并更新轨迹的点数和附件大小
     *
     * @return 成功记录的点数
     */
    public int matchPictures(Track track, List<TrackPoint> trackPointList) {
        // Null or empty input returns 0 without touching the track.
        if (track == null || trackPointList == null || trackPointList.size() < 1) {
            return 0;
        }
        long fileSize = 0;
        int count = 0;
        for (TrackPoint trackPoint : trackPointList) {
            try {
                // Each point gets its path checked against the track but the per-point track
                // update is skipped; counts are applied once after the loop.
                count += recordAHisPoint(trackPoint, track, true, false);
                // Size is added whenever the insert did not throw, even if it returned 0.
                fileSize += trackPoint.serverFileSize;
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        if (count > 0) {
            try {
                if (TrackRecorder.getInstance().getCurrentTrackId() == track.id) {
                    // Memory counters change only for the track being recorded.
                    hisPointNums += count;
                    attachFileTolalSize += fileSize;
                }
                HashMap<String, Object> values = new HashMap<String, Object>();
                // The point count is recounted from the table rather than added, so it reflects
                // all history points of the track.
                values.put("pointNums", getInstace().getHisPointsByLocalId(track.id).size());
                values.put("attachFileTolalSize", track.attachFileTolalSize + fileSize);
                TrackDB.getInstace().updateTrack(track, values, true);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
            // Posted once for the whole batch.
            EventUtil.post(new EventHisPointNumChanged(0));
        }
        return count;
    }

    /**
     * 记录一个历史点至指定轨迹（可选更新该轨迹的历史点数和附件大小）
     */
    public int recordAHisPoint(TrackPoint trackPoint, Track track, boolean countPath, boolean sendMsg) throws java.sql.SQLException {
        // Null or invalid coordinates return 0; track must be non-null because its id is read
        // next.
        if (trackPoint == null || !GeoUtils.isValidCoordinate(trackPoint.latitude, trackPoint.longitude)) {
            return 0;
        }

        if (trackPoint.time < 0) {
            trackPoint.time = System.currentTimeMillis();
        }
        trackPoint.trackId = track.id;
        // countPath lets batch callers check paths themselves before inserting.
        if (countPath) {
            trackPoint.checkTrackPointPath(track);
        }
        // When sendMsg is true the stored track's counts are incremented before the insert, even
        // if the insert later returns 0.
        if (sendMsg) {
            Track track1 = TrackDB.getInstace().getTrack(trackPoint.trackId);
            if (track1 != null) {
                track1.hisPointNums++;
                track1.attachFileTolalSize += trackPoint.serverFileSize;
                HashMap<String, Object> values = new HashMap<String, Object>();
                values.put("pointNums", track1.hisPointNums);
                values.put("attachFileTolalSize", track1.attachFileTolalSize);
                TrackDB.getInstace().updateTrack(track1, values, false, true);
            }
        }
        // Returns the count from the Dao, normally 1 for one row.
        int result = dao.create(trackPoint);
        return result;
    }

    /**
     * 记录一个历史点至当前轨迹（并触发更新轨迹点总数）
     */
    public int recordAHisPointToCurTrack(TrackPoint trackPoint) throws java.sql.SQLException {
        Track track = TrackRecorder.getInstance().getCurrentTrack();
        // Returns 0 without side effects when there is no current track or the point is invalid.
        if (trackPoint == null || !GeoUtils.isValidCoordinate(trackPoint.latitude, trackPoint.longitude)
                || track == null) {
            return 0;
        }

        if (trackPoint.time < 0) {
            trackPoint.time = System.currentTimeMillis();
        }
        // Forced to be a history point so the history queries find it.
        trackPoint.isHistory = true;
        trackPoint.trackId = track.id;
        trackPoint.checkTrackPointPath(track);
        int result = dao.create(trackPoint);
        if (result > 0) {
            // The UI event depends on the insert, while the counters below are incremented
            // regardless of the result.
            EventUtil.post(new EventHisPointNumChanged(0));
        }

        HashMap<String, Object> values = new HashMap<String, Object>();
        hisPointNums++;
        values.put("pointNums", hisPointNums);
        attachFileTolalSize += trackPoint.serverFileSize;
        values.put("attachFileTolalSize", attachFileTolalSize);

        // 间接更新这个track
        track.hisPointNums = hisPointNums;
        track.attachFileTolalSize = attachFileTolalSize;
        TrackDB.getInstace().updateTrack(track, values, false);

        return result;
    }

    /**
     * 记录一个轨迹点至指定轨迹的点文件
     */
    public boolean recordATrackPoint(LineLatlng lineLatlng, Track track) throws java.sql.SQLException {
        // Null or invalid coordinates return false without touching the file.
        if (lineLatlng == null || !GeoUtils.isValidCoordinate(lineLatlng.gpsLatlng.latitude, lineLatlng.gpsLatlng.longitude)) {
            return false;
        }

        if (lineLatlng.time < 0) {
            lineLatlng.time = System.currentTimeMillis();
        }
        // Appends directly, bypassing the buffer, totals and events used for the current track.
        return LineLatlng.appendToFile(track.getLinePointsFilePath(), lineLatlng);
    }

    /**
     * 记录多个轨迹点至指定轨迹的点文件
     */
    public boolean recordSomeTrackPoints(List<LineLatlng> lineLatlngList, Track track) throws java.sql.SQLException {
        try {
            // Any failure becomes false instead of an exception.
            return LineLatlng.appendToFile(track.getLinePointsFilePath(), lineLatlngList);
        } catch (Exception e) {
            e.fillInStackTrace();
            return false;
        }
    }

    /**
     * 在一个事务中记录多个有附件的历史点至指定轨迹
     */
    public int recordSomeHisPoints(List<TrackPoint> trackPointList, Track track) throws java.sql.SQLException {
        // Paths are checked before the transaction opens.
        for (TrackPoint trackPoint : trackPointList) {
            trackPoint.checkTrackPointPath(track);
        }
        SQLiteDatabase db = EvrorelToolsDBHelper.getInstace().getWritableDatabase();
        // All inserts share one transaction; an exception leaves it unmarked so endTransaction
        // rolls back.
        db.beginTransaction();
        try {
            // 保存相应的点
            for (TrackPoint trackPoint : trackPointList) {
                recordAHisPoint(trackPoint, track, false, false);
            }

            db.setTransactionSuccessful();
            // Returns the list size rather than the summed insert results.
            return trackPointList.size();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts the list as given; callers must already have set trackId and paths.
     */
    public int recordAHisPoints(List<TrackPoint> trackPointList, Track track, boolean updateTrack) throws java.sql.SQLException {
        // Null or empty lists return 0.
        if (trackPointList == null || trackPointList.size() <= 0) {
            return 0;
        }

        // 这里不处理存储路径的问题

        // 保存相应的点
        int result = dao.create(trackPointList);

        // 更新相应的轨迹信息
        if (updateTrack) {
            HashMap<String, Object> values = new HashMap<String, Object>();
            // pointNums is set to this batch's count, not added to an existing total.
            values.put("pointNums", result);
            TrackDB.getInstace().updateTrack(track, values, false, true);
        }

        return result;
    }

    /**
     * 恢复本次轨迹的状态
     *
     * @param track
     */
    public synchronized void resumeStatus(Track track) {
        // Copies the totals from the saved track so new points continue from them.
        totolTrackPointNums = track.totolTrackPointNums;
        lastTickTime = 0;
        totalDistance = track.totalDistance;
        maxAltitude = track.maxAltitude;
        minAltitude = track.minAltitude;
        maxSpeed = track.maxSpeed;
        minSpeed = track.minSpeed;
        totalUp = track.totalUp;
        totalDown = track.totalDown;
        hisPointNums = track.hisPointNums;
        startSteps = track.startSteps;
        attachFileTolalSize = track.attachFileTolalSize;
        // Pause entries are reloaded so pause time includes earlier sessions.
        pauseInfos = TrackPauseInfoDB.INSTANCE.query(track.id);
        beginTime = track.beginTime;

        try {
            // If reading throws, the list keeps its old contents; null becomes an empty list
            // below.
            curPathGpsPoints = LineLatlng.readFromFile(track.getLinePointsFilePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (curPathGpsPoints == null) {
            curPathGpsPoints = new ArrayList<>();
        }
        if (totolTrackPointNums > 0) {
            // Prefers the saved last coordinates; an invalid pair falls back to the last point in
            // the file.
            if (GeoUtils.isValidCoordinate(track.lastPointLatitude, track.lastPointLongitude)) {
                lastRecordedPoint = new LineLatlng(0, new LatLng(track.lastPointLatitude,
                        track.lastPointLongitude, false), track.lastPointAltitude, 0,
                        0, track.lastPointTime, 0, 0);
            } else {// 最后一个点的详细信息没有，就取轨迹点文件中的最后一个点
                try {
                    List<LineLatlng> pointList = TrackPointDB.getInstace().getTrackPointsByLocalId(track.id, track.getLinePointsFilePath());
                    if (pointList != null && pointList.size() > 0) {
                        LineLatlng last = pointList.get(pointList.size() - 1);
                        lastRecordedPoint = new LineLatlng(0, last.gpsLatlng, last.altitude
                                , 0, 0, last.time, 0, 0);
                    }
                } catch (Exception e) {// 防止crash
                    e.printStackTrace();
                }
            }
            // The altitude reference starts at the resumed point so the next point has a valid
            // reference.
            lastChangeAltitude = lastRecordedPoint;
        } else {
            // With no points recorded, the next point is treated as the first.
            lastRecordedPoint = null;
        }

        // Restarts the same timer key used when recording points.
        TimeTickerUtil.getInstace().startTimer("key_track_record");

        clearCheckTtsInfo();
        // If the last entry is type 2, a type-1 entry is closed at the later of the last point
        // time and that entry's time, then a new type-2 entry starts now, so the gap counts as
        // pause.
        if (pauseInfos != null && pauseInfos.size() > 0 && track.lastPointTime > 0) {
            TrackPauseInfo lastInfo = pauseInfos.get(pauseInfos.size() - 1);
            if (lastInfo.getType() == 2) {
                TrackPauseInfo bi = new TrackPauseInfo(track.id, Math.max(track.lastPointTime, lastInfo.getTime()), 1);
                // The second entry is added only if the first insert succeeded.
                if (TrackPauseInfoDB.INSTANCE.create(bi) > 0) {
                    getInstace().addPauseInfoToCurTrack(bi);
                    TrackPauseInfo nbi = new TrackPauseInfo(track.id, System.currentTimeMillis(), 2);
                    if (TrackPauseInfoDB.INSTANCE.create(nbi) > 0) {
                        getInstace().addPauseInfoToCurTrack(nbi);
                    }
                }
            }
        }
    }

    /**
     * 结束前，添加一个停止信息
     *
     * @param endTime
     */
    public synchronized void updatePauseInfoBeforeFinish(long endTime) {
        final int trackId = TrackRecorder.getInstance().getCurrentTrackId();
        // Requires a current track, some pause entries and a recorded point; otherwise nothing is
        // written.
        if (trackId > 0 && pauseInfos != null && pauseInfos.size() > 0 && lastRecordedPoint != null) {
            TrackPauseInfo lastInfo = pauseInfos.get(pauseInfos.size() - 1);
            // An open type-2 entry is first closed with a type-1 entry at the later of the last
            // point time and that entry's time.
            if (lastInfo.getType() == 2) {
                TrackPauseInfo bi = new TrackPauseInfo(
                        TrackRecorder.getInstance().getCurrentTrackId(), Math.max(lastRecordedPoint.time,
                        lastInfo.getTime()), 1);
                if (TrackPauseInfoDB.INSTANCE.create(bi) > 0) {
                    getInstace().addPauseInfoToCurTrack(bi);
                }
            }

            // A final type-1 entry at endTime is always added when the conditions above hold.
            TrackPauseInfo di = new TrackPauseInfo(trackId, endTime, 1);
            if (TrackPauseInfoDB.INSTANCE.create(di) > 0) {
                getInstace().addPauseInfoToCurTrack(di);
            }
        }
    }

    /**
     * 根据轨迹id，获取该轨迹的所有历史点
     *
     * @param trackId
     * @return
     * @throws SQLException
     */
    public List<TrackPoint> getHisPointsByLocalId(int trackId) throws java.sql.SQLException {
        QueryBuilder<TrackPoint, Integer> pointBuilder = dao.queryBuilder();
        Where<TrackPoint, Integer> pointWhere = pointBuilder.where();
        pointWhere.eq("trackId", trackId);
        pointWhere.and();
        pointWhere.eq("isHistory", true);// 必须是历史点
        List<TrackPoint> trackPointsList = pointBuilder.query();

        if (trackPointsList != null && trackPointsList.size() > 0) {
            TrackPoint trackPoint = trackPointsList.get(0);
            // Sorting uses TrackPoint's natural ordering and is skipped when the first point's
            // time is not positive.
            if (trackPoint.time > 0) {
                Collections.sort(trackPointsList);
            }
        }

        return trackPointsList;
    }

    public void getHisPointsByLocalIdAsyn(final int trackId, TNotifyListener<List<TrackPoint>> listener) {
        // Runs the query on the helper's worker and reports through the listener.
        ThreadExecuteHelper.execute(new Executable<List<TrackPoint>>(listener) {
            @Override
            public List<TrackPoint> execute() throws Exception {
                return getHisPointsByLocalId(trackId);
            }
        });
    }

    /**
     * 更新某个点的信息，并更新轨迹的附件总大小
     *
     * @throws SQLException
     */
    public int updateATrackPoint(TrackPoint trackPoint) throws java.sql.SQLException {
        trackPoint.checkTrackPointPath();
        // The stored row is read before updating so its size and path can be compared.
        TrackPoint orginalPoint = getATrackPoint(trackPoint.id);
        // 取得与已有的点对比之文件大小
        long fileSizeUpdated = trackPoint.serverFileSize;
        if (orginalPoint != null) {
            // 原始文件的路径还要保留
            trackPoint.attachPath = orginalPoint.attachPath;
            // 得出文件大小的更新
            fileSizeUpdated -= orginalPoint.serverFileSize;

        }

        int result = dao.update(trackPoint);

        // The track is only touched when the size actually changed; failures there are printed and
        // the point update still counts.
        if (fileSizeUpdated != 0) {
            try {
                Track track = TrackDB.getInstace().getTrack(trackPoint.trackId);
                track.attachFileTolalSize += fileSizeUpdated;
                HashMap<String, Object> values = new HashMap<>();
                values.put("attachFileTolalSize", track.attachFileTolalSize);
                TrackDB.getInstace().updateTrack(track, values, false, true);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        if (result > 0) {
            // 修改了历史点，给界面发消息
            EventUtil.post(new EventEditHisPoint(trackPoint));
        }
        return result;
    }

    public void updateHisPointListAsync(final List<TrackPoint> newTrackPointsList) {
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Sets the default handler for all threads, not just this one, before updating.
                Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionHandler.getInstance());
                updateHisPointList(newTrackPointsList);
                return null;
            }
        });
    }

    public void updateTrackPointAsync(final List<LineLatlng> newTrackPointsList, final Track track, final TNotifyListener<Integer> listener) {
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionHandler.getInstance());
                boolean saved = replaceTrackPointsFile(newTrackPointsList, track);
                // The listener gets success with 0 only when the file replace succeeded.
                if (listener != null) {
                    listener.onPostExecute();
                    if (saved) {
                        listener.onSucceed(0);
                    }
                }
                return null;
            }
        });
    }

    /**
     * All updates share one transaction; any exception is printed and the transaction ends without
     * success, rolling the batch back.
     */
    public void updateHisPointList(List<TrackPoint> trackPointList) {
        SQLiteDatabase db = EvrorelToolsDBHelper.getInstace().getWritableDatabase();
        db.beginTransaction();
        try {
            // 保存相应的点
            for (TrackPoint trackPoint : trackPointList) {
                dao.update(trackPoint);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Synchronous version that ignores whether the replace succeeded.
     */
    public void updateTrackPoint(List<LineLatlng> newTrackPointsList, Track track) {
        replaceTrackPointsFile(newTrackPointsList, track);
    }

    private boolean replaceTrackPointsFile(List<LineLatlng> newTrackPointsList, Track track) {
        try {
            // Replaces the whole points file with the given list.
            LineLatlng.replaceFileDatas(track.getLinePointsFilePath(), newTrackPointsList);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 更新某个点的信息，附件大小有变化时更新轨迹的附件总大小，否则将轨迹置为未同步
     *
     * @throws SQLException
     */

    public int updateTrackPointForSaveHisPoint(TrackPoint trackPoint) throws java.sql.SQLException {
        // Unlike updateATrackPoint, the caller's attachPath is kept.
        trackPoint.checkTrackPointPath();
        TrackPoint orginalPoint = getATrackPoint(trackPoint.id);
        // 取得与已有的点对比之文件大小
        long fileSizeUpdated = trackPoint.serverFileSize;
        if (orginalPoint != null) {
            // 得出文件大小的更新
            fileSizeUpdated -= orginalPoint.serverFileSize;
        }

        int result = dao.update(trackPoint);

        HashMap<String, Object> values = new HashMap<>();

        Track track = TrackDB.getInstace().getTrack(trackPoint.trackId);
        // A size change updates the attachment total; no size change marks the track unsynced
        // instead.
        if (fileSizeUpdated != 0) {
            try {
                if (track != null) {
                    track.attachFileTolalSize += fileSizeUpdated;
                    values.put("attachFileTolalSize", track.attachFileTolalSize);
                    TrackDB.getInstace().updateTrack(track, values, false, true);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else {
            values.put("synchStatus", SynchStatus.UNSync);
            // This path reads track without a null check, unlike the size-change path.
            TrackDB.getInstace().updateTrack(track, values, false);
        }

        if (result > 0) {
            // 修改了历史点，给界面发消息
            EventUtil.post(new EventEditHisPoint(trackPoint));
        }
        return result;
    }

    /**
     * 根据id获取一个轨迹点
     *
     * @throws SQLException
     */

    public TrackPoint getATrackPoint(int id) throws java.sql.SQLException {
        // Returns whatever queryForId gives for a missing id.
        TrackPoint inst = dao.queryForId(id);
        return inst;
    }

    /**
     * 通过localId获得轨迹点记录
     *
     * @param trackId 本地系统的track
     * @return
     */
    public List<LineLatlng> getTrackPointsByLocalId(int trackId, String path) throws java.sql.SQLException {
        // The points file is the primary store; the table is consulted only when it has no points.
        List<LineLatlng> pointList = LineLatlng.readFromFile(path);
        if (pointList != null && pointList.size() > 0) {
            return pointList;
        } else {
            // 文件中没有点时，从数据库读取旧数据并写入文件
            if (pointList == null) {
                pointList = new ArrayList<>();
            }
            try {
                List<TrackPoint> trackPointList = getInstace().getTrackPointsByLocalIdOld(trackId);
                if (trackPointList != null && trackPointList.size() > 0) {
                    // Rows with status RECORDING become recordStatus 0 and any other status
                    // becomes 1, matching the segment markers splitTrackPoints reads.
                    for (TrackPoint trackPoint : trackPointList) {// 有轨迹点的情况
                        pointList.add(new LineLatlng(trackPoint.trackPointStatus.equals(TrackPointStatus.RECORDING) ? 0 : 1, trackPoint.getLatLng(), trackPoint.altitude, trackPoint.speed, trackPoint.accuracy, trackPoint.time, 0, 0));
                    }
                    // The converted points are written to the file so later reads come from it.
                    LineLatlng.replaceFileDatas(path, pointList);
                    LogUtil.w("LineLatlng  getTrackPointsByLocalId  数据库生成mbtiles  trackId=" + trackId + "   文件路径=" + path);
                }
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
            // Returns an empty list when neither the file nor the table has points.
            return pointList;
        }
    }

    /**
     * 获得指定轨迹的所有轨迹点，并将其分割成多段，按段的形式返回
     *
     * @param trackId 本地系统的track
     *
     * @return
     */
    public SegmentedTrackPoints getSegmentedTrackPointsByLocalId(int trackId,String path, int segmentSize) throws java.sql.SQLException {
        List<LineLatlng> pointList = getTrackPointsByLocalId(trackId,path);
        // Returns null rather than an empty result when the track has no points.
        return pointList != null && pointList.size() > 0 ? segmentedTrackPoints(pointList, segmentSize) : null;
    }

    /**
     * 获得指定轨迹的所有轨迹点，并将其分割成多段，按段的形式返回
     *
     * @param trackId 本地系统的track
     *
     * @return
     */
    public SegmentedTrackPoints getSegmentedTrackPointsByLocalId(int trackId, String path) throws java.sql.SQLException {
        List<LineLatlng> pointList = getTrackPointsByLocalId(trackId,path);
        // Same as the overload above but without a segment size.
        return pointList != null && pointList.size() > 0 ? segmentedTrackPoints(pointList) : null;
    }

    public void getSegmentedTrackPointsByLocalIdAsync(final int trackId, final String path, TNotifyListener<SegmentedTrackPoints> listener) {
        ThreadExecuteHelper.execute(new Executable<SegmentedTrackPoints>(listener) {
            @Override
            public SegmentedTrackPoints execute() throws Exception {
                return getSegmentedTrackPointsByLocalId(trackId, path);
            }
        });
    }

    /**
     * The first array entry holds segments with valid times, the second those with invalid times.
     */
    public static SegmentedTrackPoints segmentedTrackPoints(List<LineLatlng> pointList) {
        List<List<LineLatlng>>[] ls = splitTrackPoints(pointList);
        return new SegmentedTrackPoints(ls[0], ls[1]);
    }

    public static SegmentedTrackPoints segmentedTrackPoints(List<LineLatlng> pointList, int segmentSize) {
        List<List<LineLatlng>>[] ls = splitTrackPoints(pointList);
        return new SegmentedTrackPoints(ls[0], ls[1], segmentSize);
    }

    public static List<List<LineLatlng>>[] splitTrackPoints(List<LineLatlng> pointList) {
        // Output lists start small; a typical track has few segments.
        List<List<LineLatlng>> segmentList = new ArrayList<>(3);
        List<List<LineLatlng>> zeroTimePointsList = new ArrayList<>(3);

        List<LineLatlng> segmentPoints = null;
        for (LineLatlng trackPointDto : pointList) {
            // Status 0 appends to the open segment, opening one if none exists yet.
            if (trackPointDto.recordStatus == 0) {
                if (segmentPoints == null) {
                    segmentPoints = new ArrayList<>();
                }
                segmentPoints.add(trackPointDto);
            } else if (trackPointDto.recordStatus == 1) {
                // Only segments of two or more points are kept; shorter ones are dropped.
                if (segmentPoints != null && segmentPoints.size() >= 2) {//至少2个点构成1段
                    // Mid-list segments check only their first and last point times for values at
                    // or below 0.
                    boolean hasInvalidTime = segmentPoints.get(0).time <= 0
                            || segmentPoints.get(segmentPoints.size() - 1).time <= 0;
                    if (hasInvalidTime) {
                        zeroTimePointsList.add(segmentPoints);
                    } else {
                        segmentList.add(segmentPoints);
                    }
                }
                // Example: statuses 0,0,1,0,1 yield segment [p0,p1], then [p2,p3]; the lone p4
                // left at the end is dropped.
                segmentPoints = new ArrayList<>();
                segmentPoints.add(trackPointDto);
            }
        }
        // The trailing segment checks every point's time, not just its ends.
        if (segmentPoints != null && segmentPoints.size() >= 2) {
            boolean hasInvalidTime = false;
            for (LineLatlng trackPointDto : segmentPoints) {
                if (trackPointDto.time <= 0) {
                    hasInvalidTime = true;
                    break;
                }
            }
            if (!hasInvalidTime) {
                segmentList.add(segmentPoints);
            } else {
                zeroTimePointsList.add(segmentPoints);
            }
        }
        // Raw array because generic arrays cannot be created directly.
        List<List<LineLatlng>>[] ls = new List[2];
        ls[0] = segmentList;
        ls[1] = zeroTimePointsList;
        return ls;
    }

    public void getTrackPointsByLocalIdAsync(final int trackId, final String path, TNotifyListener<List<LineLatlng>> listener) {
        ThreadExecuteHelper.execute(new Executable<List<LineLatlng>>(listener) {
            @Override
            public List<LineLatlng> execute() throws Exception {
                return getTrackPointsByLocalId(trackId, path);
            }
        });
    }

    /**
     * 从数据库获得轨迹里所有普通轨迹点（已废弃）
     *
     * @param trackId 本地系统的track
     * @return
     */
    @Deprecated
    public ArrayList<TrackPoint> getTrackPointsByLocalIdOld(int trackId) throws java.sql.SQLException {
        // Reads plain points straight through the Android SQLite API; trackId is an int, so the
        // selection holds only digits.
        Cursor cursor = EvrorelToolsDBHelper.getInstace().getReadableDatabase().query("TrackPoint", new String[]{"id",
                        "latitude", "longitude", "altitude", "accuracy", "speed", "time",
                        "trackPointStatus"}, "trackId = " + trackId + " AND isHistory = 0",
                null, null, null, null);
        if (cursor != null) {
            try {
                // Fewer than two rows falls through to the empty list at the end.
                if (cursor.getCount() > 1) {
                    ArrayList<TrackPoint> pointList = new ArrayList<>();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TrackPoint trackPointDto = new TrackPoint();
                        trackPointDto.isHistory = false;
                        trackPointDto.id = cursor.getInt(0);
                        trackPointDto.latitude = cursor.getDouble(1);
                        trackPointDto.longitude = cursor.getDouble(2);
                        trackPointDto.altitude = cursor.getDouble(3);
                        trackPointDto.accuracy = cursor.getFloat(4);
                        trackPointDto.speed = cursor.getFloat(5);
                        trackPointDto.time = cursor.getLong(6);
                        trackPointDto.trackId = trackId;

                        try {
                            // An unreadable status is printed and the point is still kept with its
                            // default status.
                            trackPointDto.trackPointStatus = TrackPointStatus.get(cursor.getString(7));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        pointList.add(trackPointDto);
                        cursor.moveToNext();
                    }
                    return pointList;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // The cursor is closed on every path through the try block.
                IOUtil.closeQuietly(cursor);
            }
        }
        // Empty result when there are fewer than two rows, no cursor, or an error.
        return new ArrayList<>(1);
    }

    public void addPauseInfoToCurTrack(TrackPauseInfo bi) {
        if (pauseInfos == null) {
            // Created on first use because pauseInfos may be null.
            pauseInfos = new LinkedList<TrackPauseInfo>();
        }
        pauseInfos.add(bi);
        try {
            // Kept sorted by time so the last entry is always the newest, which resumeStatus and
            // updatePauseInfoBeforeFinish depend on.
            Collections.sort(pauseInfos, new Comparator<TrackPauseInfo>() {
                @Override
                public int compare(TrackPauseInfo lhs, TrackPauseInfo rhs) {
                    return Long.valueOf(lhs.getTime()).compareTo(rhs.getTime());
                }
            });
        } catch (Exception e) {
            LogUtil.e(TrackPointDB.class, e.toString());
        }
    }

    /**
     * 返回指定轨迹的所有未同步的带附件历史点
     *
     * @param trackId
     * @return
     */
    public List<TrackPoint> getUnsyncHisPointsByLocalId(int trackId) {

        QueryBuilder<TrackPoint, Integer> modelBuilder = dao.queryBuilder();

        List<TrackPoint> list = new ArrayList<>();
        try {
            // Filters: same track, history point, unsynced, and an attachment type other than
            // NONE.
            Where<TrackPoint, Integer> where = modelBuilder.where();
            where.eq("trackId", trackId);
            where.and();
            where.eq("isHistory", true);

            where.and();
            where.eq("synchStatus", SynchStatus.UNSync);

            // 有附件
            where.and();
            where.ne("attachType", PointAttachType.NONE);

            list = modelBuilder.query();
            if (list == null) {
                list = new LinkedList<TrackPoint>();
            }
        } catch (java.sql.SQLException e) {
            // A query error is logged and an empty list is returned.
            LogUtil.e("TrackPointManager", "===== " + e.toString());
        }

        return list;

    }

    /**
     * 将指定轨迹的所有历史点重置为未同步
     *
     * @param trackId
     * @return
     * @throws SQLException
     */
    public int resumeAllTrackPointSyncStatus(int trackId) throws java.sql.SQLException {
        UpdateBuilder<TrackPoint, Integer> updateBuilder = dao.updateBuilder();
        Where<TrackPoint, Integer> where = updateBuilder.where();
        where.eq("trackId", trackId);
        where.and();
        where.eq("isHistory", true);
        // Resets sync status and the server point id for all history points of the track.
        updateBuilder.setWhere(where);
        updateBuilder.updateColumnValue("synchStatus", SynchStatus.UNSync);
        updateBuilder.updateColumnValue("serverTrackPointid", 0);
        return updateBuilder.update();
    }

    /**
     * 得到已完成同步的附件文件的总大小
     *
     * @param trackId
     * @return
     */
    public long getSyncFinishFileLength(int trackId) {
        List<TrackPoint> trackPoints = new ArrayList<TrackPoint>();
        long totalFileLength = 0;
        try {
            Map<String, Object> conditions = new HashMap<String, Object>();
            conditions.put("trackId", trackId);
            conditions.put("isHistory", true);
            conditions.put("synchStatus", SynchStatus.SyncFinish);
            // Loads history points with sync finished; the sizes come from files on disk, not the
            // stored size field.
            trackPoints = dao.queryForFieldValues(conditions);
            if (trackPoints != null && !trackPoints.isEmpty()) {
                for (TrackPoint trackPoint : trackPoints) {
                    if (trackPoint.attachPath != null && trackPoint.attachPath.length() > 0) {
                        File fileEx = new File(trackPoint.attachPath);
                        // Points with an empty path or a missing file add nothing.
                        if (fileEx.exists()) {
                            totalFileLength = totalFileLength + fileEx.length();
                        }
                    }
                }
            }
        } catch (java.sql.SQLException e) {
            LogUtil.e("TrackPointManager", "===== " + e.toString());
        }
        return totalFileLength;
    }


    public void updateStartSteps() {
        if (TrackRecorder.getInstance().hasCurrentTrack()) {
            // Captured only once per track, while startSteps is still 0.
            if (startSteps == 0l) {
                startSteps = SystemStepStore.INSTANCE.getSystemTotalStep();
                // A zero reading is left unsaved, so a later call tries again.
                if (startSteps > 0) {
                    HashMap<String, Object> values = new HashMap<String, Object>();
                    values.put("startSteps", startSteps);
                    try {
                        TrackDB.getInstace().updateRecordingTrack(TrackRecorder.getInstance().getCurrentTrackId(), values);
                    } catch (java.sql.SQLException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * 更新轨迹点的附件路径
     *
     * @return
     */

    public int updateFilePath(int pointId, String attachPath) throws java.sql.SQLException {
        // Returns 0 when the point does not exist.
        TrackPoint trackPoint = getInstace().getATrackPoint(pointId);
        if (trackPoint != null) {
            trackPoint.attachPath = attachPath;
            Track track = TrackDB.getInstace().getTrack(trackPoint.trackId);
            if (track != null) {
                // With no matching track the path check is skipped here; updateATrackPoint still
                // runs its own check.
                trackPoint.checkTrackPointPath(track);
            }
            // Goes through updateATrackPoint, which replaces attachPath with the stored value when
            // the row exists.
            return updateATrackPoint(trackPoint);
        }
        return 0;
    }

    public ArrayList<LineLatlng> getForSendPoints() {
        return forSends;
    }

    public void clearForSendPoints() {
        forSends.clear();
    }

    /**
     * 返回当前轨迹的gps格式的点集合
     *
     * @return
     */
    public synchronized List<LatLng> getCurPathGpsLatLngs() {
        // Returns null, not an empty list, when there are no points; null entries are skipped.
        if (curPathGpsPoints != null && !curPathGpsPoints.isEmpty()) {
            List<LatLng> lst = new ArrayList<LatLng>();
            for (LineLatlng pnt : curPathGpsPoints) {
                if (pnt == null)
                    continue;
                lst.add(pnt.gpsLatlng);
            }
            return lst;
        } else {
            return null;
        }
    }

    public void resumeInterruptPoints() {
        final int trackId = TrackRecorder.getInstance().getCurrentTrackId();
        // Does nothing when no track is being recorded.
        if (trackId < 1) {
            return;
        }
        final LineLatlng point = lastRecordedPoint;
        // 将上次记录点之后保存的定位点补录到当前轨迹
        if (point != null && point.time >= 1) {
            synchronized (this) {
                // Set under the instance lock so a concurrent recordATrackPointToCurTrack sees it
                // and returns 0.
                isResumeInterruptPoints = true;
            }
            try {
                // Stored locations from the last recorded time until now are replayed in order.
                List<MyLocation> pointList = LocationStore.queryRange(AppContext.getContext(), lastRecordedPoint.time, System.currentTimeMillis());
                if (pointList != null && !pointList.isEmpty()) {
                    for (MyLocation coordinateDto : pointList) {
                        try {
                            // The inner method drops points older than or equal in position to the
                            // last one, so overlap with the range start is not recorded twice.
                            recordATrackPointToCurTrackIn(new LineLatlng(0, new LatLng(coordinateDto.latitude, coordinateDto.longitude, false)
                                    , coordinateDto.altitude, coordinateDto.speed, coordinateDto.accuracy
                                    , coordinateDto.time, 0, getLocationProvider(coordinateDto.provider)));
                        } catch (Exception e) {// 不影响后续
                            e.printStackTrace();
                        }
                    }
                    LogUtil.e("resumeInterruptPoints", "resume  " + pointList.size() + " points  to  track " + trackId);
                }
            } finally {
                // Cleared in finally so live recording resumes even if the query throws.
                isResumeInterruptPoints = false;
            }
        }
    }

    /**
     * 获取指定轨迹的历史点列表，筛选出指定的附件类型<br>
     * 参数无效时返回空列表
     *
     * @param trackId
     * @param includeFileTypes
     * @return
     * @throws SQLException
     */
    public List<TrackPoint> getHisPointsByLocalId(int trackId, Set<PointAttachType> includeFileTypes) throws java.sql.SQLException {
        // Invalid id or an empty type set returns an empty list without querying.
        if (trackId < 1 || includeFileTypes == null || includeFileTypes.isEmpty()) {
            return new ArrayList<>(1);
        }
        QueryBuilder<TrackPoint, Integer> pointBuilder = dao.queryBuilder();
        Where<TrackPoint, Integer> pointWhere = pointBuilder.where();
        pointWhere.eq("trackId", trackId);
        pointWhere.and();
        pointWhere.eq("isHistory", true);// 必须是历史点
        if (includeFileTypes != null && !includeFileTypes.isEmpty()) {//筛选出某些附件类型
            pointWhere.and();
            // Only points whose attachment type is in the given set are returned.
            pointWhere.in("attachType", includeFileTypes);
        }
        List<TrackPoint> trackPointsList = pointBuilder.query();
        if (trackPointsList != null && trackPointsList.size() > 0) {
            TrackPoint trackPoint = trackPointsList.get(0);
            // Sorting uses TrackPoint's natural ordering and is skipped when the first point's
            // time is not positive.
            if (trackPoint.time > 0) {
                Collections.sort(trackPointsList);
            }
        }
        return trackPointsList;
    }

}
