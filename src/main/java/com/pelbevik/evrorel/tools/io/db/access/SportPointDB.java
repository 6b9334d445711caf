/*
 * Stores SportPoint data in two places: history points (isHistory true) as ORMLite rows that
 * trigger EventSportHisPointDb posts, and plain track points in the file named by the record's
 * getLinePointsFilePath. When that file is empty or missing, track points are read from
 * non-history rows instead and copied into the file in the background. One lazily created instance
 * holds the Dao from EvrorelToolsDBHelper. Readers sort by time only when the first point has a
 * positive time, and segmentedTrackPoints splits a track into runs by recordStatus.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.evrorel.domain.events.EventSportHisPointDb;
import com.pelbevik.evrorel.tools.business.models.SegmentedSportPoints;
import com.pelbevik.evrorel.tools.business.models.SportPoint;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.Executable;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.pelbevik.evrorel.tools.utils.threadhelper.ThreadExecuteHelper;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** 
 * 运动
 */
public class SportPointDB {
	/**
	 * Assigned under the class lock in getInstace; volatile makes the assigned instance visible to
	 * other threads.
	 */
	private volatile static SportPointDB instance = null;
	private Dao<SportPoint, Integer> dao;

	private SportPointDB() {
		dao = EvrorelToolsDBHelper.getInstace().getSportPointDao();
	}

	/**
	 * Takes the class lock on every call, not only the first, then returns the one shared
	 * instance.
	 */
	public static SportPointDB getInstace() {
		synchronized (SportPointDB.class) {
			if (instance == null) {
				instance = new SportPointDB();
			}
		}
		return instance;
	}
	
	/**
	 * Replaces the whole points file with newPList; true only when replaceFileDatas reports
	 * success, false on a false result or any exception.
	 */
	public boolean addAll(List<LineLatlng> newPList, SportRecord sportRecord){
		try{
			if(LineLatlng.replaceFileDatas(sportRecord.getLinePointsFilePath(), newPList))
				return true;
		}catch (Exception e) {
			e.fillInStackTrace();
		}
		return false;
	}
	
