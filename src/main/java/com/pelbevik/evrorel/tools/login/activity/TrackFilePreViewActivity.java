/*
 * Previews a KML or GPX track file on a map and lets the user import it as a track. loadTrackFile
 * resolves the path from the intent, checks it, parses it on a worker thread, then passes the
 * result to setTrackData on the UI thread. setTrackData fills the summary and detail views, draws
 * the line and history-point overlays, and updateMileposts then prepares mileposts. The screen
 * switches between a map analysis mode and a detail mode through isDetailShown, and onBackPressed
 * unwinds them. Saving checks the database for a track with the same name, may prompt, saves in
 * the background, and then offers a tile-download dialog sized by computeBounds.
 */
package com.pelbevik.evrorel.tools.login.activity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.mapapi.model.LatLng;
import com.pelbevik.evrorel.baidumap.osm.OsmMapView;
import com.pelbevik.evrorel.baidumap.overlay.Corner;
import com.pelbevik.evrorel.map.layer.line.lines.TrackLineOverlay;
import com.pelbevik.evrorel.baidumap.overlay.marker.HisPointsOverlay;
import com.pelbevik.evrorel.baidumap.overlay.marker.MilepostOverlay;
import com.pelbevik.evrorel.baidumap.view.MapViewWithBottonAndLongPress;
import com.pelbevik.evrorel.baidumap.view.MultipleModeMapView;
import com.pelbevik.evrorel.baidumap.view.MultipleModeMapViewWithBotton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.Milepost;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.domain.events.EventMapClick;
import com.pelbevik.evrorel.domain.events.EventMapLongClick;
import com.pelbevik.evrorel.domain.events.EventMapZoomChanged;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.manager.AppStateManager;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog;
import com.pelbevik.evrorel.tools.ui.dialog.IdialogCallback;
import com.pelbevik.evrorel.tools.ui.dialog.MapDownloadDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MapGuideDialog;
import com.pelbevik.evrorel.tools.ui.dialog.PromptDialog;
import com.pelbevik.evrorel.tools.ui.widget.DataItemView;
import com.pelbevik.evrorel.tools.ui.widget.IBaseColumnClickListener;
import com.pelbevik.evrorel.tools.ui.widget.MapCompassView;
import com.pelbevik.evrorel.tools.ui.widget.MapPageHelper;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import mehdi.sakout.fancybuttons.FancyButton;
import app.util.DateUtil;
import com.pelbevik.evrorel.tools.utils.DisplayUtil;
import com.pelbevik.evrorel.tools.utils.LocationUtil;
import com.pelbevik.evrorel.tools.utils.MapBounds;
import com.pelbevik.evrorel.tools.utils.MilepostUtils;
import com.pelbevik.evrorel.tools.utils.NumberFormatUtil;
import com.pelbevik.evrorel.tools.utils.TimeFormatUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;
import com.pelbevik.evrorel.tools.utils.queue.TaskQueue;
import com.pelbevik.evrorel.tools.utils.thread.ThreadUtil;
import com.pelbevik.evrorel.tools.utils.trackfile.TrackFileData;
import com.pelbevik.evrorel.tools.utils.trackfile.TrackFileParser;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.osmdroid.util.GeoPoint;

/**
 * 负责轨迹文件预览，支持kml、gpx文件格式
 */
public class TrackFilePreViewActivity extends BaseMapActivity{

	
	/**
	 * Intent extra key for the file path; when it is missing or empty, loadTrackFile uses the path
	 * of the intent's data URI instead.
	 */
	public static final String EXTRA_KML_PATH = "extra_kml_path";


	
	/**
	 * setTrackData fills these summary fields; the duration is split into an hh:mm value and a
	 * separate ":ss" part.
	 */
	private TextView tvDistanceValue,tvDistanceUnit,tvDurationValue,tvDurationSeconds,tvAvgSpeed,tvTrackName,tvTrackSource,tvTrackType,tvStartEndAddress,tvDescription;
	private View rlDescription;
	/**
	 * Label container; addLabels clears it and refills it with one TextView per label.
	 */
	ViewGroup allLabels;

	
	/**数据加载消息队列*/
	private TaskQueue taskRunner;


	private TextView tvLocalTitle;


	/**
	 * Section titles, each paired with the container below; a title is hidden whenever its
	 * container ends up with no rows.
	 */
	private TextView tvTimeDatas, tvHeightDatas, tvSpeedAndPaceDatas, tvHisPointNum;
	
	private LinearLayout lyTimeDatas, lyHeightDatas, lySpeedAndPaceDatas, lyHisPointNum;

	/**
	 * Created on the first setTrackData call and reused when onNewIntent reloads another file.
	 */
	private TrackLineOverlay trackOverlay;
	
	/**轨迹点图层*/
	private HisPointsOverlay pointsOverlay;
	/** 当前的瓦片源 */
	TileSource tileSource;

	/**瓦片的左上角点*/
	private GeoPoint topLeft;

	/**瓦片的右下角点*/
	private GeoPoint bottomRight;
	
