/*
 * Stores TakenTime rows in TakenTime.db and exposes only a lookup by id checked against a path and
 * a create-or-update save. Both go through one lazily cached private DAO on a single shared
 * instance. The schema is at version 1, so onUpgradeOneVersion has no step to run.
 */
package com.pelbevik.evrorel.tools.io.db;

import app.util.AppContext;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pelbevik.evrorel.tools.OrmOpenHelper;
import com.pelbevik.evrorel.tools.business.models.TakenTime;
import com.pelbevik.evrorel.tools.storage.FilePaths;

import java.sql.SQLException;

/**
 * 拍摄时间数据库
 */
public class TakenTimeDBHelper extends OrmOpenHelper {

	private static final String DATABASE_NAME = "TakenTime.db";

	private static final int DATABASE_VERSION = 1;

	private static volatile TakenTimeDBHelper instance;

	/**
	 * Private, so getInstace is the only way to obtain a helper.
	 */
	private TakenTimeDBHelper() {
		super(AppContext.getContext(), SqliteUtil.getDBPath(AppContext.getContext(), DATABASE_NAME, FilePaths.getDbDir()), DATABASE_VERSION);
	}

	public static TakenTimeDBHelper getInstace() {
		if (instance == null) {
			synchronized (TakenTimeDBHelper.class) {
				if (instance == null) {
					instance = new TakenTimeDBHelper();
				}
			}
		}
		return instance;
	}

	private Dao<TakenTime, Long> TakenTimeDao;

	/**
	 * Private, so outside code reaches the table only through getTakenTime and saveTakenTime.
	 */
	private Dao<TakenTime, Long> getTakenTimeDao() {
		if (TakenTimeDao == null) {
			try {
				TakenTimeDao = getDao(TakenTime.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return TakenTimeDao;
	}

	@Override
	public void createTables(SQLiteDatabase database, ConnectionSource connectionSource) throws SQLException {
		TableUtils.createTableIfNotExists(connectionSource, TakenTime.class);
	}

	@Override
	public void dropTables(SQLiteDatabase database) throws SQLException {
		database.execSQL("DROP TABLE IF EXISTS TakenTime");
	}

	/**
	 * Returns the row only when one exists for the id and its stored path equals the given path.
	 * For example, id 5 stored with a.jpg but asked with b.jpg returns null. Any exception also
	 * yields null, including one from a null stored path or a null DAO.
	 */
	public TakenTime getTakenTime(long id, String path) {
		TakenTime takenTime;
		try {
			takenTime = getTakenTimeDao().queryForId(id);
			if (takenTime != null && takenTime.path.equals(path))
				return takenTime;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the lines changed reported by createOrUpdate, or 0 when the call throws, so callers
	 * see 0 when the save failed.
	 */
	public int saveTakenTime(TakenTime takenTime) {
		try {
			int num = getTakenTimeDao().createOrUpdate(takenTime).getNumLinesChanged();
			return num;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Empty because DATABASE_VERSION is 1, so there is no later version to upgrade to.
	 */
	@Override
	public void onUpgradeOneVersion(SQLiteDatabase database, ConnectionSource connectionSource, int version) throws SQLException {

	}

}
