/*
 * Manages the lifecycle of a sport recording: it keeps the chosen sport type across processes,
 * starts and stops the underlying track through TrackRecorder, and turns a finished track into
 * stored SportRecord rows plus a ttk file. finishRecord is the hub. It stops the track and decides
 * whether to keep or delete it. It asks ReverseGeocodeManager for start and end addresses that
 * later rename the track, and it calls createRecordFromTrack, which loads points, computes
 * statistics and hands off to createSportRecord. That method splits cross-day tracks per day,
 * updates personal bests and reports through SportRecordCallback. Shared mutable state is the
 * sport type pair and the two pending addresses guarded by addressLock.
 */
package com.pelbevik.evrorel.tools.business.managers;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.pelbevik.evrorel.baidutts.TtsManager;
import com.pelbevik.evrorel.domain.events.EventSportRecordStatusChanged;
import com.pelbevik.evrorel.domain.events.EventTrackNumChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.LogInfo;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.business.models.sport.SportBestRecord;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.io.db.access.LogInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.db.access.sport.SportBestRecordDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.activity.SportRecordOptimumShareActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackLocalDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.sport.SportRecordDetailActivity;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TimeUtilExt;
import com.evrorel.common.TrackFragmentStatistics;
import com.evrorel.common.region.Region;
import com.evrorel.common.region.RegionManager;
import com.evrorel.common.ttk.SportInfo;
import com.evrorel.common.ttk.TrackInfo;

import app.util.DateUtil;
import app.util.DelayedRunner;
import app.util.NetworkUtils;
import app.util.StringFormatUtil;
import app.toast.ToastManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 运动记录管理类
 */
public class SportRecordManager {

    /**
     * Receives the outcome of createSportRecord synchronously, on the calling thread, once the
     * record and best records have been computed.
     */
    public interface SportRecordCallback{

        /**
         * newBestRecords is never null but is empty when no best was beaten or the user is not
         * logged in. For a cross-day track, record is the whole-track record that was not written
         * to the database.
         */
        void onRecordReady(ArrayList<SportBestRecord> newBestRecords, SportRecord record);
    }

    /**
     * Cached active sport type. It is null when no recording is running, and it is lazily restored
     * from multi-process preferences by getSportType.
     */
    private SportType recordSportType;
    /**
     * Type of the last finished recording, set when setSportType(null) clears the active type, so
     * getSportTypeOrPending can still answer after a stop.
     */
    private SportType pendingSportType;

    /**
     * Reverse-geocoded start address, filled asynchronously. updateTrackAddress needs both this
     * and endAddress before it acts, then resets both.
     */
    private QuaryLocationDetail.AddressInfo startAddress;
    private QuaryLocationDetail.AddressInfo endAddress;
    /**
     * Guards startAddress and endAddress between requestTrackAddresses and updateTrackAddress,
     * which run from geocode callbacks.
     */
    Object addressLock = new Object();

    /**
     * Private so that the Holder instance is the only one.
     */
    private SportRecordManager() {
    }

    /**
     * Holder is initialised on the first call, so the singleton is created lazily by class loading
     * without explicit locking.
     */
    public static SportRecordManager getInstance() {
        return Holder.INSTANCE;
    }

    public boolean hasSportType() {
        return getSportType() != null;
    }

    /**
     * Returns null when no recording is active. Another process may have stored the type, so a
     * missing cache is re-read from the shared preference.
     */
    @Nullable
    public SportType getSportType() {
        if (recordSportType == null) {
            try {
                // A value of -1 is the default when the key is absent, so only non-negative stored
                // values become a SportType.
                int type = MultiProcessPreferenceUtil.getInt("KEY_SPROT_RECORD_TYPE", -1);
                if (type >= 0) {
                    recordSportType = SportType.newType(type);
                }
            } catch (Exception e) {
                // Failures while reading or converting the stored value are swallowed, and the
                // method then returns null.
                e.printStackTrace();
            }
        }
        return recordSportType;
    }

    /**
     * Falls back to the previous recording's type, so callers still get a type right after
     * finishRecord has cleared the active one.
     */
    public SportType getSportTypeOrPending(){
        SportType sportType = getSportType();
        if(sportType == null){
            sportType = pendingSportType;
        }
        return sportType;
    }

