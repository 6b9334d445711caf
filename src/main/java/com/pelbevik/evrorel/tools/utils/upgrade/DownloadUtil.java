/*
 * Static helpers for the upgrade download: they parse a file id or name out of a downParams query
 * value, check a finished APK's MD5 before installing it, merge a patch onto an old APK and
 * install the result, and start an APK download through the DownloadManager singleton. A download
 * started off Wi-Fi first asks the user. The parsing helpers catch every exception and fall back
 * to -1 or a default name rather than throw.
 */
package com.pelbevik.evrorel.tools.utils.upgrade;

import app.util.NetworkUtils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pelbevik.android.util.des.DESCoder;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.DiffTool;
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.upgrade.versionupdate.DownloadManager;

import java.io.File;

public class DownloadUtil {
    
    /**
     * Finds the text after the first '=' that follows 'downParams', up to the next '&' or the end,
     * DES-decrypts it and parses the part before the first '_' as a long; for example, a decrypted
     * value of '42_name' gives 42. Empty input, a missing marker or '=', a decrypt error or a
     * non-numeric first part each give -1.
     */
    private static long getFileId(String information) {
        if (TextUtils.isEmpty(information)) {
            return -1;
        }
        try {
            long id = -1;
            int start = information.indexOf("downParams");
            if (start <= -1) {
                return id;
            }
            start = information.indexOf("=", start);
            if (start <= -1) {
                return id;
            }
            int end = information.indexOf("&", start);
            String paramsEncode = information.substring(start + 1);
            if (end > -1) {
                paramsEncode = information.substring(start + 1, end);
            }
            String paramsDecode = DESCoder.decrypt(paramsEncode);
            try {
                id = Long.valueOf(paramsDecode.split("_")[0]);
            }catch (Exception e){
                e.printStackTrace();
            }
            return id;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 解析出文件名
     * 
     * @param information
     * @return
     */
    private static String getFileName(String information) {
        // Uses the same downParams extraction as getFileId. When the decrypted text starts with a
        // number above -1 before '_', only that number is kept, so '42_name' becomes '42.apk';
        // otherwise the whole decrypted text is used. Empty input or a missing marker gives '.apk'
        // alone.
        if (TextUtils.isEmpty(information)) {
            return ".apk";
        }
        String attachName = "";
        try {
            long id = -1;
            int start = information.indexOf("downParams");
            if (start <= -1) {
                return ".apk";
            }
            start = information.indexOf("=", start);
            if (start <= -1) {
                return ".apk";
            }
            int end = information.indexOf("&", start);
            String paramsEncode = information.substring(start + 1);
            if (end > -1) {
                paramsEncode = information.substring(start + 1, end);
            }
            attachName = DESCoder.decrypt(paramsEncode);
            try {//判断是否是有fileId格式 fileId_fileName
                String[] p = attachName.split("_");
                id = Long.valueOf(p[0]);
                if (id > -1) {
                    attachName = p[0];
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If extraction or decryption throws before a name is set, the text after the last '='
            // in the whole input becomes the name, e.g. 'a=b&downParams=xyz' gives 'xyz.apk'.
            if (TextUtils.isEmpty(attachName)) {
                String[] params = information.split("=");
                //从最后一个参数中获取下载文件名
                if (params.length > 0) {
                    attachName = params[params.length - 1];
                }
            }
        }
        return attachName + ".apk";
    }

    /**
     *
     * @param context 安装Activity的Context
     * @param filePath apk文件路径，必须是下载过的完整新版本apk包，文件已保存
     * @param md5File md5码
     * @return 是否能走到安装这一步（md5码对的上）
     */
    public static boolean installApk(Context context,String filePath,String md5File){
        // Verification runs only when md5File is non-empty and not the text 'null' in any letter
        // case; otherwise the file counts as verified and is installed directly. The return value
        // tells whether the install was started.
        boolean isVerifyMD5Success = true;
        if(TextUtils.isEmpty(md5File)==false && !"null".equalsIgnoreCase(md5File)){
            isVerifyMD5Success = IntensifyFileUtil.verifyFileWithGivenMD5(filePath, md5File, false);
        }
        if (isVerifyMD5Success) {
            log("MD5校验通过(或者没有md5码)，直接安装");
            AppUtil.installApp(context,new File(filePath));
        }
        return isVerifyMD5Success;
    }

    private static void log(String text){
        LogUtil.d(text);
    }
    
    /**
     * 合并文件
     * 
     * @param oldApkPath
     *            旧版本apk路径
     * @param patchPath
     *            补丁文件路径
     * @param newApkPath
     *            新版本apk路径
     * @return
     */
    public static File mergeFile(String oldApkPath, String patchPath, String newApkPath) {
        // Returns the file DiffTool.mergeApk produces, or null when it throws, in which case the
        // message is logged and the exception printed.
        File tempFile = null;
        try {
            tempFile = DiffTool.mergeApk(oldApkPath, patchPath, newApkPath);
        } catch (Exception e) {
            log("合并出错：" + e.getMessage());
            e.printStackTrace();
        }
        return tempFile;
    }
    
    /**
     * 合并文件并且安装
     * 
     * @param oldApkPath
     *            旧版本apk路径
     * @param patchPath
     *            补丁文件路径
     * @param newApkPath
     *            新版本apk路径
     * @return 合并成功，并且启动安装
     */
    public static boolean mergeFileAndInstall(Context context, String oldApkPath, String patchPath, String newApkPath) {
        // The install is started only when the merge returned a file; a null result returns false
        // without installing anything.
        File tempFile = mergeFile(oldApkPath, patchPath, newApkPath);
        if (tempFile != null) {
            log("合并成功，去安装：");
            AppUtil.installApp(context, tempFile);
            return true;
        }
        return false;
    }
    

    /**
     * 显示wifi相关提示对话框
     * @param activity
     * @param downloadInfo
     */
    public static void showWifiNotifiDialog(Activity activity, final FileDownloadInfo downloadInfo) {
        // On Wi-Fi the download starts at once. Otherwise a two-button prompt starts it on
        // confirm, and cancel does nothing.
        if (NetworkUtils.isWifi()) {
            startDownloadApkFile(downloadInfo);
        } else {
            MessageDialog.showTwoButtonResDialog(activity,
                    R.string.prompt,
                    R.string.file_download_tips_not_wifi,
                    R.string.continue1, R.string.cancel,
                    new ButtonDialog.ButtonListener() {
                        @Override
                        public void ok() {
                            startDownloadApkFile(downloadInfo);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
        }

    }

    /**
     * 开始下载APK文件
     * @param downloadInfo
     */
    public static void startDownloadApkFile(FileDownloadInfo downloadInfo){
        // Delegates to the DownloadManager singleton; refresh in DownloadListActivity also calls
        // this to restart records still in state 0.
        DownloadManager.getInstance().startDownloadApkFile(downloadInfo);
    }
}
