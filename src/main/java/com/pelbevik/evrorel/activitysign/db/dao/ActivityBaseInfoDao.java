/*
 * Looks up stored activity base info by activity id through the ORMLite DAO that the sign-in
 * database helper owns.
 */
package com.pelbevik.evrorel.activitysign.db.dao;

import com.j256.ormlite.dao.Dao;
import com.pelbevik.evrorel.activitysign.db.ActivitySignDbHelper;
import com.pelbevik.evrorel.activitysign.model.ActivityBaseInfo;

import java.sql.SQLException;

/**
 * 活动基本信息 表操作
 */
public class ActivityBaseInfoDao {

    private static final ActivityBaseInfoDao instance = new ActivityBaseInfoDao();

    public static ActivityBaseInfoDao getInstance() {
        return instance;
    }

    private Dao<ActivityBaseInfo, Long> dao() {
        return ActivitySignDbHelper.getInstance().getBaseInfoDao();
    }

    /**
     * 按活动ID查询，没有时为null
     */
    public ActivityBaseInfo queryByActivityId(long activityId) {
        try {
            // The activity id is used as the primary key, so at most one row matches.
            return dao().queryForId(activityId);
        } catch (SQLException e) {
            // A database error also returns null, so callers cannot tell it from a missing record.
            e.printStackTrace();
            return null;
        }
    }

    public ActivityBaseInfo getByActivityId(long activityId) {
        return queryByActivityId(activityId);
    }
}
