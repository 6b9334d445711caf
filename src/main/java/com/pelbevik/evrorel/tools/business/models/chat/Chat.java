/*
 * Models one conversation for the current user, stored through ORMLite and keyed by chatUid and
 * chatType, with its name, avatar id, and newest message time and text. headWidgetPicId,
 * memberCount and sex have no @DatabaseField, so they exist only in memory. getChatName and
 * getChatPicId fill in a missing name or avatar on demand. They look it up in ZTeamInfoAppDB for
 * chatType 1, or in the newest received ChatMessage for chatType 0, then write both values back
 * through ChatDB. The constructors that take arguments read myUserId from AuthManager when the
 * object is created.
 */
package com.pelbevik.evrorel.tools.business.models.chat;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.android.entity.output.BaseMessage;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.ChatDB;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 聊天对象
 */
@DatabaseTable
public class Chat implements Serializable {

    public static final String FIELD_MY_USER_ID = "myUserId";
    public static final String FILED_CHAT_UID = "chatUid";
    public static final String FILED_CHAT_TYPE = "chatType";
    public static final String FILED_ID = "id";
    public static final String FIELD_NEWEST_TIME = "newestTime";
    public static final String FIELD_CHAT_PIC_ID = "chatPicId";
    public static final String FIELD_CHAT_NAME = "chatName";

    public @interface MsgSourcType {
    }

    /**
     * msgSource defaults to 0, which equals TYPE_NET.
     */
    public static final int TYPE_NET = 0;
    public static final int TYPE_BEIDOU = 1;

    @DatabaseField(generatedId = true)
    public int id;

    /**
     * 我的用户id
     */
    @DatabaseField
    public long myUserId;

    /**
     * 聊天室uid
     */
    @DatabaseField
    public long chatUid;

    /**
     * 聊天室名称
     */
    @DatabaseField
    public String chatName;

    /**
     * 聊天室头像
     */
    @DatabaseField
    public long chatPicId;

    /**
     * 头像挂件图片 id，0 表示没有（不存入数据表）
     */
    public long headWidgetPicId;

    /**
     * 聊天室类型
     */
    @DatabaseField
    @BaseMessage.ChatType
    public int chatType = 0;

    /**
     * 哨兵通消息来源
     */
    @DatabaseField
    @MsgSourcType
    public int msgSource = 0;

    /**
     * 最新消息时间
     */
    @DatabaseField
    public long newestTime;

    /**
     * 最新的消息内容
     */
    @DatabaseField
    public String newestContent;

    /**
     * 群成员数量
     */
    public int memberCount;

    /**
     * 用户性别
     * -1表示不存在此字段
     */
    public int sex = -1;

    /**
     * ORMLite uses this no-argument constructor when building objects from rows. It leaves
     * myUserId at 0.
     */
    public Chat() {
    }

    public Chat(int chatType, long chatUid, String chatName, long chatPicId) {
        // Passes newestTime 0, so the delegate replaces it with the current time, and
        // newestContent becomes "".
        this(chatType, chatUid, chatName, chatPicId, 0L, "");
    }

    public Chat(int chatType, long chatUid, String chatName, long chatPicId, long newestTime, String newestContent) {
        myUserId = AuthManager.getInstance().getUserId();
        this.chatType = chatType;
        this.chatUid = chatUid;
        this.chatName = chatName;
        this.chatPicId = chatPicId;
        // Any non-positive time is replaced with now. For example, 0 becomes
        // System.currentTimeMillis().
        this.newestTime = newestTime > 0 ? newestTime : System.currentTimeMillis();
        this.newestContent = newestContent;
    }

    /**
     * Unlike the other constructor, this one leaves newestTime at 0 and newestContent null. It
     * only fills the in-memory memberCount and sex.
     */
    public Chat(int chatType, long chatUid, String chatName, long chatPicId, int memberCount, int sex) {
        myUserId = AuthManager.getInstance().getUserId();
        this.chatType = chatType;
        this.chatUid = chatUid;
        this.chatName = chatName;
        this.chatPicId = chatPicId;
        this.memberCount = memberCount;
        this.sex = sex;
    }

    /**
     * Does nothing for chatType values other than 0 or 1, or when the lookup finds nothing. On a
     * hit, it updates the object and the stored name and picture columns together.
     */
    private void updateNameAndPic() {
        if (chatType == 1) {
            ZTeamInfoApp teamInfoApp = ZTeamInfoAppDB.getInstance().query(chatUid);
            if (teamInfoApp != null) {
                chatPicId = teamInfoApp.pic_id;
                chatName = teamInfoApp.name;
                HashMap<String, Object> fieldValueMap = new HashMap<>(1);
                fieldValueMap.put(FIELD_CHAT_NAME, chatName);
                fieldValueMap.put(FIELD_CHAT_PIC_ID, chatPicId);
                ChatDB.getInstance().update(this, fieldValueMap, false);
            }
        } else if (chatType == 0) {
            // For chatType 0, the name and picture follow whoever sent the newest received
            // message.
            ChatMessage chatMessage = ChatMessageDB.getInstance().queryNewestReceiveMessage(chatUid, chatType);
            if (chatMessage != null) {
                chatPicId = chatMessage.fromUserPicId;
                chatName = chatMessage.fromUserNickName;
                HashMap<String, Object> fieldValueMap = new HashMap<>(1);
                fieldValueMap.put(FIELD_CHAT_NAME, chatName);
                fieldValueMap.put(FIELD_CHAT_PIC_ID, chatPicId);
                ChatDB.getInstance().update(this, fieldValueMap, false);
            }
        }
    }

    public String getChatName() {
        // An empty name triggers a lookup. The result can still be empty or null if the lookup
        // finds nothing.
        if (TextUtils.isEmpty(chatName)) {
            updateNameAndPic();
        }
        return chatName;
    }

    public long getChatPicId() {
        // Any value below 1 triggers a lookup, so an unresolved picture queries the database on
        // every call.
        if (chatPicId < 1) {
            updateNameAndPic();
        }
        return chatPicId;
    }
}
