/*
 * Keeps the attachment files of interest points in an ORMLite table, keyed by an integer id and
 * tied to a point through the interestPointId column. One lazily created instance holds the DAO.
 * The Async methods run the matching blocking query through ThreadExecuteHelper and pass the
 * result to a TNotifyListener. Deleting a single row also deletes its file on disk and posts
 * EventInterestPointUpdated. updateFiles wraps deletes and saves for one point in one SQLite
 * transaction: it first calls deleteFiles(List), then createOrUpdate for each file to save.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.evrorel.domain.events.EventInterestPointUpdated;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.business.models.InterestPointFile;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.Executable;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.pelbevik.evrorel.tools.utils.threadhelper.ThreadExecuteHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 兴趣点文件Db访问类
 */

public class InterestPointFileDB {
    /**
     * Created on the first getInstace call and then shared by every caller.
     */
    private static volatile InterestPointFileDB instance;
    private Dao<InterestPointFile, Integer> dao;

    private InterestPointFileDB() {
        dao = EvrorelToolsDBHelper.getInstace().getInterestPointFileDao();
    }

    /**
     * Takes the class lock on every call, not only the first. The first call builds the DAO, so
     * EvrorelToolsDBHelper must already be usable by then.
     */
    public static InterestPointFileDB getInstace() {
        synchronized (InterestPointFileDB.class) {
            if (instance == null) {
                instance = new InterestPointFileDB();
            }
        }
        return instance;
    }

    /**
     * A null file returns null and writes nothing. Otherwise the file is bound to the point before
     * it is saved, so the point must be non-null. The row is inserted or updated by its id.
     */
    public Dao.CreateOrUpdateStatus createOrUpdate(InterestPoint interestPoint, InterestPointFile file) throws SQLException {
        if (file == null) {
            return null;
        }
        file.interestPointId = interestPoint.id;
        file.checkInterestPointPath(interestPoint);

        return dao.createOrUpdate(file);
    }

    /**
     * 删除文件
     *
     * @param file
     * @return 成功删除几条
     * @throws SQLException
     */
    public int delete(InterestPointFile file) throws SQLException {
        int count = 0;
        if (file != null) {
            // The file on disk is deleted only when a row was actually removed, so a file object
            // whose row is already gone leaves disk untouched.
            count = dao.deleteById(file.id);
            if (count > 0) {
                file.deleteFile();
            }
            // Posted for every non-null file, even when count is 0. Inside updateFiles this means
            // one event per deleted file.
            EventUtil.post(new EventInterestPointUpdated(null));
        }
        return count;
    }

    /**
     * 删除兴趣点文件目录
     *
     * @param interestPoint
     * @return
     * @throws SQLException
     */
    public int deleteFiles(InterestPoint interestPoint) throws
            SQLException {
        // Removes all attachment rows of the point in one statement. No per-file delete and no
        // event happen here. Instead, the point's whole directory is removed asynchronously, but
        // only when at least one row went.
        DeleteBuilder<InterestPointFile, Integer> deleteBuilder = dao.deleteBuilder();
        deleteBuilder.where().eq("interestPointId", interestPoint.id);
        int count = deleteBuilder.delete();
        if (count > 0) {
            interestPoint.deleteInterestPathAsyc();
        }
        return count;
    }

    public int deletePointFiles(HashSet<Long> interestPointIds, List<InterestPoint> interest) throws
            SQLException {
        DeleteBuilder<InterestPointFile, Integer> deleteBuilder = dao.deleteBuilder();
        // The directories removed come from the interest list, not from the id set, so the two
        // must describe the same points. Every listed point loses its directory as soon as any row
        // matched.
        deleteBuilder.where().in("interestPointId", interestPointIds);
        int count = deleteBuilder.delete();
        if (count > 0) {
            for (InterestPoint point : interest) {
                point.deleteInterestPathAsyc();
            }
        }
        return count;
    }

    public InterestPointFile getAInterestPointFile(int id) throws SQLException {
        // Returns null when no row has this id.
        return dao.queryForId(id);
    }

    public void getAInterestPointFileAsync(final int id, TNotifyListener<InterestPointFile> callBack) {
        // Runs off the calling thread; the caller receives the row, or null, through callBack.
        ThreadExecuteHelper.execute(new Executable<InterestPointFile>(callBack) {
            @Override
            public InterestPointFile execute() throws Exception {
                return getAInterestPointFile(id);
            }
        });
    }

    /**
     * 获取兴趣点所有附件
     *
     * @param interestPointId
     * @return
     * @throws SQLException
     */
    public List<InterestPointFile> getAllFiles(int interestPointId) throws SQLException {
        QueryBuilder<InterestPointFile, Integer> builder = dao.queryBuilder();
        builder.where().eq("interestPointId", interestPointId);
        return builder.query();
    }

    /**
     * 获取兴趣点所有附件
     *
     * @param interestPointId
     * @param callBack
     */
    public void getFilesAsync(final int interestPointId, TNotifyListener<List<InterestPointFile>> callBack) {
        ThreadExecuteHelper.execute(new Executable<List<InterestPointFile>>(callBack) {
            @Override
            public List<InterestPointFile> execute() throws Exception {
                return getAllFiles(interestPointId);
            }
        });
    }

