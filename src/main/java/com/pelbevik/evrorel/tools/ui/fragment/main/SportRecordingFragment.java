/*
 * Shows a running sport session: GPS coordinates, satellite count and signal state, elapsed time,
 * a main speed or climb figure, three data cards and a rotating compass, and checks the user's
 * time or distance plan. onCreateView binds the views, fills the panel from SportTracker and
 * GpsStatusManager, and registers a GPS listener that onDestroyView removes. After that, EventBus
 * subscribers on the main thread refresh parts of the panel as sport, GPS, brightness, format and
 * TTS events arrive. Time, distance and plan checks run as tasks posted to a view's queue, so they
 * run on the UI thread after the current event. When the sport stops, the fragment hands control
 * back to SportStartFragment.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.GpsStatusManager;
import com.pelbevik.evrorel.tools.business.managers.SportManager;
import com.pelbevik.evrorel.tools.business.managers.SportTracker;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.TtsType;
import com.pelbevik.evrorel.tools.business.models.events.EventGpsStatusChanged;
import com.pelbevik.evrorel.domain.events.EventLatLonFormatChanged;
import com.pelbevik.evrorel.domain.events.EventMainTtsChanged;
import com.pelbevik.evrorel.tools.business.models.events.EventNewSportPoint;
import com.pelbevik.evrorel.tools.business.models.events.EventSatellitesNumChanged;
import com.pelbevik.evrorel.tools.business.models.events.EventScreenBrightChanged;
import com.pelbevik.evrorel.tools.business.models.events.EventSportLocked;
import com.pelbevik.evrorel.tools.business.models.events.EventSportPause;
import com.pelbevik.evrorel.tools.business.models.events.EventSportResume;
import com.pelbevik.evrorel.tools.business.models.events.EventSportStart;
import com.pelbevik.evrorel.tools.business.models.events.EventSportStop;
import com.pelbevik.evrorel.domain.events.EventTimeTicker;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.io.db.access.SportPointDB;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.widget.AutoRotateImageView;
import com.pelbevik.evrorel.tools.ui.widget.SportCtrlView;
import com.pelbevik.evrorel.tools.utils.CoordinateFormatter;
import com.pelbevik.evrorel.tools.utils.NumberFormatter;
import com.pelbevik.evrorel.tools.utils.ScreenBrightManager;
import com.pelbevik.evrorel.tts.TtsManager;
import com.pelbevik.evrorel.tts.TtsSettings;

import org.greenrobot.eventbus.EventBus;

/**
 * 提供用户运动过程中的交互 运动过程中，GPS状态、卫星数目、时间、速度、距离、数据卡片、暂停、继续、结束等操作
 *
 */
public class SportRecordingFragment extends BaseFragment {

	private TextView latView;
	TextView lonView;
	TextView cycleValueView;
	private TextView cycleNameView;
	TextView cycleUnitView;

	private ViewGroup rotateContainer;

	AutoRotateImageView autoRotateImage;

	TextView timeView;// 运动时长

	private ImageView data11Icon;
	private TextView data11Name;
	TextView data11Value;


	private ImageView data12Icon;
	private TextView data12Name;
	TextView data12Value;

	private ImageView data21Icon;
	private TextView data21Name;
	TextView data21Value;

	TextView data22Value;


	SportCtrlView sportCtrlView;

	SportType sportType;

	private View screenBrightView;

	private View ttsView;

	private TextView satelliteNumView;

	private ImageView satelliteIcon;

