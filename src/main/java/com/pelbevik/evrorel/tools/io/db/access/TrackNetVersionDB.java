/*
 * Gives single-instance access to the stored track network version records, with every query and
 * delete limited to rows whose httpEnvironment equals CommConst.TOOL_SVR_ADDRESS, so records from
 * different server environments stay apart. The DAO comes from MapDBHelper when the instance is
 * first built, and each method catches database errors, prints them and returns 0 or null instead
 * of throwing.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.evrorel.map.model.TrackNetVersion;
import com.pelbevik.evrorel.tools.io.db.MapDBHelper;

import java.sql.SQLException;

public class TrackNetVersionDB {
	
	/**
	 * Volatile so that the double-checked locking in getInstance hands other threads a fully built
	 * instance.
	 */
	private static volatile TrackNetVersionDB instance;
	private Dao<TrackNetVersion, Long> dao;

	private TrackNetVersionDB() {
		dao = MapDBHelper.getInstace().getTrackNetVersionDao();
	}

	public static TrackNetVersionDB getInstance() {
		if (null == instance) {
			synchronized (TrackNetVersionDB.class) {
				if (null == instance) {
					instance = new TrackNetVersionDB();
				}
			}
		}
		return instance;
	}

	/**添加或更新*/
	public int addOrUpdate(TrackNetVersion trackNetVersion){
		try {
			// Returns the number of rows the insert or update changed, or 0 if it failed.
			return dao.createOrUpdate(trackNetVersion).getNumLinesChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**删除所有小于指定版本号的记录*/
	public int deleteBelowVersion(long version) {
		// The comparison is strictly less than: with version 5, rows 3 and 4 of the current
		// environment are removed and row 5 stays.
		DeleteBuilder<TrackNetVersion, Long> deleteBuilder = dao.deleteBuilder();
		Where<TrackNetVersion, Long> where;
		try {
			where = deleteBuilder.where();
			where.lt("version", version);where.and();
			where.eq("httpEnvironment", CommConst.TOOL_SVR_ADDRESS);
			return deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**查询指定版本号的轨迹网架记录*/
	public TrackNetVersion query(final long version) {
		TrackNetVersion res = null;
		QueryBuilder<TrackNetVersion, Long> queryBuilder = dao.queryBuilder();
		Where<TrackNetVersion, Long> where;
		try {
			where = queryBuilder.where();
			where.eq("version", version);where.and();
			where.eq("httpEnvironment", CommConst.TOOL_SVR_ADDRESS);			
			res = queryBuilder.queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**查询最大版本号的轨迹网架版本记录*/
	public TrackNetVersion queryAMaxVersion() {
		QueryBuilder<TrackNetVersion, Long> queryBuilder = dao.queryBuilder();
		Where<TrackNetVersion, Long> where;
		try {
			where = queryBuilder.where();
			where.eq("httpEnvironment", CommConst.TOOL_SVR_ADDRESS);
			// Descending order makes the first row the highest version; the result is null when
			// this environment has no rows.
			queryBuilder.orderBy("version", false);
			return queryBuilder.queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
