/*
 * Defines the persisted chat message record, an ORMLite table row that stores every message body
 * as one string whose meaning is chosen by msgType. The static factories build outgoing messages
 * from the logged-in user's AuthInfo and return null when no one is logged in; most also return
 * null when their payload is null or empty. The BaseMessage constructor builds an incoming record,
 * serialising the network body through getBodyJsonString. getBodyObject parses the stored string
 * once and caches the result in a transient field, which getContent, getViewType and setContent
 * then read. getFromPersonName caches the resolved sender name the same way, drawing on team
 * tables and auth info.
 */
package com.pelbevik.evrorel.tools.business.models.chat;

import app.util.StringFormatUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.android.entity.input.CaptainCommandMessage;
import com.pelbevik.android.entity.input.FileMessage;
import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.android.entity.input.InterestPointMessage;
import com.pelbevik.android.entity.input.OutingMessage;
import com.pelbevik.android.entity.input.OutingShareInfo;
import com.pelbevik.android.entity.input.PosInfo;
import com.pelbevik.android.entity.input.PosMessage;
import com.pelbevik.android.entity.input.ShareDynamicMessage;
import com.pelbevik.android.entity.input.ShareMessage;
import com.pelbevik.android.entity.input.ShareTrackMessage;
import com.pelbevik.android.entity.input.ShareUrlMessage;
import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.input.TeamLeaderCommand;
import com.pelbevik.android.entity.input.TeamLeaderCommandData;
import com.pelbevik.android.entity.input.TrackShareInfo;
import com.pelbevik.android.entity.input.TxtMessage;
import com.pelbevik.android.entity.input.dynamic.DynamicShareInfo;
import com.pelbevik.android.entity.output.BaseMessage;
import com.pelbevik.android.entity.output.FileInfo;
import com.pelbevik.android.entity.output.ShareInfo;
import com.pelbevik.android.entity.output.ShareUrlInfo;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.storage.StorageFiles;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.EmoticonManager;
import com.pelbevik.evrorel.tools.business.managers.comm.TeamNoticeManager;
import com.pelbevik.evrorel.tools.business.models.Emoticon;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamMemberSimpleInfo;
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamMemberSimpleInfoDB;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.MediaUtil;
import com.pelbevik.evrorel.tools.utils.RegexpUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;
import com.pelbevik.evrorel.tools.utils.TimeUtilExt;

import java.io.File;
import java.io.Serializable;

@DatabaseTable(tableName = ChatMessage.TABLE_NAME)
public class ChatMessage implements Serializable {
    /**
     * Column-name constants for building queries. Only FIELD_MSG_SOURCE is bound explicitly
     * through columnName. The others match field names, which ORMLite uses as default column
     * names, so renaming a field silently breaks queries that use these strings.
     */
    public final static String FIELD_EXTRA_INFO = "extraInfo";
    public final static String FIELD_MSG_SOURCE = "msgSource";
    public final static String FIELD_SEND_OR_RECEIVE = "sendOrReceive";
    public final static String FIELD_MY_USER_ID = "myUserId";
    public final static String FILED_BODY_JSON_STRING = "bodyJsonString";
    public final static String FILED_CHAT_UID = "chatUid";
    public final static String FILED_CHAT_TYPE = "chatType";
    public final static String FILED_FILE_STATUS = "fileStatus";
    public final static String FILED_MSG_STATUS = "msgStatus";
    public final static String FILED_FROM_USERID = "fromUserId";
    public final static String FILED_UTC_TIME = "utcTime";
    public final static String FILED_READ_STATUS = "readStatus";
    public final static String FILED_ID = "id";

    /**
     * Values stored in sendOrReceive and tested by isSendMessage; the no-arg constructor defaults
     * to Receive.
     */
    public final static int Send = 0;
    public final static int Receive = 1;
    /**
     * Sending states (0 to 2) and receiving states (11 to 13) use separate ranges, so the single
     * fileStatus column holds both directions without overlap.
     */
    public final static int FileStatusSuccess = 0;  // 图片或语音发送成功状态
    public final static int FileStatusUnSend = 1;
    public final static int FileStatusSendFailed = 2; // 图片或语音发送失败状态
    public final static int FileStatusUnReceive = 11; // 未接收
    public final static int FileStatusReceiveFailed = 12;   // 接收失败
    public final static int FileStatusWill = 13;   // 文件过大，待用户确定后手动下载

    /**
     * Values for msgStatus. Outgoing factories start at MsgStatusUnSend, while local tip messages
     * and incoming messages start at MsgStatusSuccess.
     */
    public final static int MsgStatusUnSend = 0; // 未发送
    public final static int MsgStatusSuccess = 1;  // 文字发送成功状态
    public final static int MsgStatusFailed = 2; // 文字发送失败状态
    /**
     * Values for readStatus. Most outgoing factories store Played, not Readed. Incoming and Beidou
     * messages start at UnRead.
     */
    public final static int Readed = 1; // 已读
    public final static int UnRead = 0; // 未读
    public final static int Played = 2; // 已播放

    public final static String TABLE_NAME = "ChatMessageTable";
    /**
     * These marker annotations declare no allowed values, so they only label which constant group
     * a field draws from; nothing checks the ints.
     */
    public @interface SendOrReceive {
    }

    public @interface FileStatus {
    }

    public @interface MsgStatus {
    }
    // 是否已读
    public @interface ReadStatus {
    }

