/*
 * Owns the SQLite database for activity sign-in, opened through ORMLite on a helper base class at
 * a path in the app's database directory. Callers get the one instance from getInstance and then
 * ask it for a DAO for each entity type; each DAO is created lazily. createTables and dropTables
 * cover the same four entity tables. onUpgradeOneVersion either adds columns in place or drops and
 * recreates every table, depending on the version it is given.
 */
package com.pelbevik.evrorel.activitysign.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pelbevik.evrorel.activitysign.model.ActivityBaseInfo;
import com.pelbevik.evrorel.activitysign.model.ActivitySignIn;
import com.pelbevik.evrorel.activitysign.model.ActivityTrackInfo;
import com.pelbevik.evrorel.activitysign.model.ReplaceSignIn;
import com.pelbevik.evrorel.tools.OrmOpenHelper;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.ContextHolder;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.sql.SQLException;

public class ActivitySignDbHelper extends OrmOpenHelper {

    /**
     * Read and written only under the class lock in getInstance; volatile makes the published
     * reference visible to other threads.
     */
    private volatile static ActivitySignDbHelper instance;
    private static final String dbName = "ActivitySign.db";
    /**
     * Schema version passed to the base helper with the path; onUpgradeOneVersion has a branch for
     * each older version from 2 up to this value.
     */
    private static final int dbVersion = 11;

    private Dao<ActivityBaseInfo, Long> baseInfoDao;
    private Dao<ActivitySignIn, Long> signInDao;
    private Dao<ActivityTrackInfo, Integer> trackInfoDao;
    private Dao<ReplaceSignIn, Long> replaceSignInDao;

    /**
     * Takes the lock on every call, not just the first. The first caller builds the helper from
     * the ContextHolder context, and every later caller receives that same object.
     */
    public static ActivitySignDbHelper getInstance() {
        synchronized (ActivitySignDbHelper.class) {
            if (instance == null) {
                instance = new ActivitySignDbHelper(ContextHolder.getContext());
            }
            return instance;
        }
    }

    private ActivitySignDbHelper(Context context) {
        // The path comes from SqliteUtil.getDBPath with the file name and FilePaths.getDbDir(), so
        // the file's location follows that directory.
        super(context, SqliteUtil.getDBPath(context, dbName, FilePaths.getDbDir()), dbVersion);
    }

    /**
     * Creates the DAO on first use and caches it. If getDao throws, the stack trace is printed and
     * null is returned. The field then stays null, so the next call tries again. The other three
     * DAO getters work the same way.
     */
    public Dao<ActivityBaseInfo, Long> getBaseInfoDao() {
        if (baseInfoDao == null) {
            try {
                baseInfoDao = getDao(ActivityBaseInfo.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return baseInfoDao;
    }

    public Dao<ActivitySignIn, Long> getSignInDao() {
        if (signInDao == null) {
            try {
                signInDao = getDao(ActivitySignIn.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return signInDao;
    }

    public Dao<ActivityTrackInfo, Integer> getTrackInfoDao() {
        if (trackInfoDao == null) {
            try {
                trackInfoDao = getDao(ActivityTrackInfo.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return trackInfoDao;
    }

    @Override
    public void createTables(SQLiteDatabase database, ConnectionSource connectionSource) throws SQLException {
        // createTableIfNotExists lets this run without failing when some of the tables already
        // exist.
        TableUtils.createTableIfNotExists(connectionSource, ActivityBaseInfo.class);
        TableUtils.createTableIfNotExists(connectionSource, ActivityTrackInfo.class);
        TableUtils.createTableIfNotExists(connectionSource, ActivitySignIn.class);
        TableUtils.createTableIfNotExists(connectionSource, ReplaceSignIn.class);
    }

    @Override
    public void dropTables(SQLiteDatabase database) {
        // These four names match the entity classes created in createTables. IF EXISTS keeps the
        // statement from failing when a table is absent.
        database.execSQL("DROP TABLE IF EXISTS ActivityBaseInfo");
        database.execSQL("DROP TABLE IF EXISTS ActivityTrackInfo");
        database.execSQL("DROP TABLE IF EXISTS ActivitySignIn");
        database.execSQL("DROP TABLE IF EXISTS ReplaceSignIn");
    }

    public Dao<ReplaceSignIn, Long> getReplaceSignInDao() {
        if (replaceSignInDao == null) {
            try {
                replaceSignInDao = getDao(ReplaceSignIn.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return replaceSignInDao;
    }

    @Override
    public void onUpgradeOneVersion(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
        // Upgrading from versions 2 and 3 needs no schema change.
        if (oldVersion == 2
                || oldVersion == 3) {
            // nothing to do
        } else if (oldVersion == 4) {
            // 清空并重建表
            dropTables(db);
            // Dropping before recreating discards every stored activity, track, sign-in and
            // replacement sign-in row, not only the rows of one table.
            createTables(db, connectionSource);
        } else if (oldVersion == 5) {
            try {
                // The exception is logged and swallowed. An ALTER that fails, for example because
                // the column already exists, therefore does not stop the upgrade.
                db.execSQL("ALTER TABLE ActivitySignIn ADD COLUMN isSignInConfirmCancel BOOLEAN default 0");
            } catch (Exception e) {
                LogUtil.e(ActivitySignDbHelper.class, e.toString());
            }
        } else if (oldVersion == 6) {
            // 清空并重建表
            dropTables(db);
            createTables(db, connectionSource);
        } else if (oldVersion == 7) {
            // 清空并重建表
            dropTables(db);
            createTables(db, connectionSource);
        } else if (oldVersion == 8) {
            try {
                db.execSQL("ALTER TABLE ReplaceSignIn ADD COLUMN user VARCHAR");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (oldVersion == 9) {
            try {
                db.execSQL("ALTER TABLE ActivitySignIn ADD COLUMN volunteerGroupId LONG default 0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (oldVersion == 10) {
            // All five ALTER statements share one try block. If one of them throws, the statements
            // after it are not run in this upgrade step.
            try {
                db.execSQL("ALTER TABLE ActivityTrackInfo ADD COLUMN teamNumber VARCHAR");
                db.execSQL("ALTER TABLE ActivityTrackInfo ADD COLUMN teamName VARCHAR");
                db.execSQL("ALTER TABLE ActivityTrackInfo ADD COLUMN personalNumber VARCHAR");
                db.execSQL("ALTER TABLE ActivityTrackInfo ADD COLUMN autoSign INTERGER");
                db.execSQL("ALTER TABLE ActivityTrackInfo ADD COLUMN deallineHours INTERGER");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (oldVersion == 11) {
            try {
                db.execSQL("ALTER TABLE ActivityTrackInfo ADD COLUMN eventType INTERGER");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
