/*
 * Keeps a user's avatar address, nickname, sex and bio behind plain getters and setters whose
 * names keep the fields' underscores. user_desc starts as an empty string rather than null, while
 * the other texts start as null and sex starts as 0.
 */
package com.pelbevik.android.entity.input.outing;

import java.io.Serializable;

/**
 * 磨房用户信息
 */
public class MoFangUserInfo implements Serializable {
    /**
     * 头像地址
     */
    private String avatar;
    private String nick_name;
    /**
     * 性别 0 女 1 男
     */
    private int sex;
    /**
     * 个人简介
     */
    private String user_desc = "";

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUser_desc() {
        return user_desc;
    }

    public void setUser_desc(String user_desc) {
        this.user_desc = user_desc;
    }
}