	/**
	 * History points are stamped with the record id and inserted as rows; other points go only to
	 * the points file. Returns rows created or points appended, and 0 on SQLException.
	 */
	public int add(Collection<SportPoint> pList, SportRecord sportRecord,boolean isHistory){
		int num = 0;
		try {
			if(isHistory){
				for(Iterator<SportPoint> it=pList.iterator();it.hasNext();){
					SportPoint p = it.next();
					p.sportRecordId = (int) sportRecord.id;
				}
				num = dao.create(pList);
				// Path checks and the type 0 event run only when at least one row was created.
				if(num>0){
					for (SportPoint point : pList) {
						point.checkSportPointPath(sportRecord);
					}
					EventUtil.post(new EventSportHisPointDb(0,(int) sportRecord.id));
				}
				return num;
			}else{
				// Non-history points never reach the database; the returned count is the list
				// size, whatever appendToFile did.
				List<LineLatlng> datas = new ArrayList<>(pList.size());
				for (SportPoint sportPoint : pList) {
					datas.add(sportPoint.getLineLatlng());
				}
				LineLatlng.appendToFile(sportRecord.getLinePointsFilePath(), datas);
				return datas.size();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			num = 0;
		}
		return num;
	}
	
	/**
	 * 删除一个历史点
	 * @param sportPoint
	 * @return
	 * @throws SQLException
	 */
	public int deleteAHisPoint(SportPoint sportPoint) throws SQLException {
		// The attached file and the owning record's totals are touched only if a row was actually
		// removed.
		int result = dao.deleteById(sportPoint.id);
		if(result>0){
			sportPoint.deleteFile();
			//修改运动记录
			try {
				// Decrements the point count and subtracts this point's serverFileSize; failures
				// here are printed and ignored, so the deletion stands and the event is still
				// posted.
				SportRecord sportRecord = SportRecordDB.getInstace().getSportRecord(sportPoint.sportRecordId);
				sportRecord.pointNums--;
				sportRecord.attachFileTolalSize -= sportPoint.serverFileSize;
				SportRecordDB.getInstace().updateSportRecord(sportRecord);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (result > 0) {
			// Type 1 event carries the deleted point so listeners of that record can drop it.
			EventUtil.post(new EventSportHisPointDb(1,sportPoint.sportRecordId).addChangedDatas(sportPoint));
		}
		return result;
	}

	/**
	 * 删除某条运动记录所有运动点（包括系统轨迹点）
	 * @param sportRecordId
	 * @return
	 * @throws SQLException
	 */
	public int deleteAllSportPointsBySportRecordId(long sportRecordId) throws SQLException {
		// Removes every row for the record, history or not; the points file is left as is. Returns
		// the deleted row count.
		DeleteBuilder<SportPoint, Integer> deleteBuilder = dao.deleteBuilder();
		deleteBuilder.where().eq("sportRecordId", sportRecordId);
		return deleteBuilder.delete();
	}

	/**
	 * Sets each map entry as a column on the row with this id; String values pass through
	 * SqliteUtil.filterSqliteValue first. Returns rows updated.
	 */
	public int update(int sportPointId, HashMap<String, Object> map) throws SQLException {
		UpdateBuilder<SportPoint, Integer> updateBuilder = dao.updateBuilder();
		updateBuilder.where().eq("id", sportPointId);
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof String) {
				updateBuilder.updateColumnValue(entry.getKey(), SqliteUtil.filterSqliteValue((String) value));
			} else {
				updateBuilder.updateColumnValue(entry.getKey(), value);
			}
		}
		return updateBuilder.update();
	}
	
	public int updateServerFileId(int sportPointId,long serverFileId) throws SQLException {
		// Single-entry map so update sets only serverFileId.
		HashMap<String, Object> params = new HashMap<String, Object>(1);
		params.put("serverFileId", serverFileId);
		return update(sportPointId, params);
	}

	/**
	 * File first, then non-history rows. Example: an empty file plus 50 rows returns 50 points now
	 * and writes them to the file afterwards. May return null or an empty list when neither source
	 * has points.
	 */
	public List<LineLatlng> getAllPointsBySportRecordId(int sportRecordId,final String filePath) throws SQLException{
		List<LineLatlng> list = null;
		if(!TextUtils.isEmpty(filePath)){
			list = LineLatlng.readFromFile(filePath);
		}
		if(list!=null&&list.size()>0){
			return list;
		}else{
			final List<LineLatlng> list2 = new ArrayList<LineLatlng>();
			List<SportPoint> pList = getAllPointsBySportRecordIdOld(sportRecordId);
			if(pList!=null&&pList.size()>0){
				for (SportPoint sportPoint : pList) {
					list2.add(sportPoint.getLineLatlng());
				}
				list = list2;
				//自动转移到文本缓存
				BoltsUtil.excuteInBackground(new Callable<Object>() {
					@Override
					public Object call() throws Exception {
						LineLatlng.replaceFileDatas(filePath, list2);
						return null;
					}
				});
			}
		}
		return list;
	}
	/**
	 * 异步拿取运动轨迹点(按时间排好序)
	 * @param sportRecordId
	 * @param callBack
	 */
	public void getAllPointsBySportRecordIdAsyc(final int sportRecordId, TNotifyListener<List<SportPoint>> callBack){
		// Runs the non-history query off the calling thread and hands the result to callBack
		// through Executable.
		ThreadExecuteHelper.execute(new Executable<List<SportPoint>>(callBack) {
			@Override
			public List<SportPoint> execute() throws Exception {
				return getAllPointsBySportRecordIdOld(sportRecordId);
			}
		});
	}

	@Deprecated
	private List<SportPoint> getAllPointsBySportRecordIdOld(int sportRecordId)  throws SQLException {
		QueryBuilder<SportPoint, Integer> queryBuilder = dao.queryBuilder();
		Where<SportPoint, Integer> where = queryBuilder.where();
		where.eq("sportRecordId", sportRecordId);
		where.and();
		where.eq("isHistory", false);
		List<SportPoint> result = queryBuilder.query();
		if(result!=null&&result.size()>0&&result.get(0).time>0){
			Collections.sort(result);
		}
		return result;
	}
	
	/**
	 * 对运动轨迹点进行分段
	 * @param sportPoints
	 * @return
	 */
	public SegmentedSportPoints segmentedTrackPoints(List<LineLatlng> sportPoints){
		List<List<LineLatlng>> list = new ArrayList<List<LineLatlng>>(3);
		List<LineLatlng> trackPoints = null;
		for (LineLatlng p : sportPoints) {
			if(p.recordStatus == 0){
				if(trackPoints ==null)
					trackPoints = new ArrayList<LineLatlng>();
				trackPoints.add(p);
			}else if(p.recordStatus == 1){
				// Example: statuses 0,0,1,0,1 with positive times give segments [0,0] and [1,0];
				// the final lone 1 is dropped for having one point.
				if(trackPoints !=null && trackPoints.size() >=2 && trackPoints.get(0).time > 0 && trackPoints.get(trackPoints.size()-1).time > 0){
					Collections.sort(trackPoints);
					list.add(trackPoints);
				}
				trackPoints = new ArrayList<LineLatlng>();
				trackPoints.add(p);
			}
		}
		// Flushes the last open segment under the same rule.
		if(trackPoints != null && trackPoints.size() >= 2 && trackPoints.get(0).time > 0 && trackPoints.get(trackPoints.size()-1).time > 0){
			Collections.sort(trackPoints);
			list.add(trackPoints);
		}
		return new SegmentedSportPoints(list);
	}

	/**
	 * History rows, time-sorted as above. An uploaded point (serverFileId > 0) whose attachPath
	 * repeats an earlier one gets a new path in the same folder, saved with dao.update, so
	 * afterwards no two uploaded points share a path.
	 */
	public List<SportPoint> getAllHisPointsBySportRecordId(int sportRecordId) throws SQLException {
		QueryBuilder<SportPoint, Integer> queryBuilder = dao.queryBuilder();
		Where<SportPoint, Integer> where = queryBuilder.where();
		where.eq("sportRecordId", sportRecordId);
		where.and();
		where.eq("isHistory", true);
		List<SportPoint> result = queryBuilder.query();
		if(result!=null&&result.size()>0){
			if(result.get(0).time>0){
				Collections.sort(result);
			}
			HashSet<String> paths = new HashSet<String>();
			for (SportPoint point : result) {
				if (point.serverFileId > 0 && !TextUtils.isEmpty(point.attachPath)) {
					if (!paths.add(point.attachPath)) {
						point.attachPath = SportPoint.getNewAttachPath(new File(point.attachPath).getParent(), point.attachType);
						dao.update(point);
					}
					// Records the path now in use, original or newly generated.
					paths.add(point.attachPath);
				}
			}
		}
		return result;
	}

	/**
	 * 异步拿取运动历史带点(按时间排好序)
	 * @param sportRecordId
	 * @param callBack
	 */
	public void getAllHisPointsBySportRecordIdAsyc(final int sportRecordId, TNotifyListener<List<SportPoint>> callBack){
		// Same pattern for history points, so the duplicate-path repair and its dao.update also
		// run off the calling thread.
		ThreadExecuteHelper.execute(new Executable<List<SportPoint>>(callBack) {
			@Override
			public List<SportPoint> execute() throws Exception {
				return getAllHisPointsBySportRecordId(sportRecordId);
			}
		});
	}

	/**
	 * 获取未同步的历史运动点（已经按时间从小到大排好序）
	 */
	public List<SportPoint> getUnSyncHisPointsBySportRecordId(int sportRecordId) throws SQLException {
		QueryBuilder<SportPoint, Integer> queryBuilder = dao.queryBuilder();
		Where<SportPoint, Integer> where = queryBuilder.where();
		where.eq("sportRecordId", sportRecordId);
		where.and();
		where.eq("isHistory", true);
		where.and();
		where.ne("synchStatus", SynchStatus.SyncFinish);
		List<SportPoint> result = queryBuilder.query();
		if (result != null && result.size() > 0 && result.get(0).time > 0) {
			Collections.sort(result);
		}
		return result;
	}

	/**
	 * 为SportRecordId和IsHistory创建联合索引
	 * @param database
	 */
	public static void createSportIdAndIsHistoryIndex(SQLiteDatabase database) {
		try {
			// IF NOT EXISTS lets repeated calls succeed; errors are only logged, so callers cannot
			// tell whether the index exists.
			database.execSQL("CREATE INDEX IF NOT EXISTS index_sportrecordid_ishistory ON SportPoint (sportRecordId, isHistory)");
		} catch (Exception ex) {
			LogUtil.e(SportPointDB.class, ex.toString());
		}
	}

	public static void dropSportIdAndIsHistoryIndex(SQLiteDatabase database) {
		try {
			// Removes the index created above; IF EXISTS lets it run when absent, and errors are
			// only logged.
			database.execSQL("DROP INDEX IF EXISTS index_sportrecordid_ishistory");
		} catch (Exception ex) {
			LogUtil.e(SportPointDB.class, ex.toString());
		}
	}
}
