/*
 * Carries one MusicInfo object, set by the constructor and publicly mutable.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.android.model.MusicInfo;

public class EventLocalMusicSelectData {
    public MusicInfo musicInfo;

    public EventLocalMusicSelectData(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }
}
