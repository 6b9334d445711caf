/*
 * Keeps pop-up ad entries in the EvrorelToolsDBHelper database through an ORMLite DAO. insert
 * merges a fetched list against every stored row with a HashSet and upserts only the new ones. The
 * query methods select rows whose show_status is 0 and whose start_time to end_time window holds
 * the current time in milliseconds. Both insert and queryFirstUnshowed call downloadPicIfNeed on
 * entries they meet, and queryFirstUnshowed returns only an entry whose picture file is already
 * available.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.pelbevik.android.entity.input.PopInfo;
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper;
import com.pelbevik.evrorel.tools.utils.ListUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 广告弹出信息数据表
 */
public class PopInfoDB {

    private static volatile PopInfoDB instance;
    private Dao<PopInfo, Long> dao;

    private PopInfoDB() {
        EvrorelToolsDBHelper evrorelToolsDBHelper = EvrorelToolsDBHelper.getInstace();
        this.dao = evrorelToolsDBHelper.getPopInfoDao();
    }

    /**
     * Every call takes the class lock before checking instance, so only one instance is ever
     * built.
     */
    public static PopInfoDB getInstace() {
        synchronized (PopInfoDB.class) {
            if (instance == null) {
                instance = new PopInfoDB();
            }
        }
        return instance;
    }

    /**
     * 根据id删除弹出信息
     */
    public int delete(long id) throws SQLException {
        // A lookup through query comes first: the result is 1 when a row with this id existed
        // before the delete, and 0 when it did not.
        int ret = 0;
        PopInfo popInfo = query(id);
        if (popInfo != null) {
            DeleteBuilder<PopInfo, Long> deleteBuilder = dao.deleteBuilder();
            try {
                deleteBuilder.where().eq("id", id);
                deleteBuilder.delete();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            ret = 1;
        }
        return ret;
    }

    /**
     * 对比所有获取的广告弹出,没有的就插入
     *
     * @param popInfos 广告弹出实体
     */
    public void insert(List<PopInfo> popInfos) {
        try {
            // Every stored row is loaded into a set so that incoming entries equal to a stored
            // one, by PopInfo's equals and hashCode, are skipped. An entry repeated within
            // popInfos is added only the first time.
            HashSet<PopInfo> dbAllData = new HashSet<>(dao.queryBuilder().query());
            Iterator iterator = dbAllData.iterator(); //获取迭代器
            while (iterator.hasNext()) { //判断iterator中是否有下一个对象
                Object obj = iterator.next(); //iterator调用next()方法获得集合元素
                LogUtil.e("数据库:" + obj.toString());
            }
            HashSet<PopInfo> needAdds = new HashSet<>();
            for (PopInfo popInfo : popInfos) {
                // The picture download is requested for every incoming entry, including ones
                // already stored.
                popInfo.downloadPicIfNeed();
                LogUtil.e("新:" + popInfo.toString());
                if (dbAllData.add(popInfo)) {
                    needAdds.add(popInfo);
                }
            }
            if (!needAdds.isEmpty()) {
                insertOrUpdate(needAdds);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts one at a time with no shared transaction, so a failing entry is logged and the rest
     * are still written.
     */
    public void insertOrUpdate(Collection<PopInfo> PopInfos) {
        for (PopInfo popInfo : PopInfos) {
            insertOrUpdate(popInfo);
        }
    }

    /**
     * 添加或更新一条广告弹出数据
     *
     * @param popInfo
     */
    public Dao.CreateOrUpdateStatus insertOrUpdate(PopInfo popInfo) {
        LogUtil.e(popInfo.toString());
        // Stays null when the upsert throws, so callers must handle a null status.
        Dao.CreateOrUpdateStatus createStatus = null;
        try {
            createStatus = dao.createOrUpdate(popInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return createStatus;
    }

    /**
     * 根据id获取广告弹出
     *
     * @param id
     */
    public PopInfo query(long id) {
        QueryBuilder<PopInfo, Long> queryBuilder = dao.queryBuilder();
        try {
            queryBuilder.where().eq("id", id);
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取所有未展示过的弹出广告
     */
    public HashSet<PopInfo> queryAllUnshowed() {
        QueryBuilder<PopInfo, Long> queryBuilder = dao.queryBuilder();
        try {
            // now is in milliseconds, so start_time and end_time must be stored in the same unit.
            // An entry is valid when start_time <= now <= end_time, with both bounds included.
            long now = System.currentTimeMillis();
            queryBuilder.where().eq("show_status", 0)
                    .and().le("start_time", now)
                    .and().ge("end_time", now);

            List<PopInfo> list = queryBuilder.query();
            if (null != list) {
                return new HashSet<>(list);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new HashSet<>();
    }

    /**
     * 根据页面类型查找第一条未展示过的页面信息
     *
     * @param pageType   指定页面类型
     * @param isNewUser  是否当前用户是新用户
     */
    public PopInfo queryFirstUnshowed(@PopInfo.PageType int pageType, boolean isNewUser) {
        QueryBuilder<PopInfo, Long> queryBuilder = dao.queryBuilder();
        try {
            long now = System.currentTimeMillis();
            Object[] newUserCondition;
            // New users match only rows whose new_user_display is 0; other users match rows with 0
            // or 1.
            if (isNewUser) {
                newUserCondition = new Object[]{
                        0,
                };
            } else {
                newUserCondition = new Object[]{
                        0,
                        1
                };
            }
            queryBuilder.where().eq("show_status", 0)
                    .and().eq("page_type", pageType)
                    .and().le("start_time", now)
                    .and().ge("end_time", now)
                    .and().in("new_user_display", newUserCondition);

            List<PopInfo> list = queryBuilder.query();
            if(!ListUtil.isEmpty(list)){
                Iterator<PopInfo> iterator = list.iterator();
                // Rows are checked in query order. The first one with an available picture file is
                // returned, and each row before it gets a download request so it may qualify on a
                // later call. Rows after the returned one are not touched, and null is returned
                // when none has a picture.
                while (iterator.hasNext()){
                    PopInfo popInfo = iterator.next();
                    if(popInfo.picFileAvailable()){
                        return popInfo;
                    }else{
                        popInfo.downloadPicIfNeed();
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

}
