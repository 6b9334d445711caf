package com.pelbevik.evrorel.unittest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.android.entity.input.PatchInfo;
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
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;

/**
 * tinker更新流程测试界面
 */

public class TinkerTestActivity extends TemplateActivity {

    private static final String logTag = TinkerTestActivity.class.getSimpleName();

    public static void start(Context context) {

        Intent intent = new Intent();

        intent.setClass(context, TinkerTestActivity.class);

        IntentUtil.startActivity(context, intent);
    }

    private EditText usernameInput;
    TextView logView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tinker_test);

        LogUtil.v("onCreate");

        LogUtil.e("i am on patch log");

        usernameInput = getViewById(R.id.et_username);

        logView = getViewById(R.id.tv_log);

        findViewById(R.id.btn_check_patch_version).setOnClickListener(new CheckPatchClickListener(this));

        findViewById(R.id.btn_show_info).setOnClickListener(new ShowInfoClickListener(this));

        findViewById(R.id.btn_clean).setOnClickListener(new CleanClickListener(this));

        findViewById(R.id.btn_load_patch).setOnClickListener(new LoadPatchClickListener(this));
    }

    private void appendLog(String log) {

        logView.post(new AppendLogRunnable(this, log));
    }

    public static Context getAppContext() {

        return ContextHolder.getContext();
    }

    public void checkPatchVersion() {
        final String appChannel = AppUtil.getAppChannel();
        final int appVersion = AppUtil.getVerCode();
        final int patchVersion = 1;
        appendLog("tinker检测是否有补丁包--appChannel:" + appChannel + ",appVersion:" + appVersion + ",patchVersion:" + patchVersion + "\r\n");
        HttpUpgradeImpl.checkPatchVersion(appChannel, appVersion, patchVersion, new PatchVersionCallback(this, appChannel));
    }

    final void handlePatchInfo(String appChannel, PatchInfo mIInfo) {
        if (containsChannel(appChannel))
            installApk(appChannel, mIInfo);
        else
            handlePatch(appChannel, mIInfo);
    }

    private void installApk(String appChannel, PatchInfo mIInfo) {
        // 根据最新的信息，比对是否有新的包要下载
        long apkFileId = mIInfo.getApkFileId();
        if (apkFileId <= 0) {
            // 如果没有可以安装的apk，则不做任何事情
            appendLog("tinker-没有apkFileId，无法继续执行\r\n");
            return;
        }
        String apkMd5Code = mIInfo.getApkMd5Code();
        long apkFileSize = mIInfo.getApkFileSize();
        String apkPath = DirUtil.getPatchDir() + "/v" + mIInfo.getVersionName() + "-" + mIInfo.getPatchVersion() + "-" + appChannel + ".apk";
        File apkFile = new File(apkPath);
        if (IntensifyFileUtil.verifyFileWithGivenMD5(apkPath, apkMd5Code, true)) {
            appendLog("tinker-apk文件存在，md5校验通过。执行安装\r\n");
            runInstall(apkFile);
        } else {
            // 删除旧的文件，重新下载新文件
            apkFile.delete();
            // 仅在wifi下下载apk文件并保存
            if (NetworkUtil.isWifi()) {
                OkHttpUtil.downloadFileById(mActivity, apkFileId, (byte) 0, new File(apkPath), new ApkDownloadCallback(this, apkPath, apkMd5Code));
            }
        }
    }

    private void runInstall(File apkFileTemp) {
        HandlerUtil.post(new InstallApkRunnable(this, apkFileTemp));
    }

    private void handlePatch(String appChannel, PatchInfo mIInfo) {
        // 再检查是否有补丁包
        long patchFileId = mIInfo.getPatchFileId();
        if (patchFileId > 0) {
            // 有补丁包，检查是否存在
            String patchMd5Code = mIInfo.getPatchMd5Code();
            String patchPath = DirUtil.getPatchDir() + "/patch_signed" + mIInfo.getPatchVersion() + ".patch";
            if (IntensifyFileUtil.verifyFileWithGivenMD5(patchPath, patchMd5Code, true)) {
                // 补丁存在并且校验通过。则尝试进行热修复
                appendLog("tinker-补丁文件存在，md5校验通过。执行热修复\r\n");
                try {
                    TinkerInstaller.onReceiveUpgradePatch(ContextHolder.getContext(), patchPath);
                } catch (Exception e) {
                    installApk(appChannel, mIInfo);
                    e.printStackTrace();
                }
            } else {
                // 删除旧的文件，重新下载新文件
                appendLog("tinker-补丁文件存在，md5校验不通过，删除\r\n");
                new File(patchPath).deleteOnExit();
                // 下载补丁文件并保存
                appendLog("tinker-下载补丁文件\r\n");
                OkHttpUtil.downloadFileById(mActivity, patchFileId, (byte) 0, new File(patchPath), new PatchDownloadCallback(this, patchPath, mIInfo));
            }
        } else if (mIInfo.getApkFileId() > 0) {
            appendLog("tinker-没有补丁文件\r\n");
        }
    }

    private boolean containsChannel(String appChannel) {
        for (String channel : PatchChannels.APK_CHANNELS) {
            if (appChannel.equals(channel))
                return true;
        }
        return false;
    }

}
