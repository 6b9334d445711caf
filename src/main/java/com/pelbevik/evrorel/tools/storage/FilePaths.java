/*
 * Builds absolute paths for the app's files and folders, rooted at the external storage directory
 * read when the class loads. Directory getters chain through one another, and most results pass
 * through getFolderPath, which defers to FileUtil; file getters then append a name to such a
 * folder. Names that must not clash take a value from nextUniqueTimestamp, whose synchronized
 * shared state hands out strictly increasing millisecond values across threads. A few methods add
 * or strip file suffixes, and clearCacheFolders deletes a fixed set of paths on a background task.
 */
package com.pelbevik.evrorel.tools.storage;

import android.os.Environment;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import app.util.DateUtil;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.Md5Util;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 文件路径获取类，所有文件路径统一在这里获取
 */
public class FilePaths
{
    /**
     * Read once at class initialisation; every absolute path below is built on this string, so a
     * later change of the storage root is not picked up.
     */
    public static final String EXTERNAL_STORAGE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Each constant nests inside the one before it; getMapRelativePath and getOfflineMapSubDir
     * repeat the part below the storage root as literals, so renaming a folder here means updating
     * them as well.
     */
    protected static final String APP_ROOT_DIR = EXTERNAL_STORAGE_ROOT + "/pelbevik";
    protected static final String APP_DIR = APP_ROOT_DIR + "/EvrorelTools";
    protected static final String CLASSROOM_DIR = APP_DIR + "/Classroom";
    protected static final String CLASSROOM_DOWNLOAD_DIR = CLASSROOM_DIR + "/Download";
    protected static final String CLASSROOM_HTML_DIR = CLASSROOM_DIR + "/Html";

    public static final int THUMBNAIL_SIZE = 300;

    /**
     * Holds the same name as the literal in getUserIconTempPath, but the two are not linked, so
     * changing one leaves the other as it was.
     */
    public static final String USER_ICON_TEMP_FILE_NAME = "userIconTemp.jpg";

    /** 最近使用的毫秒时间戳记录,保证时间戳是唯一的时间 */
    protected static List<Long> USED_TIMESTAMPS = new ArrayList<>();

    public static String getErrorLogPath()
    {
    	// Each call takes a fresh value from nextUniqueTimestamp, so two error logs requested in
    	// the same millisecond still get different instants to format.
    	return getFolderPath(getLogDir() + File.separator + "error") + File.separator + DateUtil.formatErrorLogFileTime(nextUniqueTimestamp()) + ".txt";
    }

    public static String getDebugLogPath()
    {
    	// Unlike the error and logcat paths, only the log directory goes through getFolderPath
    	// here; the debug sub-folder is appended afterwards.
    	return getLogDir() + File.separator + "debug" + File.separator + DateUtil.formatLogFileTime(nextUniqueTimestamp()) + ".txt";
    }

    public static String getStatisticsLogPath()
    {
    	return getLogDir() + File.separator + "statistics.txt";
    }

    public static String getLogcatPath()
    {
    	return getFolderPath(getLogDir() + File.separator + "logcat") + File.separator + DateUtil.formatErrorLogFileTime(nextUniqueTimestamp()) + ".txt";
    }

    public static String getAnrDir()
    {
    	// Returns a timestamped .txt file path under performance/Anr1s, built exactly as
    	// getPerformanceLogPath builds it, rather than a folder path.
    	return getPerformanceLogPath("Anr1s");
    }

    public static String getMethodTracingDir()
    {
        return getFolderPath(getLogDir() + File.separator + "performance" + File.separator + "MethodTracing");
    }

    public static String getPerformanceLogPath(String performType)
    {
        // performType becomes a sub-folder name, so "Anr1s" gives
        // log/performance/Anr1s/<time>.txt; the folder goes through getFolderPath before the file
        // name is appended.
        return getFolderPath(getLogDir() + File.separator + "performance" + File.separator + performType) + File.separator + DateUtil.formatPerformanceLogFileTime(nextUniqueTimestamp()) + ".txt";
    }

