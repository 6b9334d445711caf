/*
 * Stores chat messages for the signed-in user through an ORMLite DAO and keeps related records in
 * step. Inserts and deletes also create, refresh or remove the matching chat entry in ChatDB.
 * Writes post bus events when asked, and call UnsentMessageSender when a message's send or file
 * status may need work. Most queries filter on the current user id from AuthManager, so results
 * depend on who is logged in at call time. Inserted messages with msgType 6 are parsed in the
 * background into captain commands, which may start a track download or an interest point request.
 * SQL errors are mostly printed and turned into 0, null or an empty list rather than thrown.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import app.util.DateUtil;
import app.toast.ToastManager;

import androidx.annotation.Nullable;
import android.util.LongSparseArray;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.android.entity.input.TeamLeaderCommand;
import com.pelbevik.android.entity.input.TeamLeaderCommandData;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.events.EventCaptaionCommandChanged;
import com.pelbevik.evrorel.domain.events.EventChatMessageAdded;
import com.pelbevik.evrorel.domain.events.EventChatMessageDelete;
import com.pelbevik.evrorel.domain.events.EventChatMessageUpdate;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.UnsentMessageSender;
import com.pelbevik.evrorel.tools.business.models.CaptainCommand;
import com.pelbevik.evrorel.tools.business.models.LogInfo;
import com.pelbevik.evrorel.tools.business.models.chat.Chat;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.io.db.CommDBHelper;
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper;
import com.pelbevik.evrorel.tools.io.file.DebugPrefs;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * 聊天消息
 */
public class ChatMessageDB {
    /**
     * DAO keyed by the integer id column, obtained once in the constructor and shared by every
     * method, including those run from background tasks.
     */
    private Dao<ChatMessage, Integer> dao;

    /**
     * Declared volatile so a thread that reads instance sees a fully built object.
     */
    private static volatile ChatMessageDB instance;

    /**
     * Locks on the class on every call, not just the first, so the single instance is created once
     * even when first calls race.
     */
    public static ChatMessageDB getInstance() {
        synchronized (ChatMessageDB.class) {
            if (instance == null) {
                instance = new ChatMessageDB();
            }
        }
        return instance;
    }

    //构造方法
    private ChatMessageDB() {
        //通过CommDBHelper获取Dao对象
        dao = CommDBHelper.getInstace().getChatMessageDao();
    }

