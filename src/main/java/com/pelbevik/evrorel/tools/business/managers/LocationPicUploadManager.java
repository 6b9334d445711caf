/*
 * Uploads location-picture drafts in the background, one draft at a time. uploadNextDraft takes
 * the first not-yet-uploaded draft from the draft database and runs it as an UploadTask. When that
 * task finishes, it removes itself and calls uploadNextDraft again, so the drafts are worked
 * through as a chain. doUpload sends the file, compressing videos first, then registers the
 * returned picId with the position API, writes the resulting state back to the draft database, and
 * posts progress and state events along the way. The tasks, uploadingIds and unsyncedIds
 * collections are each guarded by their own lock. compressConfig, compressingDraftId and cancelled
 * tie the single running video compression to cancellation from cancelAll or updateTaskState.
 */
package com.pelbevik.evrorel.tools.business.managers;

import android.text.TextUtils;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.input.PositionFileBase;
import com.pelbevik.android.model.ProgressCallback;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.events.EventCheckLocationPicsUpload;
import com.pelbevik.evrorel.domain.events.EventLocationPicsUploadStateChange;
import com.pelbevik.evrorel.domain.events.EventLocationPictureUploadProgress;
import com.pelbevik.evrorel.domain.events.EventRedDotAlertChanged;
import com.pelbevik.evrorel.tools.business.models.location.pictures.LocationFileBaseDraft;
import com.pelbevik.evrorel.tools.io.db.access.LocationFileBaseDraftDB;
import com.pelbevik.evrorel.tools.io.file.AutoBackupPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.proxy.PositionHttpApi;
import com.pelbevik.evrorel.tools.login.business.proxy.FileUploadProxy;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.video.VideoCompressConfig;
import com.pelbevik.evrorel.tools.utils.video.VideoCompressManager;

import app.util.MainHandler;
import app.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 标点图片上传
 */
public class LocationPicUploadManager {
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile LocationPicUploadManager instance;
    /**
     * Non-null only while a video draft is being compressed and uploaded; it tells cancelAll and
     * setStateAndCancel that there is a compression to cancel.
     */
    private VideoCompressConfig compressConfig;
    /**
     * Id of the draft whose video is being compressed, or 0 when none; setStateAndCancel cancels
     * the compression only if its own draft id matches.
     */
    private long compressingDraftId;

    public static LocationPicUploadManager getInstance() {
        if (instance == null) {
            synchronized (LocationPicUploadManager.class) {
                if (instance == null) {
                    instance = new LocationPicUploadManager();
                }
            }
        }
        return instance;
    }

    private LocationPicUploadManager() {
    }

    /**
     * Draft ids currently inside doUpload; doUpload checks this set so the same draft is not
     * uploaded twice at once.
     */
    private final HashSet<Long> uploadingIds = new LinkedHashSet<>();
    /**
     * Draft ids whose last attempt ended without a location file base id (below 1), reported by
     * isUnsynced; an id is removed when its draft starts a new attempt.
     */
    private final HashSet<Long> unsyncedIds = new LinkedHashSet<>();

    public boolean isUploading(long locationPictureId) {
        synchronized (uploadingIds) {
            return uploadingIds.contains(locationPictureId);
        }
    }

    public boolean hasUploading() {
        synchronized (uploadingIds) {
            return uploadingIds.size() >= 1;
        }
    }

    /**
     * Maps draft id to its running task; uploadNextDraft returns while the map is non-empty, so it
     * starts a new task only when the map is empty.
     */
    private HashMap<Long, UploadTask> tasks = new HashMap<>();

    public boolean hasTasks() {
        return tasks.size() > 0;
    }

    public boolean isUnsynced(long locationPictureId) {
        synchronized (unsyncedIds) {
            return unsyncedIds.contains(locationPictureId);
        }
    }