    public static String getUserLogDir()
    {
    	return getFolderPath(getLogDir() + File.separator + "userlog");
    }

    public static String getUserLogPath()
    {
        return getUserLogDir() + File.separator + "userlog_" + DateUtil.formatUserLogFileTime(nextUniqueTimestamp()) + ".txt";
    }

    protected static String getLogoutLogPath()
    {
        return getLogDir() + File.separator + "logout.txt";
    }

    public static String getBtLogPath(String device)
    {
        String path = getLogDir() + File.separator + "bt";
        // TextUtils.isEmpty is true for both null and "", so without a device the log lands
        // directly in log/bt, while "dev1" gives log/bt/dev1/<time>.txt.
        if (!TextUtils.isEmpty(device))
        {
        	path = path + File.separator + device;
        }
        return getFolderPath(path) + File.separator + DateUtil.formatLogFileTime(nextUniqueTimestamp()) + ".txt";
    }
    
    protected static String getTeamPosPath()
    {
    	return getLogDir() + File.separator + "TeamPos.txt";
    }

	public static String getAuthInfoPath() {
		return getConfigDir() + "/AuthInfo.2bulu";
	}

	public static String getDataCacheConfigPath() {
		return getAppDir() + "/db/DataCache.config";
	}

    public static String getSkinFileName()
    {
        // A fixed name, so getSkinFilePath resolves to the same file on every call.
        return "test.skin";
    }

    public static String getSkinFilePath()
    {
        return getSkinDir() + File.separator + getSkinFileName();
    }

    public static String getSkinDir()
    {
    	return getFolderPath(getCacheDir() + "/skin");
    }

    public static String getThemeCoverDir()
    {
        return getConfigDir() + "/themeCover";
    }

    public static String getEmoticonDir()
    {
    	return getFolderPath(APP_DIR + "/emoticon/");
    }

    public static String getContourDir()
    {
    	return getFolderPath(getCacheDir() + "/contour");
    }

    public static String getContourShpDir()
    {
    	return getFolderPath(getContourDir() + "/shp");
    }

    public static String getContourShpDirFor(File contourFile)
    {
    	// The sub-folder is named by what FileUtil.getFileNameWithoutSuffix returns for the
    	// contour file, giving one folder per such name.
    	return getFolderPath(getContourShpDir() + "/" + FileUtil.getFileNameWithoutSuffix(contourFile));
    }

    public static String getContourTifDir()
    {
    	return getFolderPath(getContourDir() + "/tif");
    }

    public static String getContourMbtilesDir()
    {
    	return getFolderPath(getContourDir() + "/mbtiles");
    }

    public static String getContourMbtilesCacheDir(File sourceFile)
    {
    	// Keyed by the MD5 of the source file's absolute path, so the same file maps to the same
    	// cache folder on every call while a moved or renamed file gets a new one; a null file
    	// throws NullPointerException.
    	return getFolderPath(getContourMbtilesDir() + "/" + Md5Util.md5(sourceFile.getAbsolutePath()));
    }

    public static String getContourMbtilesPath(File sourceFile, CoordinateCorrectType coordCorrectType)
    {
    	// Inside that folder there is one file per coordinate correction type, named by the enum
    	// constant's name(), which keeps each type's tiles in a file of its own.
    	return getContourMbtilesCacheDir(sourceFile) + "/" + coordCorrectType.name() + ".mbtiles";
    }

    public static String getCacheDir()
    {
        return getFolderPath(getAppDir() + "/cache");
    }

    public static String getPictureDir()
    {
        return getFolderPath(getCacheDir() + "/picture");
    }

    public static String getMatchDir()
    {
    	return getFolderPath(getPictureDir() + "/match");
    }

    public static String getMatchPictureBuluPath(long id)
    {
    	// id 12 gives <match dir>/picture_12.jpg.2bulu, with the id taking the place of the
    	// timestamp part of the name.
    	return getPictureBuluPath(getMatchDir(), id + "");
    }

