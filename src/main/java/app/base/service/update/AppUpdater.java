/*
 * Wraps the auto-update SDK to check for a newer app build, ask the user, then download and
 * install it. checkUpdate stores the SDK's two results in static fields and reports whether either
 * is set. updateInfo describes a build still to download, and installInfo a package already on
 * disk. showUpdateDialog must run after such a check: it reads the same fields to build its
 * message, then either installs at once, downloads on Wi-Fi, or asks first on a mobile connection.
 * downloadUpdate installs the file as soon as the SDK reports it complete.
 */
package app.base.service.update;

import app.toast.ToastManager;
import app.util.NetworkUtils;

import android.content.Context;
import androidx.annotation.NonNull;

import java.io.File;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.FileUtil;

public class AppUpdater {
    /**
     * 是否使用百度自动更新
     */
    public static volatile boolean enabled = true;

    /**
     * Set only in the checkUpdate callback and null when there is no build to download; volatile
     * so a value written there is seen by whichever thread reads it later.
     */
    private static volatile AppUpdateInfo updateInfo;
    /**
     * Describes a package the SDK already holds locally; when non-null, confirming the dialog
     * installs from its path instead of downloading.
     */
    private static volatile AppUpdateInfoForInstall installInfo;

    /**
     * Asks before downloading off Wi-Fi; ok() passes whatever updateInfo holds when it is tapped,
     * not when the dialog was built.
     */
    private static void confirmDownloadOnMobile(final Context context) {
        MessageDialog.showTwoButtonResDialog(context, R.string.prompt, R.string.file_download_tips_not_wifi,
                R.string.continue1, R.string.cancel, new ButtonDialog.ButtonListener() {
                    @Override
                    public void ok() {
                        downloadUpdate(context, updateInfo);
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    /**
     * True after a check that returned either kind of update, and it stays true until the next
     * checkUpdate overwrites both fields.
     */
    public static boolean hasPendingUpdate() {
        return updateInfo != null || installInfo != null;
    }

    /**
     * 静默自动检查更新
     * */
    private static void silentUpdate(Context context){
        BDAutoUpdateSDK.silenceUpdateAction(context);
    }

    public static void showUpdateUi(Context context){
        BDAutoUpdateSDK.uiUpdateAction(context,new UICheckUpdateCallback() {
            @Override
            public void onCheckComplete() {

            }
        });
    }


    /**
     * 增量更新
     * */
    public static void asUpdateCheck(Context context){
        BDAutoUpdateSDK.asUpdateAction(context, new UICheckUpdateCallback() {
            @Override
            public void onCheckComplete() {

            }
        });
    }

    /**
     * 显示升级对话框
     * */
    public static void showUpdateDialog(final Context context) {
        // updateInfo or installInfo must be non-null here, which needs an earlier checkUpdate that
        // returned a pending update.
        String versionName;
        String updateDescription;
        String fileSize;
        // With only installInfo there is no version or change log to show, so those stay empty and
        // the size is the byte length of the file at its install path. When both are set, the text
        // describes updateInfo while the ok button installs the local package.
        if (updateInfo != null) {
            versionName = updateInfo.getAppVersionName();
            updateDescription = updateInfo.getAppChangeLog();
            fileSize = FileUtil.getSizeStr(updateInfo.getAppSize());
        } else {
            versionName = "";
            updateDescription = "";
            fileSize = FileUtil.getSizeStr(new File(installInfo.getInstallPath()).length());
        }
        // Three lines joined with CRLF: version name, change log and readable file size.
        String msg =  "版本名称:" + versionName + "\r\n"
                    + "升级内容:" + updateDescription + "\r\n"
                    + "文件大小:" + fileSize;

        MessageDialog.showTwoButtonDialog(context,
                context.getString(R.string.upgrade_version),
                msg,
                context.getString(R.string.confirm_upgrade),
                context.getString(R.string.cancel_upgrade),
                new ButtonDialog.ButtonListener() {

                    @Override
                    public void ok() {
                        // A package already on disk wins over downloading; otherwise Wi-Fi
                        // downloads directly and any other connection asks first.
                        if (installInfo == null) {
                            if (NetworkUtils.isWifi()) {
                                downloadUpdate(context, updateInfo);
                            } else {
                                confirmDownloadOnMobile(context);
                            }
                        } else {
                            installUpdate(context, installInfo.getInstallPath());
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    /**
     * 异步检测是否存在更新
     * */
    public static void checkUpdate(final Context context, @NonNull final UpdateCheckCallback callback) {
        BDAutoUpdateSDK.cpUpdateCheck(context, new CPCheckUpdateCallback() {
            @Override
            public void onCheckUpdateCallback(AppUpdateInfo info,
                                              AppUpdateInfoForInstall infoForInstall) {
                // Both fields are replaced on every check, so a result with no update clears any
                // earlier one before the callback runs.
                updateInfo = info;
                installInfo = infoForInstall;

                callback.onCheckResult(hasPendingUpdate());
            }
        });
    }

    /**
     * 下载更新
     * */
    public static void downloadUpdate(final Context context, AppUpdateInfo info) {
        // Only start, failure and completion are acted on; progress and stop events are ignored,
        // so no progress is shown.
        BDAutoUpdateSDK.cpUpdateDownload(context, info, new CPUpdateDownloadCallback() {
            @Override
            public void onDownloadComplete(String filePath) {
                // Installation follows the finished download directly, with no further prompt.
                installUpdate(context, filePath);
            }

            @Override
            public void onStart() {
                ToastManager.showText("已经在后台开始升级，请耐心等候", true);
            }

            @Override
            public void onPercent(int percent, long receivedLength, long totalLength) {
            }

            @Override
            public void onFail(Throwable error, String content) {
                ToastManager.showText("很抱歉,版本升级失败了", true);
            }

            @Override
            public void onStop() {
            }
        });
    }

    /**
     * 安装已下载好的安装包
     * */
    public static void installUpdate(Context context, String filePath) {
        BDAutoUpdateSDK.cpUpdateInstall(context, filePath);
    }
}
