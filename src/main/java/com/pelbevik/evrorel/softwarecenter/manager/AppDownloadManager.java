/*
 * Singleton that drives apk downloads through a bound DownloadService and relays download state
 * broadcasts to listeners. start, pause, resume and cancel each wrap the request in a
 * ServiceAction and hand it to runOnService. runOnService runs the action at once when the service
 * is bound; otherwise it queues the action and starts a single bind, and onConnected replays the
 * queue in order. A StateReceiver registered in the constructor forwards each broadcast to
 * dispatch, which looks up the download record to build the file path and calls the listener
 * method that matches the state code.
 */
package com.pelbevik.evrorel.softwarecenter.manager;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.webkit.URLUtil;

import com.pelbevik.download.config.DownloadConfig;
import com.pelbevik.download.db.DownloadDatabase;
import com.pelbevik.download.model.DownloadInfo;
import com.pelbevik.download.service.DownloadService;
import com.pelbevik.download.util.DownloadNotifier;
import com.pelbevik.evrorel.softwarecenter.utils.DownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 软件中心的 apk 下载：通过 DownloadService 开始、暂停、继续、取消下载（服务绑定前的操作先排队），
 * 并把下载服务广播的状态转给监听者（广播在主线程收到）。
 */
public class AppDownloadManager {
	/**
	 * Created lazily under the class lock in getInstance and then kept for the life of the
	 * process.
	 */
	private static AppDownloadManager instance;

	/**
	 * Always the application context, so the singleton never holds an activity; receiver
	 * registration and service binding both use it.
	 */
	private final Context context;
	/**
	 * A copy-on-write list lets a listener add or remove itself during dispatch without a
	 * ConcurrentModificationException.
	 */
	private final List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();
	/**
	 * Read and written only inside the synchronized runOnService and onConnected.
	 */
	private final List<Runnable> pendingActions = new ArrayList<Runnable>();
	private DownloadService service;
	/**
	 * True from a successful bindService call until the service connects or disconnects, so
	 * further requests only queue and do not bind again. If bindService returns false, this stays
	 * false and the next request tries to bind again.
	 */
	private boolean binding;