    /**
     * Filled in by the database on insert, so it stays 0 on objects built by the factories until
     * they are saved.
     */
    @DatabaseField(generatedId = true)
    public int id;
    /**
     * 消息时间(毫秒)
     */
    @DatabaseField
    public long utcTime;
    /**
     * 我的用户编号
     */
    @DatabaseField
    public long myUserId;
    /**
     * 消息类型
     */
    @DatabaseField
    @BaseMessage.ChatMsgType
    public int msgType;
    /**
     * 消息发送人ID
     */
    @DatabaseField
    public long fromUserId;
    /**
     * Copied from SimpleUserInfo.getNickName() at construction. It is the last fallback in both
     * getFromPersonName and getUserNickName.
     */
    @DatabaseField
    public String fromUserNickName;
    /**
     * 消息发送人头像id
     */
    @DatabaseField
    public long fromUserPicId;

    /**
     * 区分发出还是接收
     */
    @SendOrReceive
    @DatabaseField
    public int sendOrReceive;
    /*
     *消息发送状态
     */
    @MsgStatus
    @DatabaseField
    public int msgStatus;

    /**
     * 群聊还是个人聊天
     */
    @BaseMessage.ChatType
    @DatabaseField
    public int chatType;
    /**
     * 聊天对象的id
     */
    @DatabaseField
    public long chatUid;
    /**
     * 消息目标.发送时为接收消息的用户的id.接收时为当前用户Id.
     */
    @DatabaseField
    public long toUid;

    /**
     * 文件状态(语音，图片等)
     */
    @FileStatus
    @DatabaseField
    public int fileStatus;
    /**
     * 文件路径(语音，图片等)
     */
    @DatabaseField
    public String filePath;
    /**
     * 消息内容
     */
    @DatabaseField
    public String bodyJsonString;
    /**
     * Passed through unchanged from createSendFileMessage's exinfoJson or the incoming
     * constructor's extraInfo; nothing in this class reads it.
     */
    @DatabaseField
    public String extraInfo;
    /**
     * 消息来源，1表示来自北斗
     */
    @Chat.MsgSourcType
    @DatabaseField(columnName = FIELD_MSG_SOURCE)
    public int msgSource;
    /**
     * Holds Readed, UnRead or Played. Played is 2, so code that treats any nonzero value as read
     * would count played messages as read.
     */
    @ReadStatus
    @DatabaseField
    public int readStatus;
    /**
     * 发送时间是否已经被移除
     */
    public boolean isTimeSpilt;        // 是否移除了时间显示情况
    /**
     * 发送人显示名称缓存
     */
    private transient String fromPersonName;
    /**
     * 该消息实体中消息内容body实际构造的实体类
     */
    private transient Object bodyObject;

    /**
     * 创建北斗消息
     */
    @Nullable
    public static ChatMessage createBeidouMessage(String bodyJsonString, long reqUserId, @BaseMessage.ChatType int chatType) {
        // Builds a text-type message (msgType 0) to reqUserId, used as both chatUid and toUid.
        // Unlike the other outgoing factories it starts as UnRead.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        ChatMessage msg = null;
        if (authInfo != null) {
            // The constructor reads only the nickname and picId from this SimpleUserInfo.
            SimpleUserInfo simpleUserInfo = new SimpleUserInfo(authInfo.userId, authInfo.userName, authInfo.nikeName, authInfo.picId, (byte) authInfo.sex, 0);
            /**
             * 构造消息内容
             */
           msg = new ChatMessage(authInfo.userId, simpleUserInfo, AuthManager.getInstance().getUserId(),
                    reqUserId, reqUserId, 0, chatType, ChatMessage.MsgStatusUnSend, ChatMessage.FileStatusSuccess,
                    null, bodyJsonString, ChatMessage.UnRead, null, ChatMessage.Send);
            // No constructor takes msgSource, so it must be set after construction; otherwise it
            // stays at the field default 0.
            msg.msgSource = 1;
        }
        // Null when there is no AuthInfo, so callers must check before saving or sending.
        return msg;
    }

    /**
     * 创建本地消息（非/未发送至服务器）
     */
    @Nullable
    public static ChatMessage createLocalTextTipMessage(String bodyJsonString, long teamId, @BaseMessage.ChatType int chatType, long utcTime) {
        // Local tip with a caller-supplied time. msgType 9 makes getViewType return 0 and
        // setContent return the raw body. Because it is never sent, it starts as MsgStatusSuccess.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        ChatMessage msg = null;
        if (authInfo != null) {
            SimpleUserInfo simpleUserInfo = new SimpleUserInfo(authInfo.userId, authInfo.userName, authInfo.nikeName, authInfo.picId, (byte) authInfo.sex, 0);
            /**
             * 构造消息内容
             */
            msg = new ChatMessage(authInfo.userId, simpleUserInfo, AuthManager.getInstance().getUserId(),
                    teamId, teamId, 9, chatType, ChatMessage.MsgStatusSuccess, ChatMessage.FileStatusSuccess,
                    null, bodyJsonString, ChatMessage.Played, null, ChatMessage.Send, utcTime);
        }
        // Passing utcTime 0 or less falls back to the current time inside the 15-argument
        // constructor.
        return msg;
    }

    /**
     * 创建本地消息
     */
    @Nullable
    public static ChatMessage createLocalTextTipMessage(String bodyJsonString, long teamId, @BaseMessage.ChatType int chatType) {
        /* 当前用户信息*/
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        // Same as the overload above, except that it uses the 14-argument constructor, so the
        // message is stamped with the current time.
        ChatMessage msg = null;
        if (authInfo != null) {
            SimpleUserInfo simpleUserInfo = new SimpleUserInfo(authInfo.userId, authInfo.userName, authInfo.nikeName, authInfo.picId, (byte) authInfo.sex, 0);
            /**
             * 构造消息内容
             */
            msg = new ChatMessage(authInfo.userId, simpleUserInfo, AuthManager.getInstance().getUserId(),
                    teamId, teamId, 9, chatType, ChatMessage.MsgStatusSuccess, ChatMessage.FileStatusSuccess,
                    null, bodyJsonString, ChatMessage.Played, null, ChatMessage.Send);
        }
        // Null when no user is logged in; no null check is made on bodyJsonString.
        return msg;
    }

