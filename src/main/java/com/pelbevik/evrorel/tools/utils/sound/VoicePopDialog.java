/*
 * Shows a dialog that either records a voice clip or plays one back, depending on whether record()
 * or play() set isPlay before show(). onShow starts recording or asynchronous playback through
 * VoiceManager, and onDismiss stops the timer and the animation and then stops whichever of the
 * two is still active. Recording callbacks set isRecording and startTime, and stopRecord passes
 * the recorded file path to the OnSendListener when asked to. The static startRecord requests the
 * microphone permission and probes the recorder before it opens the dialog.
 */
package com.pelbevik.evrorel.tools.utils.sound;

import app.util.TimeUtils;
import app.toast.ToastManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AnimImageView;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class VoicePopDialog extends Dialog implements View.OnClickListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
	private View btn_start;
	private View btn_end;
	private AnimImageView img_playing;
	private TextView tx_time;
	private TextView tx_title;
	private Chronometer timer;
	private View vButtonTopLine;
	private View lyButtons;
	private long startTime;
	private OnSendListener listener;
	private boolean isPlay=false;
	private boolean isRecording=false;
	private String filePath;
	private static boolean hasPermission = false;// 是否有录音权限
    private Context mContext;
	//计时
	private Chronometer.OnChronometerTickListener chronometerTickListener=new Chronometer.OnChronometerTickListener() {
		public void onChronometerTick(Chronometer chronometer) {
			// Elapsed time is in milliseconds, so 1200 * 1000 is 1,200,000 ms, or 20 minutes; the
			// first tick past that stops the chronometer, then stops and sends the recording.
			long sec = System.currentTimeMillis() - startTime;
			if (sec >= 1200 * 1000) {
				ToastManager.showText(App.app.getString(R.string.tape_text_2),false);
				timer.stop();
				stopRecord(true);
			}
		}
	};

	private VoicePopDialog(Context context, int theme) {
		super(context, theme);
        mContext=context;
		setContentView(R.layout.popview_voice);
		initViews();
	}
	
	public static VoicePopDialog builder(Context context) {
		return new VoicePopDialog(context, R.style.TRANS_DIALOG);
	}

	private void initViews() {
		tx_title = (TextView) findViewById(R.id.tx_title);
		img_playing = (AnimImageView) findViewById(R.id.img_playing);
		timer = (Chronometer) findViewById(R.id.timer);
		tx_time = (TextView) findViewById(R.id.tx_time);
		btn_start = findViewById(R.id.btn_start);
		btn_end = findViewById(R.id.btn_end);
		vButtonTopLine = findViewById(R.id.vButtonTopLine);
		lyButtons = findViewById(R.id.lyButtons);
		btn_start.setOnClickListener(this);
		btn_end.setOnClickListener(this);
		setCanceledOnTouchOutside(false);
		setOnShowListener(this);
		setOnDismissListener(this);
	}
	
	/**
	 * Completion and error both dismiss the dialog, and onDismiss then stops playback. Once
	 * prepared, the chronometer counts from zero and tx_time shows the clip's total duration; the
	 * text is posted so it is set on the UI thread.
	 */
	private VoiceManager.CommonAudioPlayListener playListener=new VoiceManager.CommonAudioPlayListener(){
		@Override
		public void onCompletion(MediaPlayer player) {
			super.onCompletion(player);
			if(isShowing()){
				dismiss();
			}
		}
		@Override
		public boolean onError(MediaPlayer player, int arg1, int arg2) {
			ToastManager.showText(App.app.getString(R.string.tape_text_8),false);
			boolean isVal = super.onError(player, arg1, arg2);
			if(isShowing()){
				dismiss();
			}
			return isVal;
		}


		@Override
		public void onPrepared(MediaPlayer mp) {
			super.onPrepared(mp);
			timer.setBase(SystemClock.elapsedRealtime());
			timer.start();
			final long totalTime = mp.getDuration();
			tx_time.post(new Runnable() {
				@Override
				public void run() {
					tx_time.setTextColor(getContext().getResources().getColor(R.color.text_color_gray_nor));
					tx_time.setText(TimeUtils.getFormatedTimeMS(totalTime));
				}
			});
		}
	};

	private void startPlay(){
		VoiceManager.getInstace().palyAudioAsyn(filePath, 0, playListener);
	}
	
	/**
	 * If the permission is denied, nothing is shown. initializeAudio returns true on failure, so
	 * record() runs only when the probe produced a non-empty file.
	 */
	public static void startRecord(final Activity activity, final OnSendListener listener) {
		BeansExtensionsKt.requestPermissionThen(activity, "android.permission.RECORD_AUDIO", "录音", false, new Function1<Boolean, Unit>() {
			@Override
			public Unit invoke(Boolean hasPermission) {
				if (hasPermission) {
					VoicePopDialog dialog = builder(activity);
					if(!dialog.initializeAudio()){
						dialog.record(listener);
					}
				}
				return null;
			}
		});
	}
	
	private void stopPlay(){
		playListener.stopPlay();
	}
	
	private void stopRecord(final boolean onSendVoice) {
		// Cleared before the asynchronous stop, so the dismiss that follows finds no active
		// recording in onDismiss and does not stop the recorder again.
		isRecording=false;
		VoiceManager.getInstace().stopRecordAsyn(new TNotifyListener<Boolean>(false) {
			@Override
			public void onSucceed(Boolean b) {
				if (isShowing()) {
					dismiss();
				}
				// A true result with onSendVoice set hands the recorder's file path to the
				// listener; a false result only shows the save-failed toast.
				if (b) {
					if(onSendVoice&&listener!=null){
						File file = VoiceManager.getInstace().getRecordFile();
						listener.onSendVoice(file.getAbsolutePath());
					}
				} else {
					// 录音保存失败
					ToastManager.showText(App.app.getString(R.string.tape_text_7),false);
				}
			}
		});
	}
	
	// 更新试图
	private void updateViews() {
		// Play mode hides the record buttons and their divider. A missing file only raises a toast
		// and leaves the dialog open.
		if (isPlay) {
			tx_title.setText(App.app.getString(R.string.voice_play_text));
			lyButtons.setVisibility(View.GONE);
			vButtonTopLine.setVisibility(View.GONE);
			File file = new File(filePath);
			if (!file.exists()) {
				ToastManager.showText(App.app.getString(R.string.file_nothingness).replace("{a}", ""),false);
				return;
			}
		} else {
			tx_title.setText(App.app.getString(R.string.tape_text_1));
			lyButtons.setVisibility(View.VISIBLE);
			vButtonTopLine.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Starts a recording, blocks the calling thread for 400 ms, stops the recording synchronously
	 * and checks the file. Returns true when there is no file or the file is empty, which means
	 * recording is unusable, and false when bytes were written; any probe file is deleted.
	 */
	public boolean initializeAudio(){
		startRecord();
		SystemClock.sleep(400);
		VoiceManager.getInstace().stopRecord();
		File file = VoiceManager.getInstace().getRecordFile();
		if(file==null)
			return true;
		if(file.length()<=0){
			FileUtil.deleteFile(file);
			return true;
		}
		FileUtil.deleteFile(file);
		return false;
	}
	
	@Override
	public void onClick(View v) {
		// btn_end discards the clip. btn_start sends it unless less than 1000 ms have passed since
		// startTime: at 700 ms the too-short toast shows and the clip is discarded, and at 1500 ms
		// it is sent.
		switch (v.getId()) {
			case R.id.btn_end:
				stopRecord(false);
				if (isShowing()) {
					dismiss();
				}
				break;
			case R.id.btn_start:
				if(System.currentTimeMillis()-startTime<1000){
					ToastManager.showText(App.app.getString(R.string.tape_text_3),false);
					stopRecord(false);
				}else{
					stopRecord(true);
				}
				if (isShowing()) {
					dismiss();
				}
				break;
		}
	}

	
	@Override
	public void onDismiss(DialogInterface dialog) {
		timer.stop();
		timer.setText("0:00");
		img_playing.stop();
		if(isPlay){
			stopPlay();
		}else if(isRecording){
			stopRecord(false);
		}
	}

	@Override
	public void onShow(DialogInterface dialog) {
		if(!isPlay){
			startRecord();
		}else{
			startPlay();
		}
		img_playing.start();
	}



	public void play(String filePath){
		// With no listener set, playback can never trigger onSendVoice.
		this.listener=null;
		isPlay=true;
		this.filePath=filePath;
		show();
		updateViews();
	}
	
	public void record(OnSendListener listener){
		this.listener=listener;
		isPlay=false;
		show();
		updateViews();
	}
	
	public void voiceDialog(){
		MessageDialog.showTextDialogWithoutNeutral(mContext,
				mContext.getResources().getString(R.string.prompt),
				mContext.getResources().getString(R.string.voice_text_prompt),
				new ButtonDialog.ButtonListener() {
			@Override
			public void ok() {
			}

			@Override
			public void cancel() {

			}
		});

	}

	///////////////////////////////////////////// 录音业务
	private void startRecord() {
        // Tells an immediate failure apart from a slow one: a failure reported 80 ms after the
        // request shows the voiceDialog prompt, while one at 300 ms only closes the dialog.
        final long requestTime=System.currentTimeMillis();
		String voiceDir = FileUtil.makeDir(FilePaths.getOtherPictureDir());
		VoiceManager.getInstace().startRecordAsyn(voiceDir, new TNotifyListener<Boolean>(false) {
            @Override
            public void onSucceed(Boolean b) {
                if (b) {
                    isRecording=true;
                    startTime = System.currentTimeMillis();
                    timer.setBase(SystemClock.elapsedRealtime());
                    timer.start();
                    // The 20-minute check is attached only after a successful start, so it
                    // measures from the startTime set just above.
                    timer.setOnChronometerTickListener(chronometerTickListener);
                } else {
                    // 启动后很快就失败时，提示用户
                    if(System.currentTimeMillis() - requestTime<150){
                        voiceDialog();
                    }
                    if (isShowing()) {
                        dismiss();
                    }
                }
            }
        }, new VoiceManager.OnRecoderListener() {
			@Override
			public void onMaxReached() {
				ToastManager.showText(App.app.getString(R.string.tape_text_5),false);
				stopRecord(true);
			}

			@Override
			public void onError() {
                // Cleared so the dismiss below does not call stopRecord on a recorder that has
                // failed.
                isRecording=false;
                ToastManager.showText(App.app.getString(R.string.tape_text_6), false);
				if (isShowing()) {
					dismiss();
				}
			}
		});
	}

	/**
	 * 发送语音监听
	 *
	 */
	public interface OnSendListener {
		/**
		 * 发送语音
		 * @param filePath
		 */
		void onSendVoice(String filePath);
	}
}
