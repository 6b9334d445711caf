/*
 * Publishes locally stored post drafts one at a time through a process-wide singleton. uploadDraft
 * or uploadNext claims the single thread slot and starts a DraftUploadThread, which runs doUpload:
 * it uploads each attachment that has no server id, compressing fileType 2 video first, fills in a
 * missing city name, and then publishDraft creates the post on the server and deletes the draft
 * row. Three sets keyed by draft time hold the shared state: uploadThreads limits new starts to
 * one, uploadingDrafts marks drafts inside doUpload, and pendingDrafts holds drafts that
 * uploadNext must not pick up by itself. Progress and results go out as events, and each finished
 * thread calls uploadNext so the queue moves on.
 */
package com.pelbevik.evrorel.tools.business.managers;

import android.text.TextUtils;

import app.config.AppWebUrls;
import app.util.AppContext;
import app.util.GeoUtils;
import app.util.MainHandler;
import app.util.NetworkUtils;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.input.Pos;
import com.pelbevik.android.entity.input.SiteInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo;
import com.pelbevik.android.entity.input.dynamic.TagInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.ProgressCallback;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.events.EventDynamicDraftCreateOrUpdate;
import com.pelbevik.evrorel.domain.events.EventDynamicSyncStatus;
import com.pelbevik.evrorel.domain.events.EventVideoUploadListner;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraftFile;
import com.pelbevik.evrorel.tools.io.db.access.DynamicDraftDB;
import com.pelbevik.evrorel.tools.io.db.access.DynamicDraftFileDB;
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi;
import com.pelbevik.evrorel.tools.login.business.proxy.FileUploadProxy;
import com.pelbevik.evrorel.tools.share.ShareUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.location.SiteInfoUtils;
import com.pelbevik.evrorel.tools.utils.video.VideoCompressConfig;
import com.pelbevik.evrorel.tools.utils.video.VideoCompressManager;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 描述：发表动态，视频压缩并上传
 */
public class DynamicDraftUploader {
    private static volatile DynamicDraftUploader instance = null;
    /**
     * Draft times currently inside doUpload, guarded by their own monitor; a time is added before
     * any network work and removed by publishDraft, the cancel methods or the thread's finally
     * block.
     */
    private final HashSet<Long> uploadingDrafts = new LinkedHashSet();
    /**
     * Draft times set aside after a cancel or a failed upload; uploadNext stops when the first
     * unuploaded draft is in here, and uploadDraft removes the entry so an explicit retry can run.
     */
    private final HashSet<Long> pendingDrafts = new LinkedHashSet();
    // 视频压缩配置
    private VideoCompressConfig compressConfig;
    // 视频压缩草稿ID
    private long compressingFileId;
    // 压缩是否取消
    private AtomicBoolean compressCancelled = new AtomicBoolean(false);
    /**
     * Threads keyed by draft time, read and written under this instance's lock; the size check in
     * uploadNext and uploadDraft means a new thread starts only when the map is empty.
     */
    private HashMap<Long, DraftUploadThread> uploadThreads = new HashMap<>();

