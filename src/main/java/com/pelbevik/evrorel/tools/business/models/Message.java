/*
 * Persists a user-facing message as an ORMLite table row and builds the text shown for it. A row
 * is built either from an incoming input Message, which starts unread, or from a locally composed
 * private letter, which starts read; both set myUserId from the signed-in user. getDetail picks a
 * localized template from the message and data type, and isKnownMessageType checks a code against
 * AllMsgTypes. The extend-info methods read and write single keys of a JSON object kept as text in
 * extendJsonString, and the FIELD_ constants name columns for queries.
 */
package com.pelbevik.evrorel.tools.business.models;

import androidx.annotation.IntDef;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.evrorel.tools.R;
import app.util.AppContext;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息
 */
@DatabaseTable
public class Message implements Serializable{

    // region 消息类型
    @IntDef({MsgTypeSystem, MsgTypeLike, MsgTypeComment, MsgTypePraise, MsgTypeLetter, MsgTypePark, MsgEmergencyCall, MsgRemind, MsgZTeamInvite, MsgZTeamRequest})
    public @interface MsgTypes {}
    /**
     * Codes stored in msgType; the IntDef above lists the same ten values but is only a lint hint
     * and checks nothing at runtime.
     */
    public static final int MsgTypeSystem = 0;// 系统消息
    public static final int MsgTypeLike = 6;// 喜欢收藏
    public static final int MsgTypeComment = 1004;// 评论
    public static final int MsgTypePraise = 1016;// 赞
    public static final int MsgTypeLetter = 1024;// 私信
    public static final int MsgTypePark = 1029;// 停车上报
    public static final int MsgEmergencyCall = 1030;// 紧急呼叫
    public static final int MsgRemind = 1031;// 提醒
    public static final int MsgZTeamInvite = 10001;// 组队邀请
    public static final int MsgZTeamRequest = 10002;// 组队请求

    /**
     * isKnownMessageType accepts only the codes in this array, so a constant added above but left
     * out here is reported as unknown.
     */
    public static final int[] AllMsgTypes = {MsgTypeSystem, MsgTypeLike, MsgTypeComment, MsgTypePraise, MsgTypeLetter, MsgTypePark, MsgEmergencyCall, MsgRemind, MsgZTeamInvite, MsgZTeamRequest};
    // endregion

    // region 上述被赞、收藏、评论 对应的数据类型

    @IntDef({DataTypeUser, DataTypeComment, DataTypeTrack, DataTypeAlbum, DataTypeLetter, DataTypePark, DataTypeRemind, DataTypeForum})
    public @interface MsgDataTypes {}
    /**
     * Codes for the kind of object dataId points to; they are not ordered, and getDetail matches
     * them together with msgType.
     */
    public static final int DataTypeUser = 0;
    public static final int DataTypeComment = 10;
    public static final int DataTypeTrack = 5;
    public static final int DataTypeAlbum = 39;
    public static final int DataTypeLetter = 43;
    public static final int DataTypePark = 46;
    public static final int DataTypeRemind = 47;// 提醒
    public static final int DataTypeForum = 38;// 论坛
    // endregion

    @DatabaseField(generatedId = true)
    public int id;

    /** 我的用户Id */
    @DatabaseField
    public long myUserId;

    /** 消息对应时间 */
    @DatabaseField
    public long time;

    /** 发布者用户Id */
    @DatabaseField
    public long userId;
    /** 发布者昵称 */
    @DatabaseField
    public String nickname;
    /** 发布者头像Id */
    @DatabaseField
    public long icon;

    /** 上述被赞、收藏、评论 对应的数据Id */
    @DatabaseField
    public long dataId;
    /** 上述被赞、收藏、评论 对应的数据类型 */
    @DatabaseField
    @MsgDataTypes
    public int dataType;

    /** 消息类型 */
    @DatabaseField
    @MsgTypes
    public Integer msgType;

    /** 标题，评论、收藏消息这里代表关联的数据的标题 */
    @DatabaseField
    public String title;
    /** 消息内容 */
    @DatabaseField
    public String content;
    /** 附带的json信息 */
    @DatabaseField
    public String extendJsonString;

    /** 是否已读 */
    @DatabaseField
    public boolean isRead;

    /**
     * No-argument constructor that ORMLite uses to create instances when it reads rows.
     */
    public Message() {}

    /**
     * Copies an incoming message and marks it unread; extendJsonString is not copied and stays
     * null.
     */
    public Message(com.pelbevik.android.entity.input.Message message) {
        this.title = message.title;
        this.msgType = message.msgType;
        this.userId = message.userId;
        this.nickname = message.nickname;
        this.icon = message.icon;
        this.dataType = message.dataType;
        // Unlike the conversation constructor, getAuthInfo() is not checked for null here, so a
        // signed-in user must exist.
        myUserId = AuthManager.getInstance().getAuthInfo().userId;
        dataId = message.dataId;
        this.content = message.content;
        this.time = message.time;
        isRead = false;
    }

