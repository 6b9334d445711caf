/*
 * When the network comes back, walks every stored activity on a background thread and asks each of
 * its signed-in points to update its ranking.
 */
package com.pelbevik.evrorel.activitysign;

import com.pelbevik.evrorel.activitysign.db.dao.ActivitySignInDao;
import com.pelbevik.evrorel.activitysign.db.dao.ActivityTrackInfoDao;
import com.pelbevik.evrorel.activitysign.model.ActivitySignIn;
import com.pelbevik.evrorel.activitysign.model.ActivityTrackInfo;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;

/**
 * 活动签到管理：有网络时为已签到但还没有名次的签到点向服务器获取名次
 */
public class ActivitySignManager {

    private static volatile ActivitySignManager instance;

    private ActivitySignManager() {
    }

    public static ActivitySignManager getInstance() {
        // The lock is taken on every call, before the null check, so only one instance is ever
        // created.
        synchronized (ActivitySignManager.class) {
            if (instance == null) {
                instance = new ActivitySignManager();
            }
        }
        return instance;
    }

    /**
     * 网络可用
     */
    public void onNetworkAvailable() {
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                for (ActivityTrackInfo trackInfo : ActivityTrackInfoDao.getInstance().queryActivities()) {
                    // trackInfo.id is the local row id that the sign-in table uses to group points
                    // by activity record.
                    for (ActivitySignIn signIn : ActivitySignInDao.getInstance().querySucceedSignIns(trackInfo.id)) {
                        // updateRanking asks only for points without a ranking yet
                        signIn.updateRanking(null);
                    }
                }
            }
        });
    }
}
