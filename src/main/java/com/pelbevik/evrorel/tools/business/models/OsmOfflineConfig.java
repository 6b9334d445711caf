/*
 * Chooses the storage device that holds offline map files, saves that choice in a properties file,
 * and builds the map directories on it. getOsmOfflineConfig resolves the choice once and caches it
 * in the static config. saveOsmOfflineConfig replaces that cache, writes it to the file and points
 * CacheDirs at the new map directory. The static path getters read the cache, fall back to the
 * external storage root while it is null, and create each directory they return.
 */
package com.pelbevik.evrorel.tools.business.models;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import app.util.AppContext;
import com.pelbevik.evrorel.tools.utils.FileTransferUtils;
import com.pelbevik.evrorel.tools.utils.FileTransferUtils.FileTransferListener;
import com.pelbevik.evrorel.tools.utils.PropertiesUtil;
import com.pelbevik.evrorel.tools.utils.StorageUtils;
import com.pelbevik.evrorel.tools.utils.StorageUtils.StorageInfo;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import com.evrorel.map.CacheDirs;

/**
 * 离线地图配置
 */
public class OsmOfflineConfig {

    /**
     * Keys in the properties file; storageId is written as a decimal string and read back with
     * Integer.valueOf.
     */
    public static final String PropertyNameStorageId = "storageId";
    public static final String PropertyNameStoragePath = "storagePath";
    public static final String PropertyNameStorageName = "storageName";

    /** 存储设备ID */
    public int storageId;
    /** 存储目录路径 */
    public String storagePath;
    /** 存储设备名称 */
    public String storageName;

    /**
     * Cache of the chosen storage, shared by all static getters. It is null until
     * getOsmOfflineConfig or saveOsmOfflineConfig sets it.
     */
    private static OsmOfflineConfig config;

    /**
     * Kept under FilePaths.getAppDir() plus "/db", apart from the chosen storage.
     */
    private static File getOsmOfflineConfigFile(){
        return new File(FilePaths.getAppDir() + "/db", "osmoffline.config");
    }

