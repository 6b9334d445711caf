/*
 * Stores and reads activity track records (ActivityTrackInfo rows) through an ORMLite DAO from
 * ActivitySignDbHelper, and keeps their sign-in points in step through ActivitySignInDao. Each
 * public method catches SQLException and prints it. Single lookups then return null and list
 * queries return a new empty list, so callers never see the exception. A record is matched to a
 * server activity by the pair of activityId and groupId. saveActivityInfos reuses the local id of
 * a stored match, so the record is updated rather than duplicated, and deleteByActivity removes
 * sign-in points before the records that own them.
 */
package com.pelbevik.evrorel.activitysign.db.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.pelbevik.android.entity.input.ActivityInfo;
import com.pelbevik.evrorel.activitysign.db.ActivitySignDbHelper;
import com.pelbevik.evrorel.activitysign.model.ActivitySignIn;
import com.pelbevik.evrorel.activitysign.model.ActivityTrackInfo;
import com.pelbevik.evrorel.domain.events.EventActivityChanged;
import com.pelbevik.evrorel.domain.events.EventDBChanged;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 参加的活动（活动记录）表操作
 */
public class ActivityTrackInfoDao {

    /**
     * Eager singleton that holds no state of its own and only forwards to the helper's DAO.
     */
    private static final ActivityTrackInfoDao instance = new ActivityTrackInfoDao();

    public static ActivityTrackInfoDao getInstance() {
        return instance;
    }

    /**
     * Looked up on every call rather than kept in a field.
     */
    private Dao<ActivityTrackInfo, Integer> dao() {
        return ActivitySignDbHelper.getInstance().getTrackInfoDao();
    }

    /**
     * 按本地ID查询，没有时为null
     */
    public ActivityTrackInfo queryById(int id) {
        try {
            return dao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as queryById, including null when the id is missing or the query fails.
     */
    public ActivityTrackInfo getById(int id) {
        return queryById(id);
    }

    /**
     * 所有活动记录
     */
    public List<ActivityTrackInfo> queryAll() {
        try {
            return dao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 所有活动记录，按开始时间先后
     */
    public List<ActivityTrackInfo> queryActivities() {
        try {
            // Sorts ascending on the startGmtTime column, so the activity that starts earliest
            // comes first.
            return dao().queryBuilder().orderBy("startGmtTime", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 按本地ID查询，ID不存在的被跳过
     */
    public List<ActivityTrackInfo> getByIds(Collection<Long> ids) {
        try {
            // Matches with an SQL IN over the id column, so the list can be shorter than ids.
            return dao().queryBuilder().where().in("id", ids).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 按活动ID和分组ID查询，没有时为null
     */
    public ActivityTrackInfo queryByActivityGroup(long activityId, long groupId) {
        try {
            return queryByActivity(activityId, groupId);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike the public wrapper, this lets SQLException through so saveActivityInfos can handle it
     * per activity. If several rows share the pair, only the first is returned.
     */
    private ActivityTrackInfo queryByActivity(long activityId, long groupId) throws SQLException {
        return dao().queryBuilder().where().eq("activityId", activityId).and().eq("groupId", groupId).queryForFirst();
    }

    /**
     * 删除活动（及分组）的活动记录和它们的签到点
     */
    public void deleteByActivity(long activityId, long groupId) {
        try {
            // The records are read first so each one's sign-in points can be deleted by its local
            // id before the rows themselves go.
            List<ActivityTrackInfo> infos = dao().queryBuilder().where().eq("activityId", activityId).and().eq("groupId", groupId).query();
            for (ActivityTrackInfo info : infos) {
                ActivitySignInDao.getInstance().deleteByTrackInfo(info.id);
            }
            // Deletes with the same activityId and groupId condition as the query above.
            DeleteBuilder<ActivityTrackInfo, Integer> db = dao().deleteBuilder();
            db.where().eq("activityId", activityId).and().eq("groupId", groupId);
            db.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存服务器返回的活动：同一活动（及分组）的已有记录被更新，签到点按顺序保存
     */
    public void saveActivityInfos(List<ActivityInfo> activityInfos) {
        for (ActivityInfo activityInfo : activityInfos) {
            try {
                // Built fresh from the server data. Only id and isMapLoadDialogShow are carried
                // over from a stored match, and every other field takes the server value.
                ActivityTrackInfo info = new ActivityTrackInfo(activityInfo);
                ActivityTrackInfo old = queryByActivity(activityInfo.activityId, activityInfo.groupId);
                if (old != null) {
                    // Copying the old id makes createOrUpdate update the existing row instead of
                    // inserting a second one for the same activity and group.
                    info.id = old.id;
                    info.isMapLoadDialogShow = old.isMapLoadDialogShow;
                }
                dao().createOrUpdate(info);
                if (activityInfo.points != null) {
                    // Each point is saved with its index and the total, e.g. three points are
                    // saved as 0 of 3, 1 of 3 and 2 of 3, each linked to info.id.
                    int total = activityInfo.points.length;
                    for (int i = 0; i < total; i++) {
                        ActivitySignInDao.getInstance().save(new ActivitySignIn(info, activityInfo.points[i], total, i, info.id));
                    }
                }
            } catch (SQLException e) {
                // A failure only skips this activity, and the loop goes on with the next one.
                e.printStackTrace();
            }
        }
        // the activity screens reload on this (MyActivityListActivity shows the new list)
        EventUtil.post(new EventActivityChanged(EventDBChanged.type_added));
    }
}
