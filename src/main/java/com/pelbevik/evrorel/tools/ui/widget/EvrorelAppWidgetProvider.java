/*
 * Bridges the app's recording state and its home-screen widgets. The static send helpers broadcast
 * actions scoped to this app's package, and only while the cached flag says a widget exists.
 * onReceive looks up this provider's widget ids through BoltsUtil.excuteInBackground. In the
 * continuation it changes the shared remoteView for the action or clicked button and pushes that
 * view to every id. Button clicks carry CATEGORY_ALTERNATIVE with a numeric code in the data URI.
 * A chosen record type is saved in multi-process preferences and mirrored in static fields.
 * Broadcasts and redraws are throttled by time or, for azimuth, by size of change.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.SportRecordManager;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import app.util.AppContext;
import app.toast.ToastManager;
import bolts.Continuation;
import bolts.Task;

import java.util.HashSet;
import java.util.concurrent.Callable;

public class EvrorelAppWidgetProvider extends AppWidgetProvider {
	private static final String TAG = "EvrorelAppWidgetProvider";

	public static final String EXTRA_SPEED = "extraSpeed";
	public static final String EXTRA_AZIMUTH = "extraAzimuth";
	public static final String EXTRA_DIRECTION = "extraDirection";
	public static final String EXTRA_MILEAGE = "extraMileage";
	public static final String EXTRA_ALTITUDE = "extraAltitude";
	public static final String EXTRA_TYPE = "extraType";

	public static final String EXTRA_UNCHECKED_RES_ID = "extraUncheckedResId";
	public static final String EXTRA_CHECKED_RES_ID = "extraCheckedResId";

	public static final String ACTION_SET_ALTITUDE = "com.pelbevik.evrorel.SET_ALTITUDE";
	public static final String ACTION_SET_MILEAGE = "com.pelbevik.evrorel.SET_MILEAGE";
	public static final String ACTION_RESUME_RECORD = "com.pelbevik.evrorel.RESUME_RECORD";
	public static final String ACTION_SET_AZIMUTH = "com.pelbevik.evrorel.SET_AZIMUTH";
	public static final String ACTION_SET_DIRECTION = "com.pelbevik.evrorel.SET_DIRECTION";
	public static final String ACTION_SET_SPEED = "com.pelbevik.evrorel.SET_SPEED";
	public static final String ACTION_START_RECORD = "com.pelbevik.evrorel.START_RECORD";
	public static final String ACTION_PAUSE_RECORD = "com.pelbevik.evrorel.PAUSE_RECORD";
	public static final String ACTION_STOP_RECORD = "com.pelbevik.evrorel.STOP_RECORD";
	public static final String ACTION_JUDGE_GPS_STATE = "com.pelbevik.evrorel.JUDGE_GPS_STATE";
	public static final String ACTION_GPS_STATE = "com.pelbevik.evrorel.GPS_STATE";
	public static final String ACTION_UPDATE_RECORD = "com.pelbevik.evrorel.UPDATE_RECORD";
	public static final String ACTION_TAKE_PHOTO = "com.pelbevik.evrorel.TAKE_PHOTO";
	public static final String ACTION_UPDATE_ALL = "com.pelbevik.evrorel.UPDATE_ALL";
	/**
	 * Time of the last redraw that updateWidgetView let through; volatile so a write on one thread
	 * is seen by calls on another.
	 */
	private static volatile long lastFullUpdateMillis;
	/**
	 * Button codes compared with the number parsed from a clicked intent's data URI in onReceive;
	 * codes 10 to 15 and 20 to 26 each pick a record type.
	 */
	public static final int RECORD_CODE_1 = 1;
	public static final int RECORD_CODE_2 = 2;
	public static final int RECORD_CODE_3 = 3;
	public static final int RECORD_CODE_6 = 6;
	public static final int RECORD_CODE_5 = 5;
	public static final int RECORD_CODE_7 = 7;
	public static final int RECORD_CODE_8 = 8;
	public static final int RECORD_CODE_11 = 11;
	public static final int RECORD_CODE_9 = 9;
	public static final int RECORD_CODE_10 = 10;
	public static final int RECORD_CODE_12 = 12;
	public static final int RECORD_CODE_14 = 14;
	public static final int RECORD_CODE_13 = 13;
	public static final int RECORD_CODE_15 = 15;
	public static final int RECORD_CODE_20 = 20;
	public static final int RECORD_CODE_22 = 22;
	public static final int RECORD_CODE_21 = 21;
	public static final int RECORD_CODE_23 = 23;
	public static final int RECORD_CODE_24 = 24;
	public static final int RECORD_CODE_25 = 25;
	public static final int RECORD_CODE_26 = 26;
	public static final int RECORD_CODE_4 = 4;
	/**
	 * Time of the last update-record broadcast actually sent by sendUpdateRecord.
	 */
	private static volatile long lastBroadcastMillis;

	public static void sendGpsState(){
		if (!isWidgetEnabled())
			return;
		Intent gpsState = new Intent(ACTION_GPS_STATE);
		// setPackage limits delivery to receivers inside this app's own package.
		gpsState.setPackage(AppContext.getContext().getPackageName());
		AppContext.getContext().sendBroadcast(gpsState);
	}

	/**
	 * 是否存在widget小部件
	 */
	public static boolean isWidgetEnabled() {
		// Lazy check: the first call asks AppWidgetManager, and later calls return the cached flag
		// until refreshWidgetState runs again, as it does in onEnabled and onDisabled.
		if (hasWidgets == null) {
			refreshWidgetState();
		}
		return hasWidgets;
	}

	public static void sendJudgeGpsState(){
		if (!isWidgetEnabled())
			return;
		Intent gpsState = new Intent(ACTION_JUDGE_GPS_STATE);
		gpsState.setPackage(AppContext.getContext().getPackageName());
		AppContext.getContext().sendBroadcast(gpsState);
	}

	public static void sendPauseRecord() {
		if (!isWidgetEnabled())
			return;
		Intent pauseRecord = new Intent(ACTION_PAUSE_RECORD);
		pauseRecord.setPackage(AppContext.getContext().getPackageName());
		AppContext.getContext().sendBroadcast(pauseRecord);
	}

	public static void sendStopRecord() {
		if (!isWidgetEnabled())
			return;
		Intent stopRecord = new Intent(ACTION_STOP_RECORD);
		stopRecord.setPackage(AppContext.getContext().getPackageName());
		AppContext.getContext().sendBroadcast(stopRecord);
	}

	public static void sendUpdateAll() {
		if (!isWidgetEnabled())
			return;
		Intent updateAll = new Intent(ACTION_UPDATE_ALL);
		updateAll.setPackage(AppContext.getContext().getPackageName());
		AppContext.getContext().sendBroadcast(updateAll);
	}

	private static HashSet<Integer> appWidgetIds = new HashSet<>();
	/**
	 * Loaded once from preferences with a default of 0; onReceive starts a track recording when
	 * this is 1 and a sport record otherwise.
	 */
	public static int topRecordType = MultiProcessPreferenceUtil.getInt("KEY_TOP_RECORD_TYPE", 0);
	/**
	 * Type value handed to TrackType.getType or SportType.newType when a record starts from the
	 * widget; defaults to 3 when nothing is saved.
	 */
	public static int topRecordTypeValue = MultiProcessPreferenceUtil.getInt("KEY_TOP_RECORD_TYPE_VALUE", 3);
	/**
	 * Null means not yet checked; isWidgetEnabled fills it on first use.
	 */
	private static Boolean hasWidgets = null;
	/**
	 * Azimuth last broadcast by sendSetAzimuth, starting at 0, used as the base for its change
	 * threshold.
	 */
	private static float lastAzimuth = 0.0f;

	/**
	 * 通过getAppWidgetIds的方式来判断是否存在widget
	 */
	private static void refreshWidgetState() {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(AppContext.getContext());
		int[] widgetIds = EvrorelAppWidgetProvider.getWidgetIds(AppContext.getContext(), appWidgetManager);
		// A null id array and an empty one both count as no widget.
		hasWidgets = widgetIds != null && widgetIds.length > 0;
	}

	public static void sendUpdateRecord() {
		if (!isWidgetEnabled())
			return;
		// At most one broadcast per second: a call at t=1000 sends, one at t=1800 is dropped
		// because 800 < 1000, and one at t=2000 sends.
		long now = System.currentTimeMillis();
		if ((now - lastBroadcastMillis) < 1000) {
			return;
		}
		// The timestamp is taken before sending, so a send that throws still blocks further
		// broadcasts for one second.
		lastBroadcastMillis = now;
		Intent updateRecord = new Intent(ACTION_UPDATE_RECORD);
		try {
			updateRecord.setPackage(AppContext.getContext().getPackageName());
			AppContext.getContext().sendBroadcast(updateRecord);
		} catch (Exception e) {
			// 忽略发送广播时出现的异常
		}
	}

	/**
	 * 当appwidget的大小改变时调用。
	 * 触发时机:当添加widget时；手动调整widget时
	 */
	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
		LogUtil.d("EvrorelAppWidgetProvider   onAppWidgetOptionsChanged");
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
		// Lets the application re-check widget presence after the host changes this widget's size.
		App.app.checkWidget();
	}

	/**
	 * 当widget从宿主中移除时调用。
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		LogUtil.d("EvrorelAppWidgetProvider   onDeleted(): appWidgetIds.length=" + appWidgetIds.length);
		// Removes each deleted id from the static id set.
		for (int appWidgetId : appWidgetIds) {
			this.appWidgetIds.remove(appWidgetId);
		}
		super.onDeleted(context, appWidgetIds);
		App.app.checkWidget();
	}

	/**
	 * 当最后一个widget也被删除的时候调用。
	 */
	@Override
	public void onDisabled(Context context) {
		LogUtil.d("EvrorelAppWidgetProvider   onDisabled");
		super.onDisabled(context);
		App.app.checkWidget();
		// Re-queries the host so the cached flag follows its current widget list after the last
		// widget goes.
		refreshWidgetState();
	}

	/**
	 * 当widget第一次创建后调用。
	 * 触发时机:用户第一次添加widget。
	 */
	@Override
	public void onEnabled(Context context) {
		LogUtil.d("EvrorelAppWidgetProvider   onEnabled");
		super.onEnabled(context);
		App.app.checkWidget();
		// The flag must be refreshed before sendUpdateAll, which otherwise could be dropped by a
		// stale false from isWidgetEnabled.
		refreshWidgetState();
		sendUpdateAll();
	}

	/**
	 * 接收widget相关的广播，在后台取得widget id后按action和点击的按钮更新widget。
	 */
	@Override
	public void onReceive(final Context context, final Intent intent) {
		// The base class first dispatches the standard widget broadcasts to onUpdate, onDeleted,
		// onEnabled, onDisabled and onAppWidgetOptionsChanged; the custom actions are handled
		// below.
		super.onReceive(context, intent);
		if (!isWidgetEnabled())
			return;
		final String action = intent.getAction();
		final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		// The id lookup runs through BoltsUtil.excuteInBackground, and the continuation gets the
		// id array as the task result.
		BoltsUtil.excuteInBackground(new Callable<int[]>() {

			@Override
			public int[] call() throws Exception {
				return getWidgetIds(context, appWidgetManager);
			}
		}, new Continuation<int[], Object>() {
			@Override
			public Object then(Task<int[]> task) {
				// If the lookup failed, no widget is touched.
				if (task.isFaulted())
					return null;
				final int[] widgetIds = task.getResult();
				// A null or empty action skips the action switch, but the button handling below
				// still runs because it depends only on the intent category.
				if (!TextUtils.isEmpty(action)) {

					switch (action) {
						case ACTION_GPS_STATE:
							remoteView.refreshStatus();
							appWidgetManager.updateAppWidget(widgetIds, remoteView);
							break;
						case ACTION_JUDGE_GPS_STATE:
							// Pushes the current view now and schedules the 3-second GPS check
							// that may open the main screen.
							openMainAfterDelay(context);
							appWidgetManager.updateAppWidget(widgetIds, remoteView);
							break;
						case ACTION_UPDATE_ALL:
							// Goes through updateWidgetView, so it is also subject to its
							// 10-second throttle.
							updateWidgetView(remoteView, appWidgetManager, widgetIds);
							break;
						case ACTION_STOP_RECORD:
							remoteView.showIdleState();
							appWidgetManager.updateAppWidget(widgetIds, remoteView);
							break;
						case ACTION_UPDATE_RECORD:
							remoteView.refreshDataPanel();
							appWidgetManager.updateAppWidget(widgetIds, remoteView);
							break;
						case ACTION_START_RECORD:
						case ACTION_RESUME_RECORD:
							// The type name is null when the sender passed a null TrackType, since
							// no extra is put then.
							final String typeName = intent.getStringExtra(EXTRA_TYPE);
							remoteView.showStatus(typeName);
							appWidgetManager.updateAppWidget(widgetIds, remoteView);
							break;
						case ACTION_PAUSE_RECORD:
							remoteView.refreshStatus();
							appWidgetManager.updateAppWidget(widgetIds, remoteView);
							break;
						case ACTION_SET_AZIMUTH:
							// A missing extra reads as -1 before StringUtils.getDigit is applied
							// with an argument of 2.
							float azimuth = StringUtils.getDigit(intent.getFloatExtra(EXTRA_AZIMUTH, -1), 2);
							remoteView.setAzimuth(azimuth);
							appWidgetManager.updateAppWidget(widgetIds, remoteView);
							break;
					}
				}

				if (intent.hasCategory(Intent.CATEGORY_ALTERNATIVE)) {
					// The button code is the scheme-specific part of the data URI, so a part of
					// "7" selects RECORD_CODE_7; a non-numeric part makes parseInt throw.
					final int widgetButtonId = Integer.parseInt(intent.getData().getSchemeSpecificPart());
					// These locals shadow the static fields; -1 marks that no record type was
					// picked by this click.
					int topRecordType = -1;
					int topRecordValue = -1;
					switch (widgetButtonId) {
						default:
							break;

						case RECORD_CODE_1:
							// A record starts only when GPS is on and the recorder is FINISH;
							// while a record is running or paused this button does nothing.
							if (EvrorelApplication.getInstance().isGPSOpen()) {
								// 未在记录时按上次选择的类型开始记录
								if (TrackRecorder.getInstance().getTrackStatus() == TrackStatus.FINISH) {
									if (EvrorelAppWidgetProvider.topRecordType == 1) {
										BeansExtensionsKt.startRecordTrack(context,
												TrackType.getType(EvrorelAppWidgetProvider.topRecordTypeValue));
										openMainAfterDelay(context);
									} else {
										SportRecordManager.getInstance()
												.startRecord(SportType.newType(EvrorelAppWidgetProvider.topRecordTypeValue));
									}
								}
							} else {
								ToastManager.showText("gps未开启或者定位模式没有选择gps", false);
							}
							break;
						case RECORD_CODE_2:
							showMessage("指南针");
							remoteView.showCompassMode();
							break;
						case RECORD_CODE_3:
							// With no active recording this code shows the compass, otherwise the
							// track panel.
							if (TrackRecorder.getInstance().getTrackStatus() == TrackStatus.FINISH) {
								showMessage("指南针");
								remoteView.showCompassMode();
							} else {
								showMessage("运动");
								remoteView.showTrackPanel();
							}
							break;
						case RECORD_CODE_4:
							showMessage("标注点");
							MainActivity.startMainActivityWithCmd(context, 4);
							break;
						case RECORD_CODE_5:
							showMessage("暂停");
							// Codes 5 and 6 both call toggleTrack, which chooses pause or resume
							// from the recorder's current status, not from which button was
							// pressed.
							toggleTrack(context);
							break;
						case RECORD_CODE_6:
							showMessage("继续");
							toggleTrack(context);
							break;
						case RECORD_CODE_7:
							showMessage("停止");
							TabTrackActivity.startWithRecordState(context, 2);
							break;
						case RECORD_CODE_8:
							TabTrackActivity.start3(context);
							break;
						case RECORD_CODE_9:
							// Opens the record-type grid; picking a type below closes it again.
							remoteView.setTypeGridVisible(true);
							break;
						case RECORD_CODE_10:
							showMessage("开始记录");
							// Type picks: for example code 11 sets type 0 with value 2, which is
							// then saved and used the next time code 1 starts a record.
							topRecordType = 0;
							topRecordValue = 18;
							break;
						case RECORD_CODE_11:
							showMessage("开始记录");
							topRecordType = 0;
							topRecordValue = 2;
							break;
						case RECORD_CODE_12:
							showMessage("开始记录");
							topRecordType = 0;
							topRecordValue = 20;
							break;
						case RECORD_CODE_13:
							showMessage("开始记录");
							topRecordType = 0;
							topRecordValue = 1;
							break;
						case RECORD_CODE_15:
							showMessage("开始记录");
							topRecordType = 0;
							topRecordValue = 0;
							break;
						case RECORD_CODE_14:
							showMessage("开始记录");
							topRecordType = 0;
							topRecordValue = 3;
							break;
						case RECORD_CODE_20:
							showMessage("开始记录");
							topRecordType = 0;
							topRecordValue = 7;
							break;
						case RECORD_CODE_22:
							showMessage("开始记录");
							topRecordType = 0;
							topRecordValue = 5;
							break;
						case RECORD_CODE_21:
							showMessage("开始记录");
							topRecordType = 0;
							topRecordValue = 4;
							break;
						case RECORD_CODE_26:
							showMessage("开始记录");
							topRecordType = 0;
							topRecordValue = 21;
							break;
						case RECORD_CODE_25:
							showMessage("开始记录");
							topRecordType = 0;
							topRecordValue = 24;
							break;
						case RECORD_CODE_23:
							showMessage("开始记录");
							topRecordType = 0;
							topRecordValue = 23;
							break;
						case RECORD_CODE_24:
							showMessage("开始记录");
							topRecordType = 0;
							topRecordValue = 22;
							break;
					}
					// 选择了记录类型时保存为首选类型并收起类型选择
					if (topRecordType >= 0 && topRecordValue >= 0) {
						MultiProcessPreferenceUtil.saveInt("KEY_TOP_RECORD_TYPE", topRecordType);
						MultiProcessPreferenceUtil.saveInt("KEY_TOP_RECORD_TYPE_VALUE", topRecordValue);
						EvrorelAppWidgetProvider.topRecordType = topRecordType;
						EvrorelAppWidgetProvider.topRecordTypeValue = topRecordValue;
						remoteView.setTypeGridVisible(false);
					}
					// Pushes the view after every click, including unknown codes that changed
					// nothing.
					appWidgetManager.updateAppWidget(widgetIds, remoteView);
				}
				return null;
			}
		});
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] widgetIds) {
		LogUtil.d("EvrorelAppWidgetProvider   onUpdate(): appWidgetIds.length=" + widgetIds.length);
		// Draws the widgets from the recorder's current status rather than a fixed layout.
		updateWidgetsByStatus(context, appWidgetManager, widgetIds);
	}

	private void showMessage(String message) {
	}

	/**
	 * 暂停或者继续轨迹
	 */
	private void toggleTrack(Context context) {
		final TrackStatus trackStatus = TrackRecorder.getInstance()
				.getTrackStatus();
		// Logs a monitoring event before pausing or resuming; statuses other than RECODING and
		// PAUSE are ignored.
		if (trackStatus == TrackStatus.RECODING) {
			PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8,"Track.Track.Pause","Track.Track"));
			TrackRecorder.getInstance().pauseTrackAsync(false, null);
		} else if (trackStatus == TrackStatus.PAUSE) {
			PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8,"Track.Track.Continue","Track.Track"));
			// With GPS off, resume is not attempted and the main screen is opened with command 5
			// instead.
			if (!isGpsOpen()) {
				openMainActivity(context);
			}else{
				TrackRecorder.getInstance().resumeTrackAsync((TNotifyListener) null);
				openMainAfterDelay(context);
			}
		}
	}

	private void openMainActivity(Context context) {
		MainActivity.startMainActivityWithCmd(context, 5);
	}

	/**
	 * 通过getAppWidgetIds的方式取得本widget的所有id
	 */
	public static int[] getWidgetIds(Context context, AppWidgetManager appWidgetManager) {
		// Builds the ComponentName from the package and this class, so only this provider's
		// widgets are returned.
		return appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), EvrorelAppWidgetProvider.class.getName()));
	}

	private WidgetRemoteView remoteView = new WidgetRemoteView();

	private void updateWidgetView(WidgetRemoteView remoteView2,
								  AppWidgetManager appWidgetManager, int[] appWidgetIds2) {
		//10秒内只刷新一次
		long millis = System.currentTimeMillis();
		// Redraws at most once per 10 seconds, bounds included: a call exactly 10000 ms after the
		// last redraw is skipped, and one 10001 ms after goes through.
		if ((millis - lastFullUpdateMillis) <= 10 * 1000) {
			return;
		}
		lastFullUpdateMillis = millis;
		final TrackStatus trackStatus = TrackRecorder.getInstance()
				.getTrackStatus();
		// Recording and paused each get their own controls; any other status sets tab index 8.
		switch (trackStatus) {
			case RECODING:
				remoteView2.showRecordingControls();
				break;
			case PAUSE:
				remoteView2.showPausedControls();
				break;
			default:
				remoteView2.setTabIndex(8);
				break;
		}
		appWidgetManager.updateAppWidget(appWidgetIds2, remoteView2);
	}

	private static boolean isGpsOpen() {
		return EvrorelApplication.getInstance().isGPSOpen();
	}

	public static void sendStartRecord(TrackType type) {
		if (!isWidgetEnabled())
			return;
		Intent startRecord = new Intent(ACTION_START_RECORD);
		// A null type leaves EXTRA_TYPE out, so the receiver passes null to showStatus.
		if (type != null) {
			startRecord.putExtra(EXTRA_TYPE, type.getAppWidgetTypeName());
		}
		startRecord.setPackage(AppContext.getContext().getPackageName());
		AppContext.getContext().sendBroadcast(startRecord);
	}

	/**
	 * 通过不同的记录状态显示不同的视图
	 */
	private void updateWidgetsByStatus(Context context,
									   AppWidgetManager appWidgetManager, int[] widgetIds) {
		final TrackStatus trackStatus = TrackRecorder.getInstance()
				.getTrackStatus();
		// RECODING shows the status with no type name, PAUSE refreshes the status, and any other
		// status shows the idle layout.
		switch (trackStatus) {
			case RECODING:
				remoteView.showStatus(null);
				break;
			case PAUSE:
				remoteView.refreshStatus();
				break;
			default:
				remoteView.showIdleState();
				break;
		}
		appWidgetManager.updateAppWidget(widgetIds, remoteView);
	}

	/**
	 * 延迟3秒，GPS仍未就绪就打开主界面给出提示
	 */
	private void openMainAfterDelay(final Context context){
		// Waits 3000 ms, then opens the main screen with command 6 only if the GPS check still
		// fails; it does not block the caller.
		Task.delay(3000)
				.continueWith(new Continuation<Void, Void>() {
					@Override
					public Void then(Task<Void> task) {
						if (!isGpsReady()) {
							MainActivity.startMainActivityWithCmd(context, 6);
						}
						return null;
					}
				});
	}

	/**
	 * GPS是否已经就绪
	 */
	private boolean isGpsReady() {
		// Readiness comes from LocationManager2.isGpsConnected2, unlike isGpsOpen, which reads the
		// application's GPS-open flag.
		return LocationManager2.getInstance().isGpsConnected2();
	}
	public static void sendResumeRecord(TrackType type) {
		if (!isWidgetEnabled())
			return;
		Intent resumeRecord = new Intent(ACTION_RESUME_RECORD);
		// As in sendStartRecord, a null type sends no EXTRA_TYPE.
		if (type != null) {
			resumeRecord.putExtra(EXTRA_TYPE, type.getAppWidgetTypeName());
		}
		resumeRecord.setPackage(AppContext.getContext().getPackageName());
		AppContext.getContext().sendBroadcast(resumeRecord);
	}

	public static void sendSetAzimuth(float azimuth) {
		if (!isWidgetEnabled())
			return;
		// Sends only when the value differs from the last sent one by 10 or more: from 0, 5 is
		// dropped, 12 is sent and becomes the base, then 20 is dropped because the difference is
		// 8.
		if (Math.abs(lastAzimuth - azimuth) >= 10) {
			lastAzimuth = azimuth;
			Intent setAzimuth = new Intent(ACTION_SET_AZIMUTH);
			setAzimuth.putExtra(EXTRA_AZIMUTH, azimuth);
			setAzimuth.setPackage(AppContext.getContext().getPackageName());
			AppContext.getContext().sendBroadcast(setAzimuth);
		}
	}
}
