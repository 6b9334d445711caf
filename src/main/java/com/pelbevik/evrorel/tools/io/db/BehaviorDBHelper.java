/*
 * Opens a SQLite database named behavior.db inside the app's database directory as a lazily
 * created, process-wide singleton, and hands out an ORMLite DAO for behavior log items. Callers
 * get the helper through getInstace, then use the cached DAO or run work inside transaction.
 */
package com.pelbevik.evrorel.tools.io.db;

import app.util.AppContext;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pelbevik.evrorel.tools.OrmOpenHelper;
import com.pelbevik.evrorel.tools.business.models.behaviorlog.BehaviorLogItem;
import com.pelbevik.evrorel.tools.storage.FilePaths;

import java.sql.SQLException;
import java.util.concurrent.Callable;

/**
 * 用户行为日志数据库
 *
 */
public class BehaviorDBHelper extends OrmOpenHelper {

	/**
	 * Declared volatile so the double-checked locking in getInstace publishes a fully constructed
	 * helper to other threads.
	 */
	private static volatile BehaviorDBHelper instance;
	private static final String DATABASE_NAME = "behavior.db";
	private static final int DATABASE_VERSION = 1;
	private Dao<BehaviorLogItem, Long> behaviorLogItemDao;

	public static BehaviorDBHelper getInstace() {
		if (instance == null) {
			synchronized (BehaviorDBHelper.class) {
				// Checked again under the lock because another thread may have created the helper
				// while this one waited.
				if (instance == null) {
					instance = new BehaviorDBHelper();
				}
			}
		}
		return instance;
	}

	private BehaviorDBHelper() {
		super(AppContext.getContext(),
				SqliteUtil.getDBPath(AppContext.getContext(), DATABASE_NAME, FilePaths.getDbDir()),
				DATABASE_VERSION);
	}

	@Override
	public void createTables(SQLiteDatabase db, ConnectionSource connectionSource)
			throws SQLException {
		TableUtils.createTableIfNotExists(connectionSource, BehaviorLogItem.class);
	}

	@Override
	public void dropTables(SQLiteDatabase db) throws SQLException {
		db.execSQL("DROP TABLE IF EXISTS BehaviorLogItem");
	}

	/**
	 * The DAO is cached after the first successful lookup; if getDao throws, the trace is printed,
	 * null is returned, and the next call tries again.
	 */
	public Dao<BehaviorLogItem, Long> getBehaviorLogItemDao() {
		if (behaviorLogItemDao == null) {
			try {
				behaviorLogItemDao = getDao(BehaviorLogItem.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return behaviorLogItemDao;
	}

	@Override
	public void onUpgradeOneVersion(SQLiteDatabase sqLiteDatabase,
			ConnectionSource connectionSource, int newVersion) throws SQLException {

	}

	/**
	 * Synchronized on this helper, so transactions started through this method run one at a time.
	 */
	@Override
	public synchronized <R> R transaction(Callable<R> callable) {
		return SqliteUtil.transaction(getWritableDatabase(), callable);
	}

}
