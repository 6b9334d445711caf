/*
 * Drives the app's self-upgrade. It asks the server whether a newer build exists and caches the
 * server version number in SpUtils. It then gets upgrade package info from the local database, or
 * from the server with the result cached, and builds a FileDownloadInfo for either the full APK or
 * a patch. That descriptor goes to UpgradeManager, after a confirmation dialog when not on Wi-Fi.
 * Install helpers either check an MD5 before installing or merge two part files into an APK and
 * install it, and download links carrying a downParams value are DES-decrypted to recover a file
 * id or name.
 */
package com.pelbevik.evrorel.tools.utils.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pelbevik.android.entity.input.ApkVersionInfo;
import com.pelbevik.android.entity.input.UpgradeApkInfo;
import com.pelbevik.android.inf.impl.HttpUpgradeImpl;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.android.util.des.DESCoder;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.common.CallbackHolder;
import com.pelbevik.evrorel.tools.common.AppFilePaths;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.io.db.access.UpgradeApkInfoDB;
import com.pelbevik.evrorel.tools.ui.dialog.DialogUtil;
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialogListeners;
import com.pelbevik.evrorel.tools.utils.FileMergeUtil;
import com.pelbevik.evrorel.tools.utils.ApkFileUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.AppInfoUtil;
import com.pelbevik.evrorel.tools.utils.ErrorLogger;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;
import com.pelbevik.evrorel.tools.utils.DecimalFormatUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;
import com.pelbevik.evrorel.tools.utils.upgrade.versionupdate.UpgradeManager;

import java.io.File;

/**
 * 升级相关工具类
 */
public class UpgradeUtil {

    /**
     * 是否有新版本（服务器版本号大于当前版本号）
     */
    public static boolean isHasNewVersion(Context ctx) {
        // Uses the server version cached by the last successful checkApkVersion and makes no
        // request itself; for example, a stored 120 against an installed 118 gives true.
        return SpUtils.getNewServerVersion() > getCurVersion(ctx);
    }

    /**
     * 获取当前安装的apk
     */
    public static File fetchCurApkFile(Context ctx) {
        return ApkFileUtil.getInstalledApkFile(ctx);
    }

    /**
     * 获取当前APP的版本号
     */
    public static int getCurVersion(Context ctx) {
        return AppInfoUtil.getVersionCode(ctx);
    }

    /**
     * 检测是否为最新版本
     */
    public static void checkApkVersion(final Context ctx, final CheckApkVersionCallback callback) {
        String appChannel = getAppChannel();
        final int curVersion = getCurVersion(ctx);
        log("检测是否为最新版本--appChannel:" + appChannel + "curVersion:" + curVersion);
        HttpUpgradeImpl.checkApkVersion(appChannel, curVersion,
                new HttpCallback<ApkVersionInfo>() {

                    @Override
                    public void onAfterUIThread(ApkVersionInfo result, int errorno, String desc, Exception e) {
                        // Both a zero errorno and a non-null result are required; any other
                        // combination, including errorno 0 with a null result, goes to onFail.
                        if (errorno == 0 && result != null) {
                            int version = result.getVersion();
                            // The server version is stored before the callback runs, so
                            // isHasNewVersion already sees the new value inside isLatest or
                            // hasNewVersion.
                            SpUtils.setNewServerVersion(version);
                            // Only a flag of 1 leads to isLatest; every other flag value is
                            // reported as a newer version, with the installed and server version
                            // numbers.
                            if (result.getFlag() == 1) {
                                callback.isLatest();
                            } else {
                                callback.hasNewVersion(curVersion, version);
                            }
                        } else {
                            callback.onFail(errorno, desc);
                        }
                    }
                });
    }