    /**
     * 获取兴趣点所有有服务端Id的附件
     *
     * @param interestPointId
     * @return
     * @throws SQLException
     */
    public List<InterestPointFile> getServerIdValidFiles(int interestPointId) throws SQLException {
        QueryBuilder<InterestPointFile, Integer> builder = dao.queryBuilder();
        // Keeps rows whose serverFileId is 0 or more. A file with serverFileId -1 is left out,
        // while one with 0 is included.
        Where<InterestPointFile, Integer> where = builder.where();
        where.eq("interestPointId", interestPointId);
        where.and();
        where.ge("serverFileId", 0);
        return builder.query();
    }

    /**
     * 获取兴趣点所有有服务端Id的附件
     *
     * @param interestPointId
     * @param callBack
     */
    public void getServerIdValidFilesAsync(final int interestPointId, TNotifyListener<List<InterestPointFile>> callBack) {
        ThreadExecuteHelper.execute(new Executable<List<InterestPointFile>>(callBack) {
            @Override
            public List<InterestPointFile> execute() throws Exception {
                return getServerIdValidFiles(interestPointId);
            }
        });
    }

    /**
     * 获取未同步附件
     *
     * @param interestPointId
     * @return 未同步附件
     * @throws SQLException
     */
    public List<InterestPointFile> getUnSyncFiles(int interestPointId) throws SQLException {
        // Matches every state except SyncFinish, so a file in any other state counts as unsynced.
        QueryBuilder<InterestPointFile, Integer> builder = dao.queryBuilder();
        Where<InterestPointFile, Integer> where = builder.where();
        where.eq("interestPointId", interestPointId);
        where.and();
        where.ne("synchStatus", SynchStatus.SyncFinish);
        return builder.query();
    }

    /**
     * 获取未同步附件数量
     *
     * @param interestPointId
     * @return 未同步附件数量
     * @throws SQLException
     */
    public long getUnSyncFilesNum(int interestPointId) throws SQLException {
        // Same filter as getUnSyncFiles, but returns a row count instead of loading the rows.
        QueryBuilder<InterestPointFile, Integer> builder = dao.queryBuilder();
        Where<InterestPointFile, Integer> where = builder.where();
        where.eq("interestPointId", interestPointId);
        where.and();
        where.ne("synchStatus", SynchStatus.SyncFinish);
        return builder.countOf();
    }

    /**
     * Uses the path check that takes no point. update never inserts, so a file whose id has no row
     * returns 0.
     */
    public int updateAInterestPointFile(InterestPointFile file) throws SQLException {
        file.checkInterestPointPath();
        return dao.update(file);
    }

    /**
     * 更新兴趣点附加，包括增加和删除
     *
     * @param interestPointId
     * @param fileToDelete
     * @param fileToSave
     * @throws SQLException
     */
    public void updateFiles(int interestPointId, List<InterestPointFile> fileToDelete,
                            List<InterestPointFile> fileToSave) throws SQLException {
        // When the point is not found, nothing is deleted or saved and no exception is raised.
        InterestPoint interestPoint = InterestPointDB.getInstace().getAInterestPoint(interestPointId);
        if (interestPoint != null) {
            // The transaction is opened on the helper's writable database. An exception before
            // setTransactionSuccessful makes endTransaction roll back the row changes.
            SQLiteDatabase database = EvrorelToolsDBHelper.getInstace().getWritableDatabase();
            database.beginTransaction();
            try {
                if (fileToDelete != null && !fileToDelete.isEmpty()) {
                    // Only ids are passed on, so deleteFiles(List) reloads the rows and deletes
                    // each one through delete(file). That path also removes the disk files and
                    // posts the events.
                    List<Integer> ids = new ArrayList<Integer>(fileToDelete.size());
                    for (InterestPointFile display : fileToDelete) {
                        ids.add(display.id);
                    }
                    deleteFiles(ids);
                }
                // Deletions run before saves, so a file listed in both lists ends up saved.
                if (fileToSave != null && !fileToSave.isEmpty()) {
                    for (InterestPointFile display : fileToSave) {
                        createOrUpdate(interestPoint, display);
                    }
                }

                // Reached only when every delete and save returned normally; the finally block
                // then commits.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * 批量删除附件
     *
     * @param ids 附件的Id列表
     * @return 成功删除了几个
     * @throws SQLException
     */
    public int deleteFiles(List<Integer> ids) throws SQLException {
        // Ids with no matching row are skipped. For example, ids [3, 7] where only row 3 exists
        // returns 1. A null or empty list returns 0 without any query.
        int count = 0;
        if (ids != null && !ids.isEmpty()) {
            QueryBuilder<InterestPointFile, Integer> builder = dao.queryBuilder();
            builder.where().in("id", ids);
            List<InterestPointFile> list = builder.query();
            if (list != null) {
                for (InterestPointFile interestPointFile : list) {
                    count += delete(interestPointFile);
                }
            }
        }
        return count;
    }
}
