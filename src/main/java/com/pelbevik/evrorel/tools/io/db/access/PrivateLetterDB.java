/*
 * Stores private letters in the EvrorelToolsDBHelper database and lets callers save, read, mark as
 * read and delete them. Every save goes through createOrUpdatePrivateLetter, which posts
 * EventPrivateLetterUpdate so list screens refresh; marking as read and deleting post no event.
 * The conversation delete finds the current user through AuthManager and removes that
 * conversation's letters one by one by key.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.evrorel.domain.events.EventPrivateLetterUpdate;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.PrivateLetter;
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.Executable;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.pelbevik.evrorel.tools.utils.threadhelper.ThreadExecuteHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PrivateLetterDB {
    private Dao<PrivateLetter, Integer> dao;
    private static volatile PrivateLetterDB instance;

    private PrivateLetterDB() {
        super();
        EvrorelToolsDBHelper helper = EvrorelToolsDBHelper.getInstace();
        dao = helper.getPrivateLetterDao();
    }

    /**
     * The class lock is taken on every call, so one instance is created even under concurrent
     * first use.
     */
    public static PrivateLetterDB getInstace() {
        synchronized (PrivateLetterDB.class) {
            if (instance == null)
                instance = new PrivateLetterDB();
        }
        return instance;
    }

    /**
     * The generated key is copied back onto the letter so the caller can later update or delete it
     * by id.
     */
    public PrivateLetter createOrUpdatePrivateLetter(PrivateLetter privateLetter) throws SQLException {
        dao.createOrUpdate(privateLetter);
        privateLetter.id = dao.extractId(privateLetter);
        //保存私信后发布通知，以便私信列表界面更新
        EventUtil.post(new EventPrivateLetterUpdate());
        return privateLetter;
    }

    /**
     * 删除当前用户和指定用户之间的私信
     *
     * @param userId 指定用户编号
     * @return 删除的私信条数
     * @throws java.sql.SQLException
     */
    public int deletePrivateLetter(long userId) throws SQLException {
        // Returns 0 when AuthManager has no auth info. Each letter between the signed-in user and
        // userId is deleted on its own with no transaction, so a failure part way leaves earlier
        // letters deleted and throws SQLException. The count is the number of letters found, not
        // the rows each delete reported.
        int count = 0;
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo != null) {
            List<PrivateLetter> data = getInstace().getPrivateLetters(authInfo.userId, userId);
            if (data != null)
                for (PrivateLetter privateLetter : data) {
                    // privateLetter.id resolves to the int overload below, so this deletes one row
                    // by key rather than calling this method again.
                    getInstace().deletePrivateLetter(privateLetter.id);
                    count++;
                }
        }
        return count;
    }

    /**
     * 查询所有私信
     *
     * @return 返回所有私信
     */
    public List<PrivateLetter> getAllPrivateLetters() throws SQLException {
        QueryBuilder<PrivateLetter, Integer> queryBuilder = dao.queryBuilder();
        queryBuilder.orderBy("id", true);
        return queryBuilder.query();
    }

    /**
     * 异步加载所有私信
     *
     * @param listener
     */
    public void getAllPrivateLettersAsyn(TNotifyListener<List<PrivateLetter>> listener) {
        // The query runs through ThreadExecuteHelper off the calling thread, and the Executable
        // built with listener receives its result.
        ThreadExecuteHelper.execute(new Executable<List<PrivateLetter>>(listener) {
            @Override
            public List<PrivateLetter> execute() throws Exception {
                return PrivateLetterDB.getInstace().getAllPrivateLetters();
            }
        });
    }

    /**
     * 根据id查询私信
     *
     * @param id 指定私信编号
     * @return
     * @throws java.sql.SQLException
     */
    public PrivateLetter getPrivateLetter(int id) throws SQLException {
        return dao.queryForId(id);
    }

    /**
     * 按私信编号升序查询两个用户之间的私信
     *
     * @param user1Id 用户1编号
     * @param user2Id 用户2编号
     * @return
     * @throws java.sql.SQLException
     */
    public List<PrivateLetter> getPrivateLetters(long user1Id, long user2Id) throws SQLException {
        List<PrivateLetter> data = new ArrayList<>();
        try {
            QueryBuilder<PrivateLetter, Integer> queryBuilder = dao.queryBuilder();
            Where<PrivateLetter, Integer> where = queryBuilder.where();

            // Both filters use the same two ids. For users 5 and 9 the query matches letters from
            // 5 to 9 and from 9 to 5, and would also match a letter from 5 to 5 or from 9 to 9.
            List users = new ArrayList(2);
            users.add(user1Id);
            users.add(user2Id);
            //查询当前消息是否是两个用户之间
            where.and(where.in("fromUserId", users), where.in("toUserId", users));
            queryBuilder.orderBy("id", true);
            data = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
            // The exception is rethrown after printing, so callers see the failure instead of an
            // empty list.
            throw e;
        }
        return data;
    }

    /**
     * 保存私信
     *
     * @param fromUserId
     * @param fromUserName
     * @param toUserId
     * @param toUserName
     * @param sendTime
     * @return
     * @throws java.sql.SQLException
     */
    public PrivateLetter savePrivateLetter(long fromUserId, String fromUserName, long toUserId, String toUserName, long sendTime) throws SQLException {
        PrivateLetter letter = new PrivateLetter(fromUserId, fromUserName, toUserId, toUserName, sendTime);
        return getInstace().createOrUpdatePrivateLetter(letter);
    }

    /**
     * 保存要发送的私信
     *
     * @param toUserId 接收者编号
     * @param content  私信内容
     * @return
     * @throws java.sql.SQLException
     */
    public PrivateLetter saveSendPrivateLetter(long toUserId, String content) throws SQLException {
        PrivateLetter letter = new PrivateLetter(toUserId, content);
        return getInstace().createOrUpdatePrivateLetter(letter);
    }

    /**
     * 更新指定私信，标识为已读
     *
     * @param privateLetter
     * @throws java.sql.SQLException
     */
    public void updatePrivateLetter(PrivateLetter privateLetter) throws SQLException {
        // The flag is set on the caller's object before the write, so it stays true in memory even
        // if update throws. update writes all mapped fields to the row with this letter's id.
        privateLetter.isReaded = true;
        dao.update(privateLetter);
    }

    /**
     * 删除指定私信
     *
     * @param id 私信编号
     * @return
     * @throws java.sql.SQLException
     */
    public int deletePrivateLetter(int id) throws SQLException {
        int code = dao.deleteById(id);
        return code;
    }
}
