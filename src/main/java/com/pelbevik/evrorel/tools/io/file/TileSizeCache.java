/*
 * Keeps the running count and total size of downloaded tiles for each tile source name in a list
 * persisted through SpListCacher, so an average size per tile can be read back for a source.
 */
package com.pelbevik.evrorel.tools.io.file;

import androidx.annotation.NonNull;

import com.pelbevik.evrorel.map.model.OfflineTask;
import com.pelbevik.evrorel.tools.utils.SpListCacher;

import java.util.List;

/**
 * 按瓦片源统计已下载瓦片的平均大小
 */
public class TileSizeCache {

    public static final String expectOneTileSizesKey = "KEY_EXPECT_ONETILE_SIZES";

    private static SpListCacher<OneTileSize> oneTileSizeCache = new SpListCacher<>(expectOneTileSizesKey, OneTileSize.class);

    public static void updateTileStats(OfflineTask task) {
        // Sources already in the list have their counts increased; a source with no entry gets
        // a new one. The list is saved back whether or not any entry matched.
        List<OneTileSize> oneTileSizes = oneTileSizeCache.getList();
        boolean found = false;

        for (OneTileSize oneTileSize :
                oneTileSizes) {
            // There is no break, so every entry with a matching name is updated.
            if (oneTileSize.tileSourceName.equals(task.tileSourceName)) {
                oneTileSize.tileCount = oneTileSize.tileCount + (long)task.downloadedTileNums;
                oneTileSize.totalSize = oneTileSize.totalSize + task.downloadedTileSize;
                found = true;
            }
        }
        // A task with no downloaded tiles adds no entry, so each new entry starts with a tileCount
        // above zero.
        if (!found && task.downloadedTileNums > 0) {
            OneTileSize newTileSize = new OneTileSize();
            newTileSize.tileSourceName = task.tileSourceName;
            newTileSize.tileCount = (long)task.downloadedTileNums;
            newTileSize.totalSize = task.downloadedTileSize;
            oneTileSizes.add(newTileSize);
        }
        oneTileSizeCache.save(oneTileSizes, true);
    }

    public static int getOneTileSize(@NonNull String tileSourceName) {
        for (OneTileSize oneTileSize :
                oneTileSizeCache.getList()) {
            if (oneTileSize.tileSourceName.equals(tileSourceName)) {
                return oneTileSize.getAverageTileSize();
            }
        }
        // 0 means no statistics exist for that source.
        return 0;
    }

    public static class OneTileSize {
        public long totalSize;
        public long tileCount;
        public String tileSourceName;

        public int getAverageTileSize() {
            // Integer division truncates: totalSize 5000 over tileCount 3 gives 1666, and the long
            // result is then cast to int.
            return (int)(totalSize / tileCount);
        }
    }
}
