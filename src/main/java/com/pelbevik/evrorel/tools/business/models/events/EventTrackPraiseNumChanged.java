/*
 * Event holding a track id, a praise count and an update-view flag, all set by the one constructor
 * and left public and mutable.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventTrackPraiseNumChanged {
    //点赞数量
    public int num;
    public long trackId;
    //是否提示升级
    public boolean isUpdateView;

    public EventTrackPraiseNumChanged(long trackId,int num,boolean isUpdateView){
        this.trackId = trackId;
        this.num = num;
        this.isUpdateView = isUpdateView;
    }
}
