/*
 * Owns the match.db SQLite file and hands out lazily cached ORMLite DAOs for seven match-related
 * entity tables through one shared helper from getInstace. createTables and dropTables cover the
 * same seven tables. onUpgradeOneVersion pairs them to rebuild the schema for most version steps,
 * and only the version 5 and 7 steps alter tables in place. transaction runs a callable on the
 * writable database under this helper's monitor.
 */
package com.pelbevik.evrorel.tools.io.db;

import app.util.AppContext;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pelbevik.evrorel.tools.OrmOpenHelper;
import com.pelbevik.evrorel.tools.competition.model.EventChallengeDto;
import com.pelbevik.evrorel.tools.competition.model.GroupVo;
import com.pelbevik.evrorel.tools.competition.model.MatchInfo;
import com.pelbevik.evrorel.tools.competition.model.MatchSignInRecord;
import com.pelbevik.evrorel.tools.competition.model.MatchTrackDBInfo;
import com.pelbevik.evrorel.tools.competition.model.ServerPointInfo;
import com.pelbevik.evrorel.tools.competition.model.SignInPointInfo;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.sql.SQLException;
import java.util.concurrent.Callable;

/**
 * 赛事DB
 */
public class MatchDBHelper extends OrmOpenHelper {

	private static final String DATABASE_NAME = "match.db";// 比赛数据库

	/**
	 * Passed to the base helper as the schema version. Raising it needs a matching branch in
	 * onUpgradeOneVersion, because a version number with no branch falls into the final else and
	 * drops and recreates every table.
	 */
	private static final int DATABASE_VERSION = 7;

	/**
	 * Volatile so the double-checked lock in getInstace publishes a fully constructed helper to
	 * other threads.
	 */
	private static volatile MatchDBHelper instance;

	/**
	 * Each DAO field stays null until its getter first succeeds. A failed getDao leaves the field
	 * null, so the next call tries again.
	 */
	private Dao<MatchInfo, Long> matchInfoDao;
	private Dao<GroupVo, String> groupVoDao;
	private Dao<ServerPointInfo, String> serverPointInfoDao;
	private Dao<SignInPointInfo, String> signInPointInfoDao;
	private Dao<MatchTrackDBInfo, Long> matchTrackDBInfoDao;
	private Dao<MatchSignInRecord, Long> matchSignInRecordDao;
	private Dao<EventChallengeDto, Long> eventChallengeDtoDao;

	public MatchDBHelper() {
		// The file location is built from the app context, the match.db name and
		// FilePaths.getDbDir, and the version constant goes to the base helper with it.
		super(AppContext.getContext(), SqliteUtil.getDBPath(AppContext.getContext(), DATABASE_NAME, FilePaths.getDbDir()), DATABASE_VERSION);
	}

