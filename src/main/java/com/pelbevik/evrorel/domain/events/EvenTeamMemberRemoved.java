/*
 * Event payload that holds only the id of the affected team.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 自己被移出队伍
 */

public class EvenTeamMemberRemoved {
    public long teamId;
    public EvenTeamMemberRemoved(long teamId) {
        this.teamId = teamId;
    }
}
