/*
 * Watches for the Home key by registering a broadcast receiver for the system close-dialogs intent
 * and calling a listener when the intent's reason extra names the home key. setListener must come
 * before register, because it creates the receiver; without it, register and unregister do
 * nothing. unregister removes the receiver from the Context given to the constructor.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pelbevik.evrorel.tools.utils.LogUtil;

/**
 *
 * 监听是否点击了home键将客户端推到后台
 *
 */

public class HomeWatcher {
	static final String TAG = "HomeWatcher";

	private Context context;
	private IntentFilter filter;
	private OnHomePressedListener listener;
	private HomeKeyReceiver receiver;

	/**
	 * 创建一个广播接收器来监听是否点击了home
	 */
	class HomeKeyReceiver extends BroadcastReceiver {

		static final String KEY_REASON = "reason";

		static final String HOMEKEY_VALUE = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(KEY_REASON);
				// Close-dialogs broadcasts can arrive without a reason, and those are skipped. Any
				// reason other than the home key is only logged and never reaches the listener.
				if (reason != null) {
					LogUtil.e(TAG, "action:" + action + ",reason:" + reason);

					if (listener != null) {
						if (reason.equals(HOMEKEY_VALUE)) {
							listener.onHomePressed();
						} 
					}
				}
			}
		}
	}
	

	public HomeWatcher(Context context) {
		this.context = context;
		filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	/**
	 * 注销广播接收器
	 */
	public void unregister() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}

	/**
	 * 监听点击home 接口
	 * 
	 * @param listener
	 */
	public void setListener(OnHomePressedListener listener) {
		this.listener = listener;
		this.receiver = new HomeKeyReceiver();
	}

	/**
	 * 开始监听，注册广播
	 */
	public void register() {
		if (receiver != null) {
			context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * 定义监听home接口
	 * 
	 */
	public interface OnHomePressedListener {
		void onHomePressed();
	}

}