    /**
     * 本地创建一条文本消息
     */
    @Nullable
    public static ChatMessage createSendTextMessage(String text, long toUid, @BaseMessage.ChatType int chatType) {
        // The body is the raw text, not JSON, because getBodyObject returns msgType 0 bodies as
        // they are.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        ChatMessage msg = null;
        if (authInfo != null) {
            SimpleUserInfo simpleUserInfo = new SimpleUserInfo(authInfo.userId, authInfo.userName, authInfo.nikeName, authInfo.picId, (byte) authInfo.sex, 0);
            /**
             * 构造消息内容
             */
            msg = new ChatMessage(authInfo.userId, simpleUserInfo, AuthManager.getInstance().getUserId(),
                    toUid, toUid, 0, chatType, ChatMessage.MsgStatusUnSend, ChatMessage.FileStatusSuccess,
                    null, text, ChatMessage.Played, null, ChatMessage.Send);
        }
        // Null only when there is no AuthInfo; a null text still produces a message whose body
        // object stays null.
        return msg;
    }

    /**
     * 创建一条位置信息消息
     */
    @Nullable
    public static ChatMessage createSendLocationMessage(PosInfo posInfo, long toUid, @BaseMessage.ChatType int chatType) {
        // Returns null when either AuthInfo or posInfo is missing. The body is posInfo serialised
        // as JSON, which getBodyObject reads back as PosInfo for msgType 1.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        ChatMessage msg = null;
        if (authInfo != null && posInfo != null) {
            SimpleUserInfo simpleUserInfo = new SimpleUserInfo(authInfo.userId, authInfo.userName, authInfo.nikeName, authInfo.picId, (byte) authInfo.sex, 0);
            /**
             * 构造消息内容
             */
            msg = new ChatMessage(authInfo.userId, simpleUserInfo, AuthManager.getInstance().getUserId(),
                    toUid, toUid, 1, chatType, ChatMessage.MsgStatusUnSend, ChatMessage.FileStatusSuccess,
                    null, JsonUtil.getJsonString(posInfo), ChatMessage.Played, null, ChatMessage.Send);
        }
        // Callers get null for a missing location as well as for a missing login.
        return msg;
    }

    /**
     * 创建一条发送动画表情消息
     *
     * @param toUid    用户id或者组id
     * @param chatType 聊天类型
     */
    @Nullable
    public static ChatMessage createSendAnimEmoticonMessage(Emoticon emoticon, long toUid, @BaseMessage.ChatType int chatType) {
        // Sent as a file message (msgType 4) that holds no local file and starts as
        // FileStatusSuccess.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        ChatMessage msg = null;
        if (authInfo != null && emoticon != null) {
            SimpleUserInfo simpleUserInfo = new SimpleUserInfo(authInfo.userId, authInfo.userName, authInfo.nikeName, authInfo.picId, (byte) authInfo.sex, 0);
            // Stores emoticon.picId as the fileId with fileType 5. getViewType later looks up that
            // id in EmoticonManager, and getContent labels fileType 5 as an animated emoticon.
            FileInfo fileInfo = new FileInfo((byte) 5, emoticon.picId, 0, 0);
            msg = new ChatMessage(authInfo.userId, simpleUserInfo, AuthManager.getInstance().getUserId(),
                    toUid, toUid, 4, chatType, ChatMessage.MsgStatusUnSend, ChatMessage.FileStatusSuccess,
                    null, JsonUtil.getJsonString(fileInfo), ChatMessage.Played, null, ChatMessage.Send);
        }
        // Null if not logged in or emoticon is null.
        return msg;
    }

    /**
     * Interest point message, msgType 2. When parsed back, getBodyObject resets the point's id to
     * 0.
     */
    @Nullable
    public static ChatMessage createSendInterestPointMessage(InterestPoint interestPoint, long toUid, @BaseMessage.ChatType int chatType) {
        /* 发送人自己相关信息*/
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        // Starts null and is returned unchanged when AuthInfo or interestPoint is missing.
        ChatMessage msg = null;
        if (authInfo != null && interestPoint != null) {
            SimpleUserInfo simpleUserInfo = new SimpleUserInfo(authInfo.userId, authInfo.userName, authInfo.nikeName, authInfo.picId, (byte) authInfo.sex, 0);
            /**
             * 构造消息内容
             */
            msg = new ChatMessage(authInfo.userId, simpleUserInfo, AuthManager.getInstance().getUserId(),
                    toUid, toUid, 2, chatType, ChatMessage.MsgStatusUnSend, ChatMessage.FileStatusSuccess,
                    null, JsonUtil.getJsonString(interestPoint), ChatMessage.Played, null, ChatMessage.Send);
        }
        // Null when the guard above fails.
        return msg;
    }

    /**
     * Track-share message, msgType 8. Its body round-trips through TrackShareInfo in
     * getBodyObject.
     */
    @Nullable
    public static ChatMessage createSendShareTrackMessage(TrackShareInfo trackShareInfo, long toUid, @BaseMessage.ChatType int chatType) {
        /* 发送人自己相关信息*/
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        // Starts null and is returned unchanged when AuthInfo or trackShareInfo is missing.
        ChatMessage msg = null;
        if (authInfo != null && trackShareInfo != null) {
            SimpleUserInfo simpleUserInfo = new SimpleUserInfo(authInfo.userId, authInfo.userName, authInfo.nikeName, authInfo.picId, (byte) authInfo.sex, 0);
            /**
             * 构造消息内容
             */
            msg = new ChatMessage(authInfo.userId, simpleUserInfo, AuthManager.getInstance().getUserId(),
                    toUid, toUid, 8, chatType, ChatMessage.MsgStatusUnSend, ChatMessage.FileStatusSuccess,
                    null, JsonUtil.getJsonString(trackShareInfo), ChatMessage.Played, null, ChatMessage.Send);
        }
        // Null when the guard above fails.
        return msg;
    }

