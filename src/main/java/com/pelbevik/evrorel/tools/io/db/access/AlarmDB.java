/*
 * Keeps location alarms in an ORMLite table and mirrors the enabled ones in an in-memory list.
 * Every write method (add, update, remove, enable or disable all) first changes the table. It then
 * calls refreshAllEnableAlarms, which reloads that list and starts or stops location listening and
 * the foreground notice, and finally posts EventAlarmChanged. getAllEnableAlarms,
 * getAllEnableAlarmCount and getAllRunningAlarms read only the cached list, so they see a change
 * only after a refresh has run. The other queries go to the table directly, through the one shared
 * instance's DAO from EvrorelToolsDBHelper.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.evrorel.domain.events.EventAlarmChanged;
import com.pelbevik.evrorel.domain.events.EventExitAppChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.models.Alarm;
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 定位闹钟
 *
 */
public class AlarmDB {

	/**
	 * Cache of enabled alarms; null until refreshAllEnableAlarms first completes a query, after
	 * which each refresh replaces it with the new result.
	 */
	private List<Alarm> allEnableAlarms = null;
	private static volatile AlarmDB instance = null;
	private Dao<Alarm, Integer> dao = null;
	
	/**
	 * Takes the class lock on every call, not only on first creation; the DAO is fetched once, in
	 * the private constructor.
	 */
	public static AlarmDB getInstace() {
		synchronized (AlarmDB.class) {
			if (instance == null) {
				instance = new AlarmDB();
			}
		}
		return instance;
	}

	private AlarmDB() {
		dao = EvrorelToolsDBHelper.getInstace().getAlarmDao();
	}

	/**
	 * 添加一个闹钟
	 * 
	 * @param alarm
	 * @return 新生成的id
	 * @throws SQLException
	 */
    public int addAAlarm(Alarm alarm) throws SQLException {
		// createOrUpdate inserts when no row has this alarm's id and updates otherwise; extractId
		// then reads the id, new or existing, back from the object.
		dao.createOrUpdate(alarm);
		int id = dao.extractId(alarm);
		refreshAllEnableAlarms(false);
		EventUtil.post(new EventAlarmChanged());
		return id;
	}

	/**
	 * 禁用所有闹钟
	 * 
	 * @throws SQLException
	 */
	public void disableAllAlarms(final boolean isQuireApp) throws SQLException {
		UpdateBuilder<Alarm, Integer> updateBuilder = dao.updateBuilder();
		// Only rows that are currently enabled are matched, so already-disabled rows are left as
		// they are.
		updateBuilder.where().eq("isEnabled", true);
		updateBuilder.updateColumnValue("isEnabled", false);
		updateBuilder.update();
		refreshAllEnableAlarms(false);
		EventUtil.post(new EventAlarmChanged());
		// When isQuireApp is true, EventExitAppChanged is posted as well, after EventAlarmChanged.
		if (isQuireApp) {
			EventUtil.post(new EventExitAppChanged());
		}
	}

	/**
	 *
	 * 启用所有闹铃
	 * 
	 * @throws SQLException
	 */
	public void enableAllAlarms() throws SQLException {
		UpdateBuilder<Alarm, Integer> updateBuilder = dao.updateBuilder();
		updateBuilder.where().eq("isEnabled", false);
		updateBuilder.updateColumnValue("isEnabled", true);
		updateBuilder.update();
		refreshAllEnableAlarms(false);
		EventUtil.post(new EventAlarmChanged());
	}

	/**
	 * 获取所有闹钟
	 * 
	 * @return 包含所有闹钟信息的队列。
	 * @throws SQLException
	 */
	public List<Alarm> getAllAlarms() throws SQLException {
		QueryBuilder<Alarm, Integer> queryBuilder = dao.queryBuilder();
		// Sorted by id descending, so the highest id comes first.
		queryBuilder.orderBy("id", false);
		return queryBuilder.query();
	}
	
	/**
	 * 获取所有激活闹钟数量
	 * 
	 * @return
	 */
	public int getAllEnableAlarmCount() {
		// Reads the cache instead of querying, so it returns 0 before the first refresh.
		return allEnableAlarms != null ? allEnableAlarms.size() : 0;
	}

	/**
	 * 获取所有已激活的闹钟
	 * 
	 * @return
	 */
	public List<Alarm> getAllEnableAlarms() {
		// Returns the cached list object itself, which is null before the first completed refresh.
		return allEnableAlarms;
	}

