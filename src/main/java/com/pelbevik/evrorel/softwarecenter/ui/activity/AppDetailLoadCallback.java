/*
 * A Handler that receives a loaded AppDetail in Message.obj on the main thread. It caches and
 * shows a valid detail, or shows a failure toast when asked to.
 */
package com.pelbevik.evrorel.softwarecenter.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelbevik.evrorel.softwarecenter.model.AppDetail;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * 在主线程收到加载的详情：缓存并显示；加载失败时提示
 */
class AppDetailLoadCallback extends Handler {
	private final WeakReference<AppDetailActivity> activityRef;
	private final boolean showError;

	AppDetailLoadCallback(AppDetailActivity activity, boolean showError) {
		// Binding to the main looper runs handleMessage on the UI thread, whatever thread posts
		// the message.
		super(Looper.getMainLooper());
		this.activityRef = new WeakReference<AppDetailActivity>(activity);
		this.showError = showError;
	}

	@Override
	public void handleMessage(Message msg) {
		AppDetailActivity activity = activityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// The loading indicator is dismissed on both success and failure.
		activity.dismissLoading();
		AppDetail detail = (AppDetail) msg.obj;
		// A detail without a package name is treated as a failed load and is neither cached nor
		// shown.
		if (detail != null && detail.getPkg() != null) {
			AppDetailActivity.cacheDetail(detail);
			activity.showDetail(detail);
		} else if (showError) {
			// The failure toast appears only when showError was set.
			ToastUtils.show(activity.getString(R.string.request_failed), false);
		}
	}
}
