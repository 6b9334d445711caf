/*
 * Shows one locally stored track on a map, with its track line, point markers, mileposts, a chart
 * preview and a statistics bottom view. Data comes in through setTrack, setTrackPoints and
 * setPointList, which store the value and redraw their part only after onActivityCreated has built
 * the map controls and set viewReady; data that arrived earlier is drawn at that point. Mileposts
 * are computed in the background from the segmented points, and the continuation sets the milepost
 * state and the toolbar icon. EventBus handlers on the main thread keep the chart readout, the
 * bubble marker, the point list, the line color and the backup status up to date. A broadcast
 * receiver, registered on the first header update and unregistered in onDestroyView, shows upload
 * results.
 */
package com.pelbevik.evrorel.tools.ui.fragment.trackdetail;

import app.map.cluster.MilepostMarkerProvider;
import app.map.cluster.marker.HisPointLayer;
import app.map.location.overlay.BubbleMarker;
import app.config.AppConfig;
import app.util.DateUtil;
import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.domain.events.EventEditHisPoint;
import com.pelbevik.evrorel.domain.events.EventEnterChartView;
import com.pelbevik.evrorel.domain.events.EventMapClick;
import com.pelbevik.evrorel.domain.events.EventMapZoomChanged;
import com.pelbevik.evrorel.domain.events.EventNoTrackOrSportPoint;
import com.pelbevik.evrorel.domain.events.EventRefreshChartView;
import com.pelbevik.evrorel.domain.events.EventSendChartData;
import com.pelbevik.evrorel.domain.events.EventTrackAltitudeCorrectNotice;
import com.pelbevik.evrorel.domain.events.EventTrackLoadInMapChanged;
import com.pelbevik.evrorel.domain.events.EventTrackRenderChange;
import com.pelbevik.evrorel.domain.events.EventTrackUpdated;
import com.pelbevik.evrorel.map.layer.line.lines.MyTrackLine;
import com.pelbevik.evrorel.map.view.MapViewWithBottomView;
import com.pelbevik.evrorel.map.view.ParentTouchableMapView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager;
import com.pelbevik.evrorel.tools.business.models.Milepost;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackLocalDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.TrackChartActivity;
import com.pelbevik.evrorel.tools.ui.dialog.GradeDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.UploadTrackConfirmDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.views.TrackDetailMapBottomView;
import com.pelbevik.evrorel.tools.ui.widget.chartview.ChartViewPreviewShell;
import com.pelbevik.evrorel.tools.ui.widget.map.MapTopDataView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ColorUtil;
import com.pelbevik.evrorel.tools.utils.MilepostUtils;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil;
import com.evrorel.common.TrackFragmentStatistics;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Hosted by TrackLocalDetailMapActivity; mapActivity stays null under any other host, and the
 * chart, bottom view, upload receiver and full-screen handling all go through it.
 */
public class TrackLocalDetailFragment extends BaseFragment {

	/**
	 * Set in onCreateView; mapView is the map inside mapWithBottomView, not a separate view.
	 */
	public MapViewWithBottomView mapWithBottomView;
	public ParentTouchableMapView	mapView;
	/**
	 * Rebuilt on every refreshTrackLayer call, and the old layer is removed before the new one is
	 * created.
	 */
	private HisPointLayer	trackLayer;

	private TrackLocalDetailMapActivity mapActivity;

	private Track track;

	private TextView	trackTypeName;
	private ImageView trackTypeIcon;
	private ImageView milepostIcon;

	public TrackDetailMapBottomView bottomView;
	public ChartViewPreviewShell chartPreviewShell;
	/**点位对应的轨迹点**/
	private List<TrackPoint> pointList;

	private TextView distanceText;
	private TextView timeText;
	private TextView altitudeText;
	private TextView speedText;
	private LinearLayout chartLayout;
	/**
	 * Position of the last point matched by the edit handler, or -1 when no list point matched.
	 */
	private int pointIndex;
	/**
	 * Created on the first chart selection and reused after that; removed when the chart hides or
	 * the selection index is 0.
	 */
	private BubbleMarker pointMarker;

