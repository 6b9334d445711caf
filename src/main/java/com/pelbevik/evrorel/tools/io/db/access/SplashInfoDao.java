/*
 * Picks which splash screen to show from rows in the CommDBHelper database and keeps those rows in
 * step with a given list. updateAll marks every row deleted and revives the incoming ones in one
 * transaction, so only rows with state 0 take part in selection. queryNeedShow prefers the
 * heaviest valid entry when its weight is at least 100 and its picture is on disk. Otherwise it
 * takes the heaviest entry not yet shown, resetting every show_times to 0 to start a new round
 * when none is left. Errors go to handleException, which calls SplashInfo.createTable.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import androidx.annotation.NonNull;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.android.entity.input.ActivityScrollSimpleInfo;
import com.pelbevik.evrorel.tools.business.models.SplashInfo;
import com.pelbevik.evrorel.tools.io.db.CommDBHelper;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class SplashInfoDao {

    private static SplashInfoDao ourInstance;

    private final Dao<SplashInfo, Long> dao;

    private SplashInfoDao() {
        dao = CommDBHelper.getInstace().getSplashInfoDao();
    }

    /**
     * Checks first without the lock and again inside it, so the lock is taken only while the
     * instance is missing.
     */
    public static SplashInfoDao getInstance() {
        if (ourInstance == null) {
            synchronized (SplashInfoDao.class) {
                if (ourInstance == null) {
                    ourInstance = new SplashInfoDao();
                }
            }
        }
        return ourInstance;
    }

    /**
     * Returns the number of rows the upsert changed, or 0 when it threw. The picture download is
     * requested only after a successful upsert.
     */
    public int createOrUpdate(SplashInfo info) {
        Dao.CreateOrUpdateStatus status = null;
        try {
            status = dao.createOrUpdate(info);
            info.downloadPicIfNeed();
        } catch (Exception e) {
            handleException(e);
        }
        return status == null ? 0 : status.getNumLinesChanged();
    }

    public int deleteById(long id) {
        int count = 0;
        try {
            count = dao.deleteById(id);
        } catch (Exception e) {
            handleException(e);
        }
        return count;
    }

    public SplashInfo queryById(long id) {
        SplashInfo splashInfo = null;
        try {
            splashInfo = dao.queryForId(id);
        } catch (Exception e) {
            handleException(e);
        }
        return splashInfo;
    }

    public SplashInfo queryNeedShow() {
        SplashInfo first = null;
        long currTime = System.currentTimeMillis();
        try {
            first = getBseQueryBuilder(currTime).queryForFirst();
            // The top row wins outright only if its weight is 100 or more and its picture is on
            // disk. For example, weight 150 with the file present is returned at once, while
            // weight 80, or 150 without the file, falls through to the not-yet-shown rows.
            if (first == null || first.weight < 100 || !first.isPicFileAvailable()) {
                first = null;
                QueryBuilder<SplashInfo, Long> queryBuilder = getAdvQueryBuilder(currTime);
                List<SplashInfo> splashInfos = queryBuilder.query();
                if (splashInfos != null) {
                    Iterator<SplashInfo> iterator = splashInfos.iterator();
                    String split = "待显示启动页：";
                    // Rows are walked in weight order. The first one with its picture on disk is
                    // kept, and every row without one gets a download request so a later call can
                    // pick it.
                    while (iterator.hasNext()) {
                        SplashInfo next = iterator.next();
                        StringBuilder builder = new StringBuilder(split);
                        if (next.isPicFileAvailable()) {
                            builder.append("（已下载好）");
                            if (first == null) {
                                first = next;
                            }
                        } else {
                            builder.append("（还没有下载）");
                            next.downloadPicIfNeed();
                        }
                        builder.append(next.toString());
                        debug(builder.toString());
                    }
                }
                // When no unshown row is usable, show_times is set to 0 on every row, with no
                // filter, and the same query runs again to start a new round. If no picture is
                // available even then, null is returned.
                if (first == null) {
                    UpdateBuilder<SplashInfo, Long> updatePicInfo = dao.updateBuilder();
                    updatePicInfo.updateColumnValue("show_times", 0).update();
                    splashInfos = queryBuilder.query();
                    if (splashInfos != null) {
                        Iterator<SplashInfo> iterator = splashInfos.iterator();
                        String split = "新一轮启动页：";
                        while (iterator.hasNext()) {
                            SplashInfo next = iterator.next();
                            StringBuilder builder = new StringBuilder(split);
                            if (next.isPicFileAvailable()) {
                                builder.append("（已下载好）");
                                if (first == null) {
                                    first = next;
                                }
                            } else {
                                builder.append("（还没有下载）");
                                next.downloadPicIfNeed();
                            }
                            builder.append(next.toString());
                            debug(builder.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            handleException(e);
        }
        debug("要显示的启动页是：" + (first == null ? "空" : first.toString()));
        return first;
    }

    public SplashInfo queryNeedShowAndFileValid() {
        SplashInfo splashInfo = queryNeedShow();
        // Returns null when the chosen entry's picture file is not available.
        if (splashInfo != null && !splashInfo.isPicFileAvailable()) {
            return null;
        }
        return splashInfo;
    }

    public void updateAll(final @NonNull List<ActivityScrollSimpleInfo> infos) {
        try {
            // Runs as one ORMLite transaction, so an exception rolls back the mark-all step too
            // and the table keeps its previous states.
            TransactionManager.callInTransaction(CommDBHelper.getInstace().getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    //全部置为删除状态
                    dao.updateBuilder().updateColumnValue("state", 1).update();
                    //重新加入
                    if (!infos.isEmpty()) {
                        for (ActivityScrollSimpleInfo newInfo : infos) {
                            // The stored row for this id, which may be null, is passed to
                            // SplashInfo.copy together with the new values. Rows missing from
                            // infos keep state 1 and drop out of selection.
                            SplashInfo info = SplashInfo.copy(dao.queryForId(newInfo.id), newInfo);
                            info.state = 0;
                            dao.createOrUpdate(info);
                            info.downloadPicIfNeed();
                        }
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * @return 查询有效的启动页，按权重降序
     */
    @NonNull
    private QueryBuilder<SplashInfo, Long> getBseQueryBuilder(long currTime) throws SQLException {
        // Base filter: state 0, the current time within start_time and end_time inclusive, weight
        // above 0, heaviest first.
        QueryBuilder<SplashInfo, Long> queryBuilder = dao.queryBuilder();
        Where<SplashInfo, Long> where = queryBuilder.where();
        where.eq("state", 0)
                .and().le("start_time", currTime)
                .and().ge("end_time", currTime)
                .and().gt("weight", 0);//权重>0为有效数据
        queryBuilder.orderBy("weight", false);
        return queryBuilder;
    }

    /**
     * 只查询权重>0 且 还没展示过的启动页
     */
    @NonNull
    private QueryBuilder<SplashInfo, Long> getAdvQueryBuilder(long currTime) throws SQLException {
        // Same as the base filter plus show_times equal to 0.
        QueryBuilder<SplashInfo, Long> queryBuilder = dao.queryBuilder();
        Where<SplashInfo, Long> where = queryBuilder.where();
        where.eq("state", 0)
                .and().le("start_time", currTime)
                .and().ge("end_time", currTime)
                .and().gt("weight", 0)//权重>0为有效数据
                .and().eq("show_times", 0);//0次展示过
        queryBuilder.orderBy("weight", false);
        return queryBuilder;
    }

    private void handleException(Exception e) {
        // Any failure in the methods above triggers a table creation on the shared connection
        // source before the message is passed to debug.
        SplashInfo.createTable(CommDBHelper.getInstace().getConnectionSource());
        debug(e.getMessage());
    }

    private void debug(String message) {
    }
}
