/*
 * Keeps sent tasks keyed by sequence so they can be queued again for sending. run loops while flag
 * is true: about every five seconds, if the signal reading is 0, it requeues up to three tasks
 * marked for resend onto RequestQueue and drops tasks older than RESEND_TIMEOUT together with
 * their listeners. Tasks enter through addTask, are marked by setResend and leave through
 * removeTask or the timeout.
 */
package com.pelbevik.android.resource;

import com.pelbevik.android.ListenerManager;
import com.pelbevik.android.inf.impl.BaseImpl;
import com.pelbevik.android.util.Logger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class ResendThread extends BaseImpl implements Runnable {
	private static Logger log = Logger.getLogger(ResendThread.class);
    /**
     * Three minutes in milliseconds, 3 * 60 * 1000 = 180000, counted from when addTask stored the
     * task.
     */
    public static long RESEND_TIMEOUT = 3 * 60 * 1000;
	private static ResendThread instance = null;
	private ConcurrentMap<Short, SendTask> resendTaskMap = new ConcurrentHashMap<Short, SendTask>();
	/**
	 * Last value read from the signal source; both the resend round and addTask act only while it
	 * is 0.
	 */
	private int SignalQuality = 0;
	public boolean isRun = false;
	public boolean flag = true;
	/**
	 * Expired keys are collected here during the scan and removed afterwards, refilled from empty
	 * each round.
	 */
	public ArrayList<Short> timeoutKey = new ArrayList<Short>();

	public static synchronized ResendThread getInstance() {
		if (instance == null) {
			instance = new ResendThread();
		}
		return instance;

	}

	@Override
	public void run() {
		isRun = true;
		while (flag) {
			try {
				// On an exception the reading falls back to 0, which still allows resending, and
				// the loop pauses an extra 500 ms before its usual five-second sleep.
				SignalQuality = ListenerManager.getInstance().getSingal().getCurSingal();
			} catch (Exception e1) {
				log.error("获取信号质量方法出现异常！");
				SignalQuality = 0;
				log.error("异常信息如下："+e1);
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				e1.printStackTrace();
			}
			
			try {
				Thread.currentThread();
				Thread.sleep(5000);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
			if(SignalQuality==0&&resendTaskMap.size()!=0){
				try {
					Iterator<Short> iter = resendTaskMap.keySet().iterator();
					short key;
					// 每轮最多重发的任务数
					int i = 2;
					SendTask task;
					timeoutKey.clear();
					while (iter.hasNext()) {
						key = iter.next();
						task = resendTaskMap.get(key);
						// An expired task is only recorded here; it is removed after the scan,
						// along with its ListenerManager entry.
						if (task.isResendTimeout(RESEND_TIMEOUT)) {
							timeoutKey.add(key);
						} else if (task.isResend() && i >= 0) {
							try {
								sendTask(task);
							} catch (Exception e) {
								log.error(e+" reSendTask: " + task.toString() + "");
							}
							// The resend mark is cleared even if sending threw, so the task is
							// requeued again only after another setResend call.
							task.setResend(false);
							// With i starting at 2 and tested as i >= 0, each round requeues at
							// most three tasks, at i = 2, 1 and 0; the rest wait for later rounds.
							i--;
						}
					}
					// Timed-out tasks leave both the resend map and ListenerManager, so no
					// callback is kept for them.
					for (Short k : timeoutKey) {
						resendTaskMap.remove(k);
						ListenerManager.getInstance().remove(k);
					}
				} catch (Exception e) {
					log.error(e.getMessage());
				}
			}
		}
	}

	/**
	 * Starts the shared instance on a new thread only while isRun is false, setting it first so a
	 * repeated call starts no second thread.
	 */
	public synchronized void start() {
		if (!instance.getInstance().isRun) {
			instance.getInstance().isRun = true;
			new Thread(instance.getInstance()).start();
		}
	}

	/**
	 * Resending means putting the same task back on RequestQueue for the sender to pick up again.
	 */
	public void sendTask(SendTask task) {
		short sequence = task.getSequence();
		ByteBuffer buf = task.getBuf();
		Object listener = task.getListener();
		boolean isResend = task.isResend();
		RequestQueue.getInstance().addTask(task);
	}

	public boolean isOverFlow() {
		return resendTaskMap.size() >= 1000 ? true : false;
	}

	/**
	 * Stamps the entry time for the timeout check; a task is kept only while fewer than 1000 are
	 * held and the signal reading is 0, otherwise it is dropped with a log line. A repeated
	 * sequence replaces the earlier task and restarts its clock.
	 */
	public void addTask(SendTask task) {
		if (!isOverFlow()&&SignalQuality==0) {
			task.setResendTime();
			resendTaskMap.put(task.getSequence(), task);
		} else {
			if (log.isInfoEnabled()) {
				log.info("resendTaskMap queue is over flow.Can not add!");
			}
		}
	}

	public void removeTask(short sequence) {
		resendTaskMap.remove(sequence);
	}

	/**
	 * Marks a held task for the next resend round; sequences not in the map are ignored.
	 */
	public void setResend(short sequence) {
		if (resendTaskMap.containsKey(sequence) ) {
			resendTaskMap.get(sequence).setResend(true);
		}
	}

	public  boolean isRun() {
		return isRun;
	}

	public void setRun( boolean isRun) {
		this.isRun = isRun;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public ConcurrentMap<Short, SendTask> getResendTaskMap() {
		return resendTaskMap;
	}

}
