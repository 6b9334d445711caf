/*
 * Starts and stops the framework once per cycle: start initialises the client singleton, starts
 * the listener manager and then creates and starts the request and response worker threads, while
 * stop shuts these down and clears the flag. Both methods are synchronized on the class, so the
 * flag and the two thread fields change only under that lock.
 */
package com.pelbevik.android.entry;

import com.pelbevik.android.ListenerManager;
import com.pelbevik.android.resource.CommData;
import com.pelbevik.android.resource.ResendThread;
import com.pelbevik.android.resource.ResposeHandleRunnable;
import com.pelbevik.android.resource.ResposeQueue;
import com.pelbevik.android.resource.WorkRequestRunnable;
import com.pelbevik.android.util.HttpLogUtil;

/**
 * 初始化框架
 */
public class Entry {

	/* 发送指令线程 */
	private static WorkRequestRunnable workRequestRunnable = null;
	/* 解析响应线程 */
	private static ResposeHandleRunnable resposeHandleRunnable = null;
	/**
	 * Set only after every start step has succeeded, so if client init fails the flag stays false
	 * and a later start tries again.
	 */
	private static volatile boolean isEntryInit = false;
	
	/**
	 * @return 返回true:框架初始化成功<br/>
	 *                   false:框架初始化失败
	 */
	public synchronized static boolean start(){
		boolean b = true;
		if(!isEntryInit){
			HttpLogUtil.e("Entry start");
			//让socket通信只使用ipv4
			System.setProperty("java.net.preferIPv4Stack", "true");
			System.setProperty("java.net.preferIPv6Addresses", "false");

			// On failure this returns false at once, before any thread is started and with the
			// init flag still false.
			b = com.pelbevik.android.client.Client.getInstance().init();
			if(!b){
				return false;
			}
			ListenerManager.getInstance().start();
			if(workRequestRunnable == null){
				workRequestRunnable = new WorkRequestRunnable();
				workRequestRunnable.start();
			}
			if(resposeHandleRunnable == null){
				resposeHandleRunnable = new ResposeHandleRunnable();
				resposeHandleRunnable.start();
			}
			isEntryInit = true;
		}
		return b;
	}
	
	/**
	 * 停止框架
	 */
	public synchronized static void stop(){
		if(isEntryInit){
			//1.关闭发送处理线程
			if(workRequestRunnable != null){
				workRequestRunnable.stop();
				workRequestRunnable = null;
			}
			
			//2.关闭响应处理线程
			if(resposeHandleRunnable != null){
				resposeHandleRunnable.stop();
				resposeHandleRunnable = null;
				// An empty CommData is queued onto the response queue right after the response
				// thread is told to stop.
				ResposeQueue.getInstance().putRespose(new CommData());
			}
			ListenerManager.getInstance().stop();
			// Clears the resend thread's flag and closes the client singleton last, after both
			// worker threads are stopped.
			ResendThread.getInstance().setFlag(false);
			if(com.pelbevik.android.client.Client.getInstance()!=null)com.pelbevik.android.client.Client.getInstance().close();
			isEntryInit = false;
			HttpLogUtil.e("Entry stop");
		}
	}
}
