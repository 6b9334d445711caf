/*
 * Holds the single app-wide upgrade state: the latest UpgradeApkInfo, the current download task
 * and a soft reference to the last upgrade dialog. checkUpgrade first asks the server for its
 * latest version and, only if that is newer, for the upgrade info, then stores it and shows the
 * dialog. While info is stored, later calls reuse it without a request. The dialog drives the
 * start and install methods and reads isDownloading, getApkPath and getDownloadProgress. A
 * DownloadTask fetches the full apk, or a patch it merges into one, installs the result, and
 * reports through EventBus.
 */
package com.pelbevik.evrorel.tools.upgrade;

import android.text.TextUtils;

import app.toast.ToastManager;
import app.util.AppContext;

import com.pelbevik.android.entity.input.ApkVersionInfo;
import com.pelbevik.android.entity.input.upgrade.UpgradeApkInfo;
import com.pelbevik.android.inf.impl.HttpUpgradeImpl;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.ProgressCallback;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.DiffTool;
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * @描述 检查更新管理类
 */
public class UpgradeManager {
    /**
     * volatile lets the double-checked locking in getInstance hand every thread a fully built
     * object.
     */
    private static volatile UpgradeManager instance;
    private SoftReference<UpgradeDialog> dialogRef;
    UpgradeApkInfo apkInfo;
    /**
     * Set when a download starts and cleared by the task in its finally block; while it is
     * non-null, start requests are ignored and isDownloading reports true.
     */
    private volatile DownloadTask downloadTask;

    public static UpgradeManager getInstance() {
        if (instance == null) {
            synchronized (UpgradeManager.class) {
                if (instance == null) {
                    instance = new UpgradeManager();
                }
            }
        }
        return instance;
    }

    private UpgradeManager() {
    }

    /**
     * 开始下载完整包
     */
    public void startFullDownload() {
        // Ignored without upgrade info or while a task exists, so a second click during a download
        // does not start another.
        if (apkInfo != null && downloadTask == null) {
            downloadTask = new DownloadTask(false, apkInfo);
            BoltsUtil.excuteInBackground(downloadTask);
        }
    }

    /**
     * 获取下载进度
     */
    public int getDownloadProgress() {
        // Reads the volatile field once into a local, so the null check and getProgress use the
        // same task even if the field is cleared in between.
        DownloadTask task = downloadTask;
        return task != null ? task.getProgress() : 0;
    }

    /**
     * 获取当前安装包的路径
     */
    public String getApkPath() {
        return getApkFilePath(apkInfo);
    }

    /**
     * 开始下载增量包
     */
    public void startIncrDownload() {
        // Same guard as the full download; the task itself falls back to the full file when the
        // info does not allow an incremental upgrade.
        if (apkInfo != null && downloadTask == null) {
            downloadTask = new DownloadTask(true, apkInfo);
            BoltsUtil.excuteInBackground(downloadTask);
        }
    }


    /**
     * 安装apk
     */
    public boolean installApk() {
        // Returns false when there is no info or the apk has not been downloaded yet.
        if (apkInfo != null) {
            File apkFile = new File(getApkFilePath(apkInfo));
            if (apkFile.exists()) {
                AppUtil.installApp(AppContext.getContext(), apkFile);
                return true;
            }
        }
        return false;
    }


    /**
     * 获取是否正在下载
     */
    public boolean isDownloading() {
        return downloadTask != null;
    }

    public boolean hasUpgradeInfo() {
        return apkInfo != null;
    }