    /**
     * 启动下一个状态为待上传的草稿上传
     */
    public void uploadNextDraft() {
        // Posted before the network checks, so listeners hear of every call even when no upload
        // starts.
        EventUtil.post(new EventCheckLocationPicsUpload());
        if (!NetworkUtils.isUseable()) {
            return;
        }

        // With the Wi-Fi-only preference on and no Wi-Fi, no task is created.
        if (AutoBackupPrefs.isNotWifiUploadLocationPic() && !NetworkUtils.isWifi()) {
            return;
        }
        synchronized (tasks) {
            // The running task's finally block calls this method again, which is how the next
            // draft gets started.
            if (tasks.size() >= 1) {
                return;
            }
            LocationFileBaseDraft dataInfo = LocationFileBaseDraftDB.getInstace().queryFirstUnUpload(null);
            if (dataInfo != null && !tasks.containsKey(dataInfo.id)) {
                UploadTask task = new UploadTask(dataInfo);
                // Registered before the task starts, so a concurrent call finds the map non-empty
                // and returns.
                tasks.put(dataInfo.id, task);
                BoltsUtil.excuteInBackground(task);
            }
        }
    }

    /**
     * The draft passed in only supplies id and state; the state is written into the running task's
     * own draft object, which doUpload reads. Does nothing if no task exists for that id.
     */
    public void updateTaskState(LocationFileBaseDraft draft) {
        UploadTask task = tasks.get(draft.id);
        if (task != null) {
            task.setStateAndCancel(draft.state);
        }
    }

    public void cancelAll() {
        // Cancels only when a compression is in flight; setting cancelled also stops
        // FileUploadProxy's upload and progress events.
        if (compressConfig != null) {
            cancelled.set(true);
            VideoCompressManager.INSTANCE.cancel(compressConfig);
            compressConfig = null;
            compressingDraftId = 0;
        }
        synchronized (uploadingIds) {
            uploadingIds.clear();
        }
        synchronized (tasks) {
            Set<Map.Entry<Long, UploadTask>> entrySet = tasks.entrySet();
            for (Map.Entry<Long, UploadTask> entry : entrySet) {
                // Requests are tagged with the draft id, the same tag passed to the upload calls
                // and addPositionFileSync.
                OkHttpUtil.cancelRequest(entry.getKey());
                UploadTask task = entry.getValue();
                if (task != null && task.draft != null) {
                    // doUpload checks for state 4 after its upload step; it then stores the draft
                    // with its picId and skips the position registration.
                    task.draft.state = 4;
                    LocationFileBaseDraftDB.getInstace().update(task.draft);
                }
            }
            // Emptied so a later uploadNextDraft can start again.
            tasks.clear();
        }
    }