	/**
	 * Double-checked locking: the unlocked first test keeps the usual path free of the lock. The
	 * second test inside the lock stops two threads that both saw null from each building a
	 * helper.
	 */
	public static MatchDBHelper getInstace() {
		if (instance == null) {
			synchronized (MatchDBHelper.class) {
				if (instance == null) {
					instance = new MatchDBHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * Each table is created only if absent, so calling this on a schema that already has some of
	 * the tables does not fail on those.
	 */
	@Override
	public void createTables(SQLiteDatabase database, ConnectionSource connectionSource) throws SQLException {
		TableUtils.createTableIfNotExists(connectionSource, MatchInfo.class);
		TableUtils.createTableIfNotExists(connectionSource, GroupVo.class);
		TableUtils.createTableIfNotExists(connectionSource, SignInPointInfo.class);
		TableUtils.createTableIfNotExists(connectionSource, ServerPointInfo.class);
		TableUtils.createTableIfNotExists(connectionSource, MatchTrackDBInfo.class);
		TableUtils.createTableIfNotExists(connectionSource, MatchSignInRecord.class);
		TableUtils.createTableIfNotExists(connectionSource, EventChallengeDto.class);
	}

	/**
	 * Drops by literal table names, and each must stay in step with the table its entity in
	 * createTables maps to. If a name drifts, the drop-and-recreate upgrade steps keep that old
	 * table and its rows, because createTableIfNotExists then skips it.
	 */
	@Override
	public void dropTables(SQLiteDatabase database) throws SQLException {
		database.execSQL("DROP TABLE IF EXISTS MatchInfo");
		database.execSQL("DROP TABLE IF EXISTS GroupVo");
		database.execSQL("DROP TABLE IF EXISTS SignInPointInfo");
		database.execSQL("DROP TABLE IF EXISTS ServerPointInfo");
		database.execSQL("DROP TABLE IF EXISTS MatchTrackDBInfo");
		database.execSQL("DROP TABLE IF EXISTS MatchSignInRecord");
		database.execSQL("DROP TABLE IF EXISTS EventChallengeDto");
	}

	/**
	 * Returns the cached DAO, or null when getDao throws, so callers of this and the sibling
	 * getters have to cope with a null result.
	 */
	public Dao<GroupVo, String> getGroupVoDao() {
		if (groupVoDao == null) {
			try {
				groupVoDao = getDao(GroupVo.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return groupVoDao;
	}

	public Dao<MatchInfo, Long> getMatchInfoDao() {
		if (matchInfoDao == null) {
			try {
				matchInfoDao = getDao(MatchInfo.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return matchInfoDao;
	}
	
	public Dao<MatchSignInRecord, Long> getMatchSignInRecordDao() {
		if (matchSignInRecordDao == null) {
			try {
				matchSignInRecordDao = getDao(MatchSignInRecord.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return matchSignInRecordDao;
	}
	
	public Dao<EventChallengeDto, Long> getEventChallengeDto() {
		if (eventChallengeDtoDao == null) {
			try {
				eventChallengeDtoDao = getDao(EventChallengeDto.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return eventChallengeDtoDao;
	}

	public Dao<MatchTrackDBInfo, Long> getMatchTrackDBInfoDao() {
		if (matchTrackDBInfoDao == null) {
			try {
				matchTrackDBInfoDao = getDao(MatchTrackDBInfo.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return matchTrackDBInfoDao;
	}

	public Dao<ServerPointInfo, String> getServerPointInfoDao() {
		if (serverPointInfoDao == null) {
			try {
				serverPointInfoDao = getDao(ServerPointInfo.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return serverPointInfoDao;
	}

	public Dao<SignInPointInfo, String> getSignInPointInfoDao() {
		if (signInPointInfoDao == null) {
			try {
				signInPointInfoDao = getDao(SignInPointInfo.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return signInPointInfoDao;
	}

	/**
	 * Handles the single version number it is given. In the rebuild branches dropTables runs
	 * before createTables, so the recreated tables take the current entity layout instead of being
	 * skipped as already present.
	 */
	@Override
	public void onUpgradeOneVersion(SQLiteDatabase database, ConnectionSource connectionSource, int version) throws SQLException {
		// Versions 2, 3, 4, 6 and any unlisted version wipe all match data. Versions 5 and 7 keep
		// existing rows.
		if (version == 2) {
			dropTables(database);
			createTables(database, connectionSource);
		} else if (version == 3) {
			dropTables(database);
			createTables(database, connectionSource);
		} else if (version == 4) {
			dropTables(database);
			createTables(database, connectionSource);
		} else if (version == 5) {
			try {
				// Existing MatchInfo rows read picId as 0 from the default. The ALTER sits in its
				// own try, so a column that already exists only logs the error.
				database.execSQL("ALTER TABLE MatchInfo ADD COLUMN picId Long default 0");
			} catch (Exception e) {
				LogUtil.e(MatchDBHelper.class, e.toString());
			}
		} else if (version == 6) {
			dropTables(database);
			createTables(database, connectionSource);
		} else if (version == 7) {
			// This call is outside any try, so if it fails the SQLException leaves the step before
			// either ALTER below runs.
			TableUtils.createTableIfNotExists(connectionSource, EventChallengeDto.class);
			try {
				// A failure here is logged and does not stop the joinId ALTER that follows.
				database.execSQL("ALTER TABLE MatchSignInRecord ADD COLUMN challengeNo INTEGER default 0");
			} catch (Exception e) {
				LogUtil.e(MatchDBHelper.class, e.toString());
			}
			try {
				// No default is given, so existing MatchInfo rows read joinId as NULL.
				database.execSQL("ALTER TABLE MatchInfo ADD COLUMN joinId VARCHAR");
			} catch (Exception e) {
				LogUtil.e(MatchDBHelper.class, e.toString());
			}
		} else {
			dropTables(database);
			createTables(database, connectionSource);
		}
	}

	/**
	 * Synchronized on the helper, so transaction calls on this instance run one at a time. The
	 * commit or rollback handling is left to SqliteUtil.transaction.
	 */
	@Override
	public synchronized <R> R transaction(final Callable<R> callable) {
		return SqliteUtil.transaction(getWritableDatabase(), callable);
	}
	
}
