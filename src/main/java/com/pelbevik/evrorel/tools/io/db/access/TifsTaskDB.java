/*
 * Stores offline TIF download tasks in the map database through an ORMLite DAO and keeps screens
 * and the download notification in step with each change. One lazily built instance is shared: its
 * instance initializer binds the DAO, and its constructor starts a background check of the table
 * layout. Writes post EventOsmOfflineChanged when tasks are added and EventOfflineStatusChanged
 * when statuses change. Status changes move rows between Downing, PausedNoNet, Paused,
 * ManualPaused and Failed, and resumeAllTasks returns the rows now due to download. Most methods
 * print and swallow exceptions and return 0, null or an empty list.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import app.util.AppContext;

import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.NonNull;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.table.TableUtils;
import com.pelbevik.evrorel.domain.events.EventOfflineStatusChanged;
import com.pelbevik.evrorel.domain.events.EventOsmOfflineChanged;
import com.pelbevik.evrorel.map.model.OfflineStatus;
import com.pelbevik.evrorel.map.model.OfflineTask;
import com.pelbevik.evrorel.tools.drawable.notification.OfflineDownloadNotifier;
import com.pelbevik.evrorel.tools.io.db.MapDBHelper;
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.tif.TifTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * @描述 TIF离线数据数据库
 */
public class TifsTaskDB {

    /**
     * 通知栏通知
     */
    private OfflineDownloadNotifier mNotification = null;

