package com.pelbevik.evrorel.tools.service;

import app.config.AppConfig;
import app.util.AppContext;
import app.util.DateUtil;
import app.util.TimeUtils;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.pelbevik.evrorel.domain.events.EventNavigationDistanceChanged;
import com.pelbevik.evrorel.domain.events.EventNewTrackPoint;
import com.pelbevik.evrorel.meizu.MeizuUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.managers.SportRecordManager;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.business.managers.TrackNavigationManager;
import com.pelbevik.evrorel.tools.business.models.Destination;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.io.db.access.AlarmDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.settings.EnhancedKeepAliveActivity;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.NotificationUtil;
import com.pelbevik.evrorel.tools.utils.PlayMusicForAlive;
import com.pelbevik.evrorel.tools.utils.ScreenObserverUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bound service that keeps the app running while a track is being recorded, a location alarm is
 * enabled or a navigation destination is stored, as decided by shouldKeepAlive. startKeepAlive
 * posts a foreground notification, registers a screen on/off listener and may start keep-alive
 * music. stopKeepAlive undoes all three and also runs on destroy. Between those calls, track point
 * and navigation distance events from the event bus rebuild the notification at most once per 3
 * seconds, reusing the text last passed to updateNotification. Clients reach the instance through
 * bindToService and LocalBinder.getService.
 */
public class AppService extends Service {

	private Context context = null;
	public LocalBinder binder = new LocalBinder();
	/**
	 * Returns this same service object, so callers in the same process call its methods directly.
	 */
	public class LocalBinder extends Binder {
		public AppService getService() {
	        return AppService.this;
	    }
	}

	private EvrorelApplication application;
	private ScreenObserverUtil.ScreenStateListener screenStateListener = new ScreenObserverUtil.ScreenStateListener() {
		@Override
		public void onScreenOn() {
			launchScreenLockActivity();
		}
		@Override
		public void onScreenOff() {
			launchScreenLockActivity();
		}
	};

	private static final String CHANNEL_ID = "ChannalIdAppService";
	/**
	 * Together with lastNotificationText, lets updateNotification skip reposting an unchanged
	 * notification; both are reset in stopKeepAlive so the next start posts again.
	 */
	private volatile boolean isForeground = false;
	private volatile String lastNotificationText = null;

	/**
	 * Text given to the last updateNotification call; null until startKeepAlive has posted, which
	 * keeps the event handlers idle until then.
	 */
	private String pendingNotifyText = null;
	private long lastNotifyTime = 0;

	private void logState(String state) {
		LogUtil.i("----- AppService --- " + state);
	}

	/**
	 * Static so it can be checked without a bound instance; any one of the three conditions is
	 * enough.
	 */
	public static boolean shouldKeepAlive() {
		return TrackRecorder.getInstance().hasCurrentTrack()
				|| AlarmDB.getInstace().getAllEnableAlarmCount() > 0
				|| SpUtils.getDestination() != null;
	}

	/**
	 * Runs on both screen on and screen off, but only in release builds, only on the Meizu model
	 * and only while a sport or track is being recorded.
	 */
	private void launchScreenLockActivity(){
		if (!AppConfig.releaseFlag) return;

		boolean needKeep = SportRecordManager.getInstance().hasSportType()
				|| TrackRecorder.getInstance().hasCurrentTrack();

		if (needKeep && MeizuUtil.model().equals(MeizuUtil.PHONE_MODEL_MEIZU)) {
			Intent intent = new Intent("com.pelbevik.evrorel.tools.locateprocess.TrackScreenLockActivity");
			IntentUtil.startActivity(AppContext.getContext(), intent);
		}
	}

	private void registerScreenListener() {
		ScreenObserverUtil.getInstace().addScreenStateListener(screenStateListener);
	}

	private void unregisterScreenListener() {
		ScreenObserverUtil.getInstace().removeScreenStateListener(screenStateListener);
	}

	@Override
	public IBinder onBind(Intent intent) {
		logState("onBind");
		return binder;	
	}

