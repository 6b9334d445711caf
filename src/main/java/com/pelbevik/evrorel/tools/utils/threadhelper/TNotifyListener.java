/*
 * Base listener with empty lifecycle callbacks for subclasses to override; the constructor flag
 * decides whether Executable delivers them on the main thread.
 */
package com.pelbevik.evrorel.tools.utils.threadhelper;

/**
 * 事件监听对象
 */
public class TNotifyListener<T> {
	private boolean isRunInUI = false;

	public TNotifyListener(boolean isRunInUI) {
		this.isRunInUI = isRunInUI;
	}

	/**
	 * 是否要在UI线程中处理监听事件
	 * 
	 * @return
	 */
	public boolean isRunInUI() {
		return isRunInUI;
	}

	/**
	 * 处理后
	 */
	public void onPostExecute() {
		
	}

	/**
	 * 处理失败
	 */
	public void onError(String errorMsg) {

	}

	/**
	 * 处理之前
	 */
	public void onPreExecute() {

	}

	/**
	 * 处理中
	 */
	public void onProgress(int n) {

	}

	/**
	 * 处理完成
	 */
	public void onSucceed(T t) {
	}
}
