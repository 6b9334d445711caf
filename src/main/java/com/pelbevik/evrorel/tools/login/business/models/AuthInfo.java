/*
 * Caches one user account's profile as an ORMLite table row keyed by userId; the static upgrade
 * methods add columns that older tables lack. Server data enters through copyFromUserInfo, which
 * overwrites most stored fields. The authentication fields feed shiAuthedLeader and shiAuthedClub,
 * and roleMode combines those two into one number. The password is held only in DES-encrypted
 * form, converted by setPassWord and getPassWord. Extension data is kept as a JSON string in
 * extInfo and parsed on demand by getUserInfoExt.
 */
package com.pelbevik.evrorel.tools.login.business.models;

import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.android.entity.input.UserInfoExt;
import com.pelbevik.android.entity.input.UserOnOff;
import com.pelbevik.android.sysconst.AccountType;
import com.pelbevik.android.util.des.DESCoder;
import com.pelbevik.evrorel.tools.storage.StorageFiles;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.io.Serializable;

/**
 * @name 用户账号信息缓存表
 */

@DatabaseTable(tableName = AuthInfo.TableName)
public class AuthInfo implements Serializable,Cloneable {
    private static final long serialVersionUID = 1L;

    public static final String TableName = "AuthInfo";// 表名
    public static final String TableNameOld = "t_auth_info";// 表名
    /**
     * Both this and FILED_USER_ID name the userId column, which is the field marked id = true
     * below.
     */
    public static final String FILED_ID = "userId"; //主健
    public static final String FILED_USER_ID = "userId"; // 用户id
    /**
     * These column names must equal the columnName values on the matching fields below, because
     * the upgrade methods add columns under these names and ORMLite maps the fields by the same
     * names.
     */
    private static final String FILED_EXT_INFO = "extInfo"; //  拓展信息
    /** 认证类型，0为普通认证，1为达人认证（即带队功能） */
    private static final String FILED_AUTHENTICATION_TYPE = "authenticationType"; // 认证类型

    private static final String FILED_CLUB_AUTH_TYPE = "clubAuthType"; // 认证类型
    private static final String FILED_CLUB_AUTH_APPRAISE_AMOUNT = "clubAuthAppraiseAmount"; // 评价数量

    private static final String FILED_CLUB_AUTH_STATUS = "clubAuthStatus"; // 认证状态
    private static final String FILED_IS_USE_DAILY_PICTURE="isUseDailyPicture";
    private static final String FILED_BACK_PICID="backPicId";
    private static final String FILED_CLUB_AUTH_SCORE = "clubAuthScore"; // 认证分数
    private static final String FILED_CLUB_AUTH_LEVEL = "clubAuthLevel"; // 认证等级

