/*
 * Wraps the blacklisted-friend table's ORMLite DAO in a lazily created singleton and posts change
 * events through EventUtil after writes that changed rows. The list-writing methods stamp each
 * record with the logged-in user's id from AuthManager and call setId(friendId, authId) before
 * saving. When no user is logged in, they clear the whole table instead. updateAllBlackFriends
 * first deletes this user's rows whose id is missing from the incoming list, then passes the list
 * to addOrUpdateList, so the table ends up matching that list. Reads filter either by the id
 * column or by authId.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.evrorel.domain.events.EventDBChanged;
import com.pelbevik.evrorel.domain.events.EventFriendsInfoDb;
import com.pelbevik.evrorel.domain.events.EventMyFriendInfoDb;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.BlackFriendInfoApp;
import com.pelbevik.evrorel.tools.io.db.CommDBHelper;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

/** 好友黑名单表操作 */
public class BlackFriendInfoDB {

	/**
	 * DAO keyed by Integer, fetched once from CommDBHelper when the singleton is built and shared
	 * by every method.
	 */
	private Dao<BlackFriendInfoApp, Integer> dao;
	
	// 创建单例
	private static volatile BlackFriendInfoDB instance;


	private BlackFriendInfoDB() {
		dao = CommDBHelper.getInstace().getBlackFriendInfoDao();
	}

	/**
	 * Every call takes the class lock before checking the field, so concurrent first callers
	 * cannot build two instances.
	 */
	public static BlackFriendInfoDB getInstance() {
		synchronized (BlackFriendInfoDB.class) {
			if (null == instance) {
				instance = new BlackFriendInfoDB();
			}
		}
		return instance;
	}

