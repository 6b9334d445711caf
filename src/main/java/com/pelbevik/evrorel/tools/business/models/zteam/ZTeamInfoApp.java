/*
 * Persisted record for one team, with one row per team id, that merges team data from a ZTeamInfo
 * with the current user's personal settings for that team. parse builds a new record by calling
 * updateZTeamInfo and then overlaying the setting. updateZTeamInfo copies the team fields and the
 * optional ext block, and ends by storing the creator through setCreaterInfo. That keeps the
 * creatorInfo object in step with its JSON column, which getCreaterInfo parses lazily when only
 * the column was loaded from the database.
 */
package com.pelbevik.evrorel.tools.business.models.zteam;

import app.config.AppWebUrls;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.android.entity.input.DataId;
import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.android.entity.input.ZTeamInfoExt;
import com.pelbevik.android.entity.input.ZTeamPersonalSetting;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.tools.utils.JsonUtil;

import java.io.Serializable;

/**
 * 数据库表定义
 */
@DatabaseTable(tableName = ZTeamInfoApp.TABLE_NAME)
public class ZTeamInfoApp implements Serializable, DataId {
    public static final String TABLE_NAME = "ZTeamInfoApp";
    public static final String FEILD_ZTEAMID = "zTeamId";
    public static final String FEILD_USERID = "userId";//用户id
    public static final String FEILD_PRIVACY_LEVEL = "privacyLevel";//隐私级别
    public static final String FEILD_JOIN_RULE = "joinRule";//加入规则
    public static final String FEILD_JOIN_PWD = "joinPwd";//加入密码
    public static final String FEILD_NAME = "name";//组名
    public static final String FEILD_PIC_ID = "pic_id";//图片ID
    public static final String FEILD_MEMBER_COUNT = "memberCount";//成员个数
    public static final String FEILD_TOP_LIMIT = "topLimit";//成员上限
    public static final String FEILD_MANAGER_COUNT = "managerCount";//管理员个数
    public static final String FEILD_DESC = "desc";//描述
    public static final String FEILD_NICK_NAME = "nickName";
    public static final String FEILD_IS_SHARE_LOCATION = "isShareLocation";//是否分享位置
    public static final String FEILD_IS_MSG_NO_AWAKE = "isMsgNoAwake";
    public static final String FEILD_CREATER_JSON_STRING = "createrJsonString";
    public static final String FEILD_TYPE = "type";
    public static final String FEILD_IS_SHARE = "isShare";
    public static final String FEILD_IS_ADVISORY = "isAdvisory";
    public static final String FEILD_IS_AUTO_CLEAN = "isAutoClean";
    public static final String FEILD_SHARE_LOCATION_MEMBER_NUM = "shareLocationMemberNum";
    public static final String FEILD_MEMBER_CURR_COUNT = "managerCurrCount";
    public static final String FEILD_OUTING_ID = "outingId";
    public static final String FEILD_ROLE = "role";
    public static final String FEILD_LOCATION_SHARE_TIME_PERIOD = "locationShareTimePeriod";//位置分享时间周期
    public static final String FEILD_LOCATION_SHARE_DISTANCE_PERIOD = "locationShareDistancePeriod";//位置分享距离周期
    public static final String FEILD_CREATE_TIME = "createTime";
    public static final String FEILD_IS_SHARE_TIME = "shareLocationUpdateTime";//当前用户最近发送位置的时间

    /**
     * 临时组的id
     */
    public final static long TempTeamId = Long.MAX_VALUE;

    /**
     * The team id is the primary key, so the table holds at most one row per team; userId is a
     * plain column, not part of the key.
     */
    @DatabaseField(columnName = FEILD_ZTEAMID, id = true)
    public long zTeamId;
    @DatabaseField(columnName = FEILD_USERID)
    public long userId;//用户id
    @DatabaseField(columnName = FEILD_PRIVACY_LEVEL)
    public byte privacyLevel;//隐私级别
    @DatabaseField(columnName = FEILD_JOIN_RULE)
    public byte joinRule;//加入规则
    @DatabaseField(columnName = FEILD_JOIN_PWD)
    public String joinPwd;//加入密码
    @DatabaseField(columnName = FEILD_NAME)
    public String name;//组名
    @DatabaseField(columnName = FEILD_PIC_ID)
    public long pic_id;//图片ID
    @DatabaseField(columnName = FEILD_MEMBER_COUNT)
    public int memberCount;//成员个数
    @DatabaseField(columnName = FEILD_TOP_LIMIT)
    public int topLimit;//成员上限
    @DatabaseField(columnName = FEILD_MANAGER_COUNT)
    public int managerCount;//管理员个数
    @DatabaseField(columnName = FEILD_DESC)
    public String desc;//描述
    @DatabaseField(columnName = FEILD_NICK_NAME)
    public String nickName;
    @DatabaseField(columnName = FEILD_IS_SHARE_LOCATION)
    public boolean isShareLocation;//是否分享位置
    @DatabaseField(columnName = FEILD_IS_MSG_NO_AWAKE)
    public byte isMsgNoAwake;
    @DatabaseField(columnName = FEILD_CREATER_JSON_STRING)
    public String createrJsonString;
    @DatabaseField(columnName = FEILD_TYPE)
    public byte type;
    @DatabaseField(columnName = FEILD_IS_SHARE)
    public byte isShare;
    @DatabaseField(columnName = FEILD_IS_ADVISORY)
    public byte isAdvisory;
    @DatabaseField(columnName = FEILD_IS_AUTO_CLEAN)
    public byte isAutoClean;
    @DatabaseField(columnName = FEILD_SHARE_LOCATION_MEMBER_NUM)
    public int shareLocationMemberNum;
    @DatabaseField(columnName = FEILD_MEMBER_CURR_COUNT)
    public int managerCurrCount;
    @DatabaseField(columnName = FEILD_ROLE)
    public int role;
    @DatabaseField(columnName = FEILD_OUTING_ID)
    public long outingId;// 与活动关联的行程
    @DatabaseField(columnName = FEILD_LOCATION_SHARE_TIME_PERIOD)
    public int locationShareTimePeriod;//位置分享时间周期
    @DatabaseField(columnName = FEILD_LOCATION_SHARE_DISTANCE_PERIOD)
    public int locationShareDistancePeriod;//位置分享距离周期
    @DatabaseField(columnName = FEILD_CREATE_TIME)
    public long createTime;
    @DatabaseField(columnName = FEILD_IS_SHARE_TIME)
    public long shareLocationUpdateTime;//当前用户最近发送位置的时间