    public static String getPictureCompressDir()
    {
    	return getFolderPath(getPictureDir() + "/compress");
    }

    public static String getAppDir()
    {
    	return getFolderPath(APP_DIR);
    }

    /**
     * 获取地图工程路径的相对路径
     */
    public static String getMapRelativePath() {
        // Relative to EXTERNAL_STORAGE_ROOT this equals APP_DIR plus "/map", but it is written out
        // as a literal and must be kept in step with APP_ROOT_DIR and APP_DIR by hand, as must
        // getOfflineMapSubDir.
        return "/pelbevik/EvrorelTools/map";
    }
    /**
     * 离线地图目录相对于存储根目录的路径
     */
    public static String getOfflineMapSubDir() {
        return "/pelbevik/EvrorelTools/OfflineMap";
    }
    public static String getAppRootDir()
    {
    	return APP_ROOT_DIR;
    }

    public static String getVideoDir()
    {
    	return getFolderPath(getCacheDir() + "/video");
    }

    public static String getVideoTrackDir()
    {
    	return getFolderPath(getVideoDir() + "/track");
    }

    public static String getAudioDir()
    {
        return getFolderPath(getCacheDir() + "/audio");
    }

    public static String getKmlDir() {
        return getFolderPath(getCacheDir() + "/kml");
    }

    public static String getKmlTrackDir() {
        return getFolderPath(getKmlDir() + "/track");
    }

    public static String getKmlSportDir() {
        return getFolderPath(getKmlDir() + "/sport");
    }
    
    public static String get2tkDir() {
        return getFolderPath(getAppDir() + "/2tk");
    }

    public static String getSportUploadDir() {
        return getFolderPath(get2tkDir() + "/SportUpload");
    }

    public static String getTracksDir() {
        return getFolderPath(APP_DIR + "/tracks");
    }
    /**
     * 日志文件目录
     */
    public static String getLogDir()
    {
        return getFolderPath(APP_DIR + "/log");
    }
    
    /**
     * Returns a File, not a String; callers that append to it with + get File.toString(), which is
     * the path the File was built from.
     */
    public static File getMapDir() {
        return new File(getFolderPath(getAppDir() + "/map"));
    }

    public static String getPicassoDir()
    {
    	return getFolderPath(getPictureDir() + "/Picasso");
    }

    public static String getPictureLocationDir()
    {
    	return getFolderPath(getPictureDir() + "/LocationPic");
    }

    public static String getWebDatabaseDir()
    {
        return getFolderPath(getCacheDir() + "/web/database");
    }

    public static String getWebAppDir()
    {
        return getFolderPath(getCacheDir() + "/web/app");
    }

    public static String getTrackNetworkDir()
    {
        return getFolderPath(getCacheDir() + "/TrackNetwork");
    }

    public static String getTrackNetworkShpDir()
    {
        return getFolderPath(getTrackNetworkDir() + "/shp");
    }

    public static String getTrackShpDir(long version)
    {
        return getFolderPath(getTrackNetworkShpDir() + "/" + version);
    }

    public static String getMbtilesDir()
    {
        return getFolderPath(getTrackNetworkDir() + "/mbtiles");
    }

    public static String getTileCacheDir()
    {
        return getFolderPath(getCacheDir() + "/TileCache");
    }

    public static String getConfigDir()
    {
        return getFolderPath(getAppDir() + "/config");
    }
    
    public static String getInterestsDir()
    {
        return getFolderPath(APP_DIR + "/interests");
    }
    
    public static String getMapNetDir(long version)
    {
        return getFolderPath(getMapDir() + "/net/" + version);
    }

    public static String getMapTifDir()
    {
    	return getFolderPath(getMapDir() + "/tif");
    }

    public static String getApkDir()
    {
        return getFolderPath(getCacheDir() + "/apk");
    }

    public static String getApkPath(long version)
    {
        return getApkDir() + "/" + version + ".apk";
    }

    public static String getApkPatchPath(long version)
    {
        return getApkDir() + "/" + version + ".patch";
    }

