/*
 * Shows one upload draft as a row with a thumbnail, status text, progress bar and an "uploaded MB
 * / total MB" label. setData fills the row from a draft and keeps that draft. Two EventBus
 * handlers, registered only while the view is attached to a window, then update the same widgets
 * on the main thread from upload-progress and video-compression events that match the draft.
 * totalSizeMb is shared state: setData or an upload event with a positive size sets it, and every
 * size label reads it.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelbevik.evrorel.domain.events.EventLocationPictureUploadProgress;
import com.pelbevik.evrorel.domain.events.EventVideoCompressListener;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.location.pictures.LocationFileBaseDraft;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;

import java.io.File;
import java.math.BigDecimal;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图片上传进度条界面项
 */
public class LocationPicturesUploadView extends LinearLayout {

	//视图
	private AutoLoadImageView thumbnail;//封面
	private ProgressBar progressBar;//进度条
	private TextView statusText;//上传状态
	private TextView sizeText;//大小信息
	private ImageView playButton;
	//数据
	private static final long BYTES_PER_MB = 1024*1024;//一兆字节
	private LocationFileBaseDraft draft;//草稿
	/**
	 * Stays 0 until setData finds the file or an event brings a positive totalSize, so labels show
	 * 0.0MB until then.
	 */
	private float totalSizeMb = 0;//大小（MB）

	public LocationPicturesUploadView(Context context) {
		this(context, null);
	}

	public LocationPicturesUploadView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LocationPicturesUploadView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_location_picture_upload, this, true);
		thumbnail = (AutoLoadImageView) findViewById(R.id.ivPicutre);
		statusText= (TextView) findViewById(R.id.txtTransferStatus);
		sizeText = (TextView) findViewById(R.id.tvProgress);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		playButton = (ImageView) findViewById(R.id.ivPlayBtn);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration follows window attachment, so a detached view receives no events.
		EventUtil.register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventUtil.unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventLocationPictureUploadProgress event) {
		// Only events whose id equals the bound draft's id apply; uploadType 0, 1 and 3 map to
		// syncing, success and pausing, and any other value to failed.
		if(draft!=null && draft.id==event.id){
			if(event.uploadType==0){
				statusText.setText(R.string.syncing);
			}else if(event.uploadType==1){
				statusText.setText(R.string.upload_successed);
			}else if(event.uploadType==3){
				statusText.setText(R.string.pausing);
			}else{
				statusText.setText(R.string.upload_failed);
			}

			progressBar.setProgress(event.progress);//进度
			// A non-positive totalSize keeps the size already taken from setData or an earlier
			// event.
			if(event.totalSize>0) {
				totalSizeMb = divideScaled(event.totalSize, BYTES_PER_MB);//总大小MB
			}
			// Progress is a percentage: with 5.0 MB total and progress 37, 5.0*37 = 185.0, divided
			// by 100 gives 1.85, shown as "1.85MB/5.0MB".
			float currSize = totalSizeMb * event.progress;
			float currSizeMb = divideScaled(currSize,100f);//已上传大小MB
			sizeText.setText(currSizeMb+ "MB/"+totalSizeMb+"MB");
		}else if(draft==null){
			if(event.uploadType==2){
				progressBar.setProgress(0);//进度
				statusText.setText(R.string.upload_failed);
			}else if(event.uploadType==1) {
				progressBar.setProgress(100);//进度
				statusText.setText(R.string.upload_successed);
			}

		}
	}

	/**
	 * A null draft is ignored and the earlier binding stays. fileType 2 shows the video thumbnail
	 * and the play button; any other type shows picturePath.
	 */
	public void setData(LocationFileBaseDraft draft) {
		if (draft != null) {
			this.draft = draft;
			//图片
			String picturePath;
			if(draft.fileType == 2) {
				picturePath = draft.videoThumbnailPath;
				playButton.setVisibility(View.VISIBLE);
			} else {
				playButton.setVisibility(View.GONE);
				picturePath = draft.picturePath;
			}
			// The size is read from picturePath for every file type; if that file doesn't exist,
			// totalSizeMb keeps its earlier value.
			if (!TextUtils.isEmpty(draft.picturePath)) {
				File file = new File(draft.picturePath);
				if (file.exists()) {
					totalSizeMb = divideScaled(file.length(), BYTES_PER_MB);//大小MB
					sizeText.setText("0MB/"+totalSizeMb+"MB");
				}
				progressBar.setProgress(0);//进度
			}else{
				thumbnail.setImageResource(0);
				sizeText.setText("0MB/0MB");
			}

			thumbnail.loadScaledImage(picturePath, ImageLoadUtil.ImageSize6ofScreen,ImageLoadUtil.ImageSize6ofScreen);


			// state 2 fills the bar and shows the full size on both sides of the label; a state
			// outside 0 to 4 leaves the status text as it was.
			if(draft.state == 4){
				statusText.setText(R.string.pausing);
			}else if(draft.state == 3){
				statusText.setText(R.string.upload_failed);
			}else if(draft.state == 0){
				statusText.setText(R.string.syncing);
			}else if(draft.state == 2){//已经上传了
				statusText.setText(R.string.upload_successed);
				sizeText.setText(totalSizeMb+ "MB/"+totalSizeMb+"MB");
				progressBar.setProgress(100);//进度
			}else if(draft.state == 1){//等待上传
				statusText.setText(R.string.waitting);
			}
		}
	}
	
	/**
	 * 除法保留两位小数
	 */
	private float divideScaled(float dividend,float divisor){
		// Rounds half-up to two decimals through BigDecimal: 3,000,000 bytes / 1,048,576 =
		// 2.8610..., giving 2.86.
		return (new BigDecimal(dividend)).divide(new BigDecimal(divisor), 2, BigDecimal.ROUND_HALF_UP).floatValue();
	}
	//视频压缩、添加背景音乐进度
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventVideoCompressListener event) {
		// Handles only compressType 2 events with compressStatus 0 whose config is the very object
		// held by the bound draft, compared by reference rather than equals.
		if(event != null && event.compressConfig != null && event.compressConfig.getCompressType() == 2
				&& event.compressStatus == 0
				&& draft != null
				&& event.compressConfig == draft.getVideoCompressConfig()) {
			if(event.progressType == 0) {//视频压缩
				statusText.setText("视频压缩中...");
				progressBar.setProgress(event.progress);
				// Uses the same percentage math as the upload handler, but the product is rounded
				// to two decimals before the division by 100 is rounded again.
				float currSize = new BigDecimal(totalSizeMb)
						.multiply(new BigDecimal(event.progress))
						.setScale(2, BigDecimal.ROUND_HALF_UP)
						.floatValue();
				float currSizeMb = new BigDecimal(currSize / 100f)
						.setScale(2, BigDecimal.ROUND_HALF_UP)
						.floatValue();
				sizeText.setText(currSizeMb + "MB/" + totalSizeMb + "MB");
			} else {//添加背景音乐
				// Any progressType other than 0 counts as background-music mixing and shows the
				// full size.
				statusText.setText("视频添加背景音乐中...");
				progressBar.setProgress(event.progress);
				sizeText.setText(totalSizeMb+ "MB/"+totalSizeMb+"MB");
			}
		}
	}
}
