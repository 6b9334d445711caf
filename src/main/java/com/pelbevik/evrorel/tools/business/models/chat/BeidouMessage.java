/*
 * Models one chat message row stored in the BeidouMessage table through ORMLite, with sender,
 * recipient, chat key, send and read status, and optional position data. The three static
 * factories read the logged-in account from AuthManager and pass it to the full constructor. They
 * return null when no account is present. getContent and getChatTime turn a row into display text.
 * upgrade23 adds the position and content-type columns to an existing table, and each column is
 * attempted separately, so one failure does not stop the others.
 */
package com.pelbevik.evrorel.tools.business.models.chat;

import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;
import android.text.TextUtils;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.android.entity.output.BaseMessage;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.TimeUtilExt;

import java.io.Serializable;

/**
 * 北斗消息
 */
@DatabaseTable(tableName = BeidouMessage.TABLE_NAME)
public class BeidouMessage implements Serializable {

    public static final String TABLE_NAME = "BeidouMessage";
    public static final String FIELD_CHAT_UID = "chatUid";
    public static final String FIELD_CHAT_TYPE = "chatType";
    public static final String FIELD_FROM_USERID = "fromUserId";
    public static final String FIELD_TO_UID = "toUid";
    public static final String FIELD_FROM_USER_NICK_NAME = "fromUserNickName";
    public static final String FIELD_FROM_USER_PHONE_NUM = "fromUserPhoneNum";
    public static final String FIELD_FROM_USER_PIC_URL = "fromUserPicUrl";
    public static final String FIELD_FROM_USER_PIC_ID = "fromUserPicId";

    public static final String FIELD_POS_NAME = "posName";
    public static final String FIELD_POS_LON = "longitude";
    public static final String FIELD_POS_LAT = "latitude";

    public static final String FIELD_IS_SEND = "isSend";
    public static final String FIELD_ID = "id";
    public static final String FIELD_MSG_BYTES = "bytes";
    public static final String FIELD_MY_USERID = "myUserId";
    public static final String FIELD_MSG_STATUS = "msgStatus";
    public static final String FIELD_READ_STATUS = "readStatus";
    public static final String FIELD_UTC_TIME = "utcTime";
    public static final String FIELD_POS_ACC = "accuracy";
    public static final String FIELD_POS_ALT = "altitude";
    public static final String FIELD_POS_ADDRESS = "posAddress";

    public static final String FIELD_MSG_TYPE = "msgType";
    public static final String FIELD_CONTENT_TYPE = "contentType";

    public static final String FIELD_MSG_CONTENT = "content";

    /**
     * Lint only checks msgType values against this list. The string itself is what gets stored in
     * the msgType column, so changing a constant's text leaves older rows with a value no constant
     * matches.
     */
    @StringDef({MsgType.weChat, MsgType.sms, MsgType.beidou, MsgType.bdDradebex,
            MsgType.msg1, MsgType.msg2, MsgType.msg3, MsgType.msg4, MsgType.msg5,
            MsgType.logic1, MsgType.logic2, MsgType.logic3, MsgType.logic4, MsgType.logic5
    })
    public @interface MsgType {
        String weChat = "MSG_TOMOB";
        String sms = "MSG_TOSMS";
        String beidou = "MSG_TOBD";
        String bdDradebex = "MSG_TOSYSTEM";

        String msg1 = "DATA_MSG_1";
        String msg2 = "DATA_MSG_2";
        String msg3 = "DATA_MSG_3";
        String msg4 = "DATA_MSG_4";
        String msg5 = "DATA_MSG_5";

        String logic1 = "DATA_LOGIC_1";
        String logic2 = "DATA_LOGIC_2";
        String logic3 = "DATA_LOGIC_3";
        String logic4 = "DATA_LOGIC_4";
        String logic5 = "DATA_LOGIC_5";
    }

    /**
     * Stored as an int. A new object starts as unSend (0), createReceive passes success, and
     * createSend and createTips keep unSend.
     */
    @IntDef({MsgStatus.success, MsgStatus.unSend, MsgStatus.failed})
    public @interface MsgStatus {
        int success = 1;
        int unSend = 0;
        int failed = 2;
    }

    /**
     * Stored as an int. Every factory passes unDone (0), which is also the field default.
     */
    @IntDef({ReadStatus.done, ReadStatus.unDone})
    public @interface ReadStatus {
        int done = 1;
        int unDone = 0;
    }

    /**
     * 我的用户id
     */
    @DatabaseField(columnName = FIELD_MY_USERID)
    public long myUserId;

    /**
     * 哨兵通UDI
     */
    @DatabaseField(columnName = FIELD_CHAT_UID)
    public long chatUid;

    /**
     * 北斗终端的IMEI号
     */
    @DatabaseField(columnName = FIELD_TO_UID)
    public long toUid;

    /**
     * 发送消息的用户id
     */
    @DatabaseField(columnName = FIELD_FROM_USERID)
    public long fromUserId;