    /**
     * Link-share message, msgType 13. getContent shows ShareUrlInfo.urlType() for it.
     */
    @Nullable
    public static ChatMessage createSendShareUriMessage(ShareUrlInfo shareUrlInfo, long toUid, @BaseMessage.ChatType int chatType) {
        /* 发送人自己相关信息*/
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        // Starts null and is returned unchanged when AuthInfo or shareUrlInfo is missing.
        ChatMessage msg = null;
        if (authInfo != null && shareUrlInfo != null) {
            SimpleUserInfo simpleUserInfo = new SimpleUserInfo(authInfo.userId, authInfo.userName, authInfo.nikeName, authInfo.picId, (byte) authInfo.sex, 0);
            /**
             * 构造消息内容
             */
            msg = new ChatMessage(authInfo.userId, simpleUserInfo, AuthManager.getInstance().getUserId(),
                    toUid, toUid, 13, chatType, ChatMessage.MsgStatusUnSend, ChatMessage.FileStatusSuccess,
                    null, JsonUtil.getJsonString(shareUrlInfo), ChatMessage.Played, null, ChatMessage.Send);
        }
        // Null when the guard above fails.
        return msg;
    }


    /**
     * 创建一条发送文件消息，用于文件发送前
     *
     * @param filePath    原文件路径
     * @param fileType    文件类型
     * @param toUid       发送目标用户id或组id
     * @param chatType    聊天类型
     * @param exinfoJson  附加信息
     */
    @Nullable
    public static ChatMessage createSendFileMessage(String filePath, byte fileType, long toUid, @BaseMessage.ChatType int chatType, String exinfoJson) {/* 发送人自己相关信息*/
        // The sender's identity comes from the current login.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        ChatMessage msg = null;
        // Requires a non-empty path; otherwise returns null without touching the file system.
        if (authInfo != null && !TextUtils.isEmpty(filePath)) {
            // File.length() returns 0 for a path that does not exist, so a missing file yields a
            // size of 0 rather than an error.
            File file = new File(filePath);
            SimpleUserInfo simpleUserInfo = new SimpleUserInfo(authInfo.userId, authInfo.userName, authInfo.nikeName, authInfo.picId, (byte) authInfo.sex, 0);
            // The fileId starts at 0 and the length is narrowed to int. The duration comes from
            // MediaUtil for the given path.
            FileInfo fileInfo = new FileInfo(fileType, 0L, (int) file.length(), MediaUtil.getMediaDuration(filePath));
            /**
             * 构造消息内容
             */
            msg = new ChatMessage(authInfo.userId, simpleUserInfo, AuthManager.getInstance().getUserId(),
                    toUid, toUid, 4, chatType, ChatMessage.MsgStatusUnSend, ChatMessage.FileStatusUnSend,
                    filePath, JsonUtil.getJsonString(fileInfo), ChatMessage.Played, exinfoJson, ChatMessage.Send);
        }
        // The local path is kept in filePath and fileStatus starts at FileStatusUnSend, unlike the
        // other outgoing factories.
        return msg;
    }
    /**
     * Outing share message, msgType 5, parsed back as OutingShareInfo.
     */
    @Nullable
    public static ChatMessage createSendOutingMessage(OutingShareInfo outingShareInfo, long toUid, @BaseMessage.ChatType int chatType) {
        /* 发送人自己相关信息*/
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        // Starts null and is returned unchanged when AuthInfo or outingShareInfo is missing.
        ChatMessage msg = null;
        if (authInfo != null && outingShareInfo != null) {
            SimpleUserInfo simpleUserInfo = new SimpleUserInfo(authInfo.userId, authInfo.userName, authInfo.nikeName, authInfo.picId, (byte) authInfo.sex, 0);
            /**
             * 构造消息内容
             */
            msg = new ChatMessage(authInfo.userId, simpleUserInfo, AuthManager.getInstance().getUserId(),
                    toUid, toUid, 5, chatType, ChatMessage.MsgStatusUnSend, ChatMessage.FileStatusSuccess,
                    null, JsonUtil.getJsonString(outingShareInfo), ChatMessage.Played, null, ChatMessage.Send);
        }
        // Null when the guard above fails.
        return msg;
    }

    /**
     * 创建一条队长指令消息
     */
    @Nullable
    public static ChatMessage createSendCaptainCommandMessage(TeamLeaderCommand command, long toUid, @BaseMessage.ChatType int chatType) {
        // Team leader command, msgType 6. The incoming constructor applies a size check to this
        // type.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        ChatMessage msg = null;
        if (authInfo != null && command != null) {
            SimpleUserInfo simpleUserInfo = new SimpleUserInfo(authInfo.userId, authInfo.userName, authInfo.nikeName, authInfo.picId, (byte) authInfo.sex, 0);
            // The command is serialised whole into the body, and getBodyObject reads it back as
            // TeamLeaderCommand.
            msg = new ChatMessage(authInfo.userId, simpleUserInfo, AuthManager.getInstance().getUserId(),
                    toUid, toUid, 6, chatType, ChatMessage.MsgStatusUnSend, ChatMessage.FileStatusSuccess,
                    null, JsonUtil.getJsonString(command), ChatMessage.Played, null, ChatMessage.Send);
        }
        // Null when not logged in or command is null.
        return msg;
    }

