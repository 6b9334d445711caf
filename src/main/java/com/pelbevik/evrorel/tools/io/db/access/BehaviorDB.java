/*
 * Stores user-operation log entries in an ORMLite table through one lazily created instance.
 * create skips an entry that repeats the last saved record within one second and can also append
 * it to a statistics log file. queryAll returns the oldest entries, up to limit rows in time
 * order, and delete removes a given list, so a caller can read, handle and delete the log in
 * batches of 40, using hasData to see whether rows remain.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import app.util.DateUtil;

import androidx.annotation.NonNull;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.business.models.behaviorlog.BehaviorLogItem;
import com.pelbevik.evrorel.tools.io.db.BehaviorDBHelper;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

/**
 * 操作记录数据库操作类
 *
 */
public class BehaviorDB {

    /**
     * Batch size and start row for queryAll; with offset 0 each call starts at the oldest
     * remaining entry.
     */
    private static final long limit = 40;
    private static final long offset = 0;
    private static volatile BehaviorDB instance;
    private Dao<BehaviorLogItem, Long> dao;
    /**
     * Record and time of the last entry written, compared by create to skip repeats.
     */
    private volatile String lastSavedBehavior;
    private volatile long lastSavedBehaviorTime;

    private BehaviorDB() {
        dao = BehaviorDBHelper.getInstace().getBehaviorLogItemDao();
    }

    /**
     * Double-checked locking; the volatile field ensures a thread that skips the lock sees a fully
     * built instance.
     */
    public static BehaviorDB getInstance() {
        if (instance == null) {
            synchronized (BehaviorDB.class) {
                if (instance == null) {
                    instance = new BehaviorDB();
                }
            }
        }
        return instance;
    }

    /**
     * 创建一条数据
     *
     * @param behaviorLogItem behaviorLogItem
     */
    public synchronized int create(@NonNull BehaviorLogItem behaviorLogItem) {
        // Example: last saved "A" at 5000 ms; "A" at 5800 is skipped (800 is not above 1000), "A"
        // at 6001 is saved, and "B" at 5100 is saved. An item with time 1 or below is never saved.
        try {
            // 同一操作在1秒内重复记录时忽略
            if (behaviorLogItem.time > 1 && (lastSavedBehavior == null || !lastSavedBehavior.equals(behaviorLogItem.record)
                    || behaviorLogItem.time - lastSavedBehaviorTime > 1000)) {
                Dao.CreateOrUpdateStatus status = dao.createOrUpdate(behaviorLogItem);
                // The saved state changes only after createOrUpdate returns; a SQLException leaves
                // the previous record in place.
                lastSavedBehavior = behaviorLogItem.record;
                lastSavedBehaviorTime = behaviorLogItem.time;
                // When the statistics-log setting is on, each saved entry is also logged and
                // appended to the statistics file.
                if (SpUtils.isSaveStatisticsLog()) {
                    String yMdHms = DateUtil.formatDateTime(behaviorLogItem.time);
                    String statistics = "用户操作:" + yMdHms + "\t" + behaviorLogItem.record;
                    LogUtil.e(statistics);
                    FileUtil.appendToFile(FilePaths.getStatisticsLogPath(), yMdHms + statistics + "\n");
                }
                // Skipped and failed entries fall through to return 0.
                return status.getNumLinesChanged();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 删除操作集合里的操作数据
     *
     * @param list 操作集合
     */
    public int delete(@NonNull List<BehaviorLogItem> list) {
        try {
            return dao.delete(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean hasData() {
        try {
            // A count failure reports false.
            return dao.countOf() > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @return 数据集合
     */
    public List<BehaviorLogItem> queryAll() {
        List<BehaviorLogItem> result = null;
        try {
            QueryBuilder<BehaviorLogItem, Long> queryBuilder = dao.queryBuilder().offset(offset).limit(limit);
            // Rows with time 0 or below are excluded; the rest come oldest first, at most 40.
            queryBuilder.where().gt("time", 0);
            queryBuilder.orderBy("time", true);
            result = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Never returns null; a failed query yields an empty list.
        return result == null ? new LinkedList<BehaviorLogItem>() : result;
    }

}
