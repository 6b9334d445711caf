/*
 * Runs a Callable or a Runnable on BoltsUtil.ExecutorBackgroundNet through Bolts Task.call; the
 * returned Task is dropped, so callers get no result, completion or error back.
 */
package com.pelbevik.android.util;

import bolts.Task;

import com.pelbevik.evrorel.tools.utils.BoltsUtil;

import java.util.concurrent.Callable;

public class NetTaskUtil
{
	/**
	 * 在工作线程中执行任务
	 */
	public static final <TResult> void excuteInBackground(Callable<TResult> task){
		Task.call(task,BoltsUtil.ExecutorBackgroundNet);
	}
	
	public static final void excuteInBackground(final Runnable task)
	{
		Task.call(new Callable<Boolean>()
		{

			@Override
			public Boolean call() throws Exception
			{
				task.run();
				return true;
			}

		},BoltsUtil.ExecutorBackgroundNet);
	}
	
}