    /**
     * 创建一条发送动态分享信息
     */
    @Nullable
    public static ChatMessage createSendShareDynamicMessage(DynamicShareInfo dynamicShareInfo, long toUid, @BaseMessage.ChatType int chatType) {
        /* 发送人自己相关信息*/
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        // Dynamic share message, msgType 7, parsed back as DynamicShareInfo.
        ChatMessage msg = null;
        if (authInfo != null && dynamicShareInfo != null) {
            SimpleUserInfo simpleUserInfo = new SimpleUserInfo(authInfo.userId, authInfo.userName, authInfo.nikeName, authInfo.picId, (byte) authInfo.sex, 0);
            /**
             * 构造消息内容
             */
            msg = new ChatMessage(authInfo.userId, simpleUserInfo, AuthManager.getInstance().getUserId(),
                    toUid, toUid, 7, chatType, ChatMessage.MsgStatusUnSend, ChatMessage.FileStatusSuccess,
                    null, JsonUtil.getJsonString(dynamicShareInfo), ChatMessage.Played, null, ChatMessage.Send);
        }
        // Null when the guard above fails.
        return msg;
    }

    /**
     * ORMLite builds rows through a no-arg constructor. The defaults describe an unread, received
     * text message stamped now.
     */
    public ChatMessage() {
        this.utcTime = System.currentTimeMillis();
        this.msgType = 0;
        this.sendOrReceive = ChatMessage.Receive;
        this.msgStatus = MsgStatusUnSend;
        this.chatType = 0;
        this.fileStatus = FileStatusSuccess;
        this.msgSource = 0;
        this.readStatus = UnRead;
    }

    /**
     * Builds an incoming message from a network BaseMessage. msgType 4 starts as
     * FileStatusUnReceive and every other type as FileStatusSuccess; chatUid is passed as 0 and
     * replaced below. info must be non-null.
     */
    public ChatMessage(final BaseMessage msg, SimpleUserInfo info, String extraInfo) {
        this(info.userId, info, AuthManager.getInstance().getUserId(),
                0, msg.messageHeader.toUid, msg.messageHeader.msgType, msg.messageHeader.chatType, ChatMessage.MsgStatusSuccess, msg.messageHeader.msgType == 4 ? ChatMessage.FileStatusUnReceive : FileStatusSuccess,
                "", getBodyJsonString(msg), UnRead, extraInfo, ChatMessage.Receive);
        // The delegated constructor stamped the current time because it was given 0; this replaces
        // it with the header's time.
        this.utcTime = msg.messageHeader.messageUtcTime;
        // With chatType 0 the conversation is keyed by the sender, otherwise by the target id.
        // This must run before the file path is built, which uses chatUid.
        this.chatUid = msg.messageHeader.chatType == 0 ? msg.messageHeader.fromUid : msg.messageHeader.toUid;
        if (msg instanceof FileMessage) {
            FileInfo fileInfo = ((FileMessage) msg).fileInfo;
            // The local path is derived from chat type, chatUid and fileId, so the same file
            // always maps to the same location.
            this.filePath = StorageFiles.getChatMessageFilePath(msg.messageHeader.chatType, chatUid, fileInfo.fileId);
            // Type 5 files (animated emoticons in getContent) are marked done at once, overriding
            // FileStatusUnReceive.
            if (fileInfo.fileType == 5) {
                this.fileStatus = FileStatusSuccess;
            } else if (fileInfo.fileType == 3) {
                // Track files get a .kml suffix on the derived path.
                this.filePath = this.filePath + ".kml";
                // The threshold is 1048576 bytes. A 2,000,000-byte file becomes FileStatusWill,
                // while a file of exactly 1048576 bytes stays FileStatusUnReceive.
                if (fileInfo.fileSize > 1024 * 1024)
                    this.fileStatus = FileStatusWill;// 如果大于1兆，则不主动下载
            }
        } else if (msg instanceof CaptainCommandMessage) {
            // Only the first command data entry is checked.
            TeamLeaderCommandData[] datas = ((CaptainCommandMessage) msg).teamLeaderCommand.data;
            // The threshold is 2097152 bytes, so a first entry of 3,000,000 bytes sets
            // FileStatusWill. A null or empty array leaves the status as set above.
            if (datas != null && datas.length > 0 && datas[0].size > 2 * 1024 * 1024)
                this.fileStatus = FileStatusWill;// 如果大于2兆，则不主动下载
        }
    }

    /**
     * @param utcTime 消息时间(毫秒)
     */
    public ChatMessage(long fromUserId, SimpleUserInfo simpleUserInfo, long myUserId, long chatUid, long toUid, int msgType, int chatType,
                       int msgStatus, int fileStatus, String filePath, String bodyJsonString, @ReadStatus int readStatus, String extraInfo, @SendOrReceive int sendOrReceive, long utcTime) {
        // Zero or negative times fall back to now, which is how the 14-argument overload gets its
        // timestamp.
        this.utcTime = utcTime > 0 ? utcTime : System.currentTimeMillis();
        this.myUserId = myUserId;
        this.chatUid = chatUid;
        this.fromUserId = fromUserId;
        // simpleUserInfo is dereferenced here, so it must not be null.
        this.fromUserNickName = simpleUserInfo.getNickName();
        this.fromUserPicId = simpleUserInfo.picId;
        this.toUid = toUid;
        this.msgType = msgType;
        this.chatType = chatType;
        this.msgStatus = msgStatus;
        this.fileStatus = fileStatus;
        this.filePath = filePath;
        this.bodyJsonString = bodyJsonString;
        this.readStatus = readStatus;
        this.extraInfo = extraInfo;
        this.sendOrReceive = sendOrReceive;
    }