    /**
     * 接口获取服务器版本检查信息
     *
     * @param showNotice 是否提示检测结果, true 没有新版本或检测失败时也提示 false 不提示
     */
    public void checkUpgrade(final BaseActivity activity, final boolean showNotice) {
        // Info already fetched is reused, so the dialog is shown again without a new request.
        if (apkInfo != null) {//已经查询到了版本更新信息
            showDialog(activity);
        } else {
            final String appChannel = AppUtil.getAppChannel();
            final int verCode = AppUtil.getVerCode();

            HttpUpgradeImpl.checkApkVersion(appChannel, verCode, new HttpCallback<ApkVersionInfo>() {
                @Override
                public void onAfterUIThread(ApkVersionInfo obj, int errorCode, String msg, Exception e) {
                    if (errorCode == 0) {
                        // Cleared before the follow-up request, so a check that finds no newer
                        // version leaves no info behind.
                        apkInfo = null;
                        //如果请求成功，且服务器版本obj.getVersion()高于当前版本verCode，则请求更新接口
                        if (obj != null && obj.getFlag() == 0 && obj.getVersion() > verCode) {
                            //请求更新接口
                            HttpUpgradeImpl.getUpgradeApkInfo(appChannel, verCode, obj.getVersion(),
                                    (byte) 1, new HttpCallback<UpgradeApkInfo>() {

                                        @Override
                                        public void onAfterUIThread(UpgradeApkInfo obj, int errorCode, String msg,
                                                                    Exception e) {
                                            // A successful upgrade request that returns no info is
                                            // treated like having no newer version.
                                            if (errorCode == 0) {
                                                if (obj != null) {
                                                    apkInfo = obj;
                                                    showDialog(activity);
                                                } else if (showNotice) {
                                                    ToastManager.showText("已是最新版本！", false);
                                                }
                                            } else if (showNotice) {
                                                ToastManager.showText("检测失败" + (TextUtils.isEmpty(msg) ? "" : " : " + msg), true);
                                            }
                                        }
                                    }
                            );
                        } else if (showNotice) {
                            // Reached when the server flag is non-zero or its version is not above
                            // the installed one, e.g. server 120 against installed 120.
                            ToastManager.showText("已是最新版本！", false);
                        }
                    } else if (showNotice) {
                        // The failure toast appends the server message after a separator only when
                        // one is present.
                        ToastManager.showText("检测失败" + (TextUtils.isEmpty(msg) ? "" : " : " + msg), true);
                    }
                }
            });
        }
    }

    /**
     * 根据版本信息获取apk存储的本地路径
     */
    public String getApkFilePath(UpgradeApkInfo versionInfo) {
        // For versionName 2.1.0 and version 210 this gives the apk directory plus
        // /upgrade_2.1.0_210.apk; the patch path differs only in its .patch ending, so both files
        // for one version sit side by side.
        if (versionInfo != null) {
            return FilePaths.getApkDir() + "/upgrade_" + versionInfo.versionName + "_"
                    + versionInfo.version + ".apk";
        }
        return "";
    }

    /**
     * 获取补丁apk存储的本地路径
     */
    public String getPatchFilePath(UpgradeApkInfo versionInfo) {
        if (versionInfo != null) {
            return FilePaths.getApkDir() + "/upgrade_" + versionInfo.versionName + "_"
                    + versionInfo.version + ".patch";
        }
        return "";
    }

    public void clearUpgradeInfo() {
        apkInfo = null;
    }

    /**
     * 弹出升级弹窗
     */
    private void showDialog(BaseActivity activity) {

        // The soft reference lets the old dialog be collected; a missing or no longer showing
        // dialog is replaced with one built from the current info, while one still showing is
        // reused.
        UpgradeDialog upgradeDialog = null;
        if (dialogRef != null) {
            upgradeDialog = dialogRef.get();
        }
        if (upgradeDialog == null || !upgradeDialog.isShowing()) {
            if (apkInfo != null) {
                upgradeDialog = new UpgradeDialog(activity, apkInfo);
                dialogRef = new SoftReference<>(upgradeDialog);
            }
        }
        // Showing is skipped for a null or finishing activity, so no window is opened on an
        // activity that is going away.
        if (activity != null && !activity.isFinishing() && !activity.isFinished()) {
            if (upgradeDialog != null) {
                upgradeDialog.show();
            }
        }

    }

