/*
 * Checks for a newer track road-network dataset and applies it. The check result is kept in static
 * fields: an empty result marks no update, otherwise the raw info string is kept so that update
 * can reuse it later. Applying parses the version from the info and counts the existing cache
 * entries. It then applies at once when nothing is cached, or asks the user to confirm, because
 * applying deletes old tasks and caches.
 */
package com.pelbevik.evrorel.tools.utils;

import app.toast.ToastManager;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.evrorel.map.model.TrackNetInfo;
import com.pelbevik.evrorel.map.util.CacheFileCleaner;
import com.pelbevik.evrorel.map.util.TrackNetManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.db.access.NetsTaskDB;
import com.pelbevik.evrorel.tools.io.file.MapSettingsPrefs;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.loadnet.NetManager;
import com.evrorel.model.ResultCallback;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

public class TrackNetUpdater {

    private static String newNetInfos;
    private static boolean isChecking;
    private static Boolean isHaveUpdate;

    public static void checkUpdate(final BaseActivity activity){
        if (isChecking){
            return;
        }
        // The remote query runs only while no result has been recorded in this process. Once
        // isHaveUpdate is set, later calls do nothing, and isChecking blocks overlapping queries.
        if (isHaveUpdate == null) {
            isChecking = true;
            TrackNetInfo.queryUpdate(new ResultCallback<String>() {
                @Override
                public void onResult(String infos) {
                    isChecking = false;
                    dealOfflineTasks(activity, infos, false);
                }
            });
        }
    }

    private static void dealOfflineTasks(final BaseActivity activity, final String result, final boolean showDeleteDialog){
        if (result == null || result.isEmpty()){
            isHaveUpdate = false;
            return;
        }
        newNetInfos = result;
        isHaveUpdate = true;
        final AtomicLong version = new AtomicLong(0);
        if (showDeleteDialog) {
            activity.showLoading("正在查询数据...");
        }
        BoltsUtil.excuteInBackground(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                List<TrackNetInfo> datas = TrackNetInfo.parse(StreamUtil.stringToInputStream(result));
                // The version is taken from the first parsed entry, so the list must not be empty.
                // The AtomicLong carries the version from this background step to the
                // continuation.
                version.set(datas.get(0).version);
                return CacheFileCleaner.countCacheEntries(TrackNetManager.getInstance().getLatestVersion());
            }
        }, new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> task) throws Exception {
                Integer count = task.getResult();
                // A null or non-positive count means there is no old cached data, so the new info
                // is applied in the background without any prompt.
                if (count == null || count <= 0) {
                    BoltsUtil.excuteInBackground(new Runnable() {
                        @Override
                        public void run() {
                            changeInfos(activity, result, version.get());
                        }
                    });
                    return null;
                }
                // For the automatic check, a version already recorded as prompted, or a newer one,
                // suppresses the dialog; the manual path through update always prompts. Saving the
                // version below marks it as prompted before the user answers.
                if (!showDeleteDialog && MapSettingsPrefs.getLong("KEY_TRACK_NET_LAST_UPDATE_VERSION", 0) >= version.get()){
                    activity.dismissLoading();
                    return null;
                }
                MapSettingsPrefs.saveLong("KEY_TRACK_NET_LAST_UPDATE_VERSION", version.get());
                activity.dismissLoading();
                MessageDialog.showTwoButtonDialog(activity, "轨迹路网升级", "升级将会删除旧数据！", "立即升级", activity.getString(R.string.cancel), new ButtonDialog.ButtonListener() {
                    @Override
                    public void cancel() {
                        activity.dismissLoading();
                    }

                    @Override
                    public void ok() {
                        activity.dismissLoading();
                        activity.showLoading("正在删除旧数据...");
                        BoltsUtil.excuteInBackground(new Runnable() {
                            @Override
                            public void run() {
                                changeInfos(activity, result, version.get());
                            }
                        });
                    }
                });
                return null;
            }
        });
    }

    public static void update(BaseActivity activity){
        if (Boolean.TRUE.equals(isHaveUpdate) && newNetInfos != null && !newNetInfos.isEmpty()){
            dealOfflineTasks(activity, newNetInfos, true);
        }
    }

    static void changeInfos(BaseActivity activity, String result, long version){
        // Every download is paused before task records outside the new version are deleted. The
        // cached state is cleared before the manager switches to the new info, and caches of other
        // versions are cleared last.
        NetManager.getInstance().pauseAll(true);
        NetsTaskDB.getInstace().deleteExclude(version);
        isHaveUpdate = false;
        newNetInfos = null;
        TrackNetManager.getInstance().update(result);
        activity.dismissLoading();
        ToastManager.showText("恭喜，轨迹路网升级成功", true);
        CacheFileCleaner.clearOtherCaches(version);
    }

    public static boolean isHaveUpdate(){
        // An unchecked state counts as no update.
        return isHaveUpdate == null ? false : isHaveUpdate;
    }
}