    /**
     * 判断消息是否已存在
     */
    private boolean isAlreadyHaveReal(ChatMessage msg) {
        // A stored row counts as the same message only when all six columns match: owner, chat
        // uid, chat type, utcTime, sender and direction. A message that differs in any one of
        // them, for example one millisecond later in utcTime, is not a duplicate.
        QueryBuilder<ChatMessage, Integer> builder = dao.queryBuilder();
        Where<ChatMessage, Integer> wh = builder.where();
        try {
            wh.eq("myUserId", msg.myUserId);
            wh.and();
            wh.eq("chatUid", msg.chatUid);
            wh.and();
            wh.eq("chatType", msg.chatType);
            wh.and();
            wh.eq("utcTime", msg.utcTime);
            wh.and();
            wh.eq("fromUserId", msg.fromUserId);
            wh.and();
            wh.eq("sendOrReceive", msg.sendOrReceive);
            // countOf runs a SELECT COUNT with the AND-joined conditions above.
            long number = builder.countOf();
            if (number > 0)
                return true;
            else
                return false;
        } catch (SQLException e) {
            // On a query error the message is treated as new, so the caller may go on to store it
            // again.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断消息是否已存在
     */
    public boolean isAlreadyHave(ChatMessage msg) {
        // When the debug filter switch is on, the real check decides the result; otherwise
        // duplicates are only recorded, never reported to the caller.
        if (DebugPrefs.isFilterRepeatMessageEnabled()) {
            return isAlreadyHaveReal(msg);
        } else {
            if (isAlreadyHaveReal(msg)) {
                // Each duplicate appends one line, prefixed with its formatted utcTime, to
                // RepeatMessage.txt in the log directory, and shows a toast with the raw body.
                String path = FilePaths.getLogDir() + "/RepeatMessage.txt";
                String msgStr = DateUtil.formatTime(msg.utcTime) + "    重复聊天消息：" + msg.toString();
                FileUtil.appendToFile(path, msgStr);
                ToastManager.showText("重复聊天消息：" + msg.bodyJsonString, true);
            }
            // With filtering off this returns false even for a duplicate, so the caller stores it
            // anyway.
            return false;
        }
    }

    /**
     * 保存聊天消息，并发出消息添加的事件
     */
    public ChatMessage create(ChatMessage msg, String name, long createTime) {
        // Delegates with notifyEvent true, so an EventChatMessageAdded is posted when the insert
        // succeeds.
        return create(msg, name, createTime, true);
    }

    /**
     * 保存聊天消息并更新聊天目录
     */
    public ChatMessage create(ChatMessage msg, String name, long createTime, boolean notifyEvent) {
        // Stays 0 when msg is null or the insert throws, which skips the rest and returns null.
        int number = 0;
        try {
            if (msg != null)
                number = dao.create(msg);
        } catch (SQLException e) {
            // Insert failures are also persisted through LogInfoDB, unlike the other errors in
            // this class, which are only printed.
            LogInfo log = new LogInfo(e);
            LogInfoDB.getInstance().create(log);
            e.printStackTrace();
        }
        if (number > 0) {
            try {
                // extractId reads the id ORMLite set on the object after the insert, so later
                // updates by id target this row.
                msg.id = dao.extractId(msg);
                // The chat entry is built from the message's type, uid, utcTime and the result of
                // msg.setContent(); name and createTime come from the caller.
                Chat chat = new Chat(msg.chatType, msg.chatUid, name, createTime, msg.utcTime, msg.setContent());
                ChatDB.getInstance().createOrUpdate(chat, true);
                // Command parsing is queued to a background task and does not delay the return.
                saveCommand(msg);
                // 发出聊天消息添加的事件
                if (notifyEvent)
                    EventUtil.post(new EventChatMessageAdded(msg));
                //新消息添加了，需要尝试发送
                if (msg.msgStatus != 1
                        || msg.fileStatus != 0) {
                    // The sender runs when msgStatus is not 1 or fileStatus is not 0. For example,
                    // msgStatus 0 with fileStatus 0 triggers it, while msgStatus 1 with fileStatus
                    // 0 does not.
                    UnsentMessageSender.getInstance().syncUnsentMessages();
                }
                return msg;
            } catch (SQLException e) {
                // If this step fails after the insert, the row stays stored but the method returns
                // null.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 根据消息类型和消息列表，保存指令
     */
    private void saveCommand(final ChatMessage msg) {
        // Runs on a background thread, so the database writes and the track download here can
        // finish after create has returned.
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                // Only messages with msgType 6 go on to the TeamLeaderCommand cast below; any
                // other type returns at once.
                if (msg.msgType != 6) {
                    return;
                }
                TeamLeaderCommand body = (TeamLeaderCommand) msg.getBodyObject();
                // Only data[0] is used; its id fills both id arguments and no extra JSON is
                // stored.
                if (body.commandType == 3) {//只有一个指令
                    TeamLeaderCommandData data = body.data[0];
                    //指令保存数据库
                    CaptainCommand command = new CaptainCommand(data.id, data.id, msg.chatUid, data.type, data.endTime, data.name, "");
                    try {
                        CaptainCommandDB.getInstace().createOrUpdateCaptainCommand(command);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    // The track download runs synchronously on this background thread, and only
                    // when fileStatus is 0.
                    if(msg.fileStatus == 0){
                        //开始下载轨迹文件
                        if (OkHttpUtil.downTrackToCachePathSync(null, data.id).isSuccess()) {
                            EventUtil.post(new EventCaptaionCommandChanged(msg.chatUid, true));
                        } else {
                            //下载失败
                            HashMap<String, Object> vals = new HashMap<>(1);
                            // On failure fileStatus becomes 12 through update(msg, vals), which
                            // posts an update event and calls the unsent message sender because
                            // the row changed.
                            vals.put("fileStatus", 12);
                            ChatMessageDB.getInstance().update(msg, vals);
                        }
                    }
                } else if (body.commandType == 4) {
                    // commandType 4 splits its entries: type 3 entries are stored at once with
                    // "lat,lon" text as their data, the rest wait for interest point details.
                    TeamLeaderCommandData[] commands = body.data;
                    if (commands != null && commands.length > 0) {
                        List<Long> poinitIds = new ArrayList<>();
                        LongSparseArray<TeamLeaderCommandData> commandDataMap = new LongSparseArray<>();
                        for (TeamLeaderCommandData data : commands) {
                            //类型为3的指令直接保存数据库
                            if (data.type == 3) {
                                String jsonStr = data.lat + "," + data.lon;
                                // Type 3 entries pass tempId as the first id argument rather than
                                // id, and an event is posted for each such entry.
                                CaptainCommand command = new CaptainCommand(data.tempId, data.id, msg.chatUid, data.type, data.endTime, data.name, jsonStr);
                                try {
                                    CaptainCommandDB.getInstace().createOrUpdateCaptainCommand(command);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                                EventUtil.post(new EventCaptaionCommandChanged(msg.chatUid, true));
                            } else {//如果是兴趣点指令就需要先下载兴趣点详情
                                // All other ids go into one batch request. The sparse array maps
                                // each id back to its command data when results arrive; for
                                // duplicate ids the last entry wins.
                                poinitIds.add(data.id);
                                commandDataMap.put(data.id, data);
                            }
                        }
                        //下载兴趣点详情
                        if (poinitIds.size() > 0) {
                            // The callback fires later; nothing here waits for it.
                            UserAPI.reqDownloadInterestPointInfos(null, poinitIds, new HttpCallback<List<InterestPoint>>() {
                                @Override
                                public void onAfterUIThread(@Nullable List<InterestPoint> points, int code, @Nullable String activitysMsg, @Nullable Exception e) {
                                    // A null or empty result stores nothing and posts no event.
                                    if (points == null || points.isEmpty()) {
                                        return;
                                    }
                                    //数据库中保存兴趣点详细信息
                                    for (InterestPoint point : points) {
                                        // Points whose id was not requested are skipped.
                                        TeamLeaderCommandData data = commandDataMap.get(point.id);
                                        if (data != null) {
                                            // The whole point is serialized to JSON and stored as
                                            // the command's data.
                                            String jsonStr = JsonUtil.getJsonString(point);
                                            CaptainCommand command = new CaptainCommand(data.id, data.id, msg.chatUid, data.type, data.endTime, data.name, jsonStr);
                                            try {
                                                CaptainCommandDB.getInstace().createOrUpdateCaptainCommandSync(command);
                                            } catch (SQLException e2) {
                                                e2.printStackTrace();
                                            }
                                        }
                                    }
                                    // One event is posted after all returned points are stored.
                                    EventUtil.post(new EventCaptaionCommandChanged(msg.chatUid, true));
                                }
                            });

                        }
                    }
                }
            }
        });
    }

    /**
     * 删除聊天消息
     */
    public int deletMessage(final long chatUid, final int chatType, final boolean deleteChat, final boolean notifyEvent) {
        // Runs inside a transaction from EvrorelToolsDBHelper, so the row deletes and the chat
        // delete commit together. The Callable's Integer is unboxed into the return value.
        return EvrorelToolsDBHelper.getInstace().transaction(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int number = 0;
                List<ChatMessage> list = ChatMessageDB.getInstance().query(chatUid, chatType);
                for (ChatMessage msg : list) {
                    // deleteChat is false for each row, so ChatDB is checked once after the loop
                    // rather than after every row. Each row still posts its own delete event when
                    // notifyEvent is true.
                    ChatMessageDB.this.deleteById(msg.id, false, notifyEvent);
                    // Counts every listed message, whatever deleteById returned.
                    number++;
                }
                // The chat entry is removed only if no rows remain for this user and chat. Because
                // of short-circuiting, queryCount runs only when deleteChat is true.
                if (deleteChat && queryCount(chatUid, chatType) < 1) {
                    ChatDB.getInstance().delete(chatType, chatUid);
                }
                return number;
            }
        }).intValue();
    }

    /**
     * 根据消息ID删除消息
     */
    public int deleteById(int id, boolean deleteChat, boolean notifyEvent) {
        // Reads the row first so chatUid and chatType are still known after it is gone. An unknown
        // id returns 0 with no side effects.
        ChatMessage msg = queryById(id);
        int number = 0;
        if (msg != null) {
            try {
                number = dao.deleteById(id);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (number > 0) {
                if (deleteChat && queryCount(msg.chatUid, msg.chatType) < 1) {
                    ChatDB.getInstance().delete(msg.chatType, msg.chatUid);
                }
                if (notifyEvent) {
                    // The event carries only the id because the row no longer exists.
                    EventUtil.post(new EventChatMessageDelete(id));
                }
            }
        }
        return number;
    }

    /**
     * 根据队伍id 删除队伍聊天消息
     */
    public int deleteByTeamId(long teamId, long myUserId) {
        // Deletes team chat rows (chatType 1) for the myUserId argument, not for the logged-in
        // user.
        DeleteBuilder<ChatMessage, Integer> builder = dao.deleteBuilder();
        Where<ChatMessage, Integer> wh = builder.where();
        int i = 0;
        try {
            wh.eq("myUserId", myUserId);
            wh.and();
            wh.eq("chatType", 1);
            wh.and();
            wh.eq("chatUid", teamId);
            i = builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        //还需要删除聊天目录
        ChatDB.getInstance().delete(1, teamId);
        // Returns only the count of message rows. The team's chat entry was removed above whether
        // or not any rows matched or the delete threw.
        return i;
    }

    /**
     * 根据单聊或群聊的UID，查询聊天消息
     */
    public List<ChatMessage> query(long uid, int chatType) {
        // Returns the whole conversation oldest first; the result is never null.
        QueryBuilder<ChatMessage, Integer> builder = dao.queryBuilder();
        Where<ChatMessage, Integer> wh = builder.where();
        List<ChatMessage> list = null;
        try {
            wh.eq("myUserId", AuthManager.getInstance().getUserId());
            wh.and();
            wh.eq("chatUid", uid);
            wh.and();
            wh.eq("chatType", chatType);
            builder.orderBy("utcTime", true);
            list = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // list is null only after a query error; callers get an empty list instead.
        if (list == null) {
            return new LinkedList<>();
        }
        return list;
    }

    /**
     * 查询指定时间之前的聊天消息，按时间倒序
     */
    public List<ChatMessage> queryBeforeTime(long uid, int chatType, long time, Long limit) {
        QueryBuilder<ChatMessage, Integer> builder = dao.queryBuilder();
        Where<ChatMessage, Integer> wh = builder.where();
        List<ChatMessage> list = null;
        try {
            wh.eq("myUserId", AuthManager.getInstance().getUserId());
            wh.and();
            wh.eq("chatUid", uid);
            wh.and();
            wh.eq("chatType", chatType);
            wh.and();
            // Strict less-than excludes a message exactly at time, so passing the oldest loaded
            // utcTime pages back without repeats. Sorting newest first and then limiting keeps the
            // rows closest to time. For example, limit 20 returns the 20 messages just before
            // time, newest first. A null limit sets no row cap.
            wh.lt("utcTime", time);
            builder.orderBy("utcTime", false);
            builder.limit(limit);
            list = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (list == null) {
            return new LinkedList<>();
        }
        return list;
    }

    /**
     * 根据聊天消息ID查询指定消息
     */
    public ChatMessage queryById(int id) {
        ChatMessage msg = null;
        try {
            // Returns null when no row has that id or the query fails.
            msg = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * 根据ID列表查询消息
     */
    public List<ChatMessage> queryByIds(Set<Integer> ids) {
        QueryBuilder<ChatMessage, Integer> builder = dao.queryBuilder();
        Where<ChatMessage, Integer> wh = builder.where();
        List<ChatMessage> list = null;
        try {
            // Builds an IN clause over the set; the result order follows the database, not the
            // set.
            wh.in("id", ids);
            list = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list == null) {
            return new LinkedList<>();
        }
        return list;
    }

    /**
     * 根据聊天对象，取最新一条聊天消息
     */
    public ChatMessage queryNewest(long uid, int chatType) {
        QueryBuilder<ChatMessage, Integer> builder = dao.queryBuilder();
        Where<ChatMessage, Integer> wh = builder.where();
        ChatMessage msg = null;
        try {
            wh.eq("myUserId", AuthManager.getInstance().getUserId());
            wh.and();
            wh.eq("chatUid", uid);
            wh.and();
            wh.eq("chatType", chatType);
            builder.orderBy("utcTime", false);
            // With utcTime descending, queryForFirst gives the newest row, or null when the chat
            // has no messages.
            msg = builder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * 根据聊天对象，取最新一条他人发来的聊天消息
     */
    public ChatMessage queryNewestReceiveMessage(long uid, int chatType) {
        QueryBuilder<ChatMessage, Integer> builder = dao.queryBuilder();
        Where<ChatMessage, Integer> wh = builder.where();
        ChatMessage msg = null;
        try {
            wh.eq("myUserId", AuthManager.getInstance().getUserId());
            wh.and();
            wh.eq("chatUid", uid);
            wh.and();
            wh.eq("chatType", chatType);
            wh.and();
            // Excludes rows sent by the current user, leaving only received ones.
            wh.ne("fromUserId", AuthManager.getInstance().getUserId());
            builder.orderBy("utcTime", false);
            msg = builder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * 统计未读消息数量
     */
    public long queryUnReadCount(long uid, int chatType) {
        long number = 0;
        QueryBuilder<ChatMessage, Integer> builder = dao.queryBuilder();
        Where<ChatMessage, Integer> wh = builder.where();
        try {
            wh.eq("myUserId", AuthManager.getInstance().getUserId());
            wh.and();
            wh.eq("chatUid", uid);
            wh.and();
            wh.eq("chatType", chatType);
            wh.and();
            // Any readStatus of 0 or below counts as unread; updateAllReadStatus sets such rows to
            // 1.
            wh.le("readStatus", 0);
            number = builder.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return number;
    }

    /**
     * 查询未读消息
     */
    public List<ChatMessage> queryUnReadMessage(long uid, int chatType) {
        QueryBuilder<ChatMessage, Integer> builder = dao.queryBuilder();
        Where<ChatMessage, Integer> wh = builder.where();
        try {
            wh.eq("myUserId", AuthManager.getInstance().getUserId());
            wh.and();
            wh.eq("chatUid", uid);
            wh.and();
            wh.eq("chatType", chatType);
            wh.and();
            wh.le("readStatus", 0);
            // On an error, control falls through to an empty list.
            return builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new LinkedList<>();
    }

    /**
     * 查询当前用户的全部未读消息
     */
    public List<ChatMessage> getUnreadChatMessage() {
        List<ChatMessage> list = null;
        // Without auth info no query runs and an empty list is returned.
        if (AuthManager.getInstance().getAuthInfo() != null) {
            QueryBuilder<ChatMessage, Integer> builder = dao.queryBuilder();
            Where<ChatMessage, Integer> wh = builder.where();
            try {
                wh.eq("myUserId", AuthManager.getInstance().getUserId());
                wh.and();
                wh.le("readStatus", 0);
                list = builder.query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (list == null) {
            return new LinkedList<>();
        }
        return list;
    }

    /**
     * 统计未读消息数量
     */
    public int getUnreadMessageNum() {
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo == null) {
            return 0;
        }
        int number = 0;
        QueryBuilder<ChatMessage, Integer> builder = dao.queryBuilder();
        Where<ChatMessage, Integer> wh = builder.where();
        try {
            wh.eq("myUserId", AuthManager.getInstance().getUserId());
            wh.and();
            wh.le("readStatus", 0);
            // The long count is narrowed to int.
            number = (int) builder.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return number;
    }


    /**
     * 根据聊天消息ID，更新部分字段
     */
    public int update(ChatMessage msg, HashMap<String, Object> fileds) {
        // Uses only msg.id, so the object's other fields are not written; an update event is
        // always requested.
        return update(msg.id, fileds, true);
    }

    /**
     * 根据聊天消息ID，更新部分字段
     */
    public int update(int id, HashMap<String, Object> fileds, boolean notifyEvent) {
        int number = 0;
        // Ids below 1 and null or empty maps return 0 without touching the database.
        if (id < 1 || fileds == null || fileds.size() < 1) {
            return number;
        }
        UpdateBuilder<ChatMessage, Integer> builder = dao.updateBuilder();
        try {
            builder.where().eq("id", id);
            for (Map.Entry<String, Object> entry : fileds.entrySet()) {
                Object value = entry.getValue();
                // String values pass through SqliteUtil.filterSqliteValue before being set; values
                // of other types are set as given. For example, {"fileStatus": 12} for id 5 sets
                // just that column on the row with id 5.
                if (value instanceof String)
                    builder.updateColumnValue(entry.getKey(), SqliteUtil.filterSqliteValue((String) value));
                else
                    builder.updateColumnValue(entry.getKey(), value);
            }
            number = builder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Unlike update(msg, notifyEvent), any successful change here triggers the sender,
        // whatever the new status.
        if (number > 0) {
            //通知消息改变了
            if (notifyEvent) {
                // Re-reads the row so listeners get its stored state; queryById returns null if
                // the row is gone.
                EventUtil.post(new EventChatMessageUpdate(queryById(id)));
            }
            //消息发送状态、接收状态改变了，需要尝试发送
            UnsentMessageSender.getInstance().syncUnsentMessages();
        }
        return number;
    }

    /**
     * 更新聊天消息
     */
    public int update(ChatMessage msg, boolean notifyEvent) {
        int number = 0;
        try {
            // Writes every field of msg to the row that matches its id.
            number = dao.update(msg);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (number > 0) {
            //通知消息改变了
            if (notifyEvent) {
                EventUtil.post(new EventChatMessageUpdate(msg));
            }
            //消息发送状态、接收状态改变了，需要尝试发送
            if (msg.msgStatus != 1) {
                UnsentMessageSender.getInstance().syncUnsentMessages();
            }
        }
        return number;
    }

    /**
     * 消息已读
     */
    public int updateAllReadStatus(int chatType, long chatUid) {
        int number = 0;
        // A negative chatType or a chatUid of 0 or less returns 0. This update is limited to the
        // current user's messages.
        if (chatType < 0 || chatUid <= 0) {
            return 0;
        }
        // Only rows still unread (readStatus 0 or below) change, so the return value is the number
        // of rows newly marked read.
        UpdateBuilder<ChatMessage, Integer> builder = dao.updateBuilder();
        Where<ChatMessage, Integer> wh = builder.where();
        try {
            wh.eq("myUserId", AuthManager.getInstance().getUserId());
            wh.and();
            wh.eq("chatType", chatType);
            wh.and();
            wh.eq("chatUid", chatUid);
            wh.and();
            wh.le("readStatus", 0);
            builder.updateColumnValue("readStatus", 1);
            number = builder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The posted event carries an empty list rather than the changed messages.
        if (number > 0) {
            //通知消息改变了
            EventUtil.post(new EventChatMessageUpdate(new LinkedList<ChatMessage>()));
        }
        return number;
    }

    /**
     * 全部消息已读
     */
    public int updateAllReadStatus() {
        int number = 0;
        // Marks the current user's unread rows read across every chat. A user id of 0 or below
        // returns 0, and unlike the per-chat overload no event is posted.
        long userId = AuthManager.getInstance().getUserId();
        if (userId <= 0) {
            return 0;
        }
        UpdateBuilder<ChatMessage, Integer> builder = dao.updateBuilder();
        Where<ChatMessage, Integer> wh = builder.where();
        try {
            wh.eq("myUserId", userId);
            wh.and();
            wh.le("readStatus", 0);
            builder.updateColumnValue("readStatus", 1);
            number = builder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return number;
    }

    /**
     * Counts by loading all matching rows and taking the list size, or 0 on error. The delete
     * methods use it to decide whether a chat entry can go.
     */
    private int queryCount(long uid, int chatType) {
        int number = 0;
        List<ChatMessage> list = null;
        QueryBuilder<ChatMessage, Integer> builder = dao.queryBuilder();
        Where<ChatMessage, Integer> wh = builder.where();
        try {
            wh.eq("myUserId", AuthManager.getInstance().getUserId());
            wh.and();
            wh.eq("chatUid", uid);
            wh.and();
            wh.eq("chatType", chatType);
            builder.orderBy("utcTime", true);
            list = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list == null) {
            number = 0;
        } else {
            number = list.size();
        }
        return number;
    }

    /**
     * 查询所有的北斗消息
     */
    public List<ChatMessage> getAllBeidouMessages() throws SQLException {
        // Unlike the other queries, SQL errors here propagate to the caller.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo == null) {
            return new ArrayList<>();
        }
        QueryBuilder<ChatMessage, Integer> queryBuilder = dao.queryBuilder();
        //查询条件
        Where<ChatMessage, Integer> where = queryBuilder.where();
        where.eq("myUserId", AuthManager.getInstance().getUserId()).and().eq("msgSource",
                0);
        //排序
        queryBuilder.orderBy("utcTime", false);
        // Returns the current user's rows with msgSource 0, newest first.
        return queryBuilder.query();
    }

    /**
     * 查询未发送或未接收的消息
     */
    public List<ChatMessage> queryUnSendOrUnReceive(Set<Integer> existsMsgIds, Long limit) {
        List<ChatMessage> list = null;
        QueryBuilder<ChatMessage, Integer> builder = dao.queryBuilder();
        Where<ChatMessage, Integer> wh = builder.where();
        try {
            // Each eq, notIn and or call pushes a clause, and the final and call pops and joins
            // them: myUserId = current AND id NOT IN ids AND (fileStatus = 11 OR msgStatus = 0).
            Where eq = wh.eq("myUserId", AuthManager.getInstance().getUserId());
            Where notIn = null;
            // The NOT IN clause is added only for a non-empty set, so ids the caller already holds
            // are skipped; a null or empty set excludes nothing.
            if (existsMsgIds != null && !existsMsgIds.isEmpty()) {
                notIn = wh.notIn("id", existsMsgIds);
            }
            Where or = wh.or(wh.eq("fileStatus", 11), wh.eq("msgStatus", 0));
            if (notIn == null) {
                wh.and(eq, or);
            } else {
                wh.and(eq, notIn, or);
            }
            // Rows come oldest first, so pending messages are returned in time order; a null limit
            // returns all matches.
            builder.orderBy("utcTime", true);
            builder.limit(limit);
            // Logs the generated SQL at error level on every call.
            LogUtil.e("queryUnSendOrUnReceive : "+builder.prepareStatementString());
            list = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list == null) {
            return new LinkedList<>();
        }
        return list;
    }

}
