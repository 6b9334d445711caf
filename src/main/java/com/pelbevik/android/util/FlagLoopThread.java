package com.pelbevik.android.util;

import com.pelbevik.evrorel.tools.utils.BoltsUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/***
 * 标志循环线程基类
 */
public abstract class FlagLoopThread {
	private volatile AtomicBoolean runFlag;
	
	public FlagLoopThread() {
		super();
		runFlag = new AtomicBoolean(false);
	}
	
	public boolean isRun(){
		return runFlag.get();
	}
	
	/**
	 * 启动线程
	 */
	public synchronized void start(){
		// The flag is set before the task is queued, so a stop() right after start() still ends
		// the loop. Each start gets its own flag, so an earlier loop ends instead of running on.
		runFlag.set(false);
		final AtomicBoolean flag = new AtomicBoolean(true);
		runFlag = flag;
		BoltsUtil.excuteInBackground(new Runnable() {
			
			@Override
			public void run() {
				while(flag.get()){
					loop();
				}
			}
		});
	}
	
	/**
	 * 循环执行方法
	 */
	public abstract void loop();
	
	/**
	 * 停止线程
	 */
	public void stop(){
		// Takes effect once the current loop() call returns; it does not interrupt it.
		runFlag.set(false);
	}
}
