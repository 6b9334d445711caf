/*
 * Carries a sound file path string, stored unchecked and possibly null.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventSoundPlayChanged {
    public String soundFilePath;

    public EventSoundPlayChanged(String soundFilePath) {
        this.soundFilePath = soundFilePath;
    }
}
