/*
 * Keeps position records of other users in one ORMLite table and answers track queries over it.
 * Rows are split by emergencyCallId into emergency tracks (above 0) and ordinary tracks (below 1),
 * and most readers drop points whose latitude or longitude is 0. Saves skip the signed-in user's
 * own points, as reported by AuthManager, and writes post an EventBlueToothPosChanged naming the
 * changed user ids so listeners can refresh. savePositions wraps many single saves in one SQLite
 * transaction and sends one combined event afterwards.
 */
package com.pelbevik.evrorel.bluetooth.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.evrorel.bluetooth.model.BluetoothPosInfo;
import com.pelbevik.evrorel.bluetooth.model.TeammatesInfo;
import com.pelbevik.evrorel.domain.events.EventBlueToothPosChanged;
import com.pelbevik.evrorel.domain.events.EventDBChanged;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Description: 户外宝位置数据保存类
 */
public class BluetoothPosDao {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile BluetoothPosDao instance;

    private Dao<BluetoothPosInfo, Integer> dao;

    public static BluetoothPosDao getInstance() {
        if (instance == null) {
            synchronized (BluetoothPosDao.class) {
                if (instance == null) {
                    instance = new BluetoothPosDao();
                }
            }
        }
        return instance;
    }

    private BluetoothPosDao() {
        dao = EvrorelToolsDBHelper.getInstace().getBluetoothPosInfoDao();
    }

    /*****************************************保存位置操作*****************************************/

