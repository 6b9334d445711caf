/*
 * Downloads the tiles of one offline map task, either as separate files under a directory or into
 * one tile database file, depending on whether the task's destination path is an existing
 * directory. start runs a StartTask on a six-thread pool; it builds the list of tiles still
 * missing, drops those already present at the destination, records totals and fills pendingTiles.
 * submitPendingTiles hands pending tiles to TileDownloadTask runs tracked in inFlightTiles, and
 * each run refills the queue from its finally block, so downloading keeps itself going. Each tile
 * ends in onTileDone, which updates counters and the database, or onTileFailed; more than ten
 * consecutive failures fail the whole task. finishDownload, failTask and stop each shut down the
 * executor and close the tile writer.
 */
package app.offline.download;

import app.util.StringFormatUtil;
import app.toast.ToastManager;

import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.domain.events.EventDownloadTaskStart;
import com.pelbevik.evrorel.domain.events.OfflineMapFileChanged;
import com.pelbevik.evrorel.map.model.OfflineStatus;
import com.pelbevik.evrorel.map.model.OfflineTask;
import com.pelbevik.evrorel.map.model.OfflineTaskTile;
import com.pelbevik.evrorel.map.util.TileUtil;
import com.pelbevik.evrorel.tools.drawable.notification.OfflineDownloadNotifier;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.io.db.access.OfflineTaskDB;
import com.pelbevik.evrorel.tools.io.db.access.OfflineTaskTileDB;
import com.pelbevik.evrorel.tools.io.file.TileSizeCache;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;
import com.myroutes.mbtiles4j.TileIterator;
import com.evrorel.map.overlay.TileBitmap;
import com.evrorel.map.overlay.TileCoord;
import com.evrorel.map.path.TileBitmapLoader;
import com.evrorel.model.PointD;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import net.bither.util.NativeUtil;

/**
 * 离线地图下载器
 */
public class OfflineTileDownloader {

    /**
     * Serializes addTile calls on the shared tile writer, since several download threads write
     * into the same database file.
     */
    private final Object lock = new Object();
    /**
     * Runs the StartTask and every TileDownloadTask. Once shut down, isStopped reports true and
     * further execute calls throw.
     */
    private final ExecutorService executor;

    /**
     * Writer for single-file mode. StartTask opens it, it stays null in directory mode, and the
     * stop, finish and fail paths close it and set it back to null; downloadTile counts a tile as
     * failed while it is null.
     */
    private com.myroutes.mbtiles4j.TileWriter mbTiles;
    /**
     * Tiles still to fetch in this run, guarded by synchronizing on the list itself. Entries leave
     * once their done flag is set, and an empty list after pruning means the task is complete.
     */
    private final ArrayList<OfflineTaskTile> pendingTiles = new ArrayList<>();
    /**
     * Tiles currently handed to the executor, so the same tile is not submitted twice; each
     * TileDownloadTask removes its tile in its finally block.
     */
    private final Set<OfflineTaskTile> inFlightTiles = Collections.synchronizedSet(new HashSet<>());
    /**
     * Outline read from task.polygonPoint in StartTask; when non-empty, tiles that do not
     * intersect it are counted as done with size zero instead of being fetched.
     */
    private ArrayList<PointD> polygonPoints = new ArrayList<>();
    private OfflineTask task;
    /**
     * Set only by stop. finishDownload and failTask skip onTaskStopped when it is set, because
     * stop has already reported it.
     */
    private AtomicBoolean cancelled = new AtomicBoolean(false);
    private final AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * Last percent written to the database, used by onTileDone to throttle progress writes.
     */
    private int lastPercent = 0;
    /**
     * Tile count at the last progress write; failTask also uses a value above zero to decide
     * whether to announce a changed map file.
     */
    private int lastReportedTileNums = 0;
    //下载瓦片失败时，记录连续失败次数
    private volatile int failCount = 0;
    private File destFile = null;
    /**
     * True when the destination is an existing directory, in which case each tile is written as
     * its own file; otherwise the path is treated as one tile database file.
     */
    private boolean saveToDir = false;

