/*
 * Gives the patch directory by handing off to FilePaths' apk directory.
 */
package com.pelbevik.evrorel.tools.config;

import com.pelbevik.evrorel.tools.storage.FilePaths;

/**
 * 补丁相关目录
 */
public class DirUtil {

    /**
     * 补丁包和整包apk的保存目录，与升级下载的apk共用一个目录
     */
    public static String getPatchDir() {
        return FilePaths.getApkDir();
    }
}
