/*
 * Tracks the offline classroom zip download as a JSON file at a fixed path. newInfo builds a fresh
 * unfinished record whose zip path depends on the version. saveClassroomDownloadInfo writes the
 * record, and getClassroomDownloadInfo reads it back.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.bitmap.PublishHelper;

import android.text.TextUtils;

import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;

import java.io.File;

/**
 * 教室离线包zip的下载信息
 *
 */
public class ClassroomDownloadInfo {

    public long fileId = 0;
    public String zipDownUrl = "";
    public int version = 0;
    public int size = 0;
    /**
     * 本地的zip路径
     */
    public String zipAbsolutePath = "";
    /**
     * 标识下载是否已经成功下载完毕
     */
    public boolean downloadFinished = false;

    /**
     * Returns null when external storage is unmounted, the file is missing or empty, or the JSON
     * fails to parse, so callers treat all these as no saved download.
     */
    public static ClassroomDownloadInfo getClassroomDownloadInfo() {
        if (!PublishHelper.isExternalStorageMounted()) {
            return null;
        }
        File file = new File(FilePaths.getClassroomInfoPath());
        if (file.exists()) {
            String json = FileUtil.getStringFromFile(file.getAbsolutePath());
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                // 解析json成对象
                return JsonUtil.readClass(json, ClassroomDownloadInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static ClassroomDownloadInfo newInfo(long fileId, String zipDownUrl, int version, int size) {
        ClassroomDownloadInfo info = new ClassroomDownloadInfo();
        info.fileId = fileId;
        info.zipDownUrl = zipDownUrl;
        info.version = version;
        info.size = size;
        // The local zip path is derived from the version, so each version downloads to its own
        // file.
        info.zipAbsolutePath = FilePaths.getClassroomZipPath(info.version);
        info.downloadFinished = false;
        return info;
    }

    /**
     * Static synchronized locks on the class, so concurrent saves cannot interleave their writes
     * to the shared info file.
     */
    public synchronized static void saveClassroomDownloadInfo(ClassroomDownloadInfo downloadInfo) {
        if (!PublishHelper.isExternalStorageMounted()) {
            return;
        }
        if (downloadInfo != null) {
            String json = JsonUtil.getJsonString(downloadInfo);
            FileUtil.saveStringToFile(json, FilePaths.getClassroomInfoPath());
        } else {
            // Saving null writes an empty file, which getClassroomDownloadInfo then reads as no
            // saved download.
            FileUtil.saveStringToFile("", FilePaths.getClassroomInfoPath());
        }
    }
}
