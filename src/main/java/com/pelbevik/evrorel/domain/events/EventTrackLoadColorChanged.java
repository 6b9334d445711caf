/*
 * Carries a color int and, optionally, an int trackId.
 */
package com.pelbevik.evrorel.domain.events;

//数据加载到地图时候，颜色改变之后，就需要告诉其他页面更改关于选择了轨迹颜色的修改
public class EventTrackLoadColorChanged {
    public int trackId;
    public int color;
    /**
     * This form leaves trackId at 0 when only a color is given.
     */
    public EventTrackLoadColorChanged(int color){
        this.color=color;
    }
    public EventTrackLoadColorChanged(int trackId,int color){
        this.trackId=trackId;
        this.color=color;
    }
}
