/*
 * Stores the current user's friend records in a local database through an ORMLite DAO, and posts a
 * change event after each write that alters rows. A lazily created singleton puts the DAO into a
 * static field, so getInstance must run before any call, the static remark query included. Bulk
 * writes stamp each record with the signed-in user's id, build its key from friendId and authId,
 * and run in one transaction. After an insert or update, get() rebuilds two static caches of
 * friends that have a remark.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.evrorel.domain.events.EventDBChanged;
import com.pelbevik.evrorel.domain.events.EventFriendsInfoDb;
import com.pelbevik.evrorel.domain.events.EventMyFriendInfoDb;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.FriendInfoApp;
import com.pelbevik.evrorel.tools.io.db.CommDBHelper;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 好友信息本地存储数据库操作类
 *
 */
public class FriendInfoDB {

	private static volatile FriendInfoDB instance;
	/**
	 * Shared DAO, assigned only by the private constructor; it is null until getInstance has been
	 * called once.
	 */
	private static Dao<FriendInfoApp, Long> dao;

	/**
	 * Maps friendId to remark for the current user; get() clears and refills it together with ids,
	 * and both hold only rows whose remarks column is not null.
	 */
	public static HashMap<Long, String> remarksNames = new HashMap<>();
	public static ArrayList<Long> ids = new ArrayList<>();

	/**
	 * Returns the given user's rows whose remarks is not null, or an empty list if the query
	 * throws; though static, it relies on dao set by the constructor.
	 */
	public static List<FriendInfoApp> getFriendsHasRemarkName(long authId) {
		QueryBuilder<FriendInfoApp, Long> builder = dao.queryBuilder();
		try {
			Where<FriendInfoApp, Long> where = builder.where();
			where.eq("authId", authId);
			where.and();
			where.isNotNull("remarks");
			return builder.query();

		} catch (SQLException e) {
			e.printStackTrace();
			return new LinkedList<>();
		}
	}

	private FriendInfoDB() {
		dao = CommDBHelper.getInstace().getFriendInfoDao();
	}
	
	public static FriendInfoDB getInstance() {
		// Locks on every call, not only the first, so at most one instance is built and dao is
		// assigned once.
		synchronized (FriendInfoDB.class) {
			if (null == instance) {
				instance = new FriendInfoDB();
			}
		}
		return instance;
	}

	/**
	 * 单条插入
	 */
	public Dao.CreateOrUpdateStatus add(FriendInfoApp friendInfoApp) {
		Dao.CreateOrUpdateStatus createOrUpdateStatus = null;
		try {
			// createOrUpdate inserts when no row has this id and updates otherwise; a change count
			// of 0 skips both the event and the cache refresh.
			createOrUpdateStatus = dao.createOrUpdate(friendInfoApp);
			if (createOrUpdateStatus.getNumLinesChanged() > 0) {
				EventDBChanged eventDBChanged = new EventFriendsInfoDb(0);
				eventDBChanged.addChangedId(friendInfoApp.friendId);
				EventUtil.post(eventDBChanged);
				get();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Null when the write threw, so callers must check it before use.
		return createOrUpdateStatus;
	}

	/**
	 * 添加或更新用户好友列表
	 */
	public int addOrUpdateList(final List<FriendInfoApp> friendInfoAppList) {

		if (null == friendInfoAppList || friendInfoAppList.isEmpty())
			return 0;
		AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
		// Without a signed-in user the local table is emptied instead of the list being saved.
		if (null == authInfo) {
			deleteAll();
			return 0;
		}
		List<Long> ids = new ArrayList<>(friendInfoAppList.size());

		for (FriendInfoApp friendInfoApp : friendInfoAppList) {//防该好友信息没有authId
			// Overwrites any authId on the incoming record so each row belongs to the current user
			// before its key is built from it.
			friendInfoApp.authId=authInfo.userId;
			friendInfoApp.setId(friendInfoApp.friendId, friendInfoApp.authId);
			ids.add(friendInfoApp.id);
		}
		// All createOrUpdate calls share one transaction and their changed-line counts are summed,
		// e.g. three new friends plus one unchanged record gives 3.
		int effectNum = SqliteUtil.transaction(CommDBHelper.getInstace().getWritableDatabase(), new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				int effectNum = 0;
				for (FriendInfoApp friendInfoApp : friendInfoAppList) {
					effectNum += dao.createOrUpdate(friendInfoApp).getNumLinesChanged();
				}
				return effectNum;
			}
		});
		if (effectNum > 0) {
			// One event covers the whole batch, then the remark caches are rebuilt.
			EventUtil.post(new EventMyFriendInfoDb(0));
			get();
		}
		return effectNum;
	}

