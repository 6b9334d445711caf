/*
 * Holds KeyValue rows in a separate SQLite database, reached through one lazily created helper.
 * The constructor gives the base class the file path and version 1, createTables builds the single
 * table, and getKeyValueDao caches the DAO after its first lookup.
 */
package com.pelbevik.evrorel.tools.io.db;

import app.util.AppContext;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pelbevik.evrorel.tools.OrmOpenHelper;
import com.pelbevik.evrorel.tools.business.models.KeyValue;
import com.pelbevik.evrorel.tools.storage.FilePaths;

import java.sql.SQLException;

/**
 * @description 数据库操作类
 */
public class KeyValueDBHelper extends OrmOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "KeyValue.db";
    //操作DAO
    private Dao<KeyValue, Integer> KeyValueDao;
    private static volatile KeyValueDBHelper instance;

    public static KeyValueDBHelper getInstace() {
        if (instance == null) {
            synchronized (KeyValueDBHelper.class) {
                if (instance == null) {
                    instance = new KeyValueDBHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The database file path is built from DATABASE_NAME and FilePaths.getDbDir().
     */
    private KeyValueDBHelper() {
        super(AppContext.getContext(),
                SqliteUtil.getDBPath(AppContext.getContext(), DATABASE_NAME, FilePaths.getDbDir()),
                DATABASE_VERSION);
    }

    @Override
    public void createTables(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, KeyValue.class);
    }

    @Override
    public void dropTables(SQLiteDatabase db) throws SQLException {
        db.execSQL("DROP TABLE IF EXISTS KeyValue");
    }

    /**
     * Returns the cached DAO. When getDao throws, the trace is printed and null comes back, and
     * the next call retries.
     */
    public Dao<KeyValue, Integer> getKeyValueDao() {
        if (KeyValueDao == null) {
            try {
                KeyValueDao = getDao(KeyValue.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return KeyValueDao;
    }

    /**
     * Empty because version 1 is the only schema. Bumping DATABASE_VERSION needs the matching
     * ALTER statements here.
     */
    @Override
    public void onUpgradeOneVersion(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i) throws SQLException {
    }
}
