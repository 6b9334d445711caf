package com.pelbevik.evrorel.tools.login.business.models;

import com.pelbevik.android.sysconst.AccountType;

import java.io.Serializable;

/**
 * 第三方平台账号信息: what a sign-in platform reported about its user (SharePlatformUtil.buildPlatformInfo),
 * carried between the login and binding screens.
 */
public class PlatformInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The platform's user id (openId). */
    public String userId;
    public String userName;
    public String token;
    public String gender;
    /** WeChat's unionid; empty for the other platforms. */
    public String unionid;
    public String icon;
    /** The platform, an AccountType value. */
    @AccountType.Account
    public int snsType;

    public PlatformInfo(String userId, String userName, String token, String gender, String unionid, String icon,
                        @AccountType.Account int snsType) {
        this.userId = userId;
        this.userName = userName;
        this.token = token;
        this.gender = gender;
        this.unionid = unionid;
        this.icon = icon;
        this.snsType = snsType;
    }
}
