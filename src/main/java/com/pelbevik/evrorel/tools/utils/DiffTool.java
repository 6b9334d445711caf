/*
 * Rebuilds a new APK from an old file and a GDiff patch, and keeps the result only if its MD5
 * matches the expected value. The three-argument mergeApk uses the local APK found by FileUtil as
 * the old file and delegates to the four-argument form. That form patches through mergeFile,
 * hashes the output with Md5Util, shows both hashes in a toast, and on mismatch deletes the output
 * and throws.
 */
package com.pelbevik.evrorel.tools.utils;

import com.pelbevik.evrorel.tools.R;
import com.nothome.delta.GDiffPatcher;
import app.util.AppContextHolder;
import com.evrorel.utils.ResourceUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

import java.io.File;

public class DiffTool {

    /**
     * 获取 MD5
     */
    public static String getMD5(File file) {
        String md5 = Md5Util.md5(file);
        return md5;
    }

    /**
     * 以本地安装包为旧文件合并补丁
     *
     * @param patchPath   补丁文件路径
     * @param newApkPath  合并后新文件路径
     * @param newApkMD5   新文件期望的MD5
     */
    public static File mergeApk(String patchPath, String newApkPath, String newApkMD5) throws Exception {

        File locApkFile = com.pelbevik.evrorel.tools.utils.FileUtil.getLocApkFile(AppContextHolder.getContext());
        // If no local APK is found, an empty path is passed on rather than stopping here.
        String destfile = locApkFile != null ? locApkFile.getAbsolutePath() : "";
        return mergeApk(destfile, patchPath, newApkPath, newApkMD5);
    }

    /**
     * @param oldefile    需要合并的文件
     * @param patchPath   补丁文件路径
     * @param newApkPath  合并后新文件路径
     * @return File
     */
    private static File mergeFile(String oldefile, String patchPath, String newApkPath) throws Exception {
        GDiffPatcher diff = new GDiffPatcher();
        File p = new File(newApkPath);
        // Writes the result to newApkPath; exceptions from reading or patching propagate to the
        // caller.
        diff.patch(new File(oldefile), new File(patchPath), p);
        return p;
    }

    /**
     * @param oldefile    需要合并的文件
     * @param patchPath   补丁文件路径
     * @param newApkPath  合并后新文件路径
     * @param newApkMD5   新文件期望的MD5
     */
    public static File mergeApk(String oldefile, String patchPath, String newApkPath, String newApkMD5) throws Exception {

        File newApkFile = mergeFile(oldefile, patchPath, newApkPath);
        String apkmd5 = DiffTool.getMD5(newApkFile);
        ToastUtil.showToastInfo(ResourceUtil.getString(R.string.difftool_1701866226861_0) +
                newApkMD5 + ResourceUtil.getString(R.string.difftool_1703847504640_0) + apkmd5, false);
        // The comparison ignores case, so upper- and lower-case hex digests both match. A null
        // digest counts as a mismatch, and the output file is deleted before throwing.
        if (apkmd5 == null || !newApkMD5.equalsIgnoreCase(apkmd5)) {
            newApkFile.delete();
            throw new Exception(ResourceUtil.getString(R.string.difftool_1703847504641_1));
        }
        return newApkFile;
    }
}
