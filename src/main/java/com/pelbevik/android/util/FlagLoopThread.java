package com.pelbevik.android.util;

import com.pelbevik.evrorel.tools.utils.BoltsUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/***
 * 标志循环线程基类
 */
public abstract class FlagLoopThread {
	private AtomicBoolean runFlag;
	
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
	public void start(){
		// The flag is set before the task is queued, so a stop() right after start() still ends
		// the loop.
		runFlag.set(true);
		BoltsUtil.excuteInBackground(new Runnable() {
			
			@Override
			public void run() {
				while(runFlag.get()){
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
