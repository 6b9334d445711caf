/*
 * Stores and updates offline map download tasks through an ORMLite DAO from MapDBHelper, and keeps
 * each task's tile list in step through OfflineTaskTileDB. Writes that save tasks post
 * EventOsmOfflineChanged. Status, path and field changes post EventOfflineStatusChanged, carrying
 * the task when one row changed and null after bulk updates. Status moves between Downing,
 * PausedNoNet, Paused, ManualPaused and Failed are done with column-wide update statements rather
 * than by loading tasks. Most methods catch and print exceptions and return 0, null or an empty
 * list, while updateTask lets SQLException reach the caller.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.NonNull;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.pelbevik.evrorel.domain.events.EventOfflineStatusChanged;
import com.pelbevik.evrorel.domain.events.EventOsmOfflineChanged;
import com.pelbevik.evrorel.map.model.OfflineStatus;
import com.pelbevik.evrorel.map.model.OfflineTask;
import com.pelbevik.evrorel.map.model.OfflineTaskTile;
import com.pelbevik.evrorel.tools.drawable.notification.OfflineDownloadNotifier;
import com.pelbevik.evrorel.tools.io.db.MapDBHelper;
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.evrorel.map.overlay.TileCoord;
import app.util.AppContext;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 离线下载任务表
 */
public class OfflineTaskDB {
    /**
     * Single shared instance, created on the first getInstace call under the class lock.
     */
    private static volatile OfflineTaskDB instance;
    private Dao<OfflineTask, Integer> dao;
    /**
     * Created lazily the first time updateTask sees a downloadedTileSize change, then reused for
     * later progress notifications.
     */
    private OfflineDownloadNotifier mNotification = null;

    private OfflineTaskDB() {
        MapDBHelper helper = MapDBHelper.getInstace();
        dao = helper.getOfflineTaskDao();
    }

    /**
     * Every call takes the class lock before checking instance, so two threads can never build two
     * instances.
     */
    public static OfflineTaskDB getInstace() {
        synchronized (OfflineTaskDB.class) {
            if (instance == null)
                instance = new OfflineTaskDB();
        }
        return instance;
    }

