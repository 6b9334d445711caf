/*
 * Pairs a nickname with a user id; the constructor takes the name first and the id second.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * @Description:  修改小组内部成员一键对讲别名
 */
public class EventTeamMenberModifyNickName {

    public String nickName;
    public long userId;

    public EventTeamMenberModifyNickName(String nickName, long userId) {
        this.nickName = nickName;
        this.userId = userId;
    }
}
