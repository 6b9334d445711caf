/*
 * An ORMLite row that caches a media item's capture time in milliseconds, keyed by its media id,
 * with its path stored alongside.
 */
package com.pelbevik.evrorel.tools.business.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 媒体文件的拍摄时间缓存: id为媒体库id, path用于确认仍是同一个文件
 */
@DatabaseTable(tableName = "TakenTime")
public class TakenTime {
    @DatabaseField(id = true)
    public long id;
    @DatabaseField
    public String path;
    /**
     * 拍摄时间(毫秒)
     */
    @DatabaseField
    public long time;

    /**
     * Needed by ORMLite to build rows when reading.
     */
    public TakenTime() {
    }

    public TakenTime(long id, String path, long time) {
        this.id = id;
        this.path = path;
        this.time = time;
    }
}