	protected TitleBar titleBar;

	/**
	 * Hosts the long-press panel; onBackPressed and the map click handlers check and change that
	 * panel's visibility.
	 */
	private MapViewWithBottonAndLongPress mapViewLongPress;

	private MultipleModeMapViewWithBotton mapViewWithBotton;

	private MapPageHelper pageHelper;



	private MapCompassView compassView;


	private ScrollView scrollView;

	private FancyButton btnSaveToTrack;

	private FancyButton btnDownload;
	/**kml文件路径*/
	String kmlPath;

	private View lyMapAnalysis, lyTrackDetailData, lyAllDatas;

	/**
	 * Parsed file content; it stays null until the background parse ends and is set to null again
	 * when setTrackData receives a failed result.
	 */
	TrackFileData trackData;

	private MilepostOverlay milepostLayer;

	private ImageView btnMilepost;
	
	/**
	 * Filled by updateMileposts, and only for single-fragment tracks; it can become null, and the
	 * button is then removed.
	 */
	List<Milepost> mileposts = new ArrayList<Milepost>();
	/**
	 * Toggled by the milepost button; the zoom handler reads it so spacing is recomputed only
	 * while mileposts are shown.
	 */
	boolean milepostsShown = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_track_file_per_view);

		mapViewLongPress = (MapViewWithBottonAndLongPress) findViewById(R.id.vMapViewWithBottonAndLongPress);
		// The cast on the next line expects this call to have set mapView to a
		// MultipleModeMapViewWithBotton.
		initMapView(R.id.bmapView);
		mapViewWithBotton = (MultipleModeMapViewWithBotton) mapView;
		// Both bottom corners get this margin; the long-press handlers set it to 0 and later
		// restore this same dimension.
		mapViewWithBotton.setCornerMargin(Corner.LeftBottom, getResources().getDimensionPixelSize(R.dimen.com_list_img_size_medium_large));
		mapViewWithBotton.addZoomButtons(Corner.LeftBottom);
		mapViewWithBotton.addLocationButton(Corner.LeftBottom);
		mapViewWithBotton.addScaleView(Corner.LeftBottom);

		mapViewWithBotton.setCornerMargin(Corner.RightBottom, getResources().getDimensionPixelSize(R.dimen.com_list_img_size_medium_large));
		mapViewWithBotton.addMapModeButton(Corner.RightBottom);
		mapViewWithBotton.addLayerButton(Corner.RightBottom);

		milepostLayer = new MilepostOverlay(mapView);
		// The button starts with the _pre image, which updateMilepostDisplay also uses for
		// "hidden"; _nor marks "shown".
		btnMilepost = mapViewWithBotton.addImageButton(Corner.RightBottom, R.drawable.ic_load_milepost_pre, R.drawable.btn_bg_map_light);
		btnMilepost.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				milepostsShown = !milepostsShown;
				updateMilepostDisplay(milepostsShown);
			}
		});
		
		// Quit in onDestroy.
		taskRunner = new TaskQueue(3);

		// Must run before showMapView, which changes the visibility of the views assigned here.
		initViews();
		
		showMapView();
		mapView.setMapModeChangeListener(mapModeChangeListener);
		pageHelper = new MapPageHelper(this);
		// Column taps pass a list of track points, and the history-point overlay highlights them;
		// taps before setTrackData has created that overlay are ignored.
		pageHelper.setOnColumnClickListener(new IBaseColumnClickListener<List<TrackPoint>>() {
			@Override
			public void onColumnClick(List<TrackPoint> shareData) {
				if (pointsOverlay != null) {
					pointsOverlay.displayChildSelect(shareData);
				}
			}
		});
		
		
		// Runs last because setTrackData writes into the views and the map set up above.
		loadTrackFile();

		// 启动分享SDK
		ShareSDK.initSDK(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent is needed because loadTrackFile reads getIntent(); without it the file from
		// the launch intent would load again.
		setIntent(intent);
		loadTrackFile();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shown once; the flag is cleared right after the dialog opens.
		if (SpUtils.isShowMapGuide()) {
			MapGuideDialog twoButtonHint = new MapGuideDialog(this, getResources().getDimensionPixelSize(R.dimen.bottombar_height));
			twoButtonHint.show();
			SpUtils.setMapGuideShown();
		}
		onTileSourceChanged(mapView.getCurTileSourceId());
		((MultipleModeMapViewWithBotton) mapView).updateButtons();
		pageHelper.onResume();
		AppStateManager.getInstance().refresh();
	}

	@Override
	public void onBackPressed() {
		// Back steps out one level at a time: the detail view first, then an open long-press
		// panel, and only after that closes the screen.
		if (isDetailShown) {
			showMapView();
		}else if(mapViewLongPress.getMapLongPress().getVisibility() == View.VISIBLE){
			mapViewLongPress.hideLongPressView();
			// Restores the same margins onCreate set, undoing the zero margins the long-press
			// handler applied.
			mapViewWithBotton.setCornerMargin(Corner.LeftBottom, getResources().getDimensionPixelSize(R.dimen.com_list_img_size_medium_large));
			mapViewWithBotton.setCornerMargin(Corner.RightBottom, getResources().getDimensionPixelSize(R.dimen.com_list_img_size_medium_large));
			lyTrackDetailData.setVisibility(View.VISIBLE);
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Overlays are removed from the map before super.onDestroy runs; the task queue is stopped
		// as well.
		if (pointsOverlay != null)
			pointsOverlay.removeFromMap();
		if (milepostLayer != null)
			milepostLayer.removeFromMap();
		taskRunner.quit();
		super.onDestroy();

		// 停止分享SDK
		ShareSDK.stopSDK(this);
	}
	
 
	@Override
	protected void onPause() {
		super.onPause();
		pageHelper.onPause();
	}	

	/**
	 * 更新地图上标记点控件的显示
	 * @param show	true:显示地图上所有标记点  false:不显示地图上所有标记点
	 */
	private void updateMilepostDisplay(boolean show) {
		// Shows the current milepost list at a spacing recomputed from the zoom, or removes the
		// layer; in both cases the map is refreshed.
		if (show) {
			btnMilepost.setImageResource(R.drawable.ic_load_milepost_nor);
			//根据地图的缩放比例，按比例计算标记点间隔
			double distance = mapView.getCurMapView().getDistancePer100px() * DisplayUtil.dip2px(60.0F) / 100.0 / 1000.0;
			milepostLayer.showMileposts(mileposts, distance);
			mapView.refresh();
		} else {
			btnMilepost.setImageResource(R.drawable.ic_load_milepost_pre);
			milepostLayer.removeFromMap();
			mapView.refresh();
		}
	}

	/***显示地图分析界面*/
	private void showMapView() {
		// Hides the detail scroll view, the data block and the save button, then shows the
		// analysis bar and compass; onBackPressed reads the flag reset here.
		scrollView.setVisibility(View.GONE);
		lyAllDatas.setVisibility(View.GONE);
		btnSaveToTrack.setVisibility(View.GONE);

		lyMapAnalysis.setVisibility(View.VISIBLE);
		compassView.setVisibility(View.VISIBLE);
		isDetailShown = false;
	}

	/***显示轨迹详细信息*/
	private void showTrackDetail() {
		scrollView.setVisibility(View.VISIBLE);
		lyAllDatas.setVisibility(View.VISIBLE);
		btnSaveToTrack.setVisibility(View.VISIBLE);

		lyMapAnalysis.setVisibility(View.GONE);
		compassView.setVisibility(View.GONE);
		isDetailShown = true;
	}

	/**数据是否正在显示中*/
	private boolean isDetailShown = false;

	/**
	 * A change of map mode offers the tile-download dialog for the new source;
	 * showTileSourceDialog skips it when no track is loaded or the map shows a Baidu source.
	 */
	private MultipleModeMapView.IMapModeChangeListener mapModeChangeListener =  new MultipleModeMapView.IMapModeChangeListener() {
		@Override
		public void onMapModeChanged(TileSource tileSource) {
			showTileSourceDialog(tileSource);
		}
	};
	
	final void onTileSourceChanged(int sourceId){
	}
	/**
	 * 初始化UI
	 */
	private void initViews() {
		// Assigns every view field the rest of the class uses, so it must run before showMapView
		// and setTrackData.
		compassView = (MapCompassView) findView(R.id.ivCompass_map_track_detail);
		compassView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//复位方向
				mapView.getCurMapView().resetOrientation();
			}
		});
		titleBar = (TitleBar) findView(R.id.titleBar);
		scrollView = (ScrollView) findView(R.id.scrollView);
		btnSaveToTrack = (FancyButton) findView(R.id.btnSaveToTrack);
		lyMapAnalysis = findView(R.id.lyMapAnalysis);
		lyAllDatas= findView(R.id.lyAllDatas);
		btnDownload = (FancyButton) findView(R.id.btnDownload);	
		tvDistanceValue = (TextView) findViewById(R.id.tv11);
		tvDistanceUnit = (TextView) findViewById(R.id.tv12);
		tvDurationValue = (TextView) findViewById(R.id.tv21);
		tvDurationSeconds = (TextView) findViewById(R.id.tv22);
		tvAvgSpeed = (TextView) findViewById(R.id.tv31);
		tvTrackName = (TextView) findViewById(R.id.tvTrackName);
		tvTrackSource = (TextView) findViewById(R.id.tvTrackSource);
		tvTrackType = (TextView) findViewById(R.id.tvTrackType);
		tvStartEndAddress = (TextView) findViewById(R.id.tvStartEndAddress);
		tvDescription = (TextView) findViewById(R.id.tvDescription);
		rlDescription = findViewById(R.id.rlDescription);
		allLabels = (ViewGroup) findViewById(R.id.allLabels);
		tvLocalTitle = (TextView) findViewById(R.id.tvLocalTitle);
		
		lyTimeDatas = (LinearLayout) findViewById(R.id.lyTimeDatas);
		lyHeightDatas = (LinearLayout) findViewById(R.id.lyHeightDatas);
		lySpeedAndPaceDatas = (LinearLayout) findViewById(R.id.lySpeedAndPaceDatas);
		lyHisPointNum = (LinearLayout) findViewById(R.id.lyHisPointNum);
		tvTimeDatas = (TextView) findViewById(R.id.tvTimeDatas);
		tvHeightDatas = (TextView) findViewById(R.id.tvHeightDatas);
		tvSpeedAndPaceDatas = (TextView) findViewById(R.id.tvSpeedAndPaceDatas);
		tvHisPointNum = (TextView) findViewById(R.id.tvHisPointNum);
		
		lyTrackDetailData = findView(R.id.lyTrackDetailData);

		//不支持滑动改变视角
		mapView.setOnTouchListener(null);
		titleBar.addBackButton(this);
		// The chart icon opens the detail view, the same as tapping lyTrackDetailData in onClick.
		titleBar.addRightIcon(R.drawable.title_chart, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTrackDetail();
			}
		});

	}

	/**
	 * 加载轨迹文件
	 */
	private void loadTrackFile() {
		// The extra takes priority; the intent's data URI path is the fallback, which covers files
		// opened from outside the app.
		kmlPath = getIntent().getStringExtra(EXTRA_KML_PATH);
		if (TextUtils.isEmpty(kmlPath)) {
			kmlPath = getIntent().getData().getPath();
		}
		// An empty path or a file that does not exist shows a toast and closes the screen before
		// any parsing.
		if(TextUtils.isEmpty(kmlPath) || !new File(kmlPath).exists()){
			ToastUtil.showToastInfo(getString(R.string.track_file_0), false);
			finish();
			return;
		}
		// The extension test is a substring match on the lower-cased file name, so "Route.GPX"
		// passes.
		String f = new File(kmlPath).getName().toLowerCase();
		if (!(f.contains(".kml") || f.contains(".gpx"))) {
			ToastUtil.showToastInfo(getString(R.string.track_file_1), false);
			finish();
			return;
		}
		// The dialog shows itself on construction and can be cancelled by the user; the background
		// result dismisses it.
		final LoadingDialog loadingDialog = new LoadingDialog(true);
		// The path is captured in a final local so the worker parses the file chosen at call time,
		// even if kmlPath later changes.
		final String path = kmlPath;
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				TrackFileData data;
				// ".gpx" anywhere in the name selects the GPX parser; every other name that passed
				// the check above goes to the KML parser.
				if (new File(path).getName().toLowerCase().contains(".gpx")) {
					data = TrackFileParser.parseGpx(path);
				} else {
					data = TrackFileParser.parseKml(path);
				}
				// A parse with no points counts as a failure, so setTrackData shows its error
				// toast and finishes.
				if (data != null && (data.points == null || data.points.getAllPoints().isEmpty())) {
					data = null;
				}
				final TrackFileData result = data;
				// Parsing runs off the main thread; dismissing the dialog and updating the views
				// must run back on it.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadingDialog.dismiss();
						setTrackData(result);
						if (result != null) {
							// Mileposts are computed only after a successful load, because
							// updateMileposts needs the segmented points.
							updateMileposts(result.points);
						}
					}
				});
			}
		});
	}

	/** 加载轨迹文件时显示的进度框 */
	private class LoadingDialog extends ProgressDialog {

		/**
		 * Calls show() itself, so creating the dialog is enough to display it.
		 */
		LoadingDialog(boolean cancelable) {
			super(TrackFilePreViewActivity.this);
			setCancelable(cancelable);
			show();
		}
	}

	/**
	 * A null result shows a toast and finishes. Otherwise it fills the summary and the detail
	 * sections, then points the track-line and history-point overlays at the new data.
	 */
	public void setTrackData(TrackFileData trackData) {
		this.trackData = trackData;
		if (trackData == null) {
			ToastUtil.showToastInfo(getString(R.string.track_file_4), false);
			finish();
			return;
		} 

		Track track = trackData.track;
			
		double distance = track.totalDistance;
		// Up to 1000 m the value is shown as whole metres, e.g. 850.4 becomes "850" with "m".
		// Above that, "km" is stripped from the formatted text because the unit view shows it.
		if (distance <= 1000) {
			tvDistanceValue.setText("" + (int) (distance));
			tvDistanceUnit.setText("m");
		} else {
			tvDistanceValue.setText(NumberFormatUtil.formatDistance((int) distance, 1, 9999).replace("km", ""));
			tvDistanceUnit.setText("km");
		}
		
		// The record time is in milliseconds. For example, 3725000 ms gives 3725 s, which is hour
		// 1, minute 2, second 5, shown as "01:02" and ":05". Hours above 9 are not zero-padded.
		int seconds = track.getRealRecordTime() / 1000;
		int hour = seconds / 3600;
		int minutes = (seconds - hour * 3600) / 60;
		int secondleft = seconds - hour * 3600 - minutes * 60;
		tvDurationValue.setText((hour > 9 ? hour + "" : String.format("%02d", hour)) + ":" + String.format("%02d", minutes));
		tvDurationSeconds.setText(":" + String.format("%02d", secondleft));
		double speed = track.getAvgSpeedKm();
		if (speed > 0) {
			tvAvgSpeed.setText("" + NumberFormatUtil.formatDecimal(speed, 1));
		} else {
			tvAvgSpeed.setText("0");
		}
		
		titleBar.setTitle(track.name);
		tvTrackName.setText(track.name);
		tvTrackSource.setText(TrackSource.getSourceName(track.getTrackSource()));
		tvTrackType.setText(track.trackType.getTrackTypeName());

		// The label block and its title appear only when the track has at least one label.
		if (track.getLabels().size() > 0) {
			allLabels.setVisibility(View.VISIBLE);
			tvLocalTitle.setVisibility(View.VISIBLE);
			addLabels(track.getLabels());
		} else {
			allLabels.setVisibility(View.GONE);
			tvLocalTitle.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(track.startPointName) && !TextUtils.isEmpty(track.endPointName)) {
			String strDemo = getString(R.string.track_particulars_24);
			tvStartEndAddress.setVisibility(View.VISIBLE);
			// The template's {a} and {b} are replaced by the start and end names; the line shows
			// only when both names are non-empty.
			tvStartEndAddress.setText(strDemo.replace("{a}", track.startPointName).replace("{b}", track.endPointName));
		} else {
			tvStartEndAddress.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(track.description)) {
			rlDescription.setVisibility(View.GONE);
		} else {
			rlDescription.setVisibility(View.VISIBLE);
			tvDescription.setText(track.description);
		}

		//移除子View
		lyTimeDatas.removeAllViews();
		// Clearing matters because onNewIntent can load another file into the same views;
		// otherwise the old rows would stay.
		lyHeightDatas.removeAllViews();
		lySpeedAndPaceDatas.removeAllViews();
		lyHisPointNum.removeAllViews();
				
		// Holds the last row added, so each section can hide the gap under its final row.
		DataItemView item = null;
		// Time rows need a recorded (not drawn) track with both begin and last-begin times
		// positive.
		if (track.getTrackSource() != TrackSource.DrawTrack&&track.beginTime>0&&track.lastBeginTime>0) {
			item = new DataItemView(context);
			item.setLeftText(getString(R.string.track_particulars_10));//开始时间
			item.setRightText(DateUtil.formatDateTime(track.beginTime));
			lyTimeDatas.addView(item);
			
			item = new DataItemView(context);
			item.setLeftText(getString(R.string.track_particulars_11));//结束时间
			item.setRightText(DateUtil.formatDateTime(track.lastBeginTime));
			lyTimeDatas.addView(item);
			
			item = new DataItemView(context);
			item.setLeftText(getString(R.string.track_data_time1));// 运动时间
			item.setRightText(TimeFormatUtil.formatDuration(track.getRealRecordTime()));
			lyTimeDatas.addView(item);
			
			item = new DataItemView(context);
			item.setLeftText(getString(R.string.track_data_time2));// 总时间
			item.setRightText(TimeFormatUtil.formatDuration(track.elapsedTime));
			lyTimeDatas.addView(item);
	
			item = new DataItemView(context);
			item.setLeftText(getString(R.string.track_data_time16));// 暂停时间
			// Pauses of one minute (60000 ms) or less are shown as "0" minutes.
			if (track.pauseTime > 60000) {
				item.setRightText(TimeFormatUtil.formatDuration(track.pauseTime));
			} else {
				item.setRightText("0" + getString(R.string.minute));
			}
			lyTimeDatas.addView(item);
		}
		// The distance row goes into the time section, so that section can show even for drawn
		// tracks.
		if (track.totalDistance > 0) {
			item = new DataItemView(context);
			item.setLeftText(getString(R.string.track_particulars_1));// 行程 
			item.setRightText(NumberFormatUtil.formatDistance((int)track.totalDistance, true));
			lyTimeDatas.addView(item);

			item.setGapVisible(false);
		}
		// When the container has rows, item is the last row added to it, because every container
		// was cleared above and filled only in this method.
		if (lyTimeDatas.getChildCount() > 0) {
			item.setGapVisible(false);
			tvTimeDatas.setVisibility(View.VISIBLE);
		} else {
			tvTimeDatas.setVisibility(View.GONE);
		}
		// The altitude section needs a recorded track with either extreme above zero; a track with
		// both at 0 gets no height rows.
		if (track.getTrackSource() != TrackSource.DrawTrack&&(track.maxAltitude > 0 || track.minAltitude > 0)) {
			item = new DataItemView(context);
			item.setLeftText(getString(R.string.track_particulars_14));// 累计上升
			item.setRightText(NumberFormatUtil.formatNumber(track.totalUp) + getString(R.string.meter));
			lyHeightDatas.addView(item);
			
			item = new DataItemView(context);
			item.setLeftText(getString(R.string.track_particulars_15));// 累计下降
			item.setRightText(NumberFormatUtil.formatNumber(track.totalDown) + getString(R.string.meter));
			lyHeightDatas.addView(item);
			
			item = new DataItemView(context);
			item.setLeftText(getString(R.string.track_particulars_4));// 海拔最高
			item.setRightText(NumberFormatUtil.formatDecimal(track.maxAltitude, 1) + getString(R.string.meter));
			lyHeightDatas.addView(item);
			
			item = new DataItemView(context);
			item.setLeftText(getString(R.string.track_particulars_13));// 海拔最低
			item.setRightText(NumberFormatUtil.formatDecimal(track.minAltitude, 1) + getString(R.string.meter));
			lyHeightDatas.addView(item);
			
			item.setGapVisible(false);
		}
		if (lyHeightDatas.getChildCount() > 0) {
			item.setGapVisible(false);
			tvHeightDatas.setVisibility(View.VISIBLE);
		} else {
			tvHeightDatas.setVisibility(View.GONE);
		}
		if (track.getTrackSource() != TrackSource.DrawTrack) {
			if (track.maxSpeed > 0) {
				item = new DataItemView(context);
				item.setLeftText(getString(R.string.track_particulars_21));// 最快速度
				// Multiplying by 3.6 turns metres per second into km/h, e.g. 10 becomes 36.
				item.setRightText(NumberFormatUtil.formatNumber(track.maxSpeed * 3.6f) + getString(R.string.km_h));
				lySpeedAndPaceDatas.addView(item);
			}
				
			if (track.getAvgSpeedKm() > 0) {
				item = new DataItemView(context);
				item.setLeftText(getString(R.string.track_data_time9));// 平均速度
				item.setRightText(NumberFormatUtil.formatDecimal(track.getAvgSpeedKm(), 1) + getString(R.string.km_h));
				lySpeedAndPaceDatas.addView(item);
			}
				
			if (track.getAvgSpeedQKm() > 0) {
				item = new DataItemView(context);
				item.setLeftText(getString(R.string.track_data_time10));// 运动速度
				item.setRightText(NumberFormatUtil.formatDecimal(track.getAvgSpeedQKm(), 1) + getString(R.string.km_h));
				lySpeedAndPaceDatas.addView(item);
			}
				
			if (track.getAvgSpeedKm() > 0) {
				// Pace in minutes per km from the average speed, e.g. 12 km/h gives (1/12)*60 =
				// 5.0; the enclosing check rules out dividing by zero.
				double min = (1 / track.getAvgSpeedKm()) * 60;
				item = new DataItemView(context);
				item.setLeftText(getString(R.string.track_data_time11));// 平均配速
				item.setRightText(NumberFormatUtil.formatDecimal(min, 1) + getString(R.string.track_data_time12));
				lySpeedAndPaceDatas.addView(item);
			}
		}
		if (lySpeedAndPaceDatas.getChildCount() > 0) {
			item.setGapVisible(false);
			tvSpeedAndPaceDatas.setVisibility(View.VISIBLE);
		} else {
			tvSpeedAndPaceDatas.setVisibility(View.GONE);
		}
		
		// The count row is added only when the track reports points; otherwise both the title and
		// the container are hidden.
		if (track.pointNums > 0) {
			tvHisPointNum.setVisibility(View.VISIBLE);
			lyHisPointNum.setVisibility(View.VISIBLE);
			item = new DataItemView(context);
			item.setLeftText(getString(R.string.track_particulars_5));// 轨迹点数
			item.setRightText("" + track.pointNums);
			lyHisPointNum.addView(item);
		} else {
			tvHisPointNum.setVisibility(View.GONE);
			lyHisPointNum.setVisibility(View.GONE);
		}
		
		if (trackOverlay == null) {
			trackOverlay = new TrackLineOverlay(mapView);
		}
		// Overlays are created once and then only fed new data, so reloading a file does not stack
		// duplicate layers.
		trackOverlay.setTrackPoints(trackData.points, true);

		if (pointsOverlay == null) {
			pointsOverlay = new HisPointsOverlay(mapView, track.name);
		}
		if (trackData.hisPoints != null && trackData.hisPoints.size() > 0) {
			pointsOverlay.setHisPoints(trackData.hisPoints);
		} else {
			// Passing null clears history points left by an earlier file that had them.
			pointsOverlay.setHisPoints((List) null);
		}
	}

	/***
	 * 添加标签到页面
	 * 
	 * @param labels
	 */
	public void addLabels(HashSet<String> labels) {
		// Clears the old labels first; a HashSet has no defined order, so labels can show in any
		// sequence.
		allLabels.removeAllViews();
		if (labels != null) {
			for (String label : labels) {
				addLabel(label);
				
			}
		}
	}

	
	/***
	 * 添加标签到页面
	 * 
	 * @param label
	 */
	private void addLabel(final String label) {
		// Each label is posted to the view's message queue, so it appears on a later UI pass
		// rather than during this call.
		allLabels.post(new Runnable() {
			@Override
			public void run() {
				TextView tvLabel = new TextView(context);
				tvLabel.setTextSize(14);
				tvLabel.setSingleLine(true);
				tvLabel.setGravity(Gravity.CENTER);
				tvLabel.setTextColor(Color.WHITE);
				allLabels.addView(tvLabel);
				tvLabel.setText(label);
			}
		});
	}

	/**
	 * The download and save buttons both go through the same duplicate-name check before saving.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lyTrackDetailData:
			showTrackDetail();
			break;
		case R.id.btnDownload:
			checkExistingTrack();
			break;
		case R.id.btnSaveToTrack:
			checkExistingTrack();
			break;
		default:
			break;
		}
	}
	
	/**检查是否已存在同名轨迹，存在时先提示再保存*/
	private void checkExistingTrack() {
		// A database error while looking up the name counts as "no match", so the save then goes
		// ahead without a prompt.
		boolean ifContain = false;
		try {
			if(!TextUtils.isEmpty(trackData.track.name)){
				Track track= TrackDB.getInstace().getTrackByName(trackData.track.name);
				if(track != null){
					ifContain = true;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		if (ifContain) {
			// The prompt shows the track name in place of {a}; the save runs only if the user
			// confirms.
			new PromptDialog(context, getString(R.string.prompt), getString(R.string.track_tolead_text).replace("{a}",
					trackData.track.name),new IdialogCallback() {
				@Override
				public void onSet() {
					doSave();
				}
			}).show();
		} else {
			doSave();
		}

	}


	/**
	 * Shown after a successful save; on confirm it opens the download dialog for the tile source
	 * last reported through dialogCallback, and does nothing if none has been reported yet.
	 */
	public void showDialog(final Activity activity) {
		ConfirmDialog dialog = new ConfirmDialog(activity, new IdialogCallback() {
			public void onSet() {
				if (tileSource != null) {
					showTileSourceDialog(tileSource);
				}
			}
		});
		dialog.show();
	}


	private void showTileSourceDialog(TileSource tileSource) {
		// The download dialog needs loaded points and a current map source that is not a Baidu
		// tile source.
		if (trackData != null && trackData.points != null && !TileSource.isBaiduTileSourceId(mapView.getCurTileSourceId())) {
			MapBounds bound = computeBounds(trackData.points.getAllPoints(), tileSource);
			MapDownloadDialog dialog = new MapDownloadDialog(this, mapView, bound, tileSource.name, trackData.points.getAllPoints(), dialogCallback);
			dialog.show();
		}
	}
	
	/**
	 * Of its callbacks, only the tile-source change does anything: it stores the source for
	 * showDialog.
	 */
	private MapDownloadDialog.Callback dialogCallback = new MapDownloadDialog.Callback() {

		public void onTileSourceCanceled(MapDownloadDialog downloadWay) {
		}

		public void onTileSourceChanged(TileSource source) {
			tileSource = source;
		}

		public void onDownWayChanged(MapDownloadDialog downloadWay) {
		}

		public void onGoDownloadMap(MapDownloadDialog downloadWay) {
		}
	};

	/** 计算轨迹在当前瓦片源下的显示范围，范围过小时放大到至少200米 */
	public MapBounds computeBounds(List<TrackPoint> mGpsPoints, TileSource source) {
		double top = 0;
		double bottom = 0;
		double left = 0;
		double right = 0;
		MapBounds bound = null;
		if (mGpsPoints == null || mGpsPoints.isEmpty()) {
			return bound;
		}
		final TrackPoint firstPoint = mGpsPoints.get(0);
		top = bottom = firstPoint.latitude;
		right = left = firstPoint.longitude;

		final int c = mGpsPoints.size();
		for (int i = 1; i < c; i++) {
			final TrackPoint gpsPoint = mGpsPoints.get(i);
			if (gpsPoint.latitude > top) {
				top = gpsPoint.latitude;
			}
			if (gpsPoint.latitude < bottom) {
				bottom = gpsPoint.latitude;
			}
			if (gpsPoint.longitude > right) {
				right = gpsPoint.longitude;
			}
			if (gpsPoint.longitude < left) {
				left = gpsPoint.longitude;
			}
		}
		LatLng leftTop = new LatLng(top, left);
		LatLng rightBottom = new LatLng(bottom, right);
		LatLng leftTopDrone = source.gpsToMapPoint(leftTop);
		LatLng rightBottomDrone = source.gpsToMapPoint(rightBottom);
		// w is the north-south extent measured along the left edge and h the east-west extent
		// along the bottom. Each one sets its own scale factor.
		double w = LocationUtil.getDistance(new LatLng(bottom, left), new LatLng(top, left));
		float k = 1.1f;
		// A span under 200 m is stretched to 200 m, e.g. w = 50 gives k = 4; larger spans get a
		// 10% margin (1.1). A zero span keeps 1.1.
		if (w > 0 && w < 200) {
			k = (float) (200 / w);
		}
		double h = LocationUtil.getDistance(new LatLng(bottom, left), new LatLng(bottom, right));
		float j = 1.1f;
		if (h > 0 && h < 200) {
			j = (float) (200 / h);
		}
		double differ_a = Math.abs(leftTopDrone.latitude - rightBottomDrone.latitude) * k;
		double differ_b = j * Math.abs(leftTopDrone.longitude - rightBottomDrone.longitude);
		LatLng center = new LatLng((leftTopDrone.latitude + rightBottomDrone.latitude) / 2, (leftTopDrone.longitude + rightBottomDrone.longitude) / 2);
		topLeft = new GeoPoint(center.latitude + differ_a / 2, center.longitude - differ_b / 2);
		bottomRight = new GeoPoint(center.latitude - differ_a / 2, differ_b / 2 + center.longitude);
		Point p1 = ((OsmMapView)mapView.getCurMapView()).getProjection().a(topLeft, null);
		Point p2 = ((OsmMapView)mapView.getCurMapView()).getProjection().a(bottomRight, null);
		// Both scaled corners are projected to screen pixels. Each part of realTopLeft comes from
		// the corner with the smaller pixel y (first part) or smaller pixel x (second part);
		// realBottomRight takes the larger ones.
		GeoPoint realTopLeft = new GeoPoint((p1.y < p2.y) ? topLeft.c() : bottomRight.c(), (p1.x < p2.x) ? topLeft.d() : bottomRight.d());
		GeoPoint realBottomRight = new GeoPoint((p1.y > p2.y) ? topLeft.c() : bottomRight.c(), (p1.x > p2.x) ? topLeft.d() : bottomRight.d());
		bound = new MapBounds(realTopLeft.d(), realTopLeft.c(), realBottomRight.d(), realBottomRight.c());
		return bound;
	}
	
	final void doSave(){
		// Saving runs in SaveTrackTask off the main thread; the result comes back in
		// onPostExecute.
		new SaveTrackTask(this).execute(new Void[0]);
	}
	

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(org.osmdroid.b.d_2 event) {
		if (event.b != null && event.b == getMapView().getCurMapView()) {
			compassView.setRotata(event.a);
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventMapClick event) {
		if (event.mapView == getMapView()) {
			mapViewLongPress.hideLongPressView();
			mapViewWithBotton.setCornerMargin(Corner.LeftBottom, getResources().getDimensionPixelSize(R.dimen.com_list_img_size_medium_large));
			mapViewWithBotton.setCornerMargin(Corner.RightBottom, getResources().getDimensionPixelSize(R.dimen.com_list_img_size_medium_large));
			lyTrackDetailData.setVisibility(View.VISIBLE);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventMapLongClick event) {
		if (event.mapView == getMapView()) {
			if (event.show) {
				mapViewLongPress.showLongPressView(event.clickPoint);
				mapViewWithBotton.setCornerMargin(Corner.LeftBottom, 0);
				mapViewWithBotton.setCornerMargin(Corner.RightBottom, 0);
				lyTrackDetailData.setVisibility(View.GONE);
			} else {
				mapViewLongPress.hideLongPressView();
				mapViewWithBotton.setCornerMargin(Corner.LeftBottom, getResources().getDimensionPixelSize(R.dimen.com_list_img_size_medium_large));
				mapViewWithBotton.setCornerMargin(Corner.RightBottom, getResources().getDimensionPixelSize(R.dimen.com_list_img_size_medium_large));
				lyTrackDetailData.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Mileposts are computed only for a single-fragment track; a multi-fragment track, or a result
	 * with at most one milepost, has its milepost button removed.
	 */
	private void updateMileposts(SegmentedTrackPoints segmentedPoints) {
		List<TrackPoint> points = segmentedPoints.getAllPoints();
		if (segmentedPoints.getFragmentNum() == 1) {
			mileposts = MilepostUtils.getInstance().computeMileposts(points);
			if (mileposts == null || mileposts.size() <= 1) {
				mapView.removeButton(btnMilepost);
			}
		} else {
			mapView.removeButton(btnMilepost);
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventMapZoomChanged event) {
		if (milepostsShown) {
			//根据地图的缩放比例，按比例计算标记点间隔
			double distance = event.mMapView.getCurMapView().getDistancePer100px() * DisplayUtil.dip2px(60.0F) / 100.0 / 1000.0;
			milepostLayer.showMileposts(mileposts, distance);
			mapView.refresh();
		}
	}
	

	/**
	 * 保存轨迹
	 */
	private class SaveTrackTask extends AsyncTask<Void, Void, Track> {

		private final Context taskContext;

		/**
		 * The activity passes itself, so the success toast text comes from its resources.
		 */
		SaveTrackTask(Context taskContext) {
			this.taskContext = taskContext;
		}

		@Override
		protected Track doInBackground(Void... params) {
			Track track = trackData.track;
			try {
				// The track and the segmented points from the file are written together in one
				// call.
				TrackDB.getInstace().saveTrack(track, trackData.points);
				return track;
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Track track) {
			if (track != null) {
				ToastUtil.showToastInfo(taskContext.getString(R.string.track_particulars_23), false);
				// After the success toast, the download offer starts from showDialog.
				showDialog(TrackFilePreViewActivity.this);
			}
		}
	}
}
