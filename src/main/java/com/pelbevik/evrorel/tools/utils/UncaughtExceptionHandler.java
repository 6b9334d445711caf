/*
 * Handles throwables that no other code catches. It logs the details, writes any points of the
 * track being recorded to the database, and then saves the error. On the main thread it also posts
 * an exit event, clears the cached main-list data and kills the process. On other threads it only
 * saves the error and returns.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.AppContext;
import app.util.ProcessUtils;

import android.os.Looper;

import com.pelbevik.evrorel.domain.events.EventCatchExceptionAndWillExistSoon;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.business.models.LogInfo;
import com.pelbevik.evrorel.tools.io.db.access.LogInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.storage.FilePaths;

import org.greenrobot.eventbus.EventBus;

public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static volatile UncaughtExceptionHandler instance;

	/**
	 * Creates the single instance lazily under a class lock, and every call enters that lock.
	 */
	public static UncaughtExceptionHandler getInstance() {
		synchronized (UncaughtExceptionHandler.class){
			if(instance == null)
				instance = new UncaughtExceptionHandler();
		}
		return instance;
	}

	private UncaughtExceptionHandler() {
	}
	
	private void removeMainListCacheData() {
		SpUtils.saveIndexModules(null);
		SpUtils.saveMainListCache("");
	}
	
	/**
	 * In the main process the error goes to the LogInfo table, otherwise to the error log file. In
	 * both cases the cached log lines are then written to file.
	 */
	private void saveErrorInfo(Throwable ex, boolean isMain) {
		if (isMain) {
			LogInfo logInfo = new LogInfo(ex);
			LogInfoDB.getInstance().create(logInfo);
		} else {
			IntensifyFileUtil.errorToFile(FilePaths.getErrorLogPath(), ex);
		}
		
		LogUtil.saveCacheLogToFile();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LogUtil.e("uncaughtException", ""+ThrowableUtil.getErrorDetail(ex));

		// 保存正在记录的轨迹点
		if (TrackRecorder.getInstance().hasCurrentTrack()) {
			// Runs before the error is saved and before any exit, so the points held for the
			// current track reach the database first.
			TrackPointDB.getInstace().writeRecordPointsToDbInstance();
		}

		boolean isMain = ProcessUtils.isMainProcess(AppContext.getContext());
		boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
		if (isMainThread) {
			// tell listeners the process will exit soon
			EventBus.getDefault().post(new EventCatchExceptionAndWillExistSoon());
			
			saveErrorInfo(ex, isMain);

			removeMainListCacheData();//清除缓存数据

			// The process is killed last, after the error is saved and the cache is cleared.
			ProcessUtils.killSelf();
		} else {
			saveErrorInfo(ex, isMain);
		}
	}
}