    /**
     * Set by cancelAll and setStateAndCancel and reset at the start of each video upload; read by
     * the progress callback, the check after compression and FileUploadProxy.uploadFile.
     */
    private AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * Runs on the task thread and leaves the draft in state 2 on success, 3 on failure, or as
     * found when state 4 was set during the upload.
     */
    private void doUpload(final LocationFileBaseDraft draftLocal) {
        if (!NetworkUtils.isUseable()) {
            synchronized (tasks) {
                // The caller's finally block also removes this entry and calls uploadNextDraft,
                // which returns on the same check.
                tasks.clear();
            }
            return;
        }

        if (AutoBackupPrefs.isNotWifiUploadLocationPic() && !NetworkUtils.isWifi()) {
            synchronized (tasks) {
                tasks.clear();
            }
            return;
        }
        // Event 0 marks the start of an attempt; event 1 is posted when it ends.
        EventUtil.post(new EventLocationPicsUploadStateChange(0, draftLocal));

        // Stays at its stored value unless the API returns a position id; a value below 1 at the
        // end puts the draft into unsyncedIds.
        long locationFileBaseId = draftLocal.locationFileBaseId; //0, 待上传， 失败
        synchronized (unsyncedIds) {
            unsyncedIds.remove(draftLocal.id);
        }
        //已同步
        if (draftLocal.reqSyncStatus() == 2) {
            // Returns before the draft enters uploadingIds, so there is nothing to clean up.
            return;
        }
        synchronized (uploadingIds) {
            if (uploadingIds.contains(draftLocal.id)) {
                // Leaves before the try block, so no events are posted and nothing is written to
                // the database.
                return;
            }
            uploadingIds.add(draftLocal.id);
        }

        try {

            // Stays 0 if the path is empty, the file is missing or empty, or compression yields
            // nothing; the failure branch then sets state 3.
            long picId = 0;
            // A picId from an earlier attempt skips the file transfer, so only the position
            // registration is retried.
            if (draftLocal.picId > 0) {
                //已上传文件到服务器
                picId = draftLocal.picId; //已上传到服务器
            } else {
                if (!TextUtils.isEmpty(draftLocal.picturePath)) {
                    File file = new File(draftLocal.picturePath);
                    if (file.exists() && file.length() > 0) {
                        ProgressCallback progressCallback = new ProgressCallback() {
                            @Override
                            public void progress(long currentSize, long totalSize, int percent, long speed) {
                                // Progress is forwarded only while not cancelled, and only for
                                // fileType 0 or while a video's compression config is held.
                                if ((compressConfig != null || draftLocal.fileType == 0) && !cancelled.get()) {
                                    EventUtil.post(new EventLocationPictureUploadProgress(currentSize, totalSize, percent, 0, draftLocal.id));
                                }
                            }
                        };
                        if (draftLocal.fileType != 2) {
                            //重置文件上传状态
                            EventUtil.post(new EventLocationPictureUploadProgress(0, 0, 0, 0, draftLocal.id));
                            // The draft id is the request tag, so
                            // OkHttpUtil.cancelRequest(draft.id) can abort this upload.
                            picId = OkHttpUtil.uploadFileToEvrorelSync(draftLocal.id, new File(draftLocal.picturePath), draftLocal.fileType, progressCallback);
                        } else {
                            //视频需要先压缩再上传
                            // Clears an earlier cancellation so it cannot abort this upload.
                            cancelled.set(false);
                            // Stored in shared fields so that cancelAll or setStateAndCancel on
                            // another thread can cancel this compression.
                            compressConfig = draftLocal.getVideoCompressConfig();
                            compressingDraftId = draftLocal.id;
                            try {
                                String compressed = VideoCompressManager.INSTANCE.compress(compressConfig);
                                // Uploads only when compression produced a path and there was no
                                // cancellation and no state 4 during compression.
                                if (!TextUtils.isEmpty(compressed) && !cancelled.get() && draftLocal.state != 4) {
                                    // Changed only in memory; the new path reaches the database
                                    // when the draft is next updated.
                                    draftLocal.picturePath = compressed;
                                    EventUtil.post(new EventLocationPictureUploadProgress(0, 0, 0, 0, draftLocal.id));
                                    picId = FileUploadProxy.uploadFile(draftLocal.id, new File(draftLocal.picturePath), draftLocal.fileType, cancelled, progressCallback);
                                }
                            } finally {
                                // The finally block clears both fields even on an exception, so
                                // later cancels do not target a finished compression.
                                compressConfig = null;
                                compressingDraftId = 0;
                            }
                        }
                    }
                }
            }
            // Stopped mid-upload: the picId (possibly 0) is saved so a later attempt can reuse an
            // uploaded file.
            if (draftLocal.state == 4) {
                EventUtil.post(new EventLocationPictureUploadProgress(0, 0, 0, 3, draftLocal.id));
                EventUtil.post(new EventLocationPicsUploadStateChange(1, draftLocal));
                draftLocal.picId = picId;
                LocationFileBaseDraftDB.getInstace().update(draftLocal);
                // Lock order is uploadingIds, then unsyncedIds, matching the cleanup at the end of
                // the method.
                synchronized (uploadingIds) {
                    if (locationFileBaseId < 1) {
                        synchronized (unsyncedIds) {
                            unsyncedIds.add(draftLocal.id);
                        }
                    }
                    uploadingIds.remove(draftLocal.id);
                }
                return;
            }
            //保存到互联网
            if (picId > 0) {
                draftLocal.picId = picId;
                FileDto file = new FileDto(picId, (byte) draftLocal.fileType, draftLocal.latitude, draftLocal.longtitude);
                PositionFileBase positionFile = new PositionFileBase();
                positionFile.id = 0;
                positionFile.file = file;
                positionFile.source = draftLocal.source;
                // targetId takes the same value as source.
                positionFile.targetId = draftLocal.source;
                positionFile.privacy = draftLocal.privacy;
                positionFile.text = draftLocal.text;
                positionFile.time = draftLocal.time;
                // The API takes a JSON array, so the single record is wrapped in a one-element
                // array.
                final PositionFileBase[] positionFiles = {positionFile};
                HttpResult result = PositionHttpApi.addPositionFileSync(draftLocal.id, JsonUtil.getJsonString(positionFiles));
                if (result.isSuccess()) {
                    // The response holds a JSON list of ids; the first becomes the draft's
                    // locationFileBaseId.
                    String positionIds = result.getValue("positionIds");
                    ArrayList<Long> data = null;
                    if (!TextUtils.isEmpty(positionIds)) {
                        data = JsonUtil.readList(positionIds, Long.class);
                        // The red-dot flag is cleared only when positionIds is non-empty.
                        SpUtils.setBoolean("KEY_RED_DOT_ALERT_LOCATION_PICTURE", false);
                        EventUtil.post(new EventRedDotAlertChanged("KEY_RED_DOT_ALERT_LOCATION_PICTURE"));
                    }

                    if (data != null && data.size() > 0) {
                        locationFileBaseId = data.get(0);
                        draftLocal.state = 2;
                        draftLocal.locationFileBaseId = locationFileBaseId;
                        // The completion event is posted on the main handler 1500 ms later.
                        MainHandler.postDelayed2(new Runnable() {
                            @Override
                            public void run() {
                                EventUtil.post(new EventLocationPictureUploadProgress(0, 0, 100, 1, draftLocal.id));
                            }
                        }, 1500);
                    } else {
                        // A successful response with no ids counts as a failure, and
                        // locationFileBaseId is reset to 0.
                        EventUtil.post(new EventLocationPictureUploadProgress(0, 0, 0, 2, draftLocal.id));
                        draftLocal.state = 3;
                        draftLocal.locationFileBaseId = 0;
                    }
                } else {
                    draftLocal.state = 3; //上传失败
                    EventUtil.post(new EventLocationPictureUploadProgress(0, 0, 0, 2, draftLocal.id));
                }
                LocationFileBaseDraftDB.getInstace().update(draftLocal);
            } else {
                EventUtil.post(new EventLocationPictureUploadProgress(0, 0, 0, 2, draftLocal.id));
                draftLocal.state = 3; //上传失败
                LocationFileBaseDraftDB.getInstace().update(draftLocal);
            }
        } catch (Exception e) {
            // The draft state is not written to the database here; cleanup below still runs.
            LogUtil.e(LocationPicUploadManager.class, e.toString());
            EventUtil.post(new EventLocationPicsUploadStateChange(1, draftLocal));
        }
        // Cleanup for every path that reaches the try block and does not return at state 4.
        synchronized (uploadingIds) {
            if (locationFileBaseId < 1) {
                synchronized (unsyncedIds) {
                    unsyncedIds.add(draftLocal.id);
                }
            }
            uploadingIds.remove(draftLocal.id);
        }
        EventUtil.post(new EventLocationPicsUploadStateChange(1, draftLocal));
    }

