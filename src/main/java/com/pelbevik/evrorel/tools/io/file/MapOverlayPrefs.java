/*
 * Keeps the map overlay switches, alphas and the set of interest point ids to show, all in one
 * MmkvPreferences file. Most setters write the value and then post an event through EventUtil so
 * that map listeners can react. The interest point ids are cached in a static set that is lazily
 * loaded from a stored JSON array string. Each synchronized mutator routes through
 * saveInterestPointIds, which rewrites the whole array. Ids that are newly added are tracked in a
 * pending set: saving looks up their coordinates from InterestPointDB in the background, posts a
 * centering event, and then drops those ids from the pending set.
 */
package com.pelbevik.evrorel.tools.io.file;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.domain.MapAutoCenterInfo;
import com.pelbevik.evrorel.domain.events.EventContourLoadChanged;
import com.pelbevik.evrorel.domain.events.EventHeatMapOverlayChanged;
import com.pelbevik.evrorel.domain.events.EventInterestOrHisPointChanged;
import com.pelbevik.evrorel.domain.events.EventInterestPointLoadInMapChanged;
import com.pelbevik.evrorel.domain.events.EventLocationPicLoadInMapChanged;
import com.pelbevik.evrorel.domain.events.EventNewLoadPositionsNeedCenter;
import com.pelbevik.evrorel.domain.events.EventNewTrackNetwork2018LoadChanged;
import com.pelbevik.evrorel.domain.events.EventNewTrackNetworkLoadChanged;
import com.pelbevik.evrorel.domain.events.EventRangeRadarChanged;
import com.pelbevik.evrorel.domain.events.EventTrackNetworkLoadChanged;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONArray;

import app.util.AppContext;
import app.util.MmkvPreferences;
import bolts.Continuation;
import bolts.Task;

/**
 * 地图数据覆盖物偏好设置管理器
 */
public class MapOverlayPrefs {

    /**
     * Cached id set, null until first read; it is created as a LinkedHashSet, so the stored JSON
     * keeps insertion order.
     */
    private static HashSet<Long> interestPointIdSet;

    /**
     * Ids added since the last centering lookup; they are filled in by saveInterestPointIds and
     * addInterestPointId and removed by the background continuation once their positions are
     * posted.
     */
    private static HashSet<Long> pendingPointIds = new HashSet<>();
    /** 存放地图覆盖物信息的文件名称  */
    private static final String prefsFileName = "com.pelbevik.evrorel.tools.prefs.dataoverlay";

    /** 趣味点加载开关存放在配置文件中的key  */
    public static final String interestPointLoadSwitchKey = "KEY_INTEREST_POINT_LOAD_SWITCH";

    /** 地图轨迹加载开关存放在配置文件中的key  */
    public static final String trackLoadSwitchKey = "KEY_TARCK_LOAD_SWITCH";

    /** 路径网加载开关存放在配置文件中的key  */
    public static final String trackNetworkLoadSwitchKey = "KEY_TRACK_NETWORK_LOAD_SWITCH";

    /** 公里点加载开关存放在配置文件中的key  */
    public static final String loadMilepostKey = "KEY_LOAD_MILEPOST";

    /** 等高线加载开关存放在配置文件中的key  */
    public static final String contourLoadSwitchKey = "KEY_CONTOUR_LOAD_SWITCH";

    /** 雷达加载开关存放在配置文件中的key  */
    public static final String rangeRadarSwitchKey = "KEY_RANGE_RADAR_SWITCH";

    /** 存放进行加载信息的趣味点id文件的key  */
    public static final String interestPointIdsKey = "KEY_INTEREST_POINT_IDS";

    /** 地图路径网透明度存放在配置文件的key  */
    public static final String trackNetAlphaKey = "KEY_TRACK_NET_ALPHA";

    /** 等高线透明度存放在配置文件中的key  */
    public static final String contourAlphaKey = "KEY_CONTOUR_ALPHA";

