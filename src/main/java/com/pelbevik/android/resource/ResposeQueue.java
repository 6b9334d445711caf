/*
 * Passes received responses to the consumer thread through one lazily created, unbounded blocking
 * queue. getRespose blocks until data arrives; an interrupt is printed, dropping the response on
 * put and returning null on take.
 */
package com.pelbevik.android.resource;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ResposeQueue {
	private static ResposeQueue instance = null;

	private BlockingQueue<AbstractCommData> responseQueue = new LinkedBlockingQueue<AbstractCommData>();

	public static synchronized ResposeQueue getInstance() {
		if (instance == null) {
			instance = new ResposeQueue();
		}
		
		return instance;
	}
	
	public void putRespose(AbstractCommData data) {
		try {
			responseQueue.put(data);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public AbstractCommData getRespose() {
		try {
			return responseQueue.take();
		} catch (InterruptedException e) {// 消费者线程取响应时抛出异常，只需要继续取响应
			e.printStackTrace();
			return null;
		}
	}

	public BlockingQueue<AbstractCommData> getResponseQueue() {
		return responseQueue;
	}

	/**
	 * Replacing the queue affects only later calls; responses in the old queue stay there.
	 */
	public void setResponseQueue(
			BlockingQueue<AbstractCommData> responseQueue) {
		this.responseQueue = responseQueue;
	}
	
	
}