    /**
     * Downloads one upgrade synchronously inside run, then installs or reports failure; it keeps
     * its own reference to the info, so clearing the manager's info does not affect a running
     * task.
     */
    private class DownloadTask implements Runnable {
        private boolean incremental = false;//是否要使用增量Apk升级
        /**
         * The same object is handed to the downloads and to cancelRequest, tying a cancel to this
         * task's request.
         */
        private Object lock = new Object();
        /**
         * Last progress accepted by updateProgress, read from the main thread through
         * getDownloadProgress.
         */
        private int progressValue = 0;
        private UpgradeApkInfo upgradeApkInfo;

        public DownloadTask(boolean update, UpgradeApkInfo apkInfo) {
            this.incremental = update;
            this.upgradeApkInfo = apkInfo;
            LogUtil.d("upgradeApkInfo:" + upgradeApkInfo);
        }

        public int getProgress() {
            return progressValue;
        }

        public void cancelDownload() {
            OkHttpUtil.cancelRequest(lock);
        }

        @Override
        public void run() {
            String tipMsg = "升级失败，请重新升级";//升级失败提示语
            final File apkFile = new File(getApkFilePath(upgradeApkInfo));
            try {
                // If the apk is already on disk, downloading is skipped and the finally block goes
                // straight to the install.
                if (!apkFile.exists()) {//如果还未下载过，就开始下载
                    // 判断是否可以增量升级
                    boolean canDoIncUpdate = incremental && upgradeApkInfo.isCanIncrUpgrade();
                    if (canDoIncUpdate) {// 增量升级
                        final String destFile = getPatchFilePath(upgradeApkInfo);
                        // 下载补丁文件,用于增量升级
                        if (OkHttpUtil.downloadFileByIdSync(lock, upgradeApkInfo.incrementFileId, (byte) 0, new File(destFile), new ProgressCallback() {
                            @Override
                            public void progress(long current, long total, int val, long speed) {
                                updateProgress(val);
                            }
                        })) {
                            // The merge writes to a .cache file beside the target, and only an
                            // existing result is renamed to the apk name.
                            File cacheApk = new File(apkFile.getAbsolutePath() + ".cache");
                            DiffTool.mergeApk(destFile, cacheApk.getAbsolutePath(), upgradeApkInfo.md5Code);
                            if (cacheApk.exists()) {
                                cacheApk.renameTo(apkFile);
                            }
                        }
                    } else if (OkHttpUtil.downloadFileByIdSync(lock, upgradeApkInfo.fullFileId, (byte) 0, apkFile, new ProgressCallback() {
                        @Override
                        public void progress(long current, long total, int val, long speed) {
                            updateProgress(val);
                        }
                    })) {//下载完整升级包
                        // If the apk no longer exists after the check, the failure message becomes
                        // the md5 one instead of the generic one.
                        IntensifyFileUtil.verifyFileWithGivenMD5(apkFile.getAbsolutePath(), upgradeApkInfo.md5Code, true);//md5验证
                        if (!apkFile.exists())
                            tipMsg = "文件md5校验失败，请重新下载或者去应用市场下载";
                    }
                }
            } catch (Exception e) {
                // Exceptions are printed and swallowed; the finally block still decides the
                // outcome from whether the apk exists.
                e.printStackTrace();
            } finally {
                // Cleared first, so by the time the state event below reaches the dialog
                // isDownloading is false and a new download may start.
                downloadTask = null;

                if (apkFile.exists()) {
                    AppUtil.installApp(AppContext.getContext(), apkFile);//执行安装
                } else {
                    //开启失败提示
                    ToastManager.showText(tipMsg, false);
                }

                // Posted on success and failure alike so any attached dialog reruns updateButtons.
                EventBus.getDefault().post(new UpgradeStateEvent());
            }

        }

        /**
         * 设置进度
         * 只会允许进度逐次增加，不会出现变回小数字的情形
         *
         * @param val 新进度值
         */
        private void updateProgress(int val) {
            // Only rising values below 100 are stored and posted; e.g. callbacks 10, 5, 30, 100
            // post 10 and 30, dropping 5 as a step back and 100 as not below 100.
            if (val > progressValue && val < 100) {
                progressValue = val;
                EventBus.getDefault().post(new DownloadProgressEvent(val));
            }
        }
    }

}