    /** 是否加载位置图标数据缓存key */
    private static final String locationPicLoadSwitchKey = "KEY_LOCATION_PIC";

    /** 热力图层显示开关的key */
    private static final String heatMapOverlaySwitchKey = "KEY_HEAT_MAP_OVERLAY_SWITCH";

    /** 新路径网加载开关的key */
    private static final String newTrackNetworkLoadSwitchKey = "KEY_NEW_TRACK_NETWORK_LOAD_SWITCH";

    /** 2018版新路径网加载开关的key */
    private static final String newTrackNetwork2018LoadSwitchKey = "KEY_NEW_TRACK_NETWORK_2018_LOAD_SWITCH";

    /** 是否允许显示位置图片的key */
    private static final String locationPicLicenseKey = "KEY_LOCATION_PIC_LICENSE";

    public static boolean isHeatMapOverlaySwitchOn() {
        return MmkvPreferences.getBoolean(AppContext.getContext(), heatMapOverlaySwitchKey, false, prefsFileName);
    }

    /**
     * Writes the switch and then posts the new value, so a listener reading
     * isHeatMapOverlaySwitchOn in response sees the saved state; the two track network savers
     * below follow the same order.
     */
    public static void saveHeatMapOverlaySwitch(boolean isOn) {
        MmkvPreferences.putBoolean(AppContext.getContext(), heatMapOverlaySwitchKey, isOn, prefsFileName);
        EventUtil.post(new EventHeatMapOverlayChanged(isOn));
    }

    public static boolean isNewTrackNetworkLoadSwitchOn() {
        return MmkvPreferences.getBoolean(AppContext.getContext(), newTrackNetworkLoadSwitchKey, false, prefsFileName);
    }

    public static void saveNewTrackNetworkLoadSwitch(boolean isOn) {
        MmkvPreferences.putBoolean(AppContext.getContext(), newTrackNetworkLoadSwitchKey, isOn, prefsFileName);
        EventUtil.post(new EventNewTrackNetworkLoadChanged(isOn));
    }

    public static boolean isNewTrackNetwork2018LoadSwitchOn() {
        return MmkvPreferences.getBoolean(AppContext.getContext(), newTrackNetwork2018LoadSwitchKey, false, prefsFileName);
    }

    public static void saveNewTrackNetwork2018LoadSwitch(boolean isOn) {
        MmkvPreferences.putBoolean(AppContext.getContext(), newTrackNetwork2018LoadSwitchKey, isOn, prefsFileName);
        EventUtil.post(new EventNewTrackNetwork2018LoadChanged(isOn));
    }

    /**
     * Whether location pictures may be shown on the map. Nothing in the app grants it yet, so it
     * stays false until a stored value says otherwise.
     */
    public static boolean getLocationPicLicense() {
        return MmkvPreferences.getBoolean(AppContext.getContext(), locationPicLicenseKey, false, prefsFileName);
    }

    /**
     * 设置兴趣点加载开关存放在配置文件中的值
     */
    public static void setInterestPointLoad(boolean isLoad) {
        MmkvPreferences.putBoolean(AppContext.getContext(), interestPointLoadSwitchKey, isLoad, prefsFileName);
        // Unlike the other switch events, this one carries no value, so a listener has to call
        // isInterestPointLoadEnabled to learn the state.
        EventUtil.post(new EventInterestPointLoadInMapChanged());
    }

    public static void setRangeRadarEnabled(boolean isLoad) {
        MmkvPreferences.putBoolean(AppContext.getContext(), rangeRadarSwitchKey, isLoad, prefsFileName);
        EventUtil.post(new EventRangeRadarChanged(isLoad));
    }

