/*
 * Sends toast requests through one Handler created in init: each showToastInfo overload packs text
 * or a string resource id and a duration into a ToastInfo message, and ToastHandler shows it on
 * the handler's looper, cancelling the previous toast first so only the newest stays visible.
 * Requests made before init are dropped because the handler is still null. If showing the toast
 * throws, the handler falls back to a snackbar on the activity given to setActivity.
 */
package com.pelbevik.evrorel.tools.utils;

import toast.ToastHelper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.utils.snackbar.EvrorelSnackbar;

/**
 * Toast显示工具
 */
public class ToastUtil {
	/**
	 * Null until init; each public entry point checks it and silently returns.
	 */
	private static Handler handler;
	private static Context app;
	/**
	 * The toast currently shown, replaced on every handled message.
	 */
	private static ShortTimeToast mShortTimeToast;
	private static boolean debug = false;
	/**
	 * Used only by the snackbar fallback when a toast cannot be shown.
	 */
	private static Activity activity;

	/**
	 * Does nothing unless debugEnable(true) was called and init has created the handler; the log
	 * call runs on the handler's thread.
	 */
	public static void debug(final String text){
		if(!debug){
			return;
		}
		if(handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					FloatLogUtil.e(app, text);
				}
			});
		}
	}

	public static void debugEnable(boolean debug){
		ToastUtil.debug = debug;
	}
	
	/**
	 * 初始化.
	 */
	public static void init(Application application){
		app = application.getApplicationContext();
		if(app == null){
			app = application;
		}
		if(handler == null) {
			// A thread without a looper uses the main looper instead.
			Looper looper = Looper.myLooper();
			if (looper == null) {
				looper = Looper.getMainLooper();
			}
            handler = new ToastHandler(looper);
		}

		// A ToastHelper failure is only printed, so init still completes.
		try {
			ToastHelper.init(application);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 显示信息
	 * @param text
	 * @param ifLong 是否长显示
	 */
	public static void showToastInfo(@Nullable String text, boolean ifLong){
		if(TextUtils.isEmpty(text)){
			return;
		}
		if(ToastUtil.handler == null) {
			return;
		}
		ToastUtil.ToastInfo info = new ToastInfo(text, ifLong ? 2000 : 1000);
		Message msg = handler.obtainMessage();
		msg.obj = info;
		handler.sendMessage(msg);
	}
	
	/**
	 * 显示信息<br>
	 * @param resId
	 * @param ifLong
	 */
	public static void showToastInfo(@StringRes int resId, boolean ifLong){
		if(ToastUtil.handler == null) {
			return;
		}
		ToastUtil.ToastInfo info = new ToastInfo(resId, ifLong ? 2000 : 1000);
		Message msg = handler.obtainMessage();
		msg.obj = info;
		handler.sendMessage(msg);
	}
	
	/**
	 * 显示信息
	 * @param text
	 * @param milliseconds			显示的时间长度，单位毫秒
	 */
	public static void showToastInfo(String text, int milliseconds){
		if(TextUtils.isEmpty(text)){
			return;
		}
		if(ToastUtil.handler == null) {
			return;
		}
		ToastUtil.ToastInfo info = new ToastInfo(text, milliseconds);
		Message msg = handler.obtainMessage();
		msg.obj = info;
		handler.sendMessage(msg);
	}
	
	/**
	 * 显示信息
	 * @param resId
	 * @param milliseconds			显示的时间长度，单位毫秒
	 */
	public static void showToastInfo(@StringRes int resId, int milliseconds){
		if(ToastUtil.handler == null) {
			return;
		}
		ToastUtil.ToastInfo info = new ToastInfo(resId,milliseconds);
		Message msg = handler.obtainMessage();
		msg.obj = info;
		handler.sendMessage(msg);
	}
	
	/**
	 * Exactly one of text or resId is filled by its constructor; the handler prefers non-empty
	 * text over the id.
	 */
	static class ToastInfo{
		String text = null;
		int resId = 0;
		int milliseconds;
		public ToastInfo(String text, int milliseconds){
			this.text = text;
			this.milliseconds = milliseconds;
		}
		public ToastInfo(int resId, int milliseconds){
			this.resId = resId;
			this.milliseconds = milliseconds;
		}
	}
	public static void setActivity(Activity activity) {
		ToastUtil.activity = activity;
	}
	/**
	 * Toast显示处理类
	 */
	private static class ToastHandler extends Handler {
		ToastHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages carrying no ToastInfo are ignored.
			final ToastInfo info = (ToastInfo) msg.obj;
			if (info != null) {
				try {
					if (mShortTimeToast != null) {
						mShortTimeToast.cancel();
						mShortTimeToast = null;
					}
					Context context = app;
					if (!TextUtils.isEmpty(info.text)) {
						mShortTimeToast = new ShortTimeToast(context, info.text, info.milliseconds);
					} else if (info.resId != 0) {
						mShortTimeToast = new ShortTimeToast(context, info.resId, info.milliseconds);
					}
					mShortTimeToast.show();
				} catch (Exception e) {
					LogUtil.e(ToastHandler.class, e.toString());
					// fall back to a snackbar on the current activity when the toast fails
					if (activity != null && !activity.isFinishing()) {
						// The snackbar uses info.text, or the resource string for resource-id requests.
						String text = TextUtils.isEmpty(info.text) && info.resId != 0
								? activity.getString(info.resId) : info.text;
						EvrorelSnackbar.Companion.Custom(activity, text, info.milliseconds).show();
					}
				}
			}
		}
	}
}