    /**
     * Delegates with utcTime 0, so the message is stamped with the current time.
     */
    public ChatMessage(long fromUserId, SimpleUserInfo simpleUserInfo, long myUserId, long chatUid, long toUid, int msgType, int chatType,
                       int msgStatus, int fileStatus, String filePath, String bodyJsonString, @ReadStatus int readStatus, String extraInfo, @SendOrReceive int sendOrReceive) {
        // Delegates to the 15-argument constructor with a time of 0.
        this(fromUserId, simpleUserInfo, myUserId, chatUid, toUid, msgType, chatType, msgStatus, fileStatus, filePath, bodyJsonString, readStatus, extraInfo, sendOrReceive, 0);
    }

    /**
     * Changes only the in-memory value; the row stays unchanged until the object is saved again.
     */
    public void setUtcTime(long utcTime) {
        this.utcTime = utcTime;
    }

    /**
     * 反序列化针对不同数据类型
     */
    public Object getBodyObject() {
        // The parsed body is cached. If bodyJsonString is changed after the first call, the stale
        // object is still returned. Types with no branch here, such as 9, leave the cache null, so
        // every call re-checks them.
        if (bodyObject == null && !TextUtils.isEmpty(bodyJsonString)) {
            if (msgType == 0)
                bodyObject = bodyJsonString;
            else if (msgType == 1) {
                // msgType 1 is parsed as PosInfo. A parse result of null leaves the cache empty.
                bodyObject = JsonUtil.readClass(bodyJsonString, PosInfo.class);
            } else if (msgType == 2) {
                bodyObject = JsonUtil.readClass(bodyJsonString, InterestPoint.class);
                // Resets the parsed point's id to 0 so that it is not taken for a stored row id.
                if (bodyObject != null)
                    ((InterestPoint) bodyObject).id = 0;
            } else if (msgType == 3) {
                // msgType 3 is parsed as ShareInfo, the form getBodyJsonString writes for
                // ShareMessage.
                bodyObject = JsonUtil.readClass(bodyJsonString, ShareInfo.class);
            } else if (msgType == 4)
                bodyObject = JsonUtil.readClass(bodyJsonString, FileInfo.class);
            else if (msgType == 5) {
                // msgType 5 is parsed as OutingShareInfo.
                bodyObject = JsonUtil.readClass(bodyJsonString, OutingShareInfo.class);
            } else if (msgType == 6) {
                // msgType 6 is parsed as TeamLeaderCommand.
                bodyObject = JsonUtil.readClass(bodyJsonString, TeamLeaderCommand.class);
            } else if (msgType == 8) {
                // msgType 8 is parsed as TrackShareInfo.
                bodyObject = JsonUtil.readClass(bodyJsonString, TrackShareInfo.class);
            } else if (msgType == 7) {
                // msgType 7 is parsed as DynamicShareInfo.
                bodyObject = JsonUtil.readClass(bodyJsonString, DynamicShareInfo.class);
            } else if(msgType == 13){
                // msgType 13 is parsed as ShareUrlInfo.
                bodyObject = JsonUtil.readClass(bodyJsonString, ShareUrlInfo.class);
            }
        }
        // Null for an empty body or an unhandled type.
        return bodyObject;
    }

    /**
     * 获取对话界面的文字内容
     */
    public String getContent(String content) {
        // The argument is returned unchanged for types with no branch, such as 9. For msgType 0 it
        // is replaced by the raw text even when that text is null.
        if (msgType == 0)
            content = (String) getBodyObject();
        else if (msgType == 1)
            content = "[" + StringFormatUtil.getString(R.string.position) + "]";
        else if (msgType == 2)
            content = "[" + StringFormatUtil.getString(R.string.interest) + "]";
        else if (msgType == 3)
            content = "[" + StringFormatUtil.getString(R.string.track) + "]";
        else if (msgType == 4) {
            // Assumes the body parses to a FileInfo; a null body would fail on the switch.
            FileInfo fileInfo = (FileInfo) getBodyObject();
            // Maps fileType to a bracketed label, for example 1 gives "[" plus the voice string
            // plus "]".
            switch (fileInfo.fileType) {
                case 0:
                    content = "[" + StringFormatUtil.getString(R.string.picture) + "]";
                    break;
                case 1:
                    content = "[" + StringFormatUtil.getString(R.string.voice) + "]";
                    break;
                case 2:
                    content = "[" + StringFormatUtil.getString(R.string.video) + "]";
                    break;
                case 3:
                    content = "[" + StringFormatUtil.getString(R.string.track) + "]";
                    break;
                case 4:
                    content = "[" + StringFormatUtil.getString(R.string.map_scrawl) + "]";
                    break;
                case 5:
                    content = "[" + StringFormatUtil.getString(R.string.anim_emoticon) + "]";
                    break;
                // Any other fileType gets a generic label.
                default:
                    content = "[" + StringFormatUtil.getString(R.string.search_text20) + "]";
                    break;
            }
        } else if (msgType == 5) {
            content = "[" + StringFormatUtil.getString(R.string.outing) + "]";
        } else if (msgType == 6) {
            // These labels are fixed Chinese literals, not resource strings, so they do not follow
            // the app language.
            content = "[队长指令]";
        } else if (msgType == 8) {
            content = "[轨迹分享]";
        } else if (msgType == 7) {
            content = "[动态]" ;
        } else if (msgType == 13) {
            // Shows the link type text from the parsed ShareUrlInfo.
            content = ((ShareUrlInfo)getBodyObject()).urlType();
        }
        // Returns the label for the type, or the caller's default.
        return content;
    }

