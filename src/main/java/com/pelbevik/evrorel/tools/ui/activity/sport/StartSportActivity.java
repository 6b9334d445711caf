/*
 * Sets up a workout on a map screen: the sport type, an optional goal in minutes or meters, and an
 * optional guide track drawn on the map. initViews loads the saved guide track id from SpUtils,
 * fetches that Track from TrackDB and refreshes each section. Dialogs and SelectTrackActivity
 * update the shared fields sportType, durationMinutes, distanceMeters and track. The start button
 * checks GPS before showing a confirm dialog.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.evrorel.baidumap.map.MapAnchor;
import com.pelbevik.evrorel.baidumap.map.route.RouteOverlay;
import com.pelbevik.evrorel.baidumap.map.track.TrackOverlay;
import com.pelbevik.evrorel.baidumap.view.MultipleModeMapViewWithBotton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.SelectTrackActivity;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog;
import com.pelbevik.evrorel.tools.ui.dialog.DestDialog;
import com.pelbevik.evrorel.tools.ui.dialog.SportTypeDialog;
import com.pelbevik.evrorel.tools.ui.dialog.StartConfirmDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import mehdi.sakout.fancybuttons.FancyButton;
import com.evrorel.model.ResultCallback;
import com.pelbevik.evrorel.tools.utils.async.TaskRunner;
import com.pelbevik.evrorel.tools.utils.GpsUtils;

import java.sql.SQLException;

/**
 *@描述   开始运动界面
 */
public class StartSportActivity extends BaseMapActivity {
	/**标题栏*/
	private TitleBar titleBar;
	
	View bottomContent;
	ImageView fullScreenButton;
	/**运动类型*/
	private TextView sportTypeText;
	/**运动目的*/
	CheckBox destCheckBox;
	private TextView destHintText;
	private TextView destText;
	/**导航*/
	private CheckBox guideCheckBox;
	private TextView guideHintText;
	private TextView guideText;
	/**开始运动按钮*/
	private FancyButton startButton;
	
	/**选择轨迹请求码*/
	private final int requestCode = 1;
	
	/**运动类型*/
	SportType sportType = SportType.RUN;
	/**目的时间*/
	int durationMinutes = 30;
	/**目的里程*/
	int distanceMeters = 0;
	/**导航轨迹*/
	Track track = null;
	
	/**灰色*/
	private int grayColor = 0;
	/**无效灰色*/
	private int invalidGrayColor = 0;
	/**橙色*/
	private int orangeColor = 0;
	
