/*
 * Stores SportRecord rows in a local SQLite table through an ORMLite DAO, and posts an
 * EventSportRecordDb after most successful creates, updates and deletes so other parts of the app
 * can refresh. Most list and count queries share one base filter: rows with userId 0 or the
 * signed-in user's id, minus some source and sportType values. Records uploaded to the server
 * (serverId > 0) also reach UserAPI when they are deleted or when their serverTrackId changes.
 * Records that share a ttkFileId are deleted and re-linked as one group. Some methods run their
 * work on a background thread through BoltsUtil.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import bolts.Continuation;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.SportSummary;
import com.pelbevik.evrorel.domain.events.EventSportBestRecordUpdate;
import com.pelbevik.evrorel.domain.events.EventSportRecordDb;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.SportBestRecordManager;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.io.db.SportDBHelper;
import com.pelbevik.evrorel.tools.io.db.access.sport.SportBestRecordDB;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class SportRecordDB
{
	/**
	 * DAO keyed by the row's Long id, taken once from SportDBHelper when the singleton is built.
	 */
	private Dao<SportRecord, Long> dao;
	/** 单实例 */
	private static volatile SportRecordDB instance = null;
	/**
	 * Private, so getInstace is the only way to get an instance and the DAO is fetched only once.
	 */
	private SportRecordDB()
	{
		dao = SportDBHelper.getInstace().getSportRecordDao();
	}
	/** 单实例 */
	public static SportRecordDB getInstace()
	{
		// Locks on every call, not just the first, so two threads can never both build an
		// instance.
		synchronized (SportRecordDB.class)
		{
			if(instance==null)
				instance = new SportRecordDB();
		}
		return instance;
	}
	public SportRecord getSportRecord(long id) throws SQLException
	{
		return dao.queryForId(id);
	}
	/**
	 * Matches rows by serverId rather than local id. On a match the update keeps the row's local
	 * id, trackId and warnFlag, so a record coming from the server cannot overwrite those local
	 * columns. The changed flag only decides whether an event is posted, not whether the row is
	 * written.
	 */
	public int createOrUpdate(SportRecord sr, boolean changed) throws SQLException
	{
		SportRecord dbSr = getSportRecordByServerId(sr.serverId);
		int res = 0;
		if(dbSr!=null)
		{
			// dao.update finds the row by id, so the local id has to be copied in before updating.
			sr.id = dbSr.id;
			sr.trackId = dbSr.trackId;
			sr.warnFlag = dbSr.warnFlag;
			res = dao.update(sr);
			if(res>0 && changed)
				EventUtil.post(new EventSportRecordDb(2).addChangedDatas(sr));
		}
		else
		{
			// No row has this serverId yet, so a new row is inserted and its generated id is read
			// back into sr.
			res = dao.create(sr);
			if(res>0)
			{
				sr.id = dao.extractId(sr).intValue();
				sr.getStartPointName();
				sr.getEndPointName();
				if(changed)
					EventUtil.post(new EventSportRecordDb(0).addChangedDatas(sr));
		}
		}
		return res;
	}
	/**
	 * queryForFirst returns null when no row matches. If several rows share a serverId, only one
	 * of them is returned.
	 */
	private SportRecord getSportRecordByServerId(long serverId) throws SQLException
	{
		QueryBuilder<SportRecord, Long> queryBuilder = dao.queryBuilder();
		Where<SportRecord, Long> where =queryBuilder.where();
		where.eq("serverId", serverId);
		queryBuilder.setWhere(where);
		return queryBuilder.queryForFirst();
	}


	/**
	 * The local delete and the server delete are independent. When isChangeSevre is true and the
	 * record has a serverId, the server is asked to delete it even if no local row was removed.
	 */
	private void deleteASportRecord(@NonNull final SportRecord sportRecord, boolean isChangeSevre)throws SQLException{
		if(dao.deleteById(sportRecord.id) > 0){
			EventUtil.post(new EventSportRecordDb(1).addChangedId(Long.valueOf(sportRecord.id)));
			// Best-record data is cleaned up only when a local row was actually deleted.
			SportBestRecordDB.INSTANCE.delete(sportRecord);
			if(sportRecord.serverId <= 0){//说明没有上传本地运动记录，需要更新运动最优成绩
				EventUtil.post(new EventSportBestRecordUpdate(sportRecord.sportType));
			}
		}
		// Records that were never uploaded have no server copy to delete, so only uploaded ones
		// reach UserAPI.
		if (isChangeSevre && sportRecord.serverId > 0) {
			List<Long> ids = new ArrayList<>(1);
			ids.add(sportRecord.serverId);
			UserAPI.deleteSportRecord(null,ids, new HttpCallback<List<Long>>() {
				@Override
				public void onAfterUIThread(@Nullable List<Long> result, int errorCode, @Nullable String errorMsg, @Nullable Exception e) {
					// Runs whatever the request result is, so best records are downloaded again
					// after both success and failure.
					SportBestRecordManager.INSTANCE.downloadRecords(sportRecord.sportType);//刷新最优成绩
				}
			});
		}
	}

	/**
	 * With isChangeSevre true the full record is loaded so the private overload can do the
	 * best-record cleanup and the server delete. With it false only the row is removed and the
	 * delete event is posted; best-record data is not touched.
	 */
	public void deleteASportRecord(long id, boolean isChangeSevre) throws SQLException
	{
		if (isChangeSevre) {
			SportRecord sportRecord = getSportRecord(id);
			if (sportRecord != null) {
				deleteASportRecord(sportRecord,isChangeSevre);
			}
		}else if(dao.deleteById(id) > 0)
			EventUtil.post(new EventSportRecordDb(1).addChangedId(id));
	}

	/**
	 * A record tied to a track file is deleted together with every other record that has the same
	 * ttkFileId.
	 */
	public void deleteSportRecord(long id, boolean isChangeServer) throws SQLException
	{
		SportRecord sportRecord = getSportRecord(id);
		if(sportRecord==null)return;
		if(sportRecord.ttkFileId>0)
		{
			List<SportRecord> dbSrs = getSportRecordByTtkFileId(sportRecord.ttkFileId);
			if(dbSrs!=null&&dbSrs.size()>0)
			{
				for(SportRecord sr : dbSrs)
				{
					// Siblings always get a server delete; the requested record gets one only when
					// isChangeServer is true. Example: rows 5, 6 and 7 share a file and
					// deleteSportRecord(6, false) is called: rows 5 and 7 are deleted locally and
					// on the server, row 6 only locally.
					deleteASportRecord(sr, id != sr.id || isChangeServer);
				}
			}
		}else{
			deleteASportRecord(sportRecord, isChangeServer);
		}
	}
	
	/**
	 * Counts rows with source 1 that belong to userId 0 or the signed-in user, leaving out
	 * sportType 19. Returns 0 if the query fails.
	 */
	public int getManualSportRecordNum()
	{
		QueryBuilder<SportRecord, Long> queryBuilder = dao.queryBuilder();
		if(queryBuilder==null)return 0;
		// ORMLite's and(...) joins the most recent clauses on the builder's stack, one per
		// argument. So the OR'd userId clause becomes one term of the AND, not just the last
		// userId test.
		Where<SportRecord, Long> where = queryBuilder.where();
		try {
			where.eq("userId", 0);
			AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
			if(authInfo!=null)
			{
				where.or();
				where.eq("userId", authInfo.userId);
			}
			where.and(where, where.eq("source", 1), where.ne("sportType", 19));
			queryBuilder.setWhere(where);
			return (int) queryBuilder.countOf();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Starts from the shared base filter and ANDs it with an extra condition on source. Returns 0
	 * on any error.
	 */
	public int getNormalSportRecordNum() {
		QueryBuilder<SportRecord, Long> queryBuilder = dao.queryBuilder();
		if(queryBuilder==null)return 0;
		Where<SportRecord, Long> where = getAllRecordBuilderWhere(queryBuilder.where());
		try {
			where.and(where, where.or(where.in("source", 0, 3), where.eq("source", 2)));
			queryBuilder.setWhere(where);
			return (int) queryBuilder.countOf();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Counts the same rows that getAllFinishedRecord would return. 0 means either no rows or a
	 * failed build or count.
	 */
	public int getAllSportRecordNum()
	{
		QueryBuilder<SportRecord, Long> queryBuilder = getAllRecordBuilder();
		if(queryBuilder==null)return 0;
		try {
			return (int) queryBuilder.countOf();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Base query shared by the count and list methods: userId 0 or the signed-in user, source
	 * neither 1 nor 2, sportType not 19, newest start first. Returns null if building the query
	 * throws, so callers must check for null.
	 */
	private QueryBuilder<SportRecord, Long> getAllRecordBuilder()
	{
		QueryBuilder<SportRecord, Long> queryBuilder = dao.queryBuilder();
		Where<SportRecord, Long> where = queryBuilder.where();
		try {
			where.eq("userId", 0);
			AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
			if(authInfo!=null)
			{
				where.or();
				where.eq("userId", authInfo.userId);
			}
			where.and(where, where.ne("source", 2), where.ne("source", 1), where.ne("sportType", 19));
			queryBuilder.setWhere(where);
			queryBuilder.orderBy("startTime", false);
		} catch (Exception e) {
			queryBuilder = null;
			e.printStackTrace();
		}
		return queryBuilder;
	}
	
	/** 获取个人在本地的所有运动 */
	private List<SportRecord> getAllFinishedRecord()
	{
		// Any failure gives an empty list instead of null, so callers can iterate without
		// checking.
		QueryBuilder<SportRecord, Long> queryBuilder = getAllRecordBuilder();
		List<SportRecord> records = null;
		if(queryBuilder!=null)
		{
			try {
				records = queryBuilder.query();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Never returns null; returns an empty list when the builder is null or the query throws.
		if(records==null)records = new LinkedList<SportRecord>();
		return records;
	}
	
	/** 根据用户ID,指定开始、结束时间（时间戳） */
	public List<SportRecord> getFinishedRecordByYear(long start, long end)
	{
		return getFinishedRecordByYear(start, end, SportType.All);
	}
	
	/** 根据用户ID,指定开始、结束时间（时间戳） */
	public List<SportRecord> getFinishedRecordByYear(long start, long end, SportType type)
	{
		// The start and end bounds are inclusive, because ORMLite's between maps to SQL BETWEEN on
		// startTime.
		QueryBuilder<SportRecord, Long> queryBuilder = getFinishedRecordByYearBuilder(start, end, type);
		List<SportRecord> list = null;
		if(queryBuilder!=null)
		{
			try {
				list = queryBuilder.query();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(list==null)list = new LinkedList<SportRecord>();
		return list;
	}
	
	/** 根据用户ID,指定开始、结束时间（时间戳） */
	public void getFinishedRecordByYearAsyc(final long start, final long end, final Continuation<List<SportRecord>, Object> continuation)
	{
		getFinishedRecordByYearAsyc(start, end, SportType.All, continuation);
	}
	
	/** 根据用户ID,指定开始、结束时间（时间戳） */
	public void getFinishedRecordByYearAsyc(final long start, final long end, final SportType type, final Continuation<List<SportRecord>, Object> continuation)
	{
		// The query runs on a background thread; the continuation receives the list, which is
		// empty on failure.
		BoltsUtil.excuteInBackground(new Callable<List<SportRecord>>() {
			@Override
			public List<SportRecord> call() throws Exception {
				return getFinishedRecordByYear(start, end, type);
			}
		}, continuation);
	}
	/** 爱心跑里程（米）：已完成的跑步记录的里程之和。异步 */
	public void getRunForLoveMilesAsyc(final Continuation<Integer, Object> continuation)
	{
		// Sums the distance of every RUN record in the base filter over all time, using 0 to
		// Long.MAX_VALUE as the window.
		BoltsUtil.excuteInBackground(new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				int meters = 0;
				// Because getFinishedRecordByYear never returns null, the loop needs no null
				// check; with no records the result is 0.
				for (SportRecord record : getFinishedRecordByYear(0, Long.MAX_VALUE, SportType.RUN)) {
					meters += record.getRecordingDistance();
				}
				return meters;
			}
		}, continuation);
	}

	/** 根据用户ID,指定开始、结束时间（时间戳） */
	private QueryBuilder<SportRecord, Long> getFinishedRecordByYearBuilder(long start, long end)
	{
		return getFinishedRecordByYearBuilder(start, end, SportType.All);
	}
	/** 根据用户ID,指定开始、结束时间（时间戳） */
	private QueryBuilder<SportRecord, Long> getFinishedRecordByYearBuilder(long start, long end, SportType type)
	{
		// The clauses are built up in layers: the userId OR first, then the optional type, then
		// the time window, then the shared exclusions. Each and(where, ...) wraps everything
		// before it, so the OR stays grouped.
		QueryBuilder<SportRecord, Long> queryBuilder = dao.queryBuilder();
		Where<SportRecord, Long> where = queryBuilder.where();
		try {
			where.eq("userId", 0);
			AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
			if(authInfo!=null)
			{
				where.or();
				where.eq("userId", authInfo.userId);
			}
			// SportType.All skips the type clause, so all types are returned.
			if(type!=SportType.All)
				where.and(where, where.eq("sportType", type.getValue()));
			where.and(where, where.between("startTime", start, end));
			where.and(where, where.ne("source", 2), where.ne("source", 1), where.ne("sportType", 19));
			queryBuilder.setWhere(where);
			queryBuilder.orderBy("startTime", false);
		} catch (Exception e) {
			queryBuilder = null;
			e.printStackTrace();
		}
		return queryBuilder;
	}

	/** 组装只查询当前用户或未确定用户的运动记录 */
	private Where<SportRecord, Long> getAllRecordBuilderWhere(Where<SportRecord, Long> where)
	{
		// Adds the base filter to a Where the caller passes in, so the caller can AND more
		// conditions onto it. If an exception is thrown, the partly built Where is returned as it
		// is.
		try {
			where.eq("userId", 0);
			AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
			if(authInfo!=null)
			{
				where.or();
				where.eq("userId", authInfo.userId);
			}
			where.and(where, where.ne("source", 2), where.ne("source", 1), where.ne("sportType", 19));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return where;
	}
	
	/** 获取某个类型、时间段的未上传的记录 */
	public List<SportRecord> getSportRecordUnUploadedByTypeTime(SportType type,long start,long end)
	{
		return getSportRecordUnUploadedByTypeTime(type, start, end, 1);
	}
	/**
	 * Counts records of one type that were not uploaded (serverId below 1) and fall fully inside
	 * the window: start at or after start and end at or before end.
	 */
	public long getUpSportRecordNumByTypeTime(SportType type,long start,long end)
	{
		QueryBuilder<SportRecord, Long> queryBuilder = dao.queryBuilder();
		if(queryBuilder==null)return 0;
		Where<SportRecord, Long> where = getAllRecordBuilderWhere(queryBuilder.where());
		try {
			where.and(where, where.eq("sportType", type.getValue()),where.ge("startTime", start), where.le("endTime", end), where.lt("serverId", 1));
			queryBuilder.setWhere(where);
			return queryBuilder.countOf();
		}catch (Exception e){
			e.printStackTrace();
		}
		return 0;
	}
	
	/** 获取某个类型、时间段的记录，actionType : 1-未上传的数据，2-自己的数据，其它-自己的数据和未上传的数据 */
	public List<SportRecord> getSportRecordUnUploadedByTypeTime(SportType type,long start,long end,int actionType)
	{
		// The window needs both startTime >= start and endTime <= end, so a record that crosses
		// either bound is left out. Results are sorted by start time, oldest first.
		QueryBuilder<SportRecord, Long> queryBuilder = dao.queryBuilder();
		if(queryBuilder!=null)
		{
			Where<SportRecord, Long> where = getAllRecordBuilderWhere(queryBuilder.where());
			try {
				where.and(where, where.eq("sportType", type.getValue()),where.ge("startTime", start), where.le("endTime", end));
				// actionType 1 keeps rows with serverId below 1. 2 keeps rows with userId equal to
				// the current user's id. Any other value keeps rows that match either condition.
				switch (actionType) {
				case 1:
					where.and();
					where.lt("serverId", 1);
					break;
				case 2:
					where.and();
					where.eq("userId", AuthManager.getInstance().getUserId());
					break;
				default:
					where.and(where, where.or(where.eq("userId", AuthManager.getInstance().getUserId()),where.lt("serverId", 1)));
					break;
				}
				queryBuilder.setWhere(where);
				queryBuilder.orderBy("startTime", true);
				return queryBuilder.query();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new ArrayList<SportRecord>();
	}

	public SportRecord getRecentUploadedRecord(){
		long userId = AuthManager.getInstance().getUserId();
		// A user id of 0 or less means no signed-in user, so null is returned without running a
		// query.
		if(userId>0)
		{
			QueryBuilder<SportRecord, Long> queryBuilder = dao.queryBuilder();
			Where<SportRecord, Long> where = queryBuilder.where();
			try {
				where.eq("userId", userId);
				where.and();
				where.gt("serverId", 0);
				queryBuilder.setWhere(where);
				queryBuilder.orderBy("startTime", false);
				return queryBuilder.queryForFirst();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	/** 获取所有某个类型的运动记录数据 */
	public SportSummary getAllSportDataByType(SportType type,int actionType)
	{
		// Returns null, not an empty summary, when no records match. Mileage and calories are
		// summed as floats and time is summed as a long.
		List<SportRecord> list = getSportRecordByType(type, actionType);
		SportSummary summary = null;
		// Example: two records of 1500 and 2500 distance give sportTimes 2 and totalMileage 4000.
		if(list!=null&&!list.isEmpty())
		{
			summary = new SportSummary();
			summary.setType(type.getValue());
			summary.setSportTimes(list.size());
			float mileage = 0;
			float calory = 0;
			long timeCost = 0;
			for (SportRecord sportRecord : list) {
				mileage += sportRecord.totalDistance;
				timeCost += sportRecord.getRecordingTime();
				calory += sportRecord.calorie;
			}
			summary.setTotalMileage(mileage);
			summary.setUsedTime(timeCost);
			summary.setCalories(calory);
		}
		return summary;
	}
	
	/** 获取某个类型、开始时间在 [startTime, endTime] 内的运动记录汇总；没有记录时为 null */
	public SportSummary getAllSportDataByTypeAndTime(SportType type, long startTime, long endTime, int actionType)
	{
		// Loads every record of the type and filters by start time in memory, so only startTime is
		// checked, not endTime.
		SportSummary summary = null;
		List<SportRecord> list = new ArrayList<SportRecord>();
		for (SportRecord sportRecord : getSportRecordByType(type, actionType)) {
			// Both ends are inclusive: a record starting exactly at endTime is counted.
			if (sportRecord.startTime >= startTime && sportRecord.startTime <= endTime) {
				list.add(sportRecord);
			}
		}
		if(!list.isEmpty())
		{
			summary = new SportSummary();
			summary.setType(type.getValue());
			summary.setSportTimes(list.size());
			float mileage = 0;
			float calory = 0;
			long timeCost = 0;
			for (SportRecord sportRecord : list) {
				mileage += sportRecord.totalDistance;
				timeCost += sportRecord.getRecordingTime();
				calory += sportRecord.calorie;
			}
			summary.setTotalMileage(mileage);
			summary.setUsedTime(timeCost);
			summary.setCalories(calory);
		}
		return summary;
	}

	/** 获取某个类型的运动记录 */
	private List<SportRecord> getSportRecordByType(SportType type,int actionType)
	{
		// Uses the same actionType meanings as getSportRecordUnUploadedByTypeTime. No order is
		// set, so row order is not defined.
		QueryBuilder<SportRecord, Long> queryBuilder = dao.queryBuilder();
		if(queryBuilder==null)return new ArrayList<SportRecord>();
		Where<SportRecord, Long> where = getAllRecordBuilderWhere(queryBuilder.where());
		try {
			where.and(where, where.eq("sportType", type.getValue()));
			switch (actionType) {
			case 1:
				where.and();
				where.lt("serverId", 1);
				break;
			case 2:
				where.and();
				where.eq("userId", AuthManager.getInstance().getUserId());
				break;
			default:
				where.and(where, where.or(where.eq("userId", AuthManager.getInstance().getUserId()),where.lt("serverId", 1)));
				break;
			}
			queryBuilder.setWhere(where);
			return queryBuilder.query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<SportRecord>();
	}
	
	/**
	 * Writes the whole object by id. The update event is posted only when at least one row
	 * changed.
	 */
	public int updateSportRecord(SportRecord sportRecord) throws SQLException
	{
		int res = dao.update(sportRecord);
		if(res>0)
			EventUtil.post(new EventSportRecordDb(2).addChangedDatas(sportRecord));
		return res;
	}
	
	public int updateSportRecord(long id, HashMap<String, Object> values) throws SQLException
	{
		// Ids below 1 and empty maps return 0 without touching the database.
		if(id<1 || values==null || values.size()<1)return 0;
		UpdateBuilder<SportRecord, Long> updateBuilder = dao.updateBuilder();
		updateBuilder.where().eq("id", id);
		Iterator<Map.Entry<String, Object>> itr = values.entrySet().iterator();
		while(itr.hasNext())
		{
			Map.Entry<String, Object> entry = itr.next();
			Object obj = entry.getValue();
			// String values are passed through SqliteUtil.filterSqliteValue before being stored;
			// other types are stored as they are.
			if(obj instanceof String)
			{
				String newStr = SqliteUtil.filterSqliteValue((String)obj);
				updateBuilder.updateColumnValue(entry.getKey(), newStr);
			}
			else
			{
				updateBuilder.updateColumnValue(entry.getKey(), obj);
			}
		}
		int res = updateBuilder.update();
		// The event carries only the id, not the updated record.
		if(res>0)
			EventUtil.post(new EventSportRecordDb(2).addChangedId(id));
		return res;
	}
	
	/** 将指定轨迹的运动记录的 trackId 置为0 */
	public void updateTrackId(final long trackId)
	{
		// Runs in the background. Each record that points at trackId has its trackId set to 0, one
		// update at a time, and each update posts its own event.
		BoltsUtil.excuteInBackground(new Runnable() {
			@Override
			public void run() {
				try {
					List<SportRecord> sportRecords = getSportRecordByTrackId(trackId);
					if(sportRecords!=null && !sportRecords.isEmpty()){
						for (SportRecord sportRecord : sportRecords) {
							updateTrackId(sportRecord.id, 0);
						}
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			});
	}
	
	/** 获取指定轨迹的所有运动记录 */
	private List<SportRecord> getSportRecordByTrackId(long trackId) throws SQLException
	{
		// Sorted by id ascending, so callers handle records in the order they were inserted.
		QueryBuilder<SportRecord, Long> queryBuilder = dao.queryBuilder();
		Where<SportRecord, Long> where =queryBuilder.where();
		where.eq("trackId", trackId);
		queryBuilder.setWhere(where);
		queryBuilder.orderBy("id", true);
		return queryBuilder.query();
	}
	
	

	/** 获取需要同步的未上传运动记录 */
	public List<SportRecord> getNeedSyncRecord() throws SQLException
	{
		// Selects records not yet uploaded (serverId below 1) for every user, excluding source 1
		// and 2 and sportType 19, oldest first. The list that is returned has had some entries
		// removed by the loop below.
		QueryBuilder<SportRecord, Long> queryBuilder = dao.queryBuilder();
		Where<SportRecord, Long> where =queryBuilder.where();
		// 未上传的记录
		where.lt("serverId", 1);
		where.and(where, where.ne("source", 2), where.ne("source", 1), where.ne("sportType", 19));
		queryBuilder.setWhere(where);
		queryBuilder.orderBy("startTime", true);
		 List<SportRecord> sportRecords = queryBuilder.query();
		// The iterator's remove is used so entries can be dropped safely while iterating.
		if(sportRecords != null && !sportRecords.isEmpty()){
			Iterator<SportRecord> it = sportRecords.iterator();//过滤掉异常数据
			while (it.hasNext()) {
				SportRecord sportRecord = it.next();
				//当前手动运动时，异常关闭app，会导致没有返回正确的开始时间和结束时间，此时删除此运动记录
				if(sportRecord.source == 1 && (sportRecord.startTime < 0 || sportRecord.endTime < 0)){
					it.remove();
					deleteASportRecord(sportRecord.id, false);
					continue;
				}
				//轨迹文件还未上传但文件存在时，暂不同步
				if(sportRecord.ttkFileId <= 0 && !TextUtils.isEmpty(sportRecord.ttkFilePath) && new File(sportRecord.ttkFilePath).exists()){
					it.remove();
				}
			}
		}
		return sportRecords;
	}
	
	/** 获取指定轨迹文件的所有运动记录 */
	private List<SportRecord> getSportRecordByTtkFileId(long ttkFileId) throws SQLException
	{
		// Used to gather every record that shares one track file.
		QueryBuilder<SportRecord, Long> queryBuilder = dao.queryBuilder();
		Where<SportRecord, Long> where =queryBuilder.where();
		where.eq("ttkFileId", ttkFileId);
		queryBuilder.setWhere(where);
		queryBuilder.orderBy("id", true);
		return queryBuilder.query();
	}
	
	/** 更新服务器ID */
	public int updateServerId(long id, long serverId)
	{
		// Returns 0 both when the update fails and when no row has that id.
		HashMap<String, Object> values = new HashMap<String, Object>(1);
		values.put("serverId", serverId);
		try {
			return updateSportRecord(id, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/** 更新同一轨迹文件的所有运动记录的 serverTrackId */
	public void updateServerTrackIds(long id, long serverTrackId) throws SQLException
	{
		// Gives the same serverTrackId to every record that shares this record's ttkFileId; a
		// record without a ttkFileId is updated alone.
		SportRecord sportRecord = getSportRecord(id);
		if(sportRecord==null)return;
		if(sportRecord.ttkFileId>0)
		{
			List<SportRecord> dbSrs = getSportRecordByTtkFileId(sportRecord.ttkFileId);
			if(dbSrs!=null&&dbSrs.size()>0)
			{
				for(SportRecord sr : dbSrs)
				{
					updateServerTrackId(sr.id, serverTrackId);
				}
			}
		}
		else
		{
			updateServerTrackId(id, serverTrackId);
		}
	}

	/** 根据开始时间戳查询 */
	@Nullable
	public List<SportRecord> queryByStartTime(long startTime) {
		// Matches start times strictly within 1000 ms of the given one, across all users and
		// sources. Returns null, not an empty list, on SQL errors.
		QueryBuilder<SportRecord, Long> queryBuilder = dao.queryBuilder();
		Where<SportRecord, Long> where = queryBuilder.where();
		try {
			where.gt("startTime", startTime - 1000);
			where.and();
			where.lt("startTime", startTime +1000);
			return queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}


	/** 更新 serverTrackId，已上传的运动记录同时更新服务器 */
	private void updateServerTrackId(long id, long serverTrackId) throws SQLException
	{
		// Updates the local column first, then reads the row again so the server update uses the
		// stored serverId.
		HashMap<String, Object> values = new HashMap<String, Object>(1);
		values.put("serverTrackId", serverTrackId);
		updateSportRecord(id, values);
		SportRecord dbSr = getSportRecord(id);
		// Only uploaded records reach the server; the retry counter starts at 1.
		if(dbSr!=null && dbSr.serverId>0)
		{
			updateSportTrackId(dbSr.serverId, serverTrackId, 1);
		}
	}


	/** 更新服务器上运动记录的轨迹ID，失败时重试 */
	private void updateSportTrackId(final long serverSportId, final long serverTrackId, final int number)
	{
		// The counter starts at 1 and each failure adds 1, so at most three requests are sent
		// (numbers 1, 2 and 3) before it stops at 4.
		if(number>3)
			return;
		UserAPI.updateSportTrackId(null, serverSportId, serverTrackId, new HttpCallback<HttpResult>() {
			@Override
			public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String errorMsg, @Nullable Exception e) {
				// A null result or a success ends the chain; only a non-null result that is not a
				// success causes another attempt.
				if(result==null || result.isSuccess())
				{
					return;
				}
				updateSportTrackId(serverSportId, serverTrackId, number+1);
			}
		});
	}

	/**
	 * Sorted by id ascending, like the other lookups by foreign key.
	 */
	private List<SportRecord> getSportRecordByServerTrackId(long serverTrackId) throws SQLException {
		QueryBuilder<SportRecord, Long> queryBuilder = dao.queryBuilder();
		Where<SportRecord, Long> where =queryBuilder.where();
		where.eq("serverTrackId", serverTrackId);
		queryBuilder.setWhere(where);
		queryBuilder.orderBy("id", true);
		return queryBuilder.query();
	}

	
	/** 更新 trackId */
	public void updateTrackId(final long id, int trackId) throws SQLException
	{
		// The value goes through updateSportRecord(long, HashMap), so an id below 1 is ignored.
		HashMap<String, Object> values = new HashMap<String, Object>(1);
		values.put("trackId", trackId);
		updateSportRecord(id, values);
	}
	
	/** 更新 warnFlag */
	public void updateWarnFlag(long id, int warnFlag) throws SQLException
	{
		// Same path as updateTrackId: one column, with an update event when a row changed.
		HashMap<String, Object> values = new HashMap<String, Object>(1);
		values.put("warnFlag", warnFlag);
		updateSportRecord(id, values);
	}

	/** 创建运动记录 */
	public SportRecord createASportRecord(final SportRecord sr) throws SQLException{
		// Records with source 2 are always stored as ON_FOOT. If a source-2 row already exists
		// within 1000 ms of this start time, nothing is inserted and null is returned.
		if (sr.source == 2){
			sr.sportType = SportType.ON_FOOT.getValue();
			// Both bounds are strict, so the window is about 1 second wide on each side of
			// sr.startTime.
			QueryBuilder<SportRecord, Long> queryBuilder = dao.queryBuilder();
			Where<SportRecord, Long> where =queryBuilder.where();
			where.eq("source", sr.source);
			where.and(where, where.and(where.gt("startTime", sr.startTime - 1000), where.lt("startTime", sr.startTime + 1000 )));
			final List<SportRecord> dbs = queryBuilder.query();
			if (dbs  != null && !dbs.isEmpty()){
				// More than one match: all of them are deleted in the background, on the server
				// too, and an error line is written to a log file.
				if (dbs.size() > 1){//进行处理
					BoltsUtil.excuteInBackground(new Callable<Void>() {
						@Override
						public Void call() throws Exception {
							for(SportRecord sportRecord : dbs){
								try {
									deleteASportRecord(sportRecord.id, true);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							return null;
						}
					});
					IntensifyFileUtil.errorToFile(FilePaths.getErrorLogPath() + ".createASportRecord.txt", new Throwable("createASportRecord保存重复数据"));
				}else{
					// Exactly one match: the new record's serverId is sent to the server for
					// deletion, and the result is ignored.
					List<Long> list = new ArrayList<>(1);
					list.add(sr.serverId);
					UserAPI.deleteSportRecord(null,list, new HttpCallback<List<Long>>() {
						@Override
						public void onAfterUIThread(@Nullable List<Long> result, int errorCode, @Nullable String errorMsg, @Nullable Exception e) {

						}
					});
				}
				return null;
			}
		}
		// Normal path: insert, read back the generated id, and post the create event with the full
		// record.
		dao.create(sr);
		sr.getStartPointName();
		sr.getEndPointName();
		sr.id = dao.extractId(sr).intValue();
		EventUtil.post(new EventSportRecordDb(0).addChangedDatas(sr));
		return sr;
	}

	/**
	 * 根据ttkFilePath更新ttkFileId
	 * @param ttkFilePath	轨迹文件路径
	 * @param ttkFileId		新的ttkFileId
	 * @return 更新成功的条数
	 */
	public int updateTtkFileIdByPath(String ttkFilePath, long ttkFileId){
		// Sets ttkFileId on every row with this path and returns how many rows changed. This path
		// posts no EventSportRecordDb. Returns 0 on error.
		UpdateBuilder<SportRecord, Long> updateBuilder = dao.updateBuilder();
		try {
			updateBuilder.where().eq("ttkFilePath", ttkFilePath);
			updateBuilder.updateColumnValue("ttkFileId", ttkFileId);
			return updateBuilder.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 根据轨迹文件ID或文件路径查询
	 * @param ttkFilePath	轨迹文件路径，ttkFileId无效时使用
	 * @param ttkFileId		轨迹文件ID
	 * @return SportRecord
	 */
	@Nullable
	public SportRecord getSportRecordByPath(String ttkFilePath, long ttkFileId){
		// Searches within the base user and source filter and returns the first match, or null.
		QueryBuilder<SportRecord, Long> queryBuilder = dao.queryBuilder();
		if(queryBuilder==null){
			return null;
		}
		Where<SportRecord, Long> where = getAllRecordBuilderWhere(queryBuilder.where());
		try {
			// A ttkFileId above 0 takes priority; the path is used only when no file id is known.
			if (ttkFileId > 0){
				where.and(where, where.eq("ttkFileId", ttkFileId));
			}else{
				where.and(where, where.eq("ttkFilePath", ttkFilePath));
			}
			queryBuilder.setWhere(where);
			return queryBuilder.queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Finds records with source 0 or 3 whose time range overlaps [startTime, endTime]. Ranges that
	 * only touch do not count: an existing 10:00–11:00 record does not conflict with a new
	 * 11:00–12:00 one, because endTime > startTime is false.
	 */
	@NonNull
	public List<SportRecord> getTimeConflictSportRecords(long startTime, long endTime) {
		QueryBuilder<SportRecord, Long> queryBuilder = dao.queryBuilder();
		if(queryBuilder==null)
			return new LinkedList<>();
		Where<SportRecord, Long> where = getAllRecordBuilderWhere(queryBuilder.where());
		try {
			where.and(where,where.in("source", 0,3), where.gt("endTime", startTime), where.lt("startTime",endTime));
			queryBuilder.setWhere(where);
			List<SportRecord> query = queryBuilder.query();
			return query;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new LinkedList<>();
	}

	/**
	 * Returns the server ids of uploaded records, newest start first, read through a raw query
	 * that selects only the serverId column.
	 */
	public List<Long> getServerRecordIds() throws SQLException {
		QueryBuilder<SportRecord, Long> queryBuilder = dao.queryBuilder();
		Where<SportRecord, Long> where =queryBuilder.where();
		where.gt("serverId", 0);
		queryBuilder.setWhere(where);
		queryBuilder.selectColumns("serverId");
		queryBuilder.orderBy("startTime",false);
		// Raw results come back as arrays of strings, so each id is parsed from the first column.
		GenericRawResults<String[]> rawResults = dao.queryRaw(queryBuilder.prepareStatementString());
		if (rawResults != null) {
			List<String[]> results = rawResults.getResults();
			if (results != null && !results.isEmpty()) {
				List<Long> serverIds = new ArrayList<>(results.size());
				for (String[] value : results) {
					if (value == null || value.length <= 0) {
						continue;
					}
					// A row with an empty array is skipped.
					serverIds.add(Long.valueOf(value[0]));
				}
				return serverIds;
			}
		}
		return new LinkedList<>();
	}

	/** 删除开始时间重复的导入运动记录 **/
	public void filterRepeat() {
		// Keeps a set of second-level keys taken from source-2 records; a record whose key is
		// already in the set is deleted, on the server too.
		final List<SportRecord> sourceFmImport = getAllFinishedRecord();
		HashSet<Long> set = new HashSet<>(sourceFmImport.size());
		for (SportRecord sportRecord : sourceFmImport){
			if (sportRecord.source != 2){
				continue;
			}
			// The key is source shifted left by 28 plus start time in seconds. Example: source 2
			// and startTime 1,000,000 ms give 536,870,912 + 1000 = 536,871,912. The neighbours
			// 536,871,911 and 536,871,913 are also added, so a later record starting 1 second away
			// will match.
			long userTime = (sportRecord.source << 28) + sportRecord.startTime / 1000;
			long leftTime = userTime - 1;
			long rightTime = userTime + 1;
			if (set.contains(userTime)){
				try {
					deleteASportRecord(sportRecord.id, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				set.add(leftTime);
				set.add(userTime);
				set.add(rightTime);
			}
		}
	}

	/**
	 * Runs in the background. Finds records whose trackId equals id and gives each one
	 * serverTrackIds, which also updates the server for uploaded records.
	 */
	public void updateTrackId(final long id, final long serverTrackIds){
		BoltsUtil.excuteInBackground(new Runnable() {
			@Override
			public void run() {
				try {
					List<SportRecord> sportRecords = getSportRecordByTrackId(id);
					if(sportRecords!=null && !sportRecords.isEmpty()){
						for (SportRecord sportRecord : sportRecords) {
							updateServerTrackId(sportRecord.id, serverTrackIds);
						}
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Resets serverTrackId to 0 on every record that had this value. For a record whose trackId,
	 * as loaded before the reset, is 0 or less, it looks up the local Track with that server id
	 * and passes its id to updateTrackId.
	 */
	public void updateServerTrackId(Long serverTrackId) {
		try {
			List<SportRecord> sportRecords = getSportRecordByServerTrackId(serverTrackId);
			if(sportRecords!=null && !sportRecords.isEmpty()){
				for (SportRecord sportRecord : sportRecords) {
					updateServerTrackId(sportRecord.id,0);
					// sportRecord still holds the values loaded before the reset, so this check
					// uses the trackId from before the update.
					if(sportRecord.trackId <= 0){
						Track dbTrack = TrackDB.getInstace().getTrackByServerId(serverTrackId);
						if(dbTrack != null){
							updateTrackId(sportRecord.id, dbTrack.id);
						}
					}

				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Background version of updateServerTrackId(Long) that handles many server track ids in order.
	 * One SQLException stops the whole loop, so the remaining ids are not processed.
	 */
	public void updateServerTrackIds(final List<Long> serverTrackIds) {
		BoltsUtil.excuteInBackground(new Runnable() {
			@Override
			public void run() {
				try {
					for (Long serverTrackId : serverTrackIds) {
						List<SportRecord> sportRecords = getSportRecordByServerTrackId(serverTrackId);
						if(sportRecords!=null && !sportRecords.isEmpty()){
							for (SportRecord sportRecord : sportRecords) {
								updateServerTrackId(sportRecord.id,0);
								if(sportRecord.trackId <= 0){
									Track dbTrack = TrackDB.getInstace().getTrackByServerId(serverTrackId);
									if(dbTrack != null){
										updateTrackId(sportRecord.id, dbTrack.id);
									}
								}

							}
						}
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		});

	}
}