    /**
     * Formats utcTime with TimeUtilExt's style; the second argument is passed as true.
     */
    public String getChatTime() {
        return TimeUtilExt.getFormatTimeStyle(utcTime, true);
    }

    /**
     * 获取发送人显示名称：群聊时优先使用传入的昵称或队内昵称，最后使用消息中的发送人昵称
     */
    public String getFromPersonName(String defaultNickName) {
        // The first non-empty result is cached, so the argument is ignored on later calls. In
        // group chats a given name wins. Otherwise sent messages use the team nickname and then
        // the login nickname, and received ones use the member's team nickname. Private chats use
        // the login nickname for sent messages only.
        if (TextUtils.isEmpty(fromPersonName)) {
            // 群聊时提取队内昵称
            if (chatType == 1) {
                if (TextUtils.isEmpty(defaultNickName)) {
                    if (isSendMessage()) {
                        // For sent group messages toUid is the team id, because the factories set
                        // chatUid and toUid to the same value.
                        ZTeamInfoApp zTeamInfoApp = ZTeamInfoAppDB.getInstance().query(toUid);
                        if (zTeamInfoApp != null) {
                            fromPersonName = zTeamInfoApp.nickName;
                        }
                        // Falls back to the logged-in user's nickname when the team row is missing
                        // or has no nickname.
                        if (TextUtils.isEmpty(fromPersonName)) {
                            AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
                            if (authInfo != null) {
                                fromPersonName = authInfo.getNikeName();
                            }
                        }
                    } else {
                        // Looks up the sender's nickname within this team by the pair (fromUserId,
                        // chatUid).
                        ZTeamMemberSimpleInfo data = ZTeamMemberSimpleInfoDB.getInstance().query(fromUserId, chatUid);
                        if (data != null) {
                            fromPersonName = data.teamNickName;
                        }
                    }
                } else {// 优先显示对方在组裏面的昵称
                    fromPersonName = defaultNickName;
                }
            } else {
                if (isSendMessage()) {
                    AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
                    if (authInfo != null) {
                        fromPersonName = authInfo.getNikeName();
                    }
                }

            }
            // Final fallback to the stored nickname. The result can still be empty or null if that
            // is empty too.
            if (TextUtils.isEmpty(fromPersonName)) {
                fromPersonName = fromUserNickName;
            }
        }
        return fromPersonName;
    }

    @JsonIgnore
    @NonNull
    public String getUserNickName(){
        String nickName = null;
        // A friend's remark name takes priority over every other name source.
        if(FriendInfoDB.ids.contains(fromUserId)){
            nickName = FriendInfoDB.remarksNames.get(fromUserId);
        }
        // The stored sender nickname comes second.
        if(TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(fromUserNickName)){
            nickName = fromUserNickName;
        }
        if(TextUtils.isEmpty(nickName)){
            // Last resort: the team notice member nickname is passed as the default. Because
            // getFromPersonName caches, the first value it resolves sticks.
            nickName = getFromPersonName(TeamNoticeManager.getInstance().getMemberNickName(this.fromUserId));
        }
        // Guarantees a non-null result to match @NonNull.
        if(nickName == null){
            nickName = "";
        }
        return  nickName;
    }

    public boolean isSendMessage() {
        return sendOrReceive == ChatMessage.Send;
    }

    /**
     * Returns Integer.MAX_VALUE for unhandled combinations. For example, a received file message
     * with fileType 1 gives 4, and a sent one gives 3.
     */
    public int getViewType() {
        int viewType = Integer.MAX_VALUE;
        if (msgType == 0) {
            if (isSendMessage()) {
                viewType = 1;
            } else {
                viewType = 2;
            }
        } else if (msgType == 4) {
            // Parses the body through the cache, so the checks below act on the same FileInfo
            // instance.
            if (getBodyObject() != null && getBodyObject() instanceof FileInfo) {
                FileInfo fileInfo = (FileInfo) getBodyObject();
                long emoticonId = fileInfo.fileId;
                // A fileId that matches a known emoticon turns the cached FileInfo into type 5 and
                // the message into FileStatusSuccess. These changes are in memory only, until the
                // object is saved.
                if (EmoticonManager.INSTANCE.getEmoticon(emoticonId) != null) {
                    fileInfo.fileType = 5;
                    fileStatus = FileStatusSuccess;
                }
                // File types 2 and 4 match no branch below and keep Integer.MAX_VALUE.
                if (fileInfo.fileType == 0) {
                    viewType = (isSendMessage() ? 5 : 6);
                } else if (fileInfo.fileType == 1) {
                    viewType = (isSendMessage() ? 3 : 4);
                } else if (!isSendMessage() && fileInfo.fileType == 3) {
                    viewType = 8;
                } else if (isSendMessage() && fileInfo.fileType == 3) {
                    viewType = 7;
                } else if (fileInfo.fileType == 5) {
                    viewType = isSendMessage() ? 23 : 24;
                }
            }
        } else if (msgType == 3) {
            viewType = isSendMessage() ? 7 : 8;
        } else if (msgType == 1) {
            viewType = isSendMessage() ? 9 : 10;
        } else if (msgType == 2) {
            viewType = isSendMessage() ? 11 : 12;
        } else if (msgType == 5) {
            viewType = isSendMessage() ? 13 : 14;
        } else if (msgType == 6) {
            viewType = isSendMessage() ? 15 : 16;
        } else if (msgType == 8) {
            viewType = isSendMessage() ? 17 : 18;
        } else if (msgType == 7) {
            viewType = isSendMessage() ? 19 : 20;
        } else if (msgType == 13) {
            viewType = isSendMessage() ? 21 : 22;
        } else if (msgType == 9) {
            // Local tip messages (msgType 9) use view type 0 in both directions.
            viewType = isSendMessage() ? 0 : 0;
        }
        return viewType;
    }

