/*
 * Drives a manual test of the patch-update flow. Its buttons check the server for patch info, show
 * Tinker's current load state, clean the installed patch, or load a fixed patch file. A version
 * check ends in PatchVersionCallback, which hands the PatchInfo to handlePatchInfo. Channels
 * listed in PatchChannels.APK_CHANNELS take the full-APK path and all others take the patch path.
 * Both paths reuse a local file whose MD5 matches; otherwise they delete it, download it again and
 * re-verify the MD5 in the download callback before installing the APK or passing the patch to
 * TinkerInstaller.
 */
package com.pelbevik.evrorel.unittest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.android.entity.input.PatchInfo;
import com.pelbevik.android.model.FileDownloadCallback;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.inf.impl.HttpUpgradeImpl;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.config.DirUtil;
import com.pelbevik.evrorel.tools.config.PatchChannels;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.ContextHolder;
import com.pelbevik.evrorel.tools.utils.HandlerUtil;
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.tinker.TinkerLoadResult;

import java.io.File;

/**
 * tinker更新流程测试界面
 */

public class TinkerTestActivity extends TemplateActivity {

    private static final String logTag = TinkerTestActivity.class.getSimpleName();

    /**
     * Launches this screen with an explicit intent; IntentUtil does the actual start, so a caller
     * needs only a Context.
     */
    public static void start(Context context) {

        Intent intent = new Intent();

        intent.setClass(context, TinkerTestActivity.class);

        IntentUtil.startActivity(context, intent);
    }

    private EditText usernameInput;
    /**
     * Collects every status line; it is package-visible so AppendLogRunnable can append to it.
     */
    TextView logView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before the view lookups below, or findViewById returns null and
        // setOnClickListener fails.
        setContentView(R.layout.activity_tinker_test);

        LogUtil.v("onCreate");

        LogUtil.e("i am on patch log");

        usernameInput = getViewById(R.id.et_username);

        logView = getViewById(R.id.tv_log);

        // Each button routes to one listener class below; only this one starts a network request.
        findViewById(R.id.btn_check_patch_version).setOnClickListener(new CheckPatchClickListener(this));

        findViewById(R.id.btn_show_info).setOnClickListener(new ShowInfoClickListener(this));

        findViewById(R.id.btn_clean).setOnClickListener(new CleanClickListener(this));

