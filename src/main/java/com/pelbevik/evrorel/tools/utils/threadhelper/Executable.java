/*
 * Wraps a background task that reports to a TNotifyListener, either directly on the calling thread
 * or through the main looper when the listener asks for UI delivery. A runner calls onPreExecute,
 * then execute, then onSucceed or onError. Both onSucceed and onError mark the task finished and
 * are followed by onPostExecute. cancel() nulls the listener, so any report made after it is
 * dropped.
 */
package com.pelbevik.evrorel.tools.utils.threadhelper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 可执行的任务，回调可以分发到主线程
 */
public abstract class Executable<T> {
	/**
	 * Message codes for the shared handler; MSG_PROGRESS messages for the same holder are merged.
	 */
	private final static int MSG_PRE = 1;
	private final static int MSG_PROGRESS = 2;
	private final static int MSG_SUCCESS = 3;
	private final static int MSG_ERROR = 4;
	private String callbackName = "";
	private boolean isFinished = false;
	/**
	 * A single handler on the main looper serves every task. Each message's CallbackHolder carries
	 * the listener captured at send time and the payload.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper()) {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			CallbackHolder callbackHolder = (CallbackHolder) msg.obj;
			TNotifyListener listener = callbackHolder.listener;
			if (listener == null) {
				return;
			}
			switch (msg.what) {
			case MSG_PRE: // 开始执行
				listener.onPreExecute();
				break;
			case MSG_PROGRESS: // 执行中
				// This discards only the queued progress messages of the same task; its holder
				// carries the latest value.
				removeMessages(MSG_PROGRESS, callbackHolder);
				listener.onProgress((Integer) callbackHolder.data);
				break;
			case MSG_SUCCESS: // 执行成功
				listener.onSucceed(callbackHolder.data);
				listener.onPostExecute();
				break;
			case MSG_ERROR: // 执行失败
				// Non-null error data is turned into a string; null is passed on unchanged.
				if(callbackHolder.data!=null){
					listener.onError(callbackHolder.data+"");

				}else{
					listener.onError(null);

				}
				listener.onPostExecute();
				break;

			}
		}
	};

	private TNotifyListener<T> tListener;
	private CallbackHolder progressHolder;

	/**
	 * 构造，传递事件监听对象
	 * 
	 * @param listener
	 */
	public Executable(TNotifyListener<T> listener) {
		this.tListener = listener;
	}

	public Executable(String key, TNotifyListener<T> listener) {
		callbackName = key;
		this.tListener = listener;
	}

	public abstract T execute() throws Exception;

	/**
	 * 取消监听
	 */
	public void cancel() {
		tListener = null;
	}

	public String getCallbackName() {
		return callbackName;
	}

	public TNotifyListener<T> getThreadListener() {
		return tListener;
	}

	public boolean isFinished() {
		return isFinished;
	}

	protected void onError(String errorMsg) {
		// tListener is read once into a local, so a cancel() that runs meanwhile cannot null it
		// between the check and the calls.
		TNotifyListener<T> listener = tListener;
		if (listener != null) {
			if (listener.isRunInUI()) {
				Message msg = new Message();
				msg.what = MSG_ERROR;
				msg.obj = new CallbackHolder(listener, errorMsg);
				handler.sendMessage(msg);
			} else {
				listener.onError(errorMsg);
				listener.onPostExecute();
			}
		}
		isFinished = true;
	}

	protected void onPreExecute() {
		if (tListener != null) {
			if (tListener.isRunInUI()) {
				Message msg = new Message();
				msg.what = MSG_PRE;
				msg.obj = new CallbackHolder(tListener, null);
				handler.sendMessage(msg);
			} else {
				tListener.onPreExecute();
			}
		}
	}

	protected void onSucceed(T t) {
		if (tListener != null) {
			if (tListener.isRunInUI()) {
				Message msg = new Message();
				msg.what = MSG_SUCCESS;
				msg.obj = new CallbackHolder(tListener, t);
				handler.sendMessage(msg);
			} else {
				tListener.onSucceed(t);
				tListener.onPostExecute();
			}
		}
		isFinished = true;
	}

	public void setCallbackName(String name) {
		this.callbackName = name;
	}

	public void setThreadListener(TNotifyListener<T> tListener) {
		this.tListener = tListener;
	}

	protected void updateProgress(int progress) {
		if (tListener != null) {
			if (tListener.isRunInUI()) {
				CallbackHolder holder = progressHolder;
				// One holder is reused while the listener is unchanged, so queued progress
				// messages share it. If 10, 20 and 30 arrive quickly, the holder holds 30; the
				// first message handled removes the others and reports 30. A new listener gets a
				// fresh holder.
				if (holder == null || holder.listener != tListener) {
					holder = new CallbackHolder(tListener, progress);
					progressHolder = holder;
				} else {
					holder.data = progress;
				}
				Message msg = new Message();
				msg.what = MSG_PROGRESS;
				msg.obj = holder;
				handler.sendMessage(msg);
			} else {
				tListener.onProgress(progress);
			}
		}
	}

	private static class CallbackHolder {
		public TNotifyListener listener;
		public Object data;

		public CallbackHolder(TNotifyListener listener, Object data) {
			this.listener = listener;
			this.data = data;
		}
	}
}
