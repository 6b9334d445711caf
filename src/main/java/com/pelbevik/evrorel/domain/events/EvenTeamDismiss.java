/*
 * Event payload that holds only the id of the dismissed team.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 队伍解散了
 */

public class EvenTeamDismiss {
    public long teamId;
    public EvenTeamDismiss(long teamId) {
        this.teamId = teamId;
    }
}
