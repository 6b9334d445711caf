/*
 * Pairs a user id with that user's new nickname string.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventTeamMenberModifyNickName {

    public String nickName;
    public long userId;

    public EventTeamMenberModifyNickName(String name, long userId) {
        this.nickName = name;
        this.userId = userId;
    }
}
