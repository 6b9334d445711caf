/*
 * Fetches popup ad settings from the server into the local PopInfo store at most every half hour.
 * For each page it decides whether to show a stored ad or fall through to the give-goods popup.
 * fetchDatas fills the store. tryPopupAdvDialog reads it on a background task and shows a
 * PopAdDialog only when the ad's picture file is already on disk.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.NetworkUtils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.annotation.Nullable;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.input.PopInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.io.db.access.PopInfoDB;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;
import com.pelbevik.evrorel.tools.ui.dialog.PopAdDialog;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 弹窗广告
 */
public class PopAdvUtil {


    /**
     * Time of the last fetch attempt in ms. It starts at 0, so the first call always passes the
     * throttle.
     */
    private static long mLastFetchTime;


    public static void fetchDatas() {
        LogUtil.e("获取弹窗广告配置");
        long currentTime = System.currentTimeMillis();
        // 1800000 ms is 30 minutes. The time is recorded before the request, so even a failed
        // request blocks new fetches until 30 minutes after that attempt.
        if (NetworkUtils.isUseable() && currentTime - mLastFetchTime > 1800000) {//30分钟更新一次
            mLastFetchTime = currentTime;
            OutingProxy.getPopInfo(new HttpCallback<List<PopInfo>>() {
                @Override
                public void onAfterUIThread(@Nullable final List<PopInfo> popInfos, final int resultCode, @Nullable final String errorInfo, @Nullable Exception e) {
                    // The callback runs on the UI thread, so the database insert is moved to the
                    // background. Only a successful, non-empty list is stored.
                    BoltsUtil.excuteInBackground(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e("获取弹窗广告配置" + errorInfo + ListUtil.getSize(popInfos));
                            if (resultCode == 0 && popInfos != null && !popInfos.isEmpty()) {
                                PopInfoDB.getInstace().insert(popInfos);
                            }
                        }
                    });
                }
            });
        }
    }

    public static void tryPopupAdvDialog(final Activity activity, @PopInfo.PageType final int pageType, final String StatisticsPage) {
        //启动广告或引导页,不弹窗广告时直接弹领取装备活动弹窗
        if (!PopAdDialog.canShowPageType(pageType)) {
            // Page types the ad dialog can't use go straight to the give-goods check, with
            // pageType cast to byte.
            GiveGoodsManager.INSTANCE.queryIfNeedPopUpGiveGoodsDialog(activity, (byte) pageType);
        } else {
            BoltsUtil.excuteInBackground(new Callable<PopInfo>() {
                @Override
                public PopInfo call() {
                    return PopInfoDB.getInstace().queryFirstUnshowed(pageType, EvrorelApplication.isFirstLaunch);//首次启动时获取首次不展示的弹框
                }
            }, new Continuation<PopInfo, Object>() {
                @Override
                public Object then(Task<PopInfo> task) {
                    PopInfo info = task.getResult();
                    if (info != null) {
                        // If the picture is not on disk yet, a download is started and nothing is
                        // shown this time, not even the give-goods popup. A picture that fails to
                        // decode is also skipped without a dialog.
                        if (info.picFileAvailable()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(info.fileSavePath());
                            if (bitmap != null) {
                                new PopAdDialog(activity, info, bitmap, StatisticsPage).show();
                            }
                        } else {
                            info.downloadPicIfNeed();
                        }
                    } else {
                        //没有弹窗广告直接弹领取装备活动弹窗
                        GiveGoodsManager.INSTANCE.queryIfNeedPopUpGiveGoodsDialog(activity, (byte) pageType);
                    }
                    return null;
                }
            });
        }
    }
}