    /**
     * 获取升级包信息
     */
    public static void getUpgradeApkInfo(final int curVersion, final int serverVersion, final ApkInfoCallback callback) {
        // Fails fast because both the cached path and the network path deliver only through this
        // callback.
        if (callback == null) {
            throw new IllegalArgumentException("getUpgradeApkInfo方法必须要传非空的ApkInfoCallback回调");
        }
        String appChannel = getAppChannel();
        // The cache is keyed by installed version, target version and channel; a hit is delivered
        // synchronously and no request is made.
        UpgradeApkInfo mApkInfo = UpgradeApkInfoDB.getInstance().query(curVersion, serverVersion, appChannel);
        if (mApkInfo != null) {
            callback.getApkInfo(mApkInfo);
            return;
        }
        HttpUpgradeImpl.getUpgradeApkInfo(appChannel, curVersion, serverVersion, (byte) 1, new HttpCallback<UpgradeApkInfo>() {

            @Override
            public void onAfterUIThread(UpgradeApkInfo result, int errorno, String desc, Exception e) {
                if (errorno == 0 && result != null) {
                    // Save paths are blanked before the record is handed out and persisted, so a
                    // fresh server record carries no local file paths.
                    result.patchSavePath = "";
                    result.tarSavePath = "";
                    callback.getApkInfo(result);
                    // Stored after the callback, so a later call with the same three keys is
                    // answered from the database.
                    UpgradeApkInfoDB.getInstance().insertOrUpdate(result);
                } else {
                    callback.onFail(errorno, desc);
                }
            }
        });
    }

    /**
     * The channel from AppInfoUtil keys both the server requests and the local upgrade cache.
     */
    public static String getAppChannel() {
		 return AppInfoUtil.getChannel();
    }

    /**
     * md5码为空或者md5验证通过都不影响安装
     */
    public static boolean installApk(Context context, String filePath, String md5Code) {
        // The literal string "null", in any letter case, counts as no checksum, just like null or
        // empty.
        boolean hasMd5Code = !TextUtils.isEmpty(md5Code) && !"null".equalsIgnoreCase(md5Code);
        // Without a checksum the file is installed unchecked; with one, a mismatch returns false
        // and nothing is installed.
        boolean checkResult = hasMd5Code ? ApkFileUtil.checkFileMd5(filePath, md5Code, false) : true;
        if (checkResult) {
            log("MD5校验通过(或者没有md5码)，直接安装");
            AppInfoUtil.installApk(context, new File(filePath));
            return true;
        }
        return false;
    }

    /**
     * 合并文件并安装
     */
    public static boolean mergeFileAndInstall(Context context, String partPath1, String partPath2, String targPath) {
        File targFile = mergeFile(partPath1, partPath2, targPath);
        // mergeFile returns null on any exception, so false here means the merge failed and
        // installation was never attempted.
        if (targFile != null) {
            log("合并成功，去安装：");
            AppInfoUtil.installApk(context, targFile);
            return true;
        }
        return false;
    }

    /**
     * 合并文件
     */
    public static File mergeFile(String partPath1, String partPath2, String targPath) {
        File targFile = null;
        // Exceptions are logged and swallowed; callers learn of a failure only through the null
        // return.
        try {
            targFile = FileMergeUtil.mergeFile(partPath1, partPath2, targPath);
        } catch (Exception e) {
            log("合并出错：" + e.getMessage());
            e.printStackTrace();
        }
        return targFile;
    }

