/*
 * Carries a DbEventType with the list of TileSource records it affected.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.DbEventType;
import com.pelbevik.evrorel.tools.business.models.TileSource;

import java.util.ArrayList;
import java.util.List;

/**
 * tilesource数据修改
 */
public class EventTileSourceDBChanged {

    public DbEventType dbEventType;
    public List<TileSource> changedDatas;

    /**
     * Stores the caller's list by reference; it may be null or empty.
     */
    public EventTileSourceDBChanged(DbEventType dbEventType, List<TileSource> changedDatas){
        this.dbEventType = dbEventType;
        this.changedDatas = changedDatas;
    }

    /**
     * Wraps one record in a new capacity-1 list so receivers always read a list. A null record
     * becomes a one-element list holding null.
     */
    public EventTileSourceDBChanged(DbEventType dbEventType, TileSource changedData) {
        this.dbEventType = dbEventType;
        changedDatas = new ArrayList<>(1);
        changedDatas.add(changedData);
    }
}
