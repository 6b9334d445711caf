/*
 * Stores notification messages in an ORMLite table and sorts them by their integer type code. An
 * instance is built either from an incoming Message or from explicit fields, and both ways record
 * the current account id and mark the row unread. Extra data for a message sits in one JSON
 * string: setExtendInfo writes it one key at a time, and the typed getters read it back.
 * getMsgListType maps a type code to a MessageListType, getTypeMessages lists the codes for a list
 * type, and isKnownMessageType checks a code against AllMsgTypes.
 */
package com.pelbevik.evrorel.tools.business.models;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.android.entity.input.Message;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.activity.message.MessageListType;
import com.pelbevik.evrorel.tools.utils.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 消息表
 */
@DatabaseTable
public class NoticeMessage implements Serializable {
    /**
     * Every type code the app recognizes. isKnownMessageType scans only this array, so a new code
     * must be added here for it to count as known, whatever list it is grouped under.
     */
    public static final int[] AllMsgTypes=new int[]{
            1, 1001, 1002, 1003, 2001, 3001, 4001, 4002, 4003, 4004, 5001, 5002, 5003,
            5004, 5005, 5006, 5007, 5008, 5009, 5010, 5011, 5012, 5013, 5014, 5015, 5016, 5017, 5018, 6001, 6002, 7001,
            7002, 7003, 8001, 8002, 8003, 9001, 1031, 3002, 100, 5019, 5022, 5021, 5020, 6003, 6004, 101, 4005, 5201,
            5202, 5203, 5204, 5205, 5206, 5207, 5208, 5209, 5210, 5211, 5212, 5213, 5214, 5215, 5216, 5217, 5218, 5219,
            5220, 5221, 5222, 5223, 5224, 5225, 5226, 5227, 5228, 5229, 6005, 6006, 5230, 4500, 4501, 9100, 4502, 1004,
            9101, 9102, 4503, 5023, 1005, 7004, 5300, 4504, 4505, 9601, 9602, 9603, 9604, 9605, 9606, 9607, 9608, 9609
    };

    /**
     * ORMLite names a column after its field by default, so each FIELD_ string equals the field it
     * names, and renaming a field means changing its constant too.
     */
    public static final String FIELD_TIME="time";

    public static final String FIELD_ID ="id";
    public static final String FIELD_MSG_TYPE = "msgType";
    public static final String FIELD_TITLE="title";
    public static final String FIELD_CONTENT="content";
    public static final String FIELD_MY_USER_ID = "myUserId";
    public static final String FIELD_USER_ID = "userId";
    public static final String FIELD_DATA_ID ="dataId";
    public static final String FIELD_IS_READ ="isRead" ;
    public static final String FIELD_EXTEND_JSON_STRING = "extendJsonString";

    /**
     * Each EXTRA_ constant is used as the literal key string; for example, EXTRA_REASON is the key
     * "text".
     */
    public static final String EXTRA_REASON = "text";
    public static final String EXTRA_OLD_OUTING_DATE_ID = "oldOutingDateId";
    public static final String EXTRA_NEW_OUTING_DATE_ID = "newOutingDateId";
    public static final String EXTRA_START_TIME = "startTime";
    public static final String EXTRA_OUTING_MEMBER_ORDER_ID ="memberOrderId";
    public static final String EXTRA_OUTING_APPLY_INFOS = "applyInfos";
    public static final String EXTRA_OUTING_DATE_ID="outingDateId";