    /**
     * 构造方法，会话消息
     * @param userId
     * @param nickname
     * @param icon
     * @param content
     */
    public Message(long userId, String nickname, long icon, String content) {
        // If no user is signed in, myUserId keeps its default of 0.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo != null) {
            this.myUserId = authInfo.userId;
        }
        this.msgType = MsgTypeLetter;
        this.userId = userId;
        this.nickname = nickname;
        this.icon = icon;
        this.dataId = 0;
        this.dataType = DataTypeLetter;
        this.title = "";
        this.content = content;
        // Uses the local clock in milliseconds, and the letter starts as read.
        this.time = System.currentTimeMillis();
        this.isRead = true;
    }
    /** 获取信息详情 */
    public String getDetail() {
        // msgType is an Integer, so each comparison unboxes it and a null msgType throws
        // NullPointerException. A comment uses its template for any dataType, a praise needs a
        // track, a like needs an album and a letter needs letter data. "{a}" is filled with title,
        // or with content for letters: a praise on a track titled "Ride" puts "Ride" in place of
        // "{a}". String.replace throws on a null replacement, so these branches need that text to
        // be non-null.
        if (msgType == MsgTypeComment){
            return AppContext.context.getString(R.string.track_comment).replace("{a}", title);
        }else if (msgType == MsgTypePraise && dataType == DataTypeTrack){
            return AppContext.context.getString(R.string.track_zan).replace("{a}", title);
        }else if (msgType == MsgTypeLike && dataType == DataTypeAlbum){
            return AppContext.context.getString(R.string.track_like).replace("{a}", title);
        }else if (msgType == MsgTypeLetter && dataType == DataTypeLetter){
            return AppContext.context.getString(R.string.track_sixin).replace("{a}", content);
        }
        // Any other combination, such as a praise on a comment, shows the raw content.
        return content;
    }

    /**
     * Linear scan over AllMsgTypes: 1024 returns true, 7 returns false.
     */
    public static boolean isKnownMessageType(int msgType) {
        for (int type : AllMsgTypes) {
            if (type == msgType) {
                return true;
            }
        }
        return false;
    }

    public String getExtendInfo(String key){
        // Returns "" when no JSON is stored, when the JSON fails to parse, or when the key is
        // absent, since optString gives "" for a missing key.
        String value = "";
        if (TextUtils.isEmpty(extendJsonString)){
            return value;
        }
        try {
            JSONObject json = new JSONObject(extendJsonString);
            value = json.optString(key);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Defaults to false on empty or malformed JSON or a missing key. optBoolean also accepts the
     * string "true", which matters because setExtendInfo stores every value as a string.
     */
    public boolean getExtendInfoBoolean(String key){
        boolean value = false;
        if (TextUtils.isEmpty(extendJsonString)){
            return value;
        }
        try {
            JSONObject json = new JSONObject(extendJsonString);
            value = json.optBoolean(key);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return value;
    }

    public void setExtendInfo(String key, Object value){
        try {
            // Starts a new object when nothing is stored. If the stored text is malformed, the
            // JSONException is caught and extendJsonString is left unchanged.
            JSONObject json = TextUtils.isEmpty(extendJsonString) ? new JSONObject() : new JSONObject(extendJsonString);
            // Values go through toString(), so true is stored as "true" and 5 as "5". A null value
            // throws NullPointerException, which this catch does not handle.
            json.put(key, value.toString());
            extendJsonString = json.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no JSON is stored or the key is missing, because getString then throws a
     * JSONException that is caught. Otherwise the stored string is parsed into cls with fastjson.
     */
    public <T> T getExtendObject(String key, Class<T> cls){
        T value = null;
        if (TextUtils.isEmpty(extendJsonString)){
            return value;
        }
        try {
            JSONObject json = new JSONObject(extendJsonString);
            String temp = json.getString(key);
            value = com.alibaba.fastjson.JSON.parseObject(temp, cls);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return value;
    }

    public static final String FIELD_ID = "id";
    public static final String FIELD_MY_USER_ID = "myUserId";
    public static final String FIELD_USER_ID = "userId";
    public static final String FIELD_DATA_ID = "dataId";
    public static final String FIELD_DATA_TYPE = "dataType";
    public static final String FIELD_MSG_TYPE = "msgType";
    public static final String FIELD_IS_READ = "isRead";
}
