/*
 * Keeps LogInfo records in their own SQLite database, reached through a single helper that is
 * built lazily for the whole process. The constructor passes the base class the file path and
 * version 1, and createTables builds the one table. onUpgradeOneVersion is empty, so no migration
 * runs. The LogInfo DAO is cached after its first lookup, and transaction serializes Callable work
 * on this helper's lock.
 */
package com.pelbevik.evrorel.tools.io.db;

import app.util.AppContext;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pelbevik.evrorel.tools.OrmOpenHelper;
import com.pelbevik.evrorel.tools.business.models.LogInfo;
import com.pelbevik.evrorel.tools.storage.FilePaths;

import java.sql.SQLException;
import java.util.concurrent.Callable;

/**
 * @description 数据库操作类
 */
public class ErrorDBHelper extends OrmOpenHelper {
    /**
     * Version 1 means no upgrade step exists yet. Raising this value needs matching statements in
     * onUpgradeOneVersion.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "error.db";
    //操作DAO
    private Dao<LogInfo, Integer> LogInfoDao;
    private static volatile ErrorDBHelper instance;

    public static ErrorDBHelper getInstace() {
        if (instance == null) {
            synchronized (ErrorDBHelper.class) {
                if (instance == null) {
                    instance = new ErrorDBHelper();
                }
            }
        }
        return instance;
    }

    private ErrorDBHelper() {
        super(AppContext.getContext(),
                SqliteUtil.getDBPath(AppContext.getContext(), DATABASE_NAME, FilePaths.getDbDir()),
                DATABASE_VERSION);
    }

    @Override
    public void createTables(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, LogInfo.class);
    }

    @Override
    public void dropTables(SQLiteDatabase db) throws SQLException {
        db.execSQL("DROP TABLE IF EXISTS LogInfo");
    }


    /**
     * The DAO is cached once a lookup succeeds. A failed lookup prints the trace and returns null,
     * and the next call retries.
     */
    public Dao<LogInfo, Integer> getLogInfoDao() {
        if (LogInfoDao == null) {
            try {
                LogInfoDao = getDao(LogInfo.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return LogInfoDao;
    }

    @Override
    public void onUpgradeOneVersion(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i) throws SQLException {

    }

    @Override
    public synchronized <R> R transaction(Callable<R> callable) {
        return SqliteUtil.transaction(getWritableDatabase(), callable);
    }
}
