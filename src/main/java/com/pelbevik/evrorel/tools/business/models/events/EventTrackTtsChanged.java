/*
 * Event carrying the voice announcement on/off flag passed to its constructor.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/** 切换语音播报事件
 */
public class EventTrackTtsChanged {
    public boolean isOn=false;

    public EventTrackTtsChanged(boolean isOn) {
        this.isOn = isOn;
    }

}
