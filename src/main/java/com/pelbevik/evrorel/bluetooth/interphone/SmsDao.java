/*
 * Single shared access point to the SmsEntity table through an ORMLite Dao taken from
 * EvrorelToolsDBHelper. It stores messages with createOrUpdate and reads the newest 100 sent or
 * received messages for one receiverId. SQL errors are printed and turned into 0 or an empty list,
 * so callers never see an exception.
 */
package com.pelbevik.evrorel.bluetooth.interphone;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SmsDao {
    private Dao<SmsEntity, Integer> dao;

    private SmsDao(){
        dao = EvrorelToolsDBHelper.getInstace().getSmsDao();
    }

    private volatile static SmsDao instance;

    /**
     * Double-checked locking: volatile on instance lets other threads see a fully built object,
     * and the second null check stops two threads that both passed the first one from creating
     * two.
     */
    public static SmsDao getInstance() {
        if (instance == null) {
            synchronized (SmsDao.class) {
                if (instance == null) {
                    instance = new SmsDao();
                }
            }
        }
        return instance;
    }

    /**
     * Filters on isSend and receiverId, orders by dataTime descending so the newest rows come
     * first, and keeps at most count rows; SelectArg binds uid as a parameter, so quotes in it
     * cannot break the SQL.
     */
    private List<SmsEntity> query(boolean isSend, String uid, long count){
        QueryBuilder<SmsEntity, Integer> qb = dao.queryBuilder();
        List<SmsEntity> list;
        try {
            qb.where().eq("isSend", isSend).and().eq("receiverId", new SelectArg(uid));
            qb.orderBy("dataTime", false);
            qb.limit(count);
            list =  qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * createOrUpdate inserts when the id is new and updates the existing row otherwise; the result
     * is the number of lines changed, or 0 after an SQLException.
     */
    public long insert(SmsEntity smsEntity){
        try {
            return dao.createOrUpdate(smsEntity).getNumLinesChanged();
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 最近收到的100条短信
     */
    public List<SmsEntity> queryReceiverLast100(String uid){
        // Received messages are also matched on receiverId equal to uid, with isSend false.
        return query(false, uid, 100);
    }

    /**
     * 最近发送的100条短信
     */
    public List<SmsEntity> querySendLast100(String uid){
        return query(true, uid, 100);
    }

}
