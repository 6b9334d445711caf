/*
 * Shows map-mode upload progress as a bar with text; callers set the progress, the text and
 * whether the hide button shows. Tapping the hide button deletes every uploaded draft from the
 * draft database in the background and then hides the whole view. Tapping the view itself checks
 * in the background whether any draft is still unuploaded. It then opens the upload manager screen
 * with mode 0 if one is, or 1 if not.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures;

import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.location.pictures.LocationFileBaseDraft;
import com.pelbevik.evrorel.tools.io.db.access.LocationFileBaseDraftDB;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 地图模式上传位置图片提示进度
 */
public class MapLocationPictureProgressView extends RelativeLayout implements View.OnClickListener {

	//视图
	private TextView progressText;
	private ProgressBar progressBar;
	private View hideButton;

	public MapLocationPictureProgressView(Context context) {
		this(context, null);
	}

	public MapLocationPictureProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapLocationPictureProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_map_location_picture_progress, this, true);
		progressText = (TextView) findViewById(R.id.tvLocationPicture);
		progressBar = (ProgressBar) findViewById(R.id.pbLocationPicture);
		hideButton = findViewById(R.id.tvHide);
		hideButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The removal runs as the background callable, and the view is hidden only in the
				// continuation, after it finishes.
				BoltsUtil.excuteInBackground(new Callable<Object>() {
					@Override
					public Object call() throws Exception {
						//移除已上传完成的图片、视频草稿
						LocationFileBaseDraftDB.getInstace().removeAllUploaded();
						return null;
					}
				}, new Continuation<Object, Object>() {
					@Override
					public Object then(Task<Object> task) throws Exception {
						setVisibility(View.GONE);
						return null;
					}
				});
			}
		});
		// The hide button has its own listener, so a tap on it is consumed there and doesn't reach
		// onClick below.
		setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Repeated taps inside the fast-click window are dropped before tracking or querying.
		if (AppUtil.isFastClick()) {
			return;
		}
		BehaviorLogManager.getInstance().trackActivityClick(BaseActivity.fromContext(getContext()), view);

		// The toast only warns; the draft query and the screen launch still run without a network.
		if (!NetworkUtils.isUseable()) {
			ToastManager.showText("当前网络不可用，请检查你的网络设置",false);
		}
		BoltsUtil.excuteInBackground(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				List<LocationFileBaseDraft> list = LocationFileBaseDraftDB.getInstace().queryUnUploadAll(null);
				// A null list counts as nothing left to upload.
				return list != null && list.size() > 0;
			}
		}, new Continuation<Boolean, Object>() {
			@Override
			public Object then(Task<Boolean> task) throws Exception {
				if(task.getResult()){//有未上传完的
					LocationPicturesUploadManagerActivity.start(getContext(), 0);
				}else{//已全部上传完
					LocationPicturesUploadManagerActivity.start(getContext(), 1);
				}
				return null;
			}
		});

	}

	/**
	 * 设置是否展示移除图标
	 */
	public void setHide(boolean hide){
		// true makes the button visible and false removes it from layout (GONE).
		hideButton.setVisibility(hide?View.VISIBLE:View.GONE);
	}

	public void setProgress(int progress) {
		progressBar.setProgress(progress);
	}

	public void setProgressText(String progressStr) {
		// Concatenating with an empty string turns a null argument into the text "null" rather
		// than passing null.
		progressText.setText("" + progressStr);
	}

}