	/**
	 * 添加好友信息（不存在时添加，存在时更新合部信息）
	 */
	public Dao.CreateOrUpdateStatus add(BlackFriendInfoApp friendInfoApp) {
		// Stays null when createOrUpdate throws, so callers must handle a null status.
		Dao.CreateOrUpdateStatus result = null;
		try {
			result = dao.createOrUpdate(friendInfoApp);
			// Posts only when a row was inserted or updated; the type-0 event carries the friendId
			// of the saved record.
			if (result.getNumLinesChanged()>0) {
				EventDBChanged evt = new EventFriendsInfoDb(0);
				evt.addChangedId(friendInfoApp.friendId);
				EventUtil.post(evt);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 添加好友信息列表(不存在时添加，存在时更新合部信息)
	 */
	public int addOrUpdateList(final List<BlackFriendInfoApp> friendInfoAppList) {
		if(friendInfoAppList==null || friendInfoAppList.isEmpty()) {
			return 0;
		}
		// With no logged-in user there is no authId to stamp, so the table is wiped and 0 is
		// returned.
		AuthInfo info = AuthManager.getInstance().getAuthInfo();
		if (info==null) {
			deleteAllBlackFriends();
			return 0;
		}
		List<Long> ids = new ArrayList<Long>(friendInfoAppList.size());
		for (BlackFriendInfoApp f : friendInfoAppList) {
			f.authId = info.userId;
			// Must run after authId is assigned, because the row key is derived from both friendId
			// and the current user's id.
			f.setId(f.friendId, f.authId);
			ids.add(f.friendId);
		}
		// Runs every createOrUpdate inside one SQLite transaction and sums the changed lines; for
		// example, three records that each change one line give 3.
		int result = SqliteUtil.transaction(CommDBHelper.getInstace().getWritableDatabase(), new Callable<Integer>() {
			public Integer call() throws Exception {
				int result = 0;
				for (BlackFriendInfoApp friendInfoApp : friendInfoAppList) {
					result += dao.createOrUpdate(friendInfoApp).getNumLinesChanged();
				}
				return result;
			}
		});
		if(result > 0){
			// One event for the whole batch, with no changed ids attached.
			EventUtil.post(new EventMyFriendInfoDb(0));
		}
		return result;
	}
	
	/**
	 * 删除所有黑名单好友信息
	 */
	public void deleteAllBlackFriends() {
		DeleteBuilder<BlackFriendInfoApp, Integer> dl = dao.deleteBuilder();
		try {
			// ge("id", 0) matches every row whose id is zero or more, whatever its authId, so rows
			// of all users are removed; an SQLException is dropped without logging.
			dl.where().ge("id", 0);
			if(dl.delete()>0){
				EventUtil.post(new EventFriendsInfoDb(1));
			}
		} catch (SQLException e) {
		}
	}
	
	/**
	 * 通过Id删除好友信息
	 */
	public int deleteBlackFriend(long friendId) throws SQLException {
		int result = 0;
		
		// Looks the row up by the id column first; if none is found, nothing is deleted and 0 is
		// returned.
		BlackFriendInfoApp blackFriend = query(friendId);
		if (blackFriend!=null) {
			// Set to 1 once the row was found; an SQLException from the delete propagates and no
			// event is posted.
			result = 1;
			DeleteBuilder<BlackFriendInfoApp, Integer> dl = dao.deleteBuilder();
			try {
				dl.where().eq("id", friendId);
				dl.delete();
			} catch (SQLException e) {
				throw e;
			}
			EventDBChanged evt = new EventFriendsInfoDb(1);
			// The type-1 event carries the stored row's id rather than the argument.
			evt.addChangedId(blackFriend.id);
			EventUtil.post(evt);
		}
		
		return result;
	}
	
	/**
	 * 通过用户ID查询好友信息
	 */
	public BlackFriendInfoApp query(long userId) {
		BlackFriendInfoApp result = null;
		QueryBuilder<BlackFriendInfoApp, Integer> q = dao.queryBuilder();
		try {
			Where<BlackFriendInfoApp, Integer> where = q.where();
			where.eq("id", userId);
			// queryForFirst yields the first match or null; null is also returned after an
			// SQLException.
			result = q.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 通过用户ID查询所有好友信息
	 */
	public List<BlackFriendInfoApp> queryAllBlackFriends(long authId) {
		List<BlackFriendInfoApp> result = null;
		QueryBuilder<BlackFriendInfoApp, Integer> q = dao.queryBuilder();
		try {
			Where<BlackFriendInfoApp, Integer> where = q.where();
			where.eq("authId", authId);
			// Sorted ascending by firstword; if the query fails, an empty LinkedList is returned
			// instead of null.
			q.orderBy("firstword", true);
			result = q.query();
		} catch (SQLException e) {
			e.printStackTrace();
			result = new LinkedList<BlackFriendInfoApp>();
		}
		return result;
	}
	
	/**
	 * 更新所有黑名单好友列表缓存信息
	 */
	public void updateAllBlackFriends(List<BlackFriendInfoApp> blackFriends) {
		//传入列表为空时删除全部
		if (blackFriends==null||blackFriends.isEmpty()) {
			// An empty or null incoming list means the user has no blacklisted friends, so every
			// row is cleared.
			deleteAllBlackFriends();
			return;
		}
		AuthInfo info = AuthManager.getInstance().getAuthInfo();
		if (info==null) {
			deleteAllBlackFriends();
			return;
		}
		List<Long> uids = new ArrayList<Long>(blackFriends.size());
		for (BlackFriendInfoApp f : blackFriends) {
			f.authId = info.userId;
			f.setId(f.friendId, f.authId);
			// Collects the derived row ids, not friendIds, because the delete below matches on the
			// id column.
			uids.add(f.id);
		}
		//删除本地不存在的数据
		DeleteBuilder<BlackFriendInfoApp, Integer> dl = dao.deleteBuilder();
		try {
			Where<BlackFriendInfoApp, Integer> where = dl.where();
			where.notIn("id", uids);
			where.and();
			where.eq("authId", info.userId);
			// Removes this user's stored rows absent from the new list, ignoring errors, before
			// the list is saved; for example, stored {a, b} and incoming {b, c} leave a deleted, b
			// updated and c inserted.
			dl.delete();
		} catch (SQLException e) {
		}
		
		//添加或者更新
		addOrUpdateList(blackFriends);
	}

}
