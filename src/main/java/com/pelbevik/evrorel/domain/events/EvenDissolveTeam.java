/*
 * Event payload that holds only the id of the team being dissolved.
 */
package com.pelbevik.evrorel.domain.events;

public class EvenDissolveTeam {
    public long teamId;
    public EvenDissolveTeam(long teamId) {
        this.teamId = teamId;
    }
}
