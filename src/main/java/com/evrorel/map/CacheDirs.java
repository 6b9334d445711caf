/*
 * Holds the root paths for the tile cache and for offline tiles, which default to folders under
 * external storage, along with shared padding, margin and zoom-level constants. Each getter
 * creates its directory if it is missing before returning it. The setters replace the path that
 * later getter calls use.
 */
package com.evrorel.map;

import android.os.Environment;

import com.evrorel.map.overlay.TileSource2;

import java.io.File;

public class CacheDirs {

    public static final int DEFAULT_PADDING = 20;
    public static final int DEFAULT_MARGIN = 20 * 2;

    public static final int MAX_LEVEL = 61;
    public static final int LEVEL_LIMIT = 60;
    public static final int MIN_LEVEL = 15;

    /**
     * Evaluated once, when the class loads.
     */
    private static final String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static String cacheDir = externalRoot + "/EvrorelMap/cache";
    private static String offlineDir = externalRoot + "/EvrorelMap/offline";

    public static File getCacheDir() {
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getOfflineDir(TileSource2 source) {
        // Each source gets its own subfolder under the offline root, named by its cacheName.
        File file = new File(offlineDir + "/" + source.cacheName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Only later getter calls see the new path, and the directory is not created until one of them
     * runs.
     */
    public static void setCacheDir(String cacheDir) {
        CacheDirs.cacheDir = cacheDir;
    }

    public static File getOfflineDir() {
        File file = new File(offlineDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static void setOfflineDir(String offlineDir) {
        CacheDirs.offlineDir = offlineDir;
    }
}