        findViewById(R.id.btn_load_patch).setOnClickListener(new LoadPatchClickListener(this));
    }

    private void appendLog(String log) {

        // Posting queues the append on logView's UI thread, so callbacks on any thread can log
        // without touching the view directly.
        logView.post(new AppendLogRunnable(this, log));
    }

    public static Context getAppContext() {

        return ContextHolder.getContext();
    }

    public void checkPatchVersion() {
        final String appChannel = AppUtil.getAppChannel();
        final int appVersion = AppUtil.getVerCode();
        // The patch version sent is fixed at 1 for every check.
        final int patchVersion = 1;
        appendLog("tinker检测是否有补丁包--appChannel:" + appChannel + ",appVersion:" + appVersion + ",patchVersion:" + patchVersion + "\r\n");
        // appChannel is captured in the callback so the response can be routed by channel in
        // handlePatchInfo.
        HttpUpgradeImpl.checkPatchVersion(appChannel, appVersion, patchVersion, new PatchVersionCallback(this, appChannel));
    }

    /**
     * Chooses the delivery path: a channel in the APK list always gets a full APK, even when a
     * patch is offered; every other channel tries the patch.
     */
    final void handlePatchInfo(String appChannel, PatchInfo mIInfo) {
        if (containsChannel(appChannel))
            installApk(appChannel, mIInfo);
        else
            handlePatch(appChannel, mIInfo);
    }

    private void installApk(String appChannel, PatchInfo mIInfo) {
        // 根据最新的信息，比对是否有新的包要下载
        long apkFileId = mIInfo.getApkFileId();
        // A zero or negative id means the server offered no APK.
        if (apkFileId <= 0) {
            // 如果没有可以安装的apk，则不做任何事情
            appendLog("tinker-没有apkFileId，无法继续执行\r\n");
            return;
        }
        String apkMd5Code = mIInfo.getApkMd5Code();
        long apkFileSize = mIInfo.getApkFileSize();
        // Example: versionName 2.1, patch version 3 and channel main give
        // <patchDir>/v2.1-3-main.apk, so each version, patch and channel combination has its own
        // file.
        String apkPath = DirUtil.getPatchDir() + "/v" + mIInfo.getVersionName() + "-" + mIInfo.getPatchVersion() + "-" + appChannel + ".apk";
        File apkFile = new File(apkPath);
        // A local file matching apkMd5Code is installed directly and the download is skipped.
        if (IntensifyFileUtil.verifyFileWithGivenMD5(apkPath, apkMd5Code, true)) {
            appendLog("tinker-apk文件存在，md5校验通过。执行安装\r\n");
            runInstall(apkFile);
        } else {
            // 删除旧的文件，重新下载新文件
            apkFile.delete();
            // 仅在wifi下下载apk文件并保存
            if (NetworkUtil.isWifi()) {
                // The download starts only on Wi-Fi; otherwise the old file is already deleted and
                // nothing more happens until the next check. ApkDownloadCallback verifies the MD5
                // again after the download.
                OkHttpUtil.downloadFileById(mActivity, apkFileId, (byte) 0, new File(apkPath), new ApkDownloadCallback(this, apkPath, apkMd5Code));
            }
        }
    }

    private void runInstall(File apkFileTemp) {
        // Installation is queued through HandlerUtil as an InstallApkRunnable instead of running
        // inline.
        HandlerUtil.post(new InstallApkRunnable(this, apkFileTemp));
    }

    private void handlePatch(String appChannel, PatchInfo mIInfo) {
        // 再检查是否有补丁包
        long patchFileId = mIInfo.getPatchFileId();
        // A positive patch id takes priority; the APK id is read only to choose the log message
        // when no patch is offered.
        if (patchFileId > 0) {
            // 有补丁包，检查是否存在
            String patchMd5Code = mIInfo.getPatchMd5Code();
            // Example: patch version 3 gives <patchDir>/patch_signed3.patch; unlike the APK name,
            // this name leaves out the channel.
            String patchPath = DirUtil.getPatchDir() + "/patch_signed" + mIInfo.getPatchVersion() + ".patch";
            if (IntensifyFileUtil.verifyFileWithGivenMD5(patchPath, patchMd5Code, true)) {
                // 补丁存在并且校验通过。则尝试进行热修复
                appendLog("tinker-补丁文件存在，md5校验通过。执行热修复\r\n");
                // If handing the patch to Tinker throws, the code falls back to the full-APK path
                // for the same PatchInfo.
                try {
                    TinkerInstaller.onReceiveUpgradePatch(ContextHolder.getContext(), patchPath);
                } catch (Exception e) {
                    installApk(appChannel, mIInfo);
                    e.printStackTrace();
                }
            } else {
                // 删除旧的文件，重新下载新文件
                appendLog("tinker-补丁文件存在，md5校验不通过，删除\r\n");
                new File(patchPath).delete();
                // 下载补丁文件并保存
                appendLog("tinker-下载补丁文件\r\n");
                // Patches download on any network type, while APKs wait for Wi-Fi.
                OkHttpUtil.downloadFileById(mActivity, patchFileId, (byte) 0, new File(patchPath), new PatchDownloadCallback(this, patchPath, mIInfo));
            }
        } else if (mIInfo.getApkFileId() > 0) {
            // Reached only with no patch id but a positive APK id; with neither, handlePatch ends
            // without logging.
            appendLog("tinker-没有补丁文件\r\n");
        }
    }

    /**
     * Does an exact, case-sensitive match against each entry of PatchChannels.APK_CHANNELS; a null
     * appChannel throws at equals.
     */
    private boolean containsChannel(String appChannel) {
        for (String channel : PatchChannels.APK_CHANNELS) {
            if (appChannel.equals(channel))
                return true;
        }
        return false;
    }


    static class CheckPatchClickListener implements View.OnClickListener {
        private final TinkerTestActivity activity;

        CheckPatchClickListener(TinkerTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.checkPatchVersion();
        }
    }

    /**
     * 显示当前补丁的加载信息
     */
    static class ShowInfoClickListener implements View.OnClickListener {
        private final TinkerTestActivity activity;

        ShowInfoClickListener(TinkerTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Tinker tinker = Tinker.with(getAppContext());
            // This can return null, which is why currentVersion is guarded below.
            TinkerLoadResult loadResult = tinker.getTinkerLoadResultIfPresent();
            activity.appendLog("tinker-isTinkerLoaded:" + tinker.isTinkerLoaded()
                    + ",currentVersion:" + (loadResult == null ? null : loadResult.currentVersion)
                    + ",patchDirectory:" + tinker.getPatchDirectory() + "\r\n");
        }
    }

    /**
     * 清除已安装的补丁
     */
    static class CleanClickListener implements View.OnClickListener {
        private final TinkerTestActivity activity;

        CleanClickListener(TinkerTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The log line is written after cleanPatch returns, whatever cleanPatch did.
            Tinker.with(getAppContext()).cleanPatch();
            activity.appendLog("tinker-已清除补丁\r\n");
        }
    }

    /**
     * 加载补丁目录下的补丁文件
     */
    static class LoadPatchClickListener implements View.OnClickListener {
        private final TinkerTestActivity activity;

        LoadPatchClickListener(TinkerTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Uses a fixed name with no version suffix and skips any MD5 check, so only a file at
            // exactly this path is loaded.
            String patchPath = DirUtil.getPatchDir() + "/patch_signed.patch";
            activity.appendLog("tinker-加载补丁:" + patchPath + "\r\n");
            TinkerInstaller.onReceiveUpgradePatch(getAppContext(), patchPath);
        }
    }

    /**
     * Carries one log string to the UI thread; appendLog posts it to logView.
     */
    static class AppendLogRunnable implements Runnable {
        private final TinkerTestActivity activity;
        private final String log;

        AppendLogRunnable(TinkerTestActivity activity, String log) {
            this.activity = activity;
            this.log = log;
        }

        @Override
        public void run() {
            activity.logView.append(log);
        }
    }

    static class PatchVersionCallback extends HttpCallback<PatchInfo> {
        private final TinkerTestActivity activity;
        private final String appChannel;

        PatchVersionCallback(TinkerTestActivity activity, String appChannel) {
            this.activity = activity;
            this.appChannel = appChannel;
        }

        @Override
        public void onAfterUIThread(PatchInfo data, int errorCode, String errorMessage, Exception netException) {
            // Null data counts as failure whatever errorCode says; the code and message are then
            // logged.
            if (data != null) {
                activity.handlePatchInfo(appChannel, data);
            } else {
                activity.appendLog("tinker-检测补丁失败:" + errorCode + "," + errorMessage + "\r\n");
            }
        }
    }

    /**
     * apk下载完成后校验md5，通过则安装
     */
    static class ApkDownloadCallback implements FileDownloadCallback {
        private final TinkerTestActivity activity;
        private final String apkPath;
        private final String apkMd5Code;

        ApkDownloadCallback(TinkerTestActivity activity, String apkPath, String apkMd5Code) {
            this.activity = activity;
            this.apkPath = apkPath;
            this.apkMd5Code = apkMd5Code;
        }

        @Override
        public void onBeforeUIThread() {
            activity.appendLog("tinker-开始下载apk\r\n");
        }

        @Override
        public void onAfterUIThread(File file, Exception e) {
            // A null file means the download failed; the MD5 is checked on apkPath, the requested
            // target, while the returned file is what gets installed.
            if (file != null && IntensifyFileUtil.verifyFileWithGivenMD5(apkPath, apkMd5Code, true)) {
                activity.appendLog("tinker-apk下载完成，md5校验通过。执行安装\r\n");
                activity.runInstall(file);
            } else {
                activity.appendLog("tinker-apk下载失败或md5校验不通过\r\n");
            }
        }

        /**
         * Progress updates are ignored.
         */
        @Override
        public void downloadProgressUIThread(long progress, long currentSize, float totalSize, long speedBytes) {
        }
    }

    static class InstallApkRunnable implements Runnable {
        private final TinkerTestActivity activity;
        private final File apkFile;

        InstallApkRunnable(TinkerTestActivity activity, File apkFile) {
            this.activity = activity;
            this.apkFile = apkFile;
        }

        @Override
        public void run() {
            // Uses the activity as the context for installApp; runInstall posts this runnable.
            AppUtil.installApp(activity, apkFile);
        }
    }

    /**
     * 补丁下载完成后校验md5，通过则热修复
     */
    static class PatchDownloadCallback implements FileDownloadCallback {
        private final TinkerTestActivity activity;
        private final String patchPath;
        private final PatchInfo patchInfo;

        PatchDownloadCallback(TinkerTestActivity activity, String patchPath, PatchInfo patchInfo) {
            this.activity = activity;
            this.patchPath = patchPath;
            this.patchInfo = patchInfo;
        }

        @Override
        public void onBeforeUIThread() {
        }

        @Override
        public void onAfterUIThread(File file, Exception e) {
            // Verifies patchPath against the MD5 from the PatchInfo captured when the download was
            // requested.
            if (file != null && IntensifyFileUtil.verifyFileWithGivenMD5(patchPath, patchInfo.getPatchMd5Code(), true)) {
                activity.appendLog("tinker-补丁下载完成，md5校验通过。执行热修复\r\n");
                TinkerInstaller.onReceiveUpgradePatch(getAppContext(), patchPath);
            } else {
                activity.appendLog("tinker-补丁下载失败或md5校验不通过\r\n");
            }
        }

        @Override
        public void downloadProgressUIThread(long progress, long currentSize, float totalSize, long speedBytes) {
        }
    }
}