    /**
     * 获取要加载到地图中的趣味点
     */
    @NonNull
    public static HashSet<Long> getInterestPointIds() {
        // Loads only once: after this the same set instance is returned and mutated, so callers
        // that change it alter the cache, which is persisted only through saveInterestPointIds.
        if (interestPointIdSet == null) {
            interestPointIdSet = new LinkedHashSet<>();
            try {
                // With nothing stored, the default "" makes the org.json constructor throw; the
                // catch leaves the set empty but non-null, so later calls do not retry. For
                // example, a stored "[3,5]" yields {3, 5}.
                JSONArray jsonArray = new JSONArray(MmkvPreferences.getString(AppContext.getContext(), interestPointIdsKey, "", prefsFileName));
                if (jsonArray.length() > 0) {
                    for (int i = 0, len = jsonArray.length(); i < len; i++) {
                        // getLong throws on a non-numeric entry, so ids read before a bad entry
                        // stay in the set and the rest are skipped.
                        interestPointIdSet.add(jsonArray.getLong(i));
                    }
                }
            } catch (Exception e) {
                LogUtil.w(e.getMessage());
            }
        }
        return interestPointIdSet;
    }

    /**
     * 设置轨迹加载开关存放在配置文件中的值
     */
    public static void setTrackLoadEnabled(boolean isLoad) {
        MmkvPreferences.putBoolean(AppContext.getContext(), trackLoadSwitchKey, isLoad, prefsFileName);
    }

    /**
     * 获取等高线加载开关存放在配置文件中的值
     */
    public static boolean isContourLoadEnabled() {
        return MmkvPreferences.getBoolean(AppContext.getContext(), contourLoadSwitchKey, false, prefsFileName);
    }

    /**
     * 离线影像（TIF）图层开关
     */
    public static boolean isTifEnabledKeyOn() {
        // This key and KEY_TIF_OVERLAY below are written inline rather than as constants, so any
        // writer must use the same literal in this file.
        return MmkvPreferences.getBoolean(AppContext.getContext(), "KEY_TIF_ENABLED", false, prefsFileName);
    }

    /**
     * 离线影像（TIF）叠加开关
     */
    public static boolean isTifOverlayKeyOn() {
        return MmkvPreferences.getBoolean(AppContext.getContext(), "KEY_TIF_OVERLAY", false, prefsFileName);
    }

    /**
     * 获取兴趣点加载开关存放在配置文件中的值
     */
    public static boolean isInterestPointLoadEnabled() {
        return MmkvPreferences.getBoolean(AppContext.getContext(), interestPointLoadSwitchKey, false, prefsFileName);
    }

    /**
     * 获取公里点加载开关状态值
     */
    public static boolean isMilepostLoadEnabled() {
        // Passes true as the default, so mileposts load until setMilepostLoadEnabled stores false.
        return MmkvPreferences.getBoolean(AppContext.getContext(), loadMilepostKey, true, prefsFileName);
    }

    /**
     * 获取轨迹加载开关存放在配置文件中的值
     */
    public static boolean isTrackLoadEnabled() {
        // The default comes from TrackLoadManager.hasVisibleTrackLoadInfo(), which is evaluated on
        // every call even when a stored value exists.
        return MmkvPreferences.getBoolean(AppContext.getContext(), trackLoadSwitchKey, TrackLoadManager.hasVisibleTrackLoadInfo(), prefsFileName);
    }

    /**
     * 获取雷达加载开关存放在配置文件中的值
     */
    public static boolean isRangeRadarEnabled() {
        return MmkvPreferences.getBoolean(AppContext.getContext(), rangeRadarSwitchKey, false, prefsFileName);
    }

    /**
     * 获取路径网加载开关存放在配置文件中的值
     */
    public static boolean isTrackNetworkLoadEnabled() {
        return MmkvPreferences.getBoolean(AppContext.getContext(), trackNetworkLoadSwitchKey, false, prefsFileName);
    }

    /**
     * 清空要加载到地图中的趣味点id
     */
    public synchronized static void clearInterestPointIds() {
        // Passing null makes saveInterestPointIds clear the cache, store "[]" and still post the
        // load-changed event.
        saveInterestPointIds(null);
    }

