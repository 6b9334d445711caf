/*
 * Reads and writes activity sign-in points through the ORMLite DAO owned by the sign-in database
 * helper, always scoped to one activity record by its local row id. Public queries catch database
 * errors and return an empty list, null or 0, while the package-level delete and save pass errors
 * to their caller. Lists come ordered by point index. save matches points by server point id
 * within the record, so one point is not stored twice.
 */
package com.pelbevik.evrorel.activitysign.db.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.pelbevik.evrorel.activitysign.db.ActivitySignDbHelper;
import com.pelbevik.evrorel.activitysign.model.ActivitySignIn;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动签到点 表操作
 */
public class ActivitySignInDao {

    /**
     * Created eagerly; the DAO itself is fetched from the helper on every call rather than cached.
     */
    private static final ActivitySignInDao instance = new ActivitySignInDao();

    public static ActivitySignInDao getInstance() {
        return instance;
    }

    private Dao<ActivitySignIn, Long> dao() {
        return ActivitySignDbHelper.getInstance().getSignInDao();
    }

    private QueryBuilder<ActivitySignIn, Long> pointsOf(long activityTrackInfoDbId, boolean succeedOnly) throws SQLException {
        QueryBuilder<ActivitySignIn, Long> qb = dao().queryBuilder();
        com.j256.ormlite.stmt.Where<ActivitySignIn, Long> where = qb.where().eq(ActivitySignIn.FILED_ACTIVITY_TRACKINFO_DB_ID, activityTrackInfoDbId);
        // A point counts as signed in when its sign-in time is above 0.
        if (succeedOnly) {
            where.and().gt(ActivitySignIn.FILED_SIGNIN_GMT_TIME, 0);
        }
        // Sorts ascending by point index, for both the full list and the signed-in list.
        qb.orderBy(ActivitySignIn.FILED_SIGNIN_POINT_INDXE, true);
        return qb;
    }

    private List<ActivitySignIn> query(long activityTrackInfoDbId, boolean succeedOnly) {
        try {
            return pointsOf(activityTrackInfoDbId, succeedOnly).query();
        } catch (SQLException e) {
            e.printStackTrace();
            // An error gives an empty list, so callers can loop without a null check.
            return new ArrayList<>();
        }
    }

    /**
     * 活动的所有签到点，按签到点顺序
     */
    public List<ActivitySignIn> queryAllSignIns(long activityTrackInfoDbId) {
        return query(activityTrackInfoDbId, false);
    }

    /**
     * 已签到的签到点，按签到点顺序
     */
    public List<ActivitySignIn> querySucceedSignIns(long activityTrackInfoDbId) {
        return query(activityTrackInfoDbId, true);
    }

    /**
     * 第pointIndex个签到点，没有时为null
     */
    public ActivitySignIn querySignIn(long activityTrackInfoDbId, int pointIndex) {
        try {
            // If several rows share the index, only the first one the database returns comes back.
            return dao().queryBuilder().where()
                    .eq(ActivitySignIn.FILED_ACTIVITY_TRACKINFO_DB_ID, activityTrackInfoDbId)
                    .and().eq(ActivitySignIn.FILED_SIGNIN_POINT_INDXE, pointIndex)
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 终点（最后一个签到点），没有签到点时为null
     */
    public ActivitySignIn queryEndPoint(long activityTrackInfoDbId) {
        try {
            QueryBuilder<ActivitySignIn, Long> qb = dao().queryBuilder();
            qb.where().eq(ActivitySignIn.FILED_ACTIVITY_TRACKINFO_DB_ID, activityTrackInfoDbId);
            // Descending order puts the highest index first, so the first row is the end point.
            qb.orderBy(ActivitySignIn.FILED_SIGNIN_POINT_INDXE, false);
            return qb.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 更新签到点的一个字段
     *
     * @return 更新的行数，出错时为0
     */
    public int updateField(long serverTrackHisPointId, long activityTrackInfoDbId, String field, Object value) {
        try {
            UpdateBuilder<ActivitySignIn, Long> ub = dao().updateBuilder();
            ub.updateColumnValue(field, value);
            // Matching on both ids keeps the change inside one activity record, even when the same
            // server point appears in several records.
            ub.where().eq(ActivitySignIn.FILED_SERVER_TRACK_HIS_POINT_ID, serverTrackHisPointId)
                    .and().eq(ActivitySignIn.FILED_ACTIVITY_TRACKINFO_DB_ID, activityTrackInfoDbId);
            // Returns 0 both when no row matched and when the update failed.
            return ub.update();
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 删除活动记录的所有签到点
     */
    int deleteByTrackInfo(long activityTrackInfoDbId) throws SQLException {
        com.j256.ormlite.stmt.DeleteBuilder<ActivitySignIn, Long> db = dao().deleteBuilder();
        db.where().eq(ActivitySignIn.FILED_ACTIVITY_TRACKINFO_DB_ID, activityTrackInfoDbId);
        return db.delete();
    }

    /**
     * 保存签到点：同一活动记录中相同服务器签到点的已有记录被更新
     */
    void save(ActivitySignIn signIn) throws SQLException {
        ActivitySignIn old = dao().queryBuilder().where()
                .eq(ActivitySignIn.FILED_SERVER_TRACK_HIS_POINT_ID, signIn.serverTrackHisPointId)
                .and().eq(ActivitySignIn.FILED_ACTIVITY_TRACKINFO_DB_ID, signIn.activityTrackInfoDbId)
                .queryForFirst();
        if (old != null) {
            // Taking the old row's id makes createOrUpdate overwrite that row instead of adding a
            // second copy of the point.
            signIn.id = old.id;
        }
        dao().createOrUpdate(signIn);
    }
}
