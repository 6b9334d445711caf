/*
 * Owns sport.db and serves cached ORMLite DAOs for four sport entity tables through a shared
 * instance from getInstace. createTables and dropTables cover the same four tables, but
 * onUpgradeOneVersion never drops. Versions 2 and 3 add tables, and versions 3 and 4 add
 * SportRecord columns, so existing rows survive each step. Any other version number changes
 * nothing. transaction runs a callable on the writable database, one call at a time per instance.
 */
package com.pelbevik.evrorel.tools.io.db;

import app.util.AppContext;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pelbevik.evrorel.tools.OrmOpenHelper;
import com.pelbevik.evrorel.tools.business.models.GarminPushActivitySummary;
import com.pelbevik.evrorel.tools.business.models.SportCheatInfo;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.business.models.sport.SportBestRecord;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.sql.SQLException;
import java.util.concurrent.Callable;

/**
 * 我的运动记录DB
 */
public class SportDBHelper extends OrmOpenHelper {
	private static final String DATABASE_NAME = "sport.db";// 运动数据库

	/**
	 * Versions 2 to 4 each have a branch in onUpgradeOneVersion. Raising this value without adding
	 * a branch would pass the new version with no schema change, since there is no else branch.
	 */
	private static final int DATABASE_VERSION = 4;

	/**
	 * Volatile for the double-checked lock in getInstace, as in the other helpers.
	 */
	private static volatile SportDBHelper instance;

	private Dao<SportRecord, Long> sportRecordDao;
	private Dao<SportCheatInfo, Long> sportCheatInfoDao;
	private Dao<GarminPushActivitySummary, Long> garminPushActivitySummaryDao;
	private Dao<SportBestRecord, Long> sportBestRecordDao;

	public SportDBHelper() {
		super(AppContext.getContext(), SqliteUtil.getDBPath(AppContext.getContext(), DATABASE_NAME, FilePaths.getDbDir()), DATABASE_VERSION);
	}

	public static SportDBHelper getInstace() {
		if (instance == null) {
			synchronized (SportDBHelper.class) {
				if (instance == null) {
					instance = new SportDBHelper();
				}
			}
		}
		return instance;
	}

	@Override
	public void createTables(SQLiteDatabase database, ConnectionSource connectionSource) throws SQLException {
		TableUtils.createTableIfNotExists(connectionSource, SportRecord.class);
		TableUtils.createTableIfNotExists(connectionSource, SportBestRecord.class);
		TableUtils.createTableIfNotExists(connectionSource, SportCheatInfo.class);
		TableUtils.createTableIfNotExists(connectionSource, GarminPushActivitySummary.class);
	}

	@Override
	public void dropTables(SQLiteDatabase database) throws SQLException {
		database.execSQL("DROP TABLE IF EXISTS SportRecord");
		database.execSQL("DROP TABLE IF EXISTS SportBestRecord");
		database.execSQL("DROP TABLE IF EXISTS SportCheatInfo");
		database.execSQL("DROP TABLE IF EXISTS GarminPushActivitySummary");
	}

	/**
	 * Null when getDao throws. The field stays null so a later call retries, and the other three
	 * getters behave the same way.
	 */
	public Dao<GarminPushActivitySummary, Long> getGarminPushActivitySummaryDao() {
		if (garminPushActivitySummaryDao == null) {
			try {
				garminPushActivitySummaryDao = getDao(GarminPushActivitySummary.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return garminPushActivitySummaryDao;
	}

	public Dao<SportBestRecord, Long> getSportBestRecordDao() {
		if (sportBestRecordDao == null) {
			try {
				sportBestRecordDao = getDao(SportBestRecord.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return sportBestRecordDao;
	}

	public Dao<SportCheatInfo, Long> getSportCheatInfoDao() {
		if (sportCheatInfoDao == null) {
			try {
				sportCheatInfoDao = getDao(SportCheatInfo.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return sportCheatInfoDao;
	}

	public Dao<SportRecord, Long> getSportRecordDao() {
		if (sportRecordDao == null) {
			try {
				sportRecordDao = getDao(SportRecord.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return sportRecordDao;
	}

	/**
	 * Table creation and column additions are the only changes here, so an upgraded database keeps
	 * all its sport records.
	 */
	@Override
	public void onUpgradeOneVersion(SQLiteDatabase database, ConnectionSource connectionSource, int version) throws SQLException {
		if (version == 2) {
			// Each step is wrapped so that a failure, such as a table or column that already
			// exists, is logged instead of propagating out of the upgrade.
			try {
				TableUtils.createTableIfNotExists(connectionSource, SportCheatInfo.class);
			} catch (Exception e) {
				LogUtil.e(SportDBHelper.class, e.toString());
			}
		} else if (version == 3) {
			try {
				TableUtils.createTableIfNotExists(connectionSource, GarminPushActivitySummary.class);
			} catch (Exception e) {
				LogUtil.e(SportDBHelper.class, e.toString());
			}

			try {
				// Existing SportRecord rows read warnFlag as 0 from the default. This try reports
				// through printStackTrace rather than LogUtil.
				database.execSQL("ALTER TABLE SportRecord ADD COLUMN warnFlag INTERGER default 0");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (version == 4) {
			try {
				// Existing SportRecord rows read serverTrackId as 0 from the default.
				database.execSQL("ALTER TABLE SportRecord ADD COLUMN serverTrackId Long default 0");
			} catch (Exception e) {
				LogUtil.e(SportDBHelper.class, e.toString());
			}
		}
	}

	/**
	 * Same one-at-a-time transaction wrapper as the other helpers, delegating to
	 * SqliteUtil.transaction on the writable database.
	 */
	@Override
	public synchronized <R> R transaction(final Callable<R> callable) {
		return SqliteUtil.transaction(getWritableDatabase(), callable);
	}

}