    /**
     * 设置等高线加载开关存放在配置文件中的值
     */
    public static void setContourLoadEnabled(boolean isLoad) {
        MmkvPreferences.putBoolean(AppContext.getContext(), contourLoadSwitchKey, isLoad, prefsFileName);
        EventUtil.post(new EventContourLoadChanged(isLoad));
    }

    /**
     * 获取轨迹网透明度值
     */
    public static int getTrackNetAlpha() {
        // Passes 153 as the default when no alpha is stored, the same default getContourAlpha
        // uses.
        return MmkvPreferences.getInt(AppContext.getContext(), trackNetAlphaKey, 153, prefsFileName);
    }

    /**
     * 设置路径网加载开关存放在配置文件中的值
     */
    public static void setTrackNetworkLoadEnabled(boolean isLoad) {
        MmkvPreferences.putBoolean(AppContext.getContext(), trackNetworkLoadSwitchKey, isLoad, prefsFileName);
        EventUtil.post(new EventTrackNetworkLoadChanged(isLoad));
    }

    public static void setLocationPicLoadEnabled(boolean isLoad) {
        MmkvPreferences.putBoolean(AppContext.getContext(), locationPicLoadSwitchKey, isLoad, prefsFileName);
        EventUtil.post(new EventLocationPicLoadInMapChanged(isLoad));
    }

    /**
     * 从数据覆盖物信息文件中删除一个指定的id
     */
    public synchronized static void removeInterestPointId(@NonNull Long interestPointId) {
        Set<Long> hashSet = getInterestPointIds();
        // Only when the id was actually present does it post the change event and then persist;
        // the event goes out before the save.
        if (hashSet.remove(interestPointId)) {
            EventUtil.post(new EventInterestOrHisPointChanged(0, interestPointId, 1));
            saveInterestPointIds(hashSet);
        }
    }

    public static boolean isLocationPicLoadEnabled() {
        return MmkvPreferences.getBoolean(AppContext.getContext(), locationPicLoadSwitchKey, false, prefsFileName);
    }

    /**
     * 将趣味点id存入文件中
     *
     * @param interestPointIds 趣味点id列表
     */
    public synchronized static void saveInterestPointIds(@Nullable Set<Long> interestPointIds) {
        // 未加载时先从配置文件中读取
        if (interestPointIdSet == null) {
            // Forces the lazy load so interestPointIdSet is non-null for the clear and addAll
            // below.
            getInterestPointIds();
        }
        if (interestPointIds != null) {
            // Ids not already in the cache become pending. When the caller passes the cached set
            // itself, every id is already present and nothing is added here, which is why
            // addInterestPointId marks its id pending before calling this.
            if (interestPointIdSet != null && interestPointIdSet.size() > 0) {
                for (Long pointId : interestPointIds) {
                    if (!interestPointIdSet.contains(pointId)) {
                        pendingPointIds.add(pointId);
                    }
                }
            } else {
                pendingPointIds.addAll(interestPointIds);
            }
        }
        // A null or empty argument empties the cache.
        if (interestPointIds == null || interestPointIds.isEmpty()) {
            interestPointIdSet.clear();
        }
        // The copy is skipped when the argument is the cache itself, because clearing it first
        // would also empty the source.
        if (interestPointIds != interestPointIdSet && interestPointIds != null) {
            interestPointIdSet.clear();
            interestPointIdSet.addAll(interestPointIds);
        }
        JSONArray jsonArray = new JSONArray();
        for (Long id : interestPointIdSet) {
            jsonArray.put(id);
        }
        // The whole set is rewritten each time, for example {3, 5, 9} becomes "[3,5,9]".
        MmkvPreferences.putString(AppContext.getContext(), interestPointIdsKey, jsonArray.toString(), prefsFileName);
        if (pendingPointIds != null && pendingPointIds.size() > 0) {//如果有新添加的兴趣点，需要地图自动定位时
            // Snapshots the pending ids so the background lookup and the later removal use a fixed
            // set while new ids may still be added.
            final HashSet<Long> lookupIds = new HashSet<>(pendingPointIds);
            BoltsUtil.excuteInBackground(new Callable<List<LatLng>>() {
                        @Override
                        public List<LatLng> call() throws Exception {
                            List<LatLng> latLngs = new ArrayList<>();
                            List<InterestPoint> points = InterestPointDB.getInstace().getSelectedList(lookupIds);
                            for (InterestPoint point : points) {
                                latLngs.add(point.getLatLng());
                            }
                            return latLngs;
                        }
                    },
                    new Continuation<List<LatLng>, Object>() {
                        @Override
                        public Object then(Task<List<LatLng>> task) throws Exception {
                            // Posts the coordinates found for the snapshot ids as a centering
                            // request; ids that the database lookup does not return contribute no
                            // position.
                            EventUtil.post(new EventNewLoadPositionsNeedCenter(new MapAutoCenterInfo(task.getResult())));
                            synchronized (MapOverlayPrefs.class) {
                                // Removes only the snapshot ids under the class lock, so ids that
                                // became pending during the lookup wait for the next save.
                                pendingPointIds.removeAll(lookupIds);
                            }
                            return null;
                        }
                    });
        }
        // Posted on every save, including clears and removals, after the ids are stored.
        EventUtil.post(new EventInterestPointLoadInMapChanged());
    }