    /**
     * Resolves the storage only on the first call; later calls return the cache without reading
     * the file or using context. It tries the saved entry first, then the storage matching the
     * external storage directory, then a fixed fallback.
     */
    public static OsmOfflineConfig getOsmOfflineConfig(Context context) {
        if (config == null) {
            Properties properties = PropertiesUtil.loadProperties(getOsmOfflineConfigFile());
            int storageId = 0;
            try {
                // A missing key passes null to Integer.valueOf, which throws
                // NumberFormatException. The catch leaves storageId at 0, and the check below then
                // ignores the saved entry.
                storageId = Integer.valueOf(properties.getProperty(PropertyNameStorageId, null));
            } catch (Exception e) {
            }
            String path = properties.getProperty(PropertyNameStoragePath, null);
            String name = properties.getProperty(PropertyNameStorageName, null);
            // The saved entry is used only if its id is non-zero, it has a path, and StorageUtils
            // reports that storage available; the name may be null.
            if (storageId != 0 && path != null && StorageUtils.isStorageAvailable(context, path)) {
                config = new OsmOfflineConfig(storageId, path, name);
            }

            if (config == null) {
                List<StorageInfo> storages = StorageUtils.getStorageList(context);
                // 如果找不到，则取与外部存储目录一致的存储设备
                if (!storages.isEmpty()) {
                    for (StorageInfo storageInfo : storages) {
                        try {
                            // Canonical paths are compared so that a symlink and its target count
                            // as the same mount. An IOException skips only that storage.
                            if (new File(storageInfo.path).getCanonicalPath().equals(Environment.getExternalStorageDirectory().getCanonicalPath())) {
                                config = new OsmOfflineConfig(storageInfo.id, storageInfo.path, storageInfo.getName());
                                // A match is saved at once, which also updates CacheDirs.
                                saveOsmOfflineConfig(config);
                                break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            if (config == null) {
                // The fallback has id 0 and is not saved, so each new process repeats the lookup.
                config = new OsmOfflineConfig(0, FilePaths.getAppDir(), "External Storage");
            }
        }
        return config;
    }

    /**
     * Sets the cache before writing. A null config clears every key; otherwise the three keys are
     * overwritten and any other keys are kept. Properties rejects null values, so storagePath must
     * be non-null and a null name is written as "".
     */
    public static void saveOsmOfflineConfig(OsmOfflineConfig config) {
        OsmOfflineConfig.config = config;
        Properties properties = PropertiesUtil.loadProperties(getOsmOfflineConfigFile());
        if (OsmOfflineConfig.config == null) {
            properties.clear();
        } else {
            properties.put(PropertyNameStorageId, "" + OsmOfflineConfig.config.storageId);
            properties.put(PropertyNameStoragePath, OsmOfflineConfig.config.storagePath);
            properties.put(PropertyNameStorageName, TextUtils.isEmpty(OsmOfflineConfig.config.storageName) ? "" : OsmOfflineConfig.config.storageName);
        }
        // The file's header text comes from the offline_map_deploy string resource. With a null
        // config, the CacheDirs update below uses the external storage map folder.
        PropertiesUtil.saveProperties(properties, getOsmOfflineConfigFile().getAbsolutePath(), AppContext.context.getString(R.string.offline_map_deploy));
        // This runs after the cache is set, so getOfflineMapPath returns the new path.
        CacheDirs.setOfflineDir(getOfflineMapPath().getAbsolutePath());
    }


    public OsmOfflineConfig(int storageId, String storagePath, String storageName) {
        this.storageId = storageId;
        this.storagePath = storagePath;
        this.storageName = storageName;
    }

    /**
     * 获取当前离线地图存储根路径
     * @return
     */
    public static String getOfflineStoragePath(){
        // Falls back to the external storage root while nothing is cached.
        return config != null ? config.storagePath : Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 获取当前离线地图下载路径
     * @return
     */
    public static File getOfflineMapPath(){
        // Takes its base path the same way as getOfflineStoragePath, then adds the map folder.
        return config != null ? getOfflineMapPath(config.storagePath) : getOfflineMapPath(Environment.getExternalStorageDirectory().getAbsolutePath());
    }
    /**
     * 获取指定地址下的离线地图下载路径
     * @param basePath
     * @return
     */
    public static File getOfflineMapPath(String basePath){
        // Every path getter also calls AppDirs.createDir on its result. Example: basePath
        // "/sdcard" gives "/sdcard/pelbevik/EvrorelTools/map".
        File dir = new File(basePath + "/pelbevik/EvrorelTools/map");
        // FileUtil.makeDir runs on every call, so even a plain lookup creates the folder if it is
        // absent.
        FileUtil.makeDir(dir.getAbsolutePath());
        return dir;
    }

    /**
     * 获取当前离线地图缓存路径
     * @return
     */
    public static File getOfflineTempCachePath(){
        return config != null ? getOfflineTempCachePath(config.storagePath) : getOfflineTempCachePath(Environment.getExternalStorageDirectory().getAbsolutePath());
    }
    /**
     * 获取指定地址下的离线地图缓存路径
     * @param basePath
     * @return
     */
    public static File getOfflineTempCachePath(String basePath){
        // "/sdcard" gives "/sdcard/pelbevik/EvrorelTools/map/TempCache"; both the map folder and
        // TempCache get created.
        File dir = new File(getOfflineMapPath(basePath), "TempCache");
        FileUtil.makeDir(dir.getAbsolutePath());
        return dir;
    }

    /**
     * 获取当前离线地图对应瓦片文件路径
     * @param tileSourceName
     * @return
     */
    public static File getOfflineTileSourcePath(String tileSourceName){
        return config != null ? getOfflineTileSourcePath(config.storagePath, tileSourceName) : getOfflineTileSourcePath(Environment.getExternalStorageDirectory().getAbsolutePath(), tileSourceName);
    }
    /**
     * 获取指定地址下的离线地图对应瓦片文件路径
     * @param basePath
     * @param tileSourceName
     * @return
     */
    public static File getOfflineTileSourcePath(String basePath, String tileSourceName){
        // One folder per tile source name under the map folder; a name containing "/" adds deeper
        // levels.
        File dir = new File(getOfflineMapPath(basePath) + "/" + tileSourceName);
        FileUtil.makeDir(dir.getAbsolutePath());
        return dir;
    }

    /**
     * 获取当前离线地图对应任务文件路径
     * @param tileSourceName
     * @param taskFileName
     * @return
     */
    public static File getOfflineTaskPath(String tileSourceName, String taskFileName){
        return config != null ? getOfflineTaskPath(config.storagePath, tileSourceName, taskFileName) : getOfflineTaskPath(Environment.getExternalStorageDirectory().getAbsolutePath(), tileSourceName, taskFileName);
    }
    /**
     * 获取指定地址下的离线地图对应任务文件路径
     * @param basePath
     * @param tileSourceName
     * @param taskFileName
     * @return
     */
    public static File getOfflineTaskPath(String basePath, String tileSourceName, String taskFileName){
        // makeDir gets the whole path, so taskFileName is created as a directory inside the tile
        // source folder.
        File dir = new File(getOfflineMapPath(basePath) + "/" + tileSourceName + "/" + taskFileName);
        FileUtil.makeDir(dir.getAbsolutePath());
        return dir;
    }

    /**
     * 获取当前存储设备剩余空间（字节）
     * @return
     */
    public static long getCurStorageAvilableSize(){
        // Free bytes on the cached storage, or on external storage when nothing is cached.
        return config != null ? StorageUtils.getAvailableSize(config.storagePath) : StorageUtils.getAvailableSize(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    /**
     * 获取已下载离线地图使用的存储空间大小
     * @return
     */
    public static long getTransFilesSize(){
        long size = 0;
        File file = getOfflineMapPath();
        // getOfflineMapPath has already tried to create the folder, and sizeOfDirectory sums every
        // file below it, so an empty folder gives 0.
        if(file.exists()) {
            size += FileUtils.sizeOfDirectory(file);
        }
        return size;
    }

    /**
     * 转移已下载离线地图文件
     * @param toPath
     * @param listener
     */
    public static void transferOfflineFilesToNewStorage(StorageInfo toPath, FileTransferListener listener) {
        // Copies the whole map folder to the same relative folder on the target storage, creating
        // it first. The cached and saved config do not change, so CacheDirs and the path getters
        // use the old storage until saveOsmOfflineConfig is called.
        FileTransferUtils.transfer(getOfflineMapPath(), getOfflineMapPath(toPath.path), listener);
    }

}
