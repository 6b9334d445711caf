/*
 * Stores and reads notice messages in a local ORMLite table through one shared instance whose DAO
 * comes from CommDBHelper. Incoming server messages are deduplicated, and any matching stored rows
 * are replaced inside a transaction from EvrorelToolsDBHelper. Queries choose rows by msgType, by
 * owner (myUserId) and by read flag, where isRead 0 means unread and 1 means read. Most writes
 * that change what the user sees post an EventMessageUpdate through EventUtil so listeners can
 * refresh. Database exceptions are caught and printed, so callers get 0, null or an empty list
 * instead of an exception.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import app.util.DateUtil;
import app.toast.ToastManager;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import bolts.Continuation;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.android.entity.input.Message;
import com.pelbevik.android.entity.input.PushMessageInfo;
import com.pelbevik.evrorel.domain.events.EventMessageUpdate;
import com.pelbevik.evrorel.domain.events.EventValidateMessageUpdate;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;
import com.pelbevik.evrorel.tools.io.db.CommDBHelper;
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper;
import com.pelbevik.evrorel.tools.io.file.DebugPrefs;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.activity.message.MessageListType;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.Executable;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.pelbevik.evrorel.tools.utils.threadhelper.ThreadExecuteHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * 通知消息表操作类
 */
public class NoticeMessageDB {
    /**
     * DAO for the notice table, keyed by the integer id column; set once in the constructor and
     * used by every query and update below.
     */
    private Dao<NoticeMessage, Integer> dao;
    /**
     * Lazily created shared instance; volatile so a value written inside the lock is visible to
     * threads that read it.
     */
    private static volatile NoticeMessageDB instance = null;

    private NoticeMessageDB() {
        // The DAO comes from CommDBHelper, while transactions in this class are opened through
        // EvrorelToolsDBHelper.
        dao = CommDBHelper.getInstace().getNoticeMessageDao();
    }


    /**
     * 获取唯一实例
     */
    public static NoticeMessageDB getInstace() {
        // The lock is taken on every call, not only the first, so only one instance is ever built,
        // even when callers race on different threads.
        synchronized (NoticeMessageDB.class) {
            if (instance == null)
                instance = new NoticeMessageDB();
        }
        return instance;
    }