    /**
     * ORMLite assigns this when the row is inserted; until then it is 0 on a new object.
     */
    @DatabaseField(generatedId = true)
    public    int id;
    /**
     * May hold any int, including codes missing from AllMsgTypes; getMsgListType sends any code it
     * does not match to SystemNotification.
     */
    @DatabaseField
    public    @MessageType
    int msgType;
    /**
     * Id of the account logged in when the object was built; the Message constructor stores 0 when
     * there is no AuthInfo.
     */
    @DatabaseField
    public   long myUserId;
    @DatabaseField
    public   long userId;
    @DatabaseField
    public   String nickname;
    @DatabaseField
    public   long icon;
    @DatabaseField
    public   long dataId;
    @DatabaseField
    public   String title;
    @DatabaseField
    public   String content;
    @DatabaseField
    public   long time;
    /**
     * 0 means unread. Both constructors that set fields start it at 0, and nothing in this class
     * changes it.
     */
    @DatabaseField
    public   int isRead;
    /**
     * Text of a JSON object holding the extended key/value pairs. It is null until setExtendInfo
     * first writes to it, and every value that method stores is a string.
     */
    @DatabaseField
    public   String extendJsonString;

    public NoticeMessage() {
    }
    /**
     * Copies the fields of an incoming Message; extendJsonString stays null.
     */
    public NoticeMessage(Message message) {
        this.title = message.title;
        // Code 1034 is stored as 5017, so list mapping treats it exactly like 5017. 1034 itself is
        // not in AllMsgTypes.
        if (message.msgType.intValue() == 1034) {
            this.msgType = 5017;
        } else {
            this.msgType = message.msgType.intValue();
        }
        this.userId = message.userId;
        this.nickname = message.nickname;
        this.icon = message.icon;
        // The owner id comes from the current session, not from the message.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        this.myUserId = authInfo == null ? 0 : authInfo.userId;
        this.dataId = message.dataId;
        this.content = message.content;
        this.time = message.time;
        this.isRead = 0;
    }
    /**
     * Same as the full constructor with time 0, which makes the stored time the current clock.
     */
    public NoticeMessage(int  msgType, String title, String nickname, String content,
                         long userId, long dataId, long icon, String extendJsonString) {
        this(msgType,title,nickname,content,userId,dataId,icon,extendJsonString,0);
    }
    public NoticeMessage(int msgType, String title, String nickname, String content,
                         long userId, long dataId, long icon, String extendJsonString, long time) {
        this.msgType = msgType;
        this.title = title;
        this.nickname = nickname;
        this.content = content;
        // Unlike the Message constructor, this takes the owner id from BusinessConst.
        this.myUserId = BusinessConst.getUserId();
        this.userId = userId;
        this.dataId = dataId;
        this.icon = icon;
        this.isRead = 0;
        this.extendJsonString = extendJsonString;
        // A time of 0 or less means now: time=0 stores System.currentTimeMillis(), while time=1500
        // is stored as 1500.
        this.time = time>0?time:System.currentTimeMillis();
    }


    public String getDetail() {
        return content;
    }