    public void removePending(long draftTime)
    {
        synchronized (this.pendingDrafts) {
            if (this.pendingDrafts.contains(Long.valueOf(draftTime)))
                this.pendingDrafts.remove(Long.valueOf(draftTime));
        }
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the synchronized block.
     */
    public static DynamicDraftUploader getInstance() {
        if (instance == null) {
            synchronized (DynamicDraftUploader.class) {
                if (instance == null) {
                    instance = new DynamicDraftUploader();
                }
            }
        }
        return instance;
    }

    private DynamicDraftUploader() {
    }

    /**
     * Starts the next automatic upload: it looks only at the first unuploaded draft the database
     * returns, and if that draft is pending it returns without trying later drafts.
     */
    public synchronized void uploadNext() {
        if (this.uploadThreads.size() >= 1) {
            return;
        }
        DynamicDraft draft = DynamicDraftDB.getInstace().queryFirstUnUpload();
        if (draft != null) {
            synchronized (this.pendingDrafts) {
                if (this.pendingDrafts.contains(Long.valueOf(draft.time))) {
                    return;
                }
            }
            if (!(this.uploadThreads.containsKey(Long.valueOf(draft.time)))) {
                DraftUploadThread uploadThread = new DraftUploadThread(draft);
                this.uploadThreads.put(Long.valueOf(draft.time), uploadThread);
                BoltsUtil.excuteInBackground(uploadThread);
            }
        }
    }

    public boolean hasUploading() {
        synchronized (this.uploadingDrafts) {
            if (this.uploadingDrafts.size() < 1)
                return false;
            return true;
        }
    }


    /**
     * User-triggered start: with no network, or when the ClosureManager check with argument 1
     * returns true, it posts status 3 and leaves all sets alone.
     */
    public synchronized void uploadDraft(DynamicDraft draft) {
        if (!(NetworkUtils.isUseable())) {
            postSyncStatus(draft.time, draft.dynamicServerId, 3);
            return;
        }
        if (ClosureManager.getInstance().checkBanned((byte) 1)) {
            postSyncStatus(draft.time, draft.dynamicServerId, 3);
            return;
        }
        // The pending mark is cleared before the busy check, so even when another draft holds the
        // slot this one becomes eligible for the uploadNext call that follows that thread's end.
        removePending(draft.time);
        if (this.uploadThreads.size() >= 1) {
            return;
        }
        if ((draft == null) || (this.uploadThreads.containsKey(Long.valueOf(draft.time))))
            return;
        DraftUploadThread uploadThread = new DraftUploadThread(draft);
        this.uploadThreads.put(Long.valueOf(draft.time), uploadThread);
        BoltsUtil.excuteInBackground(uploadThread);
    }

    public boolean isUploading(long draftId) {
        synchronized (this.uploadingDrafts) {
            return this.uploadingDrafts.contains(Long.valueOf(draftId));
        }
    }

    public boolean isPending(long draftId)
    {
        synchronized (this.pendingDrafts) {
            return this.pendingDrafts.contains(Long.valueOf(draftId));
        }
    }

    /**
     * Cancels and marks the draft pending, so it stays out of the automatic queue until
     * uploadDraft is called for it.
     */
    public void cancelUpload(long draftId) {
        cancelUploadAndSetPending(draftId, true);
    }

    /**
     * Does the same as cancelUploadAndSetPending(draftId, true), except it does not schedule
     * uploadNext afterwards.
     */
    public void cancelUploadForRetry(long draftId){
        // 取消正在压缩的视频任务
        if (compressConfig!= null && this.compressingFileId == draftId ){
            this.compressCancelled.set(true);
            VideoCompressManager.INSTANCE.cancel(compressConfig);
            compressConfig = null;
            compressingFileId = 0;
            MainHandler.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    EventUtil.post(new EventVideoUploadListner(0, 2));
                }
            }, 500);
        }
        synchronized (this.uploadingDrafts) {
            this.uploadingDrafts.remove(Long.valueOf(draftId));
        }
        synchronized (this) {
            this.uploadThreads.remove(Long.valueOf(draftId));
        }
        // Uploads are tagged with Long.valueOf(draft.time), so cancelling by that key stops the
        // draft's in-flight HTTP request.
        OkHttpUtil.cancelRequest(Long.valueOf(draftId));
        synchronized (this.pendingDrafts) {
            if (!(this.pendingDrafts.contains(Long.valueOf(draftId)))) {
                this.pendingDrafts.add(Long.valueOf(draftId));
            }
        }
    }

    /**
     * setPending true keeps the draft out of uploadNext; false removes any pending mark so the
     * draft can be picked up again. Either way uploadNext runs 1500 ms later to fill the slot
     * freed here.
     */
    public void cancelUploadAndSetPending(long draftId, boolean setPending) {
        // 取消正在压缩的视频任务
        if (compressConfig!= null && this.compressingFileId == draftId ){
            this.compressCancelled.set(true);
            VideoCompressManager.INSTANCE.cancel(compressConfig);
            compressConfig = null;
            compressingFileId = 0;
            MainHandler.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    EventUtil.post(new EventVideoUploadListner(0, 2));
                }
            }, 500);
        }
        synchronized (this.uploadingDrafts) {
            this.uploadingDrafts.remove(Long.valueOf(draftId));
        }
        synchronized (this) {
            // Removing the map entry frees the single slot at once even though the old thread may
            // still be running; its finally block later removes the same key again without harm.
            this.uploadThreads.remove(Long.valueOf(draftId));
        }
        OkHttpUtil.cancelRequest(Long.valueOf(draftId));
        if (setPending) {
            synchronized (this.pendingDrafts) {
                if (!(this.pendingDrafts.contains(Long.valueOf(draftId)))) {
                    this.pendingDrafts.add(Long.valueOf(draftId));
                }
            }
        } else {
            synchronized (this.pendingDrafts) {
                if (this.pendingDrafts.contains(Long.valueOf(draftId))) {
                    this.pendingDrafts.remove(Long.valueOf(draftId));
                }
            }
        }
        MainHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                uploadNext();
            }
        }, 1500);
    }

    /**
     * Runs on the upload thread and returns 0 on every path. A draft found in pendingDrafts is
     * taken out and its stored status re-posted; status 2 returns at once; otherwise the draft is
     * marked uploading with status 1 before its attachments are sent.
     */
    private long doUpload(DynamicDraft draft) {
        synchronized (this.pendingDrafts) {
            if (this.pendingDrafts.remove(Long.valueOf(draft.time)))
                postSyncStatus(draft.time, draft.dynamicServerId, draft.getSyncStatus());
        }
        if (draft.getSyncStatus() == 2)
            return 0L;
        // A second thread on the same draft finds its time already present and returns without
        // doing anything.
        synchronized (this.uploadingDrafts) {
            if (this.uploadingDrafts.contains(Long.valueOf(draft.time)))
                return 0L;
            this.uploadingDrafts.add(Long.valueOf(draft.time));
            postSyncStatus(draft.time, draft.dynamicServerId, 1);
        }
        try {
            // ab records whether the attachment phase may go on to publishing; it is true for no
            // attachments, a file already uploaded (fileId >= 1) or a file missing on disk, and
            // false after a failed upload.
            AtomicBoolean ab = new AtomicBoolean(false);
            List<DynamicDraftFile> drfs = null;
            // Only drafts of type 0 and 1 have attachment rows loaded; other types publish with
            // drfs left null.
            if ((draft.type == 0) || (draft.type == 1)) {
                drfs = DynamicDraftFileDB.getInstace().query(draft.time);
                if ((drfs == null) || (drfs.isEmpty())) {
                    ab.set(true);
                }else {
                    for (final DynamicDraftFile drf : drfs) {
                        if (drf.fileId < 1L) {
                            if (new File(drf.filePath).exists()) {

                                long fileid = 0;
                                // Reports only for fileType 2: progress is forwarded while a
                                // compress config is set and not cancelled; otherwise a cancel
                                // event (0, 2) is posted.
                                ProgressCallback progressCallback = new ProgressCallback() {
                                    @Override
                                    public void progress(long total, long current, int progress, long fileLength) {
                                        // 视频处理
                                        if (drf.fileType == 2){
                                            if (compressConfig != null && !compressCancelled.get()){
                                                // 视频上传进度
                                                EventUtil.post(new EventVideoUploadListner(progress, 0));
                                            } else if (compressConfig == null || compressCancelled.get()){
                                                // 取消视频压缩
                                                EventUtil.post(new EventVideoUploadListner(0, 2));
                                            }
                                        }
                                    }
                                };
                                // 视频压缩上传
                                if (drf.fileType == 2){
                                    // compressConfig and compressingFileId are set before compress
                                    // so the cancel methods can match this draft while compression
                                    // is underway.
                                    compressConfig = drf.getVideoCompressConfig();
                                    compressingFileId = draft.time;
                                    String outPath = VideoCompressManager.INSTANCE.compress(compressConfig);
                                    // An empty output path skips the upload and leaves fileid at
                                    // 0, which the check below treats as failure.
                                    if (!TextUtils.isEmpty(outPath)){
                                        drf.filePath = outPath;
                                        // 视频压缩结束
                                        EventUtil.post(new EventVideoUploadListner(0, 0));
                                        // 压缩未取消
                                        compressCancelled.set(false);
                                        // compressCancelled is handed to uploadFile together with
                                        // the callback, so a cancel during the upload is visible
                                        // to both.
                                        fileid = FileUploadProxy.uploadFile(draft.time,
                                                new File(drf.filePath),
                                                drf.fileType,
                                                compressCancelled,
                                                progressCallback);
                                    }
                                }else{
                                    // Non-video files are tagged with the draft time, the same key
                                    // the cancel methods pass to OkHttpUtil.cancelRequest.
                                    fileid = OkHttpUtil.uploadFileToEvrorelSync(Long.valueOf(draft.time),
                                            new File(drf.filePath),
                                            drf.fileType,
                                            progressCallback);
                                }

                                // The server id is saved on the file row, so a later retry skips
                                // this file through the fileId < 1 check.
                                if (fileid > 0) {
                                    drf.fileId = fileid;
                                    DynamicDraftFileDB.getInstace().createOrUpdate(drf);
                                    ab.set(true);
                                    // 视频上传完成
                                    if (drf.fileType == 2)
                                        EventUtil.post(new EventVideoUploadListner(100, 1));
                                } else {
                                    ab.set(false);
                                    if (drf.fileType == 2)
                                        EventUtil.post(new EventVideoUploadListner(0, 2));
                                }
                                // The first failed file ends the loop; the rest stay unsent and
                                // the draft is put into pendingDrafts below.
                                if (!ab.get())
                                    break;

                            } else {
                                ab.set(true);
                            }
                        } else {
                            ab.set(true);
                        }
                    }
                }
            } else {
                ab.set(true);
            }
            if (ab.get()){
                // The city is looked up only when the coordinates are valid and cityName is empty;
                // this thread polls every 200 ms until the callback sets done, and a null result
                // publishes with the city still empty.
                if ((GeoUtils.isValidCoordinate(draft.latitude, draft.longitude)) && (TextUtils.isEmpty(draft.cityName))){
                    final AtomicBoolean done = new AtomicBoolean(false);
                    LatLng latLng = new LatLng(draft.latitude, draft.longitude, false);
                    SiteInfoUtils.parserAddressForBaidu(latLng, new OnResultTListener<SiteInfo>(){
                        @Override
                        public void onResponse(short resultCode, int respCode, String errorStr, SiteInfo result){
                            if (result != null) {
                                draft.cityName = result.cityName;
                            }
                            done.set(true);
                        }
                    });
                    while (true) {
                        if (done.get()) {
                            publishDraft(draft, drfs);
                            return 0L;
                        }
                        try {
                            Thread.sleep(200L);
                        } catch (Exception localException) {
                        }
                    }
                }else {
                    publishDraft(draft, drfs);
                }
            } else {
                // No sync status is posted on this path; the thread's finally block removes the
                // uploading mark without an event.
                synchronized (this.pendingDrafts) {
                    if (!(this.pendingDrafts.contains(Long.valueOf(draft.time)))){
                        this.pendingDrafts.add(Long.valueOf(draft.time));
                    }
                }
            }
        }catch (Exception e) {
            // Exceptions are logged and swallowed; the thread's finally block still frees the slot
            // and calls uploadNext.
            LogUtil.e(DynamicDraftUploader.class, e.toString());
        }
        return 0L;
    }

    /**
     * Stops compression whatever draft owns it, clears every uploading mark and cancels the HTTP
     * request for each draft time in uploadThreads; pendingDrafts is left untouched.
     */
    public synchronized void cancelAll()
    {
        // 取消正在压缩的视频任务
        if (compressConfig!= null){
            this.compressCancelled.set(true);
            EventUtil.post(new EventVideoUploadListner(0, 2));
            VideoCompressManager.INSTANCE.cancel(compressConfig);
            compressConfig = null;
            compressingFileId = 0;
        }
        synchronized (this.uploadingDrafts) {
            this.uploadingDrafts.clear();
        }
        Iterator localIterator = this.uploadThreads.entrySet().iterator();
        while (true) {
            if (!(localIterator.hasNext())) {
                this.uploadThreads.clear();
                return;
            }
            Map.Entry localEntry = (Map.Entry) localIterator.next();
            OkHttpUtil.cancelRequest(localEntry.getKey());
        }
    }

    private void postSyncStatus(long time, long dynamicId, @DynamicDraft.DynamicSyncStatus int syncStatus)
    {
        EventUtil.post(new EventDynamicSyncStatus(time, dynamicId, syncStatus));
    }

    /**
     * Builds the post from the draft: coordinates are narrowed to float, tagInfo is parsed from
     * JSON only when non-empty, and only files with fileId > 0 are attached, leaving files unset
     * when none qualify.
     */
    private void publishDraft(DynamicDraft draft, List<DynamicDraftFile> files)
    {
        DynamicBaseInfo dynamic = new DynamicBaseInfo();
        dynamic.text = draft.text;
        dynamic.type = draft.type;
        dynamic.targetId = draft.targetId;
        Pos pos = new Pos((float)draft.latitude, (float)draft.longitude, (float)draft.altitude);
        dynamic.site = new SiteInfo(pos, draft.siteName, draft.cityName);
        dynamic.issueTime = draft.time;
        dynamic.tagInfo = TextUtils.isEmpty(draft.tagInfo) ? null : JsonUtil.readClass(draft.tagInfo, TagInfo.class);

        if ((files != null) && (!(files.isEmpty())))
        {
            final List list = new LinkedList();
            for (DynamicDraftFile fs : files) {
                if (fs.fileId > 0L)
                    list.add(new FileDto(fs.fileId, (byte)fs.fileType, fs.latitude, fs.longtitude));
            }
            if (!list.isEmpty())
                dynamic.files = ((FileDto[])list.toArray(new FileDto[list.size()]));
        }
        String typeExtraInfo = "";
        // typeExtraInfo is sent only for type 9 drafts; every other type sends an empty string.
        if (draft.type == 9)
            typeExtraInfo = draft.typeExtraInfo;
        long dynamicId = DynamicApi.createDynamic(Long.valueOf(draft.time),(byte)draft.isAuto,dynamic, typeExtraInfo);
        // A positive id means the post exists: the draft row is deleted and, for shareType 1
        // (QZone) or 2 (WechatMoments), a share is started with the text prefixed by the nickname
        // and a full-width colon when logged in.
        if (dynamicId > 0L)
        {
            LogUtil.e("动态刷新4" + dynamicId);
            draft.dynamicServerId = dynamicId;
            EventUtil.post(new EventDynamicDraftCreateOrUpdate(false, true, draft));
            DynamicDraftDB.getInstace().remove(draft.time);
            if ((draft.shareType == 1) || (draft.shareType == 2))
            {
                String platform = draft.shareType == 1 ? "QZone" : "WechatMoments";
                String imageStr = dynamic.getSharePicUrl();
                ShareUtil.shareToPlatformWithImage(AppWebUrls.personalDynamicUrl(AuthManager.getInstance().getUserId(), dynamicId), new StringBuilder().append(AuthManager.getInstance().isLoggedIn() ? new StringBuilder().append(AuthManager.getInstance().getAuthInfo().nikeName).append("：").toString() : "").append(dynamic.text).toString(), AppContext.getContext().getString(R.string.dynamic_share_content), imageStr, platform);
            }

        }
        // With id 0 the draft becomes pending and gets status 3. The status is posted only if this
        // call removes the time from uploadingDrafts, so a cancel that already cleared it
        // suppresses the final event.
        synchronized (this.uploadingDrafts)
        {
            if (draft.dynamicServerId < 1L)
                synchronized (this.pendingDrafts) {
                    this.pendingDrafts.add(Long.valueOf(draft.time));
                }
            if (this.uploadingDrafts.remove(Long.valueOf(draft.time)))
                postSyncStatus(draft.time, draft.dynamicServerId, draft.dynamicServerId > 0L ? 2 : 3);
        }
    }
    /**
     * Wraps one draft. The finally block removes the map entry before calling uploadNext, because
     * uploadNext returns early while the map is non-empty.
     */
    private class DraftUploadThread extends Thread{
        DynamicDraft draft;

        public DraftUploadThread(DynamicDraft draft)
        {
            this.draft = draft;
        }

        @Override
        public void run() {
            try {
                DynamicDraftUploader.this.doUpload(this.draft);
            } finally {
                synchronized (DynamicDraftUploader.this) {
                    DynamicDraftUploader.this.uploadThreads.remove(Long.valueOf(this.draft.time));
                }
                synchronized (DynamicDraftUploader.this.uploadingDrafts) {
                    DynamicDraftUploader.this.uploadingDrafts.remove(Long.valueOf(this.draft.time));
                }
                DynamicDraftUploader.this.uploadNext();
            }
        }
    }
}
