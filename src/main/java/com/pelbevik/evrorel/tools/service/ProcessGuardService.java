/*
 * Runs as a foreground service that keeps app work alive while a track is being recorded. When
 * created, it starts a timer that fires every 3 seconds and restarts the locate service whenever a
 * recording flag in multi-process preferences is true, and it also starts a keep-alive helper.
 * Callers use startGuard to pass notification content and tips, and onStartCommand refreshes the
 * foreground notification only when both extras arrive and differ from the last pair. stopGuard
 * stops the service, and onDestroy cancels the timer, stops the helper, removes the notification
 * and then kills its own process.
 */
package com.pelbevik.evrorel.tools.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil;
import com.pelbevik.evrorel.tools.utils.ProcessKeepAliveHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @说明: 进程守护服务
 */
public class ProcessGuardService extends Service {
	public static final String SERVICE_ACTION = "com.pelbevik.evrorel.tools.service.ProcessGuardService";

	/**
	 * 定时器
	 */
	private Timer timer;
	
	/**
	 * 辅助工具
	 */
	private ProcessKeepAliveHelper keepAliveHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		// The timer and helper are created together under this check, so onDestroy can release
		// both.
		if (timer == null) {
			timer = new Timer();
			// The first tick runs at once with a delay of 0, and later ticks follow every 3000 ms.
			timer.schedule(new GuardTimerTask(this), 0, 3000l);

			if (keepAliveHelper == null)
				keepAliveHelper = new ProcessKeepAliveHelper(this);
			keepAliveHelper.start();
		}
	}
	// 通知内容
	private String content = null;
	private String tips = null;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 获取参数
		if (intent != null) {
			String newContent = intent.getStringExtra(EXTRA_NOTIFICATION_CONTENT);
			String newTips = intent.getStringExtra(EXTRA_NOTIFICATION_TIPS);
			// An intent missing either extra, such as a restart with no extras, leaves the current
			// notification unchanged.
			if (newContent != null && newTips != null) {
				// 若参数内容不相同，则更新显示
				if ((!newContent.equals(content)) || (!newTips.equals(tips))) {
					content = newContent;
					tips = newTips;
					showNotification();
				}
			}
		}
		// A return value of 0 equals START_STICKY_COMPATIBILITY.
		return 0;
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (keepAliveHelper != null) {
			keepAliveHelper.stop();
			keepAliveHelper = null;
		}
		hideNotification();
		super.onDestroy();
		// This kills the whole process hosting the service, so it must stay last, after the timer,
		// helper and notification are released.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static final String EXTRA_NOTIFICATION_CONTENT = "notification_content";
	public static final String EXTRA_NOTIFICATION_TIPS = "notification_tips";
	/**
	 * 启动守护进程
	 * @param context
	 */
	public static void startGuard(Context context, String content, String tips) {
		Intent intent = new Intent();
		intent.setAction(SERVICE_ACTION);
		// Resolution is limited to this app's package, so the action matches only this app's
		// service.
		intent.setPackage(context.getApplicationInfo().packageName);
		intent.putExtra(EXTRA_NOTIFICATION_CONTENT, content);
		intent.putExtra(EXTRA_NOTIFICATION_TIPS, tips);
		context.startService(intent);
	}
	
	/**
	 * 停止守护进程
	 * @param context
	 */
	public static void stopGuard(Context context) {
		Intent intent = new Intent();
		intent.setAction(SERVICE_ACTION);
		intent.setPackage(context.getApplicationInfo().packageName);
		context.stopService(intent);
	}
	
	/**
	 * 显示通知
	 */
	private void showNotification() {
		// Only content gets a fallback from a string resource, while empty tips are passed to the
		// ticker as they are.
		if (TextUtils.isEmpty(content))
			content = getString(R.string.beacon);
		
		Intent appIntent = getPackageManager().getLaunchIntentForPackage("com.pelbevik.evrorel.tools");
		appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, appIntent, 0);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setTicker(tips)
				.setWhen(System.currentTimeMillis())
				.setContentTitle(getString(R.string.about_2bulu_text_11))
				.setContentText(content)
				.setContentIntent(contentIntent)
				.build();
		// Id 1 is reused on each call, so the new notification replaces the previous one instead
		// of adding another.
		startForeground(1, notification);
	}
	
	/**
	 * 隐藏通知
	 */
	private void hideNotification() {
		// Passing true also removes the notification, not only the foreground state.
		stopForeground(true);
	}

	/**
	 * The guard tick: while a track records, starts the locate service again in case its process
	 * was killed.
	 */
	static class GuardTimerTask extends TimerTask {
		/**
		 * Holds the service that scheduled this task, and uses it to start the locate service.
		 */
		private final Context context;

		GuardTimerTask(Context context) {
			this.context = context;
		}

		@Override
		public void run() {
			// The flag is read again on every tick, so it can be toggled from another process and
			// take effect within 3 seconds.
			if (MultiProcessPreferenceUtil.getBoolean("KEY_IS_RECORDING_TRACK_BOOLEAN", false)) {
				try {
					Intent intent = new Intent("com.pelbevik.evrorel.tools.locateprocess.LocateService");
					intent.setPackage(context.getPackageName());
					context.startService(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