    /**
     * Package-private: startRecord sets the type and finishRecord clears it. The preference is
     * written before the cache so other processes see the same value.
     */
    void setSportType(SportType sportType) {
        // Clearing moves the current type into pendingSportType before recordSportType is
        // overwritten below. The order matters, because swapping the lines would lose it.
        if (sportType == null) {
            // 保留上一次的运动类型
            pendingSportType = recordSportType;
            MultiProcessPreferenceUtil.removePreference("KEY_SPROT_RECORD_TYPE");
        } else {
            // Stored as its integer value. getSportType converts it back with SportType.newType.
            MultiProcessPreferenceUtil.saveInt("KEY_SPROT_RECORD_TYPE", sportType.getValue());
        }
        recordSportType = sportType;
        //更新计步服务
        AppUtil.updateStepService();
    }



    /** 开始记录运动 */
    public void startRecord(@NonNull SportType sportType) {

        // The spoken start message is built only when voice tips are on. GPS wording is appended
        // only when GPS voice tips are also on.
        if(SpUtils.isVoiceTipsOn()) {
            StringBuilder contentBuilder = new StringBuilder(App.app.getString(R.string.start_record));
            if(SpUtils.isGpsVoiceTipsOn()) {

                // With a weak GPS signal the manager is flagged with setTtsPending(true), and that
                // flag is set only inside the GPS voice tips branch.
                if (!LocationManager2.getInstance().isGpsConnected2()) {
                    // 定位信号弱
                    if (SpUtils.isGpsVoiceTipsOn()) {
                        contentBuilder.append("，").append(App.app.getString(R.string.B_gps_toast_text2));
                    }
                    LocationManager2.getInstance().setTtsPending(true);
                } else {
                    // 定位信号强
                    if (SpUtils.isGpsVoiceTipsOn()) {
                        contentBuilder.append("，").append(App.app.getString(R.string.B_gps_toast_text3));
                    }
                }
            }
            // Spoken before the type is set or the track is started, so the voice prompt does not
            // wait on database work.
            TtsManager.INSTANCE.speak(contentBuilder.toString());
        }

        //设置类型，供录制使用
        setSportType(sportType);

        // An existing current track is reused; otherwise a new one is started with no explicit
        // track type.
        if (!TrackRecorder.getInstance().hasCurrentTrack()) {
            //开始录制轨迹
            TrackRecorder.getInstance().startTrack((TrackType) null);
        }

        // SportCheatManager is told about the start only when a positive track id exists. A zero
        // or negative id means no track is available yet.
        int trackId = TrackRecorder.getInstance().getCurrentTrackId();
        if(trackId > 0) {
            SportCheatManager.INSTANCE.onSportStart(trackId, sportType);
        }
        // Observers re-read hasSportType and getSportType after this event.
        EventUtil.post(new EventSportRecordStatusChanged());
    }

