/*
 * Keeps the set of tracks loaded on the map as TrackLoadInfo entries in a static LinkedHashSet,
 * read lazily from a JSON string in MMKV and guarded by a single lock. Each mutator changes the
 * in-memory set under the lock, then calls saveTrackLoadInfos outside it. saveTrackLoadInfos
 * writes the JSON, diffs the ids against those from the previous save, and reloads TrackPointCache
 * in the background. It then posts a map-changed event, plus a centering event covering the tracks
 * that just appeared. Readers get copies of the set, so iterating them needs no lock. The same
 * prefs file also holds integer order values, and a cache size limit is derived from free memory.
 */
package com.pelbevik.evrorel.tools.io.file;

import androidx.annotation.NonNull;

import app.util.AppContext;
import app.util.MmkvPreferences;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.domain.MapAutoCenterInfo;
import com.pelbevik.evrorel.domain.events.EventNewLoadPositionsNeedCenter;
import com.pelbevik.evrorel.domain.events.EventTrackLoadInMapChanged;
import com.pelbevik.evrorel.map.model.TrackHisPointDatas;
import com.pelbevik.evrorel.tools.business.managers.TrackPointCache;
import com.pelbevik.evrorel.tools.business.models.TrackLoadInfo;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ColorUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.model.GeoSpan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * 轨迹加载辅助类
 *
 */
public class TrackLoadManager {

    /**
     * One MMKV file holds both the JSON list of loaded tracks and the cloud and local order
     * values.
     */
    private static final String PREFS_NAME = "com.pelbevik.evrorel.tools.prefs.trackload";
    public static final String TRACK_LOAD_INFOS_KEY = "KEY_TRACK_LOAD_INFOS";

    /**
     * 云轨迹顺序
     */
    public static final String CLOUD_TRACK_ORDER_KEY = "KEY_CLAUD_TRACK_ORDER";
    /**
     * 本地轨迹顺序
     */
    public static final String LOCAL_TRACK_ORDER_KEY = "KEY_LOCAL_TRACK_ORDER";

    //用于控制加载轨迹的列表的读写控制锁
    private static final Object lock = new Object();
    /**
     * 已加载的轨迹信息列表
     */
    private static LinkedHashSet<TrackLoadInfo> trackLoadInfos;

    /**
     * Ids present at the last save, or at the first lazy load; saveTrackLoadInfos compares against
     * them to find which tracks are new and need centering.
     */
    private static HashSet<Integer> trackIds = new HashSet<>();

    /**
     * Builds a fresh set in load order from the current entries, without touching the trackIds
     * field.
     */
    public static Set<Integer> getTrackIds() {
        LinkedHashSet<Integer> ids = new LinkedHashSet<>();
        synchronized (lock) {
            for (TrackLoadInfo trackLoadInfo : loadTrackLoadInfos()) {
                ids.add(trackLoadInfo.trackId);
            }
        }
        return ids;
    }

    @NonNull
    public static LinkedHashSet<TrackLoadInfo> getTrackLoadInfos() {
        LinkedHashSet<TrackLoadInfo> trackloadinfos = new LinkedHashSet<>();
        synchronized (lock) {
            trackloadinfos.addAll(loadTrackLoadInfos());
        }
        return trackloadinfos;
    }

    @NonNull
    private static LinkedHashSet<TrackLoadInfo> loadTrackLoadInfos() {
        // Lazy load on the first access only; every caller in this class already holds lock when
        // it gets here.
        if (trackLoadInfos == null) {
            trackLoadInfos = JsonUtil.readLinkedHashSet(
                    MmkvPreferences.getString(AppContext.getContext(), TRACK_LOAD_INFOS_KEY, "", PREFS_NAME), TrackLoadInfo.class);
            // A missing or unreadable stored value leaves an empty set, so callers never see null.
            if (trackLoadInfos == null) {
                trackLoadInfos = new LinkedHashSet<>();
            } else {
                // Seeding the baseline from storage means the first save after startup does not
                // treat tracks that were already loaded as newly added.
                if (trackIds != null) {
                    for (TrackLoadInfo trackLoadInfo : trackLoadInfos) {
                        trackIds.add(trackLoadInfo.trackId);
                    }
                }
            }
        }

        return trackLoadInfos;
    }