	@Override
	public void onCreate() {
		super.onCreate();
		logState("onCreate");

		context = this;
		application = App.app;
		EventUtil.register(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		logState("onDestroy");
		EventUtil.unregister(this);
		stopKeepAlive();
	}


	// 通知刷新的最小间隔(毫秒)
	private static final long INTERVAL = 3000L;

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventNewTrackPoint event) {
		long now = System.currentTimeMillis();
		// Throttle: lastNotifyTime starts at 0, so the first event passes. Events at 10000, 12000
		// and 13500 ms update at 10000, skip 12000 (2000 is not over 3000) and update at 13500.
		if (shouldKeepAlive() && pendingNotifyText != null && now - lastNotifyTime > INTERVAL) {
			updateNotification(pendingNotifyText);
			lastNotifyTime = now;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventNavigationDistanceChanged event) {
		long now = System.currentTimeMillis();
		// Same throttle as for track points; both handlers share lastNotifyTime, so a navigation
		// update also delays the next track point update.
		if (shouldKeepAlive() && pendingNotifyText != null && now - lastNotifyTime > INTERVAL) {
			updateNotification(pendingNotifyText);
			lastNotifyTime = now;
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		logState("onUnbind");
		return super.onUnbind(intent);	
	}
	
	/**
	 * 绑定service
	 */
	public static void bindToService(Context ctx, ServiceConnection conn){
		Intent intent = new Intent(ctx, AppService.class);
		// BIND_AUTO_CREATE creates the service if it is not running; the binding belongs to the
		// application context, so unbinding must use that context too.
		ctx.getApplicationContext().bindService(intent, conn, BIND_AUTO_CREATE);		
	}


	/**
	 * Undoes startKeepAlive; clearing playMusic makes refreshKeepAlive return early until the next
	 * start.
	 */
	public void stopKeepAlive() {
		unregisterScreenListener();
		stopForeground(true);
		isForeground = false;
		lastNotificationText = null;
		if (playMusic != null) {
			playMusic.stop();
			playMusic = null;
		}
	}

	private PlayMusicForAlive playMusic;

	public void startKeepAlive(String text) {
		// Does nothing when nothing needs keeping alive, so pendingNotifyText stays unset and
		// events cause no updates.
		if (!shouldKeepAlive()) {
			return;
		}

		updateNotification(text);
		registerScreenListener();

		// The player is created once even when music is disabled, so refreshKeepAlive can start it
		// later if the setting turns on.
		if (playMusic == null) {
			playMusic = new PlayMusicForAlive();
			// 是否需要播放音乐
			if (EnhancedKeepAliveActivity.KeepAliveSettings.isEnabled()) {
				playMusic.start(this);
			}
		}
	}

	/**
	 * text0 goes into the notification as given and is saved for the event handlers; the body text
	 * is rebuilt on every call by priority: destination, then sport, then plain track, then
	 * alarms, then a fallback string.
	 */
	private void updateNotification(String text0) {
		// 要更新的提示信息
		pendingNotifyText = text0;

		// 实际展示的消息内容
		String text = null;
		// 有没设置告警
		int alarmCount = AlarmDB.getInstace().getAllEnableAlarmCount();

		Destination destination = SpUtils.getDestination();
		// 有没目的地
		if (destination != null) {
			// Shows the remaining distance and an estimated arrival clock time; an estimate of 0
			// shows --:-- instead of the current time.
			double distance = TrackNavigationManager.getInstance().getRemainingDistance();
			long time = TrackNavigationManager.getInstance().estimateTimeMillis(distance);
			String ttl = time == 0 ? "--:--" : DateUtil.formatTime(System.currentTimeMillis() + time);
			text = getString(R.string.app_service_text_1)
					.replace("{a}", StringUtils.getFormatDistance( (int)distance ))
					.replace("{b}", ttl);
		} else if (SportRecordManager.getInstance().hasSportType()) {
			SportType sportType = SportRecordManager.getInstance().getSportType();
			// If hasSportType is true but no type is returned, text stays null and the fallback
			// below is used.
			if (sportType != null) {
				text = getString(R.string.app_service_text_2)
						.replace("{a}", sportType.getTypeName()
								+ StringUtils.getFormatDistance((int)TrackPointDB.getInstace().totalDistance))
						.replace("{b}", TimeUtils.getFormatTimeH(TrackPointDB.getInstace().getRealRecordTime(), 2))
						.replace("{c}", sportType.getKcalsString(TrackPointDB.getInstace().getRealRecordTime(),
								TrackPointDB.getInstace().totalDistance));
			}
		} else if (TrackRecorder.getInstance().hasCurrentTrack()) {
			text = getString(R.string.app_service_text_3)
					.replace("{a}", StringUtils.getFormatDistance((int)TrackPointDB.getInstace().totalDistance))
					.replace("{b}", TimeUtils.getFormatTimeH(TrackPointDB.getInstace().getRealRecordTime(), 2));
		} else if (alarmCount > 0) {
			text = getString(R.string.open_location_alarm);
		}

		if (TextUtils.isEmpty(text)) {
			text = getString(R.string.beacon);
		}

		String packageName = "com.pelbevik.evrorel.tools";
		Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
		// 声明组件的运行模式,将应用的Activity Task 调到前台
		if (intent != null) {
			// Tapping the notification brings the app's existing task to the front, clearing
			// activities above the target.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP // 在目标Activity栈上面的所有Activity应该全部销毁
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		}
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
		Notification notification = NotificationUtil.getCommNotification(
				text0, System.currentTimeMillis(), getString(R.string.about_2bulu_text_11), text, false, false,
				contentIntent, CHANNEL_ID);
		if (notification != null) {
			// Already in the foreground: repost under id 5 only when the body text changed; a
			// change in text0 alone does not repost.
			if (isForeground) {
				if (!text.equals(lastNotificationText)) {
					startForeground(5, notification);
				}
			} else {
				startForeground(5, notification);

				isForeground = true;
			}
			// Updated after every non-null notification, whether or not it was reposted.
			lastNotificationText = text;
		}
	}

	public void refreshKeepAlive() {
		// Applies the current music setting by starting or stopping the existing player; nothing
		// happens before startKeepAlive or after stopKeepAlive.
		if (playMusic == null || !shouldKeepAlive()) {
			return;
		}
		// 是否需要播放音乐
		if (EnhancedKeepAliveActivity.KeepAliveSettings.isEnabled()) {
			playMusic.start(this);
		} else {
			playMusic.stop();
		}
	}
}
