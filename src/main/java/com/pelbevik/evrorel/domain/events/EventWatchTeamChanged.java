/*
 * Carries a team id and an isShowSetUp flag; the explicit super() calls only run Object's
 * constructor.
 */
package com.pelbevik.evrorel.domain.events;

public class EventWatchTeamChanged {
    public long watchTeamId;
    public boolean isShowSetUp;
    /**
     * isShowSetUp stays false in this form.
     */
    public EventWatchTeamChanged(long watchTeamId){
        super();
        this.watchTeamId=watchTeamId;
    }

    public EventWatchTeamChanged(long watchTeamId, boolean isShowSetUp){
        super();
        this.watchTeamId=watchTeamId;
        this.isShowSetUp = isShowSetUp;
    }
}