    /**
     * Only text messages can mention the user. The body must contain the mention markers, an
     * underscore and a match for TextSpanUtil.atP.
     */
    public Boolean isHaveAtMe() {
        if (msgType != 0) {
            return false;
        }
        if (TextUtils.isEmpty(bodyJsonString)) {
            return false;
        }
        if (!bodyJsonString.contains("<@>") || !bodyJsonString.contains("_") || !bodyJsonString.contains("</@>") || !TextSpanUtil.atP.matcher(bodyJsonString).find()) {
            return false;
        }

        // The word for everyone anywhere in the body counts as a mention of this user.
        if (bodyJsonString.contains("所有人")) {
            return true;
        }

        // Assumes the body starts with the 3-character "<@>" tag. For example, "<@>12345_Name</@>"
        // yields "12345", which is then compared with the current user id.
        String str = bodyJsonString.substring(3, bodyJsonString.indexOf("_", 3));
        return RegexpUtil.isAllNumber(str) && Long.parseLong(str) == AuthManager.getInstance().getUserId();
    }

    /**
     * 去展示内容, 不处理长度
     */
    public String setContent() {
        // Builds a one-line preview. Received group messages are prefixed with the sender name and
        // a full-width colon; names longer than 5 units by getChineseCharLength are cut and given
        // "...：".
        String nickname = "";
        if (!isSendMessage() && chatType == 1) {
            nickname = getFromPersonName(null);
            if (StringUtils.getChineseCharLength(nickname) > 5) {
                nickname = StringUtils.limitedCharLength(nickname, 5) + "...：";
            } else {
                nickname += "：";
            }
        }
        // The content is computed before the type-9 check, so getFromPersonName may already have
        // run and cached a name even for tips.
        String content = getContent("");
        // Tip messages return the raw body with no name prefix.
        if(msgType == 9){
            return bodyJsonString;
        }
        if (!TextUtils.isEmpty(content)) {
            // Only the first mention tag is rewritten. For example, "hi <@>42_Bob</@>there"
            // becomes "hi @Bob there".
            if (content.contains("<@>") && content.contains("</@>")) {
                int open = content.indexOf("<@>");
                int start = content.indexOf("_", open);
                int end = content.indexOf("</@>", open);
                if (start >= 0 && end > start) {
                    // The 4 skips the length of "</@>".
                    content = content.substring(0, open) + "@" + content.substring(start + 1, end) + " " + content.substring(end + 4);
                }
            }
        }
        return nickname + content;
    }

    /**
     * Text messages return their raw string. Other known message types are serialised as JSON, and
     * null or unknown types give "". This is the string the incoming constructor stores as
     * bodyJsonString.
     */
    public static String getBodyJsonString(BaseMessage message) {
        if (message != null) {
            if (message instanceof TxtMessage)
                return ((TxtMessage) message).msg;
            if (message instanceof PosMessage)
                return JsonUtil.getJsonString(((PosMessage) message).posInfo);
            if (message instanceof InterestPointMessage)
                return JsonUtil.getJsonString(((InterestPointMessage) message).interestPoint);
            // ShareMessage is stored as ShareInfo, which getBodyObject reads back for msgType 3.
            if (message instanceof ShareMessage)// 轨迹分享
                return JsonUtil.getJsonString(((ShareMessage) message).shareInfo);
            if (message instanceof FileMessage)
                return JsonUtil.getJsonString(((FileMessage) message).fileInfo);
            if (message instanceof OutingMessage)// 约行
                return JsonUtil.getJsonString(((OutingMessage) message).outingShareInfo);
            if (message instanceof CaptainCommandMessage)
                return JsonUtil.getJsonString(((CaptainCommandMessage) message).teamLeaderCommand);
            if (message instanceof ShareTrackMessage)// 轨迹分享
                return JsonUtil.getJsonString(((ShareTrackMessage) message).trackShareInfo);
            if (message instanceof ShareDynamicMessage)// 动态分享
                return JsonUtil.getJsonString(((ShareDynamicMessage) message).dynamicShareInfo);
            if (message instanceof ShareUrlMessage) {// 链接分享
                return JsonUtil.getJsonString(((ShareUrlMessage) message).shareUrlInfo);
            }

        }
        // An empty body makes getBodyObject return null for the resulting record.
        return "";
    }

    @Override
    public String toString() {
        // Includes the transient caches, so the output differs depending on whether getBodyObject
        // or getFromPersonName has been called.
        return "ChatMessage{" +
                "id=" + id +
                ", utcTime=" + utcTime +
                ", myUserId=" + myUserId +
                ", msgType=" + msgType +
                ", fromUserId=" + fromUserId +
                ", fromUserNickName='" + fromUserNickName + '\'' +
                ", fromUserPicId=" + fromUserPicId +
                ", sendOrReceive=" + sendOrReceive +
                ", msgStatus=" + msgStatus +
                ", chatType=" + chatType +
                ", chatUid=" + chatUid +
                ", toUid=" + toUid +
                ", fileStatus=" + fileStatus +
                ", filePath='" + filePath + '\'' +
                ", bodyJsonString='" + bodyJsonString + '\'' +
                ", extraInfo='" + extraInfo + '\'' +
                ", msgSource=" + msgSource +
                ", readStatus=" + readStatus +
                ", isTimeSpilt=" + isTimeSpilt +
                ", fromPersonName='" + fromPersonName + '\'' +
                ", bodyObject=" + bodyObject +
                '}';
    }
}