    /**
     * 是否有轨迹加载进来
     *
     * @return
     */
    public static boolean hasVisibleTrackLoadInfo() {
        // Returns false when the set is empty or every entry is hidden.
        synchronized (lock) {
            for (TrackLoadInfo trackLoadInfo : loadTrackLoadInfos()) {
                if (!trackLoadInfo.isHidden) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void saveTrackLoadInfos() {
        final HashSet<Integer> newTrackIds = new HashSet<>();
        final String trackLoadInfosJson;
        synchronized (lock) {
            // The id snapshot and the JSON are both taken under the lock, so they describe the
            // same state; only the MMKV write happens outside it.
            for (TrackLoadInfo trackLoadInfo : loadTrackLoadInfos()) {
                newTrackIds.add(trackLoadInfo.trackId);
            }
            trackLoadInfosJson = JsonUtil.getJsonString(loadTrackLoadInfos());
        }
        MmkvPreferences.putString(AppContext.getContext(), TRACK_LOAD_INFOS_KEY, trackLoadInfosJson, PREFS_NAME);
        final HashSet<Integer> addTrackIds = new HashSet<>();
        // With no baseline, every current id counts as added; with nothing loaded, nothing does.
        // Example: baseline {1,2} and new {2,3} give addTrackIds {3}, so only track 3 is centered
        // on.
        if ((trackIds == null || trackIds.isEmpty()) || newTrackIds.isEmpty()) {
            addTrackIds.addAll(newTrackIds);
        } else {
            for (Integer trackId : newTrackIds) {
                if (!trackIds.contains(trackId)) {
                    addTrackIds.add(trackId);
                }
            }
        }
        // The ids from this save become the baseline for the next one.
        trackIds = newTrackIds;
        BoltsUtil.excuteInBackground(new Callable<GeoSpan>() {
            @Override
            public GeoSpan call() throws Exception {
                // The cache is reloaded on every save, even when no ids were added.
                TrackPointCache.getInstance().reload();
                GeoSpan span = null;
                if (!addTrackIds.isEmpty()) {
                    for (Integer trackId : addTrackIds) {
                        // Every non-empty segment of each added track widens the span; the span is
                        // created only once a point exists.
                        List<List<LatLng>> trackPoints = TrackPointCache.getInstance().getTrackPoints(trackId);
                        if (trackPoints != null && !trackPoints.isEmpty()) {
                            for (List<LatLng> trackPoint : trackPoints) {
                                if (trackPoint != null && !trackPoint.isEmpty()) {
                                    if (span == null) {
                                        span = new GeoSpan();
                                    }
                                    for (LatLng latLng : trackPoint) {
                                        span.add(latLng);
                                    }
                                }
                            }
                        }
                        // Historic points also widen the span, but only when the count is positive
                        // and the list is non-null.
                        TrackHisPointDatas trackHisPointDatas = TrackPointCache.getInstance().getHisPoints(trackId);
                        if (trackHisPointDatas != null && trackHisPointDatas.getPointNum() > 0 && trackHisPointDatas.getHisPoints() != null) {
                            if (span == null) {
                                span = new GeoSpan();
                            }
                            for (TrackPoint trackPoint : trackHisPointDatas.getHisPoints()) {
                                span.add(trackPoint.getLatLng());
                            }
                        }
                    }
                }
                // Null means none of the added tracks had any points, so the continuation skips
                // centering.
                return span;
            }
        }, new Continuation<GeoSpan, Object>() {
            @Override
            public Object then(Task<GeoSpan> task) throws Exception {
                // The changed event is posted after every save, including removals and hides,
                // whether or not a span was found.
                EventUtil.post(new EventTrackLoadInMapChanged());
                GeoSpan span = task.getResult();
                if (span != null) {//定位过去
                    List<LatLng> list = new ArrayList<>(2);
                    // The span's min and max fields become two corner LatLngs, passed with false
                    // as the third argument, and sent as the area to auto-center on.
                    list.add(new LatLng(span.minLat, span.minLon, false));
                    list.add(new LatLng(span.maxLat, span.maxLon, false));
                    EventUtil.post(new EventNewLoadPositionsNeedCenter(new MapAutoCenterInfo(list)));
                }
                return null;
            }
        });
    }

    public static int getCloudTrackOrder() {
        return getOrder(CLOUD_TRACK_ORDER_KEY, 0);
    }

    /**
     * Returns 1 when the entry was added and saved. Returns 0 when the id was already present, in
     * which case the existing entry is left unchanged and nothing is saved.
     */
    public static int addTrackLoadInfo(TrackLoadInfo trackLoadInfo) {
        //如果内存和文件中不包含该轨迹，加入
        if (!containsTrackId(trackLoadInfo.trackId)) {
            // The track whose id matches SpUtils.getEnduranceTrackId() is added as hidden.
            if (SpUtils.getEnduranceTrackId() == trackLoadInfo.trackId) {
                trackLoadInfo.isHidden = true;
            }
            synchronized (lock) {
                loadTrackLoadInfos().add(trackLoadInfo);
            }
            saveTrackLoadInfos();
            return 1;
        }
        return 0;
    }

    /**
     * Writes 0 under CLOUD_TRACK_ORDER_KEY in PREFS_NAME, so getCloudTrackOrder then returns 0.
     */
    public static void resetCloudTrackOrder(int cloudTrackOrder) {
        saveOrder(CLOUD_TRACK_ORDER_KEY, 0);
    }

    public static int getLocalTrackOrder() {
        return getOrder(LOCAL_TRACK_ORDER_KEY, 0);
    }

    public static long getCacheSizeLimit() {
        // Integer arithmetic: if the smaller value is 62914560, halving gives 31457280, dividing
        // by 3145728 gives 10, and multiplying gives 100000. Any smaller value below 6291456
        // truncates to 0.
        long cacheSizeLimit = Math.min(AppUtil.getAvailMemory(), Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory()) / 2 / 3145728L * 10000L;
        // Results below 20000, including the 0 from truncation, are raised to 20000.
        cacheSizeLimit = cacheSizeLimit < 20000L ? 20000L : cacheSizeLimit;
        return cacheSizeLimit;
    }

    /**
     * Replaces the whole set in place, keeping the same object that loadTrackLoadInfos returns.
     * Null clears every entry, and a save always follows.
     */
    public static void setTrackLoadInfos(Collection<TrackLoadInfo> _trackLoadInfos) {
        synchronized (lock) {
            Collection<TrackLoadInfo> trackLoadInfos = loadTrackLoadInfos();
            trackLoadInfos.clear();
            if (_trackLoadInfos != null)
                trackLoadInfos.addAll(_trackLoadInfos);
        }
        //文件存储
        saveTrackLoadInfos();
    }

    /**
     * Writes 0 under LOCAL_TRACK_ORDER_KEY in PREFS_NAME, so getLocalTrackOrder then returns 0.
     */
    public static void resetLocalTrackOrder(int cloudTrackOrder) {
        saveOrder(LOCAL_TRACK_ORDER_KEY, 0);
    }

    /**
     * 批量添加轨迹
     *
     * @param _trackIds
     * @return 实际有效添加轨迹的个数
     */
    public static int addTracks(Collection<Integer> _trackIds) {
        //获取新增的轨迹ID列表
        Set<Integer> noExistTrackIds = new HashSet<>();
        // Ids go through a HashSet, so duplicates in the input count once. For example, [5,5,7]
        // with nothing loaded adds two entries and returns 2.
        for (Integer trackId : _trackIds) {
            if (!containsTrackId(trackId)) {
                noExistTrackIds.add(trackId);
            }
        }
        //新增不为空，立刻保存一次
        if (!noExistTrackIds.isEmpty()) {
            synchronized (lock) {
                for (Integer trackId : noExistTrackIds) {
                    // The endurance-track comparison result is passed to the constructor along
                    // with a random track color.
                    boolean isRecordingTrack = SpUtils.getEnduranceTrackId() == trackId;
                    loadTrackLoadInfos().add(new TrackLoadInfo(trackId, false, isRecordingTrack, ColorUtil.randomColorTrack()));
                }
            }
            saveTrackLoadInfos();
        }
        return noExistTrackIds.size();
    }

    /**
     * @param trackId
     * @return
     */
    public static int removeTrackLoadInfo(int trackId) {
        // At most one entry is removed, because the loop stops at the first match, so the result
        // is 0 or 1 and a save happens only for 1.
        int res = 0;
        synchronized (lock) {
            for (Iterator<TrackLoadInfo> iterator = loadTrackLoadInfos().iterator(); iterator.hasNext(); ) {
                TrackLoadInfo next = iterator.next();
                if (next.trackId == trackId) {
                    iterator.remove();
                    res = 1;
                    break;
                }
            }
        }
        if (res > 0)//如果有实际删除，存储
            saveTrackLoadInfos();
        return res;
    }

    /**
     * 保存顺序
     *
     * @param key      键
     * @param newOrder 顺序
     * @return
     */
    public static boolean saveOrder(String key, int newOrder) {
        return saveOrder(key, newOrder, PREFS_NAME);
    }

    /**
     * 删除指定ID列表的轨迹
     *
     * @return
     */
    public static int removeTracks(Set<Integer> _trackIds) {
        // Unlike removeTrackLoadInfo, every matching entry is removed and counted; a save happens
        // only when the count is positive.
        int sum = 0;
        synchronized (lock) {
            for (Iterator<TrackLoadInfo> iterator = loadTrackLoadInfos().iterator(); iterator.hasNext(); ) {
                TrackLoadInfo trackLoadInfo = iterator.next();
                if (_trackIds.contains(trackLoadInfo.trackId)) {
                    iterator.remove();
                    sum += 1;
                }
            }
        }
        //如果有实际删除，存储
        if (sum > 0) {
            saveTrackLoadInfos();
        }
        return sum;
    }

    /**
     * 保存顺序
     *
     * @param key      键
     * @param prefsKey 文件名
     * @param newOrder 顺序
     * @return
     */
    public static boolean saveOrder(String key, int newOrder, String prefsKey) {
        // Returns the MMKV write result for the given key and file.
        return MmkvPreferences.putInt(AppContext.getContext(), key, newOrder, prefsKey);
    }

    /**
     * 通过TrackId判断该轨迹加载信息是否存在
     *
     * @param trackId
     * @return 存在返回true，反之false
     */
    public static boolean containsTrackId(int trackId) {
        // Linear scan over the entries, run under the lock.
        synchronized (lock) {
            for (TrackLoadInfo trackLoadInfo : loadTrackLoadInfos()) {
                if (trackLoadInfo.trackId == trackId) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void hideTrack(@NonNull Integer trackId) {
        // Ids of zero or below are ignored. The save happens only when a visible entry turns
        // hidden, so hiding an already hidden track writes nothing.
        if (trackId > 0) {
            int res = 0;
            synchronized (lock) {
                for (TrackLoadInfo trackLoadInfo : loadTrackLoadInfos()) {
                    if (trackLoadInfo.trackId == trackId) {
                        if (!trackLoadInfo.isHidden) {
                            res = 1;
                        }
                        trackLoadInfo.isHidden = true;
                        break;
                    }
                }
            }
            if (res > 0)//如果有实际隐藏，存储
                saveTrackLoadInfos();
        }
    }


    /**
     * 获取顺序
     *
     * @param key          键
     * @param defaultOrder 默认顺序
     * @return
     */
    public static int getOrder(String key, int defaultOrder) {
        // Reads from the track-load prefs file; defaultOrder is returned when the key is absent.
        return getOrder(key, defaultOrder, PREFS_NAME);
    }

    /**
     * 获取顺序
     *
     * @param key          键
     * @param prefsKey     文件名
     * @param defaultOrder 默认顺序
     * @return
     */
    public static int getOrder(String key, int defaultOrder, String prefsKey) {
        return MmkvPreferences.getInt(AppContext.getContext(), key, defaultOrder, prefsKey);
    }
}
