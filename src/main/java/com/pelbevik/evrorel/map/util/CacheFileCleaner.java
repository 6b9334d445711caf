/*
 * Measures, counts and deletes a track's on-disk caches, which live in two per-track directories
 * resolved through FilePaths: the map net directory and the track shp directory. The size and
 * count methods only read those directories. The size sums both directory sizes, and the counts
 * look for ".zip" files. clearOtherCaches deletes every sibling of both directories and keeps the
 * given track's own. deleteCacheFolderAsync moves the whole track network folder aside, announces
 * the change through events and deletes it on a background thread.
 */
package com.pelbevik.evrorel.map.util;

import com.pelbevik.evrorel.domain.events.EventTrackNetworkDataUpdated;
import com.pelbevik.evrorel.domain.events.EventTrackNetworkFolderDelete;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;

public class CacheFileCleaner {

    public static long getCacheSize(long trackId) {
        long size = 0;
        String netDir = FilePaths.getMapNetDir(trackId);
        size += FileUtil.getFileSize(netDir);
        String posDir = FilePaths.getTrackShpDir(trackId);
        size += FileUtil.getFileSize(posDir);
        return size;
    }

    /**
     * The sum counts zip files in the track's shp directory plus zip files in its map net
     * directory.
     */
    public static int countCacheEntries(long trackId) {
        List<File> mapCaches = listZipFiles(trackId);
        List<File> poiCaches = FileUtil.searchFilesWithSuffix(new File(FilePaths.getMapNetDir(trackId)), ".zip");
        return mapCaches.size() + poiCaches.size();
    }

    public static int countZipFiles(long trackId) {
        return listZipFiles(trackId).size();
    }

    public static List<File> listZipFiles(long trackId) {
        String posDir = FilePaths.getTrackShpDir(trackId);
        return FileUtil.searchFilesWithSuffix(new File(posDir), ".zip");
    }

    public static void clearOtherCaches(long trackId) {
        String theTrackPosDir = FilePaths.getTrackShpDir(trackId);
        // listFiles returns null when the parent is missing or unreadable, so the null check below
        // makes the method a no-op in that case.
        File[] files = new File(theTrackPosDir).getParentFile().listFiles();
        if(files != null) {
            for (File f : files) {
                // The kept entry is matched by exact absolute-path string, so theTrackPosDir must
                // be in that same absolute form to be spared.
                if (f.getAbsolutePath().equals(theTrackPosDir)) continue;
                // Files are deleted with the result ignored, and directories are removed
                // recursively through commons-io. A failure is only printed, and the loop goes on
                // with the next entry.
                if (f.isFile()) f.delete();
                else {
                    try {
                        FileUtils.deleteDirectory(f);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The same sweep is repeated for the siblings of this track's map net directory.
        String theMapNetDir = FilePaths.getMapNetDir(trackId);
        files = new File(theMapNetDir).getParentFile().listFiles();
        if(files != null) {
            for (File f : files) {
                if (f.getAbsolutePath().equals(theMapNetDir)) continue;
                if (f.isFile()) f.delete();
                else {
                    try {
                        FileUtils.deleteDirectory(f);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /***
     * 异步删除缓存目录
     */
    public static void deleteCacheFolderAsync(long trackId) {
        final File tileFolder = new File(FilePaths.getTrackNetworkDir());
        // The target is a sibling of the folder, named with the current millisecond time.
        final File nameFilder = new File(tileFolder.getParent() + "/" + System.currentTimeMillis());
        // Renaming first frees the original path at once, so new data can use it while the slow
        // recursive delete runs later. If the rename fails, no event is posted and nothing is
        // deleted.
        if (tileFolder.renameTo(nameFilder)) {
            // Both events carry the old path and go out before the background delete has finished.
            EventUtil.post(new EventTrackNetworkFolderDelete(tileFolder.getAbsolutePath()));
            EventBus.getDefault().post(new EventTrackNetworkDataUpdated());
            BoltsUtil.excuteInBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileUtils.deleteDirectory(nameFilder);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
