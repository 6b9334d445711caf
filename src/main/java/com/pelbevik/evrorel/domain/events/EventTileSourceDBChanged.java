/*
 * Pairs a DbEventType with the list of TileSource items it applies to; one constructor takes a
 * whole list and the other wraps a single item.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.DbEventType;
import com.pelbevik.evrorel.tools.business.models.TileSource;

import java.util.ArrayList;
import java.util.List;

public class EventTileSourceDBChanged {
    //更新类型
    public DbEventType dbEventType;
    //更新数据集
    public List<TileSource> changedDatas;

    public EventTileSourceDBChanged(DbEventType dbEventType, List<TileSource> changedDatas) {
        this.dbEventType = dbEventType;
        // Keeps the caller's list itself without copying it.
        this.changedDatas = changedDatas;
    }

    public EventTileSourceDBChanged(DbEventType dbEventType, TileSource changedData) {
        this.dbEventType = dbEventType;
        // A capacity of 1 fits the single element; a null changedData gives a list that holds one
        // null.
        this.changedDatas = new ArrayList<>(1);
        this.changedDatas.add(changedData);
    }
}
