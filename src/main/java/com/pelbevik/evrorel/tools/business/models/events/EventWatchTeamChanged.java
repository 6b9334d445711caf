/*
 * Event naming a watch team by id. The one-argument constructor leaves isShowSetUp false, while
 * the two-argument form sets it explicitly.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventWatchTeamChanged {

    public EventWatchTeamChanged(long watchTeamId)
    {
        super();
        this.watchTeamId = watchTeamId;
    }
    public EventWatchTeamChanged(long watchTeamId, boolean isShowSetUp)
    {
        super();
        this.watchTeamId = watchTeamId;
        this.isShowSetUp = isShowSetUp;
    }

    public long watchTeamId;
    public boolean isShowSetUp;//是否在设置页显示,用于班组人员变更后更新显示!

}
