/*
 * Carries one MusicInfo set by the constructor, in the same shape as EventLocalMusicData.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.MusicInfo;

public class EventLocalMusicSelectData {
    public MusicInfo musicInfo;

    public EventLocalMusicSelectData(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }
}
