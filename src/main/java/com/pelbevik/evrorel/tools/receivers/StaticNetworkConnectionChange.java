package com.pelbevik.evrorel.tools.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.account.auth.AuthInfoManager;
import com.pelbevik.evrorel.tools.login.business.requests.AlbumRequests;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.utils.ProcessUtils;

public class StaticNetworkConnectionChange extends BroadcastReceiver {
	private final boolean enabled;

	public StaticNetworkConnectionChange() {
		this.enabled = false;
	}

	private void logMessage(String message){
	}

	/**
	 * Background work runs only when a network is available and the app is not already running.
	 * Every other case ends the process, as do the failure branches below.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		boolean hasNetwork = NetworkConnectionChangeReceiver.isNetworkAvailable(context);
		boolean isAppAlive = ProcessUtils.isAppRunning(context);
		logMessage("StaticNetworkConnectionChange  onReceive : " + hasNetwork +" - "+isAppAlive);
		if (hasNetwork && !isAppAlive){
			doBackgroundTask(context);
		}
		else{
			ProcessUtils.killProcess();
		}
	}

	private void doBackgroundTask(Context context){
		logMessage("StaticNetworkConnectionChange  doBackGroundTask");
		Long lastLoadTime = SpUtils.getLongInFile("KEY_LAST_GET_USER_MESSAGE_TIME", 0L, "com.pelbevik.evrorel.tools.backprocess");
		// At most one fetch per 24 hours, since 1000*60*60*24 = 86,400,000 ms. A stored time of 0
		// or less means no fetch has been recorded yet.
		if (lastLoadTime <= 0 || System.currentTimeMillis()-lastLoadTime >= 1000*60*60*24){//超过24小时时再次获取
			AuthInfo authInfo = AuthInfoManager.getInstance().getAuthInfo();
			// Without a user id of at least 1 and a non-empty auth code no request is made.
			if (authInfo == null || authInfo.userId < 1 || TextUtils.isEmpty(authInfo.authCode)){
				logMessage("StaticNetworkConnectionChange  killProcess2");
				ProcessUtils.killProcess();
			}
			else{
				// The request layer reads the user id and auth code from these settings, so they
				// are set before the request.
				BusinessConst.setUserId(authInfo.userId);
				BusinessConst.setAuthCode(authInfo.authCode);
				String lastNotifyId = SpUtils.getLastNotifyId();
				// The message request needs a starting notify id. Without one there is nothing to
				// ask for.
				if (TextUtils.isEmpty(lastNotifyId)){
					logMessage("StaticNetworkConnectionChange  killProcess4");
					ProcessUtils.killProcess();
				}
				else{
					// The time is saved before the request is sent, so a failed request still
					// waits a full day before the next try.
					SpUtils.setLongInFile("KEY_LAST_GET_USER_MESSAGE_TIME", System.currentTimeMillis(), "com.pelbevik.evrorel.tools.backprocess");
					logMessage("StaticNetworkConnectionChange  getMessageList");
					AlbumRequests.requestMessageList(lastNotifyId, new MessageListCallback(this,authInfo,context));
				}
			}
		}
		else{
			logMessage("StaticNetworkConnectionChange  killProcess1");
			ProcessUtils.killProcess();
		}
	}
}