    /**
     * 发送消息的用户手机号
     */
    @DatabaseField(columnName = FIELD_FROM_USER_PHONE_NUM)
    public long fromUserPhoneNum;

    /**
     * createSend stores the account nickname here. createReceive stores the sender id as decimal
     * text, for example fromUserId 42 gives "42".
     */
    @DatabaseField(columnName = FIELD_FROM_USER_NICK_NAME)
    public String fromUserNickName;

    /**
     * 用户头像id
     */
    @DatabaseField(columnName = FIELD_FROM_USER_PIC_ID)
    public long fromUserPicId;

    /**
     * 用户头像url
     */
    @DatabaseField(columnName = FIELD_FROM_USER_PIC_URL)
    public long fromUserPicUrl;

    /**
     * ORMLite assigns this on insert, so it stays 0 on an object that has not been saved yet.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    public long id;
    /**
     * 消息发送时间
     */
    @DatabaseField(columnName = FIELD_UTC_TIME)
    public long utcTime = System.currentTimeMillis();

    /**
     * Defaults to true. createReceive sets it to false, and createSend and createTips set it to
     * true.
     */
    @DatabaseField(columnName = FIELD_IS_SEND)
    public boolean isSend = true;

    @DatabaseField(columnName = FIELD_MSG_STATUS)
    @MsgStatus
    public int msgStatus = MsgStatus.unSend;

    /**
     * Defaults to 0. Every factory overwrites it with the chatType argument.
     */
    @DatabaseField(columnName = FIELD_CHAT_TYPE)
    @BaseMessage.ChatType
    public int chatType = 0;

    /**
     * Defaults to text, and the constructor does not touch it, so every factory except createTips
     * leaves it as text.
     */
    @DatabaseField(columnName = FIELD_CONTENT_TYPE)
    @ContentType
    public int contentType = ContentType.text;

    @DatabaseField(columnName = FIELD_READ_STATUS)
    @ReadStatus
    public int readStatus = BeidouMessage.ReadStatus.unDone;

    /**
     * Initialised to an empty string rather than null, so getContent's fallback gives "" when both
     * content and posName are unset.
     */
    @DatabaseField(columnName = FIELD_POS_NAME)
    public String posName = "";

    /**
     * 如果定位条件，定位地址
     */
    @DatabaseField(columnName = FIELD_POS_ADDRESS)
    public String posAddress = "";


    /**
     * Stored as DOUBLE. Rows upgraded by upgrade23 read 0 here until a position is written.
     */
    @DatabaseField(columnName = FIELD_POS_LON, dataType = DataType.DOUBLE)
    public double longitude;

    @DatabaseField(columnName = FIELD_POS_LAT, dataType = DataType.DOUBLE)
    public double latitude;

    @DatabaseField(columnName = FIELD_POS_ALT, dataType = DataType.FLOAT)
    public float altitude;

    /**
     * Stored as FLOAT. Like altitude, upgraded rows default to 0.
     */
    @DatabaseField(columnName = FIELD_POS_ACC, dataType = DataType.FLOAT)
    public float accuracy;

    @DatabaseField(columnName = FIELD_MSG_TYPE)
    @MsgType
    public String msgType;

    @DatabaseField(columnName = FIELD_MSG_CONTENT)
    @MsgType
    public String content;

    /**
     * Stored as a BYTE_ARRAY column. Every factory passes null, so only code that sets this field
     * directly fills it.
     */
    @DatabaseField(columnName = FIELD_MSG_BYTES, dataType = DataType.BYTE_ARRAY)
    @MsgType
    public byte[] bytes;

    /**
     * 是否需要显示时间
     */
    public boolean isTimeSpilt;

    /**
     * 获取聊天时间
     */
    public String getChatTime() {
        // Formats utcTime, which defaults to the creation instant, and passes the flag true
        // unchanged to TimeUtilExt.
        return TimeUtilExt.getFormatTimeStyle(utcTime, true);
    }

    /**
     * 获取消息显示内容
     *
     * @return 消息内容
     */
    public String getContent() {
        // Non-empty content wins, otherwise posName is used. For example, content "" and posName
        // "Camp" gives "Camp".
        String showTxt = !TextUtils.isEmpty(content) ? content : posName;
        // Only location messages get coordinates appended, with seven decimals each. For example,
        // longitude 116.4 and latitude 39.9 append "[经度:116.4000000,纬度:39.9000000]".
        if (contentType == ContentType.location)
            showTxt = showTxt + String.format("[经度:%1$.7f,纬度:%2$.7f]", longitude, latitude);
        return showTxt;
    }

    /**
     * 构造函数
     */
    public BeidouMessage() {
    }

