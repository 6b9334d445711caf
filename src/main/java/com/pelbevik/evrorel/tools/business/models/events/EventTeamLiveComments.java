/*
 * Carries the ids of teams whose comments changed.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import java.util.HashSet;

/**
 * 活动评论改变时通知
 */
public class EventTeamLiveComments {

    public HashSet<Long> changedTeamIds = new HashSet<>();//改变评论的队伍Id

    /**
     * Replaces the empty default with the caller's own set, by reference; a null argument leaves
     * changedTeamIds null.
     */
    public EventTeamLiveComments(HashSet<Long> ids) {
        this.changedTeamIds = ids;
    }
}
