/*
 * Previews a captured photo or video from a file path and lets the user reject it or accept it.
 * The constructors set the path, mode and mute flag, and onCreateView then shows either a looping
 * video or a decoded bitmap. Each button shrinks on touch down and grows back on release. Only
 * when the grow animation ends does the fragment call the hosting RecordPictureOrVideoActivity,
 * either to cancel or to hand over the file. The recording listener callbacks only log.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.RecordPictureOrVideoActivity;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.io.File;

public class VideoPlayFragment extends Fragment implements VideoRecordListener, View.OnClickListener {
	public final static String TAG = VideoPlayFragment.class.getSimpleName();

	/**
	 * 视频模式
	 */
	public static final int MODE_VIDEO = 0;
	/**
	 * 相片模式
	 */
	public static final int MODE_PHOTO = 1;

	/**
	 * 是否静音
	 */
	public boolean mute = false;
	/**
	 * 模式 0:视频，1:相片
	 */
	private int mode;
	/**
	 * 拍照图片或者视频路径
	 */
	String path;
	/**
	 * 吐出拍照图片或者视频按钮
	 */
	ImageView cancelButton;
	/**
	 * 使用拍照图片或者视频按钮
	 */
	ImageView useButton;
	
	/**
	 * 视频视图
	 */
	FullScreenVideoView videoView;
	/**
	 * 照片视图
	 */
	private ImageView photoView; 

	@SuppressLint("ValidFragment")
	public VideoPlayFragment() {
	}

	/**
	 * Sets only the path and mode, so mute keeps its default of false.
	 */
	@SuppressLint("ValidFragment")
	public VideoPlayFragment(String path,int mode,int ignored) {
		this.path = path;
		this.mode = mode;
	}
	
	/**
	 * The mute flag is passed to the video view in initViews, so it must be set before the view is
	 * created.
	 */
	@SuppressLint("ValidFragment")
	public VideoPlayFragment(String path,int mode , boolean mute) {
		this.path = path;
		this.mode = mode;
		this.mute = mute;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container ,Bundle savedInstanceState) {
		// Views are looked up and wired right after inflation, so the view fields are only filled
		// once onCreateView has run.
		View view = inflater.inflate(R.layout.fragment_video_play, container,false); 
		initViews(view);
		return view;
	}

	
	/**
	 * 取消录制
	 */
	final void cancelRecording(){
		// The host must be a RecordPictureOrVideoActivity, or the cast throws.
		RecordPictureOrVideoActivity activity = (RecordPictureOrVideoActivity) getActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		activity.cancelRecord();
	}
	
	/**
	 * 启用视频
	 */
	final void useRecording(){
		// Video mode hands the path over as a video, and any other mode hands it over as a photo.
		RecordPictureOrVideoActivity activity = (RecordPictureOrVideoActivity) getActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if(mode == MODE_VIDEO){
			activity.useVideo(path);
		}else{
			activity.usePhoto(path);
		}
		
	}

	/** 视图动画 收缩 **/
	static void shrinkView(View view){
		// Scales the view to 80% around its centre over 200 ms; fillAfter keeps it shrunk until
		// growView runs or clearAnimation resets it.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(200);
		scaleAnimation.setFillAfter(true);
		view.startAnimation(scaleAnimation);
	}
	
	/** 视图动画 增长 **/
	static void growView(View view,Animation.AnimationListener listener){
		// Returns the view from 80% to full size over the same 200 ms; the listener's
		// onAnimationEnd triggers the button's action.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(200);
		scaleAnimation.setFillAfter(true);
		view.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(listener);
	}
	/**
	 * 初始化视图
	 */
	private void initViews(View view){
		photoView = (ImageView) view.findViewById(R.id.ivPhotoShow);
		videoView = (FullScreenVideoView) view.findViewById(R.id.vVideoPlay);
		videoView.setMute(mute);
		cancelButton = (ImageView) view.findViewById(R.id.video_cancel);
		useButton = (ImageView) view.findViewById(R.id.video_use);
		if(mode == MODE_VIDEO){//视频
			// An empty path or a missing file leaves both views with the visibility set in the
			// layout, and nothing plays.
			if(!TextUtils.isEmpty(path) && new File(path).exists()){
				videoView.setVisibility(View.VISIBLE);
				photoView.setVisibility(View.GONE);
				videoView.setVideoPath(path);
				videoView.start();
				// Restarting the video on completion makes the preview loop.
				videoView.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						videoView.start();
					}
				});
			}
		}else if (mode == MODE_PHOTO) {//相片
			videoView.setVisibility(View.GONE);
			photoView.setVisibility(View.VISIBLE);
			try {
				// decodeFile returns null for an unreadable file, which leaves the image view
				// empty. An out-of-memory error while decoding is caught and only printed.
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				photoView.setImageBitmap(bitmap);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		cancelButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					shrinkView(v);
					break;
				case MotionEvent.ACTION_MOVE:

					break;
				case MotionEvent.ACTION_UP:
					growView(v, new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {}

						@Override
						public void onAnimationRepeat(Animation animation) {}

						@Override
						public void onAnimationEnd(Animation animation) {
							// Clearing both buttons removes the kept scale before control passes
							// to the activity.
							cancelButton.clearAnimation();
							useButton.clearAnimation();
							cancelRecording();
						}
					});
					break;
				}
				// Returning true consumes the down event, which is what lets this view receive the
				// later up event.
				return true;
			}
		});
		
		useButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					shrinkView(v);
					break;
				case MotionEvent.ACTION_MOVE:
					
					break;
				case MotionEvent.ACTION_UP:
					growView(v, new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {}
						@Override
						public void onAnimationRepeat(Animation animation) {}
						@Override
						public void onAnimationEnd(Animation animation) {
							// Both buttons are reset here as well, so neither stays shrunk once
							// the file is handed over.
							cancelButton.clearAnimation();
							useButton.clearAnimation();
							useRecording();
						}
					});
					break;
				}
				return true;
			}
		});
		
	}

	/**
	 * The recording callbacks below only write log lines.
	 */
	@Override
	public void onRecordStart() {
		LogUtil.v("startRecord");
	}
	
	@Override
	public void onRecording(long time) {
		LogUtil.v("onRecording:"+time);
	}
	@Override
	public void onRecordError() {
		LogUtil.v("onRecordError");
	}
	@Override
	public void onRecordFinish(String recordVideoPath) {
		LogUtil.v("onRecordFinish:"+recordVideoPath);
	}
	@Override
	public void onTakePhoto(byte[] data) {
		LogUtil.v("onTakePhoto");
	}

	/**
	 * onClick is empty; the buttons act through their touch listeners instead.
	 */
	@Override
	public void onClick(View v) {
	}

}