    /**
     * Builds an incoming message, or returns null when no account is logged in. fromUserId fills
     * the sender, phone and chatUid slots, toUid is the account's own id, and the status starts as
     * success and unread.
     */
    @Nullable
    public static BeidouMessage createReceive(long fromUserId, @MsgType String msgType, String content, @BaseMessage.ChatType int chatType) {
        BeidouMessage message = null;
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo != null) {
            message = new BeidouMessage(authInfo.userId, fromUserId, fromUserId, authInfo.userId, false, fromUserId + "", msgType, content, null, MsgStatus.success, chatType, fromUserId, ReadStatus.unDone);
        }
        return message;
    }

    /**
     * Returns null when no account is logged in. The phone slot holds fetchDradebexId() and the
     * chat is keyed by toUid. The message starts as unSend with no bytes.
     */
    @Nullable
    public static BeidouMessage createSend(@MsgType String msgType, String content, long toUid, @BaseMessage.ChatType int chatType) {
        BeidouMessage message = null;
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo != null) {
            // Both myUserId and fromUserId are the account's own userId, because the sender is the
            // current user.
            message = new BeidouMessage(authInfo.userId, authInfo.userId, authInfo.fetchDradebexId(), toUid, true, authInfo.getNikeName(), msgType, content, null, MsgStatus.unSend, chatType, toUid, ReadStatus.unDone);
        }
        return message;
    }

    /**
     * Like createSend, except msgType is fixed to MsgType.beidou. contentType is set to tips after
     * construction because the constructor has no parameter for it.
     */
    @Nullable
    public static BeidouMessage createTips(String content, long toUid, @BaseMessage.ChatType int chatType) {
        BeidouMessage message = null;
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo != null) {
            message = new BeidouMessage(authInfo.userId, authInfo.userId, authInfo.fetchDradebexId(), toUid, true, authInfo.getNikeName(), MsgType.beidou, content, null, MsgStatus.unSend, chatType, toUid, ReadStatus.unDone);
            message.contentType = ContentType.tips;
        }
        return message;
    }

    /**
     * 新增
     *
     * @param myUserId     我的用户id
     * @param fromUserId   发送者用户id
     * @param isSend       是否发送还是接收
     * @param fromNikename 发送消息的用户昵称
     * @param msgType      消息类型
     * @param content      消息内容
     * @param bytes        消息数据
     * @param msgStatus    消息接收状态
     * @param chatUid      聊天室
     */
    public BeidouMessage(long myUserId, long fromUserId, long fromUserPhoneNum, long toUid, boolean isSend, String fromNikename, @MsgType String msgType, String content, byte[] bytes, @MsgStatus int msgStatus, @BaseMessage.ChatType int chatType, long chatUid, @ReadStatus int readStatus) {
        // Fields not passed here keep their initialisers: utcTime is the creation time,
        // contentType is text, position strings are "" and coordinates are 0. Callers set location
        // data afterwards.
        this.msgType = msgType;
        this.content = content;
        this.bytes = bytes;
        this.myUserId = myUserId;
        this.fromUserId = fromUserId;
        this.fromUserPhoneNum = fromUserPhoneNum;
        this.fromUserNickName = fromNikename;
        this.isSend = isSend;
        this.msgStatus = msgStatus;
        this.chatType = chatType;
        this.chatUid = chatUid;
        this.toUid = toUid;
        this.readStatus = readStatus;
    }

    /**
     * 当添加了字段的时候需要添加
     * 补加字段
     */
    public static void upgrade23(SQLiteDatabase db) {
        // Each addColumn call has its own try, so an error on one column, such as one that already
        // exists, is logged and the remaining columns are still attempted. The last argument is
        // the default value given to existing rows.
        try {
            SqliteUtil.addColumn(db, TABLE_NAME, FIELD_POS_NAME, "VARCHAR", "''");
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        try {
            SqliteUtil.addColumn(db, TABLE_NAME, FIELD_POS_ADDRESS, "VARCHAR", "''");
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        try {
            // The default is "" + ContentType.text, which is "1", so rows that existed before the
            // upgrade read as text messages.
            SqliteUtil.addColumn(db, TABLE_NAME, FIELD_CONTENT_TYPE, "INTERGER", "" + ContentType.text);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        try {
            SqliteUtil.addColumn(db, TABLE_NAME, FIELD_POS_LON, "DOUBLE", "0");
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        try {
            SqliteUtil.addColumn(db, TABLE_NAME, FIELD_POS_LAT, "DOUBLE", "0");
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        try {
            SqliteUtil.addColumn(db, TABLE_NAME, FIELD_POS_ALT, "FLOAT", "0");
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        try {
            SqliteUtil.addColumn(db, TABLE_NAME, FIELD_POS_ACC, "FLOAT", "0");
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }


    /**
     * 消息类型
     */
    @IntDef({ContentType.text, ContentType.location, ContentType.tips})
    public @interface ContentType {
        // tips is 0 and text is 1. A new object and an upgraded row both get text, and only
        // createTips produces tips.
        int text = 1;
        int location = 2;
        int tips = 0;
    }
}
