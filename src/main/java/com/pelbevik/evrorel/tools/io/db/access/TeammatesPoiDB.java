/*
 * Performs all database work on BluetoothMessage rows through one lazily created ORMLite DAO. It
 * inserts single rows or batches, deletes by user and type, and builds per-user summaries. Read
 * methods filter on userId and type and sort on gmtTime. Most read methods pass SQLException on to
 * the caller. The batch add, delete and deleteAll print the exception instead.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.evrorel.bluetooth.BluetoothMessage;
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper;
import com.pelbevik.evrorel.tools.utils.TimeUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 队友定位点数据库操作
 */
public class TeammatesPoiDB {

	/**
	 * volatile makes the double-checked locking in getInstance publish a fully built object to
	 * other threads.
	 */
	private static volatile TeammatesPoiDB instance;
	
	private Dao<BluetoothMessage, Integer> dao;

	private TeammatesPoiDB() {
		dao = EvrorelToolsDBHelper.getInstace().getBluetoothMessagesDao();
	}

	/**
	 * 获取单例对象
	 */
	public static TeammatesPoiDB getInstance() {
		if (instance == null) {
			synchronized (TeammatesPoiDB.class) {
				if (instance == null) {
					instance = new TeammatesPoiDB();
				}
			}
		}
		return instance;
	}

	public void add(BluetoothMessage tm) throws SQLException {
		// A null message is ignored rather than inserted.
		if(tm != null)
			dao.create(tm);
	}
	
	public void add(List<BluetoothMessage> tms) {
		if(tms == null || tms.size() < 1) return ;
		// Wraps every insert in one SQLite transaction, so the batch is committed together.
		SQLiteDatabase db = EvrorelToolsDBHelper.getInstace().getWritableDatabase();
		db.beginTransaction();  //手动设置开始事务
		try {
			for(BluetoothMessage  tm : tms) {
				String name = tm.userName;
				String date = TimeUtils.formatTime(tm.getLocalTime());
				add(tm);
			}
			// This line is reached only when no insert throws. Otherwise endTransaction rolls back
			// the whole batch and the exception is only printed.
			db.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction(); //处理完成
		}

	}
	
	public void delete(long userId, byte type){

		try {
			
			DeleteBuilder<BluetoothMessage, Integer> deleteBuilder = dao.deleteBuilder();
			Where<BluetoothMessage, Integer> where = deleteBuilder.where();
			where.eq(BluetoothMessage.FIELD_USER_ID, userId);
			where.and();
			where.eq(BluetoothMessage.FIELD_TYPE, type);
			// Removes every row that matches both the user and the type.
			deleteBuilder.delete();
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes only rows whose type is 0; rows of other types remain.
	 */
	public void deleteAll(){
		
		DeleteBuilder<BluetoothMessage, Integer> deleteBuilder = dao.deleteBuilder();
		
		try {
			Where<BluetoothMessage, Integer> where = deleteBuilder.where();
			where.eq(BluetoothMessage.FIELD_TYPE, (byte)0);
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	
	}

	public Map<Long,BluetoothMessage> getAllTeammatesPoi(byte type) throws SQLException{
		
		QueryBuilder<BluetoothMessage, Integer> queryBuilder = dao.queryBuilder();
		Where<BluetoothMessage, Integer> where = queryBuilder.where();
		where.eq(BluetoothMessage.FIELD_TYPE, type);
		// Sorting ascending by time lets the reverse loop below reach each user's newest row
		// first.
		queryBuilder.orderBy(BluetoothMessage.FIELD_TIME, true);
		// Only these three columns are loaded, so the returned objects have 0 or null in all other
		// fields.
		queryBuilder.selectColumns(BluetoothMessage.FIELD_TIME).selectColumns(BluetoothMessage.FIELD_USER_NAME).selectColumns(BluetoothMessage.FIELD_USER_ID);
		List<BluetoothMessage> tmplist = queryBuilder.query();
		Map<Long,BluetoothMessage> tmps = new HashMap<Long, BluetoothMessage>();
		// Walking from the end keeps the first row seen per user. For example, user 7 with rows at
		// times 100 and 200 maps to the 200 row.
		for (int i = tmplist.size() - 1; i >= 0 ; i--) {
			if (!tmps.containsKey(tmplist.get(i).userId)) {
				tmps.put(tmplist.get(i).userId, tmplist.get(i));
			}
		}
		return tmps;
	
	
	}
	
	/** 获取指定队友的轨迹点数量 */
	public int getTeammatesPoiSize(long userId, byte type) throws SQLException {
		
		QueryBuilder<BluetoothMessage, Integer> queryBuilder = dao.queryBuilder();
		Where<BluetoothMessage, Integer> where = queryBuilder.where();
		where.eq(BluetoothMessage.FIELD_USER_ID, userId);
		where.and();
		where.eq(BluetoothMessage.FIELD_TYPE, type);
		// Counts by loading all matching rows and taking the list size.
		return queryBuilder.query().size();
	}
	
	/** 获取指定队友的轨迹数据 */
	public List<BluetoothMessage> getTeammatesPoi(long userId, byte type) throws SQLException {
		
		QueryBuilder<BluetoothMessage, Integer> queryBuilder = dao.queryBuilder();
		Where<BluetoothMessage, Integer> where = queryBuilder.where();
		where.eq(BluetoothMessage.FIELD_USER_ID, userId);
		where.and();
		where.eq(BluetoothMessage.FIELD_TYPE, type);
		queryBuilder.orderBy(BluetoothMessage.FIELD_TIME, true);
		// Returns the track oldest first, and an empty list when the user has no rows.
		return queryBuilder.query();
	}

	public BluetoothMessage getTeammatesLatestPoi(long userId, byte type) throws SQLException {
		
		QueryBuilder<BluetoothMessage, Integer> queryBuilder = dao.queryBuilder();
		Where<BluetoothMessage, Integer> where = queryBuilder.where();
		where.eq(BluetoothMessage.FIELD_USER_ID, userId);
		where.and();
		where.eq(BluetoothMessage.FIELD_TYPE, type);
		queryBuilder.orderBy(BluetoothMessage.FIELD_TIME, false);
		// Sorting descending makes the first row the newest; queryForFirst returns null when
		// nothing matches.
		return queryBuilder.queryForFirst();
	}

}
