/*
 * Stores message-id records per account and exposes them through a lazily created singleton. Its
 * where-clause queries filter the admin column by an account phone, with every string value passed
 * through escape before being placed inside SQL text. List results come newest first, ordered
 * either by sendTimeHex or by msgIdHex depending on the method.
 */
package com.dradebex.hailiaosdk.dao;

import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.entity.CacheRecentMsgId;

import java.util.List;

public class CacheRecentMsgIdDao {

    private static CacheRecentMsgIdDao cacheRecentMsgIdDao;

    /**
     * The first call creates the instance and checks that the CacheRecentMsgId table exists; later
     * calls reuse it without checking again.
     */
    public static CacheRecentMsgIdDao getInstance() {
        if (cacheRecentMsgIdDao == null) {
            cacheRecentMsgIdDao = new CacheRecentMsgIdDao();
            MainApp.getInstance().getDb().checkTableExist(CacheRecentMsgId.class);
        }
        return cacheRecentMsgIdDao;
    }

    // 删除指定账号下的所有消息ID数据
    public void deleteAllCacheRecentMsgId(String admins) {
        // Scoped by the account passed in, not by the current user.
        MainApp.getInstance().getDb().deleteByWhere(CacheRecentMsgId.class, "admin='" + escape(admins) + "'");
    }

    public void deleteCacheRecentMsgId(CacheRecentMsgId cacheRecentMsgId) {
        MainApp.getInstance().getDb().delete(cacheRecentMsgId);
    }

    // 获取当前账号下产生的所有消息IDhex数据
    public List<CacheRecentMsgId> getCacheRecentMsgIds() {
        return MainApp.getInstance().getDb()
                .findAllByWhere(CacheRecentMsgId.class, " admin='" + escape(MainApp.getInstance().getUserphone()) + "' order by sendTimeHex desc ");
    }

    /**
     * Takes the first row by msgIdHex descending for the current user, or null when nothing
     * matches.
     */
    public CacheRecentMsgId getLastCacheRecentMsgId() {
        List<CacheRecentMsgId> list = MainApp.getInstance().getDb()
                .findAllByWhere(CacheRecentMsgId.class, " admin='" + escape(MainApp.getInstance().getUserPhone()) + "' order by msgIdHex desc ");
        return list == null || list.size() == 0 ? null : list.get(0);
    }

    // 保存一条消息ID数据
    public CacheRecentMsgId saveCacheRecentMsgId(CacheRecentMsgId cacheRecentMsgId) {
        // Returns the same object that was passed in, after saveBindId.
        MainApp.getInstance().getDb().saveBindId(cacheRecentMsgId);
        return cacheRecentMsgId;
    }

    /**
     * Narrows the current user's records to one chat partner and orders by msgIdHex, whereas the
     * no-argument overload orders by sendTimeHex.
     */
    public List<CacheRecentMsgId> getCacheRecentMsgIds(String touser){
        return MainApp.getInstance().getDb().findAllByWhere(CacheRecentMsgId.class, " admin='" + escape(MainApp.getInstance().getUserPhone()) + "'" + "and chatTo='" + escape(touser) + "' order by msgIdHex desc ");
    }

    /**
     * Doubles single quotes so a value like O'Brien becomes O''Brien inside a quoted SQL literal;
     * a null value turns into the text null.
     */
    private static String escape(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

}