	public static synchronized AppDownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new AppDownloadManager(context.getApplicationContext());
		}
		return instance;
	}

	private AppDownloadManager(Context context) {
		this.context = context;
		// Registered once for the singleton, so every state broadcast reaches dispatch whether or
		// not any listener is attached.
		context.registerReceiver(new StateReceiver(this), new IntentFilter(DownloadNotifier.ACTION_DOWNLOAD_STATE));
	}

	public void addListener(DownloadListener listener) {
		// Null and duplicate listeners are ignored, so each listener is called at most once per
		// broadcast.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(DownloadListener listener) {
		listeners.remove(listener);
	}

	/** 下载记录，按下载地址查；没有下载过时为 null */
	public DownloadInfo getDownloadInfo(String url) {
		return DownloadDatabase.getInstance(context).getDownloadInfo(url);
	}

	/** 下载的文件 */
	public File getDownloadedFile(DownloadInfo info) {
		// The path is the record's save directory joined with its file name; info must not be
		// null.
		return new File(info.getSaveDir(), info.getFileName());
	}

	/** 下载记录对应的文件信息（路径、进度、状态）；没有下载过时为 null */
	public com.pelbevik.download.model.DownloadFileInfo getDownloadFileInfo(String url) {
		DownloadInfo info = getDownloadInfo(url);
		// Null when nothing has been downloaded from this URL.
		return info == null ? null : new com.pelbevik.download.model.DownloadFileInfo(info);
	}

	public void start(String url) {
		final DownloadInfo info = new DownloadInfo();
		info.setKey(url);
		// guessFileName takes the name from the URL, with the apk MIME type as a hint; for
		// example, ".../files/app.apk" gives "app.apk".
		info.setFileName(URLUtil.guessFileName(url, null, "application/vnd.android.package-archive"));
		info.setSaveDir(DownloadConfig.DEFAULT_TASK_CONFIG.getDefaultSaveDir(context).getAbsolutePath());
		info.setState(1);
		runOnService(new ServiceAction(this, ServiceAction.START, url, info));
	}

	public void pause(String url) {
		runOnService(new ServiceAction(this, ServiceAction.PAUSE, url, null));
	}

	public void resume(String url) {
		runOnService(new ServiceAction(this, ServiceAction.RESUME, url, null));
	}

	public void cancel(String url) {
		runOnService(new ServiceAction(this, ServiceAction.CANCEL, url, null));
	}

	/**
	 * Synchronized so that checking the service, queueing and binding cannot interleave with
	 * onConnected replaying the queue.
	 */
	private synchronized void runOnService(Runnable action) {
		if (service != null) {
			action.run();
			return;
		}
		// Actions queue in call order. For example, start followed by pause before the bind
		// completes queues both, and onConnected runs start and then pause.
		pendingActions.add(action);
		if (!binding) {
			binding = context.bindService(new Intent(context, DownloadService.class), new Connection(this), Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * The service is set before the loop because each ServiceAction reads manager.service when it
	 * runs.
	 */
	private synchronized void onConnected(DownloadService downloadService) {
		service = downloadService;
		binding = false;
		for (Runnable action : pendingActions) {
			action.run();
		}
		// Cleared after the replay, so no queued action runs twice.
		pendingActions.clear();
	}

	private synchronized void onDisconnected() {
		// With service null and binding false, the next request queues and binds again.
		service = null;
		binding = false;
	}

	/**
	 * The path is null when no record exists for the URL. A missing state (-1) falls through to
	 * onLoading.
	 */
	private void dispatch(String url, int state, int progress) {
		DownloadInfo info = getDownloadInfo(url);
		String path = info == null ? null : getDownloadedFile(info).getAbsolutePath();
		for (DownloadListener listener : listeners) {
			if (state == 3) {
				listener.onSuccess(url, path);
			} else if (state == 5) {
				listener.onFail(path);
			} else if (state == 4 || state == DownloadNotifier.STATE_CANCELLED) {
				listener.onStopped(url, path);
			} else {
				// Total is fixed at 100, so progress is treated as a percentage. The -1 default
				// for a missing progress extra is clamped to 0.
				listener.onLoading(url, path, Math.max(progress, 0), 100);
			}
		}
	}

	/**
	 * One deferred service call. It is run only from runOnService or onConnected, and both run it
	 * only after service has been set.
	 */
	private static class ServiceAction implements Runnable {
		static final int START = 0, PAUSE = 1, RESUME = 2, CANCEL = 3;
		private final AppDownloadManager manager;
		private final int action;
		private final String url;
		private final DownloadInfo info;

		ServiceAction(AppDownloadManager manager, int action, String url, DownloadInfo info) {
			this.manager = manager;
			this.action = action;
			this.url = url;
			this.info = info;
		}

		@Override
		public void run() {
			DownloadService service = manager.service;
			switch (action) {
				case START:
					// Only START needs the prepared record; the other commands identify the
					// download by URL alone.
					service.startDownload(info);
					break;
				case PAUSE:
					service.pauseDownload(url);
					break;
				case RESUME:
					service.continueDownload(url);
					break;
				case CANCEL:
					service.cancelDownload(url);
					break;
				default:
					break;
			}
		}
	}

	private static class Connection implements ServiceConnection {
		private final AppDownloadManager manager;

		Connection(AppDownloadManager manager) {
			this.manager = manager;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// Expects the bound service to return a DownloadService.DownloadBinder; any other
			// binder type would fail this cast.
			manager.onConnected(((DownloadService.DownloadBinder) binder).getService());
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			manager.onDisconnected();
		}
	}

	private static class StateReceiver extends BroadcastReceiver {
		private final AppDownloadManager manager;

		StateReceiver(AppDownloadManager manager) {
			this.manager = manager;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String url = intent.getStringExtra(DownloadNotifier.EXTRA_KEY);
			// Broadcasts without a key are ignored. Missing state or progress extras arrive as -1.
			if (url != null) {
				manager.dispatch(url, intent.getIntExtra(DownloadNotifier.EXTRA_STATE, -1),
						intent.getIntExtra(DownloadNotifier.EXTRA_PROGRESS, -1));
			}
		}
	}
}
