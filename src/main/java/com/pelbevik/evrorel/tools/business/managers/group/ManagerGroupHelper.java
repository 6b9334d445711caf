/*
 * When the network is available, asks LevelScoreUploader to upload level scores and leaves any
 * rate limit to the uploader; one instance is created lazily.
 */
package com.pelbevik.evrorel.tools.business.managers.group;

import com.pelbevik.evrorel.tools.business.managers.LevelScoreUploader;

/**
 * 登录用户的管理器组：网络可用时上传经验值（LevelScoreUploader 限制为1小时一次）
 */
public class ManagerGroupHelper {

    private static volatile ManagerGroupHelper instance;

    private ManagerGroupHelper() {
    }

    /**
     * Creation happens under a class lock taken on every call.
     */
    public static ManagerGroupHelper getInstance() {
        synchronized (ManagerGroupHelper.class) {
            if (instance == null) {
                instance = new ManagerGroupHelper();
            }
        }
        return instance;
    }

    /**
     * 网络可用
     */
    public void onNetworkAvailable() {
        LevelScoreUploader.getInstance().uploadLevelScores();
    }
}
