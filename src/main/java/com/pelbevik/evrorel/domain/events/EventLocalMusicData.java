/*
 * Event payload wrapping one MusicInfo, set in the constructor and held in a public field.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.MusicInfo;

public class EventLocalMusicData {
    public MusicInfo musicInfo;

    public EventLocalMusicData(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }
}
