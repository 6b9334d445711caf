/*
 * Wraps one MusicInfo reference, which the constructor stores as given.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.android.model.MusicInfo;

/**
 * 获取到播放的时间和已经播放的时间
 */
public class EventNewLocalMusicData {

	public MusicInfo musicInfo;

	/**
	 * 获取到播放的时间和已经播放的时间
	 * @param musicInfo 音乐信息
	 */
	public EventNewLocalMusicData(MusicInfo musicInfo) {
		this.musicInfo = musicInfo;
	}
}