    public static String getTestOutDir()
    {
        return getFolderPath(getMapDir() + "/test/out");
    }

    public static String getTestZipPath()
    {
        return getMapDir() + "/test/116.4_116.5v39.9_40.0.zip";
    }

    public static final String getPictureCompressPath(String fileName)
    {
        // The file name is the MD5 of fileName, so the same fileName string maps to the same
        // compressed path on every call.
        return getPictureCompressDir() + "/" + Md5Util.md5(fileName) + ".jpg";
    }

    public static String getAppDownloadsDir()
    {
        // These four folders sit directly under APP_ROOT_DIR and are named by Android's standard
        // DIRECTORY_* names; the getPublic* methods below return the shared public folders instead
        // and skip getFolderPath.
        return getFolderPath(getAppRootDir() + "/" + Environment.DIRECTORY_DOWNLOADS);
    }

    public static String getAppPicturesDir()
    {
        return getFolderPath(getAppRootDir() + "/" + Environment.DIRECTORY_PICTURES);
    }

    public static String getAppMoviesDir()
    {
        return getFolderPath(getAppRootDir() + "/" + Environment.DIRECTORY_MOVIES);
    }

    public static String getAppMusicDir()
    {
        return getFolderPath(getAppRootDir() + "/" + Environment.DIRECTORY_MUSIC);
    }

    public static String getTrackNetMbtilesCacheDir(File trackNetFile)
    {
        return getFolderPath(getMbtilesDir() + "/" + Md5Util.md5(trackNetFile.getAbsolutePath()));
    }

    public static String getTrackNetMbtilesPath(File trackNetFile, CoordinateCorrectType coordCorrectType)
    {
        return getTrackNetMbtilesCacheDir(trackNetFile) + "/" + coordCorrectType.name() + ".mbtiles";
    }

    public static String getMbtilesFilePath(String name)
    {
        return getTileCacheDir() + File.separator + name + ".mbtiles";
    }

    public static String getMapTifFile(String name)
    {
        return getFolderPath(getMapTifDir() + "/" + name);
    }

    public static String getMapNetFilePath(String fileName, long version)
    {
        return getFolderPath(getMapNetDir(version) + "/" + fileName);
    }

    public static String getScreenShotDir()
    {
        return getFolderPath(getPictureDir() + "/ScreenShot");
    }

    public static String getDefaultAlbumCoverPath()
    {
    	return getOtherPictureDir() + "/default_album_cover.jpg";
    }

    public static String getUserIconTempPath()
    {
    	return getOtherPictureDir() + "/userIconTemp.jpg";
    }

    public static String getOtherPictureDir()
    {
        return getFolderPath(getPictureDir() + "/other");
    }

    public static String getAvatarCropDir()
    {
        return getFolderPath(getPictureDir() + "/AvatarCrop");
    }

    public static String getClassroomDir()
    {
        return getFolderPath(CLASSROOM_DIR);
    }

    public static String getClassroomInfoPath()
    {
    	// Only the VersionInfo folder goes through getFolderPath; the file name is appended
    	// afterwards.
    	return getFolderPath(CLASSROOM_DIR + "/VersionInfo") + "/classroominfo.txt";
    }

    public static String getDownloadDir()
    {
    	return getFolderPath(CLASSROOM_DOWNLOAD_DIR);
    }

    public static String getClassroomZipPath(int version)
    {
    	// version 3 gives <Download>/v3.zip; getClassroomVersionDir uses the same "v" prefix, so a
    	// version's zip and its Html folder share the name v3.
    	return getDownloadDir() + File.separator + "v" + version + ".zip";
    }
    
    public static String getHtmlDir()
    {
    	return getFolderPath(CLASSROOM_HTML_DIR);
    }

    public static String getClassroomVersionDir(int version)
    {
    	return getFolderPath(getHtmlDir() + File.separator + "v" + version);
    }

    public static String getClassroomXmlPath(int version)
    {
    	return getClassroomVersionDir(version) + File.separator + "classroom.xml";
    }

