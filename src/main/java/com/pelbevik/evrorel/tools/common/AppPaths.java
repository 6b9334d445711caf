/*
 * Exposes FilePaths locations under alternative names. It also adds the tool folder in app-private
 * storage, the temporary folder used while moving data into it, and the old shared-storage paths
 * the data is moved from. Most getters only forward to a FilePaths method; the tool,
 * original-image, track-event and heat-map paths go through getFolderPath.
 */
package com.pelbevik.evrorel.tools.common;

import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.pelbevik.evrorel.tools.storage.FilePaths;

import java.io.File;

import app.util.AppContext;

/**
 * 应用文件路径
 * <p>
 * The paths of {@link FilePaths} under the names the newer code uses, plus the app-private tool
 * folder that the data of the old shared-storage folder (pelbevik/EvrorelTools) is moved to.
 */
public class AppPaths extends FilePaths {

    /**
     * The same folder name is used for the new private path and the old shared path, so migration
     * keeps the name.
     */
    private static final String TOOL_FOLDER_NAME = "EvrorelTools";

    /**
     * 应用私有存储中的工具目录
     */
    public static final String NewToolPath = privateRoot() + "/" + TOOL_FOLDER_NAME;

    /**
     * 从旧目录迁移数据时使用的临时目录，迁移完成后改名为 NewToolPath
     */
    public static final String NewToolPathTransfer = NewToolPath + "Transfer";

    /**
     * Prefers the external app files directory and falls back to internal storage when that is
     * null. It runs during class initialisation, so AppContext must already hold a context when
     * AppPaths is first used.
     */
    private static String privateRoot() {
        File dir = AppContext.getContext().getExternalFilesDir(null);
        if (dir == null) {
            dir = AppContext.getContext().getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static String getToolPath() {
        return getFolderPath(NewToolPath);
    }

    /**
     * 旧的共享存储根目录 pelbevik
     */
    public static String getOldPelbevikPath() {
        return getAppRootDir();
    }

    /**
     * 旧的共享存储工具目录 pelbevik/EvrorelTools
     */
    public static String getOldToolPath() {
        // Only builds the path string; nothing is created or checked.
        return getOldPelbevikPath() + "/" + TOOL_FOLDER_NAME;
    }

    /**
     * Same result as getFolderPath.
     */
    public static String getFolderPathAfterCheckExist(String folderPath) {
        return getFolderPath(folderPath);
    }

    public static boolean ensureFolderExist(String folderPath) {
        return ensureFolderExists(folderPath);
    }

    public static String getCachePath() {
        return getCacheDir();
    }

    public static String getPicCacheOtherPath() {
        return getOtherPictureDir();
    }

    /**
     * 下载的原图
     */
    public static String getOriginalImageCachePath() {
        return getFolderPath(getPictureDir() + "/original");
    }

    public static String getAudioCachePath() {
        return getAudioDir();
    }

    /**
     * 在目录下新建一个录音文件路径
     */
    public static String getSoundSavePath(String parentDir) {
        return getNewSoundPath(parentDir);
    }

    public static String getVideoCachePath() {
        return getVideoDir();
    }

    public static String getVideoCompressCachePath() {
        return getVideoCompressDir();
    }

    public static String getLogCachePath() {
        return getLogDir();
    }

    public static String getSqliteCachePath() {
        return getDbDir();
    }

    /**
     * Computed once when the class loads; getTrackEventsPath passes it through getFolderPath on
     * each call.
     */
    public static final String trackEventsPath = getAppDir() + "/trackEvents";

    /**
     * 埋点事件待上传文件目录
     */
    public static String getTrackEventsPath() {
        return getFolderPath(trackEventsPath);
    }

    public static String getHeatMapOfflinePath() {
        // getMapDir returns a File, so its absolute path is the base.
        return getFolderPath(getMapDir().getAbsolutePath() + "/heatmap");
    }

    public static String getContourMbtilesCacheFilePath(File sourceFile, CoordinateCorrectType coordCorrectType) {
        return getContourMbtilesPath(sourceFile, coordCorrectType);
    }

    public static String getAuthInfoConfigFilePath() {
        return getAuthInfoPath();
    }
}
