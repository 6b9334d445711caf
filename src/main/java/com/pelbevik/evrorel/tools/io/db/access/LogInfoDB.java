/*
 * Stores error log entries in an ORMLite table from ErrorDBHelper, behind one lazily created
 * instance. create drops errors raised during runtime shutdown and entries equal to one already
 * stored. updateLoaded marks entries as uploaded on a BoltsUtil background task, then trims
 * uploaded entries once the table passes 200 rows. Errors are printed and turned into 0, null or
 * an empty list.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import app.util.StringFormatUtil;

import androidx.annotation.NonNull;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.evrorel.tools.business.models.LogInfo;
import com.pelbevik.evrorel.tools.io.db.ErrorDBHelper;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

public class LogInfoDB {
    private static volatile LogInfoDB instance;
    private Dao<LogInfo, Integer> dao;

    private LogInfoDB() {
        dao = ErrorDBHelper.getInstace().getLogInfoDao();
    }

    public static LogInfoDB getInstance() {
        if (instance == null) {
            synchronized (LogInfoDB.class) {
                if (instance == null) {
                    instance = new LogInfoDB();
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0 for shutdown-time errors and for duplicates. Checking for duplicates reads the
     * whole table on every call and compares vcode plus five text fields; an entry equal to an
     * existing one in all six is not written.
     */
    public int create(@NonNull LogInfo logInfo) {
        //如果是命令关机时的异常日志不需要上传
        if (logInfo.ename != null && logInfo.ename.contains("Thread starting during runtime shutdown")) {
            return 0;
        }
        //防止异常日志重复写入
        List<LogInfo> logInfoListAll = queryAll();
        if (!logInfoListAll.isEmpty()) {
            for (LogInfo item : logInfoListAll) {
                if (item.vcode == logInfo.vcode) {
                    if (StringFormatUtil.isEqual(item.sdklevel, logInfo.sdklevel)) {
                        if (StringFormatUtil.isEqual(item.ename, logInfo.ename)) {
                            if (StringFormatUtil.isEqual(item.etype, logInfo.etype)) {
                                if (StringFormatUtil.isEqual(item.elocation, logInfo.elocation)) {
                                    if (StringFormatUtil.isEqual(item.extraInfo, logInfo.extraInfo)) {
                                        return 0;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        int count = 0;
        Dao.CreateOrUpdateStatus updateStatus = null;
        try {
            // An entry whose id matches an existing row replaces that row.
            updateStatus = dao.createOrUpdate(logInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (updateStatus != null) {
            count = updateStatus.getNumLinesChanged();
        }
        return count;
    }

    /**
     * Deletes only uploaded rows with a time strictly before logInfo.time, so the given entry and
     * rows sharing its time stay.
     */
    public int deleteUploaded(LogInfo logInfo) {
        int count;
        DeleteBuilder<LogInfo, Integer> db = dao.deleteBuilder();
        try {
            Where where = db.where();
            where.eq("isUploaded", 1).and().lt("time", logInfo.time);
            count = db.delete();
        } catch (Exception e) {
            e.printStackTrace();
            count = 0;
        }
        return count;
    }

    public List<LogInfo> queryAll() {
        QueryBuilder<LogInfo, Integer> builder = dao.queryBuilder();
        try {

            // Newest first. The index-based trim in updateLoaded relies on this order.
            builder.orderBy("time", false);
            return builder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new LinkedList<LogInfo>();
    }

    public LogInfo queryById(int id) {
        QueryBuilder<LogInfo, Integer> builder = dao.queryBuilder();
        try {
            builder.where().eq("id", id);
            return builder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Pass 0 for entries not yet uploaded and 1 for uploaded ones, matching the values
     * updateLoaded writes.
     */
    public List<LogInfo> queryIsUploaded(int uploaded) {
        List<LogInfo> logInfoList = null;
        try {
            QueryBuilder<LogInfo, Integer> builder = dao.queryBuilder();
            builder.where().eq("isUploaded", uploaded);
            builder.orderBy("time", false);
            logInfoList = builder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (logInfoList == null) {
            logInfoList = new LinkedList<LogInfo>();
        }
        return logInfoList;
    }

    /**
     * Same save as create, but without the shutdown or duplicate checks.
     */
    public int update(@NonNull LogInfo logInfo) {
        int count = 0;
        try {
            Dao.CreateOrUpdateStatus updateStatus = dao.createOrUpdate(logInfo);
            count = updateStatus.getNumLinesChanged();
            count = updateStatus.getNumLinesChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Returns at once while the work runs in the background. Each entry gets an UPDATE that sets
     * isUploaded to 1 only where the id matches and the flag is still 0.
     */
    public void updateLoaded(@NonNull final List<LogInfo> mLogInfoList) {
        BoltsUtil.excuteInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                try {
                    if (mLogInfoList != null && !mLogInfoList.isEmpty()) {
                        for (LogInfo logInfo : mLogInfoList) {
                            UpdateBuilder builder = dao.updateBuilder();
                            Where where = builder.where();
                            where.eq("id", logInfo.id);
                            where.and();
                            where.eq("isUploaded", 0);
                            builder.updateColumnValue("isUploaded", 1);
                            builder.update();
                        }
                    }
                    // Trim: with more than 200 rows, the 200th newest (index 199) sets the cutoff
                    // time. For example, with 250 rows where index 199 has time T, uploaded rows
                    // older than T are deleted. Those number at most 50, and rows not yet uploaded
                    // are kept, so the table can stay above 200.
                    List<LogInfo> ss = queryAll();
                    if (ss.size() > 200) {
                        LogInfo logInfo = queryById(ss.get(199).id);
                        if (logInfo != null) {
                            deleteUploaded(logInfo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        });
    }
}