	/**轨迹图层*/
	RouteOverlay routeOverlay = null;
	TrackOverlay trackOverlay = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		// Clears the guide track overlay, if one is drawn, before the base class tears down.
		if(trackOverlay != null)
			trackOverlay.clear();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches the reply to the request code used to launch SelectTrackActivity. A cancelled
		// pick or a null track leaves the current guide unchanged.
		if(requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
			Track track0 = (Track) data.getSerializableExtra("result_return_track");
			if(track0 != null) {
				track = track0;
				refreshGuideTrack();
			}
		}
	}

	private void initViews() {
		setContentView(R.layout.activity_start_sport);
		initMapView(R.id.bmapView);
		
		// Colors are read before setDestEnabled below uses them; until then they are 0.
		grayColor = getResources().getColor(R.color.text_color_gray_nor);
		invalidGrayColor = getResources().getColor(R.color.text_color_gray_invalid);
		orangeColor = getResources().getColor(R.color.text_color_orange);
		
		titleBar = (TitleBar) findView(R.id.titleBar);
		bottomContent = findView(R.id.lyButtomContent);
		
		sportTypeText = (TextView) findView(R.id.tvSportType);
		sportTypeText.setText(sportType.getTypeName());
		destCheckBox = (CheckBox) findView(R.id.cbSportDest);
		destHintText = (TextView) findView(R.id.tvSportDest1);
		destText = (TextView) findView(R.id.tvSportDest);
		guideCheckBox = (CheckBox) findView(R.id.cbSportGuide);
		guideHintText = (TextView) findView(R.id.tvSportGuide1);
		guideText = (TextView) findView(R.id.tvSportGuide);
		startButton = (FancyButton) findView(R.id.btnStart);
		
		titleBar.setTitle("开始运动");
		titleBar.addBackButton(this);
		destCheckBox.setOnCheckedChangeListener(new DestCheckChangeListener(this));
		// CompoundButton notifies its listener only when the state changes, so the disabled colors
		// are applied directly instead of through the listener.
		destCheckBox.setChecked(false);
		setDestEnabled(false);
		guideCheckBox.setOnCheckedChangeListener(new GuideCheckChangeListener(this));
		//显示导航路线
		int tId = SpUtils.getGuideConfig().trackId;
		try {
			// If the query throws, track stays null and the guide section shows as not set.
			track = TrackDB.getInstace().getTrack(tId);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		refreshSportType();
		refreshGuideTrack();
		refreshDestText();
		//显示全屏按钮
		MultipleModeMapViewWithBotton mapView1 = (MultipleModeMapViewWithBotton) mapView;
		mapView1.setButtonAnchor(MapAnchor.LeftBottom);
		fullScreenButton = mapView1.addButton(MapAnchor.RightBottom, R.drawable.btn_full_screen, R.drawable.btn_bg_map_light);
		fullScreenButton.setOnClickListener(new FullScreenClickListener(this));
	}

	
	/** 刷新运动类型 */
	final void refreshSportType() {
		// A null type falls back to RUN, so the label and the start button always show a name.
		if(sportType == null)
			sportType = SportType.RUN;
		String typeName = sportType.getTypeName();
		sportTypeText.setText(typeName);
		startButton.setText("开始"+typeName);
	}
	
	/** 设置是否已启用目的 */
	final void setDestEnabled(boolean enabled) {
		if(enabled) {
			destHintText.setTextColor(grayColor);
			destText.setTextColor(orangeColor);
		}else {
			destHintText.setTextColor(invalidGrayColor);
			destText.setTextColor(invalidGrayColor);
		}
	}

	/** 刷新目的 */
	final void refreshDestText() {
		// Duration wins over distance. With the default of 30 minutes the text reads "计时30分钟"
		// whatever distanceMeters holds, and "未设置" appears only when both are 0 or less.
		if(durationMinutes > 0) {//计时
			destText.setText("计时"+durationMinutes+"分钟");
		}else if(distanceMeters > 0) {//里程
			destText.setText("里程"+distanceMeters+"米");
		}else {
			destText.setText("未设置");
		}
	}

	/** 设置是否已启用导航 */
	final void setGuideEnabled(boolean enabled) {
		if(enabled) {
			guideHintText.setTextColor(grayColor);
			guideText.setTextColor(orangeColor);
		}else {
			guideHintText.setTextColor(invalidGrayColor);
			guideText.setTextColor(invalidGrayColor);
		}
	}
	
	/** 刷新导航轨迹 */
	private void refreshGuideTrack() {
		// Both overlays are cleared and dropped first, so picking a new track, or none, never
		// leaves the old one on the map.
		if(routeOverlay != null) {
			routeOverlay.clear();
			routeOverlay = null;
		}
		if(trackOverlay != null) {
			trackOverlay.clear();
			trackOverlay = null;
		}
		if(track != null) {
			guideCheckBox.setChecked(true);
			guideCheckBox.setClickable(true);
			guideText.setText(track.name);
			setGuideEnabled(true);
			//在地图上显示导航轨迹
			if(track.id > 0) {
				// Points load only for a positive local id and go to a TrackPointsCallback holding
				// this activity, so the map changes when that callback fires, not here.
				TrackPointDB.getInstace().getTrackPointsByLocalIdAsync(track.id, new TrackPointsCallback(this, true));
			}
		}else {
			guideCheckBox.setChecked(false);
			guideCheckBox.setClickable(false);
			guideText.setText("未设置");
			setGuideEnabled(false);
		}
	}
	
	/** 获取导航轨迹id */
	public int getGuideTrackId() {
		// A checked guide with track id 12 gives 12; an unchecked guide or a missing track gives
		// 0. The value is also passed to SelectTrackActivity as the current pick.
		return guideCheckBox.isChecked() && track != null && track.id > 0 ? track.id : 0;
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lySportType://点击选择运动类型
				SportTypeDialog stDlg = new SportTypeDialog(this, sportTypeListener, sportType);
				stDlg.show();
				break;
			case R.id.lySportDest://点击设置运动目的
				DestDialog dlg = new DestDialog(this, destListener, durationMinutes, distanceMeters);
				dlg.show();
				break;
			case R.id.lyCbSportDest://点击选择设置运动目的
				if(destCheckBox.isChecked()) {
					destCheckBox.setChecked(false);
				}else{
					destCheckBox.setChecked(true);
				}
				break;
			case R.id.lySportGuide://点击设置导航轨迹
				SelectTrackActivity.start(this, requestCode, getGuideTrackId());
				break;
			case R.id.lyCbSportGuide://点击设置导航轨迹
				// Without a track the row opens track selection; with one it only toggles whether
				// the guide is used.
				if(track == null) {
					SelectTrackActivity.start(this, requestCode, getGuideTrackId());
				}else {
					if(guideCheckBox.isChecked()){
						guideCheckBox.setChecked(false);
					}else{
						guideCheckBox.setChecked(true);
					}
				}
				break;
			case R.id.btnStart://点击开始运动
				// The GPS check is skipped when GpsUtils.needCheckGps is false. Otherwise a closed
				// GPS leads to a settings prompt instead of the start dialog.
				if(GpsUtils.needCheckGps && !GpsUtils.isGpsOpen(context)) {//未开启GPS
					ConfirmDialog.show(context, "提示", "gps未开启，是否进入设置开启gps?", new GpsSettingsCallback(this));
				}else{
					StartConfirmDialog scDlg = new StartConfirmDialog(this);
					scDlg.show();
				}
				break;
		}
	}
	
	/**运动类型选择监听*/
	private SportTypeDialog.OnSelectListener sportTypeListener = new SportTypeSelectListener(this);
	
	/**目的选择监听*/
	private DestDialog.OnSelectListener destListener = new DestSelectListener(this);

	/**是否正在定位*/
	private volatile boolean isLocating = false;

	/**
	 * While a location request is in progress, further calls return at once and their callbacks
	 * are not passed on. The request's result clears the flag before it reaches the callback.
	 */
	public synchronized void requestLocation(final ResultCallback<Boolean> callback) {
		// The method is synchronized, so two callers cannot both pass this check and start two
		// requests. The flag is volatile because the write that clears it may run outside the
		// lock.
		if(isLocating)
			return;
		// set before the request starts: its result, which can come at once, clears it
		isLocating = true;
		TaskRunner.execute(new LocationResultCallback(this, new ResultCallback<Boolean>() {
			@Override
			public void onResult(Boolean result) {
				isLocating = false;
				callback.onResult(result);
			}
		}));
	}

}