    private TifsTaskDB() {
        // The instance initializer runs before this constructor body, so dao is already set when
        // the background task uses it to recreate the table.
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                //OfflineTifTask表缺少name列时删表重建
                SQLiteDatabase db = MapDBHelper.getInstace().getWritableDatabase();
                if (db != null) {
                    // Dropping the table deletes every stored task, so this only happens when the
                    // name column is missing, which queryByTileSource filters on.
                    if (!SqliteUtil.checkColumnExist1(db, "OfflineTifTask", "name")){
                        try {
                            db.execSQL("DROP TABLE IF EXISTS OfflineTifTask");
                            TableUtils.createTableIfNotExists(dao.getConnectionSource(), TifTask.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private volatile static TifsTaskDB instance;
    private Dao<TifTask, Integer> dao;

    /**
     * The lock is taken on every call, not only the first, so two threads never build two
     * instances.
     */
    public static TifsTaskDB getInstace() {
        synchronized (TifsTaskDB.class) {
            if (instance == null)
                instance = new TifsTaskDB();
        }
        return instance;
    }

    {
        dao = MapDBHelper.getInstace().getOfflineTifTaskDao();
    }


    /**
     * Returns the number of tasks passed to createOrUpdate, or 0 if any exception occurs, and then
     * none of the batch is kept. The change event is posted once per batch, even for an empty
     * list.
     */
    public int addSome(@NonNull List<TifTask> tifTasks) {
        int count = 0;
        try {
            SQLiteDatabase db = MapDBHelper.getInstace().getWritableDatabase();
            // Every createOrUpdate in the loop shares this transaction. If one throws,
            // setTransactionSuccessful is skipped, endTransaction rolls the batch back, and the
            // outer catch returns 0 with no event posted.
            db.beginTransaction();
            try {
                for (TifTask task : tifTasks) {
                    //判断数据库是否已经有
                    dao.createOrUpdate(task);
                    // The id is read back from the object after the write, so a newly inserted
                    // task comes back carrying its row id.
                    task.id = dao.extractId(task);
                    count++;
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            EventUtil.post(new EventOsmOfflineChanged());
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 添加一个任务
     *
     * @param task
     * @return
     */
    public TifTask createOrUpdateTifTask(TifTask task) {
        try {
            dao.createOrUpdate(task);
            // Same id write-back as in addSome. On failure null is returned and no event is
            // posted.
            task.id = dao.extractId(task);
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
     * @param task
     * @param deleteAllFile 是否删除已下载文件
     */
    public void deleteTask(final TifTask task, final boolean deleteAllFile) {
        try {
            // The row is removed at once on the calling thread. Files are removed later in the
            // background, and only when deleteAllFile is true. If deleteById throws, no files are
            // touched.
            dao.deleteById(task.id);
            //删除所有文件
            BoltsUtil.excuteInBackground(new Callable<Void>() {
                @Override
                public Void call() {
                    if (deleteAllFile) {
                        task.deleteAllFile();
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停所有下载中的任务（若手动暂停，则暂停状态为手动暂停，否则为失败）
     */
    public void pauseAllTasks(boolean manual) {
        try {
            UpdateBuilder<TifTask, Integer> builder = dao.updateBuilder();
            // Only active rows (Downing or PausedNoNet) are changed. Rows already Paused,
            // ManualPaused or Failed keep their status.
            builder.where().eq("downStatus", OfflineStatus.Downing).or().eq("downStatus", OfflineStatus.PausedNoNet);
            if (manual) {
                builder.updateColumnValue("downStatus", OfflineStatus.ManualPaused);
            } else {
                builder.updateColumnValue("downStatus", OfflineStatus.Failed);
            }
            builder.update();
            // The event carries no task because any number of rows may have changed.
            EventUtil.post(new EventOfflineStatusChanged((OfflineTask)null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有的tif任务
     *
     * @return
     */
    public List<TifTask> queryAllTifTask() {
        List<TifTask> tasks = new ArrayList<>();
        QueryBuilder<TifTask, Integer> builder = dao.queryBuilder();
        try {
            // Newest first. On a query failure the empty list created above is returned.
            builder.orderBy("id", false);//按照id倒叙排列
            tasks = builder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tasks;
    }

    public TifTask queryById(int id) {
        try {
            return dao.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过地图数据源获取离线下载任务
     *
     * @param name
     * @return
     */
    public List<TifTask> queryByTileSource(String name) {
        List<TifTask> tasks = new ArrayList<>();
        QueryBuilder<TifTask, Integer> builder = dao.queryBuilder();
        try {
            builder.where().eq("name", name);
            builder.orderBy("id", false);//按照id倒叙排列
            tasks = builder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tasks;
    }

    /**
     * 获取所有下载中的任务
     *
     * @return
     */
    public List<TifTask> queryDownloading() {
        List<TifTask> tasks = new ArrayList<>();
        QueryBuilder<TifTask, Integer> builder = dao.queryBuilder();
        try {
            builder.where().eq("downStatus", OfflineStatus.Downing);
            builder.orderBy("id", false);//按照id倒叙排列
            tasks = builder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tasks;
    }

    /**
     * 恢复所有暂停下载的数据到下载状态,会通知开启下载任务
     *
     * @return
     */
    public List<TifTask> resumeAllTasks() {
        List<TifTask> tasks = new ArrayList<>();
        try {
            UpdateBuilder<TifTask, Integer> builder = dao.updateBuilder();
            // ManualPaused is left out, so tasks the user paused by hand stay paused while Failed,
            // Paused and PausedNoNet rows go back to Downing.
            builder.where().eq("downStatus", OfflineStatus.Failed).or().eq("downStatus", OfflineStatus.Paused).or()
                    .eq("downStatus", OfflineStatus.PausedNoNet);
            builder.updateColumnValue("downStatus", OfflineStatus.Downing);
            builder.update();
            QueryBuilder<TifTask, Integer> builder1 = dao.queryBuilder();
            // The result is every Downing row, including tasks that were already downloading
            // before this call, so callers get the full set to start.
            builder1.where().eq("downStatus", OfflineStatus.Downing);
            builder1.orderBy("id", false);//按照id倒叙排列
            tasks = builder1.query();
            if (!tasks.isEmpty())
                EventUtil.post(new EventOfflineStatusChanged((OfflineTask) null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tasks;
    }

    /**
     * 更新数据
     *
     * @param id
     * @param map 键值对（字段，对应的值）
     * @return 更新记录数
     */
    public int updateTask(int id, HashMap<String, Object> map) {
        // Keys must be column names, for example {"downStatus": OfflineStatus.Failed}. An id below
        // 1, a null map or an empty map returns 0 without touching the database.
        if (id < 1 || map == null || map.size() < 1)
            return 0;
        int effect = 0;
        try {
            UpdateBuilder<TifTask, Integer> builder = dao.updateBuilder();
            builder.where().eq("id", id);
            for (String key : map.keySet())
                builder.updateColumnValue(key, map.get(key));
            effect = builder.update();
            if (effect > 0) {
                // The task is read again after the update so the event carries the stored values,
                // not the partial map.
                EventUtil.post(new EventOfflineStatusChanged(queryById(id)));
                for (String key : map.keySet()) {
                    // Only a progress update drives the notification. For example, updateTask(5,
                    // {"downloadedTifSize": 1024}) updates one row, posts the event, shows the
                    // notification for task 5 and returns 1.
                    if (key.equals("downloadedTifSize")) {
                        if (mNotification == null)
                            mNotification = new OfflineDownloadNotifier(AppContext.getContext());
                        mNotification.showTaskNotification(queryById(id));
                        break;
                    }
                }
                return effect;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no row matched the id or the update threw.
        return 0;
    }
}
