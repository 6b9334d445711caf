/*
 * Holds the track network entries for the process as a list plus a fileId index, and replaces both
 * together when update succeeds. The singleton constructor restores the highest stored version
 * from TrackNetVersionDB or seeds one from a bundled asset and stores it. update parses new data
 * in a background task, then swaps the contents under the instance lock, persists the raw data
 * with older versions pruned, and posts EventTrackNetworkDataUpdated.
 */
package com.pelbevik.evrorel.map.util;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.domain.events.EventTrackNetworkDataUpdated;
import com.pelbevik.evrorel.map.model.TrackNetInfo;
import com.pelbevik.evrorel.map.model.TrackNetVersion;
import com.pelbevik.evrorel.tools.io.db.access.TrackNetVersionDB;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.StreamUtil;

import app.util.AppContext;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

public class TrackNetManager {

    private final List<TrackNetInfo> infos = new LinkedList<>();
    /**
     * Built from infos after loading; a repeated fileId keeps the last entry.
     */
    private final HashMap<Long, TrackNetInfo> infoById;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile TrackNetManager instance;

    private TrackNetManager() {
        TrackNetVersion version = TrackNetVersionDB.getInstance().queryAMaxVersion();
        if (version != null) {
            infos.addAll(TrackNetInfo.parse(StreamUtil.stringToInputStream(version.info)));
        } else {
            try {
                // No stored version yet: seed from the bundled asset
                if (CacheFileCleaner.countCacheEntries(1L) > 0) {
                    version = new TrackNetVersion(1, StreamUtil.inputStreamToString(AppContext.getInstance().getAssets().open("TrackNet-1.xml")));
                } else {
                    version = new TrackNetVersion(2, StreamUtil.inputStreamToString(AppContext.getInstance().getAssets().open("TrackNet-2.xml")));
                }
                infos.addAll(TrackNetInfo.parse(StreamUtil.stringToInputStream(version.info)));
                TrackNetVersionDB.getInstance().addOrUpdate(version);
            } catch (Exception e) {
                // Any failure only prints, leaving infos empty, so getLatest returns null and
                // getLatestVersion returns 0.
                e.printStackTrace();
            }
        }
        infoById = new HashMap<>();
        for (TrackNetInfo info : infos) {
            infoById.put(info.fileId, info);
        }
    }

    public static TrackNetManager getInstance() {
        if (instance == null) {
            synchronized (TrackNetManager.class) {
                if (instance == null) {
                    instance = new TrackNetManager();
                }
            }
        }
        return instance;
    }

    public synchronized TrackNetInfo getLatest() {
        if (infos == null || infos.isEmpty()) {
            return null;
        }
        // The first parsed entry is treated as the latest.
        return infos.get(0);
    }

    public synchronized List<TrackNetInfo> getInfos() {
        // Returns the internal list itself, so callers see later swaps in place.
        return infos;
    }

    public synchronized long getLatestVersion() {
        if (infos == null || infos.isEmpty()) {
            return 0;
        }
        return infos.get(0).version;
    }

    public synchronized void update(final String data) {
        // The synchronized method only schedules the work. Parsing runs in the Callable, and the
        // Continuation takes the instance lock itself for the swap.
        BoltsUtil.excuteInBackground(new Callable<List<TrackNetInfo>>() {
            @Override
            public List<TrackNetInfo> call() throws Exception {
                return TrackNetInfo.parse(StreamUtil.stringToInputStream(data));
            }
        }, new Continuation<List<TrackNetInfo>, Object>() {
            @Override
            public Object then(Task<List<TrackNetInfo>> task) throws Exception {
                // Null data, a faulted parse, or a null or empty result leaves current entries and
                // stored versions untouched and posts no event.
                if (data == null || task.isFaulted() || task.getResult() == null || task.getResult().isEmpty()) {
                    return null;
                }
                synchronized (TrackNetManager.this) {
                    infos.clear();
                    infoById.clear();
                    if (data != null) {
                        infos.addAll(task.getResult());
                        for (TrackNetInfo info : infos) {
                            infoById.put(info.fileId, info);
                        }
                    }
                    // The raw data is saved under the first entry's version. Older versions are
                    // deleted only when addOrUpdate returns a positive count.
                    if (TrackNetVersionDB.getInstance().addOrUpdate(
                            new TrackNetVersion(infos.get(0).version, data)) > 0) {
                        TrackNetVersionDB.getInstance().deleteBelowVersion(infos.get(0).version);
                    }
                }
                // Posted after the lock is released.
                EventBus.getDefault().post(new EventTrackNetworkDataUpdated());
                return null;
            }
        });
    }

    public synchronized TrackNetInfo getInfoById(long fileId) {
        return infoById.get(fileId);
    }

    /**
     * Unlike the other readers, this method is not synchronized.
     */
    public TrackNetInfo findByLocation(LatLng location) {
        if (location == null || infos.isEmpty()) {
            return null;
        }
        // The first entry's overall span is checked with longitude before latitude; a point
        // outside it returns null without scanning.
        if (infos.get(0).getAllNetSpan().contains(location.longitude, location.latitude)) {
            for (TrackNetInfo info : infos) {
                // Bounds are strict and the first match wins. For lat 30–31 and lon 120–121,
                // (30.5, 120.5) matches but (31, 120.5) does not.
                if (info.maxLat > location.latitude && info.maxLon > location.longitude
                        && info.minLat < location.latitude && info.minLon < location.longitude) {
                    return info;
                }
            }
        }
        return null;
    }
}
