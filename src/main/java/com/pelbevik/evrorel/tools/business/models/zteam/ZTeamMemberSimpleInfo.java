/*
 * Persisted link between a team and one member, adding team-specific columns (team id, in-team
 * nickname, location-sharing flag and time) to the member profile fields of MemberSimpleInfoApp.
 * Two parse overloads build a row either from server member data or from a plain user profile,
 * each filling the same profile and team fields with different defaults. copyFrom moves only the
 * row id and the team-specific columns between instances. getUserNickName picks the display name
 * from those fields.
 */
package com.pelbevik.evrorel.tools.business.models.zteam;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.android.entity.input.MemberSimpleInfo;
import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.android.entity.input.UserSettingInfo;
import com.pelbevik.android.entity.input.guideauthentication.GuideAuthentication;
import com.pelbevik.evrorel.tools.business.models.MemberPosInfo;
import com.pelbevik.evrorel.tools.business.models.MemberSimpleInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.MemberPosInfoDB;

/**
 * 数据库表定义
 */
@DatabaseTable(tableName = ZTeamMemberSimpleInfo.TABLE_NAME)
public class ZTeamMemberSimpleInfo extends MemberSimpleInfoApp {
    public static final String TABLE_NAME = "ZTeamMemberSimpleInfo";
    public static final String FEILD_ID = "id";
    public static final String FEILD_ZTEAMID = "zTeamId";
    public static final String FEILD_TEAM_NICK_NAME = "teamNickName";
    public static final String FEILD_ZTEAM_SHARE_TIME = "shareLocationUpdateTime";
    public static final String FEILD_IS_SHARE_LOCATION = "isShareLocation";

    @DatabaseField(generatedId = true)
    public long id;
    @DatabaseField(columnName = FEILD_ZTEAMID)
    public long zTeamId;
    @DatabaseField(columnName = FEILD_TEAM_NICK_NAME)
    public String teamNickName;
    @DatabaseField(columnName = FEILD_ZTEAM_SHARE_TIME)
    public long shareLocationUpdateTime;//当前用户最近发送位置的时间
    @DatabaseField(columnName = FEILD_IS_SHARE_LOCATION)
    public boolean isShareLocation;

    public ZTeamMemberSimpleInfo() {
    }

    /**
     * Builds a member row from server member data. The in-team nickname is taken from userRemark.
     */
    public static ZTeamMemberSimpleInfo parse(long zTeamId, MemberSimpleInfo memberSimpleInfo) {
        ZTeamMemberSimpleInfo zTeamMemberSimpleInfo = new ZTeamMemberSimpleInfo();
        zTeamMemberSimpleInfo.userId = memberSimpleInfo.userId;
        zTeamMemberSimpleInfo.userName = memberSimpleInfo.userName;
        zTeamMemberSimpleInfo.nickName = memberSimpleInfo.nickName;
        zTeamMemberSimpleInfo.picId = memberSimpleInfo.picId;
        zTeamMemberSimpleInfo.gender = memberSimpleInfo.gender;
        zTeamMemberSimpleInfo.signature = memberSimpleInfo.signature;
        zTeamMemberSimpleInfo.zTeamId = zTeamId;
        zTeamMemberSimpleInfo.teamNickName = memberSimpleInfo.userRemark;
        // Only isShowMyPos == 1 means sharing; any other value, such as 0 or 2, gives false.
        zTeamMemberSimpleInfo.isShareLocation = memberSimpleInfo.isShowMyPos == 1 ? true : false;
        zTeamMemberSimpleInfo.manageLevel = memberSimpleInfo.manageLevel;
        zTeamMemberSimpleInfo.shareLocationUpdateTime = memberSimpleInfo.shareLocationUpdateTime;
        UserSettingInfo userSettingInfo = memberSimpleInfo.userSettingInfo;
        // groupLevel is set only when both userSettingInfo and its authentication are present;
        // otherwise it is left untouched.
        if (userSettingInfo != null) {
            GuideAuthentication authentication = userSettingInfo.authentication;
            if (authentication != null)
                zTeamMemberSimpleInfo.groupLevel = authentication.level;
        }
        zTeamMemberSimpleInfo.level = memberSimpleInfo.level;
        return zTeamMemberSimpleInfo;
    }

    /**
     * Builds a member row from a user profile that carries no team-specific data.
     */
    public static ZTeamMemberSimpleInfo parse(long zTeamId, UserInfo user, byte manageType) {
        ZTeamMemberSimpleInfo zTeamMemberSimpleInfo = new ZTeamMemberSimpleInfo();
        zTeamMemberSimpleInfo.userId = user.userId;
        zTeamMemberSimpleInfo.userName = user.userName;
        zTeamMemberSimpleInfo.nickName = user.nickName;
        zTeamMemberSimpleInfo.picId = user.picId;
        zTeamMemberSimpleInfo.gender = user.gender;
        zTeamMemberSimpleInfo.signature = user.signature;
        zTeamMemberSimpleInfo.zTeamId = zTeamId;
        // Defaults the in-team nickname to the profile nickname; location sharing starts off and
        // shareLocationUpdateTime stays 0.
        zTeamMemberSimpleInfo.teamNickName = user.nickName;
        zTeamMemberSimpleInfo.isShareLocation = false;
        // manageType 4 maps to manageLevel -1 and every other value to 0, e.g. 4 gives -1 and 1
        // gives 0.
        zTeamMemberSimpleInfo.manageLevel = manageType == 4 ? (byte) -1 : 0;
        UserSettingInfo userSettingInfo = user.userSettingInfo;
        if (userSettingInfo != null) {
            GuideAuthentication authentication = userSettingInfo.authentication;
            if (authentication != null)
                zTeamMemberSimpleInfo.groupLevel = authentication.level;
        }
        zTeamMemberSimpleInfo.level = user.level;
        return zTeamMemberSimpleInfo;
    }

    /**
     * Copies only the generated id and the team-specific columns. Because id is the row key, this
     * object then addresses the other's stored row, while the profile fields stay as they were.
     */
    public void copyFrom(ZTeamMemberSimpleInfo memberSimpleInfo) {
        this.id = memberSimpleInfo.id;
        this.isShareLocation = memberSimpleInfo.isShareLocation;
        this.shareLocationUpdateTime = memberSimpleInfo.shareLocationUpdateTime;
        this.teamNickName = memberSimpleInfo.teamNickName;
        this.zTeamId = memberSimpleInfo.zTeamId;
    }

    /**
     * Reads from MemberPosInfoDB by userId alone; zTeamId plays no part in the lookup.
     */
    public MemberPosInfo getPosInfoFromDb() {
        return MemberPosInfoDB.getInstance().queryLatest(userId, 0);
    }

    /**
     * 获取用户显示名称，优先队内昵称，之后为昵称
     */
    public String getUserNickName() {
        if (!TextUtils.isEmpty(teamNickName))
            return teamNickName;
        return !TextUtils.isEmpty(nickName) ? nickName : userId + "";
    }
}
