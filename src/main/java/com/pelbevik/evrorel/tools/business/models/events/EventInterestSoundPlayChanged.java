/*
 * Carries one sound file path string, stored as given by the constructor.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventInterestSoundPlayChanged {
    public String soundFilePath;

    public EventInterestSoundPlayChanged(String soundFilePath) {
        this.soundFilePath = soundFilePath;
    }
}