	/**
	 * 删除所有DB中存在的好友信息
	 */
	public void deleteAll() {
		DeleteBuilder<FriendInfoApp,Long> deleteBuilder = dao.deleteBuilder();
		try {
			Where<FriendInfoApp,Long> where = deleteBuilder.where();
			where.ge("id",0);
			int effect = deleteBuilder.delete();
			if (effect > 0){
				EventUtil.post(new EventFriendsInfoDb(1));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 删除好友
	 */
	public int deleteFriend(long friendId) throws SQLException {
		// Looks up by friendId alone; when nothing is found no delete runs and 0 is returned.
		FriendInfoApp friendInfoApp = query(friendId);
		if(friendInfoApp!=null){
			DeleteBuilder<FriendInfoApp,Long> deleteBuilder = dao.deleteBuilder();
			try{
				// The delete is limited to the current user's row for this friend.
				Where<FriendInfoApp,Long> where = deleteBuilder.where();
				where.eq("friendId",friendId);
				where.and();
				where.eq("authId", AuthManager.getInstance().getUserId());
				deleteBuilder.delete();
			}catch(SQLException e){
				e.printStackTrace();
				// The error is logged and then rethrown, so no event is posted for a failed
				// delete.
				throw e;
			}

			EventDBChanged eventDBChanged = new EventFriendsInfoDb(1);
			eventDBChanged.addChangedId(friendInfoApp.friendId);
			EventUtil.post(eventDBChanged);
		}
		// Returns 1 whenever the lookup found a row; the delete count is not used.
		return friendInfoApp==null?0:1;
	}

	public void get() {

		long authId = AuthManager.getInstance().getUserId();
		// With no positive user id both caches are left as they were.
		if (authId > 0) {
			List<FriendInfoApp> list = getFriendsHasRemarkName(authId);

			// Cleared before refilling so friends whose remark was removed drop out of both
			// caches.
			remarksNames.clear();
			ids.clear();
			if (null != list && list.size() > 0) {
				for (FriendInfoApp info : list) {
					ids.add(info.friendId);
					remarksNames.put(info.friendId, info.remarks);
				}
			}
		}

	}

	/**
	 * 查询名称中包含指定字符串的好友信息
	 */
	public List<FriendInfoApp> getFriendInfoAppByKey(String key) {

		QueryBuilder<FriendInfoApp,Long> queryBuilder = dao.queryBuilder();
		try {
			// Builds authId = current user AND (name LIKE %key% OR nickname LIKE %key% OR remarks
			// LIKE %key%); SelectArg binds each pattern as a parameter instead of placing it in
			// the SQL text.
			Where<FriendInfoApp,Long> where = queryBuilder.where();
			where.eq("authId", AuthManager.getInstance().getUserId());//只能查询自己的好友
			where.and();
			where.or(
					where.like("name", new SelectArg("%" + key + "%")),
					where.like("nickname", new SelectArg("%" + key + "%")),
					where.like("remarks", new SelectArg("%" + key + "%")));
			return queryBuilder.query();

		} catch (SQLException e) {
			e.printStackTrace();
			return new LinkedList<>();
		}
	}

	/**
	 * 查询是否为好友
	 */
	public boolean isFriend(long authId, long friendId) {
		// Loads the user's whole list and scans it in order; an empty list from a failed query
		// gives false.
		List<FriendInfoApp> friends = FriendInfoDB.getInstance().queryAll(authId);
		for (FriendInfoApp friend : friends) {
			if (friend.friendId == friendId)
				return true;
		}
		return false;
	}

	/**
	 * 查询单条好友信息
	 */
	public FriendInfoApp query(long friendId) {
		QueryBuilder<FriendInfoApp,Long> queryBuilder = dao.queryBuilder();
		try {
			Where<FriendInfoApp,Long> where = queryBuilder.where();
            where.eq("friendId",friendId);
			// Returns the first match, or null when none exists or the query fails.
			return queryBuilder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询所有好友信息
	 */
	public List<FriendInfoApp> queryAll(long authId) {
		QueryBuilder<FriendInfoApp,Long> queryBuilder = dao.queryBuilder();
		try {
			Where<FriendInfoApp,Long> where = queryBuilder.where();
            where.eq("authId",authId);
			// Results come back sorted ascending by firstword.
			queryBuilder.orderBy("firstword",true);
			List<FriendInfoApp> lst= queryBuilder.query();
			LogUtil.d("好友列表","查询所有的好友。个数:"+lst.size());
			return lst;
		} catch (SQLException e) {
			e.printStackTrace();
			return new LinkedList<>();
		}
	}
	
	/**
	 * 更新用户好友列表：删除非好友信息，添加更新好友列表
	 */
	public void updateAllMyFriends(List<FriendInfoApp> friendInfoAppList) {
		if (null == friendInfoAppList || friendInfoAppList.isEmpty()) {//如果好友列表为空
			// A null or empty list empties the table.
			deleteAll();
			return;
		}
		// 删除数据库中不在新好友列表里的好友信息
		List<Long> ids = new ArrayList<>(friendInfoAppList.size());
		long authId = AuthManager.getInstance().getUserId();
		for (FriendInfoApp friendInfoApp : friendInfoAppList) {
			// Builds each key from friendId and the current user id, giving the set of ids to
			// keep.
			friendInfoApp.setId(friendInfoApp.friendId, authId);
			ids.add(friendInfoApp.id);
		}
		DeleteBuilder<FriendInfoApp,Long> deleteBuilder = dao.deleteBuilder();
		try{
			// Deletes any row whose id is not in the new set, so friends missing from the given
			// list are removed before the rest are written.
			Where<FriendInfoApp,Long> where = deleteBuilder.where();
			where.notIn("id", ids);
			LogUtil.d("好友列表","删除了 "+deleteBuilder.delete()+"个好友信息");
		}catch(SQLException e){
			e.printStackTrace();
		}
		

		// 更新或插入新的所有好友信息
		LogUtil.d("好友列表","更新了 "+addOrUpdateList(friendInfoAppList)+"个好友信息");
	}
}
