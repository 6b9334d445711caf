/*
 * Wraps the DAO for stored upgrade package records, which it takes from CommDBHelper once through
 * a lazily built singleton. Records are found by the triple of current version, target version and
 * channel, by a file id, or all at once, and they are bulk-deleted by user id. Database errors are
 * printed and turned into 0, null or an empty list; only delete declares SQLException.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.pelbevik.android.entity.input.UpgradeApkInfo;
import com.pelbevik.evrorel.tools.io.db.CommDBHelper;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

public class UpgradeApkInfoDB {
	
	private static volatile UpgradeApkInfoDB instance;
	private Dao<UpgradeApkInfo, Integer> dao;
	
	private UpgradeApkInfoDB() {
		dao=CommDBHelper.getInstace().getUpgradeApkInfoDao();
	}
	
	public static UpgradeApkInfoDB getInstance() {
		if(instance == null) {
			synchronized (UpgradeApkInfoDB.class) {
				if(instance == null) {
					instance = new UpgradeApkInfoDB();
				}
			}
		}
		return instance;
	}

	/**
	 * The result comes from the lookup before the delete, not from the delete count. It is 1
	 * whenever a matching row existed and the delete did not throw, otherwise 0.
	 */
	public int delete(long curVersion, int tarVersion, String channel) throws SQLException {
		// Looking the row up first means an absent triple returns 0 without issuing a delete.
		UpgradeApkInfo upgradeApkInfo = query(curVersion, tarVersion, channel);
		if (upgradeApkInfo != null) {
			DeleteBuilder<UpgradeApkInfo, Integer> deleteBuilder = dao.deleteBuilder();
			try {
				deleteBuilder.where().eq("curVersion", curVersion )
				.and().eq("tarVersion", tarVersion)
				.and().eq("channel", channel);
				deleteBuilder.delete();
			} catch (SQLException e) {
				e.printStackTrace();
				return 0;
			}
		}
		return upgradeApkInfo == null ? 0 : 1;
	}
	
	public int deleteAll( final long userId) {
		DeleteBuilder<UpgradeApkInfo, Integer> deleteBuilder = dao.deleteBuilder();
		int result = 0;
		try {
			// Removes every row of that user; the result is the deleted row count, or 0 on
			// failure.
			deleteBuilder.where().eq("userId", userId);
			result = deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public Dao.CreateOrUpdateStatus insertOrUpdate(UpgradeApkInfo upgradeApkInfo){
		Dao.CreateOrUpdateStatus status = null;
		try {
			// The status tells whether a row was created or updated; null means the call failed.
			status = dao.createOrUpdate(upgradeApkInfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return status;
	}
	
	public UpgradeApkInfo query(long curVersion, int tarVersion, String channel) {
		QueryBuilder<UpgradeApkInfo, Integer> queryBuilder=dao.queryBuilder();
		try {
			queryBuilder.where().eq("curVersion", curVersion)
			.and().eq("tarVersion", tarVersion)
			.and().eq("channel", channel);
			return queryBuilder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public List<UpgradeApkInfo> queryAll() {
		QueryBuilder<UpgradeApkInfo, Integer> queryBuilder = dao.queryBuilder();
		try {
			return queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Returns an empty list rather than null on failure, so callers can iterate without a null
		// check.
		return new LinkedList<UpgradeApkInfo>();
	}
	
	public UpgradeApkInfo query(long fileId) {
		QueryBuilder<UpgradeApkInfo, Integer> queryBuilder=dao.queryBuilder();
		try {
			// A file id can match either the incremental or the full package; only the first
			// matching row is returned.
			queryBuilder.where().eq("incrementFileId", fileId)
					.or().eq("fullFileId", fileId);
			return queryBuilder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
}
