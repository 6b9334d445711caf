/*
 * A sticky, unbound service that, while alive, runs a background thread sending an UPDATE_ALL
 * broadcast through the application context every 10 seconds. The thread starts in onCreate and is
 * interrupted in onDestroy.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.pelbevik.evrorel.tools.utils.LogUtil;

/**
 * 小控件更新服务
 */
public class AppWidgetService extends Service {

	private static final String TAG = "AppWidgetService";

	public static final String EXTRA_COUNT = "extraCount";

	/**
	 * Milliseconds between broadcasts.
	 */
	private static final int UPDATE_INTERVAL = 10000;

	/**
	 * Reset when the thread starts, incremented once per broadcast and used only in the log line.
	 */
	private int count = 0;

	private UpdateThread updateThread;

	private class UpdateThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				count = 0;
				while (true) {
					LogUtil.d(TAG, "run ... count:" + count);
					count++;
					Intent intent = new Intent("com.pelbevik.evrorel.UPDATE_ALL");
					context.sendBroadcast(intent);
					// An interrupt from onDestroy during the sleep throws InterruptedException,
					// which is the only way out of the loop.
					Thread.sleep(UPDATE_INTERVAL);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private Context context;

	@Override
	public void onCreate() {
		// the thread broadcasts through context, so it must be set first
		context = getApplicationContext();
		updateThread = new UpdateThread();
		updateThread.start();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if (updateThread != null)
			updateThread.interrupt();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.d(TAG, "onStartCommand");
		super.onStartCommand(intent, flags, startId);
		// START_STICKY asks the system to recreate the service after it is killed for memory.
		return START_STICKY;
	}

}
