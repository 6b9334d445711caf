/*
 * Wraps the Baidu auto-update SDK. checkUpdate stores the check result in two static fields and
 * reports whether either one is set, and the custom-UI path reads those fields to build its
 * dialog. Confirming either installs an already downloaded package at once, or downloads the
 * update and installs it when the download completes. The download starts directly on Wi-Fi and
 * after a second network prompt otherwise. The remaining actions hand over to the SDK's own update
 * flows.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;
import androidx.annotation.NonNull;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog;

public class BaiduUpdateUtil {

    /**
     * Results of the last check, shared by every method here. They are volatile so that values
     * written in the SDK callback are visible to other threads. Each check overwrites both, null
     * included.
     */
    static volatile AppUpdateInfo mAppUpdateInfo=null;
    static volatile AppUpdateInfoForInstall mAppUpdateInfoForInstall=null;

    /**
     * True when either an update description or an installable package is held.
     */
    public static boolean isHaveUpdate(){
        return mAppUpdateInfo!=null || mAppUpdateInfoForInstall!=null;
    }

    /**
     * 检查更新
     */
    public static void checkUpdate(Context context, @NonNull final BaiDuUpdateCallback callback){
        BDAutoUpdateSDK.cpUpdateCheck(context, new CPCheckUpdateCallback() {

            @Override
            public void onCheckUpdateCallback(AppUpdateInfo appUpdateInfo,
                                              AppUpdateInfoForInstall appUpdateInfoForInstall) {
                // Both fields are replaced before the caller is notified, so the callback can call
                // isHaveUpdate or customUiUpdateCheck right away.
                mAppUpdateInfo=appUpdateInfo;
                mAppUpdateInfoForInstall=appUpdateInfoForInstall;
                callback.onCheckUpdateCallback(isHaveUpdate());
            }
        });
    }

    /**
     * 静默更新
     * @param context
     */
    private static void silenceUpdateAction(Context context) {
        BDAutoUpdateSDK.silenceUpdateAction(context);
    }

    /**
     * 以对话框形式更新
     * @param context
     */
    public static void uiUpdateAction(Context context)
    {
        // Hands the whole flow to the SDK's dialog mode; the completion callback does nothing.
        BDAutoUpdateSDK.uiUpdateAction(context, new UICheckUpdateCallback() {

            @Override
            public void onCheckComplete() {

            }
        });
    }

    /**
     * 自定义更新UI
     * @param context
     */
    public static void customUiUpdateCheck(final Context context) {
        // Needs an earlier check that left mAppUpdateInfo non-null, because its version name,
        // change log and size are read directly here.
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("版本名称:").append(mAppUpdateInfo.getAppVersionName()).append("\r\n");
        sBuilder.append("升级内容:").append(mAppUpdateInfo.getAppChangeLog()).append("\r\n");
        sBuilder.append("文件大小:").append(IntensifyFileUtil.getSizeStr(mAppUpdateInfo.getAppSize()));
        ConfirmDialog.showConfirm(context, context.getString(R.string.upgrade_version),
                sBuilder.toString(),
                context.getString(R.string.confirm_upgrade), context.getString(R.string.cancel_upgrade), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void ok() {
                        // 未下载时，WiFi下直接下载，否则先提示；已下载则直接安装
                        if (mAppUpdateInfoForInstall == null) {
                            if (NetworkUtil.isWifi()){
                                cpUpdateDownload(context, mAppUpdateInfo);
                            }else{
                                showNetworkRemind(context);
                            }
                        } else {
                            cpUpdateInstall(context, mAppUpdateInfoForInstall.getInstallPath());
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    static void showNetworkRemind(final Context context){
        ConfirmDialog.showConfirm(context, context.getString(R.string.prompt), context.getString(R.string.file_download_tips_not_wifi),
                context.getString(R.string.continue1), context.getString(R.string.cancel), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void ok() {
                        // Downloads with whatever info is stored at the time of the tap.
                        cpUpdateDownload(context, mAppUpdateInfo);
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    /**
     * 自定义UI界面下载更新
     */
    public static void cpUpdateDownload(final Context context,AppUpdateInfo appUpdateInfo){
        // Shows a toast when the download starts and when it fails. On completion it installs from
        // the downloaded path, so one call covers both download and install.
        BDAutoUpdateSDK.cpUpdateDownload(context, appUpdateInfo, new CPUpdateDownloadCallback(){
            @Override
            public void onStart() {
                ToastUtil.showToastInfo("已经在后台开始升级，请耐心等候",true);
            }

            @Override
            public void onPercent(int i, long l, long l1) {

            }

            @Override
            public void onDownloadComplete(String path) {
                cpUpdateInstall(context, path);
            }

            @Override
            public void onFail(Throwable throwable, String str) {
                ToastUtil.showToastInfo("很抱歉,版本升级失败了",true);
            }

            @Override
            public void onStop() {

            }
        });
    }

    /**
     * 自定义UI界面安装
     * @param context
     * @param path
     */
    public static void cpUpdateInstall(Context context, String path) {
        BDAutoUpdateSDK.cpUpdateInstall(context, path);
    }

    /**
     * 应用内下载模式
     * @param context
     */
    public static void asUpdateAction(Context context) {
        BDAutoUpdateSDK.asUpdateAction(context, new UICheckUpdateCallback() {

            @Override
            public void onCheckComplete() {

            }
        });
    }

}
