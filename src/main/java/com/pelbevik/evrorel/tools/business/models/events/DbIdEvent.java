/*
 * Describes one database id change: a fixed change type taken from three IntDef constants, plus a
 * growing set of affected ids. The set is built by chaining addChangedId calls, each of which
 * returns the same event.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.HashSet;

/**
 * ID变化事件
 */
public class DbIdEvent{
    public static final int type_added = 0;
    public static final int type_removed = 1;
    public static final int type_updated = 2;

    /**
     * Lets lint restrict dbType arguments to the three constants above; a plain int still
     * compiles.
     */
    @IntDef({type_added,type_removed,type_updated})
    public @interface DbEventType { }

    /**
     * 变化类型
     */
    public final @DbEventType int dbType;
    /**
     * 变化ID集
     */
    public final HashSet<Long> changedDbIds = new HashSet<>();

    public DbIdEvent(@DbEventType int dbType) {
        this.dbType = dbType;
    }

    public DbIdEvent addChangedId(@NonNull long dbId){
        // Ids go into a HashSet, so adding the same id twice keeps only one entry.
        changedDbIds.add(dbId);
        return this;
    }

    public DbIdEvent addChangedId(@NonNull long... dbIds){
        for (long dbId:dbIds){
            changedDbIds.add(dbId);
        }
        return this;
    }

    public DbIdEvent addChangedId(@NonNull Collection<Long> dbIds){
        changedDbIds.addAll(dbIds);
        return this;
    }

}
