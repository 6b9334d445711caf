/*
 * Carries a member's basic profile (avatar id, nickname, gender, signature, profile version) with
 * ORMLite column mappings. userId is declared as the id column, so the ORM looks up, updates and
 * deletes rows by the user's id rather than by a generated key. gender defaults to 1 and is
 * restricted by the @SexType.Sex annotation.
 */
package com.pelbevik.evrorel.tools.business.models;

import com.j256.ormlite.field.DatabaseField;
import com.pelbevik.evrorel.tools.login.business.models.SexType;

import java.io.Serializable;

/**
 * 简单的成员信息
 */
public class MemberSimpleInfo implements Serializable {
    /**
     * These constants are the column names used in the annotations below, so queries can refer to
     * columns without literal strings.
     */
    public static final String FEILD_USER_ID = "userId";
    public static final String FEILD_PICID = "picId";
    public static final String FEILD_NICKNAME = "nickName";
    public static final String FEILD_SIGNATURE = "signature";
    public static final String FEILD_GENDER = "gender";
    public static final String FEILD_USERVERSION = "userVersion";
    /**
     * 用户ID
     */
    @DatabaseField(columnName = FEILD_USER_ID, id = true)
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
     * Stored and copied as a plain int; nothing in this class compares or changes it.
     */
    @DatabaseField(columnName = FEILD_USERVERSION)
    public int userVersion;

}