    /**
     * 获取等高线透明度值
     */
    public static int getContourAlpha() {
        return MmkvPreferences.getInt(AppContext.getContext(), contourAlphaKey, 153, prefsFileName);
    }

    /**
     * 设置地图轨迹网透明度
     */
    public static void setTrackNetAlpha(int alpha) {
        MmkvPreferences.putInt(AppContext.getContext(), trackNetAlphaKey, alpha, prefsFileName);
    }

    /**
     * 设置公里点加载开关存放在配置文件中的值
     */
    public static void setMilepostLoadEnabled(boolean isLoad) {
        MmkvPreferences.putBoolean(AppContext.getContext(), loadMilepostKey, isLoad, prefsFileName);
    }

    /**
     * 将一个趣味点添加到文件中
     */
    public synchronized static void addInterestPointId(@NonNull Long interestPointId) {
        Set<Long> hashSet = getInterestPointIds();
        // A duplicate id changes nothing. A new id is marked pending first, because the save sees
        // it already in the cache and would not mark it; the load switch is then turned on, which
        // posts a second event.
        if (hashSet.add(interestPointId)) {
            pendingPointIds.add(interestPointId);
            saveInterestPointIds(hashSet);
            setInterestPointLoad(true);
        }
    }

    /**
     * 从数据覆盖物信息文件中删除多个指定的趣味点id
     */
    public synchronized static void removeInterestPointIds(@NonNull HashSet<Long> interestPointIds) {
        Set<Long> hashSet = getInterestPointIds();
        // Saves and posts even if none of the ids were present. Unlike removeInterestPointId, no
        // per-id change event is sent.
        for (Long id : interestPointIds) {
            hashSet.remove(id);
        }
        saveInterestPointIds(hashSet);
    }

    /**
     * 判断是否存在指定id的趣味点
     */
    public static boolean containsInterestPointId(long interestPointId) {
        boolean contains = false;
        // Triggers the lazy load on first use; this method is not synchronized, unlike the
        // mutators.
        Set<Long> hashSet = getInterestPointIds();
        if (hashSet.contains(interestPointId)) {
            contains = true;
        }
        return contains;
    }

    /**
     * 设置等高线透明度值
     */
    public static void setContourAlpha(int alpha) {
        // Stores the alpha as given and posts no event, so a listener has to re-read
        // getContourAlpha.
        MmkvPreferences.putInt(AppContext.getContext(), contourAlphaKey, alpha, prefsFileName);
    }
}
