/*
 * Runs Executables on a fixed pool of 8 threads, calling onPreExecute, then execute, then
 * onSucceed for a non-null result or onError otherwise. Named tasks sent through executeCancelable
 * stay listed until cancelTasks removes them.
 */
package com.pelbevik.evrorel.tools.utils.threadhelper;

import android.text.TextUtils;

import com.pelbevik.evrorel.tools.utils.UncaughtExceptionHandler;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 多线程执行器
 */
public class ThreadExecuteHelper {

	static ExecutorService services = Executors.newFixedThreadPool(8);

	/**
	 * 取消指定事件任务的监听回调
	 * 
	 * @param name 事件名称
	 */
	public static void cancelTasks(String name) {
		// Walks backward so that removing by index skips no entry; finished tasks of any name are
		// pruned as well.
		if (!TextUtils.isEmpty(name) && cancelableTasks.size() > 0) {
			for (int i = cancelableTasks.size() - 1; i >= 0; i--) {
				Executable e = (Executable) cancelableTasks.get(i);
				if (e.getCallbackName().equals(name) || e.isFinished()) {
					e.cancel();
					cancelableTasks.remove(i);
				}
			}
		}
	}

	/**
	 * 执行指定事件
	 * 
	 * @param executable
	 */
	public static <T> void execute(final Executable<T> executable) {
		if (executable == null) {
			return;
		}
		services.execute(new Runnable() {
			@Override
			public void run() {
				Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionHandler.getInstance());
				executable.onPreExecute();
				try {
					T obj = executable.execute();
					// A null result is reported as an error with an empty message, and an
					// exception as its toString().
					if (obj != null) {
						executable.onSucceed(obj);
					} else {
						executable.onError("");
					}
				} catch (Exception e) {
					e.printStackTrace();
					executable.onError(e.toString());
				}
			}
		});
	}

	/**
	 * 所有可取消的执行任务
	 */
	private static List<Executable> cancelableTasks = new LinkedList<Executable>();

	/**
	 * 执行指定事件<br>
	 * 可取消的执行任务<br>
	 * 需要通过ThreadExecuteHelper.cancelTasks()来删除任务
	 * 
	 * @param executable
	 */
	public static <T> void executeCancelable(Executable<T> executable) {
		// Unnamed tasks still run but are never listed, so cancelTasks cannot reach them.
		if (executable != null && !TextUtils.isEmpty(executable.getCallbackName())) {
			cancelableTasks.add(executable);
		}
		execute(executable);
	}
}
