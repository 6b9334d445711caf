/*
 * Carries one MusicInfo in a public mutable field, set by the only constructor.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.MusicInfo;

/** 本地音乐数据事件 */
public class EventLocalMusicData {
    public MusicInfo musicInfo;

    public EventLocalMusicData(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }
}
