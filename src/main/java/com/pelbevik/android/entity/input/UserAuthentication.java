/*
 * Builds the login result from an HTTP reply. transfer returns null unless the reply succeeded,
 * carries a positive userId and has a UserInfoHttp value that JsonUtil parses into a UserInfo.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.evrorel.tools.utils.JsonUtil;

public class UserAuthentication {
    public long userId;
    public String authCode;
    public UserInfo userInfo;
    /** 1: a new user (to edit the profile first) */
    public int newUser;
    /** Set when the account is being cancelled or banned */
    public LogoutInfo logoutInfo;

    /**
     * newUser and logoutInfo are not set here, so they stay 0 and null.
     */
    public UserAuthentication(long userId, UserInfo userInfo, String authcode) {
        this.userId = userId;
        this.userInfo = userInfo;
        this.authCode = authcode;
    }

    public static UserAuthentication transfer(HttpResult res){
        if (res == null || !res.isSuccess())
            return null;
        // A missing userId defaults to 0, which the next check rejects along with any negative
        // value.
        long userId = res.getLongValue("userId", 0L);
        if (userId<=0)
            return null;
        String authcode = res.getValue("authCode");
        UserInfo userInfo = JsonUtil.readClass(res.getValue("UserInfoHttp"), UserInfo.class);
        if (userInfo==null)
            return null;
        return new UserAuthentication(userId, userInfo, authcode);
    }
}
