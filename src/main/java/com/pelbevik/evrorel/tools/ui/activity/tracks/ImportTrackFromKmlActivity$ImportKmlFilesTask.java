package com.pelbevik.evrorel.tools.ui.activity.tracks;

import app.util.MainHandler;

import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.io.db.access.FolderDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.utils.TrackSyncUtils;
import com.pelbevik.evrorel.tools.utils.UncaughtExceptionHandler;
import com.pelbevik.evrorel.tools.utils.kml.GpxUtil;
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo;
import com.pelbevik.evrorel.tools.utils.kml.KmlUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import java.io.File;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Imports the selected files one by one on a background thread. For a file that needs a choice, it
 * blocks on the lock until the dialog path notifies.
 */
class ImportTrackFromKmlActivity$ImportKmlFilesTask implements Callable<Object> {
    final ImportTrackFromKmlActivity activity;
    final TNotifyListener listener;
    final HashSet files;
    final Object lock;

    ImportTrackFromKmlActivity$ImportKmlFilesTask(ImportTrackFromKmlActivity activity, TNotifyListener listener, HashSet files, Object lock) {
        this.activity = activity;
        this.listener = listener;
        this.files = files;
        this.lock = lock;
    }

    @Override
    public Object call() {
        // This sets the default handler for all threads, not only this one.
        Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionHandler.getInstance());
        TNotifyListener notifyListener = this.listener;
        if (notifyListener != null)
            notifyListener.onPreExecute();
        int total = this.files.size();
        AtomicInteger importedCount = new AtomicInteger();
        int processed = 0;
        for (Iterator iterator = this.files.iterator(); iterator.hasNext(); ) {
            File file = (File) iterator.next();
            // Each file is removed from the shared set before it is processed, so the set ends
            // empty.
            iterator.remove();
            String fileName = file.getName().toLowerCase();
            KmlTrackInfo info = null;
            // For "a.kml": length 5 minus index 1 gives 4.
            if (fileName.length() - fileName.lastIndexOf(".kml") == 4)
                info = KmlUtil.parseKml(file.getAbsolutePath());
            else if (fileName.length() - fileName.lastIndexOf(".gpx") == 4)
                info = GpxUtil.parseGpx(file.getAbsolutePath());
            if (info != null) {
                // Overwrites the parsed name with the file name. For example, "Hike.KML" becomes
                // "hike".
                info.track.name = file.getName().toLowerCase().replace(".kml", "").replace(".gpx", "");
                // Point data, or history points without segments, goes to the interest-point
                // prompt.
                if ((info.isInterestPoints) || ((info.segPoints == null) && (info.hisPoints != null) && (info.hisPoints.size() > 0))) {
                    // 等待用户在主线程的选择对话框中作出选择
                    MainHandler.post(new ImportTrackFromKmlActivity$ImportKmlFilesTask$PointImportPromptRunnable(this, info, file, importedCount));
                    try {
                        synchronized (lock) {
                            // Blocks until the chosen path notifies. An interruption is logged and
                            // the loop moves on to the next file.
                            this.lock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else if ((info.segPoints != null) && (!info.hisPoints.isEmpty()) && (info.hisPoints.size() > info.track.totolTrackPointNums)) {
                    MainHandler.post(new ImportTrackFromKmlActivity$ImportKmlFilesTask$TrackImportPromptRunnable(this, info, file, importedCount));
                    try {
                        synchronized (lock) {
                            this.lock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Replaces any existing track with the same serverTrackid before saving.
                        TrackDB.getInstace().deleteATrackByServerId(info.track.serverTrackid);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    Track track;
                    try {
                        info.track.folderId = FolderDB.getInstace().getFolderId("导入的轨迹", 0);
                        track = TrackSyncUtils.saveTrackCreateInfoToDB(info, TrackSource.FromKml);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        track = null;
                    }
                    if (track != null) {
                        file.delete();
                        importedCount.incrementAndGet();
                    }
                }
            }
            processed++;
            if (notifyListener != null)
                notifyListener.onProgress(processed * 100 / total);
        }
        if (notifyListener != null) {
            notifyListener.onPostExecute();
            // Reports the number of files actually imported, not the number selected.
            notifyListener.onSucceed(Integer.valueOf(importedCount.get()));
        }
        return null;
    }
}
