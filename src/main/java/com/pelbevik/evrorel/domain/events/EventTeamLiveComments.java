/*
 * Carries a set of team ids; the constructor keeps the caller's own set, so later changes to that
 * set show through this event.
 */
package com.pelbevik.evrorel.domain.events;

import java.util.HashSet;

/**
 * Description: 队伍直播消息通知
 */
public class EventTeamLiveComments {

    public HashSet<Long> changedTeamIds = new HashSet<>();

    public EventTeamLiveComments(HashSet<Long> changedTeamIds) {
        this.changedTeamIds = changedTeamIds;
    }

}
