/*
 * Stores and reads Beidou friend rows through one ORMLite DAO from EvrorelToolsDBHelper, always
 * scoped by the owning userId. Lookups, listings and deletes filter on userId plus beidouId, type
 * or phoneCall. Listing type 0 friends also pulls each friend's newest message from
 * BeidouMessageDB. Writes that change a row post an EventBeidouContactChange through EventUtil,
 * while SQL errors are printed and turned into null, empty or zero results.
 */
package com.pelbevik.evrorel.bluetooth.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.evrorel.bluetooth.entity.BeidouFriendBean;
import com.pelbevik.evrorel.domain.events.EventBeidouContactChange;
import com.pelbevik.evrorel.tools.business.models.chat.BeidouMessage;
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper;
import com.pelbevik.evrorel.tools.io.db.access.BeidouMessageDB;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 北斗朋友数据表操作
 */
public class BeidouFriendDao {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile BeidouFriendDao instance;

    private Dao<BeidouFriendBean, Integer> dao;

    /**
     * Lazily creates the one shared DAO; the second null check inside the lock stops two threads
     * that both saw null from each constructing one.
     */
    public static BeidouFriendDao getInstance() {
        if (instance == null) {
            synchronized (BeidouFriendDao.class) {
                if (instance == null) {
                    instance = new BeidouFriendDao();
                }
            }
        }
        return instance;
    }

    private BeidouFriendDao() {
        dao = EvrorelToolsDBHelper.getInstace().getBeidouFriendInfoDao();
    }

    /**
     * 查找指定的朋友关系
     * @param userId 本人id
     * @param friendBeidouId 朋友账号北斗卡id
     * @return 朋友信息
     */
    public BeidouFriendBean findFriend(long userId, long friendBeidouId) {
        QueryBuilder<BeidouFriendBean, Integer> queryBuilder = dao.queryBuilder();
        try {
            queryBuilder.where()
                    .eq("userId", userId).and()
                    .eq("beidouId", friendBeidouId);
            // Matches both the owner and the friend's Beidou card id; queryForFirst yields the
            // first matching row or null, and a SQLException also ends in null.
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 我的所有北斗好友中，都拨打过哪些手机号，结果按从大到小排序
     * @param userId 我
     * @return 拨打过的电话号码集合
     */
    public ArrayList<String> getPhoneCallNumbers(long userId) {
        QueryBuilder<BeidouFriendBean, Integer> queryBuilder = dao.queryBuilder();
        Where<BeidouFriendBean, Integer> where = queryBuilder.where();
        // Only this user's rows whose phoneCall is above 0 are taken, sorted by phoneCall
        // descending.
        try {
            where.gt("phoneCall", 0).and().eq("userId", userId);
            queryBuilder.setWhere(where);
            queryBuilder.selectColumns("phoneCall");
            queryBuilder.orderBy("phoneCall", false);
            // The builder only produces the SQL text, run as a raw query so each row comes back as
            // a String array; since phoneCall is the only selected column, the number sits at
            // index 0.
            GenericRawResults<String[]> rawResults = dao.queryRaw(queryBuilder.prepareStatementString());
            if (rawResults != null) {
                List<String[]> results = rawResults.getResults();
                if (results != null && !results.isEmpty()) {
                    ArrayList<String> list = new ArrayList<>();
                    for (String[] item : results) {
                        if (item != null && item.length > 0) {
                            list.add(item[0]);
                        }
                    }
                    return list;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached when there are no rows or the query failed, so callers always get a list, never
        // null.
        return new ArrayList<>();
    }

    /**
     * 查询所有快捷发报朋友，并且附带最后一条消息内容
     * @param userId 我的id
     * @return 朋友集合
     */
    public List<BeidouFriendBean> listFriendsWithLastMsg(long userId) {
        QueryBuilder<BeidouFriendBean, Integer> queryBuilder = dao.queryBuilder();
        List<BeidouFriendBean> result = null;
        try {
            // Type 0 selects the quick-send friends; type 1 rows are read by listSecondaryFriends.
            Where<BeidouFriendBean, Integer> where = queryBuilder.where();
            where.eq("userId", userId).and().eq("type", 0);
            result = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A failed query leaves result null; an empty LinkedList keeps the loop below and the
        // caller free of null checks.
        if (result == null) {
            result = new LinkedList<>();
        }
        for (BeidouFriendBean friend : result) {
            // One message lookup per friend; when none is found, the bean's lastMsgContent and
            // lastMsgTime stay as loaded.
            BeidouMessage msg = BeidouMessageDB.getInstance().queryNewest(friend.beidouId, 0);
            if (msg != null) {
                friend.lastMsgContent = msg.getContent();
                friend.lastMsgTime = msg.utcTime;
            }
        }
        return result;
    }

    /**
     * Inserts the bean or updates the row with its id, and returns null if the database call
     * throws, so callers must check the status before using it.
     */
    public Dao.CreateOrUpdateStatus saveFriend(BeidouFriendBean info) {
        Dao.CreateOrUpdateStatus status = null;
        try {
            status = dao.createOrUpdate(info);
            // An event is posted only when a row actually changed, with action 983 for a new row
            // and 605 for an updated one.
            if (status.getNumLinesChanged() > 0) {
                EventBeidouContactChange eventChange = new EventBeidouContactChange(info);
                eventChange.action = status.isCreated()? 983 : 605;
                EventUtil.post(eventChange);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Lists this user's type 1 friends; on a SQLException the empty list set up front is returned.
     */
    public List<BeidouFriendBean> listSecondaryFriends(long userId) {
        QueryBuilder<BeidouFriendBean, Integer> queryBuilder = dao.queryBuilder();
        List<BeidouFriendBean> result = new LinkedList<>();
        try {
            Where<BeidouFriendBean, Integer> where = queryBuilder.where();
            where.eq("userId", userId).and().eq("type", 1);
            result = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 从我的北斗通讯录删除一个朋友
     * @param userId 我
     * @param friendBeidouId 朋友的北斗卡id
     * @return 删除结果
     */
    public int deleteFriend(long userId, long friendBeidouId) {
        // Loaded first so the posted event can carry the full removed bean; if no row matches, no
        // delete runs.
        BeidouFriendBean friendBean = findFriend(userId, friendBeidouId);
        int result = 0;
        if (friendBean != null) {
            DeleteBuilder<BeidouFriendBean, Integer> deleteBuilder = dao.deleteBuilder();
            try {
                deleteBuilder.where().eq("userId", userId).and().eq("beidouId", friendBeidouId);
                int deleteNumber = deleteBuilder.delete();
                // Event 936 is posted only when a row was really removed. The return value below
                // is 1 only in that case, and 0 if nothing was deleted or the delete threw.
                if (deleteNumber > 0) {
                    result = 1;
                    EventBeidouContactChange eventChange = new EventBeidouContactChange(friendBean);
                    eventChange.action = 936;
                    EventUtil.post(eventChange);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // 为0时说明找不到该朋友或删除失败，为1时说明找到了该朋友并执行了删除
        return result;
    }

    /**
     * Removes every friend row of this user in one statement and returns the row count, or 0 on
     * error; unlike deleteFriend it posts no event.
     */
    public int deleteAllFriends(long userId) {
        DeleteBuilder<BeidouFriendBean, Integer> deleteBuilder = dao.deleteBuilder();
        try {
            deleteBuilder.where().eq("userId", userId);
            int deleteNum = deleteBuilder.delete();
            return deleteNum;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
