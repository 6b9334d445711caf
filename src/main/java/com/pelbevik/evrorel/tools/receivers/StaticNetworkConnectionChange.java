/*
 * Handles connectivity broadcasts outside the normal app flow. When a network is available and
 * ProcessUtil.isMainProcessRunning returns false, it fetches the user's messages at most once
 * every 24 hours; in every other case it ends the process. doBackgroundTask checks the last fetch
 * time, the stored AuthInfo and the last notify id in turn, and ends the process as soon as any
 * check fails. Only when all of them pass does it record the fetch time and start the request.
 * MessageListCallback then saves the result, may post one notification, and ends the process on
 * every path.
 */
package com.pelbevik.evrorel.tools.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.android.entity.input.Message;
import com.pelbevik.android.inf.impl.HttpTrackImpl;
import com.pelbevik.android.listener.OnTrackResultListenerForArr;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.io.db.access.MessageDB;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.NotificationUtil;
import com.pelbevik.evrorel.tools.utils.ProcessUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import android.app.PendingIntent;

import java.util.List;

public class StaticNetworkConnectionChange extends BroadcastReceiver {
	private final boolean enabled;

	public StaticNetworkConnectionChange() {
		this.enabled = false;
	}

	private void logMessage(String message){
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean hasNetwork = NetworkConnectionChangeReceiver.isNetworkAvailable(context);
		boolean isAppAlive = ProcessUtil.isMainProcessRunning(context);
		logMessage("StaticNetworkConnectionChange  onReceive : " + hasNetwork +" - "+isAppAlive);
		// Both conditions are required; with no network, or with isMainProcessRunning true, this
		// path only kills the process.
		if (hasNetwork && !isAppAlive){
			doBackgroundTask(context);
		}
		else{
			ProcessUtil.killProcess();
		}
	}

	private void doBackgroundTask(Context context){
		logMessage("StaticNetworkConnectionChange  doBackGroundTask");
		// Read from a separate preference file; a missing value gives 0, which forces a fetch.
		Long lastLoadTime = SpUtils.getLongInFile("KEY_LAST_GET_USER_MESSAGE_TIME", 0L, "com.pelbevik.evrorel.tools.backprocess");
		// 1000*60*60*24 is 86,400,000 ms, so a fetch recorded 23 hours ago is skipped and the
		// process ends, while one from 25 hours ago fetches again.
		if (lastLoadTime <= 0 || System.currentTimeMillis()-lastLoadTime >= 1000*60*60*24){//超过24小时时再次获取
			AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
			// A fetch needs a user id of at least 1 and a non-empty auth code; anything less ends
			// the process.
			if (authInfo == null || authInfo.userId < 1 || TextUtils.isEmpty(authInfo.authCode)){
				logMessage("StaticNetworkConnectionChange  killProcess2");
				ProcessUtil.killProcess();
			}
			else{
				BusinessConst.setUserId(authInfo.userId);
				BusinessConst.setAuthCode(authInfo.authCode);
				String lastNotifyId = SpUtils.getLastNotifyId();
				// The request is made relative to the last notify id, so without one the process
				// ends.
				if (TextUtils.isEmpty(lastNotifyId)){
					logMessage("StaticNetworkConnectionChange  killProcess4");
					ProcessUtil.killProcess();
				}
				else{
					// Stored before the request returns, so a failed request still waits the full
					// 24 hours before the next attempt.
					SpUtils.setLongInFile("KEY_LAST_GET_USER_MESSAGE_TIME", System.currentTimeMillis(), "com.pelbevik.evrorel.tools.backprocess");
					logMessage("StaticNetworkConnectionChange  getMessageList");
					HttpTrackImpl.getInstance().getMessageList(lastNotifyId, new MessageListCallback(this,authInfo,context));
				}
			}
		}
		else{
			logMessage("StaticNetworkConnectionChange  killProcess1");
			ProcessUtil.killProcess();
		}
	}

	/**
	 * Saves the fetched messages, shows the newest one in the status bar when news notices are on
	 * and the same user is still logged in, then ends the process. Every failure ends it too.
	 */
	static class MessageListCallback implements OnTrackResultListenerForArr {
		private final StaticNetworkConnectionChange receiver;
		private final AuthInfo authInfo;
		private final Context context;

		MessageListCallback(StaticNetworkConnectionChange receiver, AuthInfo authInfo, Context context) {
			this.receiver = receiver;
			this.authInfo = authInfo;
			// Keeps the application context rather than the Context passed to onReceive; it is
			// used later for the PendingIntent and the notification.
			this.context = context.getApplicationContext();
		}

		@Override
		public void onResponseForObjArr(short serialNo, int resultCode, String resultMsg, Object[]... obj) {
			// An error code, a missing result, a wrong element type or an empty array ends the
			// process without saving; for example, resultCode 0 with an empty Message[] still ends
			// here.
			if (resultCode != 0 || obj == null || obj.length == 0 || !(obj[0] instanceof Message[]) || ((Message[]) obj[0]).length == 0) {
				receiver.logMessage("StaticNetworkConnectionChange  killProcess5 " + resultCode);
				ProcessUtil.killProcess();
				return;
			}
			MessageDB.getInstace().saveMessageListAsync((Message[]) obj[0], new TNotifyListener<List<com.pelbevik.evrorel.tools.business.models.Message>>(false) {
				@Override
				public void onSucceed(List<com.pelbevik.evrorel.tools.business.models.Message> messages) {
					AuthInfo current = AuthManager.getInstance().getAuthInfo();
					// Notifies only if the saved list is non-empty, the logged-in user is still
					// the one the fetch was made for, and KEY_NEWS_SWITCH is true (the default
					// when unset).
					if (messages != null && !messages.isEmpty() && current != null && current.userId == authInfo.userId
							&& SpUtils.getBoolean("KEY_NEWS_SWITCH", true)) {
						// Shows only the last element of the saved list.
						com.pelbevik.evrorel.tools.business.models.Message message = messages.get(messages.size() - 1);
						// Tapping opens the app's launch intent; FLAG_UPDATE_CURRENT reuses any
						// matching PendingIntent with request code 0 and replaces its extras.
						PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
								IntentUtil.getLaunchIntent(context, AppUtil.getAppPackageName(context)), PendingIntent.FLAG_UPDATE_CURRENT);
						// Ring and shake follow KEY_RING_SWITCH and KEY_SHAKE_SWITCH, both true
						// when unset.
						NotificationUtil.notifyCommNotification("", 0L, message.nickname, message.getDetail(), false,
								SpUtils.getBoolean("KEY_RING_SWITCH", true), SpUtils.getBoolean("KEY_SHAKE_SWITCH", true),
								pendingIntent, NotificationUtil.NotificationIdSystem, "ChannalIdNotice");
					}
					// Runs whether or not a notification was posted.
					ProcessUtil.killProcess();
				}

				@Override
				public void onError(String errorMsg) {
					ProcessUtil.killProcess();
				}
			});
		}
	}
}
