/*
 * Pairs a loaded map tile with the position pictures found for it, so receivers can match results
 * to the tile that was queried.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.android.entity.input.PositionFile;
import com.pelbevik.evrorel.map.model.MapTile;

import java.util.List;

public class EventPositionPicture {
    //所加载的地图块
    public MapTile cachedTile;
    //查询到的位置图片列表
    public List<PositionFile> positionFiles;

    public EventPositionPicture(MapTile tile, List<PositionFile> positionFiles) {
        this.cachedTile = tile;
        this.positionFiles = positionFiles;
    }
}
