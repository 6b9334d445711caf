/*
 * Lazily created singleton whose only job is to start a sync of my activities through
 * ActivityUtil.getMyActivitys when the network becomes available.
 */
package com.pelbevik.evrorel.activitysign.db.managers;

import com.pelbevik.evrorel.tools.utils.ActivityUtil;

/**
 * 活动签到数据管理：有网络时从服务器同步我的活动到本地数据库
 */
public class ActivitySignDbManager {

    private static volatile ActivitySignDbManager instance;

    private ActivitySignDbManager() {
    }

    /**
     * The lock is taken on every call, so only one instance is created even when threads race.
     */
    public static ActivitySignDbManager getInstance() {
        synchronized (ActivitySignDbManager.class) {
            if (instance == null) {
                instance = new ActivitySignDbManager();
            }
        }
        return instance;
    }

    /**
     * 网络可用（ActivityUtil 限制为5分钟同步一次）
     */
    public void onNetworkAvailable() {
        ActivityUtil.getMyActivitys();
    }
}
