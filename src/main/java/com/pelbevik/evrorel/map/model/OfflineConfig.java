/*
 * Describes one storage location and builds offline map file paths under it. A single static
 * instance rooted at the external storage root backs every static helper. Helpers for the map root
 * and a tile source folder create their folders. The task path helpers create only the map root
 * and return one of three name forms: the bare task id, the id with .mbtiles, or the id with
 * .mbtiles-journal.
 */
package com.pelbevik.evrorel.map.model;

import android.content.Context;

import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.StorageVolumeUtil;

import java.io.File;

public class OfflineConfig {

    public int storageId;

    public String storagePath;

    public String storageName;

    /**
     * The context is not used; every call returns the same shared instance.
     */
    public static OfflineConfig getOfflineConfig(Context context) {
        return config;
    }

    /**
     * Its fields are public and non-final, so changing this instance changes the paths from every
     * static helper.
     */
    private static final OfflineConfig config = new OfflineConfig(0, FilePaths.EXTERNAL_STORAGE_ROOT, "External Storage");

    public static long getCurStorageAvilableSize() {
        return StorageVolumeUtil.getAvailableSize(config.storagePath);
    }

    public static long getCurStorageTotalSize() {
        return StorageVolumeUtil.getTotalSize(config.storagePath);
    }
    
    public OfflineConfig(int storageId, String storagePath, String storageName) {
        super();
        this.storageId = storageId;
        this.storagePath = storagePath;
        this.storageName = storageName;
    }

    public static File getOfflineMapPath() {
        return getOfflineMapPath(config.storagePath);
    }

    /**
     * The path is joined by plain string concatenation, so any separator must already be in
     * storagePath or in the subdirectory.
     */
    public static File getOfflineMapPath(String storagePath) {
        File f = new File(storagePath + FilePaths.getOfflineMapSubDir());
        FilePaths.ensureFolderExists(f.getAbsolutePath());
        return f;
    }

    public static File getOfflineTileSourcePath(String tileSourceName) {
        return getOfflineTileSourcePath(config.storagePath, tileSourceName);
    }

    public static File getOfflineTileSourcePath(String storagePath, String tileSourceName) {
        File f = new File(getOfflineMapPath(storagePath) + "/" + tileSourceName);
        FilePaths.ensureFolderExists(f.getAbsolutePath());
        return f;
    }

    /**
     * This creates the map root folder but neither the tile source folder nor the task path.
     */
    public static File getOfflineTaskPathOld(String tileSourceName, String taskID) {
        return new File(getOfflineMapPath(config.storagePath) + "/" + tileSourceName + "/" + taskID);
    }

    public static File getOfflineTaskPathNew(String tileSourceName, String taskID) {
        return new File(getOfflineMapPath(config.storagePath) + "/" + tileSourceName + "/" + taskID + ".mbtiles");
    }

    public static File getOfflineTaskPathNewJournal(String tileSourceName, String taskID) {
        return new File(getOfflineMapPath(config.storagePath) + "/" + tileSourceName + "/" + taskID + ".mbtiles-journal");
    }

    /**
     * Calling getOfflineMapPath ensures the map root exists, but the vector subfolder itself is
     * not created here.
     */
    public static String getGaodeVectorPath() {
        return getOfflineMapPath().getAbsolutePath() + "/GaodeVectorMap";
    }

}
