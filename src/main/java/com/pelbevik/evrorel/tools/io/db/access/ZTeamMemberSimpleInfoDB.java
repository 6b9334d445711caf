/*
 * Keeps a local table of team member records, where each row is identified in practice by the pair
 * of userId and zTeamId, and wraps the ORMLite DAO that CommDBHelper provides in a lazily created
 * singleton. Writes delete any row with the same pair before inserting, so the table holds one row
 * per pair. Before that, createOrUpdate merges the share-location flag with the stored row by
 * timestamp. Changes are announced through EventUtil as EventZTeamMemberSimpleInfoDb events: code
 * 0 for add or update, carrying row ids, and code 1 for deletions and full team resyncs. SQL
 * failures are printed and turned into a zero count, a null result or an empty list.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.NonNull;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.evrorel.domain.events.EventDBChanged;
import com.pelbevik.evrorel.domain.events.EventTeamMenberModifyNickName;
import com.pelbevik.evrorel.domain.events.EventZTeamMemberSimpleInfoDb;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamMemberSimpleInfo;
import com.pelbevik.evrorel.tools.io.db.CommDBHelper;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IOUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class ZTeamMemberSimpleInfoDB {
    /**
     * Volatile makes sure a thread that reads a non-null instance in the unlocked check sees a
     * fully built object.
     */
    private volatile static ZTeamMemberSimpleInfoDB instance;
    /**
     * Fetched once in the constructor, and every ORMLite call here goes through it.
     */
    private Dao<ZTeamMemberSimpleInfo, Long> dao;

    private ZTeamMemberSimpleInfoDB() {
        dao = CommDBHelper.getInstace().getZTeamMemberSimpleInfoDao();
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from building it twice.
     */
    public static ZTeamMemberSimpleInfoDB getInstance() {
        if (instance == null) {
            synchronized (ZTeamMemberSimpleInfoDB.class) {
                if (instance == null) {
                    instance = new ZTeamMemberSimpleInfoDB();
                }
            }
        }
        return instance;
    }

    /**
     * 若数据库中已有记录的共享位置更新时间更新，则沿用其共享位置状态和时间
     */
    private ZTeamMemberSimpleInfo updateShareLoactionByTime(ZTeamMemberSimpleInfo dbObj) {
        // This must run before the row is deleted, because the comparison needs the stored row;
        // createOrUpdate keeps that order.
        ZTeamMemberSimpleInfo dbOld = query(dbObj.userId, dbObj.zTeamId);
        if (dbObj.isShareLocation) {
            // An older incoming value loses to the stored one. For example, incoming true at time
            // 100 against stored false at time 200 keeps false and 200. When the times are equal,
            // the incoming value is kept.
            if (dbOld != null && dbObj.shareLocationUpdateTime < dbOld.shareLocationUpdateTime) {
                dbObj.isShareLocation = dbOld.isShareLocation;
                dbObj.shareLocationUpdateTime = dbOld.shareLocationUpdateTime;
            }
        } else {
            if (dbOld != null && dbObj.shareLocationUpdateTime < dbOld.shareLocationUpdateTime) {
                dbObj.isShareLocation = dbOld.isShareLocation;
                dbObj.shareLocationUpdateTime = dbOld.shareLocationUpdateTime;
            } else {
                dbObj.isShareLocation = false;
            }
        }
        // The caller's object is changed in place and then returned, not a copy.
        return dbObj;
    }

    /**
     * 添加或更新团队成员基本信息
     */
    public int addOrUpdateList(List<ZTeamMemberSimpleInfo> zTeamMemberSimpleInfos) {
        // A null or empty list writes nothing, returns 0 and posts no event.
        if (zTeamMemberSimpleInfos == null || zTeamMemberSimpleInfos.isEmpty()) {
            return 0;
        }

        int count = 0;
        List<ZTeamMemberSimpleInfo> changedInfos = new LinkedList<>();
        for (ZTeamMemberSimpleInfo info : zTeamMemberSimpleInfos) {
            // Events are turned off for each item so that the whole batch produces one combined
            // event afterwards.
            Dao.CreateOrUpdateStatus status = createOrUpdate(info, false);
            if (status != null && status.getNumLinesChanged() > 0) {
                count += status.getNumLinesChanged();
                // The row is read back by its user and team pair so the event can carry the id of
                // the row as stored.
                ZTeamMemberSimpleInfo dbInfo = query(info.userId, info.zTeamId);
                if (dbInfo != null) {
                    changedInfos.add(dbInfo);
                }
            }
        }
        // If no item changed a line, no event is posted. The returned count is the sum of lines
        // changed across all items.
        if (!changedInfos.isEmpty()) {
            EventDBChanged changed = new EventZTeamMemberSimpleInfoDb(0);
            for (ZTeamMemberSimpleInfo info : changedInfos) {
                changed.addChangedId(info.id);
            }
            EventUtil.post(changed);
        }
        return count;
    }

    /**
     * 添加或更新团队成员基本信息
     *
     * @param isPostEvent 是否发出变更通知
     */
    public Dao.CreateOrUpdateStatus createOrUpdate(@NonNull ZTeamMemberSimpleInfo zTeamMemberSimpleInfo, boolean isPostEvent) {
        // The timestamp merge has to happen before the delete on the next line, or it would find
        // no stored row to compare with.
        ZTeamMemberSimpleInfo info = updateShareLoactionByTime(zTeamMemberSimpleInfo);
        // Removing any row with the same pair first means createOrUpdate acts as a plain insert,
        // and a second row for that pair cannot build up. The old row's id is dropped.
        delete(info, false);

        Dao.CreateOrUpdateStatus status = null;
        try {
            status = dao.createOrUpdate(info);
        } catch (SQLException e) {
            // If the write fails, status stays null. The method then posts no event and returns
            // null, which addOrUpdateList treats as no change.
            e.printStackTrace();
        }

        if (isPostEvent && status != null && status.getNumLinesChanged() > 0) {
            EventDBChanged changed = new EventZTeamMemberSimpleInfoDb(0);
            ZTeamMemberSimpleInfo dbObj = query(info.userId, info.zTeamId);
            if (dbObj != null) {
                changed.addChangedId(dbObj.id);
                EventUtil.post(changed);
                // The nickname event is sent only when the stored row could be read back, together
                // with the change event.
                EventUtil.post(new EventTeamMenberModifyNickName(info.teamNickName, info.userId));
            }
        }
        return status;
    }

    /**
     * Same as createOrUpdate except that the timestamp merge is skipped, so the incoming
     * share-location flag and time overwrite what is stored.
     */
    public Dao.CreateOrUpdateStatus createOrUpdate2(@NonNull ZTeamMemberSimpleInfo zTeamMemberSimpleInfo, boolean isPostEvent) {
        delete(zTeamMemberSimpleInfo, false);
        Dao.CreateOrUpdateStatus status = null;
        try {
            status = dao.createOrUpdate(zTeamMemberSimpleInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (isPostEvent && status != null && status.getNumLinesChanged() > 0) {
            EventDBChanged changed = new EventZTeamMemberSimpleInfoDb(0);
            ZTeamMemberSimpleInfo dbObj = query(zTeamMemberSimpleInfo.userId, zTeamMemberSimpleInfo.zTeamId);
            if (dbObj != null) {
                changed.addChangedId(dbObj.id);
                EventUtil.post(changed);
                EventUtil.post(new EventTeamMenberModifyNickName(zTeamMemberSimpleInfo.teamNickName, zTeamMemberSimpleInfo.userId));
            }
        }
        return status;
    }


    /**
     * 删除团队成员基本信息
     *
     * @param isPostEvent 是否发出变更通知
     */
    public int delete(ZTeamMemberSimpleInfo zTeamMemberSimpleInfo, boolean isPostEvent) {
        // Matches on the user and team pair, not on the object's id, so the argument's id field
        // does not choose which rows go.
        DeleteBuilder<ZTeamMemberSimpleInfo, Long> deleteBuilder = dao.deleteBuilder();
        Where<ZTeamMemberSimpleInfo, Long> where = deleteBuilder.where();
        int count = 0;
        try {
            where.eq("userId", zTeamMemberSimpleInfo.userId);
            where.and();
            where.eq("zTeamId", zTeamMemberSimpleInfo.zTeamId);
            count = deleteBuilder.delete();
            if (count > 0 && isPostEvent) {
                EventDBChanged changed = new EventZTeamMemberSimpleInfoDb(1);
                // The event reports the id taken from the passed object, which may differ from the
                // id of the row that was actually removed.
                changed.addChangedId(zTeamMemberSimpleInfo.id);
                EventUtil.post(changed);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 删除全部团队成员基本信息
     */
    public int deleteAll() {
        DeleteBuilder<ZTeamMemberSimpleInfo, Long> deleteBuilder = dao.deleteBuilder();
        Where<ZTeamMemberSimpleInfo, Long> where = deleteBuilder.where();
        int count = 0;
        try {
            where.ge("userId", 0);
            count = deleteBuilder.delete();
            if (count > 0) {
                EventUtil.post(new EventZTeamMemberSimpleInfoDb(1));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 删除团队成员基本信息
     *
     * @param isPostEvent 是否发出变更通知
     */
    public int deleteByTeamId(long zTeamId, boolean isPostEvent) {
        // Removes every member row of one team and returns how many were deleted.
        DeleteBuilder<ZTeamMemberSimpleInfo, Long> deleteBuilder = dao.deleteBuilder();
        Where<ZTeamMemberSimpleInfo, Long> where = deleteBuilder.where();
        int count = 0;
        try {
            where.eq("zTeamId", zTeamId);
            count = deleteBuilder.delete();
            if (count > 0 && isPostEvent) {
                EventUtil.post(new EventZTeamMemberSimpleInfoDb(1));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 删除团队成员基本信息
     *
     * @param isPostEvent 是否发出变更通知
     */
    public int deleteSomeMember(long zTeamId, List<Long> userIdList, boolean isPostEvent) {
        // Only rows that are in the given team and whose userId is in userIdList are deleted.
        DeleteBuilder<ZTeamMemberSimpleInfo, Long> deleteBuilder = dao.deleteBuilder();
        Where<ZTeamMemberSimpleInfo, Long> where = deleteBuilder.where();
        int count = 0;
        try {
            where.eq("zTeamId", zTeamId);
            where.and();
            where.in("userId", userIdList);
            count = deleteBuilder.delete();
            if (count > 0 && isPostEvent) {
                EventUtil.post(new EventZTeamMemberSimpleInfoDb(1));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 是否有用户
     */
    public boolean isHaveMember(long userId) {
        QueryBuilder<ZTeamMemberSimpleInfo, Long> queryBuilder = dao.queryBuilder();
        try {
            Where<ZTeamMemberSimpleInfo, Long> where = queryBuilder.where();
            where.eq("userId", userId);
            // countOf runs SELECT COUNT with the where clause, so no member rows are loaded.
            if (queryBuilder.countOf() > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 按用户id、团队id查询
     */
    public ZTeamMemberSimpleInfo query(long userId, long zTeamId) {
        QueryBuilder<ZTeamMemberSimpleInfo, Long> qb = dao.queryBuilder();
        try {
            Where<ZTeamMemberSimpleInfo, Long> where = qb.where();
            where.eq("userId", userId);
            where.and();
            where.eq("zTeamId", zTeamId);
            // This returns null both when no row matches and when the query fails.
            return qb.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    @NonNull
    public List<ZTeamMemberSimpleInfo> queryByDbIds(Collection<Long> ids) {
        QueryBuilder<ZTeamMemberSimpleInfo, Long> qb = dao.queryBuilder();
        List<ZTeamMemberSimpleInfo> list = null;
        try {
            Where<ZTeamMemberSimpleInfo, Long> where = qb.where();
            where.in("id", ids);
            list = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The result is never null, so callers get an empty list on failure.
        return list == null ? new ArrayList<ZTeamMemberSimpleInfo>() : list;
    }

    /**
     * 查询该团队中所有正在共享位置的成员user id
     */
    public List<Long> queryShareLocationMemberUserIds(long zTeamId) {
        List<Long> members = new LinkedList<>();
        SQLiteDatabase database = CommDBHelper.getInstace().getReadableDatabase();
        // The clause is built from a long, so only digits are inserted. It matches rows whose
        // boolean column is stored as 1.
        String where = "zTeamId = " + zTeamId + " AND isShareLocation = 1";
        // This uses the raw database rather than the DAO, so the table and column names written
        // here must match the ORMLite mapping. Only the userId column is read.
        Cursor cursor = database.query("ZTeamMemberSimpleInfo", new String[]{"userId"},
                where, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    // The cursor starts before the first row, so it is moved onto the first row
                    // before the loop reads index 0 and steps forward.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        members.add(cursor.getLong(0));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed on both the normal path and the failure path. Ids read
                // before an exception are still returned.
                IOUtil.closeQuietly(cursor);
            }
        }
        return members;
    }

    /**
     * 查询该团队中所有正在共享位置的成员
     */
    public List<ZTeamMemberSimpleInfo> queryShareLocationMembers(long zTeamId) {
        QueryBuilder<ZTeamMemberSimpleInfo, Long> qb = dao.queryBuilder();
        List<ZTeamMemberSimpleInfo> list = null;
        try {
            Where<ZTeamMemberSimpleInfo, Long> where = qb.where();
            where.in("zTeamId", zTeamId);
            where.and();
            where.in("isShareLocation", true);
            list = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list == null ? new LinkedList<ZTeamMemberSimpleInfo>() : list;
    }


    /**
     * 查询该团队中除自己外所有正在共享位置的成员
     */
    public List<ZTeamMemberSimpleInfo> queryShareLocationMembersNoMe(long zTeamId) {
        QueryBuilder<ZTeamMemberSimpleInfo, Long> qb = dao.queryBuilder();
        List<ZTeamMemberSimpleInfo> list = null;
        try {
            Where<ZTeamMemberSimpleInfo, Long> where = qb.where();
            where.in("zTeamId", zTeamId);
            where.and();
            where.in("isShareLocation", true);
            // With no logged-in user, no exclusion is added, and the result is the same as
            // queryShareLocationMembers.
            AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
            if (authInfo != null) {
                where.and();
                where.ne("userId", authInfo.userId);
            }
            list = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list == null ? new LinkedList<ZTeamMemberSimpleInfo>() : list;
    }

    public List<ZTeamMemberSimpleInfo> queryZTeamMembers(long zTeamId) {
        QueryBuilder<ZTeamMemberSimpleInfo, Long> qb = dao.queryBuilder();
        List<ZTeamMemberSimpleInfo> list = null;
        try {
            Where<ZTeamMemberSimpleInfo, Long> where = qb.where();
            where.eq("zTeamId", zTeamId);
            // Passing false sorts by manageLevel in descending order.
            qb.orderBy("manageLevel", false);
            list = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list == null ? new LinkedList<ZTeamMemberSimpleInfo>() : list;
    }

    public void synchronizationZTeamMemberSimpleInfo(List<ZTeamMemberSimpleInfo> zTeamMemberSimpleInfos, long zTeamId) {
        // The team's rows are replaced wholesale: the old rows are deleted without an event, and
        // the new list is inserted as is, with no share-location merge. If the list is null or
        // empty, or the insert fails, the team is left with no rows and no event is posted.
        deleteByTeamId(zTeamId, false);
        try {
            if (zTeamMemberSimpleInfos != null) {
                if (zTeamMemberSimpleInfos.size() > 0) {
                    // The bulk create returns the number of rows inserted. The refresh event uses
                    // code 1 and no ids, just like the delete events.
                    int size = dao.create(zTeamMemberSimpleInfos);
                    if (size > 0) {
                        EventUtil.post(new EventZTeamMemberSimpleInfoDb(1));
                    }
                }

            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
