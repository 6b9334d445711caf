/*
 * Uploads locally stored experience-score records to the server as one JSON batch, throttled to
 * one attempt per hour. uploadLevelScores is the only entry point. It checks the in-progress flag,
 * the hourly interval, login and network. A Bolts background job then reads the rows not yet
 * uploaded from UserLevelScoreDB, turns each into an ExpInfo and sends the list through
 * AchieveProxy. Rows are marked uploaded only when the server reports success; otherwise they stay
 * pending for a later call.
 */
package com.pelbevik.evrorel.tools.business.managers;

import com.pelbevik.android.entity.input.ExpInfo;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.UserLevelScore;
import com.pelbevik.evrorel.tools.io.db.access.UserLevelScoreDB;
import com.pelbevik.evrorel.tools.login.business.proxy.AchieveProxy;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;

import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 经验值上传管理
 */
public class LevelScoreUploader
{
    /**
     * Start time in milliseconds of the last attempt; the initial 0 lets the first call pass the
     * interval check.
     */
    private volatile long lastUploadTime = 0;
    private AtomicBoolean uploading = new AtomicBoolean(false);
    private static volatile LevelScoreUploader instance;

    private LevelScoreUploader()
    {
    }
    public static LevelScoreUploader getInstance()
    {
        if (instance == null)
        {
            synchronized (LevelScoreUploader.class)
            {
                if (instance == null)
                {
                    instance = new LevelScoreUploader();
                }
            }
        }
        return instance;
    }
    /**
     * 上传经验值 1小时上传一次
     */
    public void uploadLevelScores()
    {
        long nowTime = System.currentTimeMillis();
        // 3,600,000 ms is one hour: if the last attempt started at 1,000,000 ms and it is now
        // 2,800,000 ms, the gap of 1,800,000 is too small and the call returns.
        if (uploading.get() || (nowTime - lastUploadTime < 3600000)){
            return;
        }
        if (!AuthManager.getInstance().isLoggedIn())
        {
            return;
        }
        if (!NetworkUtils.isUseable())
            return;
        // The time is recorded before the background job runs, so an attempt that finds no rows or
        // fails still starts a new one-hour wait.
        lastUploadTime = nowTime;
        BoltsUtil.excuteInBackground(new Callable<Object>()
        {
            @Override
            public Object call() throws Exception
            {
                List<UserLevelScore> levels = UserLevelScoreDB.getInstance().getAllNotUploadLevelScore();
                if (levels != null && levels.size() > 0){
                    // The flag is raised only when there is something to send, and the finally
                    // block clears it even if conversion or upload throws.
                    uploading.set(true);
                    try
                    {
                        List<ExpInfo> ls = new ArrayList<ExpInfo>();
                        for (UserLevelScore levelScore : levels)
                        {
                            // For scoreType 1008, typeId goes into the last argument as a long and
                            // the fourth is 0; for every other type it is cast to int into the
                            // fourth and the last is 0.
                            ExpInfo expInfo = new ExpInfo(levelScore.scoreType,levelScore.time,levelScore.addScore,
                                    levelScore.scoreType==1008?0:(int)levelScore.typeId, 
                                            levelScore.scoreType==1008?levelScore.typeId:0);
                            ls.add(expInfo);
                        }
                        // On failure nothing is marked, so the same rows are read again on the
                        // next allowed call.
                        if (AchieveProxy.uploadExperience(null, JsonUtil.getJsonString(ls)).isSuccess())
                        {
                            UserLevelScoreDB.getInstance().updateLoadeds(levels);
                        }
                    }
                    finally{
                        uploading.set(false);
                    }
                }
                return null;
            }
        });
      
    }
}
