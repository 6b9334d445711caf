/*
 * Fetches an app's detail document by package name off the main thread, parses it as UTF-8 text,
 * and posts the result to the handler as a message with what 0. A missing body, a network error or
 * a parse error all post null, so the receiver must treat null as failure.
 */
package com.pelbevik.evrorel.softwarecenter.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.softwarecenter.model.AppDetail;

/**
 * 后台从软件升级服务器取应用详情（XML），把解析结果（失败时为 null）发给 handler
 */
class LoadAppDetailTask implements Runnable {
	static final String DETAIL_URL = "http://app-upgrade.example/detail?pkg=";
	private final String packageName;
	private final Handler handler;

	LoadAppDetailTask(AppDetailActivity activity, Handler handler) {
		this.packageName = activity.packageName;
		this.handler = handler;
	}

	@Override
	public void run() {
		AppDetail detail = null;
		try {
			byte[] data = OkHttpUtil.getBodyData(this, DETAIL_URL + packageName);
			if (data != null) {
				detail = AppDetail.parse(new String(data, "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message.obtain(handler, 0, detail).sendToTarget();
	}
}