    /**
     * A Thread subclass holding one draft; run performs the upload and, in its finally block,
     * chains to the next draft.
     */
    private class UploadTask extends Thread {
        LocationFileBaseDraft draft;

        UploadTask(LocationFileBaseDraft draft) {
            this.draft = draft;
        }

        /**
         * Sets the state on the same draft object doUpload reads, cancels the compression only if
         * it belongs to this draft, cancels the request tagged with the draft id, and drops the
         * draft from both tracking collections.
         */
        public void setStateAndCancel(int state) {
            draft.state = state;
            if (compressConfig != null && draft.id == compressingDraftId) {
                cancelled.set(true);
                VideoCompressManager.INSTANCE.cancel(compressConfig);
                compressConfig = null;
                compressingDraftId = 0;
            }
            OkHttpUtil.cancelRequest(draft.id);
            synchronized (uploadingIds) {
                uploadingIds.remove(draft.id);
            }
            synchronized (tasks) {
                tasks.remove(draft.id);
            }
        }

        @Override
        public void run() {
            try {
                doUpload(draft);
            } finally {
                //继续上传下一个草稿
                synchronized (tasks) {
                    tasks.remove(draft.id);
                }
                synchronized (uploadingIds) {
                    // Clears the whole set, not just this draft's id.
                    uploadingIds.clear();
                }
                // Runs on this task's thread; the chain stops when the checks fail or no draft is
                // left.
                uploadNextDraft();
            }
        }

    }

}
