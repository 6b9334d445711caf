/*
 * Plays one audio file at a time from a path through a lazily created singleton, using
 * MediaPlayer's asynchronous preparation. palyAudioAsyn hands the new player to a
 * CommonAudioPlayListener. That listener starts the player once prepared, restarts it on
 * completion so it loops, and releases it on error or stopPlay. A static AtomicBoolean shared by
 * the manager and every listener tracks whether audio counts as playing.
 */
package com.pelbevik.evrorel.tools.utils.sound;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class MusicPlayManager {
	private static MusicPlayManager instance;
	/**
	 * Static so the nested listener class can update it; palyAudioAsyn sets it true as soon as
	 * preparation is requested, before playback actually begins.
	 */
	private static AtomicBoolean isAudioPlaying=new AtomicBoolean(false);
	private MediaPlayer mediaPlayer;
	private File myRecAudioFile;
	private MediaRecorder mediaRecorder;// 录音主类
	private AtomicBoolean isRecodeReady=new AtomicBoolean(false);
	private AtomicBoolean isPendStop=new AtomicBoolean(false);
	private String curVoicePath;

	public static class CommonAudioPlayListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
		protected MediaPlayer mediaPlayerO;
		
		public CommonAudioPlayListener() {
			super();
		}

		public CommonAudioPlayListener(MediaPlayer mediaPlayer) {
			super();
			this.mediaPlayerO = mediaPlayer;
		}
		
		public void setMediaPlayer(MediaPlayer mediaPlayer) {
			mediaPlayerO = mediaPlayer;
		}
		
		//停止播放，释放播放资源
		public void stopPlay() {
			if(mediaPlayerO!=null){
				mediaPlayerO.release();
				mediaPlayerO=null;
		        isAudioPlaying.set(false);
			}
		}
		
		//暂停播放
		public void pausePlay() {
			if(mediaPlayerO!=null){
				mediaPlayerO.pause();
		        isAudioPlaying.set(false);
			}
		}

		/**
		 * Playback therefore repeats until stopPlay, pausePlay or onError acts on the player.
		 */
		@Override
		public void onCompletion(MediaPlayer mp) {
			//播放完成后重新开始播放
			if(mediaPlayerO!=null){
				mediaPlayerO.start();
			}
		}
		
		/**
		 * Returning false makes MediaPlayer also call onCompletion; the reference is nulled first,
		 * so that call does not restart a released player.
		 */
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			if(mediaPlayerO!=null){
				mediaPlayerO.release();
				mediaPlayerO=null;
		        isAudioPlaying.set(false);
			}
			return false;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			if(mediaPlayerO!=null){
				mediaPlayerO.start();
		        isAudioPlaying.set(true);
			}
		}

		/**
		 * 开始播放语音消息
		 */
		public void startPlay() {
			if(mediaPlayerO!=null){
				mediaPlayerO.start();
		        isAudioPlaying.set(true);
			}
		}
	}

	private MusicPlayManager() {
		super();
	}

	public static MusicPlayManager getInstace() {
		if (instance == null) {
			instance = new MusicPlayManager();
		}
		return instance;
	}

	private void release() {
		if (mediaRecorder != null) {
			mediaRecorder.release();
			mediaRecorder = null;
			isRecodeReady.set(false);
			isPendStop.set(false);
		}
	}

	/**
	 * Returns an empty string rather than null when no path has been set yet.
	 */
	public String getCurVoicePath() {
		if(!TextUtils.isEmpty(curVoicePath)){
			return curVoicePath;
		}else{
			return "";
		}
	}

	public boolean isPlaying() {
		return isAudioPlaying.get();
	}
	
	public boolean palyAudioAsyn(String path, final CommonAudioPlayListener listener) {
		// When a player already exists and the given listener holds it, playback resumes through
		// the listener and path is ignored.
		if(mediaPlayer!=null&&listener!=null){
			if(listener.mediaPlayerO==mediaPlayer){
				listener.startPlay();
				return true;
			}
			// A listener holding a different player causes the current one to be released before
			// it is replaced.
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		if(listener!=null){
			listener.setMediaPlayer(mediaPlayer);
			mediaPlayer.setOnCompletionListener(listener);
			mediaPlayer.setOnErrorListener(listener);
			mediaPlayer.setOnPreparedListener(listener);
		}
		
		// curVoicePath is set before setDataSource, so it keeps the path even when that call
		// fails. The player is then released and false is returned with no current player.
		try {
			curVoicePath=path;
			mediaPlayer.setDataSource(path);
		} catch (Exception e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer=null;
			return false;
		}
		// True only means preparation was requested; playback starts later in the listener's
		// onPrepared.
		mediaPlayer.prepareAsync();
        isAudioPlaying.set(true);
        return true;
	}
	
	public void stopAudioPlay(){
		if(mediaPlayer!=null){
			mediaPlayer.release();
			mediaPlayer=null;
		    isAudioPlaying.set(false);
		}
	}
}