    /**
     * 在数据库事务中插入消息列表,批量插入数据
     */
    private List<NoticeMessage> saveMessageList(final List<Message> messages) {
        // Null or empty input returns a new empty list without opening a transaction.
        if (messages == null || messages.size() <= 0) {
            return new LinkedList<NoticeMessage>();
        }
        // The whole batch runs as one transaction, and its return value is the list of
        // NoticeMessage objects built from the input.
        return EvrorelToolsDBHelper.getInstace().transaction(new Callable<List<NoticeMessage>>() {

            @Override
            public List<NoticeMessage> call() throws Exception {
                List<NoticeMessage> noticeMessages = new LinkedList<NoticeMessage>();
                // 去除发送时间相同的重复消息
                int size = messages.size();
                // Removes later entries whose time equals an earlier one, editing the caller's
                // list in place. Example with times [5,7,5,5]: at i=0, index 1 keeps 7, then index
                // 2 removes a 5 and steps back, and the next 5 is also removed, leaving [5,7]. The
                // size is reduced as entries go, so the outer loop stops there.
                for (int i = 0; i < size - 1; i++) {
                    Message message = messages.get(i);
                    int index = i + 1;
                    while (index < size) {
                        Message temp = messages.get(index);
                        if (message.time == temp.time) {
                            messages.remove(index);
                            // Steps back so that the element shifted into the removed slot is
                            // checked next, once index++ runs.
                            index--;
                            size--;
                        }
                        index++;
                    }
                }
                for (Message message : messages) {
                    // Messages whose type NoticeMessage does not recognise are dropped and never
                    // appear in the result.
                    if (NoticeMessage.isKnownMessageType(message.msgType)) {
                        NoticeMessage noticeMessage = new NoticeMessage(message);
                        // Type 1031 is converted and returned to the caller but never written to
                        // the table.
                        if (message.dataType == 1031) {//该类型消息不在本地保存
                            noticeMessages.add(noticeMessage);
                            continue;
                        }
                        // Matching stored rows are deleted first, so the new message replaces them
                        // instead of sitting beside them.
                        List<NoticeMessage> havings = getInstace().alreadyHaveMessage(noticeMessage);
                        if (havings != null && havings.size() > 0) {
                            for (NoticeMessage hm : havings) {
                                getInstace().deleteMessage(hm.id);
                            }
                        }
                        // If the save fails, the exception is only printed, and the unsaved object
                        // is still added to the result.
                        try {
                            noticeMessage = getInstace().createOrUpdateMessage(noticeMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        noticeMessages.add(noticeMessage);
                    }
                }
                return noticeMessages;
            }
        });
    }

    /**
     * 判断消息是否已经存在
     */
    public List<NoticeMessage> alreadyHaveMessage(NoticeMessage newMessage) {
        // With the debug filter flag on, the real matches are returned, so callers delete them
        // before saving.
        if (DebugPrefs.isFilterRepeatMessageEnabled()) {
            return alreadyHaveMessageReal(newMessage);
        }
        // With the flag off, matches are only logged to RepeatMessage.txt in the log directory and
        // shown in a toast. The empty list returned means callers keep the old rows and add the
        // new one.
        List<NoticeMessage> noticeMessages = alreadyHaveMessageReal(newMessage);
        if (!noticeMessages.isEmpty()) {
            String logPath = FilePaths.getLogDir() + "/RepeatMessage.txt";
            String time = DateUtil.formatDateTime(newMessage.time);
            FileUtil.appendToFile(logPath, time + "    重复通知消息：" + newMessage.toString());
            ToastManager.showText("重复通知消息：" + newMessage.content, true);
        }
        return new LinkedList<>();
    }

    /**
     * 判断消息是否已经存在
     */
    @NonNull
    private List<NoticeMessage> alreadyHaveMessageReal(NoticeMessage newMessage) {
        // Stays null if the query throws, and is then replaced by an empty list, so callers never
        // receive null.
        List<NoticeMessage> havings = null;
        QueryBuilder<NoticeMessage, Integer> qb = dao.queryBuilder();
        Where<NoticeMessage, Integer> where = qb.where();
        try {
            where.eq("msgType", newMessage.msgType);
            where.and();
            where.eq("userId", newMessage.userId);
            where.and();
            where.eq("myUserId", newMessage.myUserId);
            where.and();
            where.eq("dataId", newMessage.dataId);
            where.and();
            where.eq("title", newMessage.title);
            where.and();
            where.eq("content", newMessage.content);
            // 仅对类型1和100的消息比较发送时间
            if (newMessage.msgType == 1
                    || newMessage.msgType == 100) {
                where.and();
                where.eq("time", newMessage.time);
            }
            // A match needs the same msgType, userId, myUserId, dataId, title and content. For
            // types 1 and 100 it also needs the same time, so two identical texts sent at
            // different times are both kept.
            havings = qb.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (havings == null)
            havings = new LinkedList<NoticeMessage>();
        return havings;
    }

    /**
     * 创建或者更新一条消息
     */
    public NoticeMessage createOrUpdateMessage(final NoticeMessage message) {
        // createOrUpdate inserts when no row has this id and updates otherwise.
        EvrorelToolsDBHelper.getInstace().transaction(new Callable<Object>() {

            @Override
            public Object call() throws Exception {
                dao.createOrUpdate(message);
                // Copies the stored id back onto the object, so after an insert the returned
                // message carries its new row id.
                message.id = dao.extractId(message);
                return null;
            }
        });
        //发消息通知更新
        EventUtil.post(new EventMessageUpdate(message));
        // The event is posted after the transaction returns and carries the saved message. The
        // same object passed in is returned.
        return message;
    }

    /**
     * 创建或者更新一条消息，不发送更新消息通知
     */
    public NoticeMessage createOrUpdateMessageWithoutPost(final NoticeMessage message, final boolean valMsg) {
        // Unlike createOrUpdateMessage, this does not post EventMessageUpdate and does not copy
        // the id back from the DAO.
        EvrorelToolsDBHelper.getInstace().transaction(new Callable<Object>() {

            @Override
            public Object call() throws Exception {
                Dao.CreateOrUpdateStatus state = dao.createOrUpdate(message);
                // Only when valMsg is true and at least one row changed, it posts an
                // EventValidateMessageUpdate with the message id and a flag that is true when
                // isRead equals 2.
                if (state != null && state.getNumLinesChanged() > 0 && valMsg) {
                    EventUtil.post(new EventValidateMessageUpdate(message.id, message.isRead == 2));
                }
                return null;
            }
        });
        return message;
    }

    /**
     * 删除指定群的相关消息
     */
    public int deleteByTeamId(long tid) {
        // Deletes rows of types 4001 or 4002 whose dataId is the given tid, and returns the number
        // of rows removed, or 0 on error.
        DeleteBuilder<NoticeMessage, Integer> deleteBuilder = dao.deleteBuilder();
        Where<NoticeMessage, Integer> where = deleteBuilder.where();
        try {
            List<Integer> list = new LinkedList<Integer>();
            list.add(4002);
            list.add(4001);
            where.in("msgType", list);
            where.and();
            where.eq("dataId", tid);
            return deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 删除指定Id的消息
     */
    public int deleteMessage(int id) {
        try {
            // Returns the number of rows removed, which is 0 when no row has this id or when
            // deletion throws.
            return dao.deleteById(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 通过对应的数据ID删除当前用户的队员共享位置开启提醒消息
     */
    public int deleteTeamSharedLocationRemindByDataId(long projectId) {
        // Limited to type 4005 rows owned by the logged-in user, whose id comes from AuthManager,
        // and whose dataId is projectId.
        DeleteBuilder<NoticeMessage, Integer> deleteBuilder = dao.deleteBuilder();
        Where<NoticeMessage, Integer> where = deleteBuilder.where();
        try {
            where.eq("myUserId", AuthManager.getInstance().getUserId());
            where.and();
            where.eq("msgType", 4005);
            where.and();
            where.eq("dataId", projectId);
            return deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 删除所有类型未知的消息
     */
    public void deleteUnknownMessages() {
        // Removes every row whose msgType is outside NoticeMessage.AllMsgTypes, the same list of
        // known types that decides what may be saved.
        DeleteBuilder<NoticeMessage, Integer> deleteBuilder = dao.deleteBuilder();
        Where<NoticeMessage, Integer> where = deleteBuilder.where();
        try {
            List<Integer> types = new ArrayList<>(NoticeMessage.AllMsgTypes.length);
            for (int type : NoticeMessage.AllMsgTypes) {
                types.add(type);
            }
            where.notIn("msgType", types);
            // An update event is posted only when at least one row was deleted.
            int result = deleteBuilder.delete();
            if (result > 0) {
                EventUtil.post(new EventMessageUpdate());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取通知消息表中的所有后台消息
     */
    public List<NoticeMessage> getAllBackstageMessages() {
        // Starts as an empty list, so a failed query returns that list instead of null.
        List<NoticeMessage> noticeMessages = new ArrayList<NoticeMessage>();
        QueryBuilder<NoticeMessage, Integer> queryBuilder = dao.queryBuilder();
        Where<NoticeMessage, Integer> where = queryBuilder.where();
        // Rows of type 1 or 101 are matched regardless of owner, with the newest id first.
        try {
            where.eq("msgType", 1);
            where.or();
            where.eq("msgType", 101);
            queryBuilder.orderBy("id", false);
            noticeMessages = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return noticeMessages;
    }

    /**
     * 获取当前用户的通知消息及后台消息
     */
    public List<NoticeMessage> getAllNoticeMessages() {
        // 获取用户信息
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        // Stays null when no user is logged in or the query fails, and is then replaced by an
        // empty list.
        List<NoticeMessage> dbMsgs = null;
        if (authInfo != null) {
            try {
                QueryBuilder<NoticeMessage, Integer> queryBuilder = dao.queryBuilder();
                // Matches the user's own rows plus all type 1 and 101 rows, whoever owns them.
                Where<NoticeMessage, Integer> where = queryBuilder.where();
                where.eq("myUserId", authInfo.userId);
                where.or();
                where.eq("msgType", 1);
                where.or();
                where.eq("msgType", 101);
                queryBuilder.orderBy("id", false);
                dbMsgs = queryBuilder.query();
            } catch (Exception e) {
                LogUtil.e(NoticeMessageDB.class, e.toString());
            }
        }
        if (dbMsgs == null) {
            dbMsgs = new ArrayList<NoticeMessage>(1);
        }
        return dbMsgs;
    }

    /**
     * 根据用户ID和数据ID查询类型为5005的消息
     */
    public List<NoticeMessage> getMessage(long userId, long tId) {
        // Returns type 5005 rows with this userId and dataId, or an empty list when none match or
        // the query fails.
        List<NoticeMessage> result = null;
        QueryBuilder<NoticeMessage, Integer> queryBuilder = dao.queryBuilder();
        Where<NoticeMessage, Integer> where = queryBuilder.where();
        try {
            where.eq("userId", userId);
            where.and();
            where.eq("dataId", tId);
            where.and();
            where.eq("msgType", 5005);
            result = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = new ArrayList<NoticeMessage>();
        }
        return result;
    }

    /**
     * 获取通知消息表中的所有手机推送设置消息
     */
    public List<NoticeMessage> getMessagePushSetUpPhone() {
        // Same type 101 rows that getAllBackstageMessages includes, ordered by id with the newest
        // first.
        List<NoticeMessage> noticeMessages = new ArrayList<NoticeMessage>();
        QueryBuilder<NoticeMessage, Integer> queryBuilder = dao.queryBuilder();
        Where<NoticeMessage, Integer> where = queryBuilder.where();
        try {
            where.eq("msgType", 101);
            queryBuilder.orderBy("id", false);
            noticeMessages = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return noticeMessages;
    }

    /**
     * 获取通知消息表中指定列表类型的所有消息
     */
    public List<NoticeMessage> getMessages(MessageListType type) {
        // 获取用户信息
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();

        // Starts empty and is returned unchanged if building or running the query throws.
        List<NoticeMessage> temp = new ArrayList<NoticeMessage>();
        try {

            QueryBuilder<NoticeMessage, Integer> queryBuilder = dao.queryBuilder();
            Where<NoticeMessage, Integer> where = queryBuilder.where();
            // PushSetUpPhone lists every type 101 row, whether or not a user is logged in.
            if (type == MessageListType.PushSetUpPhone) {
                where.eq("msgType", 101);
            } else {
                // Without a login only SystemNotification gets a filter, type 1 rows. Other list
                // types add no condition here.
                if (authInfo == null) {
                    if (type == MessageListType.SystemNotification) {
                        where.eq("msgType", 1);
                    }
                } else if (type != MessageListType.SystemNotification) {
                    where.in("msgType", NoticeMessage.getTypeMessages(type));
                    where.and();
                    where.eq("myUserId", authInfo.userId);
                } else {
                    where.or(
                            where.eq("msgType", 1),
                            where.and(where.eq("msgType", 100), where.eq("myUserId", authInfo.userId)));
                }
            }
            // Unlike the id-ordered queries above, list views are sorted by message time with the
            // newest first.
            queryBuilder.orderBy("time", false);
            temp = queryBuilder.query();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * 获取所有后台消息的未读消息数
     */
    public int getUnreadBackstageMessages() {
        // Counts rows in memory after loading every type 1 and 101 row, with isRead 0 meaning
        // unread.
        int unreadNums = 0;
        List<NoticeMessage> noticeMessages = getAllBackstageMessages();
        for (NoticeMessage message : noticeMessages) {
            if (message.isRead == 0) {// 未读状态
                unreadNums++;
            }
        }
        return unreadNums;
    }

    /**
     * 获取通知消息表的未读消息数
     */
    public int getUnreadMessageNum() {
        // Counts only unread rows owned by the logged-in user, so type 1 and 101 rows owned by no
        // one are not included. Returns 0 when logged out or on error.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo != null) {
            QueryBuilder<NoticeMessage, Integer> qb = dao.queryBuilder();
            Where<NoticeMessage, Integer> where = qb.where();
            try {
                where.eq("myUserId", authInfo.userId);
                where.and();
                where.eq("isRead", 0);// 未读状态
                // countOf returns a long, which is cast to int for the caller.
                return (int) qb.countOf();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 异步保存消息列表,批量插入数据
     */
    public void saveMessageListAsync(final List<Message> messages,
                                     Continuation<List<NoticeMessage>, Object> continuation) {
        // Runs saveMessageList on a background thread through BoltsUtil and hands the saved list
        // to the continuation.
        BoltsUtil.excuteInBackground(new Callable<List<NoticeMessage>>() {

            @Override
            public List<NoticeMessage> call() throws Exception {
                return saveMessageList(messages);
            }
        }, continuation);
    }

    /**
     * 保存推送获取的推送消息
     */
    public void savePushMessageInfo(final PushMessageInfo pushMessageInfo) {
        // A null push returns at once, before any background work starts.
        if (pushMessageInfo == null) {
            return;
        }
        BoltsUtil.excuteInBackground(new Callable<Void>() {

            @Override
            public Void call() throws Exception {
                // Only type 1 pushes whose extraInfo is JSON with a non-empty "url" are stored.
                // Any other push returns null without writing.
                if (pushMessageInfo.messageType == 1 && !TextUtils.isEmpty(pushMessageInfo.extraInfo)) {
                    JSONObject jsonObject = new JSONObject(pushMessageInfo.extraInfo);
                    String url = jsonObject.optString("url", "");
                    if (TextUtils.isEmpty(url)) {
                        return null;
                    }
                    NoticeMessage message = new NoticeMessage();
                    message.title = pushMessageInfo.title;
                    message.msgType = 1;
                    message.content = pushMessageInfo.content;
                    message.extendJsonString = url;
                    // A push time of 0 or below is replaced by the current time, so the message
                    // still gets an order in time-sorted lists.
                    message.time = pushMessageInfo.time > 0 ? pushMessageInfo.time : System.currentTimeMillis();
                    message.dataId = pushMessageInfo.msgId;
                    message.icon = pushMessageInfo.iconId;
                    message.isRead = 0;
                    // Same replace-the-old-rows rule as in saveMessageList, and here it depends on
                    // the same debug flag.
                    List<NoticeMessage> havings = getInstace().alreadyHaveMessage(message);
                    if (havings != null && havings.size() > 0) {
                        for (NoticeMessage hm : havings) {
                            getInstace().deleteMessage(hm.id);
                        }
                    }
                    // 保存到消息列表中
                    createOrUpdateMessage(message);
                }
                return null;
            }
        });

    }

    /**
     * 将列表中的未读消息更新为已读状态
     */
    public void updateMessageStatus(List<NoticeMessage> messages) {
        // Only rows still marked unread are updated. Failures are printed and skipped, so the
        // remaining rows are still processed.
        int num = 0;
        for (int i = 0, size = messages.size(); i < size; i++) {
            if (messages.get(i).isRead == 0) {
                try {
                    num += updateMessageStatus(messages.get(i).id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // At most one event is posted for the whole list, and only if some row actually changed.
        if (num > 0) {
            EventUtil.post(new EventMessageUpdate());
        }
    }

    /**
     * 更新消息的阅读状态
     *
     * @param id 消息ID
     * @return 更新的条数
     */
    public int updateReadedStatus(int id) {
        // The isRead = 0 condition makes a second call on the same id change nothing and return 0,
        // so no extra event is posted.
        UpdateBuilder<NoticeMessage, Integer> ub = dao.updateBuilder();
        Where<NoticeMessage, Integer> where = ub.where();
        int result = 0;
        try {
            where.eq("id", id);
            where.and();
            where.eq("isRead", 0);// 未读状态
            ub.updateColumnValue("isRead", 1);// 更新为已读状态
            result = ub.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result > 0) {
            EventUtil.post(new EventMessageUpdate());
        }
        return result;
    }

    /**
     * 更新消息的阅读状态(后台线程调用)
     *
     * @param id 消息ID
     */
    public void updateReadedStatusAsyn(final int id, TNotifyListener<Integer> tNotifyListener) {
        // The update runs on a ThreadExecuteHelper thread, and the listener receives the number of
        // rows changed.
        Executable<Integer> executable = new Executable<Integer>(tNotifyListener) {
            @Override
            public Integer execute() throws Exception {
                return NoticeMessageDB.getInstace().updateReadedStatus(id);
            }
        };
        ThreadExecuteHelper.execute(executable);
    }

    /**
     * 在数据库事务中删除指定列表类型的所有消息
     */
    public int deleteMessage(final MessageListType messageListType) {
        // Reuses getMessages, so the same filters decide what is removed. The count returned is
        // the number of listed messages, not the rows deleteMessage reports as removed.
        return EvrorelToolsDBHelper.getInstace().transaction(new Callable<Integer>() {

            @Override
            public Integer call() throws Exception {
                int num = 0;
                List<NoticeMessage> noticeMessages = getInstace().getMessages(messageListType);
                for (NoticeMessage noticeMessage : noticeMessages) {
                    getInstace().deleteMessage(noticeMessage.id);
                    num++;
                }

                return num;
            }
        });
    }

    // 更新某一条消息的状态
    public int updateMessageStatus(int id) {
        // Same update as updateReadedStatus, but it posts no event, so the list version can post a
        // single event for many rows.
        UpdateBuilder<NoticeMessage, Integer> ub = dao.updateBuilder();
        Where<NoticeMessage, Integer> where = ub.where();
        int result = 0;
        try {
            where.eq("id", id);
            where.and();
            where.eq("isRead", 0);// 未读状态
            ub.updateColumnValue("isRead", 1);// 更新为已读状态
            result = ub.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 获取消息通过id
    public NoticeMessage getMessage(int id) {
        try {
            // Returns null both when no row has the id and when the lookup throws.
            return dao.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 将所有用户消息置为已读
    public int updateMessageStatus() {
        // 获取用户信息
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        // Marks unread rows as read. When a user is logged in it covers the user's own rows, and
        // in every case it covers type 1 and 101 rows. It posts no event, so callers that show
        // counts must refresh them.
        UpdateBuilder<NoticeMessage, Integer> ub = dao.updateBuilder();
        Where<NoticeMessage, Integer> where = ub.where();
        int result = 0;
        try {
            // When no user is logged in, the owner condition is left out entirely, and only the
            // type and read conditions apply.
            if (authInfo != null) {
                where.eq("myUserId", authInfo.userId);
                where.or();
            }
            where.or(where.eq("msgType", 1),
                    where.eq("msgType", 101));
            where.and();
            where.eq("isRead", 0);// 未读状态
            ub.updateColumnValue("isRead", 1);//更新为已读状态
            result = ub.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
