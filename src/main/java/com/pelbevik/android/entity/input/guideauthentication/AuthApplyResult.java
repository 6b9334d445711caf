/*
 * Serializable result of an authentication application, carrying several contact account strings
 * and a CourierInfo record.
 */
package com.pelbevik.android.entity.input.guideauthentication;

import java.io.Serializable;

public class AuthApplyResult implements Serializable{
    /***
     * 微信公众号
     */
    public String weChatAccount;
    /***
     * QQ客服号
     */
    public String qqAccount;
    /***
     * IOS用户交流群KEY
     */
    public String qqIosKey;
    /***
     * 安卓用户交流群KEY
     */
    public String qqAndroidKey;

    public CourierInfo courierInfo;
}
