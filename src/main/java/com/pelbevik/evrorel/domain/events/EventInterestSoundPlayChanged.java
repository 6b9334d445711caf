/*
 * Carries the path of one sound file, set by the constructor.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * Description：消息兴趣点录音文件播放状态改变了
 */

public class EventInterestSoundPlayChanged {
    public String soundFilePath;

    public EventInterestSoundPlayChanged(String soundFilePath) {
        this.soundFilePath = soundFilePath;
    }
}