    public static String getSoundDir()
    {
        return getFolderPath(APP_ROOT_DIR + "/BaiduTts");
    }

    public static String getVideoCompressDir()
    {
    	return getFolderPath(getVideoDir() + "/compress");
    }

    public static String getOnlineVideoDir()
    {
        return getFolderPath(getVideoDir() + "/online");
    }

    public static String getMediasCopyDir()
    {
        return getFolderPath(getCacheDir() + "/MediasCopy");
    }

    public static String getMediaCopyFile(String fileName)
    {
        return getMediasCopyDir() + "/" + fileName;
    }

    public static String getMediaCopyFile(long id, String fileName)
    {
        // Prefixing the id keeps same-named files with different ids apart: id 7 and "a.mp4" give
        // 7_a.mp4, where the one-argument form gives a.mp4.
        return getMediasCopyDir() + "/" + id + "_" + fileName;
    }

    public static String getChatMessageFileDir()
    {
        return getFolderPath(getCacheDir() + "/ChatMessageFile");
    }

    public static String getOutingDetailDir()
    {
    	return getFolderPath(getCacheDir() + "/OutingDetail");
    }

    public static String getOutingCommonDeclarePath()
    {
    	return getConfigDir() + "/OutingCommonDeclare.txt";
    }

    public static String getOutingFilePath(long id)
    {
    	// id 5 gives <OutingDetail>/outing_5.2bulu.
    	return getOutingDetailDir() + "/outing_" + id + BULU_SUFFIX;
    }

    /**
     * 全屏SplashView显示的图片保存的位置
     */
    public static String getLaunchSplashDir()
    {
    	return getFolderPath(getPictureDir() + "/LaunchSplash");
    }

    public static String getShareDir()
    {
    	return getFolderPath(getPictureDir() + "/share");
    }
    
    public static String getWaterMarkDir()
    {
        return getFolderPath(getPictureDir() + "/WaterMaker");
    }

    public static String getThumbnailDir()
    {
    	return getFolderPath(getPictureDir() + "/thumbnail");
    }

    public static String getDbDir()
    {
        return getFolderPath(getAppDir() + "/db");
    }

    public static String getDbBackupDir()
    {
        return getFolderPath(getAppDir() + "/db/backup");
    }

    public static String getFfmpegDir()
    {
        return getFolderPath(APP_DIR + "/ffmpeg");
    }

    public static String getFileSyncDir()
    {
    	return getFolderPath(getCacheDir() + "/FileSync");
    }

    /**
     * Types are compared by getValue(), not by identity, and a null type throws
     * NullPointerException. id 42 with PICTURE gives <FileSync>/42.jpg.2bulu; any type other than
     * picture, sound or video leaves the path with no extension, whereas getNewAttachFilePath
     * returns "" in that case.
     */
    public static String getFileSyncFilePath(long id, PointAttachType type)
    {
        String path = getFileSyncDir() + "/" + id;
        if (type.getValue() == PointAttachType.PICTURE.getValue())
        {
            path = path + ".jpg.2bulu";
        }
        else if (type.getValue() == PointAttachType.SOUND.getValue())
        {
            path = path + ".amr";
        }
        else if (type.getValue() == PointAttachType.VIDEO.getValue())
        {
            path = path + ".mp4";
        }
        return path;
    }
    
    public static String getKmlImportDir()
    {
    	return getFolderPath(APP_ROOT_DIR + "/kmls/import");
    }
    
    public static String getKmlExportDir()
    {
    	return getFolderPath(APP_ROOT_DIR + "/kmls/export");
    }
    
    public static String getLocationLogPicDir()
    {
    	return getFolderPath(getAppDir() + "/LocationPic");
    }

    public static String getMarkerIconDir()
    {
        return getFolderPath(getPictureLocationDir() + "/MarkerIcon");
    }

    public static final String getPublicDownloadDir()
    {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }
    public static final String getPublicPicturesDir()
    {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }
    public static final String getPublicDcimDir()
    {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    }
    public static final String getPublicMoviesDir()
    {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();
    }
    public static final String getPublicMusicDir()
    {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath();
    }

