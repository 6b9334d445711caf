/*
 * Records microphone audio to an AMR-NB file with a size cap and a duration cap, and reports
 * progress through MediaRecordListener. startRecord builds a fresh MediaRecorder, starts it, then
 * starts a one-second tick timer. Info callbacks, error callbacks and any startup exception all go
 * through stop(), which stops and releases the recorder and cancels the timer. Because stop()
 * discards the recorder, each recording needs its own startRecord call. getValidRecordFilePath
 * then checks the finished file and returns null for recordings under one second.
 */
package com.pelbevik.evrorel.tools.utils.sound;

import app.util.TaskScheduler;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.ScheduledFuture;

public class MediaRecordUtil {

	/**
	 * In seconds: startRecord multiplies its maxSeconds argument by 1000, so 61 becomes a 61000 ms
	 * limit.
	 */
	public static final int MAXSECONDS = 61;
	public static final int VOICE_FILE_MAX_SIZE = 250000;

	public static final String VOICE_SUFIX = ".amr";
	/**
	 * Elapsed recording time in ms, reset to 0 by startTimer and advanced by 1000 on each timer
	 * tick.
	 */
	private int recortTimeMs;

	public interface MediaRecordListener {
		public void recordError();
		public void recordStart();
		public void recordTimeChanged(int timeMs);
		public void maxTimeReached();
		public void maxFileSizeReached();
	}
	
	private ScheduledFuture<?> recortTimer = null;
	private MediaRecordListener listener;
	private MediaRecorder mediaRecorder;
	
	private String filePath;

	private void initMediaRecord() {
		if (mediaRecorder == null) {
			mediaRecorder = new MediaRecorder();
		}else {
			// stop() 会释放并置空录音对象，需重新创建
			stop();
			mediaRecorder = new MediaRecorder();
		}
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);  
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);  
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);  
	}
	
	/**
	 * Cancels any earlier timer first so two tickers do not run side by side, then restarts the
	 * count from zero.
	 */
	private void startTimer(){
		stopTimer();
		recortTimeMs = 0;
		recortTimer = TaskScheduler.scheduleAtFixedRate(new Runnable() {
			
			@Override
			public void run() {
				recortTimeMs += 1000;
				// Ticks that arrive after stop() has nulled the recorder are not reported to the
				// listener.
				if (listener != null && mediaRecorder != null) {
					listener.recordTimeChanged(recortTimeMs);
				}
			}
		}, 1000, 1000);
	}
	
	private void stopTimer(){
		if (recortTimer != null) {
			recortTimer.cancel(true);
			recortTimer = null;
		}
	}
	
	public String getFilePath() {
		return filePath;
	}

	/**
	 * 获取有效录音路径，如果路径有效且时长不小于1000毫秒，则返回路径，否则返回null
	 */
	public String getValidRecordFilePath(Context context){
		if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
			long fileTime = 0;
			MediaPlayer player = MediaPlayer.create(context, Uri.parse(filePath));
			if (player != null) {
				fileTime = player.getDuration();
				player.release();
			}else {
				// When MediaPlayer cannot open the file, its byte length is compared against the
				// same 1000 threshold instead of a duration.
				fileTime = new File(filePath).length();
			}
			// A 600 ms clip fails this check and the method returns null, while exactly 1000
			// passes.
			if (fileTime >= 1000) {
				return filePath;
			}
		}
		return null;
	}
	
	/**
	 * Clearing the listener here means any timer tick that still runs reports nothing.
	 */
	public void release(){
		stop();
		if (mediaRecorder != null) {
			mediaRecorder.release();
			mediaRecorder = null;
		}
		listener = null;
	}
	
	/**
	 * Each call replaces filePath and the listener field and builds a new recorder; maxSize goes
	 * straight to setMaxFileSize.
	 */
	public void startRecord(String fileName,int maxSeconds,int maxSize,final MediaRecordListener listener){
		filePath = fileName;
		this.listener = listener;
		initMediaRecord();
		mediaRecorder.setMaxFileSize(maxSize);
		mediaRecorder.setMaxDuration(maxSeconds * 1000);
		//录音文件保存地址  
		mediaRecorder.setOutputFile(filePath); 
		try {
			mediaRecorder.prepare();
			mediaRecorder.start();
			if (listener != null) {
				listener.recordStart();
			}
			startTimer();
			// Every branch stops the recorder before notifying, and any info code other than the
			// two limits is reported as an error. These callbacks use the final parameter
			// listener, so release() clearing the field does not silence them.
			mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
				
				@Override
				public void onInfo(MediaRecorder mr, int what, int extra) {
					if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
						stop();
						if (listener != null) {
							listener.maxFileSizeReached();
						}
					}else if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
						stop();
						if (listener != null) {
							listener.maxTimeReached();
						}
					}else{
						stop();
						if (listener != null) {
							listener.recordError();
						}
					}
				}
			});
			mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
				
				@Override
				public void onError(MediaRecorder mr, int what, int extra) {
					stop();
					if (listener != null) {
						listener.recordError();
					}
				}
			});
		} catch (Exception e) {
			// A failure in prepare or start still goes through stop(), so the half-built recorder
			// is released and the timer, if already started, is cancelled.
			e.printStackTrace();
			 // 停止录音
			stop();
			if (listener != null) {
				listener.recordError();
			}
		}
	}
	
	/**
	 * The finally block releases and nulls the recorder even when stop() throws. With no recorder,
	 * a call only cancels the timer, so repeated calls are harmless.
	 */
	public void stop() {
		if (mediaRecorder != null) {

			try {
				mediaRecorder.stop();  
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if (mediaRecorder != null) {
					mediaRecorder.release();
					mediaRecorder = null;
				}
			}
		}
		stopTimer();
	}
}
