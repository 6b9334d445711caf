/*
 * Gathers what one database change touched: dbType says added, removed or updated, and chained add
 * calls, each returning this, fill a data list and an id set that getChangedCount sums.
 */
package com.pelbevik.evrorel.domain.events;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Description：数据库类表数据有更新
 */
public class EventDBChanged<T> {

    public static final int type_added = 0;//增加
    public static final int type_removed = 1;//删除
    public static final int type_updated = 2;//更新
    /**
     * Annotation that tags dbType below; it declares no members.
     */
    public @interface DbEventType {}
    @DbEventType
    public final int dbType;
    public final List<T> changedDatas = new ArrayList<>();
    public final HashSet<Long> changedDbIds = new HashSet<>();


    public EventDBChanged(int dbType) {
        this.dbType = dbType;
    }

    /**
     * A single argument resolves to this overload rather than the varargs one; the list keeps
     * duplicates.
     */
    public EventDBChanged addChangedDatas(@NonNull T data) {
        this.changedDatas.add(data);
        return this;
    }

    public EventDBChanged addChangedId(@NonNull Long id) {
        this.changedDbIds.add(id);
        return this;
    }

    /**
     * 获取总更新数据个数
     */
    public int getChangedCount() {
        // Ids are held in a set, so repeats count once, while data objects keep repeats: datas a,
        // a and ids 5, 5 give 2 + 1 = 3.
        return changedDbIds.size() + changedDatas.size();
    }

    public EventDBChanged addChangedDatas(@NonNull T... datas) {
        for (T data : datas) {
            this.changedDatas.add(data);
        }
        return this;
    }

    public EventDBChanged addChangedId(@NonNull Long... ids) {
        for (Long id : ids) {
            this.changedDbIds.add(id);
        }
        return this;
    }

    public EventDBChanged addChangedDatas(List<T> datas) {
        this.changedDatas.addAll(datas);
        return this;
    }
}
