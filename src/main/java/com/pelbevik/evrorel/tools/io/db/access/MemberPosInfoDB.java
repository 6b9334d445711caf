/*
 * Stores members' position points in SQLite through one ORMLite DAO, which is fetched once from
 * CommDBHelper by a lazily built singleton. Reads, writes and deletes are keyed by userId and
 * filtered on the time column. Writes that change rows post an EventMemberPosInfoDb through
 * EventUtil, so listeners learn which user ids changed. updateMemberPos ties the methods together:
 * it takes the time span of an incoming batch, reads the stored points in that span and merges and
 * thins both sets with compareMemberPosLocalAndNetwork. It then deletes the span and writes the
 * merged points back. The methods that do not use a transaction catch SQLException, print it, and
 * return null, -1 or nothing instead of throwing.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.evrorel.domain.events.EventDBChanged;
import com.pelbevik.evrorel.domain.events.EventMemberPosInfoDb;
import com.pelbevik.evrorel.tools.business.models.MemberPosInfo;
import com.pelbevik.evrorel.tools.io.db.CommDBHelper;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

public class MemberPosInfoDB {

    private volatile static MemberPosInfoDB instance;
    private Dao<MemberPosInfo, Long> dao;

    private MemberPosInfoDB() {
        dao = CommDBHelper.getInstace().getMemberPosInfoDao();
    }

    /**
     * 获取单例
     *
     * @return 单例对象
     */
    public static MemberPosInfoDB getInstance() {
        // The null check and the construction run under a lock on the MemberPosInfo class object,
        // so concurrent first calls build only one instance.
        synchronized (MemberPosInfo.class) {
            if (instance == null) {
                instance = new MemberPosInfoDB();
            }
        }
        return instance;
    }

    /**
     * Adds the network points to the first list, which is changed and returned, so that list must
     * be non-null and modifiable. It then sorts by time ascending and walks from the newest pair
     * down, dropping the earlier point whenever two neighbours are less than 10 seconds apart. The
     * later point shifts into the freed slot and is compared again with the next earlier one, so a
     * run collapses to its latest point: times 0, 5000 and 9000 ms leave only 9000, while 0 and
     * 12000 both stay.
     */
    public List<MemberPosInfo> compareMemberPosLocalAndNetwork(List<MemberPosInfo> memberPosInfosFromDB,List<MemberPosInfo> memberPosInfosFromNetwork) {
        memberPosInfosFromDB.addAll(memberPosInfosFromNetwork);
        Collections.sort(memberPosInfosFromDB, new Comparator<MemberPosInfo>() {
            @Override
            public int compare(MemberPosInfo lhs, MemberPosInfo rhs) {
                return lhs.time > rhs.time ? 1 : (lhs.time < rhs.time ? -1 : 0);
            }
        });
        for (int i = memberPosInfosFromDB.size()-1; i > 0; i--) {
            MemberPosInfo cur = memberPosInfosFromDB.get(i);
            MemberPosInfo before = memberPosInfosFromDB.get(i-1);
            if (Math.abs(cur.time - before.time) < 10*1000) {
                memberPosInfosFromDB.remove(before);
            }
        }

        return memberPosInfosFromDB;
    }

    /**
     * 插入或更新
     */
    public Dao.CreateOrUpdateStatus createOrUpdate(MemberPosInfo memberPosInfo) {
        Dao.CreateOrUpdateStatus createOrUpdateStatus = null;
        try {
            // 0.1 update数据到对应表
            createOrUpdateStatus = dao.createOrUpdate(memberPosInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A null status means the write threw. The event is posted only when at least one row
        // changed, and it carries the userId and the saved object.
        if (createOrUpdateStatus != null && createOrUpdateStatus.getNumLinesChanged() > 0) {
            EventDBChanged<MemberPosInfo> event = new EventMemberPosInfoDb(0);
            event.addChangedId(memberPosInfo.userId);
            event.addChangedDatas(memberPosInfo);
            EventUtil.post(event);
        }
        return createOrUpdateStatus;
    }

    /**
     * 插入或更新
     */
    public int createOrUpdateList(final List<MemberPosInfo> memberPosInfos) {
        // 批量处理数据
        final int result = SqliteUtil.transaction(CommDBHelper.getInstace().getWritableDatabase(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int result = 0;
                for (MemberPosInfo memberPosInfo : memberPosInfos) {
                    // 0.1 update数据到对应表
                    Dao.CreateOrUpdateStatus status = dao.createOrUpdate(memberPosInfo);
                    result += status.getNumLinesChanged();
                }
                return result;
            }
        }).intValue();

        // The whole batch runs in one transaction, and result is the sum of the changed-line
        // counts. When that sum is positive, one event lists the userId and object of every item
        // passed in, including items whose own write changed nothing.
        if (result > 0) {
            EventDBChanged<MemberPosInfo> event = new EventMemberPosInfoDb(0);
            for (MemberPosInfo memberPosInfo : memberPosInfos) {
                event.addChangedId(memberPosInfo.userId);
                event.addChangedDatas(memberPosInfo);
            }
            EventUtil.post(event);
        }

        return result;
    }

    // 根据userId删除对应的用户位置信息
    public int delete(long userId, boolean isNeedNotify) {
        // Returns the number of rows removed, 0 when the user has none, or -1 if the delete threw.
        // The event posted here carries only the userId, and it is sent only when rows were
        // removed and isNeedNotify is true.
        int result = 0;
        DeleteBuilder<MemberPosInfo, Long> deleteBuilder = dao.deleteBuilder();
        Where<MemberPosInfo, Long> where = deleteBuilder.where();
        try {
            where.eq("userId", userId);
            result = deleteBuilder.delete();
            if (result > 0 && isNeedNotify) {
                EventDBChanged<MemberPosInfo> event = new EventMemberPosInfoDb(1);
                event.addChangedId(userId);
                EventUtil.post(event);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }

    // 删除时间不对的位置（时间大于当前时间）
    public void deleteTimeInvalid() {
        // Applies to all users, posts no event and only prints failures.
        DeleteBuilder<MemberPosInfo, Long> deleteBuilder = dao.deleteBuilder();
        Where<MemberPosInfo, Long> where = deleteBuilder.where();
        try {
            where.gt("time", System.currentTimeMillis());
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据userId和时间区间查寻自己的信息
     *
     * @param userId    用户id
     * @param leftTime  左边时间（>）
     * @param rightTime 右边时间（<）
     * @return 与用户userId 匹配的集合
     */
    public List<MemberPosInfo> query(long userId, long leftTime, long rightTime) {
        // Both bounds are exclusive, so points stamped exactly at leftTime or rightTime are left
        // out. The list is null if the query threw.
        List<MemberPosInfo> list = null;
        QueryBuilder<MemberPosInfo, Long> qb = dao.queryBuilder();
        Where<MemberPosInfo, Long> where = qb.where();
        try {
            where.eq("userId", userId);
            where.and();
            where.gt("time", leftTime);
            where.and();
            where.lt("time", rightTime);
            qb.orderBy("time", true);  //升序排列
            list = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取成员最新位置信息
     */
    public MemberPosInfo queryLatest(long userId, int maxTimeout) {
        // With maxTimeout above 0, the point must also be newer than now minus maxTimeout; for
        // example, 60000 keeps only the last minute. A value of 0 or less drops that lower bound.
        // The result is null when nothing matches or the query threw.
        MemberPosInfo result = null;
        QueryBuilder<MemberPosInfo, Long> qb = dao.queryBuilder();
        Where<MemberPosInfo, Long> where = qb.where();
        try {
            where.eq("userId", userId);
            where.and();
            where.lt("time", System.currentTimeMillis());
            if (maxTimeout > 0) {
                where.and();
                where.gt("time", System.currentTimeMillis() - maxTimeout);
            }
            qb.orderBy("time", false);  //降序序排列
            result = qb.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取多个成员最新位置信息
     */
    public List<MemberPosInfo> queryLatestList(final Collection<Long> userIds, final int timoutMillis) {
        // Runs one queryLatest per id inside a single transaction. Users with no matching point
        // are skipped, so the list can be shorter than userIds; it follows their iteration order.
        List<MemberPosInfo> result = SqliteUtil.transaction(CommDBHelper.getInstace().getWritableDatabase(), new Callable<List<MemberPosInfo>>() {
            @Override
            public List<MemberPosInfo> call() throws Exception {
                List<MemberPosInfo> memberPosInfoList = new LinkedList<MemberPosInfo>();
                for (Long userId : userIds) {
                    MemberPosInfo memberPosInfo = queryLatest(userId, timoutMillis);
                    if (memberPosInfo != null) {
                        memberPosInfoList.add(memberPosInfo);
                    }
                }
                return memberPosInfoList;
            }
        });
        return result;
    }

    /**
     * 获取成员所有位置信息
     */
    public List<MemberPosInfo> queryMemberAllPos(long userId) {
        List<MemberPosInfo> list = null;
        QueryBuilder<MemberPosInfo, Long> qb = dao.queryBuilder();
        try {
            qb.where().eq("userId", userId);
            qb.orderBy("time", true);  //升序排列
            list = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取成员轨迹
     *
     * @param maxCount 最多保存点位数，限制查询结果
     */
    public List<MemberPosInfo> queryMemberTrack(long userId, long maxCount) {
        List<MemberPosInfo> list = null;
        QueryBuilder<MemberPosInfo, Long> qb = dao.queryBuilder();
        Where<MemberPosInfo, Long> where = qb.where();
        try {
            where.eq("userId", userId);
            // A stored window in milliseconds limits the track to points newer than now minus that
            // window; 0 turns the window off.
            int time = SpUtils.getSaveMemberPosTimeMillis();
            //自动判断不保存轨迹的情况
            if (time != 0) {
                where.and();
                where.gt("time", System.currentTimeMillis() - time);
            }
            // With a cap, the newest maxCount points are fetched in descending order and then
            // re-sorted ascending, so stored times 1 to 5 with maxCount 3 yield 3, 4, 5. Without a
            // cap, every point in the window comes back ascending.
            if (maxCount > 0) {
                qb.orderBy("time", false);  //降序排列
                qb.limit(maxCount);
                list = qb.query();
                if (list != null) Collections.sort(list, new Comparator<MemberPosInfo>() {
                    @Override
                    public int compare(MemberPosInfo o1, MemberPosInfo o2) {
                        if (o1.time == o2.time) {
                            return 0;
                        }
                        return ((o1.time - o2.time) > 0 ? 1 : -1);
                    }
                });
            } else {
                qb.orderBy("time", true);  //升序排列
                list = qb.query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public synchronized void updateMemberPos(long userId,List<MemberPosInfo> memberPosInfos) {
        // Synchronized so two batches cannot interleave their read, delete and rewrite. The batch
        // must be non-empty, because its first element seeds the minimum and maximum times.
        long startTime = memberPosInfos.get(0).time;
        long endTime = memberPosInfos.get(0).time;
        for (MemberPosInfo memberPosInfo : memberPosInfos) {
            if (memberPosInfo.time > endTime) {
                endTime = memberPosInfo.time;
            }
            if (memberPosInfo.time < startTime) {
                startTime = memberPosInfo.time;
            }
        }
        // Stored points are read before the delete so they take part in the merge. The delete then
        // clears the same open interval, so thinned-out points do not survive the rewrite. Stored
        // points stamped exactly at startTime or endTime are neither read nor deleted.
        List<MemberPosInfo> memberPosInfosFromDB = query(userId,startTime,endTime);
        List<MemberPosInfo> memberPosInfoList = compareMemberPosLocalAndNetwork(memberPosInfosFromDB,memberPosInfos);
        delete(userId,startTime,endTime);
        createOrUpdateList(memberPosInfoList);
    }

    /**
     * No event is posted, and failures are only printed.
     */
    public void delete(long userId, long startTime, long endTime) {
        DeleteBuilder<MemberPosInfo, Long> deleteBuilder = dao.deleteBuilder();
        Where<MemberPosInfo, Long> where = deleteBuilder.where();
        try {
            where.eq("userId", userId);
            where.and();
            where.gt("time", startTime);
            where.and();
            where.lt("time", endTime);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
