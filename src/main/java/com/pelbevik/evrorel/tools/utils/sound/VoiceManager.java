/*
 * Manages voice-message recording to AMR-NB temp files and playback of voice URIs, raw resources
 * and asset descriptors through a lazily created singleton. Recording starts on an AsyncTask via
 * startRecordAsyn. startRecord and stopRecord coordinate through isRecodeReady and isPendStop, so
 * a stop requested while the recorder is still being set up is applied as soon as it starts.
 * Playback keeps one current MediaPlayer, and wrapped callbacks clear that field when this player
 * finishes or fails. A static AtomicBoolean shared with CommonAudioPlayListener tracks whether
 * audio counts as playing.
 */
package com.pelbevik.evrorel.tools.utils.sound;

import app.util.AppContextHolder;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.UriUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class VoiceManager {
	private static final String TAG = "RecoderManager";
	/**
	 * Bytes, passed to setMaxFileSize; reaching it stops recording and calls onMaxReached.
	 */
	public static final int VOICE_FILE_MAX_SIZE = 250000;
	public static final String VOICE_SUFIX=".amr";
	public static final String FILE_PREFIX="pf_";
	
	private static VoiceManager instance;
	private static AtomicBoolean isAudioPlaying=new AtomicBoolean(false);

	private MediaPlayer mediaPlayer;
	private File myRecAudioFile;
	private MediaRecorder mediaRecorder;// 录音主类
	/**
	 * Obtained once, when the singleton is constructed, from the application context holder.
	 */
	private AudioManager audioMgr = (AudioManager) AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
	
	/**
	 * True from a successful recorder start until release(); startRecord returns early while it is
	 * set.
	 */
	private AtomicBoolean isRecodeReady=new AtomicBoolean(false);
	/**
	 * Set by stopRecord when a recorder exists but has not finished starting; startRecord checks
	 * it right after start and stops at once.
	 */
	private AtomicBoolean isPendStop=new AtomicBoolean(false);
	
	/**
	 * Supplied by the caller of palyAudioAsyn and stored before any checks, so it stays set even
	 * when that playback fails.
	 */
	private long fileId;
	private String curVoiceUri;
	
	/**
	 * Unlike the looping listener in MusicPlayManager, this one releases the player on completion;
	 * onInfo ignores every event.
	 */
	public static class CommonAudioPlayListener implements 
	MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener {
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
		
		@Override
		public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
			return false;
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

		@Override
		public void onCompletion(MediaPlayer mp) {
			//播放完成后，释放播放资源
			if(mediaPlayerO!=null){
				mediaPlayerO.release();
				mediaPlayerO=null;
		        isAudioPlaying.set(false);
			}
		}
		
		/**
		 * Returning false makes MediaPlayer also call onCompletion; the reference is already null
		 * by then, so that call does nothing more.
		 */
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			if(mediaPlayerO!=null){
				mediaPlayerO.release();
				mediaPlayerO=null;
		        isAudioPlaying.set(false);
			}
			LogUtil.e(TAG, App.app.getString(R.string.voice_broadcast_failure));
			return false;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			if(mediaPlayerO!=null){
				mediaPlayerO.start();
		        isAudioPlaying.set(true);
			}
		}
	}

	public static VoiceManager getInstace() {
		if (instance == null) {
			instance = new VoiceManager();
		}
		return instance;
	}

	/**
	 * Acts only when a recorder exists; clearing both flags here lets the next startRecord run its
	 * full setup.
	 */
	private void release() {
		if (mediaRecorder != null) {
			mediaRecorder.release();
			mediaRecorder = null;
			isRecodeReady.set(false);
			isPendStop.set(false);
		}
	}
	
	/**
	 * Runs on the AsyncTask worker thread and returns true at once if a recording is already live.
	 * The output file is a fresh temp file with the pf_ prefix and .amr suffix, in the directory
	 * from FileUtil.makeDirFile. A null path, a null directory or a failed file creation each
	 * return false before any recorder exists.
	 */
	private boolean startRecord(String dirPath,final OnRecoderListener listener) {
		if(isRecodeReady.get()){
			return true;
		}
		// Cleared first so that, after an early failure, getRecordFile returns null rather than a
		// previous recording's file.
		myRecAudioFile=null;
		if(dirPath==null){
			return false;
		}
		File file=FileUtil.makeDirFile(dirPath);
		if(file==null){
			return false;
		}
		try {   
			myRecAudioFile = File.createTempFile(FILE_PREFIX, VOICE_SUFIX, file);
		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.e(TAG, "--->create voice save file fail!");
			return false;
		}  
		try {
			// 创建录音对象
			mediaRecorder = new MediaRecorder();
			// 设置录音的来源
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// 设置录音文件的格式 amr
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			// 设置音频的编码格式 amr原生编码格式
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// Only the 250000-byte cap is set here; no duration limit is configured.
			mediaRecorder.setMaxFileSize(VOICE_FILE_MAX_SIZE);
			// 设置录音文件的保存地址
			mediaRecorder.setOutputFile(myRecAudioFile.getAbsolutePath());
			// 准备录音
			mediaRecorder.prepare();
			// 开始录音
			mediaRecorder.start();
			// Only MEDIA_RECORDER_ERROR_UNKNOWN triggers stopRecord and onError; other error codes
			// are ignored.
			mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
				
				@Override
				public void onError(MediaRecorder mr, int what, int extra) {
					if(what== MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN){
						stopRecord();
						if(listener!=null){
							listener.onError();
						}
					}
				}
			});
			// Only the file-size limit is handled; with no duration limit set, other info codes
			// are ignored.
			mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
				
				@Override
				public void onInfo(MediaRecorder mr, int what, int extra) {
					if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
						stopRecord();
						if (listener != null) {
							listener.onMaxReached();
						}
					}
				}
			});
			// Ready is set only after start() and both listeners succeed, so a stopRecord arriving
			// earlier takes its pending branch; the isPendStop check right after applies that
			// stop.
			isRecodeReady.set(true);
			if(isPendStop.get()){
				stopRecord();
			}
			LogUtil.d(TAG, "--->startRecord");
		} catch (IllegalStateException e) {
			// Each failure path releases the partly built recorder, which also clears both flags,
			// and returns false; the temp file created above stays in getRecordFile.
			LogUtil.e(TAG, "--->prepare MediaRecorder fail!");
			e.printStackTrace();
			release();
			return false;
		} catch (IOException e) {
			LogUtil.e(TAG, "--->prepare MediaRecorder fail!");
			e.printStackTrace();
			release();
			return false;
		} catch (Exception e) {
			LogUtil.e(TAG, "--->start MediaRecorder fail!");
			e.printStackTrace();
			release();
			return false;
		}
		return true;
	}
	
	/**
	 * Moves the music stream one step up or down; flags of 0 show no volume UI.
	 */
	public void adjustVolume(boolean isAddVoume){
		audioMgr.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				isAddVoume?AudioManager.ADJUST_RAISE:AudioManager.ADJUST_LOWER, 0);
	}

	/**
	 * 获取当前播放的语音文件ID
	 */
	public long getCurVoiceFileId(){
		return fileId;
	}
	
	public String getCurVoicePath() {
		if(!TextUtils.isEmpty(curVoiceUri)){
			return curVoiceUri;
		}else{
			return "";
		}
	}
	
	public int getCurrentPosition() {
    	if(mediaPlayer!=null){
    		return mediaPlayer.getCurrentPosition();
    	}
       return 0;
    }

	/**
	 * -1 signals that no current player exists, while getCurrentPosition reports 0 in the same
	 * case.
	 */
	public int getDuration() {
    	if(mediaPlayer!=null){
    		return mediaPlayer.getDuration();
    	}
    	return -1;
    }

	public File getRecordFile() {
		return myRecAudioFile;
	}
	
	public boolean isPlaying() {
		return isAudioPlaying.get();
	}
	
	/**
	 * Reflects only that the recorder started; it stays true until stopRecord or a failure calls
	 * release().
	 */
	public boolean isRecoding() {
		return isRecodeReady.get();
	}
	//判断录音是否有效（文件大小大于500字节），无效则删除录音文件
	public boolean isValidRecord(){
		// Example: a 400-byte file is deleted and the field nulled, so a second call returns false
		// and getRecordFile returns null.
		if(myRecAudioFile!=null){
			if(myRecAudioFile.length()>500){
				return true;
			}else{
				myRecAudioFile.delete();
				myRecAudioFile=null;
				return false;
			}
		}
		return false;
	}

	public boolean palyAudioAsyn(String voiceUri,long fileId,  final CommonAudioPlayListener listener) {
		this.fileId=fileId;
		// Any previous player is released first and the playing flag cleared before the new player
		// is built.
		stopAudioPlay();
		mediaPlayer = new MediaPlayer();
		if(listener!=null){
			listener.setMediaPlayer(mediaPlayer);
			final MediaPlayer player = mediaPlayer;
			// Both wrappers clear the field only if it still points at this player, so a newer
			// player started in the meantime is left alone. They then delegate to the listener,
			// which releases the player.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if(mediaPlayer==player){
						mediaPlayer=null;
					}
					listener.onCompletion(mp);
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					if(mediaPlayer==player){
						mediaPlayer=null;
					}
					return listener.onError(mp, what, extra);
				}
			});
			// Preparation completion goes straight to the listener, which starts playback.
			mediaPlayer.setOnPreparedListener(listener);
		}
		
		try {
			curVoiceUri=voiceUri;
			// A null result from parseDataUri is treated as unplayable. The player is released and
			// false returned, while curVoiceUri already holds the rejected string.
			Uri uri = UriUtil.INSTANCE.parseDataUri(voiceUri);
			if(uri != null) {
				mediaPlayer.setDataSource(AppContextHolder.getContext(), uri);
			} else {
				mediaPlayer.release();
				mediaPlayer=null;
				LogUtil.e(TAG, App.app.getString(R.string.voice_broadcast_failure));
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer=null;
			LogUtil.e(TAG, App.app.getString(R.string.voice_broadcast_failure));
			return false;
		}
		// True means preparation was requested; isAudioPlaying turns true before the listener's
		// onPrepared actually starts playback.
		mediaPlayer.prepareAsync();
        isAudioPlaying.set(true);
        return true;
	}
	
	/**
	 * The ring uses its own local player, not the mediaPlayer field, so it neither interrupts
	 * voice playback nor is stopped by stopAudioPlay. MediaPlayer.create returns a prepared player
	 * or null, and the attached listener releases it on completion; isAudioPlaying is not touched.
	 */
	public void palyRingAsyn(final int mediaRID) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				MediaPlayer mediaPlayer = MediaPlayer.create(AppContextHolder.getContext(), mediaRID);
				if(mediaPlayer!=null){
					mediaPlayer.setOnCompletionListener(new CommonAudioPlayListener(mediaPlayer));
		            mediaPlayer.start();
		            LogUtil.d(TAG, "--->palySystemRing");
				}else{
					LogUtil.e(TAG, "--->palySystemRing error");
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void body) {
				super.onPostExecute(body);
			}
		}.execute();
	}
	
	/**
	 * Both this and playAudio check isPlaying on the player first, so repeated calls do nothing
	 * and the flag follows the real pause or start.
	 */
	public void pauseAudio(){
		if(mediaPlayer!=null && mediaPlayer.isPlaying()){
			mediaPlayer.pause();
		    isAudioPlaying.set(false);
		}
	}
	
	public void playAudio(){
    	if(mediaPlayer!=null && !mediaPlayer.isPlaying()){
    		mediaPlayer.start();
		    isAudioPlaying.set(true);
    	}
    }
	
	/**
	 * prepare() is synchronous, so this blocks the calling thread until the asset is ready and
	 * then starts playback directly. The mediaPlayer field is overwritten with the new player; on
	 * failure the player is released and the caller gets no signal.
	 */
	public void playAudioMessage(AssetFileDescriptor afd, final CommonAudioPlayListener listener) {
        mediaPlayer= new MediaPlayer();
		if(listener!=null){
			listener.setMediaPlayer(mediaPlayer);
			mediaPlayer.setOnCompletionListener(listener);
			mediaPlayer.setOnErrorListener(listener);
			mediaPlayer.setOnPreparedListener(listener);
		}
		
		try {
			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			mediaPlayer.prepare();
		} catch (IllegalArgumentException | IllegalStateException | IOException e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer=null;
			return;
		}
		mediaPlayer.start();
    }

	/**
	 * Always returns true; the real outcome reaches listener.onSucceed on the main thread after
	 * startRecord finishes. recordListener receives later recorder errors and the size-limit
	 * event.
	 */
	public boolean startRecordAsyn(final String dirPath,final TNotifyListener<Boolean> listener,final OnRecoderListener recordListener) {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				return startRecord(dirPath,recordListener);
			}
			@Override
			protected void onPostExecute(Boolean isOk) {
				if(listener!=null){
					listener.onSucceed(isOk);
				}
			}
		}.execute();
		return true;
	}
	
    public void stopAudioPlay(){
		if(mediaPlayer!=null){
			mediaPlayer.release();
			mediaPlayer=null;
		    isAudioPlaying.set(false);
		}
	}
    
	/**
	 * Returns true only after a clean stop, and the finally block releases the recorder in every
	 * ready case, including after that return. A recorder that exists but is not ready yet gets a
	 * deferred stop through isPendStop, and false is returned. With no recorder, nothing happens
	 * and false is returned.
	 */
	public boolean stopRecord() {
    	if (mediaRecorder == null) {
    		return false;
    	}
		if (isRecodeReady.get()) {
			try {
				// Listeners are removed first so an event raised while stopping cannot call
				// stopRecord again through them.
				mediaRecorder.setOnErrorListener(null);
				mediaRecorder.setOnInfoListener(null);
				// 停止录音
				mediaRecorder.stop();
				mediaRecorder.reset();
				LogUtil.d(TAG, "--->stopRecord");
				return true;
			} catch (IllegalStateException e) {
				LogUtil.e(TAG, "--->stopRecord MediaRecorder fail!");
				e.printStackTrace();
			} catch (RuntimeException e) {
				LogUtil.e(TAG, "--->stopRecord MediaRecorder fail!");
				e.printStackTrace();
			} catch (Exception e) {
				LogUtil.e(TAG, "--->stopRecord MediaRecorder fail!");
				e.printStackTrace();
			} finally {
				release();
			}
		} else {
			// 准备未完成就调用停止，取消录音
			isPendStop.set(true);
		}
		return false;
	}
	
	/**
	 * False covers three cases: no recorder, a stop deferred until start, and a stop that threw.
	 */
	public void stopRecordAsyn(final TNotifyListener<Boolean> listener) {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				return stopRecord();
			}
			@Override
			protected void onPostExecute(Boolean isOk) {
				if(listener!=null){
					listener.onSucceed(isOk);
				}
			}
		}.execute();
	}
	
	/**
	 * Both callbacks fire after stopRecord has already run for that event.
	 */
	public interface OnRecoderListener {
		public void onError();
		public void onMaxReached();
	}
}
