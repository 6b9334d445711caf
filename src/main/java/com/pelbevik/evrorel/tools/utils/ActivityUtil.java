/*
 * Fetches the logged-in user's activity list from the server at most once every five minutes and
 * saves a non-empty result to the local activity store. The request runs only when a user is
 * logged in and the network is usable. A shared static timestamp throttles these calls, and
 * clearSyncTime resets it.
 */
package com.pelbevik.evrorel.tools.utils;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.ActivityInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.activitysign.db.dao.ActivityTrackInfoDao;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;

import java.util.List;

/**
 * 活动业务辅助类
 *
 */
public class ActivityUtil {

	private static long lastSyncTime;
	/**
     * 清除同步时间
     */
    public static void clearSyncTime() {
        // Zero is far in the past, so the next getMyActivitys call passes the five-minute check at
        // once.
        lastSyncTime = 0;
    }
	public static void getMyActivitys(){
		if(!AuthManager.getInstance().isLoggedIn())
			return;
		if(NetworkUtil.isNetworkUseable())
		{
			// 1000*60*5 equals 300000 ms, or five minutes. If the last request was made 4 minutes
			// earlier, the call returns without a request.
			if(System.currentTimeMillis() - lastSyncTime>1000*60*5)
			{
				UserAPI.activityReqActivityListAsync(null, (byte)1, new HttpCallback<List<ActivityInfo>>() {
					@Override
					public void onAfterUIThread(@Nullable List<ActivityInfo> data, int errorCode, @Nullable String msg, @Nullable Exception exception) {
						if(errorCode == 0&& data!=null&&!data.isEmpty())
						{
							// Only a successful, non-empty reply is saved, so an error or an empty
							// list leaves the stored activities unchanged.
							ActivityTrackInfoDao.getInstance().saveActivityInfos(data);
						}
					}
				});
				// The timestamp is set when the request is sent, not when it succeeds, so a failed
				// request still blocks another try for five minutes.
				lastSyncTime = System.currentTimeMillis();
			}
		}
	}
}
