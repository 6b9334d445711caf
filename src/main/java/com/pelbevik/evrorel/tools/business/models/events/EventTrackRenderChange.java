/*
 * Event carrying a coloring mode code; the constructor overwrites the default 0 with whatever int
 * is passed, without range checking.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 轨迹渲染事件
 */
public class EventTrackRenderChange {

    public int colorType=0;//onlyTrackColor = 0;colorBySpeed = 1;colorByHeight = 2;colorBySpecialTrack = 3;//用户指定的另一人的轨迹颜色

    public EventTrackRenderChange(int colorType) {
        this.colorType = colorType;
    }

}
