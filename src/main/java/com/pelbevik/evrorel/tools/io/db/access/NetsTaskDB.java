/*
 * Keeps offline road-network download tasks, stored as RoadNetTask rows in the map database,
 * behind a lazily built singleton that holds one ORMLite DAO. Tasks are created, queried by id or
 * by version, and moved between download states in bulk by rewriting the downStatus column.
 * Changes are announced through EventUtil events. updateTask also refreshes a download
 * notification when the downloaded size changes. Errors are caught and printed, so callers get
 * null, 0 or an empty list instead of an exception.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import android.database.sqlite.SQLiteDatabase;

import app.util.AppContextHolder;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableUtils;
import com.pelbevik.evrorel.domain.events.EventOfflineStatusChanged;
import com.pelbevik.evrorel.domain.events.EventOsmOfflineChanged;
import com.pelbevik.evrorel.map.model.OfflineStatus;
import com.pelbevik.evrorel.map.model.OfflineTask;
import com.pelbevik.evrorel.tools.drawable.notification.OfflineDownloadNotifier;
import com.pelbevik.evrorel.tools.io.db.MapDBHelper;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.loadnet.RoadNetTask;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.Callable;

public class NetsTaskDB {

	private volatile static NetsTaskDB instance;
	private Dao<RoadNetTask, Integer> dao;
	
	/**
	 * Created on the first successful updateTask call that sets downloadedNetSize, and reused
	 * afterwards.
	 */
	private OfflineDownloadNotifier mNotification = null;
	
	private NetsTaskDB(){
		dao =MapDBHelper.getInstace().getOfflineNetTaskDao();
		//删除旧版本的offline下载表
		BoltsUtil.excuteInBackground(new Runnable() {
			@Override
			public void run() {
				// This Runnable is handed to BoltsUtil.excuteInBackground. If the OfflineNetTask
				// table has no name column, the table is dropped with all its rows and recreated
				// from the RoadNetTask mapping.
				SQLiteDatabase db = MapDBHelper.getInstace().getWritableDatabase();
				if (db != null) {
					if (!SqliteUtil.checkColumnExist1(db, "OfflineNetTask", "name")) {
						try {
							db.execSQL("DROP TABLE IF EXISTS OfflineNetTask");
							TableUtils.createTableIfNotExists(dao.getConnectionSource(), RoadNetTask.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}
	
	/**
	 * 获取单例
	 * 
	 * @return 单例对象
	 */
	public static NetsTaskDB getInstace() {
		synchronized (NetsTaskDB.class) {
			if (instance == null) {
				instance = new NetsTaskDB();
			}
		}
		return instance;
	}

	public RoadNetTask createOrUpdateNetTask(RoadNetTask netTask) {

		try {
			dao.createOrUpdate(netTask);//新建离线下载
			// extractId reads the key back from the saved object, so the returned task carries its
			// row id. Null is returned if either step throws.
			netTask.id = dao.extractId(netTask);
			EventUtil.post(new EventOsmOfflineChanged());
			return netTask;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public void deleteExclude(long version){
		// Deletes every task whose version differs from the given one, which leaves only that
		// version's rows.
		DeleteBuilder<RoadNetTask, Integer> db = dao.deleteBuilder();
		List<Long> excludeValues = new ArrayList<Long>(1);
		excludeValues.add(version);
		try {
			db.where().notIn("version", excludeValues);
			db.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据版本号 查询数据地址
	 */
	public List<RoadNetTask> queryAllNetTask(long version) {
		List<RoadNetTask> results = new ArrayList<>();
		QueryBuilder<RoadNetTask, Integer> qb = dao.queryBuilder();
		try {
			Where<RoadNetTask, Integer> w = qb.where();
			w.eq("version", version);
			// Newest ids come first. The list stays empty when the query throws.
			qb.orderBy("id", false);
			results = qb.query();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;
	}

	public RoadNetTask queryById(int id) {
		try {
			return dao.queryForId(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	public List<RoadNetTask> queryNotVersion(long versions) {
		List<RoadNetTask> results = new ArrayList<>();
		QueryBuilder<RoadNetTask, Integer> qb = dao.queryBuilder();
		try {
			Where<RoadNetTask, Integer> w = qb.where();
			w.ne("version", versions);
			qb.orderBy("id", false);
			results = qb.query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}

	/**
	 * id》=1有效 相关信息字段有效
	 */
	public int updateTask(int id, HashMap<String, Object> values) {
		int result = 0;
		// Only ids of 1 or more with a non-empty map are updated. Map keys are used as column
		// names, and String values pass through SqliteUtil.filterSqliteValue before being set.
		if (id >= 1 && values != null && values.size() >= 1) {
			UpdateBuilder<RoadNetTask, Integer> updateBuilder = null;
			try {
				updateBuilder = dao.updateBuilder();
				updateBuilder.where().eq("id", id);

				Set<Entry<String, Object>> value = values.entrySet();
				for (Iterator<Entry<String, Object>> iterator = value.iterator(); iterator.hasNext();) {
					Entry<String, Object> entry = iterator.next();
					Object val = entry.getValue();
					if (val instanceof String) {
						updateBuilder.updateColumnValue(entry.getKey(), SqliteUtil.filterSqliteValue((String) val));
					} else {
						updateBuilder.updateColumnValue(entry.getKey(), val);
					}
				}
				result = updateBuilder.update();
				
				// When rows changed, the task is read again for the status event. If
				// downloadedNetSize is among the keys, the task is read once more to refresh the
				// notification. Any other outcome, including an exception, yields 0.
				if (result>0) {
					EventUtil.post(new EventOfflineStatusChanged(queryById(id)));

					Set<String> value1 = values.keySet();
					for (Iterator<String> iterator = value1.iterator(); iterator.hasNext();) {
						String key = iterator.next();
						if (key.equals("downloadedNetSize")) {
							if (mNotification==null) {
								mNotification=new OfflineDownloadNotifier(AppContextHolder.getAppContext());
							}
							//更新自动通知
							mNotification.showTaskNotification(queryById(id));
							break;
						}
					}
					return result;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * 全部置为正在下载
	 */
	public List<RoadNetTask> resumeAllTasks() {
		List<RoadNetTask> results = new ArrayList<>();
		try {
			UpdateBuilder<RoadNetTask, Integer> updateBuilder = dao.updateBuilder();
			// Failed, Paused and PausedNoNet tasks become Downing, while ManualPaused tasks are
			// left alone. The follow-up query returns every Downing task, including ones that were
			// already running. The event with a null task is posted only when that list is
			// non-empty.
			updateBuilder.where()
					.eq("downStatus", OfflineStatus.Failed)
					.or()
					.eq("downStatus", OfflineStatus.Paused).
					or()
					.eq("downStatus", OfflineStatus.PausedNoNet);
			updateBuilder.updateColumnValue("downStatus", OfflineStatus.Downing);
			updateBuilder.update();

			QueryBuilder<RoadNetTask, Integer> qb = dao.queryBuilder();
			Where<RoadNetTask, Integer> w = qb.where();
			w.eq("downStatus", OfflineStatus.Downing);
			qb.orderBy("id", false);
			results = qb.query();
			if (!results.isEmpty()) {//有启动的任务
				EventUtil.post(new EventOfflineStatusChanged((OfflineTask) null));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}

	/**
	 * 将正在下载的任务暂停 失败的过滤
	 */
	public void pauseAllTasks(boolean paused) {

		try {
			UpdateBuilder<RoadNetTask, Integer> updateBuilder = dao.updateBuilder();
			// Downing and PausedNoNet tasks become ManualPaused when paused is true and Failed
			// otherwise. The event follows every update that does not throw, even one that changed
			// no rows.
			updateBuilder.where().eq("downStatus", OfflineStatus.Downing).or().eq("downStatus", OfflineStatus.PausedNoNet);
			if (paused) {
				updateBuilder.updateColumnValue("downStatus", OfflineStatus.ManualPaused);
			} else {
				updateBuilder.updateColumnValue("downStatus", OfflineStatus.Failed);
			}
			updateBuilder.update();
			EventUtil.post(new EventOfflineStatusChanged((OfflineTask) null));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除offlinetask
	 */
	public void deleteTask(final RoadNetTask task, final boolean deleteAllFile) {
		try {
			// The row is removed first. The task's files are removed afterwards, through the
			// background call, and only when deleteAllFile is true.
			dao.deleteById(task.id);
			BoltsUtil.excuteInBackground(new Callable<Void>() {
				@Override
				public Void call() {
					if (deleteAllFile) {
						task.deleteAllFile();
					}
					return null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
