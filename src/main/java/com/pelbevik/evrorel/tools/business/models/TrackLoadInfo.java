/*
 * Holds how one track is loaded on the map: whether its milestones show, whether it is hidden, and
 * its colour. Equality and hashing use only trackId.
 */
package com.pelbevik.evrorel.tools.business.models;

/**
 * 轨迹加载信息
 */

public class TrackLoadInfo {
    public int trackId;//轨迹id
    public boolean showMilestone;//是否显示里程碑
    public boolean isHidden;//是否隐藏
    public int color = 0;//颜色


    /**
     * Two infos with the same trackId but different colour or flags count as equal. In a HashSet,
     * adding the second one leaves the first in place.
     */
    @Override
    public boolean equals(Object obj) {
        //判断类型是否相同
        if(obj instanceof TrackLoadInfo){
            TrackLoadInfo info = (TrackLoadInfo) obj;
            return trackId == info.trackId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return trackId;
    }

    public TrackLoadInfo(int trackId, boolean showMilestone, boolean isHidden, int color) {
        this.trackId = trackId;
        this.showMilestone = showMilestone;
        this.isHidden = isHidden;
        this.color = color;
    }

    /**
     * Shown and without milestones, with only the colour set.
     */
    public TrackLoadInfo(int trackId, int color) {
        this.trackId = trackId;
        this.showMilestone = false;
        this.isHidden = false;
        this.color = color;
    }

    public TrackLoadInfo() {
    }
}