    /**
     * 显示WIFI提示对话框
     */
    public static void showWifiNotifiDialog(Activity ac, final FileDownloadInfo info) {
        // On Wi-Fi the download starts at once; otherwise only the dialog's ok button starts it,
        // and cancel does nothing.
        if (NetworkUtil.isWifi()) {
            startDownloadApkFile(info);
        } else {
            DialogUtil.showConfirmDialog(ac, R.string.prompt,
                    R.string.file_download_tips_not_wifi, R.string.continue1,
                    R.string.cancel, new ConfirmDialogListeners.OkCancelListener() {

                        @Override
                        public void ok() {
                            startDownloadApkFile(info);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
        }
    }

    /**
     * 开始下载文件
     *
     * @param info 文件信息
     */
    public static void startDownloadApkFile(FileDownloadInfo info) {
        UpgradeManager.getInstance().startDownloadApkFile(info);
    }

    /**
     * 开始安装文件
     */
    public static void startInstall(Context context, Uri uri) {
        // Hands the file to the system through an ACTION_VIEW intent with the APK package-archive
        // MIME type.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        IntentUtil.safeStartActivity(context, intent);
    }

    /**
     * 获取当前安装包文件路径
     */
    public static String getApkFilePath(long curVersion, boolean isFullApk) {
        String filePath;
        // A full APK's path is derived from the version alone; a patch path comes from the stored
        // upgrade record, with a default path when no record exists for that version.
        if (isFullApk) {
            filePath = AppFilePaths.getFullApkFilePath(curVersion);
        } else {
            UpgradeApkInfo info = UpgradeApkInfoDB.getInstance().query(curVersion);
            if (info == null) {
                filePath = AppFilePaths.getDefaultUpgradeFilePath(curVersion);
            } else {
                filePath = AppFilePaths.getUpgradeFilePath(info);
            }
        }
        return filePath;
    }

    public static FileDownloadInfo getFileDownloadInfo(UpgradeApkInfo info, boolean isFullFile) {
        // Copies the record's fields into the long overload, so info must be non-null.
        return getFileDownloadInfo(info.getVersionName(), info.getVersionDescription(), isFullFile, info.getIncrementFileId(), info.getIncrementFileSize(),
                info.getFullFileId(), info.getFullFileSize(), info.getMd5Code(), info.channel, info.curVersion, info.version);
    }

    /**
     * The full case uses the full file id and size and keeps the MD5; the patch case uses the
     * increment id and size and passes an empty MD5.
     */
    public static FileDownloadInfo getFileDownloadInfo(String mVersionName, String mVersionDescription, boolean isFullFile, long mIncrementFileId,
                                                       long mIncrementFileSize, long mFullFileId, long mFullFileSize, String mMd5Code,
                                                       String channel, int curVersion, int version) {
        String title = DecimalFormatUtil.format(R.string.placeholder_apk_file_title, mVersionName);
        String filePath, notifyTitle;
        long fileId, fileSize;
        if (isFullFile) {
            notifyTitle = title;
            fileId = mFullFileId;
            fileSize = mFullFileSize;
            // Full files are named from the version name and file id, patches from the channel and
            // both version numbers, in both cases under the download directory.
            filePath = DecimalFormatUtil.format(R.string.placeholder_apk_file_name, mVersionName, fileId);
            filePath = AppFilePaths.getDownloadDir() + "/" + filePath;
        } else {
            notifyTitle = DecimalFormatUtil.format(R.string.placeholder_patch_file_title, mVersionName, curVersion, version);
            fileId = mIncrementFileId;
            fileSize = mIncrementFileSize;
            filePath = DecimalFormatUtil.format(R.string.placeholder_patch_file_name, channel, curVersion, version);
            filePath = AppFilePaths.getDownloadDir() + "/" + filePath;
        }
        // The download URL is built from whichever id the branch above chose.
        String fileUlr = HttpUrlUtil.getDownloadFileUrl(fileId, (byte) 0);
        FileDownloadInfo info = new FileDownloadInfo(fileId, fileUlr, fileSize, filePath, 0L, 0, isFullFile ? mMd5Code : "", 0, 0L);
        // The descriptor's isFullFile is inverted relative to the argument: 0 for a full APK, 1
        // for a patch.
        info.isFullFile = isFullFile ? 0 : 1;
        info.note = AppFilePaths.getDownloadDir() + "/" + title;
        info.fileDesc = mVersionDescription;
        info.fileType = isFullFile ? "apk" : "patch";
        info.notifyTitle = notifyTitle;
        // Keeps only the last path segment of the built path, so "dir/x.apk" gives "x.apk".
        info.fileName = new File(filePath).getName();
        return info;
    }

    /**
     * Builds a descriptor for an arbitrary link instead of a server record, then routes it through
     * the same Wi-Fi prompt.
     */
    public static void startDownloadFile(final Activity activity, String fileUrl) {
        long fileId = getFileId(fileUrl);
        String filePath;
        String fileName = getFileName(fileUrl);
        // A decoded id takes precedence, so id 12345 gives "12345.apk"; otherwise the name from
        // getFileName, which already ends in ".apk", is kept.
        if (fileId > -1) {
            fileName = fileId + ".apk";
        }
        // Forward slashes become backslashes so the name stays a single path segment under the
        // download directory.
        fileName = fileName.replace("/", "\\");
        filePath = AppFilePaths.getDownloadDir() + "/" + fileName;

        // The size is passed as -1, unlike getFileDownloadInfo, which passes the size from the
        // server record.
        FileDownloadInfo info = new FileDownloadInfo(fileId, fileUrl, -1L, filePath, 0L, 0, "", 0, 0L);
        info.isFullFile = 0;
        info.fileDesc = "";
        info.fileType = ".apk";
        info.notifyTitle = "文件下载";
        info.fileName = fileName;
        showWifiNotifiDialog(activity, info);
    }

    /**
     * 根据文件下载链接解码文件ID
     */
    private static long getFileId(String fileUrl) {
        // Stays -1 for an empty link, a link without downParams or a following "=", a decrypt
        // failure, or a first token that is not a number.
        long fileId = -1;
        if (!TextUtils.isEmpty(fileUrl)) {
            try {
                String title = "downParams";
                int index = fileUrl.indexOf(title);
                if (index > -1) {
                    // The value starts after the first "=" following downParams and runs to the
                    // next "&" or to the end; "x?downParams=AB&t=1" yields "AB".
                    index = fileUrl.indexOf("=", index);
                    if (index > -1) {
                        String encodeStr = fileUrl.substring(index + 1);
                        index = encodeStr.indexOf("&");
                        if (index > -1) {
                            encodeStr = encodeStr.substring(0, index);
                        }
                        encodeStr = DESCoder.decrypt(encodeStr);
                        try {
                            // Only the text before the first underscore of the decrypted value is
                            // parsed as the id.
                            fileId = Long.valueOf(encodeStr.split("_")[0]);
                            ToastUtil.debug("解析的fileId:" + fileId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileId;
    }

    private static String getFileName(String fileUrl) {
        String fileName = "";
        if (!TextUtils.isEmpty(fileUrl)) {
            try {
                String title = "downParams";
                int index = fileUrl.indexOf(title);
                if (index > -1) {
                    index = fileUrl.indexOf("=", index);
                    if (index > -1) {
                        String encodeStr = fileUrl.substring(index + 1);
                        index = encodeStr.indexOf("&");
                        if (index > -1) {
                            encodeStr = encodeStr.substring(0, index);
                        }
                        // The whole decrypted value becomes the name first; it is replaced by its
                        // leading token only when that token parses to a non-negative number, so a
                        // non-numeric token keeps the whole value.
                        encodeStr = fileName = DESCoder.decrypt(encodeStr);
                        try {
                            long fileId = Long.valueOf(encodeStr.split("_")[0]);
                            if (fileId > -1) {
                                fileName = encodeStr.split("_")[0];
                            }
                            ToastUtil.debug("解析的fileId:" + fileId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                // Only failures outside the inner try reach here, such as decryption throwing, in
                // which case fileName is still empty and the fallback applies.
                e.printStackTrace();
                // 解码失败时取链接最后一个"="之后的内容
                if (TextUtils.isEmpty(fileName)) {
                    // For "x?downParams=AB" the last piece after splitting on "=" is "AB"; the
                    // else branch covers a split that returns no pieces.
                    String[] _all = fileUrl.split("=");
                    if (_all.length > 0) {
                        fileName = _all[_all.length - 1];
                    } else {
                        fileName = fileUrl;
                    }
                }
            }
        }
        // ".apk" is always appended, so an empty link yields just ".apk".
        return fileName + ".apk";
    }

    /**
     * 日志输出
     */
    private static void log(String msg) {
        // Each message goes both to the debug toast and to ErrorLogger.
        ToastUtil.debug(msg);
        ErrorLogger.write(msg);
    }

    /**
     * Receives the result of checkApkVersion; failures arrive through the inherited onFail.
     */
    public interface CheckApkVersionCallback extends CallbackHolder.SCallback {

        /**
         * 如果版本是最新的
         */
        void isLatest();

        /**
         * 如果有更新的版本
         *
         * @param curVersion 当前安装的版本号
         * @param newVersion 最新的版本号
         */
        void hasNewVersion(int curVersion, int newVersion);
    }

    /**
     * Receives the result of getUpgradeApkInfo, synchronously on a cache hit or from the HTTP
     * callback otherwise; failures use the inherited onFail.
     */
    public interface ApkInfoCallback extends CallbackHolder.SCallback {
        /**
         * 返回或者获取到升级包信息并返回
         */
        void getApkInfo(UpgradeApkInfo mApkInfo);
    }
}
