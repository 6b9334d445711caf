/*
 * Keeps LocationFileBaseDraft rows in a dedicated SQLite database. getInstace returns a shared
 * helper built once, and the constructor passes the file path and schema version 3 to the base
 * class. createTables builds the single table, and onUpgradeOneVersion adds video-related columns
 * for versions 2 and 3, logging instead of throwing when an ALTER fails. The DAO is cached after
 * the first lookup, and transaction serializes Callable work on this helper.
 */
package com.pelbevik.evrorel.tools.io.db;

import app.util.AppContext;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pelbevik.evrorel.tools.OrmOpenHelper;
import com.pelbevik.evrorel.tools.business.models.location.pictures.LocationFileBaseDraft;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.sql.SQLException;
import java.util.concurrent.Callable;

/**
 * @description 数据库操作类
 */
public class LocationPictureDBHelper extends OrmOpenHelper {
    /**
     * The upgrade branches go up to 3, so a higher value needs a new branch in
     * onUpgradeOneVersion.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "locationpicture.db";
    //操作DAO
    private Dao<LocationFileBaseDraft, Long> locationFileBaseDraftDao;
    private static volatile LocationPictureDBHelper instance;

    public static LocationPictureDBHelper getInstace() {
        if (instance == null) {
            synchronized (LocationPictureDBHelper.class) {
                if (instance == null) {
                    instance = new LocationPictureDBHelper();
                }
            }
        }
        return instance;
    }

    public LocationPictureDBHelper() {
        super(AppContext.getContext(),
                SqliteUtil.getDBPath(AppContext.getContext(), DATABASE_NAME, FilePaths.getDbDir()),
                DATABASE_VERSION);
    }

    @Override
    public void createTables(SQLiteDatabase db, ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, LocationFileBaseDraft.class);
    }

    @Override
    public void dropTables(SQLiteDatabase db) throws SQLException {
        db.execSQL("DROP TABLE IF EXISTS LocationFileBaseDraft");
    }

    /**
     * The DAO is cached after the first successful getDao. On failure, the trace is printed, null
     * is returned, and the next call retries.
     */
    public Dao<LocationFileBaseDraft, Long> getLocationFileBaseDraftDao() {
        if (locationFileBaseDraftDao == null) {
            try {
                locationFileBaseDraftDao = getDao(LocationFileBaseDraft.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return locationFileBaseDraftDao;
    }

    @Override
    public void onUpgradeOneVersion(SQLiteDatabase db, ConnectionSource connectionSource, int newVersion) throws SQLException {
        // Failures are caught and logged, so the upgrade carries on, for example when a column
        // already exists. In the version 3 branch both statements share one try, so if the first
        // ALTER fails the second is skipped.
        if (newVersion == 2) {
            try {
                db.execSQL("ALTER TABLE LocationFileBaseDraft ADD COLUMN videoThumbnailPath VARCHAR");
            } catch (Exception e) {
                LogUtil.e(LocationPictureDBHelper.class, e.toString());
            }
        } else if (newVersion == 3) {
            try {
                db.execSQL("ALTER TABLE LocationFileBaseDraft ADD COLUMN videoMusicPath VARCHAR");
                db.execSQL("ALTER TABLE LocationFileBaseDraft ADD COLUMN videoOriginalSound BOOLEAN default 0");
            } catch (Exception e) {
                LogUtil.e(LocationPictureDBHelper.class, e.toString());
            }
        }
    }

    /**
     * Synchronized on this helper, so its transactions never overlap.
     */
    @Override
    public synchronized <R> R transaction(Callable<R> callable) {
        return SqliteUtil.transaction(getWritableDatabase(), callable);
    }
}
