/*
 * Pairs a tile coordinate with the position pictures to reload for that tile.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.android.entity.input.PositionFile;
import com.evrorel.map.overlay.TileCoord;

import java.util.List;

/**
 * 重新加载某个瓦片块的位置图片事件
 */

public class EventPositionPicture {
    public List<PositionFile> positionFiles;
    public TileCoord cachedTile;
    /**
     * 重新加载某个瓦片块的位置图片事件
     * @param cachedTile 瓦片坐标
     * @param positionFiles 位置图片列表
     */
    public EventPositionPicture(TileCoord cachedTile, List<PositionFile> positionFiles) {
        // The list is kept by reference, so later changes the caller makes to it are visible to
        // receivers.
        this.cachedTile = cachedTile;
        this.positionFiles = positionFiles;
    }
}