    /**
     * Not annotated as a column, so it is never stored directly; it is a cache of
     * createrJsonString, filled by setCreaterInfo or lazily by getCreaterInfo.
     */
    private SimpleUserInfo createrInfo;//创建人信息

    /**
     * Team fields come from zteamInfo; a null setting leaves nickName null, isShareLocation false
     * and the two numeric fields 0. updateZTeamInfo never writes these four personal fields, so a
     * later updateZTeamInfo call on this object keeps them.
     */
    public static ZTeamInfoApp parse(ZTeamInfo zteamInfo, ZTeamPersonalSetting setting) {
        ZTeamInfoApp zTeamInfoApp = new ZTeamInfoApp();
        zTeamInfoApp.updateZTeamInfo(zteamInfo);
        // 用户个性化设置
        if (setting != null) {
            zTeamInfoApp.nickName = setting.teamNickName;
            zTeamInfoApp.isShareLocation = setting.isShareLocation;
            zTeamInfoApp.shareLocationUpdateTime = setting.shareLocationUpdateTime;
            zTeamInfoApp.isMsgNoAwake = setting.isMsgNoAwake;
        }
        return zTeamInfoApp;
    }

    /**
     * Parses the stored JSON only when the cache is empty and the string is non-empty. An empty
     * column therefore returns null, and a parse that yields null is retried on the next call.
     */
    public SimpleUserInfo getCreaterInfo() {
        if (createrInfo == null && !TextUtils.isEmpty(createrJsonString))
            createrInfo = JsonUtil.readClass(createrJsonString, SimpleUserInfo.class);
        return createrInfo;
    }

    @Override
    public String getId() {
        // The numeric key as a string, e.g. team 42 gives "42".
        return zTeamId + "";
    }

    /**
     * 实时直播分享链接
     */
    public String getLiveShareUrl() {
        return AppWebUrls.teamUrlType2(zTeamId);
    }

    /**
     * 实时直播分享-分页文字
     */
    public String getLiveShareText() {
        return "实时直播队员位置，尾迹查看更快捷！";
    }

    /**
     * Sets the cache and the persisted JSON column together, so a saved row and getCreaterInfo
     * agree.
     */
    public void setCreaterInfo(SimpleUserInfo createrInfo) {
        this.createrInfo = createrInfo;
        createrJsonString = JsonUtil.getJsonString(createrInfo);
    }

    /**
     * Overwrites every team-level field from the server object but leaves the user's personal
     * settings as they are.
     */
    public void updateZTeamInfo(ZTeamInfo zteamInfo) {
        this.zTeamId = zteamInfo.id;
        // The owner is the currently logged-in user from BusinessConst, not a value carried in
        // zteamInfo.
        this.userId = BusinessConst.getUserId();
        this.privacyLevel = zteamInfo.privacyLevel;
        this.joinRule = zteamInfo.joinRule;
        this.joinPwd = zteamInfo.joinPwd;
        this.name = zteamInfo.name;
        this.pic_id = zteamInfo.pic_id;
        this.memberCount = zteamInfo.memberCount;
        this.topLimit = zteamInfo.topLimit;
        this.managerCount = zteamInfo.managerCount;
        this.desc = zteamInfo.desc;
        // The server's share_time_interval and share_distance_interval map to the locally named
        // period fields.
        this.locationShareTimePeriod=zteamInfo.share_time_interval;
        this.locationShareDistancePeriod = zteamInfo.share_distance_interval;
        this.shareLocationMemberNum = zteamInfo.shareLocationMemberNum;
        this.managerCurrCount = zteamInfo.managerCurrCount;
        ZTeamInfoExt ext = zteamInfo.ext;
        // With no ext block, the six ext-derived fields keep their previous values: zero on a
        // fresh object, old data on a reused one.
        if (ext != null) {
            this.type = ext.type;
            this.isShare = ext.isShare;
            this.isAdvisory = ext.isAdvisory;
            this.isAutoClean = ext.isAutoClean;
            this.outingId = ext.outingId;
            this.role=ext.role;
        }
        // Always replaces both the cached creator and its JSON with zteamInfo.creater.
        setCreaterInfo(zteamInfo.creater);
    }

}
