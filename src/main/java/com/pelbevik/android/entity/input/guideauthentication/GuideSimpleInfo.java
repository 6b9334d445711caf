/*
 * Serializable short profile of a guide or leader for display: user id, avatar id, nickname,
 * gender, address and service count.
 */
package com.pelbevik.android.entity.input.guideauthentication;

import java.io.Serializable;

/**
 * Description:简单显示向导或者领队的信息
 */
public class GuideSimpleInfo implements Serializable {

    public long userId;
    /** 头像ID */
    public long picId;
    /** 昵称 */
    public String nickname;
    /** 性别（0，男 1，女） */
    public int gender;
    /** 住址 */
    public String address;
    /** 服务过得次数 */
    public int guideTimes;

}
