/*
 * Stores and changes offline map download tasks through one shared ORMLite DAO, and posts EventBus
 * events so other parts can react to changes. Callers get the single instance from getInstace().
 * Writes go through createOrUpdateTrack, addSome, updateTask and the bulk status methods, and
 * reads go through the query methods. Status moves between Downing, Failed and Paused through
 * pauseAllTasks and resumeAllTasks. updateTask also drives a progress notification whenever the
 * downloaded tile count changes.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.NonNull;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import app.util.AppContext;
import com.pelbevik.evrorel.tools.business.models.OsmOfflineTask;
import com.pelbevik.evrorel.domain.events.EventOsmOfflineChanged;
import com.pelbevik.evrorel.tools.business.models.events.EventOsmOfflineStatusChanged;
import com.pelbevik.evrorel.tools.business.models.tracksearch.OsmOfflineStatus;
import com.pelbevik.evrorel.tools.io.db.MapDBHelper;
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper;
import com.pelbevik.evrorel.tools.ui.notification.OsmDownloadNotification;
import com.pelbevik.evrorel.tools.utils.CallbackTask;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 离线地图下载任务的数据表操作类
 *
 */
public class OsmOfflineTaskDB
{

	/**
	 * Taken once from MapDBHelper in the constructor and reused by every method.
	 */
	private Dao<OsmOfflineTask,Integer> dao;
	
	/**
	 * Volatile so that the instance built inside the synchronized block is seen by all threads.
	 */
	private static volatile OsmOfflineTaskDB instance = null;
	
	/**
	 * Created on first use in updateTask, then reused for each later progress update.
	 */
	private OsmDownloadNotification mNotification = null;
	
	/**
	 * Locks on the class on every call, and builds the instance only when none exists yet.
	 */
	public static OsmOfflineTaskDB getInstace()
    {
		synchronized (OsmOfflineTaskDB.class)
        {
            if (instance == null)
            {
                instance = new OsmOfflineTaskDB();
            }
        }
        return instance;
    }
	
	private OsmOfflineTaskDB()
	{
		dao = MapDBHelper.getInstace().getOsmOfflineTaskDao();
	}

	/**
	 * 创建新的地图下载请求任务
	 * @param taskInfo
	 * @return
	 */
	public OsmOfflineTask createOrUpdateTrack(OsmOfflineTask taskInfo)
	{
		try
		{
			// createOrUpdate inserts a new row, or updates the row whose id already exists.
			dao.createOrUpdate(taskInfo);
			// Writes the stored id back onto the caller's object, so a new task carries its
			// generated id.
			taskInfo.id = dao.extractId(taskInfo);
			EventBus.getDefault().post(new EventOsmOfflineChanged());
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			// On a database error, the caller gets null instead of the task, and no event is
			// posted.
			return null;
		}
		return taskInfo;
	}
	