	/**
	 * Keeps the pager from bindViewPager so onActivityCreated can wire it once the views exist; as
	 * a SoftReference it may be cleared by the garbage collector, and get() then returns null.
	 */
	private SoftReference<ViewPager> pagerRef;

	private MapTopDataView topDataView = null;

	/**
	 * Both actions carry EXTRA_TRACK_ID, which defaults to 0, so broadcasts without an id fail the
	 * > 0 check and are ignored. Only broadcasts for the current track change the bottom view.
	 * Failure marks the track SyncFail, and finish marks it SyncFinish, which is the status
	 * getTrackId needs before it exposes serverTrackid.
	 */
	public BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts that arrive before a track is set are dropped.
			if (track == null)
				return;
			if (intent.getAction().equals("ACTION_TRACK_UPLOAD_FAILED")) {
				int trackId = intent.getIntExtra("EXTRA_TRACK_ID", 0);
				if (trackId > 0 && trackId == track.id) {
					bottomView.isBackedUp = false;
					bottomView.uploadStatusText.setText(context.getString(R.string.backups_text3));
					bottomView.uploadStatusText.setTextColor(getResources().getColor(R.color.normal_text_color_unable));
					bottomView.uploadLayout.setEnabled(true);
					bottomView.uploadIcon.setImageResource(R.drawable.btn_more_backups);
					track.synchStatus = SynchStatus.SyncFail;
				}
			}else if(intent.getAction().equals("ACTION_TRACK_UPLOAD_FINISH")) {
				int trackId = intent.getIntExtra("EXTRA_TRACK_ID", 0);
				if(trackId > 0 && trackId == track.id ) {
					bottomView.isBackedUp = true;
					bottomView.uploadLayout.setEnabled(true);
					bottomView.uploadStatusText.setText(context.getString(R.string.backups_text4));
					bottomView.uploadIcon.setImageResource( R.drawable.btn_is_backups);
					bottomView.uploadStatusText.setTextColor(getResources().getColor(R.color.btn_green));
					track.synchStatus = SynchStatus.SyncFinish;
				}
			}
		}
	};
	/**
	 * 是否在地图上显示里程碑
	 */
	private boolean				milepostVisible		= false;
	/*** 里程碑的状态	0 有里程碑		1 小于1km无里程碑 	2  分段轨迹无里程碑*/
	private int					milepostState		= 0;
	/**
	 * Created in initMapViews; updateMilepostIcon gives it the milepost list when shown, or null
	 * to clear it.
	 */
	public  MilepostMarkerProvider milepostLayer;
	/**
	 * Guards against registering twice, and against unregistering a receiver that was never
	 * registered.
	 */
	private boolean				receiverRegistered	= false;
	/**轨迹所有点**/
	private SegmentedTrackPoints trackPoints = null;
	/**里程碑**/
	private List<Milepost>		mileposts		= new ArrayList<Milepost>();
	/**
	 * One line per map view; drawTrackLine creates it, later calls only update it, and
	 * onDestroyView clears it.
	 */
	public MyTrackLine trackLine = null;
	/**
	 * False until onActivityCreated. Before that, the setters only store their values.
	 */
	private boolean viewReady = false;

	// 在后台计算里程碑
	private void loadMileposts() {
		// The callable reads trackPoints and computes the mileposts; the continuation stores the
		// result and derives milepostState.
		BoltsUtil.excuteInBackground(new Callable<List<Milepost>>() {
			@Override
			public List<Milepost> call() throws Exception {
				// Mileposts are computed only for a single-segment track that has points. Any
				// other case returns null, and the continuation then clears the list.
				if(trackPoints == null || ! trackPoints.isHaveDatas() || 	trackPoints.getFragmentNum() != 1)
					return null;
				List<LineLatlng> splitPoints = trackPoints.getPoints();
				TrackFragmentStatistics trackFragmentStatistics = new TrackFragmentStatistics();
				// Points are fed in list order, so the statistics accumulate along the track
				// before MilepostUtils places the mileposts.
				for(LineLatlng point : splitPoints) {
					trackFragmentStatistics.nextPoint(point.gpsLatlng.latitude, point.gpsLatlng.longitude, point.altitude, point.speed, point.time);
				}
				return MilepostUtils.getInstance().getMileposts(splitPoints, trackFragmentStatistics, true);
			}
		}, new Continuation<List<Milepost>, Object>() {
			@Override
			public Object then(@NotNull Task<List<Milepost>> task) throws Exception {
				List<Milepost> result = task.getResult();
				// A null result becomes an empty list, so updateMilepostIcon never sees null from
				// this path.
				mileposts = result != null ? result : new ArrayList<Milepost>();
				// State 0 means mileposts exist, or there are no track points. State 1 means a
				// single segment produced none, and state 2 means a track with several segments.
				// For example, getFragmentNum() returning 3 gives state 2, and the milepost button
				// then shows a toast instead of toggling.
				if (trackPoints != null) {
					if (trackPoints.getFragmentNum() == 1) {
						if (mileposts != null && mileposts.size() >= 1) {
							milepostState = 0;
						} else {
							milepostState = 1;
						}
					} else {
						milepostState = 2;
					}
				} else {
					milepostState = 0;
				}
				// Shows or hides the milepost button to match the new list.
				updateMilepostIcon();
				return null;
			}
		});
	}

	/**轨迹图层数据加载**/
	private void refreshTrackLayer(){
		// Needs the point list, the map and built views. Otherwise it returns without touching an
		// existing layer.
		if (pointList == null || mapView == null || !viewReady){
			return;
		}
		// The old layer is removed first so that repeated refreshes don't stack layers on the map.
		if (trackLayer != null){
			trackLayer.remove();
			trackLayer = null;
		}
		if (track == null){
			return;
		}
		trackLayer = new HisPointLayer(track.name, track.id, null, false);
		trackLayer.attachToMapView(mapView);
		trackLayer.setItems(pointList);
	}
	
	/**解除注册广播接收器**/
	private void unregisterUploadReceiver() {
		if (receiverRegistered) {
			getActivity().unregisterReceiver(uploadReceiver);
			receiverRegistered = false;
		}
	}

	private void refreshTrack() {
		if(track == null || ! viewReady)
			return;
		updateTrackHeader();
		refreshTrackLayer();
		// Video state is loaded only while the fragment is visible; the red dot state is updated
		// in either case.
		if(isFragmentVisible()) {
			mapWithBottomView.loadVideoState(true);
		}
		mapWithBottomView.updateRedDotState();
	}

	private void updateTrackHeader() {
		if(track == null || mapView == null)
			return;
		trackTypeName.setVisibility(View.VISIBLE);
		trackTypeIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), track.trackType.getTrackTypeRoundBitmapResource()));
		trackTypeName.setText(track.trackType.getTrackTypeName());
		// Registering here ties the receiver's lifetime to the first header update with a track,
		// until onDestroyView unregisters it.
		registerUploadReceiver();
		// Passes the current full-screen value back in so the layout is applied again for the new
		// header.
		mapWithBottomView.setFullScreen(mapWithBottomView.isFullScreen());
		if (bottomView != null){
			bottomView.setTrackData(track, trackPoints);
		}
	}

	/**轨迹点数据加载，轨迹绘制**/
	private void refreshTrackPoints() {
		if(track == null || mapView == null || ! viewReady)
			return;
		// The line, start and end names, mileposts and chart need point data. The bottom view
		// below is updated anyway, so a track without points still shows its statistics.
		if(trackPoints != null && trackPoints.isHaveDatas()) {
			//设置轨迹点、起点信息
			drawTrackLine(trackPoints, SpUtils.getTrackColorType());
			// Start and end place names are parsed only for a single-segment track, using the
			// stored statistic coordinates.
			if(trackPoints.getFragmentNum() == 1){
				track.parseStartPointName(new LatLng(trackPoints.trackStatisticInfo.startPointLat, trackPoints.trackStatisticInfo.startPointLon, false));
				track.parseEndPointName(new LatLng(trackPoints.trackStatisticInfo.endPointLat, trackPoints.trackStatisticInfo.endPointLon, false));
			}

			loadMileposts();//计算、绘制里程碑

			// 更新统计图表
			if (chartPreviewShell != null) {
				chartPreviewShell.setTrackLines(trackPoints.getPoints(), SpUtils.getTrackColorType());
			}
		}
		// 更新底栏统计信息
		if (bottomView != null){
			bottomView.setTrackData(track, trackPoints);
		}
	}

	/**注册广播接收器：失败、完成**/
	private void registerUploadReceiver() {
		if (!receiverRegistered) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("ACTION_TRACK_UPLOAD_FAILED");
			intentFilter.addAction("ACTION_TRACK_UPLOAD_FINISH");
			mapActivity.registerReceiver(uploadReceiver, intentFilter);
			receiverRegistered = true;
		}
	}

	private void updateMilepostIcon() {
		// An empty list hides the button and resets milepostVisible, so a list that appears later
		// starts hidden.
		if (mileposts == null || mileposts.size() < 1) {
			milepostVisible = false;
			milepostIcon.setVisibility(View.GONE);
		} else {
			milepostIcon.setVisibility(View.VISIBLE);
			// mutate() gives this drawable its own state, so tinting it does not change other
			// users of the same resource.
			Drawable drawable = getContext().getResources().getDrawable(R.mipmap.ic_load_milepost_pre).mutate();
			// When shown, the icon is tinted green and the layer gets the mileposts. When hidden,
			// the icon is left untinted and the layer's items are set to null.
			if (milepostVisible) {
				milepostIcon.setImageDrawable(TintDrawableUtil.tintDrawable(drawable, ColorUtil.getColorStateList(getContext(), R.color.green_19ba1d)));
				milepostLayer.setItems(mileposts);
			} else {
				milepostIcon.setImageDrawable(drawable);
				milepostLayer.setItems(null);
			}
		}
	}

	/**
	 * Unlike refreshTrackPoints, this skips the update unless both the track and its points are
	 * present.
	 */
	private void updateBottomView(){
		if(track != null && trackPoints != null){
			bottomView.setTrackData(track, trackPoints);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initMapViews();
		viewReady = true;
		mapWithBottomView.updateVideo3DButtonState(2);
		refreshTrack();
		refreshTrackPoints();
		refreshTrackLayer();

		// Wires a pager that was bound before the views existed, if the soft reference still holds
		// it.
		bindViewPager(pagerRef == null ? null : pagerRef.get());
	}

	private void showBackupDialog() {
		// On confirm, the handler first checks whether an upload is already queued, then whether
		// the network is usable. A track with attach files uploads with attachments on Wi-Fi; on
		// other networks UploadTrackConfirmDialog asks whether to include them. A track without
		// attach files is queued at once. GradeDialog.showIfNeeded runs whenever the network check
		// passes, whichever branch was taken.
		MessageDialog dialog = new MessageDialog(getActivity(), "轨迹3D视频", "轨迹备份后才可生成轨迹3D视频，是否立即备份？", new ButtonDialog.ButtonListener() {
			@Override
			public void ok() {
				if(track == null)
					return;
				if(TrackTransferManager.getInstance().isUploadQueued(track.id)){
					ToastManager.showText("此轨迹正在备份",false);
					return;
				}
				if (track != null && !TrackTransferManager.getInstance().isUploadQueued(track.id)) {
					if (NetworkUtils.isUseable()) {
						if (track.isHaveAttachFiles()) {
							if(NetworkUtils.isWifi()){
								TrackTransferManager.getInstance().addUploadTask(track.name,track.id,track.isPrivacy,true);
								ToastManager.showText("轨迹备份中。。。",false);
								bottomView.refreshBackupState();
							}else{
								UploadTrackConfirmDialog.showUploadConfirm(getActivity(), track, new UploadTrackConfirmDialog.UploadConfirmListener() {
									@Override
									public void ok(boolean uploadWithAttach) {
										TrackTransferManager.getInstance().addUploadTask(track.name,track.id,track.isPrivacy,uploadWithAttach);
										ToastManager.showText("轨迹备份中。。。",false);
										bottomView.refreshBackupState();
									}
									@Override
									public void cancel() {

									}
								});
							}
						} else {
							TrackTransferManager.getInstance().addUploadTask(track.name,track.id,track.isPrivacy,true);
							ToastManager.showText("轨迹备份中。。。",false);
							bottomView.refreshBackupState();
						}
						GradeDialog.showIfNeeded(BaseActivity.fromContext(getContext()));
					} else {
						ToastManager.showText(getActivity().getString(R.string.network_abnormal_text),false);
					}
				}
			}

			@Override
			public void cancel() {
			}
		});
		dialog.setButtons("立即备份", getString(R.string.cancel));
		dialog.show();
	}

	/**
	 * A null pager is ignored and the stored reference is kept. Touch parents are set only when
	 * the map and chart shell exist; otherwise onActivityCreated calls this again with the stored
	 * pager.
	 */
	public void bindViewPager(ViewPager viewPager){
		if (viewPager != null){
			pagerRef = new SoftReference<>(viewPager);//软引用
			if (mapView != null && chartPreviewShell != null){
				mapView.setParentGroup(viewPager);
				chartPreviewShell.setTouchParent(viewPager);
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Under any other host activity, mapActivity stays null.
		if (activity instanceof TrackLocalDetailMapActivity){
			mapActivity = (TrackLocalDetailMapActivity) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The fragment instance is kept across configuration changes, so track, trackPoints and
		// pointList survive while the views are rebuilt. This is why onDestroyView drops only
		// view-bound state.
		setRetainInstance(true);//配置变更时保留实例
		View root = inflater.inflate(R.layout.view_track_detail_map, container, false);
		mapWithBottomView = root.findViewById(R.id.mapWithBottomView);
		// The map comes from inside the combined view, and a top float layout is set on it before
		// the other views are looked up.
		mapView = mapWithBottomView.getMapView().mapView;
		mapView.setFloatTopLayout(R.layout.view_track_detail_map_top);
		trackTypeName = root.findViewById(R.id.trackTypeName);
		trackTypeIcon = root.findViewById(R.id.trackTypeIcon);
		chartLayout = root.findViewById(R.id.chartLayout);
		distanceText = root.findViewById(R.id.distanceText);
		timeText = root.findViewById(R.id.timeText);
		altitudeText = root.findViewById(R.id.altitudeText);
		speedText = root.findViewById(R.id.speedText);
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A retained fragment would otherwise keep the receiver registered on the old view after
		// the view is gone.
		unregisterUploadReceiver();
		// The line belongs to this view's map; a recreated view draws a new one.
		trackLine = null;
		if (chartPreviewShell != null){
			// Clears the chart shell's children when the view goes away.
			chartPreviewShell.removeAllViews();
		}
	}

	//事件：统计图表显示、当前位置详情更新等
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventSendChartData eventData) {
		// Updates are skipped while isFingerRemoval is set. A value of "-1" or an empty string
		// shows as zero; for example, mLeftYData "125" shows "125m", and "-1" shows "0m".
		if (eventData != null && !eventData.isFingerRemoval){
			chartLayout.setVisibility(View.VISIBLE);
			if (!"-1".equals(eventData.mLeftYData) && !"".equals(eventData.mLeftYData)) {
				altitudeText.setText(eventData.mLeftYData + "m");
			} else {
				altitudeText.setText("0m");
			}
			if (!"-1".equals(eventData.mRightYData) && !"".equals(eventData.mRightYData) ) {
				speedText.setText(eventData.mRightYData + "km/h");
			} else {
				speedText.setText("0km/h");
			}
			// The distance is cast to int before formatting, which drops any fraction.
			distanceText.setText(StringUtils.getFormatDistance((int) eventData.mMileXData));
			// currentLocal is an index into trackPoints.getPoints(); the value 0 removes the
			// bubble instead of placing it.
			if (eventData.currentLocal == 0){
				if (pointMarker != null){
					pointMarker.remove();
					pointMarker = null;
				}
			}else if (trackPoints != null){
				List<LineLatlng> trackPointList = trackPoints.getPoints();
				if (trackPointList != null && trackPointList.size() > 0){
					LineLatlng trackPoint = trackPointList.get(eventData.currentLocal);
					if (pointMarker == null){
						pointMarker = new BubbleMarker();
						pointMarker.attachToMapView(mapView);
					}
					pointMarker.showText(StringUtils.getFormatDistance((int) eventData.mMileXData)
							+ (AppConfig.debugFlag ? ("/" + (int) trackPoint.accuracy + "(debug)"): ""));
					pointMarker.setPosition2(trackPoint.gpsLatlng);
					pointMarker.keepVisible(mapView);
					// A point without a positive time shows a zero clock instead of a formatted
					// time.
					if (trackPoint.time > 0){
						timeText.setText(DateUtil.formatTime(trackPoint.time));
					}else{
						timeText.setText("00:00:00");
					}
				}
			}
		}
	}

	/**
	 * Builds the map controls, the milepost layer, the chart shell and the bottom view. The
	 * listener hands the chart shell and bottom view to mapWithBottomView, and the bottom area
	 * starts hidden.
	 */
	private void initMapViews() {
		//初始化top view
		topDataView = mapView.addTopDataView(false);
		mapView.addScaleView();
		mapView.addMyLocationButton(6);
		mapView.addHisPointButton(6);
		mapWithBottomView.addZoomCtrlView();
		mapView.createButtonGroup(1);
		mapView.addTopTipView(false);
		milepostLayer = new MilepostMarkerProvider();
		milepostLayer.attachToMapView(mapView);
		//图表
		chartPreviewShell = new ChartViewPreviewShell(mapActivity);
		//统计信息
		bottomView = new TrackDetailMapBottomView(mapActivity);
		initMilepostButton();

		mapWithBottomView.setMapWithBottomListener(new MapViewWithBottomView.MapWithBottomListener() {
			@NotNull
			@Override
			public View getChartView() {
				return chartPreviewShell;
			}

			@Override
			public void onFullScreenChanged(boolean full) {
				if (mapActivity != null){
					if(full){
						mapActivity.titleBar.setVisibility(View.GONE);
						mapActivity.tabLayout.setVisibility(View.GONE);
					}else{
						mapActivity.titleBar.setVisibility(View.VISIBLE);
						mapActivity.tabLayout.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public long getTrackId() {
				// Returns the server track id only for a logged-in user (user id > 0) and a track
				// with SyncFinish; in every other case it returns 0. For example, a track whose
				// last upload failed reports 0.
				return (AuthManager.getInstance().getUserId() > 0 && track != null && track.synchStatus == SynchStatus.SyncFinish) ? track.serverTrackid : 0;
			}

			@Override
			public void onMissingTrack() {
				// A track that has not been backed up leads to the backup dialog.
				showBackupDialog();
			}

			@Override
			public void onShowChartChanged(boolean showChart) {
				// Hiding the chart also removes the position bubble, since the bubble follows the
				// chart selection.
				if(showChart)
					chartLayout.setVisibility(View.VISIBLE);
				else{
					chartLayout.setVisibility(View.GONE);
					if (pointMarker != null){
						pointMarker.remove();
						pointMarker = null;
					}
				}
			}

			@NotNull
			@Override
			public View getDefaultBottomView() {
				return bottomView;
			}
		});
		mapWithBottomView.hideBottomView();
	}

	private void initMilepostButton() {
		// All four buttons start as GONE. Only the milepost button is shown later, by
		// updateMilepostIcon; the initial call here keeps it hidden because the list is still
		// empty.
		mapWithBottomView.addChartButton(View.GONE);
		milepostIcon = mapView.addIconButton(View.GONE, R.mipmap.ic_load_milepost_pre, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BehaviorLogManager.getInstance().trackFragmentClick(TrackLocalDetailFragment.this, v);
				// Only state 0 toggles the mileposts. State 2 and every other state show a toast
				// explaining why no mileposts are drawn.
				if (milepostState == 0) {// 有里程碑
					milepostVisible = !milepostVisible;
					updateMilepostIcon();
				} else if (milepostState == 2) {
					ToastManager.showText("分段轨迹不显示里程碑", false);
				} else {
					ToastManager.showText("总里程小于1公里，无法显示里程碑", false);
				}
			}
		}, "里程碑");
		updateMilepostIcon();
		mapWithBottomView.addVideo3DButton(View.GONE);
		mapWithBottomView.addFullScreenButton(View.GONE);
	}

	/**
	 * 设置轨迹线路颜色
	 * @param colorType
	 */
	public void setLineColor(int colorType){
		if(trackLine != null) {
			trackLine.setRenderType(colorType);
		}
	}

	@Override
	protected void loadLastStatus() {
		super.loadLastStatus();
		// Refreshes the history-point button icon after the base class restores its state.
		mapView.refreshHisPointIcon();
	}
	
	public boolean isMapFullScreen() {
		return mapWithBottomView != null && mapWithBottomView.isFullScreen();
	}
	
	@Override
	protected void onVisibilityChanged(boolean visibleToUser) {
		super.onVisibilityChanged(visibleToUser);
		if (visibleToUser) {
			LocationManager2.getInstance().addLocationListener(mapWithBottomView.getMapView().locationListener);
		} else {
			LocationManager2.getInstance().removeLocationListener(mapWithBottomView.getMapView().locationListener);
		}
	}

	public void setTrack(Track track) {
		this.track = track;
		// Before the view is ready, the track is only stored; onActivityCreated draws it.
		if (viewReady) {
			refreshTrack();
		}
	}

	public void setTrackPoints(SegmentedTrackPoints trackPoints) {
		this.trackPoints = trackPoints;
		if (viewReady) {
			refreshTrackPoints();
		}
	}

	/**
	 * A null or empty list makes refreshTrackLayer return early, so the bottom view is refreshed
	 * here instead.
	 */
	public void setPointList(List<TrackPoint> pointList) {
		this.pointList = pointList;
		if (viewReady) {
			refreshTrackLayer();
			if (pointList == null || pointList.isEmpty()) {
				updateBottomView();
			}
		}
	}

	private void drawTrackLine(SegmentedTrackPoints mapTrackPoints, int colorType){
		// Keeps the map from moving to the current location, so it stays on the track.
		mapView.setMoveToMyLocationWhenInit(false);//不定位到当前地点
		// The line is created once per map view. The thinning help text is set only at creation,
		// and later calls just update the existing line.
		if (trackLine == null){
			trackLine = new MyTrackLine(SpUtils.getTrackLineColor(),SpUtils.getTrackLineWidth());
			trackLine.attachToMapView(mapView);
			trackLine.updateTrack(mapTrackPoints, true, colorType);
			
			if(mapTrackPoints != null && mapTrackPoints.isNeedThinning()){
				topDataView.setHelp(getContext().getString(R.string.track_thin_tips));
			} else {
				topDataView.setHelp("");
			}
		}else{
			trackLine.updateTrack(mapTrackPoints, true, colorType);
		}
		// Runs on every call, whether the line was just created or updated.
		MyTrackLine.drawTrackOnMap(mapView, mapTrackPoints);
		mapWithBottomView.refreshFullScreenState();
		mapWithBottomView.updateBottomContainerVisibility();
	}

	/**
	 * 底部统计图表"统计图"按钮点击事件，进入统计图表
	 * @param eventData
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventEnterChartView eventData){
		// Opens the chart screen with the current points and the preview's altitude, speed and
		// line mode settings, and only when points exist.
		if (trackPoints != null && trackPoints.getPoints().size() > 0
				&& chartPreviewShell != null){
			TrackChartActivity.launchForPoints(mapActivity, trackPoints.getPoints(),  chartPreviewShell.showAltitudeLine, chartPreviewShell.showSpeedLine, chartPreviewShell.lineMode);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventMapZoomChanged event){
		// Items are set again after each zoom change while mileposts are shown; hidden mileposts
		// stay cleared.
		if(milepostVisible)
			milepostLayer.setItems(mileposts);
	}

	/**
	 * 消息通知：轨迹高程被修正，更新UI
	 * @param correctNotice
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventTrackAltitudeCorrectNotice correctNotice){
		// Only the stored points and the chart change; the map line and bottom view keep their
		// earlier data.
		if (correctNotice == null || correctNotice.trackPoints == null || correctNotice.trackPoints.getPoints().isEmpty()){
			return;
		}
		trackPoints = correctNotice.trackPoints;
		if (chartPreviewShell != null){
			chartPreviewShell.setTrackLines(trackPoints.getPoints(), SpUtils.getTrackColorType());
		}
	}

	/**
	 * 显示到地图按钮选中状态变更事件
	 * @param eventChanged
     */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventTrackLoadInMapChanged eventChanged){
		// Refreshes the bottom view's show-on-map button state.
		bottomView.refreshShowOnMapButton();
	}

	/**
	 * 图表显示设置变更事件：显示高程、显示速度、是否绘制轨迹点
	 * @param eventRefreshChartView
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventRefreshChartView eventRefreshChartView){
		if (eventRefreshChartView == null || chartPreviewShell == null){
			return;
		}
		// Applies the new altitude, speed and render flags first, then sets the chart lines again
		// so they are drawn with those flags.
		chartPreviewShell.applyDisplayState(eventRefreshChartView.isAltitudeLineShow, eventRefreshChartView.isSpeedLineShow,
				eventRefreshChartView.isDrawRender);
		if(trackPoints != null){
			chartPreviewShell.setTrackLines(trackPoints.getPoints(), SpUtils.getTrackColorType());
		}
	}

	/**
	 * 编辑点之后更新点数据
	 * @param eventEdit
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventEditHisPoint eventEdit){
		if (pointList == null || pointList.isEmpty() || eventEdit.point == null){
			return;
		}
		// Replaces the element at pointIndex in place, keeping list order and size. pointIndex
		// is the position of the list point with the same local or server id.
		pointIndex = -1;
		for (int i = 0; i < pointList.size(); i++) {
			TrackPoint listPoint = pointList.get(i);
			if ((eventEdit.point.id > 0 && eventEdit.point.id == listPoint.id)
					|| (eventEdit.point.serverTrackPointid > 0 && eventEdit.point.serverTrackPointid == listPoint.serverTrackPointid)) {
				pointIndex = i;
				break;
			}
		}
		if (pointIndex < 0) {
			return;
		}
		pointList.remove(pointIndex);
		pointList.add(pointIndex, eventEdit.point);
	}

	/**
	 * 地图单击事件：处理工具条和统计信息底栏显示隐藏
	 * @param eventMapClick
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventMapClick eventMapClick){
		if (eventMapClick.mapView != mapView){//过滤从其他地图而来单击事件
			return;
		}
		// A click on this fragment's own map goes through the same handling as the back key.
		mapWithBottomView.handleBackPressed();
	}

	/**
	 * 轨迹点被删除：更新点数据集、底栏显示
	 * @param eventData
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventNoTrackOrSportPoint eventData){
		// Removes the first point matching by local id or by server id, and stops there, then runs
		// setPointList to redraw the layer.
		if (pointList != null){
			Iterator<TrackPoint> iterator = pointList.iterator();
			while (iterator.hasNext()){
				TrackPoint listPoint = iterator.next();
				if(eventData.tp.id > 0 && eventData.tp.id == listPoint.id){
					iterator.remove();
					break;
				}
				if (eventData.tp.serverTrackPointid > 0 && eventData.tp.serverTrackPointid == listPoint.serverTrackPointid){
					iterator.remove();
					break;
				}
			}
			setPointList(pointList);
		}
		// Runs even when there is no point list, so the statistics follow the deletion.
		updateBottomView();
	}


	/**
	 * 消息通知：轨迹配色更改
	 * @param eventColor
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventTrackRenderChange eventColor){
		if (eventColor == null){
			return;
		}

		int colorType = eventColor.colorType;
		// Color type 3 is neither saved nor applied here.
		if (colorType == 3) {
			return;
		}
		// The color is saved and applied only when track points are loaded.
		if (trackPoints == null) {
			return;
		}
		SpUtils.saveTrackColorType(colorType);
		setLineColor(eventColor.colorType);
	}

	/**
	 * 消息通知：轨迹更新
	 * @param eventUpdated
     */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventTrackUpdated eventUpdated){
		// Only an update for the same local track id replaces the stored track and refreshes the
		// backup display.
		if (track != null && eventUpdated.updatedTrack != null && track.id == eventUpdated.updatedTrack.id){
			track = eventUpdated.updatedTrack;
			bottomView.refreshBackupState();
		}
	}
}