    /**
     * Stops the current recording and, for a long enough track, produces the SportRecord and opens
     * a result screen in activity. discard forces the track to be deleted after the record is
     * built. splash is not read here.
     */
    void finishRecord(final Activity activity, int localTrackId, boolean discard, boolean splash) {

        // track stays null when no recording is running. In that case only the type reset and
        // events at the end run.
        Track track = null;
        if (TrackRecorder.getInstance().hasCurrentTrack()) {
            track = TrackRecorder.getInstance().stopTrack2(false, false);
        }

        // Called even when no track was active, so the cheat tracker always leaves its running
        // state.
        SportCheatManager.INSTANCE.onSportEnd();

        boolean isVoiceTipsOn = SpUtils.isVoiceTipsOn();

        // Tracks shorter than 50.0 in totalDistance are deleted outright with a toast and get no
        // sport record at all.
        if (track != null) {
            final Track finalTrack = track;
            final SportType finalSportType = recordSportType;
            if (finalTrack.totalDistance < 50.0) {
                try {
                    TrackDB.getInstace().deleteATrack(localTrackId);
                    ToastManager.showText(StringFormatUtil.getString(R.string.track_record_stop_1), false);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else {
                // The count of history points for the local track. A query failure leaves it at 0,
                // which then counts toward deletion.
                long stepPoints = 0L;
                try {
                    stepPoints = TrackPointDB.getInstace().getHisPointsCountByLocalId(localTrackId);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // && binds tighter than ||, so this reads discard || (saving disabled && no step
                // points && not cheated). Example: discard=false, KEY_SAVE_TO_TRACK=false,
                // stepPoints=0, not cheated gives true; with stepPoints=12 it gives false.
                final boolean deleteTrack = discard
                        || !SpUtils.getBoolean("KEY_SAVE_TO_TRACK", true)
                        && stepPoints <= 0
                        && !SportCheatManager.isCheated(localTrackId);


                // 请求起点终点所在区县的地址
                if(!deleteTrack) {
                    // Address lookup runs only for tracks that will be kept, since it writes back
                    // into the track row.
                    requestTrackAddresses(finalTrack);
                }
                // Cheated tracks get no sport record. They fall through to the map screen opened
                // further down.
                if(!SportCheatManager.isCheated(localTrackId)) {
                    // recordSportType is still set here, because it is cleared only at the end of
                    // this method. The callback opens the best-record share screen when any best
                    // was beaten and the detail screen otherwise.
                    SportRecord record = createRecordFromTrack(finalTrack, recordSportType, 0, deleteTrack, new SportRecordCallback() {
                        @Override
                        public void onRecordReady(ArrayList<SportBestRecord> newBestRecords, SportRecord record) {
                            if (record != null) {
                                if (!newBestRecords.isEmpty()) {
                                    SportRecordOptimumShareActivity.Companion.startActivity(activity, record, newBestRecords);
                                } else {
                                    SportRecordDetailActivity.startWithRecord(activity, record);
                                }
                            }
                        }
                    });
                    // A record was created, so an upload sync is started and the summary is
                    // spoken. Placeholders {a}, {b} and {c} are replaced with time, distance and
                    // kcals.
                    if (record != null) {
                        SportRecordSyncManager.getInstance().startUpload(false, false);
                        if (isVoiceTipsOn) {
                            TtsManager.INSTANCE.speak(App.app.getString(R.string.B_sport_end_text_3)
                                    .replace("{a}", TimeUtilExt.getFormatedTimeTwoValueChinese(record.getRecordingTime(), false))
                                    .replace("{b}", StringUtils.getFormatDistanceCH(record.getRecordingDistance()))
                                    .replace("{c}", record.getKcalsString()));
                        }
                    } else {
                        // A null record comes from an exception inside record creation, and the
                        // attempt is repeated once after 15000 ms on the main thread. It uses
                        // finalSportType because recordSportType will already have been cleared by
                        // setSportType(null) below.
                        DelayedRunner.runDelayedOnMain(new Runnable() {
                            @Override
                            public void run() {
                                createRecordFromTrack(finalTrack, finalSportType, 0, deleteTrack, new SportRecordCallback() {
                                    @Override
                                    public void onRecordReady(ArrayList<SportBestRecord> newBestRecords, SportRecord record) {
                                        if (record != null) {
                                            if (!newBestRecords.isEmpty()) {
                                                SportRecordOptimumShareActivity.Companion.startActivity(activity, record, newBestRecords);
                                            } else {
                                                SportRecordDetailActivity.startWithRecord(activity, record);
                                            }
                                        }
                                    }
                                });
                            }
                        }, 15000L, false);
                    }
                }

                // This runs after the synchronous createRecordFromTrack call above, which has
                // already read the track points before a discarded track is deleted here.
                try {
                    if (deleteTrack) {
                        TrackDB.getInstace().deleteATrack(localTrackId);
                    } else {
                        EventUtil.post(new EventTrackNumChanged());
                        // For a kept track that was flagged as cheated, the local map detail is
                        // opened instead of a record screen.
                        if(SportCheatManager.isCheated(track.id)) {
                            TrackLocalDetailMapActivity.start(activity, track.id);
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }
        }
        // Clearing the type also saves it as pendingSportType and updates the step service.
        setSportType(null);
        TrackRecorder.getInstance().setTrackType(null);

        // The status event is posted after the type is cleared, so listeners see the stopped
        // state.
        EventUtil.post(new EventSportRecordStatusChanged());
        LocationManager2.getInstance().startListenLocation();
    }

    /**
     * 若起点和终点同时存在，则更新
     */
    private void updateTrackAddress(Track track){
        // The whole update runs under the lock, so the two geocode callbacks cannot both pass the
        // null check and write the track twice with the same addresses.
        synchronized (addressLock) {
            // Whichever geocode answer arrives first returns here. Only the second, with both
            // addresses present, renames the track.
            if(startAddress==null || endAddress==null){
                return;
            }
            // Drawn tracks use the current time for the name date, and recorded tracks use their
            // begin time.
            String date="";
            if(track.getTrackSource()==TrackSource.DrawTrack){
                date= DateUtil.formatTrackNameDate(System.currentTimeMillis());
            }else{
                date= DateUtil.formatTrackNameDate(track.beginTime);
            }
            // City names containing "市" are cut with StringUtils.getBeforeTheLastCharacter before
            // they are compared and concatenated.
            String startCity=startAddress.city.contains("市")?StringUtils.getBeforeTheLastCharacter(startAddress.city):startAddress.city;
            String startArea=startAddress.area;
            String endCity=endAddress.city.contains("市")?StringUtils.getBeforeTheLastCharacter(endAddress.city):endAddress.city;
            String endArea=endAddress.area;
            // Example: same city and same area gives city+area; same city with areas A and B gives
            // city+A+"到"+B; different cities give startCity+"到"+endCity.
            String citysName=startCity.equals(endCity)//若为同城
                    ?(startArea.equals(endArea)?(startCity+startArea):(startCity+startArea+"到"+endArea))//若为同城同区/县，则只显示一个
                    :startCity+"到"+endCity;

            String trackName=track.getTrackSource()==TrackSource.DrawTrack
                    ?("("+ StringFormatUtil.getString(R.string.track_source_5)+")"+date+citysName)
                    :(date+citysName);
            // Holds only the columns that change. Point names and district ids are added only for
            // the ends that were incomplete.
            HashMap<String,Object> updateMap=new HashMap<>(7);
            int startDistrictId=0,endDistrictId=0;
            // The start point is refreshed only if its name is empty or its district id is 0. A
            // district id is stored only when RegionManager finds a region with a positive id.
            if(TextUtils.isEmpty(track.startPointName)||track.startDistrictId==0){
                String startPointName=startAddress.landmarks;
                if(!TextUtils.isEmpty(startAddress.getAddressDetail())){
                    Region region= RegionManager.getInstance().queryRegion(startAddress.province, startAddress.city, startAddress.area);
                    if(region!=null){
                        startDistrictId=(int)region.getId();
                    }
                }
                updateMap.put("startPointName", startPointName);
                if(startDistrictId>0){
                    updateMap.put("startDistrictId", startDistrictId);
                }
            }
            // Same rule as for the start point, applied to the end of the track.
            if(TextUtils.isEmpty(track.endPointName)||track.endDistrictId==0){
                String endPointName=endAddress.landmarks;
                if(!TextUtils.isEmpty(endAddress.getAddressDetail())){
                    Region region=RegionManager.getInstance().queryRegion(endAddress.province, endAddress.city, endAddress.area);
                    if(region!=null){
                        endDistrictId=(int)region.getId();
                    }
                }
                updateMap.put("endPointName", endPointName);
                if(endDistrictId>0){
                    updateMap.put("endDistrictId", endDistrictId);
                }
            }
            // The name is always rewritten, even when both ends already had complete data.
            updateMap.put("name", trackName);
            try {
                // SQL failures are logged only, and the in-memory addresses are still cleared
                // below.
                TrackDB.getInstace().updateTrack(track, updateMap, true, true,
                        false);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Resetting both fields means a later pair of answers is needed before the track is
            // updated again.
            startAddress=null;
            endAddress=null;
        }
    }

    /**
     * 请求运动起点和终点所在的区县信息
     */
    private void requestTrackAddresses(final Track track){
        try {
            // Points come from the database or the line points file. Two or fewer points, or no
            // usable network, skip the lookup entirely.
            List<LineLatlng> points= TrackPointDB.getInstace().getTrackPointsByLocalId(track.id, track.getLinePointsFilePath());
            if(!NetworkUtils.isUseable()||points==null||points.size()<=2) return ;//起终点名称为空或不存在区域ID时，重新去反编码
            // Geocoding is requested only when some start or end name or district id is missing.
            if(TextUtils.isEmpty(track.startPointName) || track.startDistrictId == 0
                    || TextUtils.isEmpty(track.endPointName) || track.endDistrictId == 0) {
                // Clears any leftover address from an earlier track, so it cannot be paired with
                // an answer for this track.
                synchronized (addressLock) {
                    startAddress = null;
                    endAddress = null;
                }
                LineLatlng startPoint = points.get(0);
                // Each successful answer stores its side and attempts the update. The second
                // arrival completes it.
                ReverseGeocodeManager.INSTANCE.requestAddress(startPoint.gpsLatlng, new GeocodeCallback() {
                    @Override
                    public void onSuccess(QuaryLocationDetail.AddressInfo addressInfo) {
                        startAddress = addressInfo;
                        updateTrackAddress(track);
                    }

                    // A failed lookup leaves its side null, so the track keeps its current name
                    // and points.
                    @Override
                    public void onError() {

                    }
                });

                // The last point is used as the end, so its order matches the stored point order.
                LineLatlng endPoint = points.get(points.size()-1);
                ReverseGeocodeManager.INSTANCE.requestAddress(endPoint.gpsLatlng, new GeocodeCallback() {
                    @Override
                    public void onSuccess(QuaryLocationDetail.AddressInfo addressInfo) {
                        endAddress = addressInfo;
                        updateTrackAddress(track);
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds, saves and reports a sport record. It returns null for missing inputs, fewer than two
     * points, a null sportType, or when an exception occurs before a record is assigned. stats and
     * sportInfo may be passed in to avoid recomputing them.
     */
    @Nullable
    public SportRecord createSportRecord(final TrackInfo trackInfo, final int trackId,
                                         @Nullable SportInfo sportInfo,
                                         @SportRecord.SportSource int source,
                                         final List<LineLatlng> points,
                                         TrackFragmentStatistics stats,
                                         final SportType sportType, boolean deleteTempTrack,
                                         final SportRecordCallback callback) {
        if (trackInfo == null || points == null || points.size() < 2 || sportType == null) {
            return null;
        }
        SportRecord record = null;
        try {
            // When no statistics are given, they are accumulated by feeding every point in order
            // into a fresh TrackFragmentStatistics.
            if (stats == null) {
                stats = new TrackFragmentStatistics();
                for (LineLatlng p : points) {
                    stats.nextPoint(p.gpsLatlng.latitude, p.gpsLatlng.longitude,
                            p.altitude, p.speed, p.time);
                }
            }
            if (sportInfo == null) {
                sportInfo = BeansExtensionsKt.toSportInfo(stats);
            }

            //生成ttk文件
            String ttkFilePath = TtkManager.INSTANCE.writeTtkFile(trackInfo, sportInfo, points, null);

            // Cross-day detection compares the formatted day of the first and last point only.
            String day = null;
            if (!DateUtil.formatDay(points.get(0).time).equals(DateUtil.formatDay(points.get(points.size()-1).time))) {
                // 跨天时返回的整体记录不入库
                record = new SportRecord(trackInfo, trackId, points, ttkFilePath, sportType, source, deleteTempTrack);
                //生成分段记录
                LinkedList<LineLatlng> segmentPoints = new LinkedList<>();
                // Each day becomes one segment. A point that starts a new day closes the previous
                // segment and also opens the next one. Example: days D1,D1,D2,D2 save [p1,p2,p3],
                // then leave [p3,p4] open.
                for (LineLatlng p : points) {
                	String segDay = DateUtil.formatDay(p.time);
                	if (day == null || segDay.equals(day)) {
                    	segmentPoints.add(p);
                	} else {
                		segmentPoints.add(p);
                		saveSegmentRecords(segmentPoints, trackId, ttkFilePath, sportType, source, deleteTempTrack);
                		segmentPoints = new LinkedList<>();
                		segmentPoints.add(p);
                	}
                	day = segDay;
                }
                // The trailing segment is saved only with more than two points, so the [p3,p4]
                // example above is never stored.
                if (segmentPoints.size() > 2) {
                	saveSegmentRecords(segmentPoints, trackId, ttkFilePath, sportType, source, deleteTempTrack);
                }
            }
            else {
            	// A single-day track is stored as one record. If the insert fails, the unsaved
            	// record object is returned.
            	record = saveSportRecord(trackInfo, trackId, points, ttkFilePath, sportType, source, deleteTempTrack);
            }

            //计算最佳记录
            ArrayList<SportBestRecord> newBestRecords = new ArrayList<>();
            // Best records are computed only for a logged-in user with a positive id. Otherwise
            // the callback gets an empty list.
            if(AuthManager.getInstance().getUserId() > 0) {
                newBestRecords = updateBestRecords(stats, trackInfo.starttime, ttkFilePath, sportType);
            }
            // The callback is skipped when an exception occurs earlier, and the caller then sees
            // only the return value.
            if(callback != null){
                callback.onRecordReady(newBestRecords, record);
            }

            TtkManager.INSTANCE.uploadTtkFilesAsync();

        } catch (Exception e) {
            // Any failure, including ttk writing, is logged to LogInfoDB instead of being thrown.
            // record keeps whatever was assigned before the failure.
            LogInfoDB.getInstance().create(new LogInfo(e));
        }

        return record;
    }

    /**
     * Rebuilds track info from the segment's own points, so each day's record has its own times,
     * distance and calories. All segments share the whole track's ttk file path.
     */
    private void saveSegmentRecords(List<LineLatlng> points, int trackId, String ttkFilePath,
    		SportType sportType, @SportRecord.SportSource int source, boolean temp) {
    	TrackInfo trackInfo = buildTrackInfo(points, sportType);
    	saveSportRecord(trackInfo, trackId, points, ttkFilePath, sportType, source, temp);
    }
    
    /**
     * 保存运动记录到DB
     */
    public SportRecord createRecordFromTrack(Track track,
                                             SportType sportType,
                                             @SportRecord.SportSource int source,
                                             boolean deleteTempTrack,
                                             SportRecordCallback callback) {
        // Any exception, including an empty point list reaching get(0), is logged and yields null.
        // finishRecord treats that null as the signal to retry later.
        try {
            if (track == null) {
                return null;
            }

            List<LineLatlng> points = TrackPointDB.getInstace()
                    .getTrackPointsByLocalId(track.id, track.getLinePointsFilePath());
            // Statistics are computed once here and passed to createSportRecord, so they are not
            // recomputed there.
            TrackFragmentStatistics stats = new TrackFragmentStatistics();
            for (LineLatlng p : points) {
                stats.nextPoint(p.gpsLatlng.latitude, p.gpsLatlng.longitude,
                        p.altitude, p.speed, p.time);
            }
            boolean crossDate = !DateUtil.formatDay(points.get(0).time).equals(DateUtil.formatDay(points.get(points.size()-1).time));
            // Statistics go into the track info only for a non-null sportType on a cross-day
            // track. Otherwise getTtkTrackInfo receives null stats.
            TrackInfo trackInfo = sportType != null && crossDate ? track.getTtkTrackInfo(sportType, stats) : track.getTtkTrackInfo(sportType, null);
            return createSportRecord(trackInfo, track.id, null, source, points,
                    stats, sportType, deleteTempTrack, callback);

        } catch (Exception e) {
            LogInfoDB.getInstance().create(new LogInfo(e));
        }

        return null;
    }

    /**
     * Compares this track against each stored best for the sport type. Every beaten one is
     * inserted as a new row and returned. The result is empty when no bests exist or the ttk path
     * is empty.
     */
    private ArrayList<SportBestRecord> updateBestRecords(TrackFragmentStatistics stats, long startTime, String ttkFilePath, SportType sportType) {
        List<SportBestRecord> bestRecords = SportBestRecordDB.INSTANCE.queryRecordBySportType(sportType.getValue());
        ArrayList<SportBestRecord> newBestRecords = new ArrayList<>();
        if(!bestRecords.isEmpty() && !TextUtils.isEmpty(ttkFilePath)) {
            newBestRecords.clear();
            for (SportBestRecord item : bestRecords) {
                // The existing record's type selects which statistic is compared.
                double sportValue = getStatisticValue(stats, item.getRecordType());
                SportBestRecord tmpRecord = buildBestRecord(sportValue, ttkFilePath, startTime, item);
                if (tmpRecord != null) {
                    SportBestRecordDB.INSTANCE.create(tmpRecord);
                    newBestRecords.add(tmpRecord);
                }
            }
        }
        return newBestRecords;
    }

    /**
     * Returns null when baseRecord is null or recordCompared says the value does not beat it.
     * Otherwise it copies user, record type and sport type from the base and attaches this track's
     * ttk file and start time.
     */
    private SportBestRecord buildBestRecord(double sportValue, String ttkFile, long time, SportBestRecord baseRecord) {
        SportBestRecord tmp = null;
        if(baseRecord == null)
            return tmp;
        if (baseRecord.recordCompared(sportValue)) {
            tmp = new SportBestRecord();
            // fileId 0 and cloudData false are set on a row built here. Neither refers to an
            // uploaded file yet.
            tmp.setFileId(0);
            tmp.setUserId(baseRecord.getUserId());
            tmp.setFilePath(ttkFile);
            tmp.setCloudData(false);
            tmp.setRecordValue(sportValue);
            tmp.setRecordType(baseRecord.getRecordType());
            tmp.setSportType(baseRecord.getSportType());
            tmp.setTime(time);
        }
        return tmp;
    }

    /**
     * Maps a record type code to the matching statistic. Codes not listed return 0.
     */
    private double getStatisticValue(TrackFragmentStatistics statistics, int type) {
        switch(type) {
            case 7:
                return  statistics.durationOfFirst1000M;
            case 10:
                return statistics.durationOfFirst5000M;
            case 11:
                return statistics.durationOfFirst10KM;
            case 17:
                return statistics.durationOfFirstHalfMarathon;
            case 18:
                return statistics.durationOfFirstMarathon;
            case 14:
                return statistics.durationOfFirst50KM;
            case 15:
                return statistics.durationOfFirst100KM;
            case 3:
                return statistics.maxSpeed;
            case 4:
                return statistics.minPace;
            case 19:
                return statistics.maxAltitude;
            case 1:
                return statistics.totalDistance;
            case 2:
                // Moving time is total minus pause. Example: 3600 total and 600 pause give 3000,
                // while a pause of 3600 or more falls back to 3600.
                long value = statistics.totalTime - statistics.pauseTime;
                return value > 0 ? value : statistics.totalTime;
            case 13:
                return statistics.durationOfFirst30KM;
            case 12:
                return statistics.durationOfFirst20KM;
            case 8:
                return statistics.durationOfFirst1500M;
            case 16:
                return statistics.durationOfFirst200KM;
            case 6:
                return statistics.durationOfFirst800M;
            case 5:
                return statistics.durationOfFirst400M;
            case 9:
                return statistics.durationOfFirst2000M;
        }
        return 0;
    }

    /**
     * The database insert may return a different instance, which replaces the local one. On
     * SQLException the unsaved object is returned instead.
     */
    private SportRecord saveSportRecord(TrackInfo trackInfo, int trackId, List<LineLatlng> points,
                                        String ttkFilePath, SportType sportType, @SportRecord.SportSource int source, boolean temp) {
        SportRecord record = new SportRecord(trackInfo, trackId, points, ttkFilePath, sportType, source, temp);
        try {
            record = SportRecordDB.getInstace().createASportRecord(record);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return record;
    }

    @Nullable
    private TrackInfo buildTrackInfo(List<LineLatlng> linePoints, SportType sportType){
        // Returns null for null or empty points or a null sport type.
        if(linePoints == null || linePoints.isEmpty() || sportType == null){
            return  null;
        }

        TrackFragmentStatistics stats = new TrackFragmentStatistics();
        for (LineLatlng p : linePoints) {
            stats.nextPoint(p.gpsLatlng.latitude, p.gpsLatlng.longitude,
                    p.altitude, p.speed, p.time);
        }

        TrackInfo trackInfo = new TrackInfo();
        trackInfo.title = DateUtil.formatDateTime(stats.startPointTime);
        trackInfo.subtitle = "";
        trackInfo.typeFlag = 0;
        trackInfo.tracktype = sportType.get2tkTypeName();
        // Tags the track with the app version name and code.
        trackInfo.application = "android " + AppUtil.getVerName() + "-" + AppUtil.getVerCode();
        trackInfo.starttime = stats.startPointTime;
        trackInfo.endtime = stats.endPointTime;
        trackInfo.totaltime = stats.totalTime;
        trackInfo.pausetime = stats.pauseTime;
        // Calories use moving time, truncated to int, and total distance.
        trackInfo.calorie = sportType.getKcals((int) (trackInfo.totaltime - trackInfo.pausetime), stats.totalDistance);
        trackInfo.totalup = stats.totalUp;
        trackInfo.totaldown = stats.totalDown;
        trackInfo.totaldistance = stats.totalDistance;
        // Steps are not derived from the points and are always 0.
        trackInfo.steps = 0;

        return trackInfo;
    }

    /**
     * Lazy holder: INSTANCE is built when the JVM first initialises this nested class, on the
     * first getInstance call.
     */
    private static class Holder {
        private static final SportRecordManager INSTANCE = new SportRecordManager();
    }
}
