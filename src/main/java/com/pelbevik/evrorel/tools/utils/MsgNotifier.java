/*
 * Plays a short notification sound from either a file path or an asset, reusing one MediaPlayer
 * across plays. Volume is all or nothing, following whether the music stream is muted. Errors in
 * play are printed, and errors in stop and release are logged, rather than thrown.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.pelbevik.evrorel.tools.application.App;

/**
 * 消息提醒的声音
 */
public class MsgNotifier {
	private MediaPlayer player;
	private AudioManager audioManager = null;
	private NotifySource source;
	public MsgNotifier(NotifySource source) {
		this.source = source;
		audioManager = (AudioManager) App.app.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * 播放提醒声音
	 */
	public void play() {
		// Created lazily; stop or release before the first play hit a null player, and that
		// exception is caught and logged.
		if (this.player == null) {
			this.player = new MediaPlayer();
		}
		try {
			// reset returns a reused player to idle so setDataSource is allowed again.
			this.player.reset();
			if (source.type == NotifyType.TypeFile) {
				this.player.setDataSource(source.path);
			} else {
				AssetFileDescriptor fileDescriptor = App.app.getResources().getAssets().openFd(source.path);
				// 资源位于安装包内，需要指定偏移和长度
				this.player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
				// The player keeps its own copy of the descriptor, so this one can be closed right
				// away.
				fileDescriptor.close();
			}
			this.player.setLooping(false);
			// The player's gain (0.0-1.0) sits on top of the stream volume, so it is full unless the stream is muted.
			float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0 ? 1f : 0f;
			this.player.setVolume(volume, volume);
			// prepare is synchronous and blocks the calling thread until the sound is ready.
			this.player.prepare();
			this.player.start();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public void stop() {
		try {
			player.stop();
		} catch (Exception e) {
			ErrorLogger.logError(getClass(), ""+e.toString());
		}
	}

	public void release() {
		try {
			player.release();
		} catch (Exception e) {
			ErrorLogger.logError(getClass(), ""+e.toString());
		}
	}

	public enum NotifyType{
		/**
		 * 文件
		 */
		TypeFile,
		/**
		 * assets 目录下的资源
		 */
		TypeAsset
	}

	public static class NotifySource {
		public String path;
		public NotifyType type;


		public NotifySource(String path, NotifyType type) {
			this.path = path;
			this.type = type;
		}
	}
}