	/**
	 * Set by the creator before the fragment is shown; read only on the first onResume to decide
	 * whether to post EventSportLocked.
	 */
	private boolean sportLocked;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The order below matters: every view must be bound before refreshTtsState, resetDataPanel
		// and initData touch them, and resetDataPanel must set sportType before initData reaches
		// refreshGpsState.
		final View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_sport_recording, container, false);
		latView = (TextView) view.findViewById(R.id.tvLat);
		lonView = (TextView) view.findViewById(R.id.tvLon);
		cycleValueView = (TextView) view.findViewById(R.id.tvCicleValue);
		cycleNameView = (TextView) view.findViewById(R.id.tvCicleName);
		cycleUnitView = (TextView) view.findViewById(R.id.tvCicleUnit);
		rotateContainer = (ViewGroup) view.findViewById(R.id.lyRotataContainer);
		autoRotateImage = (AutoRotateImageView) view.findViewById(R.id.ivAutoRotate);
		timeView = (TextView) view.findViewById(R.id.ledTime);

		data11Icon = (ImageView) view.findViewById(R.id.ivData11);
		data11Name = (TextView) view.findViewById(R.id.tvDataName11);
		data11Value = (TextView) view.findViewById(R.id.tvDataValue11);
		data12Icon = (ImageView) view.findViewById(R.id.ivData12);
		data12Name = (TextView) view.findViewById(R.id.tvDataName12);
		data12Value = (TextView) view.findViewById(R.id.tvDataValue12);
		data21Icon = (ImageView) view.findViewById(R.id.ivData21);
		data21Name = (TextView) view.findViewById(R.id.tvDataName21);
		data21Value = (TextView) view.findViewById(R.id.tvDataValue21);
		data22Value = (TextView) view.findViewById(R.id.tvDataValue22);

		sportCtrlView = (SportCtrlView) view.findViewById(R.id.lySportCtrl);
		screenBrightView = view.findViewById(R.id.lyScreenBright);
		ttsView = view.findViewById(R.id.lyTts);
		satelliteIcon = (ImageView) view.findViewById(R.id.ivSatelliteIcon);
		satelliteNumView = (TextView) view.findViewById(R.id.tvSatelliteNum);

		view.findViewById(R.id.btnAnal).setOnClickListener(new OnAnalClickListener(this));
		screenBrightView.setOnClickListener(new OnScreenBrightClickListener(this));
		ttsView.setOnClickListener(new OnTtsClickListener(this));

		refreshTtsState();
		resetDataPanel();
		initData();
		return view;
	}

	/**
	 * Mirrors ScreenBrightManager's keep-bright flag in the selected state of the brightness
	 * button.
	 */
	private void refreshScreenBright(){
		if (ScreenBrightManager.getInstance().isScreenBrightOn()){
			screenBrightView.setSelected(true);
		}else{
			screenBrightView.setSelected(false);
		}
	}

	private void refreshSatelliteNum(){
		int satelliteCount = GpsStatusManager.getInstance().getSatelliteCount();
		satelliteNumView.setText(satelliteCount+"");
	}

	/**
	 * The isAdded guard is needed because getResources fails on a fragment that is not attached to
	 * an activity; in that case nothing is changed.
	 */
	private void refreshSatelliteStatus(){
		if(isAdded()){
			if (GpsStatusManager.getInstance().isGpsAvailable()){
				satelliteNumView.setTextColor(0xff008b00);
				satelliteIcon.setImageDrawable(getResources().getDrawable(R.drawable.satellite_connected));
			}else{
				satelliteNumView.setTextColor(0xffff0000);
				satelliteIcon.setImageDrawable(getResources().getDrawable(R.drawable.satellite_un_connected));
			}
		}

	}

	private void refreshTtsState(){
		setTtsSelected(SpUtils.isTtsMain());
	}

	/**
	 * The button shows as selected only when TTS is switched on in settings and TtsSettings
	 * reports a voice engine; if either is false it is deselected.
	 */
	private void setTtsSelected(boolean checked){
		if (checked){
			if (TtsSettings.isTtsAvailable()){
				ttsView.setSelected(true);
			}else{
				ttsView.setSelected(false);
			}
		}else{
			ttsView.setSelected(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs only once per fragment instance, so returning from another screen does not post the
		// lock event again.
		if (firstResume){
			if(sportLocked) {
				EventBus.getDefault().post(new EventSportLocked());
			}
			firstResume = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Brightness is restored only when no sport is in progress, so a keep-bright setting lasts
		// while recording continues in the background.
		if(!SportManager.getInstance().isSportInProgress()){
			ScreenBrightManager.getInstance().restoreScreenBright();
		}
	}



	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes the same listener instance that initData added, so GpsStatusManager no longer
		// calls back into views that have been destroyed.
		unregisterGpsListener();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Detaching the compass while hidden stops its rotation and drawing; showing the fragment
		// again re-adds it and restarts rotation if the conditions hold.
		if (hidden) {
			// 隐藏时
			detachRotateView();
		} else {
			// 显示时
			attachRotateView();
		}

	}

	public void setSportLocked(boolean locked){
		sportLocked = locked;
	}

	/**
	 * 从当前界面脱离罗盘
	 */
	public void detachRotateView() {
		if (autoRotateImage != null) {
			// The getParent checks make detach and attach safe to repeat, since adding a view that
			// already has a parent would throw.
			if (autoRotateImage.getParent() != null) {
				rotateContainer.removeView(autoRotateImage);
			}
			autoRotateImage.stopRotate();
			autoRotateImage.setDrawEnable(false);
		}
	}

	/**
	 * 将罗盘绑定到当前界面
	 */
	public void attachRotateView() {
		if (autoRotateImage != null) {
			if (autoRotateImage.getParent() == null) {
				rotateContainer.addView(autoRotateImage);
			}
			// Rotation needs all three conditions: a non-climb sport, a running tracker and
			// available GPS. The same test appears in the resume handler and in refreshGpsState.
			if (!sportType.equals(SportType.CLIMB) && SportTracker.getInstance().isSportRunning()&& GpsStatusManager.getInstance().isGpsAvailable()){
				autoRotateImage.startRotate();
			}

			autoRotateImage.setDrawEnable(true);
		}
	}

	/**
	 * 重置数据面板，切换运动类型的时候需要先将数据面板复位
	 */
	private void resetDataPanel() {
		// sportType is cached here, and every later branch on climb mode reads this field. The
		// panel must therefore be reset whenever the tracker's sport type changes.
		sportType = SportTracker.getInstance().getSportType();
		sportCtrlView.refreshState();
		this.timeView.setText("00:00:00");
		this.data22Value.setText("0 kcal");
		// In climb mode the main figure is total ascent, and the cards show mileage, altitude and
		// total descent; the compass is hidden. Other sports show current, average and top speed
		// plus mileage.
		if (sportType.equals(SportType.CLIMB)) {// 爬山模式
			this.cycleValueView.setText("0");
			this.cycleNameView.setText("累计爬升");
			this.cycleUnitView.setText("米");
			this.data11Icon.setImageResource(R.drawable.run_total_mileage);
			this.data11Name.setText("里        程");
			this.data11Value.setText("0 m");
			this.data12Icon.setImageResource(R.drawable.climb_altitude);
			this.data12Name.setText("海        拔");
			this.data12Value.setText("0 m");

			this.data21Icon.setImageResource(R.drawable.climb_total_down);
			this.data21Name.setText("累计下降");
			this.data21Value.setText("0 m");

			this.autoRotateImage.setVisibility(View.INVISIBLE);
		} else {
			this.cycleValueView.setText("0");
			this.cycleNameView.setText("当前速度");
			this.cycleUnitView.setText("公里/小时");
			this.data11Icon.setImageResource(R.drawable.sport_avg_speed);
			this.data11Name.setText("平均速度");
			this.data11Value.setText("0 km/h");
			this.data12Icon.setImageResource(R.drawable.run_total_mileage);
			this.data12Name.setText("里        程");
			this.data12Value.setText("0 m");
			this.data21Icon.setImageResource(R.drawable.sport_max_speed);
			this.data21Name.setText("最快速度");
			this.data21Value.setText("0 km/h");
			this.autoRotateImage.setVisibility(View.VISIBLE); // 显示罗盘
		}
		Location location = GpsStatusManager.getInstance().getLastLocation();
		updateLocation(location);
	}

	/**
	 * 更新位置相关信息UI
     */
	private void updateLocation(Location location){
		// With no fix yet, 0.0 is shown for both coordinates, and the speed or altitude field is
		// reset to zero.
		if (location != null) {
			lonView.setText(CoordinateFormatter.format(location.getLongitude())+" E");
			latView.setText(CoordinateFormatter.format(location.getLatitude())+" N");
			if (sportType.equals(SportType.CLIMB)) {// 爬山模式
				data12Value.setText(NumberFormatter.format(location.getAltitude()) + " m");
			} else {
				// Location speed is in metres per second; multiplying by 3.6 gives km/h, so 5 m/s
				// shows as 18.
				float speed = location.getSpeed()*3.6f;
				this.cycleValueView.setText(""+ NumberFormatter.format(speed));
				this.cycleUnitView.setText("公里/小时");
			}
		} else {
			lonView.setText(CoordinateFormatter.format(0.0)+" E");
			latView.setText(CoordinateFormatter.format(0.0)+" N");
			if (sportType.equals(SportType.CLIMB)) {// 爬山模式
				data12Value.setText("0 m");
			} else {
				this.cycleValueView.setText("0");
				this.cycleUnitView.setText("公里/小时");
			}
		}
	}

	/**
	 * Posting to timeView's queue defers the update until the current UI work is done; the task
	 * gets this fragment and the duration in milliseconds.
	 */
	private void updateTime(long timeMillis) {
		timeView.post(new TimeUpdateTask(this, timeMillis));
	}

	private void refreshLatestPoint() {
		lonView.post(new DistanceUpdateTask(this));
	}

	private void initData() {
		// The elapsed time is shown straight away, so a fragment created mid-session does not show
		// 00:00:00 until the next tick.
		updateTime(SportTracker.getInstance().getSportDuration());

		// This registration is paired with unregisterGpsListener in onDestroyView.
		GpsStatusManager.getInstance().addListener(gpsListener);
		refreshLatestPoint();
		refreshGpsState();
		refreshScreenBright();
		refreshSatelliteNum();
		refreshSatelliteStatus();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventNewSportPoint event) {
		// 收到新的运动点
		refreshLatestPoint();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventSportStart event) {
		// 运动开始
		sportCtrlView.refreshState();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventSportPause event) {
		// 运动暂停
		sportCtrlView.refreshState();
		// A paused non-climb session shows zero speed and a still compass, since no new points
		// arrive while paused.
		if (!sportType.equals(SportType.CLIMB)) {
			this.cycleValueView.setText("0");
			this.autoRotateImage.stopRotate();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventSportResume event) {
		// 运动继续
		sportCtrlView.refreshState();
		// Rotation restarts only if the tracker reports running and GPS is available, so resuming
		// without a fix leaves the compass still.
		if (!sportType.equals(SportType.CLIMB) && SportTracker.getInstance().isSportRunning()
				&& GpsStatusManager.getInstance().isGpsAvailable()) {
			this.autoRotateImage.startRotate();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventSportStop event) {
		// 运动结束，回到运动开始界面
		((MainActivity) getActivity()).switchFragment(new SportStartFragment(), 1);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventGpsStatusChanged event){
		refreshGpsState();
		refreshSatelliteStatus();

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventScreenBrightChanged event){
		refreshScreenBright();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventSatellitesNumChanged event){
		refreshSatelliteNum();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventLatLonFormatChanged event){
		// Redraws the coordinates from the last known fix so they take the new format at once,
		// without waiting for the next point.
		Location location = GpsStatusManager.getInstance().getLastLocation();
		updateLocation(location);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventMainTtsChanged event){
		refreshTtsState();
	}

	private boolean firstResume = true;

	private void refreshGpsState() {
		// Does nothing before a sport starts. After that, losing GPS zeroes the speed, stops the
		// compass and greys out the coordinates; regaining it enables them again.
		if(SportTracker.getInstance().isSportStarted()) {
			if (!GpsStatusManager.getInstance().isGpsAvailable()) {
				if (!sportType.equals(SportType.CLIMB)) {
					this.cycleValueView.setText("0");
					this.autoRotateImage.stopRotate();
				}
				latView.setEnabled(false);
				lonView.setEnabled(false);
			} else {
				latView.setEnabled(true);
				lonView.setEnabled(true);
				// GPS可用
				if (!sportType.equals(SportType.CLIMB)
						&& SportTracker.getInstance().isSportRunning()) {
					// 如果不是爬山模式且运动正在进行
					this.autoRotateImage.startRotate();
				}
			}
		}
	}

	/**
	 * Created together with the fragment and holds a reference to it; removeListener needs this
	 * exact instance.
	 */
	private GpsStatusManager.GpsStatusListener gpsListener = new SportRecordingGpsListener(this);

	private void unregisterGpsListener() {
		GpsStatusManager.getInstance().removeListener(gpsListener);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventTimeTicker event) {
		// Other tickers post the same event type, so only ticks with this key update the recording
		// screen.
		if (event.key.equals("key_sport_record")) {
			long time = SportTracker.getInstance().getSportDuration();
			updateTime(time);


			// 运动超过10秒后每5秒检查一次目标
			if(time/1000>10 && time/1000%5==0){
				lonView.post(new TargetCheckTask(this));
			}
		}
	}


	/**
	 * 计划是否已到达
	 */
	final void checkSportPlan(){
		// isPlanReached stops the dialog and speech from repeating on later checks once
		// setPlanReached has been called.
		if(!SportTracker.getInstance().isPlanReached() && SportTracker.getInstance().isSportStarted()) {
			int mins = SportTracker.getInstance().getTimePlanMinutes();
			// A positive minute target means a time plan. Otherwise the distance target in metres
			// is checked against the stored sport points.
			if (mins > 0) {
				//设置了时长目标
				if (SportPointDB.getInstace().isTimePlanReached(mins)) {
					String msg = "您已经" + SportTracker.getInstance().getSportType().getTypeName() + mins + "分钟，是否停止运动？";
					String targetStr = "您已经运动" + mins + "分钟，完成目标！";
					// The user is asked whether to stop, and the same completion text is spoken
					// through TTS for the track and sport record channel.
					new MessageDialog(getActivity(), msg, targetStr).show();
					SportTracker.getInstance().setPlanReached();
					TtsManager.getInstance().speak(new TtsManager.TtsMessage(targetStr, TtsType.TrackAndSportRecord));
				}
			} else {
				//设置了距离目标
				int dis = SportTracker.getInstance().getDistancePlanMeters();
				if (SportPointDB.getInstace().isDisPlanReached(dis)) {
					String msg = "您已经" + SportTracker.getInstance().getSportType().getTypeName() + dis + "米，是否停止运动？";
					String targetStr = "您已经运动" + dis + "米，完成目标！";
					new MessageDialog(getActivity(), msg, targetStr).show();
					SportTracker.getInstance().setPlanReached();
					TtsManager.getInstance().speak(new TtsManager.TtsMessage(targetStr, TtsType.TrackAndSportRecord));
				}
			}
		}
	}
}