    public static final boolean ensureFolderExists(String folderPath)
    {
        // Returns FileUtil.ensureFolderExist's boolean unchanged, whereas getFolderPath returns a
        // path.
        return FileUtil.ensureFolderExist(folderPath);
    }

    /**
     * 去掉应用自己加在文件名后的后缀（BULU_SUFFIX），例如 "a.jpg.2bulu" 变为 "a.jpg"
     */
    public static String stripAppSuffix(String path)
    {
        return path.endsWith(BULU_SUFFIX) ? path.substring(0, path.length() - BULU_SUFFIX.length()) : path;
    }

    /**
     * Appends suffix only when path does not already end with it, so applying it twice adds it
     * once: "a.jpg" with ".2bulu" gives "a.jpg.2bulu", which a second call returns as is. An empty
     * suffix leaves path unchanged, and a null path throws NullPointerException.
     */
    public static final String ensureSuffix(String path, String suffix)
    {
        if (!path.endsWith(suffix))
        {
        	path += suffix;
        }
        return path;
    }

    public static final String getFolderPath(String folderPath)
    {
        // Nearly every directory getter funnels through here, so whatever
        // FileUtil.getFolderPathAfterCheckExist does with the path applies to all of them.
        return FileUtil.getFolderPathAfterCheckExist(folderPath);
    }

    public static final String getPicturePath(String parentDir, String timestamp)
    {
        // parentDir goes through getFolderPath; timestamp "T" gives <parentDir>/picture_T.jpg, and
        // getVideoPath and getSoundPath follow the same pattern with video_/.mp4 and sound_/.amr.
        return getFolderPath(parentDir) + "/picture_" + timestamp + ".jpg";
    }

    public static final String getNewPicturePath(String parentDir)
    {
        // The timestamp string comes from getTimestampString, so successive new paths differ even
        // when requested within one millisecond.
        return getPicturePath(parentDir, getTimestampString());
    }

    public static final String getVideoPath(String parentDir, String timestamp)
    {
        return getFolderPath(parentDir) + "/video_" + timestamp + ".mp4";
    }

    public static final String getNewVideoPath(String parentDir)
    {
        return getVideoPath(parentDir, getTimestampString());
    }

    public static final String getSoundPath(String parentDir, String timestamp)
    {
        return getFolderPath(parentDir) + "/sound_" + timestamp + ".amr";
    }

    public static final String getNewSoundPath(String parentDir)
    {
        return getSoundPath(parentDir, getTimestampString());
    }

    /**
     * 按附件类型生成新的附件文件路径，类型不支持时返回空字符串
     */
    public static final String getNewAttachFilePath(String parentDir, PointAttachType type)
    {
        // Here the name is the raw millisecond number, not the formatted string, and parentDir is
        // used without getFolderPath: a picture at time T gives <parentDir>/T.jpg.2bulu. Types are
        // compared by getValue(), and a null type throws NullPointerException.
        if (type.getValue() == PointAttachType.PICTURE.getValue())
        {
            return parentDir + "/" + nextUniqueTimestamp() + ".jpg.2bulu";
        }
        if (type.getValue() == PointAttachType.SOUND.getValue())
        {
            return parentDir + "/" + nextUniqueTimestamp() + ".amr";
        }
        if (type.getValue() == PointAttachType.VIDEO.getValue())
        {
            return parentDir + "/" + nextUniqueTimestamp() + ".mp4";
        }
        // Callers must check for "" before using the result as a path.
        return "";
    }

    public static final String getPictureBuluPath(String parentDir, String timestamp)
    {
    	// getPicturePath builds <parentDir>/picture_T.jpg and addBuluSuffix then appends .2bulu,
    	// giving picture_T.jpg.2bulu.
    	return addBuluSuffix(getPicturePath(parentDir, timestamp));
    }

    public static final String getNewBuluFilePath(String parentDir)
    {
    	return getPictureBuluPath(parentDir, getTimestampString());
    }

