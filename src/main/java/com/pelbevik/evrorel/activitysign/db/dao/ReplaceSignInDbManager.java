/*
 * Reads and writes replace sign-in records through an ORMLite DAO from ActivitySignDbHelper and
 * posts a DbChangedEvent through EventUtil after its writes. Every method catches and prints
 * SQLException. List queries then return an empty list, and writes post no event. save posts 2 for
 * a new record and 0 for an update, and updateField posts 0. Both deletes post 1 with the removed
 * ids, but only when rows were actually removed.
 */
package com.pelbevik.evrorel.activitysign.db.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.pelbevik.evrorel.activitysign.db.ActivitySignDbHelper;
import com.pelbevik.evrorel.activitysign.model.ReplaceSignIn;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 代签到 表操作；每次修改发出 DbChangedEvent
 */
public class ReplaceSignInDbManager {

    /**
     * Eager singleton with no state of its own.
     */
    private static final ReplaceSignInDbManager instance = new ReplaceSignInDbManager();

    public static ReplaceSignInDbManager getInstance() {
        return instance;
    }

    /**
     * 代签到数据修改事件
     */
    public static class DbChangedEvent {
        /** 0 更改，1 删除，2 添加 */
        public final int dbType;
        /** 修改的记录ID，为空时范围不明 */
        public final List<Long> changedDbIds;

        /**
         * The list is stored as given.
         */
        public DbChangedEvent(int dbType, List<Long> changedDbIds) {
            this.dbType = dbType;
            this.changedDbIds = changedDbIds;
        }
    }

    private Dao<ReplaceSignIn, Long> dao() {
        return ActivitySignDbHelper.getInstance().getReplaceSignInDao();
    }

    /**
     * 保存（新增或更改）
     */
    public void save(ReplaceSignIn replaceSignIn) {
        try {
            // An id below 1 marks a record not yet stored. This is checked before createOrUpdate,
            // which can assign the generated id.
            boolean isNew = replaceSignIn.id < 1;
            dao().createOrUpdate(replaceSignIn);
            EventUtil.post(new DbChangedEvent(isNew ? 2 : 0, Collections.singletonList(replaceSignIn.id)));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the single column named by field to value on the row with this id. The event is posted
     * only when a row was updated, so an unknown id posts nothing.
     */
    public void updateField(long id, String field, Object value) {
        try {
            UpdateBuilder<ReplaceSignIn, Long> ub = dao().updateBuilder();
            ub.updateColumnValue(field, value);
            ub.where().idEq(id);
            if (ub.update() > 0) {
                EventUtil.post(new DbChangedEvent(0, Collections.singletonList(id)));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<ReplaceSignIn> queryByIds(List<Long> ids) {
        try {
            // Ids with no row are skipped, so the result can be shorter than ids.
            return dao().queryBuilder().where().in("id", ids).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 删除活动的所有代签到
     */
    public void deleteByActivityId(long activityId) {
        try {
            List<Long> ids = new ArrayList<>();
            // The ids are collected first so the same list can be deleted in one call and carried
            // in the event.
            for (ReplaceSignIn signIn : dao().queryForEq("activityId", activityId)) {
                ids.add(signIn.id);
            }
            // An activity with no records deletes nothing and posts no event.
            if (!ids.isEmpty()) {
                dao().deleteIds(ids);
                EventUtil.post(new DbChangedEvent(1, ids));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 活动的所有代签到，新的在前
     */
    public List<ReplaceSignIn> queryByActivityId(long activityId) {
        try {
            // Sorting FILED_TIME descending puts the newest record first, and the filter is on
            // FILED_ACTIVITY_ID.
            return dao().queryBuilder().orderBy(ReplaceSignIn.FILED_TIME, false).where().eq(ReplaceSignIn.FILED_ACTIVITY_ID, activityId).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 删除一条代签到
     */
    public void delete(long id) {
        try {
            // deleteById returns the number of rows removed, so an id that was never stored gives
            // zero and posts no event.
            if (dao().deleteById(id) > 0) {
                EventUtil.post(new DbChangedEvent(1, Collections.singletonList(id)));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
