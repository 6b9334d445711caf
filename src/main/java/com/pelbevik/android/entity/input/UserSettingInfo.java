/*
 * Serializable holder for a user's settings, currently only the guide authentication record, which
 * toString prints. Java serialization fails with NotSerializableException if that record is set
 * but not serializable.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.input.guideauthentication.GuideAuthentication;

import java.io.Serializable;

/**
 * 用户设置
 */
public class UserSettingInfo implements Serializable {


    /**
     * 用户认证信息
     */
    public GuideAuthentication authentication;

    @Override
    public String toString() {
        return "UserSettingInfo{" +
        		"authentication=" + authentication +
        		'}';
    }
}