    /**
     * Adds or replaces one key. It parses the current JSON, or starts an empty object when the
     * text is null, puts value.toString() under the key, and writes the whole object back. value
     * must not be null, and numbers come back as strings: setExtendInfo("startTime", 12L) stores
     * "12". If the existing text fails to parse, the stack trace is printed and extendJsonString
     * is left unchanged.
     */
    public void setExtendInfo(String  name,Object   value){
        try {
            JSONObject  obj=extendJsonString==null?new JSONObject():new JSONObject(extendJsonString);
            obj.put(name,value.toString());
            extendJsonString=obj.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns "" when there is no text or it fails to parse; otherwise returns whatever
     * JsonUtil.getValue gives for the key.
     */
    public String getExtendInfo(String  name){
        if(TextUtils.isEmpty(extendJsonString))return "";
        try {
            JSONObject  obj=new JSONObject(extendJsonString);
            return JsonUtil.getValue(obj,name);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Returns false for empty text, a parse failure or a missing key. Because setExtendInfo stores
     * strings, a stored "true" is read through optBoolean's coercion of strings.
     */
    public boolean getExtendInfoBoolean(String key){
        if(TextUtils.isEmpty(extendJsonString))return false;
        try {
            JSONObject  obj=new JSONObject(extendJsonString);
            return obj.optBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike the other getters, this checks only for null. Text that fails to parse, or a key that
     * is missing or not numeric, yields defaultValue.
     */
    public int getExtendInfoInt(String key,int defaultValue){
        if(extendJsonString==null)return defaultValue;
        try {
            JSONObject  obj=new JSONObject(extendJsonString);
            return obj.optInt(key,defaultValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Gets the named value through JsonUtil.getValue and passes it to JsonUtil.readClass to
     * convert to tClass. Returns null when the text is empty or fails to parse.
     */
    public <T> T  getExtendObject(String  name,Class<T> tClass){
        if(TextUtils.isEmpty(extendJsonString))return null;
        try {
            JSONObject  obj=new JSONObject(extendJsonString);
            return JsonUtil.readClass(JsonUtil.getValue(obj,name),tClass);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Tests the code against fixed groups in order and returns the list type of the first match. A
     * code that matches no group, such as 1 or 100, gives SystemNotification. For every list type
     * except SystemNotification, getTypeMessages returns exactly the codes grouped here.
     */
    public MessageListType  getMsgListType(){
        if(msgType==3001||msgType==4001||msgType==5005||msgType==4002||msgType==8002){
            return MessageListType.ValidationMessage;

        }else if(msgType==1001||msgType==1002||msgType==1003||msgType==2001||msgType==6001
                ||msgType==6002||msgType==7001||msgType==7002||msgType==7003||msgType==5001
                ||msgType==5002||msgType==3002||msgType==6003||msgType==6004||msgType==4005
                ||msgType==6005||msgType==6006||msgType==7004){
            return  MessageListType.DynamicNotification;
        }else if(msgType==5003||msgType==5004||msgType==5006||msgType==5007||msgType==5008
                ||msgType==5009||msgType==5010||msgType==5011||msgType==5012||msgType==5013
                ||msgType==5014||msgType==5015||msgType==5017||msgType==5018||msgType==4003
                ||msgType==4004||msgType==5019||msgType==5022||msgType==5021||msgType==5020
                ||msgType==5023){
            return  MessageListType.OutingNotification;
        }else if(msgType==5201||msgType==5202||msgType==5203||msgType==5204||msgType==5205
                ||msgType==5206||msgType==5207||msgType==5208||msgType==5209||msgType==5210
                ||msgType==5211||msgType==5212||msgType==5213||msgType==5214||msgType==5215
                ||msgType==5216||msgType==5217||msgType==5218||msgType==5219||msgType==5220
                ||msgType==5221||msgType==5222||msgType==8001||msgType==8003||msgType==5223
                ||msgType==5224||msgType==5225||msgType==5226||msgType==5227||msgType==5228
                ||msgType==5229||msgType==5230){
            return  MessageListType.BOutingNotification;
        }else if(msgType==5016||msgType==4503){
            return  MessageListType.RecommendNotification;
        }else if(msgType==9001){
            return  MessageListType.EmergencyCall;
        }else if(msgType==101){
            return  MessageListType.PushSetUpPhone;
        }else if(msgType==4500||msgType==4501||msgType==4502||msgType==4504||msgType==4505){
            return  MessageListType.MatchNotification;
        }else if(msgType==1004){
            return  MessageListType.Track3DVideoNotification;
        }else if(msgType==9100||msgType==9102){
            return  MessageListType.WelfareNotification;
        }else if(msgType==9101){
            return  MessageListType.OrderNotification;
        }else if(msgType==1005){
            return  MessageListType.LineReviewNotification;
        }else if(msgType==5300){
            return  MessageListType.EvrorelAllianceNotification;
        }else if(msgType>=9601&&msgType<=9609){
            return  MessageListType.SportsGroupNotification;
        }
        return MessageListType.SystemNotification;
    }

    /**
     * 判断是否App认识的消息类型
     */
    public  static boolean isKnownMessageType(int msgType){
        for(int  i=0;i<AllMsgTypes.length;i++){
            if(AllMsgTypes[i]==msgType)return true;
        }
        return false;
    }
    @Override
    public String toString() {
        return "NoticeMessage{" +
                "id=" + id +
                ", msgType=" + msgType +
                ", myUserId=" + myUserId +
                ", userId=" + userId +
                ", nickname='" + nickname + '\'' +
                ", icon=" + icon +
                ", dataId=" + dataId +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", time=" + time +
                ", isRead=" + isRead +
                ", extendJsonString='" + extendJsonString + '\'' +
                '}';
    }

    /**获取指定消息列表类型包含的消息类型列表
     */
    public static List<Integer>  getTypeMessages(MessageListType msgListType){
        List<Integer>  data=new ArrayList<Integer>();
        if(msgListType==MessageListType.ValidationMessage){
            data.add(3001);
            data.add(4001);
            data.add(5005);
            data.add(4002);
            data.add(8002);

        }else if(msgListType==MessageListType.DynamicNotification){
            data.add(1001);
            data.add(1002);
            data.add(1003);
            data.add(2001);
            data.add(6001);
            data.add(6002);
            data.add(7001);
            data.add(7002);
            data.add(7003);
            data.add(5001);
            data.add(5002);
            data.add(3002);
            data.add(6003);
            data.add(6004);
            data.add(4005);
            data.add(6005);
            data.add(6006);
            data.add(7004);
        }else if(msgListType==MessageListType.OutingNotification){
            data.add(5003);
            data.add(5004);
            data.add(5006);
            data.add(5007);
            data.add(5008);
            data.add(5009);
            data.add(5010);
            data.add(5011);
            data.add(5012);
            data.add(5013);
            data.add(5014);
            data.add(5015);
            data.add(5017);
            data.add(5018);
            data.add(4003);
            data.add(4004);
            data.add(5019);
            data.add(5022);
            data.add(5021);
            data.add(5020);
            data.add(5023);
        }else if(msgListType==MessageListType.BOutingNotification){
            data.add(5201);
            data.add(5202);
            data.add(5203);
            data.add(5204);
            data.add(5205);
            data.add(5206);
            data.add(5207);
            data.add(5208);
            data.add(5209);
            data.add(5210);
            data.add(5211);
            data.add(5212);
            data.add(5213);
            data.add(5214);
            data.add(5215);
            data.add(5216);
            data.add(5217);
            data.add(5218);
            data.add(5219);
            data.add(5220);
            data.add(5221);
            data.add(5222);
            data.add(8001);
            data.add(8003);
            data.add(5223);
            data.add(5224);
            data.add(5225);
            data.add(5226);
            data.add(5227);
            data.add(5228);
            data.add(5229);
            data.add(5230);
        }else if(msgListType==MessageListType.RecommendNotification){
            data.add(5016);
            data.add(4503);
        }else if(msgListType==MessageListType.EmergencyCall){
            data.add(9001);
        }else if(msgListType==MessageListType.PushSetUpPhone){
            data.add(101);
        }  else if(msgListType==MessageListType.MatchNotification){
            data.add(4500);
            data.add(4501);
            data.add(4502);
            data.add(4504);
            data.add(4505);
        }else if(msgListType==MessageListType.Track3DVideoNotification){
            data.add(1004);
        }else if(msgListType==MessageListType.WelfareNotification){
            data.add(9100);
            data.add(9102);
        }else if(msgListType==MessageListType.OrderNotification){
            data.add(9101);
        }else if(msgListType==MessageListType.LineReviewNotification){
            data.add(1005);
        }else if(msgListType==MessageListType.EvrorelAllianceNotification){
            data.add(5300);
        }else if(msgListType==MessageListType.SportsGroupNotification){
            // Adds 9601 through 9609 inclusive, nine codes that match the range test in
            // getMsgListType.
            for (int msgType = 9601; msgType <= 9609; msgType++) {
                data.add(msgType);
            }
        }else{//系统通知
            data.add(1);
            data.add(100);
        }
        return  data;
    }


}
