/*
 * Extends the basic member profile with a user level, the member's nickname inside a team, a group
 * level and a manager level, all mapped to ORMLite columns. Unlike MemberSimpleInfo, userId here
 * is a plain column and not declared as the id, so this class declares no key of its own. gender
 * again defaults to 1 under the @SexType.Sex constraint.
 */
package com.pelbevik.evrorel.tools.business.models;

import com.j256.ormlite.field.DatabaseField;
import com.pelbevik.evrorel.tools.login.business.models.SexType;

import java.io.Serializable;

/**
 * 简单的成员信息
 */
public class MemberSimpleInfoApp implements Serializable {
    /**
     * The first six column names match those of MemberSimpleInfo, so both classes use the same
     * names for the shared profile fields.
     */
    public static final String FEILD_USER_ID = "userId";
    public static final String FEILD_PICID = "picId";
    public static final String FEILD_NICKNAME = "nickName";
    public static final String FEILD_SIGNATURE = "signature";
    public static final String FEILD_GENDER = "gender";
    public static final String FEILD_USERVERSION = "userVersion";
    public static final String FEILD_LEVEL = "level";
    /**
     * The constant name carries a ZTEAM prefix, but the column itself is named plain "userName",
     * which is what queries must use.
     */
    public static final String FEILD_ZTEAM_USER_NAME = "userName";
    public static final String FEILD_ZTEAM_GROUP_LEVEL = "groupLevel";
    public static final String FEILD_MANAGE_LEVEL = "manageLevel";
    /**
     * 用户ID
     */
    @DatabaseField(columnName = FEILD_USER_ID)
    public long userId;
    /**
     * 头像id
     */
    @DatabaseField(columnName = FEILD_PICID)
    public long picId;
    /**
     * 昵称
     */
    @DatabaseField(columnName = FEILD_NICKNAME)
    public String nickName;
    /**
     * 用户等级
     */
    @DatabaseField(columnName = FEILD_LEVEL)
    public int level;
    /**
     * 性别
     */
    @DatabaseField(columnName = FEILD_GENDER)
    @SexType.Sex
    public int gender = 1;
    /**
     * 签名
     */
    @DatabaseField(columnName = FEILD_SIGNATURE)
    public String signature;

    /**
     * Kept as a plain int column with no logic attached in this class.
     */
    @DatabaseField(columnName = FEILD_USERVERSION)
    public int userVersion;

    // 用户在队伍中的昵称
    @DatabaseField(columnName = FEILD_ZTEAM_USER_NAME)
    public String userName;
    // 用户在队伍中的成员等级
    @DatabaseField(columnName = FEILD_ZTEAM_GROUP_LEVEL)
    public int groupLevel;
    // 管理员等级
    @DatabaseField(columnName = FEILD_MANAGE_LEVEL)
    public byte manageLevel;
}