    /**
     * Adds authenticationType with default 0. Any exception is logged through LogUtil and
     * swallowed, so the caller's upgrade sequence carries on.
     */
    public static void upgrade2(SQLiteDatabase db){
        try {
            SqliteUtil.addColumn(db, TableName, FILED_AUTHENTICATION_TYPE, "INTERGER", "0");
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
    /**
     * All five club columns share one try block, so an exception on one skips every column after
     * it. clubAuthStatus defaults to -1 to match its field initializer, and the rest default to 0.
     */
    public static void upgrade3(SQLiteDatabase db){
        try {
            SqliteUtil.addColumn(db, TableName, FILED_CLUB_AUTH_APPRAISE_AMOUNT, "INTERGER", "0");
            SqliteUtil.addColumn(db, TableName, FILED_CLUB_AUTH_LEVEL, "INTERGER", "0");
            SqliteUtil.addColumn(db, TableName, FILED_CLUB_AUTH_SCORE, "FLOAT", "0");
            SqliteUtil.addColumn(db, TableName, FILED_CLUB_AUTH_STATUS, "INTERGER", "-1");
            SqliteUtil.addColumn(db, TableName, FILED_CLUB_AUTH_TYPE, "INTERGER", "0");
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
    /**
     * Adds extInfo with an empty-string default. A failure only prints a stack trace rather than
     * going through LogUtil.
     */
    public static void upgrade4(SQLiteDatabase db){
        try {
            SqliteUtil.addColumn(db, TableName, FILED_EXT_INFO, "VARCHAR", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void upgrade5(SQLiteDatabase db){
        try {
            SqliteUtil.addColumn(db, TableName, FILED_IS_USE_DAILY_PICTURE, "INTERGER", "0");
            SqliteUtil.addColumn(db, TableName, FILED_BACK_PICID, "Long", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Primary key: ORMLite identifies rows by this value, so the table holds at most one row per
     * user id.
     */
    @DatabaseField(id = true)
    public long userId;
    @DatabaseField(defaultValue = "")
    public String areaCode;
    @DatabaseField(defaultValue = "")
    public String userName;
    /**
     * Meant to hold the output of DESCoder.encrypt, or an empty or null password; read and write
     * it through setPassWord and getPassWord.
     */
    @DatabaseField(defaultValue = "")
    public String encryptedPassWord = "";
    @DatabaseField(defaultValue = "")
    public String authCode; // 授权票据，长连接用到
    /**
     * 会员等级，0为非会员。Not stored: it stays 0 until the account's VIP state is read from the
     * server.
     */
    public int vipLevel;
    @DatabaseField
    @AccountType.Account
    public int accountType = 0;
    @DatabaseField
    public int height; // 身高
    @DatabaseField
    @SexType.Sex
    public int sex = 1;
    @DatabaseField
    public int weight; // 体重
    @DatabaseField
    public long picId; // 头像id
    public long headWidgetPicId; // 头像挂件图片 id，0 表示没有
    @DatabaseField(defaultValue = "")
    public String sinaBlogAccount;
    @DatabaseField(defaultValue = "")
    public String sinaBlogNickname;
    @DatabaseField(defaultValue = "")
    public String qqBlogAccount;
    @DatabaseField(defaultValue = "")
    public String qqBlogNickname;
    @DatabaseField(defaultValue = "0")
    public String hasPassword = "0";
    /**
     * String flag: only "1" counts as changed in isCanModifyUserName, so null, "0" or any other
     * value leaves the name editable.
     */
    @DatabaseField(defaultValue = "0")
    public String hasChangedUsername = "0";
    @DatabaseField
    public byte isCheck = 1;
    @DatabaseField
    public byte phoneVerification; // 手机号码是否验证
    @DatabaseField
    public byte mailVerification; // 邮箱是否验证
    /**
     * Not persisted; it is set only by copyFromUserInfo.
     */
    public int addressId;
    @DatabaseField(defaultValue = "")
    public String eMail;
    @DatabaseField(defaultValue = "")
    public String phone;
    @DatabaseField(defaultValue = "")
    public String qqAccount;
    @DatabaseField(defaultValue = "")
    public String wechatAccount;
    @DatabaseField(defaultValue = "")
    public String facebookAccount;
    @DatabaseField(defaultValue = "")
    public String nikeName;
    @DatabaseField(defaultValue = "")
    public String qqNickname;
    @DatabaseField(defaultValue = "")
    public String weichatNickname;
    /**
     * When non-empty it is parsed with Long.parseLong in fetchDradebexId, so it must contain only
     * a decimal number.
     */
    @DatabaseField
    public String dradeBexAccount;
    @DatabaseField(defaultValue = "")
    public String facebookNickname;
    @DatabaseField(defaultValue = "")
    public String mofangAccount;
    @DatabaseField(defaultValue = "")
    public String mofangNickname;
    @DatabaseField(defaultValue = "")
    public String signature; // 个性签名

    /**
     * Checks status only, not type: -1, 0, 1, 4 and 5 allow an application, while 2 (applying), 3
     * (approved) and 6 (failed) block it.
     */
    public boolean canApplyLeader() {
        int status = authenticationStatus;
        return status == -1 || status == 0 || status == 1 || status == 4 || status == 5;
    }
    /**
     * Works as two bits, with leader adding 1 and club adding 2; a club-only account gives 2, a
     * leader-only account gives 1, and both give 3.
     */
    public int roleMode() {
        boolean isLeader = shiAuthedLeader();
        boolean isClub = shiAuthedClub();
        if (isLeader && isClub) {
            return 3;
        } else if (isClub) {
            return 2;
        } else if (isLeader) {
            return 1;
        } else {
            return 0;
        }
    }

    @DatabaseField(columnName = FILED_AUTHENTICATION_TYPE)
    public int authenticationType;

    /** 认证状态，1为无认证，2为申请中，3为认证通过，4为主动取消认证，5为被动取消认证，6为认证失败*/
    @DatabaseField
    public int authenticationStatus;

    @DatabaseField
    public int authenticationLevel;

    @DatabaseField
    public float authenticationScore;

    /**
     * 是否是行者认证达人
     * @return
     */
    public boolean shiAuthedLeader() {
        // Both conditions are required: type 1 together with status 3 or 5. For example, type 1
        // with status 2 returns false.
        if(authenticationType == 1) {
            if (authenticationStatus == 3 || authenticationStatus == 5) {// 已认证
                return true;
            }
        }
        return false;
    }


    @DatabaseField(columnName = FILED_CLUB_AUTH_TYPE)
    public int clubAuthType;

    /** 评价数量 */
    @DatabaseField(columnName = FILED_CLUB_AUTH_APPRAISE_AMOUNT)
    public int clubAuthAppraiseAmount;

    /** 认证等级 */
    @DatabaseField(columnName = FILED_CLUB_AUTH_LEVEL)
    public int clubAuthLevel;

    /** 认证分数 */
    @DatabaseField(columnName = FILED_CLUB_AUTH_SCORE)
    public float clubAuthScore;

    /** 认证状态，1为无认证，2为申请中，3为认证通过，4为主动取消认证，5为被动取消认证，6为认证失败*/
    @DatabaseField(columnName = FILED_CLUB_AUTH_STATUS, defaultValue = "-1")
    public int clubAuthStatus = -1;

    /**
     * 是否是社团认证达人
     * @return
     */
    public boolean shiAuthedClub() {
        // Same rule as shiAuthedLeader but with type 2, so an account whose clubAuthType is 1
        // never counts as a club expert.
        if(clubAuthType == 2) {
            if (clubAuthStatus == 3 || clubAuthStatus == 5) {// 已认证
                return true;
            }
        }
        return false;
    }

    /**
     * 是否允许通过手机号搜索
     */
    @DatabaseField
    public int searchByPhone = 1;
    /**
     * 是否可修改行者id
     */
    public boolean isCanModifyUserName() {
        // userNameModified only sets the field in memory, so the row must be saved separately for
        // the change to survive a reload.
        return !"1".equals(hasChangedUsername);
    }

    /**
     * 修改了行者id
     */
    public void userNameModified() {
        hasChangedUsername = "1";
    }

    @DatabaseField
    public long authTime; // 授权过期时间

    /** 账号创建时间. Not stored: it is read with the rest of the account from the server. */
    public long createTime;

    @DatabaseField
    public int dynamicShowOnlyFriends = 0;//只允许我的好友看

    @DatabaseField
    public int level = 1; // 用户等级

    @DatabaseField
    public int exp = 0; // 当前经验值

    @DatabaseField
    public int achieveNum = 0; // 活动参与数

    @DatabaseField
    public int achieveTotalNum = 0; // 活动参与总数

    @DatabaseField
    public int receiverMsgScope = 0;

    /**
     * These switches, from autoDynamicByZTeam through receiveMsgByZan except autoDynamicByTrack
     * and fansType, are filled from UserInfo.onOff; when the server sends no onOff they keep their
     * previous values.
     */
    @DatabaseField
    public int autoDynamicByZTeam;
    @DatabaseField
    public int autoDynamicByAlbum;
    @DatabaseField
    public int autoDynamicByTrack = 0;
    @DatabaseField
    public byte fansType = 0;//粉丝开关
    @DatabaseField
    public int autoDynamicByPai = 1;//拍照自动分享
    @DatabaseField
    public int autoDynamicByOuting = 1;//跟随同行自动分享
    @DatabaseField
    public int receiveMsgNotification; // 是否开启系统消息通知
    @DatabaseField
    public int autoPositinFileByMark; //标注地点
    @DatabaseField
    public int autoPositinFileByDynamic; // 社区信息
    @DatabaseField
    public int autoPositinFileByArticle; // 文章消息定位
    @DatabaseField
    public int receiveMsgByFocus; // 关注
    @DatabaseField
    public int receiveMsgByZan; // 点赞


    @DatabaseField(columnName = FILED_IS_USE_DAILY_PICTURE)
    public int isUseDailyPicture;//是否使用每日一图
    @DatabaseField(columnName = FILED_BACK_PICID)
    public long backPicId;//个人中心背景图片id

    @DatabaseField(columnName = FILED_EXT_INFO)
    public String extInfo; //  拓展信息

    @JsonIgnore
    @NonNull
    public UserInfoExt getUserInfoExt(){
        UserInfoExt userInfoExt = JsonUtil.readClass(extInfo,UserInfoExt.class);
        return userInfoExt == null ? new UserInfoExt(): userInfoExt;
    }

    /**
     * 复制用户个人信息
     * @param u
     */
    public void copyFromUserInfo(UserInfo u) {
        // 用户昵称
        if(u.nickName != null) {
            nikeName = u.nickName;
        } else {
            nikeName = "";
        }
        // Numeric fields are copied directly, so a 0 from the server replaces the cached value.
        sex = u.gender;
        picId = u.picId;
        // 用户邮箱
        if(u.email != null) {
            eMail = u.email;
        } else {
            eMail = "";
        }
        // 用户手机号码
        if(u.phone != null) {
            phone = u.phone;
            areaCode = u.areaCode;
        } else {
            phone = "";
            areaCode = "";
        }
        if(u.signature != null) {
            signature = u.signature;
        } else {
            signature = "";
        }
        // userName changes only when the server sends one, so null keeps the cached name; the
        // nickname, email, phone and signature above fall back to "" instead.
        if(u.userName != null) {
            userName = u.userName;
        }
        // From here on, strings are assigned as given, so nulls in UserInfo become nulls in these
        // fields.
        qqBlogAccount = u.qqBlogAccount;
        sinaBlogAccount = u.sinaBlogAccount;

        phoneVerification = u.phoneVerification;
        mailVerification = u.mailVerification;
        addressId = u.addressId;

        qqAccount = u.qqAccount;
        wechatAccount = u.weichatAccount;
        facebookAccount = u.facebookAccount;
        hasPassword = u.hasPassword;
        hasChangedUsername = u.hasChangedUsername;
        height = u.height;
        weight = u.weight;

        sinaBlogNickname = u.sinaBlogNickname;
        qqBlogNickname = u.qqBlogNickname;
        qqNickname = u.qqNickname;
        weichatNickname = u.weichatNickname;
        facebookNickname = u.facebookNickname;
        mofangAccount = u.mofang_account;
        mofangNickname = u.mofang_nickname;
        isCheck = u.isCheck;
        searchByPhone = u.searchByPhone;
        level = u.level;
        exp = u.exp;
        achieveNum = u.achieveNum;
        achieveTotalNum = u.achieveTotalNum;
        areaCode = u.areaCode;
        receiverMsgScope = u.receiverMsgScope;
        autoDynamicByTrack = u.autoDynamicByTrack;
        fansType=u.fansType;
        dradeBexAccount = u.dradeBexAccount;
        UserOnOff onOff = u.onOff;
        if (onOff != null){
            autoDynamicByPai = onOff.autoDynamicByPai;
            autoDynamicByOuting = onOff.autoDynamicByOuting;
            autoDynamicByZTeam = onOff.autoDynamicByZTeam;
            autoDynamicByAlbum = onOff.autoDynamicByAlbum;
            receiveMsgNotification =onOff.receiveMsgNotification;
            autoPositinFileByMark =onOff.autoPositinFileByMark;
            autoPositinFileByDynamic =onOff.autoPositinFileByDynamic;
            autoPositinFileByArticle =onOff.autoPositinFileByArticle;
            receiveMsgByFocus =onOff.receiveMsgByFocus;
            receiveMsgByZan = onOff.receiveMsgByZan;
        }
        backPicId=u.backPicId;
        isUseDailyPicture=u.isUseDailyPicture;
    }

    /**
     * 获取海聊账号
     * @return 海聊账户
     */
    public long fetchDradebexId() {
        // Uses dradeBexAccount if set, else phone, else 0. For example, an empty account and phone
        // "12345" return 12345. Long.parseLong throws NumberFormatException on any non-digit text,
        // such as a leading '+', and nothing here catches it.
        return !TextUtils.isEmpty(dradeBexAccount)?Long.parseLong(dradeBexAccount) : (TextUtils.isEmpty(phone) ? 0 : Long.parseLong(phone));
    }

    /**
     * 获取昵称
     * @return 昵称
     */
    public String getNikeName() {
        // Falls back to userName when nikeName is null or empty.
        return TextUtils.isEmpty(nikeName) ? userName: nikeName;
    }

    public boolean isMan() {
        return SexType.isMan(sex);
    }

    /**
     * 设置密码
     * @param pword
     */
    @JsonIgnore
    public void setPassWord(String pword) {
        // Null or empty input is stored unencrypted as given. If encrypt throws, the assignment
        // never happens and the previous encryptedPassWord stays.
        try {
            encryptedPassWord = !TextUtils.isEmpty(pword)?
                    DESCoder.encrypt(pword, true):pword;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取密码
     * @return
     */
    @JsonIgnore
    public String getPassWord() {
        try {
            // A null or empty value is returned as is without decrypting. When decryption throws,
            // the failure is written to the logout log and "" is returned, so callers cannot tell
            // a failure from an empty password.
            return TextUtils.isEmpty(encryptedPassWord)?encryptedPassWord: DESCoder.decrypt2(encryptedPassWord);
        } catch (Exception e) {
            e.printStackTrace();;
            StorageFiles.writeLogoutLog("获取密码失败");
        }
        return "";
    }

    @Override
    @Nullable
    public AuthInfo clone() {
        try {
            // super.clone makes a shallow copy; every field is a primitive or an immutable String,
            // so the copy shares no mutable state. The class implements Cloneable, so the null
            // path only runs if super.clone throws anyway.
            return (AuthInfo) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 昵称是否合乎规范：只由汉字、字母、数字、下划线和短横线组成
     */
    public static boolean whetherSpecification(String nickName) {
        // String.matches tests the whole string, and + requires at least one character, so ""
        // fails. The trailing '-' in the class is a literal hyphen. For example, "abc_1" passes
        // and "a b" fails on the space.
        return nickName != null && nickName.matches("[\\u4e00-\\u9fa5a-zA-Z0-9_-]+");
    }
}
