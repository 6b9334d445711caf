/*
 * Lazily created single first-in first-out queue of send tasks; addTask never refuses a task, the
 * 500 limit is only reported through isOverFlow.
 */
package com.pelbevik.android.resource;

import java.util.concurrent.ConcurrentLinkedQueue;

public class RequestQueue {

	private static RequestQueue instance = null;
	private int taskQueueMaxCount = 500;
	private ConcurrentLinkedQueue<SendTask> queue = new ConcurrentLinkedQueue<SendTask>();

	public static RequestQueue getInstance() {
		if (instance == null) {
			instance = new RequestQueue();
		}
		return instance;
	}

	
	public boolean isOverFlow() {
		return queue.size()>=taskQueueMaxCount?true:false;
	}

	public boolean isEmpty() {
		return queue.isEmpty();
	}

	public void addTask(SendTask task) {
		queue.add(task);
	}

	public SendTask getTask() {
		return queue.isEmpty()?null:queue.poll();
	}

	public int size() {
		return queue.size();
	}

	public void clear(){
		queue.clear();
	}
	
	public SendTask peek() {
		return queue.peek();
	}
	// 清空队列，只保留序列号匹配的任务
	public void retainRemove(short cmdCode) {
		// Tasks before the first sequence match are dropped as polled, the match ends the loop,
		// the rest is cleared and only the match is put back. Example: sequences 3, 7, 9 with
		// cmdCode 7 leave only 7; no match leaves the queue empty.
		SendTask task = null;
		while(!queue.isEmpty()){
			task = queue.poll();
			if(task!=null){
				if(task.getSequence()==cmdCode){
					break;
				}
			}
		}
		queue.clear();
		if(task!=null){
			if(task.getSequence()==cmdCode){
				queue.offer(task);
			}
		}
	}
}
