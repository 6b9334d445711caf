/*
 * Handles the login result on the UI thread. It holds the activity weakly so a pending request
 * does not keep a closed screen in memory.
 */
package com.pelbevik.evrorel.runforlove.ui;

import androidx.annotation.Nullable;

import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.runforlove.model.RunForLoveUser;
import com.pelbevik.evrorel.tools.utils.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * 爱心跑登录结果：成功时保存用户并展示，失败时提示错误
 */
class LoginCallback extends HttpCallback<RunForLoveUser> {
	private final WeakReference<RunForLoveUserInfoActivity> activityRef;
	/**
	 * When false, a failed login produces no toast.
	 */
	private final boolean showError;

	LoginCallback(RunForLoveUserInfoActivity activity, boolean showError) {
		this.activityRef = new WeakReference<>(activity);
		this.showError = showError;
	}

	@Override
	public void onAfterUIThread(@Nullable RunForLoveUser data, int errorCode, @Nullable String errorMessage, @Nullable Exception netException) {
		RunForLoveUserInfoActivity activity = activityRef.get();
		// Drops the result if the activity has been collected or is finishing.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (data != null) {
			// Saves before showing, so the stored user already matches what the screen displays.
			data.save();
			activity.showUserInfo(data);
		} else if (showError) {
			ToastUtils.show(errorMessage, false);
		}
	}
}
