/*
 * Loads parsed KML track info by track id and reports every outcome by posting
 * EventKmlTrackInfoLoadedFinish, with null info when a download or parse fails. A lookup is served
 * from a 30-entry LRU cache when possible. On a miss, the file is parsed again if an earlier
 * download left its path on disk; otherwise the track is downloaded. Downloads are capped: once
 * more than three are in flight, further ids wait in pendingIds and pendingInfos and are started
 * one at a time as each download ends. downloadingIds and parsingIds stop an id from being started
 * twice while its work is running.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.mapsearch;

import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.model.TrackDownResult;
import com.pelbevik.evrorel.domain.events.EventKmlTrackInfoLoadedFinish;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo;
import com.pelbevik.evrorel.tools.utils.threadhelper.Executable;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.pelbevik.evrorel.tools.utils.threadhelper.ThreadExecuteHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

public class TrackKmlLoader {

    /**
     * Track id to the local file path of a successful download, so that after a cache eviction the
     * track is parsed from disk instead of downloaded again.
     */
    private HashMap<Long, String> filePaths = new HashMap<Long, String>();

    /**
     * Keeps at most 30 parsed tracks and drops the least recently used; only non-null parse
     * results are stored.
     */
    private LruCache<Long, KmlTrackInfo> kmlCache = new LruCache<Long, KmlTrackInfo>(30);
    /**
     * Ids whose download (here) or parse (below) is running; getTrackInfo starts nothing for an id
     * in either set.
     */
    private HashSet<Long> downloadingIds = new HashSet<Long>();
    private HashSet<Long> parsingIds = new HashSet<Long>();

    /**
     * FIFO of ids waiting for a download slot; pendingInfos holds the matching info, which may be
     * null.
     */
    private List<Long> pendingIds = new ArrayList<>();
    private HashMap<Long, TrackSimpleInfo> pendingInfos = new HashMap<Long, TrackSimpleInfo>();

    private void downloadTrack(final long trackId, @Nullable final TrackSimpleInfo info) {
        // Too many downloads running: queue the id for later
        if (downloadingIds.size() > 3) {
            if (!pendingIds.contains(trackId)) {
                pendingIds.add(trackId);
                pendingInfos.put(trackId, info);
            }
            return;
        }
        downloadingIds.add(trackId);
        LogUtil.w(TrackKmlLoader.class, "downloadTrack " + trackId);
        BoltsUtil.excuteInBackground(new Callable<TrackDownResult>() {
            @Override
            public TrackDownResult call() throws Exception {
                return UserAPI.reqDownTrackInfo(null, trackId);
            }
        }, new Continuation<TrackDownResult, Object>() {
            @Override
            public Object then(Task<TrackDownResult> task) throws Exception {
                TrackDownResult result = task.getResult();
                if (result.isSuccess()) {
                    // The slot is freed before the next queued id is started, so that call passes
                    // the size check instead of being queued again.
                    downloadingIds.remove(trackId);
                    if (!pendingIds.isEmpty()) {
                        long nextId = pendingIds.remove(0);
                        downloadTrack(nextId, pendingInfos.remove(nextId));
                    }
                    // The path is stored before parsing so later lookups can parse from disk while
                    // the file still exists.
                    filePaths.put(trackId, result.filePath);
                    parseKml(trackId, result.filePath, info);
                } else {
                    downloadingIds.remove(trackId);
                    if (!pendingIds.isEmpty()) {
                        long nextId = pendingIds.remove(0);
                        downloadTrack(nextId, pendingInfos.remove(nextId));
                    }
                    // Failure is still posted, with null info, so listeners waiting on this id get
                    // an answer.
                    EventUtil.post(new EventKmlTrackInfoLoadedFinish(trackId, null));
                }
                return null;
            }
        });
    }

    /**
     * Ids of zero or below are ignored; a cached result is posted at once, otherwise the event
     * comes later from the download or parse this call starts.
     */
    public void requestTrack(long trackId, @Nullable TrackSimpleInfo info) {
        if (trackId > 0) {
            KmlTrackInfo trackInfo = getTrackInfo(trackId, info);
            if (trackInfo != null) {
                EventUtil.post(new EventKmlTrackInfoLoadedFinish(trackId, trackInfo));
            }
        }
    }

    /**
     * Returns the cached info, or null on a miss; a miss starts a parse or a download unless one
     * is already running for this id.
     */
    public KmlTrackInfo getTrackInfo(long trackId, @Nullable TrackSimpleInfo info) {
        KmlTrackInfo trackInfo = kmlCache.get(trackId);
        if (trackInfo == null && !downloadingIds.contains(trackId) && !parsingIds.contains(trackId)) {
            // Checks that the file still exists, so a deleted file leads to a new download rather
            // than a failed parse.
            if (filePaths.containsKey(trackId) && new File(filePaths.get(trackId)).exists()) {
                parseKml(trackId, filePaths.get(trackId), info);
            } else {
                downloadTrack(trackId, info);
            }
        }
        return trackInfo;
    }

    /**
     * Empties the waiting queue first, so only this list's ids can wait for a slot; downloads
     * already running continue, and cached tracks are posted right away.
     */
    public void loadTrackInfos(List<TrackSimpleInfo> list) {
        if (list != null && !list.isEmpty()) {
            pendingIds.clear();
            pendingInfos.clear();
            for (TrackSimpleInfo trackSimpleInfo : list) {
                KmlTrackInfo trackInfo = getTrackInfo(trackSimpleInfo.trackid, trackSimpleInfo);
                if (trackInfo != null) {
                    EventUtil.post(new EventKmlTrackInfoLoadedFinish(trackSimpleInfo.trackid, trackInfo));
                }
            }
        }
    }

    /**
     * Work already running is not stopped; its callbacks still add to filePaths and the cache and
     * post their events after this reset.
     */
    public void clear() {
        filePaths.clear();
        kmlCache.evictAll();
        downloadingIds.clear();
        parsingIds.clear();
        pendingIds.clear();
        pendingInfos.clear();
    }

    /**
     * Parses the file on a worker through ThreadExecuteHelper; the listener updates the cache and
     * posts the result.
     */
    private void parseKml(final long trackId, final String filePath, @Nullable final TrackSimpleInfo info) {
        LogUtil.w(TrackKmlLoader.class, "parseKml " + trackId + "  " + filePath);
        TNotifyListener<KmlTrackInfo> listener = new TNotifyListener<KmlTrackInfo>(true) {
            @Override
            public void onSucceed(KmlTrackInfo result) {
                super.onSucceed(result);
                // A null result is not cached but is still posted, so the next request for the id
                // parses again.
                if (result != null) {
                    kmlCache.put(trackId, result);
                }
                parsingIds.remove(trackId);
                EventUtil.post(new EventKmlTrackInfoLoadedFinish(trackId, result));
            }

            @Override
            public void onError(String errorHint) {
                super.onError(errorHint);
                parsingIds.remove(trackId);
                EventUtil.post(new EventKmlTrackInfoLoadedFinish(trackId, null));
            }
        };
        // The id is marked before the task is submitted, so a request arriving meanwhile does not
        // start a second parse.
        parsingIds.add(trackId);
        ThreadExecuteHelper.execute(new Executable<KmlTrackInfo>(listener) {
            @Override
            public KmlTrackInfo execute() throws Exception {
                return KmlTrackInfo.parseFromTrackFile(filePath, info);
            }
        });
    }
}