	/**
	 * 增添一些离线地图下载任务
	 * @param offlineTasks
	 * @return
	 */
	public int addSome(@NonNull List<OsmOfflineTask> offlineTasks)
	{
		try
		{
			int res=0;
			SQLiteDatabase database = MapDBHelper.getInstace().getWritableDatabase();
			// All rows are written in one transaction on MapDBHelper's writable database.
			database.beginTransaction();
			try
			{
				for (OsmOfflineTask offlineTask : offlineTasks)
				{
					dao.createOrUpdate(offlineTask);
					offlineTask.id = dao.extractId(offlineTask);
					res++;
				}
				database.setTransactionSuccessful();
			}
			finally
			{
				// Runs even when a write throws. Without setTransactionSuccessful, the transaction
				// is not committed, no event is posted and the method returns 0.
				database.endTransaction();
			}
			// An empty list still commits an empty transaction, posts this event and returns 0.
			EventBus.getDefault().post(new EventOsmOfflineChanged());
			return res;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * 
	 * 删除离线地图任务
	 * @param task
	 * @param deleteAllFile  是否删除所有相关文件
	 */
	public void deleteTask(final OsmOfflineTask task, final boolean deleteAllFile)
	{
		try
		{
			// The row is removed first. If this throws, the task below never starts and the files
			// stay on disk. This method posts no change event.
			dao.deleteById(task.id);
			// File removal runs in the task's onRun and only when deleteAllFile is true. onResult
			// does nothing.
			new CallbackTask<Void>((Activity) null)
			{
				@Override
				public Void onRun()
				{
					if(deleteAllFile)
						task.deleteAllFile();
					return null;
				}
				
				@Override
				public void onResult(Void result){}
			}.execute();
			
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	public int updateTask(int id,HashMap<String, Object> map)
	{
		// A non-positive id, or a null or empty map, changes nothing and returns 0.
		if(id<1 || map==null || map.size()<1)
			return 0;
		try
		{
			UpdateBuilder<OsmOfflineTask, Integer> ub = dao.updateBuilder();
			Where<OsmOfflineTask, Integer> where = ub.where();
			where.eq("id", id);
			// Each map key is used as a column name. For example, {"downloadedTileSize": 120} with
			// id 5 sets that column to 120 on row 5 only.
			for (String key : map.keySet())
			{
				ub.updateColumnValue(key, map.get(key));
			}
			int rows = ub.update();
			if (rows>0) {
				// Re-reads the row, so listeners get the values just written.
				EventBus.getDefault().post(new EventOsmOfflineStatusChanged(queryById(id)));
				for (String key : map.keySet()) {
					// Only a change to downloadedTileSize refreshes the notification. It reads the
					// row a second time, and the break stops after the first match.
					if(key.equals("downloadedTileSize")){
						if(mNotification==null)
							mNotification = new OsmDownloadNotification(AppContext.context);
						mNotification.showProgress(queryById(id));
						break;
					}
				}
				return rows;
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return 0;
	}
	
	public int updateCompressFilePath(File compressFile,File newFile)
	{
		try
		{
			UpdateBuilder<OsmOfflineTask, Integer> ub = dao.updateBuilder();
			Where<OsmOfflineTask, Integer> where = ub.where();
			where.eq("compressFilePath", compressFile.getAbsolutePath());
			ub.updateColumnValue("compressFilePath", newFile.getAbsolutePath());
			int rows = ub.update();
			if (rows>0) { 
				// The event carries no task, because the update can change several rows.
				EventBus.getDefault().post(new EventOsmOfflineStatusChanged(null));
				return rows;
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return 0;
	}
	
	public int pauseAllTasks(){
		try
		{
			UpdateBuilder<OsmOfflineTask, Integer> ub = dao.updateBuilder();
			Where<OsmOfflineTask, Integer> where = ub.where();
			where.eq("downStatus", OsmOfflineStatus.Downing);
			ub.updateColumnValue("downStatus", OsmOfflineStatus.Failed);
			int rows = ub.update();
			if (rows>0) {
				EventBus.getDefault().post(new EventOsmOfflineStatusChanged(null));
				return rows;
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return 0;
	}
	
	public List<OsmOfflineTask> resumeAllTasks(){
		List<OsmOfflineTask> tracks = new ArrayList<>();
		try
		{
			UpdateBuilder<OsmOfflineTask, Integer> ub = dao.updateBuilder();
			Where<OsmOfflineTask, Integer> where = ub.where();
			where.eq("downStatus", OsmOfflineStatus.Failed).or().eq("downStatus", OsmOfflineStatus.Paused);
			ub.updateColumnValue("downStatus", OsmOfflineStatus.Downing);
			ub.update();
			QueryBuilder<OsmOfflineTask, Integer> qb = dao.queryBuilder();
			where = qb.where();
			where.eq("downStatus", OsmOfflineStatus.Downing);
			qb.orderBy("id", false);
			tracks = qb.query();
			if(!tracks.isEmpty())
				EventBus.getDefault().post(new EventOsmOfflineStatusChanged(null));
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		// Empty if the update or the query threw.
		return tracks;
	}
	
	/**
	 * 
	 * 根据ID精确查询地图信息
	 * @param id
	 * @return
	 */
	public OsmOfflineTask queryById(int id)
	{
		try
		{
			return dao.queryForId(id);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		// Null both when no row has this id and when the query fails.
		return null;
	}
	
	public List<OsmOfflineTask> queryByTileSource(String tileSourceName)
	{
		List<OsmOfflineTask> tasks = new ArrayList<>();
		QueryBuilder<OsmOfflineTask, Integer> qb = dao.queryBuilder();
		try
		{
			Where<OsmOfflineTask, Integer> where = qb.where();
			where.eq("tileSourceName", tileSourceName);
			// Descending id, so the most recently created tasks come first.
			qb.orderBy("id", false);
			tasks = qb.query();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return tasks;
	}
	
	/**
	 * 
	 * 查询未完成的地图下载任务
	 * @return
	 */
	public List<OsmOfflineTask> queryUnFinished()
	{
		List<OsmOfflineTask> tracks = new ArrayList<>();
		QueryBuilder<OsmOfflineTask, Integer> qb = dao.queryBuilder();
		try
		{
			Where<OsmOfflineTask, Integer> where = qb.where();
			where.eq("downStatus", OsmOfflineStatus.Failed).or().eq("downStatus", OsmOfflineStatus.Paused);
			qb.orderBy("id", false);
			tracks = qb.query();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return tracks;
	}
}
