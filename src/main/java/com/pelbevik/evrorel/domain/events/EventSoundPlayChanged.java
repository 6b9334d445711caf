/*
 * Carries a sound file path string exactly as given; the constructor does no checking, so the path
 * may be null or empty.
 */
package com.pelbevik.evrorel.domain.events;

//EventSoundPlayChanged 用于精灵初期，本地路径更新
public class EventSoundPlayChanged {
    public String soundFilePath;

    public EventSoundPlayChanged(String soundFilePath) {
        this.soundFilePath = soundFilePath;
    }
}