    /**
     * Saves all tasks in one transaction on the MapDBHelper writable database. The count goes up
     * once per task, so on success it equals tasks.size(). If any upsert throws, the transaction
     * ends without being marked successful, so it rolls back, no event is posted and 0 is
     * returned.
     */
    public int addSome(@NonNull List<OfflineTask> tasks) {
        try {
            int count = 0;
            SQLiteDatabase sqLiteDatabase = MapDBHelper.getInstace().getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            try {
                for (OfflineTask task : tasks) {
                    dao.createOrUpdate(task);
                    // The generated key is read back so the tile rows can be linked to it; tiles
                    // are saved only for a positive id and a non-empty dbTiles list.
                    task.id = dao.extractId(task);
                    if (task.id > 0 && task.dbTiles != null && !task.dbTiles.isEmpty())
                        OfflineTaskTileDB.INSTANCE.createSome(task.id, task.dbTiles);//保存离线下载瓦片编号
                    count++;
                }
                sqLiteDatabase.setTransactionSuccessful();
            } finally {
                sqLiteDatabase.endTransaction();
            }
            //保存后发布任务变化
            EventUtil.post(new EventOsmOfflineChanged());
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 保存下载任务，成功后返回该任务，失败返回null
     */
    public OfflineTask createOrUpdateTrack(OfflineTask task) {
        // When dbTiles is unset, it is built from getExpectMapTile with one OfflineTaskTile per
        // coordinate and a 0 first argument, and totalTileNums is set to the tile count. For
        // example, three expected coordinates give three tiles and a totalTileNums of 3. An empty
        // or null expected list leaves dbTiles null and totalTileNums unchanged.
        try {
            if (task.dbTiles == null) {
                List<TileCoord> tileCoords = task.getExpectMapTile();
                if(tileCoords != null && !tileCoords.isEmpty()){
                    task.dbTiles = new ArrayList<>(tileCoords.size());
                    for (TileCoord coord : tileCoords){
                        OfflineTaskTile tile = new OfflineTaskTile(0, coord.x, coord.y, coord.zoomLevel);
                        task.dbTiles.add(tile);
                    }
                }
            }
            if (task.dbTiles != null) {
                task.totalTileNums = task.dbTiles.size();
            }
            dao.createOrUpdate(task);
            task.id = dao.extractId(task);
            if (task.id > 0 && task.dbTiles != null && !task.dbTiles.isEmpty()) {
                OfflineTaskTileDB.INSTANCE.createSome(task.id, task.dbTiles);//保存离线下载瓦片编号
            }
            //保存后发布任务变化
            EventUtil.post(new EventOsmOfflineChanged());
            return task;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除离线任务
     *
     * @param task          需要删除的任务
     * @param deleteAllFile 是否删除磁盘文件
     */
    public void deleteTask(final OfflineTask task, final boolean deleteAllFile){
        // The database row is deleted synchronously, but the tile rows and, if asked, the files
        // are removed on a background thread, so they can outlive this call for a short time.
        try {
            dao.deleteById(task.id);//删除数据库记录
            //下面在新线程中执行删除文件或者目录
            BoltsUtil.excuteInBackground(new Callable<Void>() {
                @Override
                public Void call() {
                    OfflineTaskTileDB.INSTANCE.deleteByTaskId(task.id);//删除瓦片
                    // The status event is posted only when files are deleted, so a row-only delete
                    // raises no event from here.
                    if (deleteAllFile) {//删除文件
                        task.deleteAllFile();
                        //发布删除通知
                        EventUtil.post(new EventOfflineStatusChanged(task));
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only Downing and PausedNoNet rows change: to ManualPaused when manualPaused is true,
     * otherwise to Failed. Paused, ManualPaused and Failed rows keep their status.
     */
    public void pauseAllTasks(boolean manualPaused) {
        try {
            UpdateBuilder<OfflineTask, Integer> updateBuilder = dao.updateBuilder();
            updateBuilder.where().eq("downStatus", OfflineStatus.Downing)
                    .or().eq("downStatus", OfflineStatus.PausedNoNet);
            if (manualPaused) {
                updateBuilder.updateColumnValue("downStatus", OfflineStatus.ManualPaused);
            } else {
                updateBuilder.updateColumnValue("downStatus", OfflineStatus.Failed);
            }
            updateBuilder.update();
            // A null task is posted because the update can touch any number of rows.
            EventUtil.post(new EventOfflineStatusChanged((OfflineTask) null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据id查询离线任务
     */
    public OfflineTask queryById(int id) {
        try {
            return dao.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询指定地图的所有离线任务
     *
     * @param tileSourceName 地图源名字
     */
    public List<OfflineTask> queryByTileSource(String tileSourceName) {
        // Starts as an empty list so a query failure returns empty rather than null.
        List<OfflineTask> data = new ArrayList<>();
        QueryBuilder<OfflineTask, Integer> queryBuilder = dao.queryBuilder();
        try {
            queryBuilder.where().eq("tileSourceName", tileSourceName);
            // Ordering id descending puts the newest tasks first.
            queryBuilder.orderBy("id", false);
            data = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 获得正在下载的独立下载任务
     *
     * @return 所有正在下载的任务
     */
    public List<OfflineTask> queryDownloading() {
        List<OfflineTask> data = new ArrayList<>();
        QueryBuilder<OfflineTask, Integer> updateBuilder = dao.queryBuilder();
        try {
            updateBuilder.where().eq("downStatus", OfflineStatus.Downing);
            updateBuilder.orderBy("id", false);
            data = updateBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 继续所有未完成的任务
     *
     * @return 所有未完成的任务
     */
    public List<OfflineTask> resumeAllTasks() {
        // Failed, Paused and PausedNoNet rows are set to Downing, and ManualPaused rows are left
        // alone. Then every Downing row is read back newest first, so the result also holds tasks
        // that were already downloading before the call. The event fires only when that list is
        // non-empty.
        List<OfflineTask> data = new ArrayList<>();
        try {
            UpdateBuilder<OfflineTask, Integer> updateBuilder = dao.updateBuilder();
            updateBuilder.where()
                    .eq("downStatus", OfflineStatus.Failed)
                    .or().eq("downStatus", OfflineStatus.Paused)
                    .or().eq("downStatus", OfflineStatus.PausedNoNet);
            updateBuilder.updateColumnValue("downStatus", OfflineStatus.Downing);
            updateBuilder.update();
            QueryBuilder<OfflineTask, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("downStatus", OfflineStatus.Downing);
            queryBuilder.orderBy("id", false);
            data = queryBuilder.query();
            if (!data.isEmpty())
                EventUtil.post(new EventOfflineStatusChanged((OfflineTask) null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 更新压缩包文件位置字段
     */
    public int updateCompressFilePath(File oldFile, File newFile) {
        // Rows are matched by the exact absolute path string of oldFile, so the same file written
        // in another form matches nothing. Returns the number of rows changed, or 0 when none
        // matched or the update failed. The event is posted only when at least one row changed.
        try {
            UpdateBuilder<OfflineTask, Integer> offlinePack = dao.updateBuilder();
            offlinePack.where().eq("compressFilePath", oldFile.getAbsolutePath());
            offlinePack.updateColumnValue("compressFilePath", newFile.getAbsolutePath());
            int count = offlinePack.update();
            if (count > 0) {
                EventUtil.post(new EventOfflineStatusChanged((OfflineTask) null));
                return count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 更新指定任务数据
     *
     * @param id         主键编号
     * @param pairValues 需要更新的字段和字段对应的新值
     * @return 更新的行数
     * @throws java.sql.SQLException
     */
    public int updateTask(int id, HashMap<String, Object> pairValues) throws SQLException {
        // An id below 1 or a null or empty map returns 0 without touching the database.
        if (id < 1 || pairValues == null || pairValues.size() < 1)
            return 0;
        UpdateBuilder<OfflineTask, Integer> updateBuilder = dao.updateBuilder();
        updateBuilder.where().eq("id", id);

        // Each map key is used as a column name. String values go through
        // SqliteUtil.filterSqliteValue first, while other values are set as given.
        Iterator<Map.Entry<String, Object>> iterator = pairValues.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            Object value = entry.getValue();
            if (value instanceof String)
                updateBuilder.updateColumnValue(entry.getKey(), SqliteUtil.filterSqliteValue((String) value));
            else
                updateBuilder.updateColumnValue(entry.getKey(), value);
        }
        int count = updateBuilder.update();
        if (count > 0) {
            // The row is read back after the update so the event carries the stored values rather
            // than the partial map.
            OfflineTask offlineTask = queryById(id);
            //分发任务状态更新的通知
            EventUtil.post(new EventOfflineStatusChanged(offlineTask));

            // Only a downloadedTileSize key triggers the progress notification. The loop returns
            // at the first match, so one notification is shown per call whatever the key order.
            Iterator<String> iterator2 = pairValues.keySet().iterator();
            while (iterator2.hasNext()) {
                if (!iterator2.next().equals("downloadedTileSize")) {
                    continue;
                }
                if (mNotification == null) {
                    mNotification = new OfflineDownloadNotifier(AppContext.getContext());
                }
                mNotification.showTaskNotification(offlineTask);
                return count;
            }
        }
        return count;
    }


}