	/**
	 * 获取所有已激活的非目的地闹钟
	 * 
	 * @return
	 * @throws SQLException
	 */
	public List<Alarm> getAllNotDestEnableAlarms() throws SQLException {
		QueryBuilder<Alarm, Integer> queryBuilder = dao.queryBuilder();
		Where<Alarm, Integer> where = queryBuilder.where();
		where.eq("isDestAlarm", false).and();
		where.eq("isEnabled", true);
		queryBuilder.setWhere(where);
		return queryBuilder.query();
	}

	/**
	 * 获取目前正在生效的闹钟
	 * 
	 * @return
	 */
	public List<Alarm> getAllRunningAlarms() {
		// Filters the cached enabled list on isRunning; the result is always a new list, empty
		// when the cache is null or empty.
		List<Alarm> alarms = new ArrayList<Alarm>();
		List<Alarm> allAlarms = getAllEnableAlarms();
		if (allAlarms != null && !allAlarms.isEmpty()) {
			for (Alarm alarm : allAlarms) {
				if (alarm.isRunning) {
					alarms.add(alarm);
				}
			}
		}
		return alarms;
	}

	/**
	 * 获取目的地闹钟
	 * @return
	 * @throws SQLException
	 */
	public List<Alarm> getDestAlarms() throws SQLException {
		QueryBuilder<Alarm, Integer> queryBuilder = dao.queryBuilder();
		queryBuilder.where().eq("isDestAlarm", true);
		return queryBuilder.query();
	}

	/**
	 * 刷新所有可用闹钟
	 *
	 * @param isSetClock
	 */
	public void refreshAllEnableAlarms(boolean isSetClock) {
		// Size before the reload, used to detect the step from zero enabled alarms to exactly one.
		int size = allEnableAlarms != null? allEnableAlarms.size(): 0;
		try {
			QueryBuilder<Alarm, Integer> queryBuilder = dao.queryBuilder();
			Where<Alarm, Integer> where = queryBuilder.where();
			where.eq("isEnabled", true);
			queryBuilder.setWhere(where);
			allEnableAlarms = queryBuilder.query();
			if (allEnableAlarms != null && allEnableAlarms.size() > 0) {
				// Example: the cache had 0 alarms, the query returns 1 and isSetClock is false, so
				// the foreground notice with location_alarm_open starts; going from 1 to 2, or
				// with isSetClock true, it does not.
				LocationManager2.getInstance().startListenLocation();
				//只有从0-1才表示服务开启
				if (allEnableAlarms.size() == 1 && size == 0 && !isSetClock) {
					App.app.startForeground(App.app.getString(R.string.location_alarm_open));
				}
			} else {
				// With no enabled alarms and isSetClock true, this branch does nothing.
				if(!isSetClock){
					LocationManager2.getInstance().startListenLocation();
				}
				if(!isSetClock){
					App.app.stopForeground(App.app.getString(R.string.location_alarm_stop));
				}
			}
		} catch (SQLException e) {
			// A failed query only prints the trace; the cache keeps its previous contents and
			// callers still post their change event.
			e.printStackTrace();
		}
	}


	/**
	 * 删除一个闹钟
	 * 
	 * @param id
	 * @throws SQLException
	 */
	public void removeAAlarm(int id) throws SQLException {
		// Deletes by primary key; an unknown id deletes nothing but still refreshes the cache and
		// posts the event.
		dao.deleteById(id);
		refreshAllEnableAlarms(false);
		EventUtil.post(new EventAlarmChanged());
	}

	/**
	 * 删除所有非目的地闹钟
	 * @throws SQLException
     */
	public void removeAllAlarm() throws SQLException {
		DeleteBuilder<Alarm,Integer> deleteBuilder = dao.deleteBuilder();
		// Destination alarms are kept; removeAllDestAlarm deletes exactly those.
		deleteBuilder.where().eq("isDestAlarm", false);
		deleteBuilder.delete();
		refreshAllEnableAlarms(false);
		EventUtil.post(new EventAlarmChanged());
	}

	public void removeAllDestAlarm() throws SQLException {
		DeleteBuilder<Alarm, Integer> deleteBuilder = dao.deleteBuilder();
		deleteBuilder.where().eq("isDestAlarm", true);
		deleteBuilder.delete();
		refreshAllEnableAlarms(false);
		EventUtil.post(new EventAlarmChanged());
	}

	/**
	 * 更新一个闹钟
	 * 
	 * @param alarm
	 */
	public int updateAAlarm(Alarm alarm) {
		// An update failure is swallowed and 0 returned, yet the cache is still refreshed and the
		// change event still posted.
		int result = 0;
		try {
			result = dao.update(alarm);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		refreshAllEnableAlarms(false);
		EventUtil.post(new EventAlarmChanged());
		return result;
	}
}
