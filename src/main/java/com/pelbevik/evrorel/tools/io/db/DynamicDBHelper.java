/*
 * Manages the SQLite database that stores DynamicDraft and DynamicDraftFile rows, through one
 * helper shared by the whole process. getInstace builds the helper once, and the constructor hands
 * the base class the file path and schema version. createTables, dropTables and
 * onUpgradeOneVersion are the hooks for building and migrating the schema. Each DAO is looked up
 * on first request and then cached, and transaction runs a Callable against the writable database
 * while holding this helper's lock.
 */
package com.pelbevik.evrorel.tools.io.db;

import app.util.AppContext;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pelbevik.evrorel.tools.OrmOpenHelper;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraftFile;
import com.pelbevik.evrorel.tools.storage.FilePaths;

import java.sql.SQLException;
import java.util.concurrent.Callable;

/**
 * @description 数据库操作类
 */
public class DynamicDBHelper extends OrmOpenHelper {
    /**
     * The highest branch in onUpgradeOneVersion is 10, so raising this value needs a matching
     * branch there.
     */
    private static final int DATABASE_VERSION = 10;
    private static final String DATABASE_NAME = "dynamic.db";
    //操作DAO
    private Dao<DynamicDraft, Long> dynamicDraftDao;
    private Dao<DynamicDraftFile, Integer> dynamicDraftFileDao;

    /**
     * This field is volatile so that a thread seeing a non-null value in the unlocked check also
     * sees a fully built helper.
     */
    private static volatile DynamicDBHelper instance;

    public static DynamicDBHelper getInstace() {
        // Double-checked locking: the outer check skips the lock once the helper exists, and the
        // inner check stops two threads that both passed the outer check from each building a
        // helper.
        if (instance == null) {
            synchronized (DynamicDBHelper.class) {
                if (instance == null) {
                    instance = new DynamicDBHelper();
                }
            }
        }
        return instance;
    }

    private DynamicDBHelper() {
        super(AppContext.getContext(),
                SqliteUtil.getDBPath(AppContext.getContext(), DATABASE_NAME, FilePaths.getDbDir()),
                DATABASE_VERSION);
    }

    @Override
    public void createTables(SQLiteDatabase db, ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, DynamicDraft.class);
        TableUtils.createTableIfNotExists(connectionSource, DynamicDraftFile.class);
    }

    @Override
    public void dropTables(SQLiteDatabase db) throws SQLException {
        db.execSQL("DROP TABLE IF EXISTS DynamicDraft");
        db.execSQL("DROP TABLE IF EXISTS DynamicDraftFile");
    }

    /**
     * The DAO is cached after the first successful lookup. If getDao throws, the trace is printed
     * and null is returned, and the next call tries again.
     */
    public Dao<DynamicDraft, Long> getDynamicDraftDao() {
        if (dynamicDraftDao == null) {
            try {
                dynamicDraftDao = getDao(DynamicDraft.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return dynamicDraftDao;
    }

    public Dao<DynamicDraftFile, Integer> getDynamicDraftFileDao() {
        if (dynamicDraftFileDao == null) {
            try {
                dynamicDraftFileDao = getDao(DynamicDraftFile.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return dynamicDraftFileDao;
    }


    @Override
    public void onUpgradeOneVersion(SQLiteDatabase db, ConnectionSource connectionSource, int newVersion) throws SQLException {

        // Each branch makes the change for one target version. Version 2 drops both tables and
        // rebuilds them from the model classes, so earlier rows are lost. Later branches only add
        // columns with defaults: for example, version 9 adds latitude and longtitude, and existing
        // rows read 0 in both.
        if (newVersion == 2) {
            dropTables(db);
            createTables(db, connectionSource);
        } else if (newVersion == 3) {
            db.execSQL("ALTER TABLE DynamicDraftFile ADD COLUMN fileWidth INTERGER default 0");
            db.execSQL("ALTER TABLE DynamicDraftFile ADD COLUMN fileHeight INTERGER default 0");
        } else if (newVersion == 4) {
            db.execSQL("ALTER TABLE DynamicDraft ADD COLUMN uploadState byte default 0");
        } else if (newVersion == 5) {
            db.execSQL("ALTER TABLE DynamicDraft ADD COLUMN tagInfo VARCHAR");
        } else if (newVersion == 6) {
            db.execSQL("ALTER TABLE DynamicDraft ADD COLUMN isAuto INTERGER default 0");
        } else if (newVersion == 7) {
            db.execSQL("ALTER TABLE DynamicDraftFile ADD COLUMN videoMusicPath VARCHAR");
            db.execSQL("ALTER TABLE DynamicDraftFile ADD COLUMN videoOriginalSound BOOLEAN default 1");
        } else if (newVersion == 8) {
            db.execSQL("ALTER TABLE DynamicDraft ADD COLUMN cityName VARCHAR ");
        } else if (newVersion == 9) {
            db.execSQL("ALTER TABLE DynamicDraftFile ADD COLUMN latitude double default 0");
            db.execSQL("ALTER TABLE DynamicDraftFile ADD COLUMN longtitude double default 0");
        } else if (newVersion == 10) {
            db.execSQL("ALTER TABLE DynamicDraft ADD COLUMN cameraTime Long default 0");
        }

    }

    /**
     * Synchronized on the helper, so two transaction calls on this instance never overlap.
     */
    @Override
    public synchronized <R> R transaction(Callable<R> callable) {
        return SqliteUtil.transaction(getWritableDatabase(), callable);
    }
}