    /**
     * Description: 保存单个位置信息
     *
     * @param data       单个位置信息
     * @param notifyChange 是否通知UI界面
     * @return 是否保存成功
     */
    public boolean savePosition(BluetoothPosInfo data, boolean notifyChange) {
        // Null input and points belonging to the signed-in user are never stored, and both return
        // false just like a failed insert.
        if (data != null && data.userId != AuthManager.getInstance().getUserId()) {
            try {
                if (dao.create(data) > 0) {
                    if (notifyChange) {
                        // The event's second argument is true when the saved point belongs to an
                        // emergency call, that is, emergencyCallId above 0.
                        EventUtil.post(new EventBlueToothPosChanged(0, data.emergencyCallId > 0)
                                .addChangedId(data.userId));
                    }
                    return true;
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 统计同行他人轨迹的记录数
     */
    public int countOthersPositions() {
        // Counts every row of users other than the signed-in one, emergency and zero-coordinate
        // points included, by loading them and taking the list size; 0 on error.
        QueryBuilder<BluetoothPosInfo, Integer> builder = dao.queryBuilder();
        int count = 0;
        try {
            builder.where().ne("userId", AuthManager.getInstance().getUserId());
            List<BluetoothPosInfo> results = builder.query();
            count = results.size();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Description: 获取指定用户最新的位置
     *
     * @param userId 用户id
     * @return 最新的位置
     */
    public BluetoothPosInfo getLatestPosition(long userId) {
        // Only ordinary-track points with non-zero coordinates are considered; sorting by gmtTime
        // descending makes queryForFirst return the newest one, or null when none match or the
        // query fails.
        QueryBuilder<BluetoothPosInfo, Integer> builder = dao.queryBuilder();
        Where<BluetoothPosInfo, Integer> where = builder.where();
        try {
            where.eq("userId", userId);
            where.and();
            where.lt("emergencyCallId", 1);
            where.and();
            // 剔除（0，0）点
            where.ne("latitude", 0);
            where.and();
            where.ne("longitude", 0);

            builder.orderBy("gmtTime", false);
            return builder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取某个用户位置记录数
     *
     * @param userId 用户id
     * @return 记录数
     */
    public int countUserPositions(long userId) {
        // Uses the same filters as getLatestPosition, so the count covers exactly the rows that
        // method picks from; the rows are loaded only to be counted.
        QueryBuilder<BluetoothPosInfo, Integer> builder = dao.queryBuilder();
        Where<BluetoothPosInfo, Integer> where = builder.where();
        int count = 0;
        try {
            where.eq("userId", userId);// 用户id
            where.and();
            where.lt("emergencyCallId", 1);
            where.and();
            where.ne("latitude", 0);
            where.and();
            where.ne("longitude", 0);
            List<BluetoothPosInfo> results = builder.query();
            count = results.size();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 删除紧急呼叫轨迹
     *
     * @param userId 用户id
     */
    public void deleteEmergencyPositions(long userId) {
        // Removes this user's emergency-track rows, then posts an event with the emergency flag
        // set; the event goes out whatever the number of deleted rows and is skipped only when the
        // delete throws.
        try {
            DeleteBuilder<BluetoothPosInfo, Integer> builder = dao.deleteBuilder();
            Where<BluetoothPosInfo, Integer> where = builder.where();
            where.eq("userId", userId);// 用户id
            where.and();
            where.gt("emergencyCallId", 0);
            builder.delete();
            EventUtil.post(new EventBlueToothPosChanged(1, true).addChangedId(userId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Description: 保存批量位置信息
     */
    public void savePositions(List<BluetoothPosInfo> list) {
        // Null or empty input returns at once, before any transaction is opened.
        if (list == null || list.size() < 1) {
            return;
        }
        List<Long> changedIds = new LinkedList<Long>();
        // All inserts run inside one transaction on the writable database; endTransaction in
        // finally commits only if setTransactionSuccessful was reached and otherwise rolls back.
        SQLiteDatabase db = EvrorelToolsDBHelper.getInstace().getWritableDatabase();
        db.beginTransaction();
        try {
            for (BluetoothPosInfo data : list) {
                // notifyChange is false so no per-row events are sent; each saved row's userId is
                // collected instead, so a user with several points appears several times.
                boolean saveRes = savePosition(data, false);
                if (saveRes) {
                    changedIds.add(data.userId);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // Cleared so that no change event is posted after an exception abandoned the
            // transaction.
            changedIds.clear();
        } finally {
            db.endTransaction();
        }
        if (!changedIds.isEmpty()) {
            // One event with the emergency flag false covers the whole batch and carries every
            // collected id.
            EventDBChanged eventChange = new EventBlueToothPosChanged(0, false);
            for (Long changedId : changedIds) {
                eventChange.addChangedId(changedId);
            }
            EventUtil.post(eventChange);
        }
    }

    /****************************************获取位置操作***************************************/

    /**
     * Description: 根据用户id，获取此用户保存的位置信息（只返回紧急呼叫轨迹）
     */
    public List<BluetoothPosInfo> getEmergencyPositions(long userId) {
        // Returns this user's emergency-call points with non-zero coordinates, oldest first, and
        // an empty list rather than null when nothing matches or the query fails.
        QueryBuilder<BluetoothPosInfo, Integer> builder = dao.queryBuilder();
        Where<BluetoothPosInfo, Integer> where = builder.where();
        List<BluetoothPosInfo> results = null;
        try {
            where.eq("userId", userId);// 用户id
            where.and();
            where.gt("emergencyCallId", 0);
            where.and();
            // 剔除（0，0）点
            where.ne("latitude", 0);
            where.and();
            where.ne("longitude", 0);

            builder.orderBy("gmtTime", true);
            results = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return results == null ? new LinkedList<BluetoothPosInfo>() : results;
    }

    /**
     * 删除同行他人轨迹
     *
     * @param userId 用户id
     */
    public void deleteUserPositions(long userId) {
        // Deletes the ordinary-track rows and posts one event, then deleteEmergencyPositions
        // removes the emergency rows and posts a second; that second step runs even if the first
        // delete threw.
        try {
            DeleteBuilder<BluetoothPosInfo, Integer> builder = dao.deleteBuilder();
            Where<BluetoothPosInfo, Integer> where = builder.where();
            where.eq("userId", userId);// 用户id
            where.and();
            where.lt("emergencyCallId", 1);
            builder.delete();
            EventUtil.post(new EventBlueToothPosChanged(1, false).addChangedId(userId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        deleteEmergencyPositions(userId);
    }

    /**
     * 获取记录，从新到旧排序(直接返回用户实体)
     *
     * @param userId 用户id
     * @param limit  条数
     * @return 位置记录集合
     */
    public List<BluetoothPosInfo> getRecentPositions(long userId, long limit) {
        QueryBuilder<BluetoothPosInfo, Integer> builder = dao.queryBuilder();
        Where<BluetoothPosInfo, Integer> where = builder.where();
        List<BluetoothPosInfo> results = null;
        try {
            where.eq("userId", userId);// 用户id
            where.and();
            where.lt("emergencyCallId", 1);
            where.and();
            where.ne("latitude", 0);
            where.and();
            where.ne("longitude", 0);
            // A positive limit fetches only the newest limit points; zero or a negative limit
            // returns every matching point, oldest first.
            if (limit > 0) {
                //从大到小的排序，并且获取符合数量的点
                builder.orderBy("gmtTime", false);
                builder.limit(limit);
                results = builder.query();
                if (results != null) {
                    //再按时间从新到旧重新排序
                    Collections.sort(results, new Comparator<BluetoothPosInfo>() {
                        @Override
                        public int compare(BluetoothPosInfo t1, BluetoothPosInfo t2) {
                            long diff = t1.gmtTime - t2.gmtTime;
                            if (diff == 0) {
                                return 0;
                            } else if (diff > 0) {
                                return -1;
                            }
                            return 1;
                        }
                    });
                }
            } else {
                builder.orderBy("gmtTime", true);
                results = builder.query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return results == null ? new LinkedList<BluetoothPosInfo>() : results;
    }

    /**
     * 获取所有队员最后位置
     *
     * @return Map<队员userId, 队员最后位置>
     */
    public Map<Long, TeammatesInfo> getTeammatesLatest() {
        // Builds a per-user summary for everyone except the signed-in user, from ordinary-track
        // points with non-zero coordinates.
        Map<Long, TeammatesInfo> result = new HashMap<Long, TeammatesInfo>(16);
        QueryBuilder<BluetoothPosInfo, Integer> builder = dao.queryBuilder();
        Where<BluetoothPosInfo, Integer> where = builder.where();
        try {
            where.lt("emergencyCallId", 1);
            where.and();
            where.ne("latitude", 0);
            where.and();
            where.ne("longitude", 0);
            // Ascending order matters because each later row for a user overwrites posInfo, so an
            // entry ends on the newest point while size counts the rows; rows for user 7 at times
            // 100 and 200 yield size 2 with the point from 200.
            builder.orderBy("gmtTime", true);
            where.and();
            where.ne("userId", AuthManager.getInstance().getUserId());
            List<BluetoothPosInfo> items = builder.query();
            if (items != null && !items.isEmpty()) {
                for (BluetoothPosInfo item : items) {
                    TeammatesInfo teammateInfo = result.get(item.userId);
                    if (teammateInfo != null) {// 不为null，则直接修改原Map中队员信息
                        teammateInfo.size++;
                        teammateInfo.posInfo = item;
                    } else if (item.latitude != 0 && item.longitude != 0) {// 为null，且位置信息正确，则新增
                        teammateInfo = new TeammatesInfo(1, item);
                        result.put(item.userId, teammateInfo);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 查询指定分钟内各用户的最新位置信息（仅获取户外宝轨迹产生的位置信息）
     *
     * @param minutes 分钟（0不限制）
     * @return Map<用户id, 最新位置>
     */
    public Map<Long, BluetoothPosInfo> getRecentPositionByUser(int minutes) {
        // Keeps one point per other user, taken from ordinary tracks dated before the current
        // time.
        Map<Long, BluetoothPosInfo> result = new HashMap<Long, BluetoothPosInfo>();
        QueryBuilder<BluetoothPosInfo, Integer> builder = dao.queryBuilder();
        Where<BluetoothPosInfo, Integer> where = builder.where();
        try {
            where.lt("emergencyCallId", 1);
            where.and();
            where.ne("userId", AuthManager.getInstance().getUserId());
            where.and();
            where.lt("gmtTime", System.currentTimeMillis());
            where.and();
            // 剔除（0，0）点
            where.ne("latitude", 0);
            where.and();
            where.ne("longitude", 0);
            // A positive minutes value adds a lower bound on gmtTime, so for 5 minutes the cutoff
            // is now minus 300000 ms; zero or a negative value leaves only the upper bound of now.
            if (minutes > 0) {
                where.and();
                where.gt("gmtTime", System.currentTimeMillis() - minutes * 60 * 1000);
            }
            //最新的数据
            builder.orderBy("gmtTime", false);
            List<BluetoothPosInfo> items = builder.query();
            if (items != null) {
                for (BluetoothPosInfo item : items) {
                    // 没有位置信息直接跳过
                    if (item.latitude == 0 || item.longitude == 0) {
                        continue;
                    }
                    // Rows arrive newest first, so the first row seen for a user is kept and that
                    // user's older rows are ignored.
                    if (!result.containsKey(item.userId)) {
                        result.put(item.userId, item);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }
}