    public static final String addBuluSuffix(String fullPath)
    {
        return ensureSuffix(fullPath, BULU_SUFFIX);
    }

    /**
     * A compile-time constant, so the methods above that use it see its value even though it is
     * declared after them.
     */
    public static final String BULU_SUFFIX = ".2bulu";

    public static final String stripBuluSuffix(String fullPath)
    {
        String path = fullPath;
        if (fullPath.endsWith(BULU_SUFFIX))
        {
            // The suffix is known to end the string, so lastIndexOf finds that final copy:
            // "x.2bulu.2bulu" has it at index 7 and becomes "x.2bulu", so each call removes one
            // suffix, as stripAppSuffix does.
            path = fullPath.substring(0, fullPath.lastIndexOf(BULU_SUFFIX));
        }

        return path;
    }

    /**
     * Synchronized on the class, so reading the last value, comparing it with the clock and
     * storing the new value happen as one step across threads. After each call the list holds only
     * the value just returned, because it is cleared and refilled. Within the process the results
     * strictly increase, since each is at least the previous one plus 1.
     */
    public static synchronized long nextUniqueTimestamp()
    {
        long timestamp = System.currentTimeMillis();
        // Steps past the last value handed out. Three calls in the same millisecond T return T,
        // T+1 and T+2. A later call at real time T+1 then gets T+3, so results can run ahead of
        // the clock.
        if (!USED_TIMESTAMPS.isEmpty())
        {
        	timestamp = Math.max(timestamp, USED_TIMESTAMPS.get(USED_TIMESTAMPS.size() - 1) + 1);
        }
        USED_TIMESTAMPS.clear();
        USED_TIMESTAMPS.add(timestamp);
        return timestamp;
    }

	public static String getTimestampString()
	{
		// A new formatter on each call, because SimpleDateFormat is not thread-safe; the pattern
		// keeps milliseconds and uses the default time zone, so strictly increasing timestamps
		// normally give different strings.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
		return formatter.format(new Date(nextUniqueTimestamp()));
	}
    
	@Nullable
	public static String findLocalPicturePath(long trackId) {
		// Looks for the track's .2tk file first and falls back to its .kml file, both in the KML
		// track folder; it returns null when neither exists, so callers must handle null.
		String _2tkPath = FilePaths.getTrack2tkPath(trackId);
		if (new File(_2tkPath).exists()) {
			return _2tkPath;
		}
		String kmlPath = FilePaths.getTrackKmlPath(trackId);
		if (new File(kmlPath).exists()) {
			return kmlPath;
		}
		return null;
	}

	public static String getTrackKmlPath(long trackId) {
		// trackId 8 gives <kml track dir>/id_8.kml, and getTrack2tkPath uses the same stem with
		// .2tk.
		return getKmlTrackDir() + "/id_" + trackId + ".kml";
	}

	public static String getTrack2tkPath(long trackId) {
		return getKmlTrackDir() + "/id_" + trackId + ".2tk";
	}

	public static void clearCacheFolders()
	{
		// Deletion runs as a background task and the method returns nothing, so it returns before
		// any file is removed and callers have no handle to wait on.
		BoltsUtil.excuteInBackground(new Runnable()
		{
			@Override
			public void run()
			{
				String[] paths =
				{
						APP_DIR + "/ChatMessage",
						APP_DIR + "/FileCache",
						APP_DIR + "/KmlTemp",
						APP_DIR + "/outing",
						APP_DIR + "/PicCache",
						APP_DIR + "/skin",
						APP_DIR + "/Splash",
						APP_DIR + "/sync",
						APP_DIR + "/VideoCache",
						APP_DIR + "/webcache",
						APP_DIR + "/map/TempCache"
				};
				// Each listed path is handed to FileUtil.deleteFile in turn, and no result is
				// checked between entries.
				for (String path : paths)
				{
					FileUtil.deleteFile(path);
				}
				// A single text file directly in APP_DIR, removed after the folders.
				FileUtil.deleteFile(APP_DIR + "/1.文件夹说明.txt");
			}
		});
	}
}