    /**
     * When the destination is not a directory, tries to create an empty file there. A failure is
     * only printed; StartTask later fails the task if the file does not exist.
     */
    public OfflineTileDownloader(OfflineTask task) {
        this.task = task;
        executor = Executors.newFixedThreadPool(6);
        destFile = new File(task.getDestFilePath());
        saveToDir = destFile.isDirectory();
        if (!saveToDir) {
            try {
                destFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called when pruning leaves no pending tiles. The compareAndSet lets only the first caller
     * through, because several download threads can finish their last tiles at nearly the same
     * time. The status is saved before the executor is stopped and the writer closed; afterwards
     * the task's remaining tile rows are deleted.
     */
    private void finishDownload() {
        if (!finished.compareAndSet(false, true)) {
            return;
        }
        LogUtil.d(OfflineTileDownloader.class, "allTilesDone  ");
        synchronized (task) {
            task.downStatus = OfflineStatus.Finished;
            HashMap<String, Object> values = new HashMap<>();
            values.put("downStatus", task.downStatus);
            try {
                OfflineTaskDB.getInstace().updateTask(task.id, values);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // shutdownNow interrupts running downloads and makes isStopped true, so later
        // submitPendingTiles calls return without submitting.
        executor.shutdownNow();
        // Reads the field into a local first, so close is called on the same writer that was
        // null-checked.
        com.myroutes.mbtiles4j.TileWriter writer = mbTiles;
        if (writer != null) {
            writer.close();
            mbTiles = null;
        }
        if (!isCancelled()) {
            OfflineTaskManager.getInstance().onTaskStopped(task);
        }
        ToastManager.showText(StringFormatUtil.getString(R.string.offline_download_accomplish).replace("{a}", task.name), false);
        TileSizeCache.updateTileStats(task);
        //取消通知
        OfflineDownloadNotifier.cancelNotification(task.id);
        OfflineTaskTileDB.INSTANCE.deleteByTaskId(task.id);
        EventUtil.post(new OfflineMapFileChanged(task.tileSourceName));
    }

    /**
     * Tops up the executor from pendingTiles. With ten or more tiles in flight it does nothing;
     * otherwise it submits until twenty are in flight, so refills come in batches. Example: with 9
     * in flight it submits up to 11 more tiles that are neither done nor already in flight,
     * removing done tiles it passes.
     */
    private void submitPendingTiles() {
        if (inFlightTiles.size() >= 10) {
            return;
        }
        // Fast exit outside the lock; the loop below re-checks isStopped for each tile.
        if (pendingTiles.isEmpty() || isStopped()) {
            return;
        }
        synchronized (pendingTiles) {
            Iterator<OfflineTaskTile> it = pendingTiles.iterator();
            while (it.hasNext() && inFlightTiles.size() < 20 && !isStopped()) {
                OfflineTaskTile tile = it.next();
                if (tile.getDone()) {
                    it.remove();
                    continue;
                }
                if (!inFlightTiles.contains(tile)) {
                    try {
                        // After shutdown, execute throws. A rejected tile is taken out of
                        // inFlightTiles again.
                        inFlightTiles.add(tile);
                        this.executor.execute(new TileDownloadTask(tile));
                    } catch (Exception e) {
                        inFlightTiles.remove(tile);
                        LogUtil.e(getClass(), e.toString());
                    }
                }
            }
        }
    }

    /**
     * Removes done tiles under the list lock and reports whether nothing remains; true is the
     * signal to finish the task.
     */
    private boolean pruneDoneTiles() {
        synchronized (pendingTiles) {
            Iterator<OfflineTaskTile> it = pendingTiles.iterator();
            while (it.hasNext()) {
                if (it.next().getDone()) {
                    it.remove();
                }
            }
            return pendingTiles.isEmpty();
        }
    }

    /**
     * Called from StartTask: finishes at once when no tiles are pending, for example when every
     * tile already exists at the destination, otherwise starts the first batch.
     */
    private void advanceQueue() {
        if (pruneDoneTiles()) {
            finishDownload();
        } else {
            submitPendingTiles();
        }
    }

    /**
     * Sets cancelled and shuts the executor down, which makes isStopped true for running downloads
     * and the transfer cancel callback, then closes the writer and reports the stop. The task's
     * tile rows are not deleted here, and StartTask reads them back when the task is started
     * again.
     */
    public void stop() {
        if (cancelled.get()) {
            return;
        }
        LogUtil.w(OfflineTileDownloader.class, "stop   " + this);
        cancelled.set(true);
        executor.shutdownNow();
        com.myroutes.mbtiles4j.TileWriter writer = mbTiles;
        if (writer != null) {
            writer.close();
            mbTiles = null;
        }
        OfflineTaskManager.getInstance().onTaskStopped(task);
    }

    /**
     * Preparation runs on the executor rather than the caller's thread, since it queries the
     * database and may scan the destination.
     */
    public void start() {
        this.executor.execute(new StartTask());
        LogUtil.w(OfflineTileDownloader.class, "start  " + this);
    }

    /**
     * True after a user stop or after any path has shut the executor down.
     */
    public boolean isStopped() {
        return this.cancelled.get() || this.executor.isShutdown();
    }

    public boolean isCancelled() {
        return this.cancelled.get();
    }

    /**
     * 合并地图瓦片
     */
    public static boolean mergeTilesToFile(List<String> urls, String filePath) {
        //如果目标文件已存在且非空，直接返回true
        File destFile = new File(filePath);
        // A non-empty file at the path counts as already merged, so the sources are not fetched
        // again.
        if (destFile.exists() && destFile.length() > 0) {
            return true;
        }
        //合并瓦片
        TileBitmap bitmap = TileBitmapLoader.loadMergedBitmap(urls);
        if (bitmap != null && bitmap.bitmap != null) {
            // The image is written to a .temp sibling and renamed into place, so the final path
            // only appears with a complete image; a partial file would otherwise pass the
            // non-empty check above.
            File file = new File(destFile.getAbsolutePath() + ".temp");
            NativeUtil.compressBitmap(bitmap.bitmap, 80, file.getAbsolutePath(), true);
            if (file.exists() && file.renameTo(destFile)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Directory-mode layout zoom/x/y.png.tile under the destination; e.g. zoom 12, x 3370, y 1552
     * under /d gives /d/12/3370/1552.png.tile. StartTask and downloadTile both use it, so they
     * agree on which tiles already exist.
     */
    private String tilePath(String toDirPath, TileCoord tileCoord) {
        return toDirPath + File.separator + tileCoord.zoomLevel + File.separator + tileCoord.x + File.separator + tileCoord.y + ".png.tile";
    }

    /**
     * Resets the consecutive-failure counter, marks the tile done, deletes its row when it has a
     * database id, and updates counters under the task lock. Tiles skipped for lying outside the
     * polygon also come here with size zero, so they count toward progress.
     */
    private void onTileDone(OfflineTaskTile tile, long fileSize) {
        LogUtil.d(OfflineTileDownloader.class, "aTileDone  " + tile.toString());
        failCount = 0;
        tile.setDone(true);
        if (tile.getId() > 0) {
            OfflineTaskTileDB.INSTANCE.deleteById(tile.getId());
        }
        synchronized (task) {
            task.downloadedTileNums = task.downloadedTileNums + 1;
            task.downloadedTileSize += fileSize;
            // Percent is computed in float and truncated; e.g. 37 of 200 tiles gives 18.
            int newPercent = (int) ((task.downloadedTileNums * 100f) / task.totalTileNums);
            // Writes progress only when the whole percent changes, when more than 20 tiles have
            // passed since the last write, or on every tile above 90 percent; otherwise only
            // memory is updated.
            if (newPercent > 90 || newPercent != lastPercent || task.downloadedTileNums - lastReportedTileNums > 20) {
                lastReportedTileNums = task.downloadedTileNums;
                lastPercent = newPercent;
                HashMap<String, Object> values = new HashMap<>();
                values.put("downloadedTileNums", task.downloadedTileNums);
                values.put("downloadedTileSize", task.downloadedTileSize);
                // Estimates the total size as average tile size times tile count; e.g. 5,000,000
                // bytes over 250 tiles with 1,000 total gives 20,000 per tile and 20,000,000
                // expected. downloadedTileNums cannot be zero here because it was just
                // incremented. With no bytes yet the stored estimate is kept.
                final long expectAllSize = task.downloadedTileSize == 0 ? task.totalTileSize : (task.downloadedTileSize / task.downloadedTileNums * task.totalTileNums);
                values.put("totalTileSize", expectAllSize);
                try {
                    OfflineTaskDB.getInstace().updateTask(task.id, values);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        // Each completed tile checks for completion itself; the finished flag keeps concurrent
        // finishers from finishing twice.
        if (pruneDoneTiles()) {
            finishDownload();
        }
    }

    /**
     * The eleventh failure without a success in between fails the whole task. When called from a
     * running TileDownloadTask, the tile is still in inFlightTiles, so this returns early and the
     * tile, still pending and not done, is submitted again by submitPendingTiles after the task's
     * finally block removes it.
     */
    private void onTileFailed(OfflineTaskTile tile) {
        failCount++;
        if (failCount > 10) {
            failTask("");
            return;
        }
        LogUtil.d(OfflineTileDownloader.class, "aTileDownFailed  " + tile.toString());
        if (isStopped() || inFlightTiles.contains(tile)) {
            return;
        }
        try {
            this.executor.execute(new TileDownloadTask(tile));
            inFlightTiles.add(tile);
        } catch (Exception e) {
            LogUtil.e(OfflineTileDownloader.class, e.toString());
        }
    }

    /**
     * Marks the task failed and tears down the executor and writer like finishDownload. Unlike it,
     * the task's tile rows are not deleted, and the file-changed event is posted only when
     * lastReportedTileNums shows earlier progress.
     */
    private void failTask(String message) {
        synchronized (task) {
            task.downStatus = OfflineStatus.Failed;
            HashMap<String, Object> values = new HashMap<>();
            values.put("downStatus", task.downStatus);
            try {
                OfflineTaskDB.getInstace().updateTask(task.id, values);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        executor.shutdownNow();
        com.myroutes.mbtiles4j.TileWriter writer = mbTiles;
        if (writer != null) {
            writer.close();
            mbTiles = null;
        }
        if (!isCancelled()) {
            OfflineTaskManager.getInstance().onTaskStopped(task);
        }
        ToastManager.showText(message, false);
        //取消通知
        OfflineDownloadNotifier.cancelNotification(task.id);
        if (lastReportedTileNums > 0) {
            EventUtil.post(new OfflineMapFileChanged(task.tileSourceName));
        }
    }

    /**
     * One fetch attempt for one tile; the tile itself is shared with pendingTiles and
     * inFlightTiles.
     */
    private class TileDownloadTask implements Runnable {
        private OfflineTaskTile tile;

        public TileDownloadTask(OfflineTaskTile tile) {
            this.tile = tile;
        }

        @Override
        public void run() {
            // The finally block clears the in-flight mark and refills the queue even when
            // downloadTile throws or returns early, which keeps downloads flowing after each tile.
            try {
                downloadTile();
            } finally {
                inFlightTiles.remove(tile);
                submitPendingTiles();
            }
        }

        /**
         * Branches report the tile through onTileDone or onTileFailed; a stopped downloader
         * returns without reporting, leaving the tile pending.
         */
        private void downloadTile() {
            if (isStopped()) {
                return;
            }
            if (saveToDir) {
                File tileFile = new File(tilePath(destFile.getAbsolutePath(), tile.getMapTile()));
                // The zoom and x folders must exist before a download writes the tile file into
                // them.
                FilePaths.ensureFolderExists(tileFile.getParent());
                // A tile file already on disk counts as done with its current length, without any
                // request.
                if (tileFile.exists()) {
                    // 瓦片已存在，跳过下载
                    onTileDone(tile, tileFile.length());
                    return;
                }
                TileSource tileSource = task.getTileSource();
                if (tileSource == null) {
                    onTileFailed(tile);
                    return;
                }
                if (!polygonPoints.isEmpty()) {
                    // Tiles outside the polygon are marked done with zero size, so they count
                    // toward progress without a request.
                    boolean fit = TileUtil.tileIntersectsTrack(this.tile, tileSource.tileSize, polygonPoints);
                    if (!fit) {
                        onTileDone(tile, 0);
                        return;
                    }
                }
                long now = System.currentTimeMillis();
                List<String> tileURLStrings = tileSource.getTileURLStrings(tile.getMapTile());
                // A single URL is downloaded straight to the tile file; several URLs are combined
                // into one image by mergeTilesToFile.
                if (tileURLStrings.size() == 1) {
                    //若缓存目录中指定的地图瓦片不存在，从地图服务器下载瓦片图片
                    if (OkHttpUtil.downloadFileByUrlSync(null, tileURLStrings.get(0), tileFile, new OkHttpUtil.CancelCallback() {
                        @Override
                        public boolean isCanceled() {
                            return isStopped();
                        }
                    }, null)) {
                        onTileDone(tile, tileFile.length());
                    } else {
                        onTileFailed(tile);
                    }
                } else {
                    if (mergeTilesToFile(tileURLStrings, tileFile.getAbsolutePath())) {
                        onTileDone(tile, tileFile.length());
                    } else {
                        onTileFailed(tile);
                    }
                }
                long time = System.currentTimeMillis() - now;
                LogUtil.d(OfflineTileDownloader.class, "tile download time = " + time + ",  " + tile.toString());
            }else {
                TileSource tileSource = task.getTileSource();
                if (tileSource == null) {
                    onTileFailed(tile);
                    return;
                }
                if (!polygonPoints.isEmpty()) {
                    boolean fit = TileUtil.tileIntersectsTrack(this.tile, tileSource.tileSize, polygonPoints);
                    if (!fit) {
                        onTileDone(tile, 0);
                        return;
                    }
                }
                // The writer is null before StartTask opens it and after a stop, finish or failure
                // closes it; such tiles are counted as failures.
                if (mbTiles == null) {
                    onTileFailed(tile);
                    return;
                }
                long now = System.currentTimeMillis();
                List<String> tileURLStrings = tileSource.getTileURLStrings(tile.getMapTile());
                if (tileURLStrings.size() == 1) {
                    byte[] data = OkHttpUtil.getBodyData(null, tileURLStrings.get(0));
                    // A stop during the request counts the tile as failed instead of writing its
                    // data.
                    if (data == null || data.length <= 0 || isStopped()) {
                        onTileFailed(tile);
                    } else {
                        try {
                            // The shared lock keeps threads from writing to the tile database at
                            // the same time.
                            synchronized (lock) {
                                mbTiles.addTile(data, tile.getZoomLevel(), tile.getX(), tile.getY());
                            }
                            onTileDone(tile, data.length);
                        } catch(Exception e) {
                            LogUtil.e(e);
                            onTileFailed(tile);
                        }
                    }
                } else {
                    TileBitmap bitmap = TileBitmapLoader.loadMergedBitmap(tileURLStrings);
                    if (bitmap == null || bitmap.bitmap == null || isStopped()) {
                        onTileFailed(tile);
                    } else {
                        byte[] data = BitmapUtils.toBytes(bitmap.bitmap);
                        if (data == null || data.length <= 0) {
                            onTileFailed(tile);
                        } else {
                            synchronized (lock) {
                                mbTiles.addTile(data, tile.getZoomLevel(), tile.getX(), tile.getY());
                            }
                            onTileDone(tile, data.length);
                        }
                    }
                }
                long time = System.currentTimeMillis() - now;
                LogUtil.d(OfflineTileDownloader.class, "tile download time = " + time + ",  " + tile.toString());
            }
        }
    }

    /**
     * Opens the writer in file mode, loads or builds the tile list, records totals, then starts
     * downloading.
     */
    private class StartTask implements Runnable {
        @Override
        public void run() {
            if (!destFile.exists()) {
                //创建目标文件失败
                failTask(StringFormatUtil.getString(R.string.path_save_text) + "：" + destFile.getAbsolutePath());
                return;
            }
            if (!saveToDir) {
                mbTiles = new com.myroutes.mbtiles4j.TileWriter(destFile);
                if (mbTiles == null) {
                    failTask(StringFormatUtil.getString(R.string.path_save_text) + "：" + destFile.getAbsolutePath());
                    return;
                }
            }
            //从数据库中，查询当前任务下的瓦片
            List<OfflineTaskTile> tiles = OfflineTaskTileDB.INSTANCE.queryByTaskId(task.id);
            //如果数据库未查询到，创建新瓦片
            if (tiles.isEmpty()) {
                // Missing tiles come from stored tile rows, else the saved allNeedDownTiles JSON
                // list, else, for a task with no recorded progress, the task's expected tiles. A
                // task with progress but none of these gets no tiles and finishes at once.
                List<TileCoord> tileCoords = null;
                //已存在的任务
                if (task.allNeedDownTiles != null && !task.allNeedDownTiles.isEmpty()) {
                    List<TileCoord> mapTiles = JsonUtil.readList(task.allNeedDownTiles, TileCoord.class);
                    tileCoords = mapTiles;
                }//新创建的任务，或没有开始下载的任务
                else if (task.downloadedTileNums < 1) {
                    tileCoords = task.getExpectMapTile();
                }
                if (tileCoords == null || tileCoords.isEmpty()) {
                    // 任务所选区域，不存在地图瓦片
                } else {
                    // The total counts every tile in the area, including ones found below to exist
                    // already; downloadedTileNums then becomes total minus the rows created. E.g.
                    // 1,000 tiles with 300 present gives 700 rows and 300 downloaded.
                    task.totalTileNums = tileCoords.size();
                    if (saveToDir) {
                        Iterator<TileCoord> it = tileCoords.iterator();
                        while (it.hasNext()) {
                            // A stop ends the scan early; unscanned tiles stay in the list and are
                            // queued, but isStopped keeps them from being submitted.
                            if (cancelled.get()) {
                                //取消了任务
                                break;
                            }
                            TileCoord tile = it.next();
                            File tileFile = new File(tilePath(destFile.getAbsolutePath(), tile));
                            // 跳过任务已下载的地图瓦片
                            if (tileFile.exists()) {
                                it.remove();
                            }
                        }
                    } else {
                        com.myroutes.mbtiles4j.TileReader mbTiles4j = null;
                        TileIterator cursor = null;
                        try {
                            // Removes the coordinate of every tile already stored in the database
                            // file, relying on TileCoord equality by zoom, x and y. A read error
                            // is printed and keeps the tiles not yet removed, so they are
                            // downloaded again.
                            mbTiles4j = new com.myroutes.mbtiles4j.TileReader(destFile);
                            cursor = mbTiles4j.getTiles();
                            while (cursor.hasNext()) {
                                TileIterator.Tile tile = cursor.next(false);
                                tileCoords.remove(new com.evrorel.map.overlay.TileCoord(tile.getZoom(), tile.getX(), tile.getY()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (mbTiles4j != null) {
                                mbTiles4j.close();
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                    // 通过循环创建 task 数据，再通过 createSome 统一插入数据库
                    if (!tileCoords.isEmpty()) {
                        for (TileCoord mapTile : tileCoords) {
                            OfflineTaskTile offlineTaskTile = new OfflineTaskTile(task.id, mapTile.x, mapTile.y, mapTile.zoomLevel);
                            tiles.add(offlineTaskTile);
                        }
                        // With the missing tiles stored as rows, allNeedDownTiles is cleared below
                        // and later starts read the rows through queryByTaskId instead.
                        OfflineTaskTileDB.INSTANCE.createSome(task.id, tiles);
                    }
                    task.downloadedTileNums = task.totalTileNums - tiles.size();
                    HashMap<String, Object> values = new HashMap<>();
                    task.allNeedDownTiles = "";
                    values.put("allNeedDownTiles", task.allNeedDownTiles);
                    values.put("totalTileNums", task.totalTileNums);
                    values.put("downloadedTileNums", task.downloadedTileNums);
                    if (saveToDir) {
                        // Directory mode sums the sizes of the files under the destination; file
                        // mode uses the database file's length.
                        task.downloadedTileSize = FileUtil.getFileSize(destFile.getAbsolutePath());
                    } else {
                        task.downloadedTileSize = destFile.length();
                    }
                    values.put("downloadedTileSize", task.downloadedTileSize);
                    try {
                        OfflineTaskDB.getInstace().updateTask(task.id, values);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (tiles != null) {
                synchronized (pendingTiles) {
                    pendingTiles.addAll(tiles);
                }
            }
            if (task.polygonPoint != null && !task.polygonPoint.isEmpty()) {
                // Read after the tiles are queued but before advanceQueue, so the first batch
                // already sees the polygon.
                polygonPoints = JsonUtil.readList(task.polygonPoint, PointD.class);
            }
            // Seeds the progress throttle from the stored counts, so onTileDone does not write on
            // the first tile just because lastPercent started at zero.
            lastReportedTileNums = task.downloadedTileNums;
            lastPercent = (int) ((task.downloadedTileNums * 100f) / task.totalTileNums);
            advanceQueue();
            //如果是第一次下载
            if (lastReportedTileNums < 1) {
                //通知地图要开始下载瓦片了
                EventUtil.post(new EventDownloadTaskStart(task.tileSourceName));
            }
        }
    }
}
