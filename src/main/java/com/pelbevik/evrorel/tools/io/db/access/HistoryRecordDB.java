/*
 * Keeps history records in a local table through an ORMLite DAO held by a lazily created
 * singleton. Each write that adds or removes at least one row posts an EventHistoryRecordChange
 * carrying the record type, so listeners can reload. Reads return the records of one type newest
 * first, and trimming keeps each type to a maximum count by deleting its oldest rows, optionally
 * on a background thread. SQL errors are printed and turned into 0, null or an empty list rather
 * than thrown.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import androidx.annotation.NonNull;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.evrorel.domain.events.EventHistoryRecordChange;
import com.pelbevik.evrorel.tools.business.models.HistoryRecord;
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 历史记录操作
 *
 */
public class HistoryRecordDB {
    /**
     * Assigned once by the private constructor from the tools database helper.
     */
    private Dao<HistoryRecord, Integer> dao;
    private static volatile HistoryRecordDB instance = null;

    public static HistoryRecordDB getInstace() {
        // Synchronizes on every call so only one instance is ever created.
        synchronized (HistoryRecordDB.class) {
            if (instance == null) {
                instance = new HistoryRecordDB();
            }
        }
        return instance;
    }

    private HistoryRecordDB() {
        dao = EvrorelToolsDBHelper.getInstace().getHistoryRecordDao();
    }

    public int add(HistoryRecord historyRecord) {
        // A null record is ignored and counts as 0 rows.
        if (historyRecord != null) {
            try {
                int i = dao.create(historyRecord);
                if (i > 0) {
                    // The event type comes from the record itself, so listeners for that type are
                    // notified.
                    EventUtil.post(new EventHistoryRecordChange(historyRecord.historyType));
                }
                return i;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public int addNameNotRepeat(HistoryRecord historyRecord) {

        // Removes earlier records with the same name before inserting, so the name appears once
        // afterwards; the match is on name alone across all types, and the type only picks which
        // event is posted.
        deleteByName(historyRecord.name, historyRecord.historyType);
        int i = add(historyRecord);
        return i;
    }

    /**
     * Deletes by primary key; type is used only for the event posted when a row was removed.
     */
    public int deleteById(int id, long type) {
        try {
            int i = dao.deleteById(id);
            if (i > 0) {
                EventUtil.post(new EventHistoryRecordChange(type));
            }
            return i;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int deleteByName(String name, long type) {
        DeleteBuilder<HistoryRecord, Integer> deleteBuilder = dao.deleteBuilder();
        // The filter uses name only.
        Where<HistoryRecord, Integer> where = deleteBuilder.where();
        try {
            where.eq("name", name);
            int i = deleteBuilder.delete();
            if (i > 0) {
                EventUtil.post(new EventHistoryRecordChange(type));
            }
            return i;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }


    public int deleteByType(long type) {
        DeleteBuilder<HistoryRecord, Integer> deleteBuilder = dao.deleteBuilder();
        Where<HistoryRecord, Integer> where = deleteBuilder.where();
        // An IN with a single value acts as equality on historyType, removing every record of that
        // type.
        try {
            where.in("historyType", type);
            int i = deleteBuilder.delete();
            if (i > 0) {
                EventUtil.post(new EventHistoryRecordChange(type));
            }
            return i;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the first record with this name, or null when none exists or the query fails.
     */
    public HistoryRecord queryByName(String name) {
        QueryBuilder<HistoryRecord, Integer> queryBuilder = dao.queryBuilder();
        try {
            Where<HistoryRecord, Integer> where = queryBuilder.where();
            where.eq("name", name);
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Newest first by time; a limit of 0 or less returns every record of the type, and errors give
     * an empty list, never null.
     */
    @NonNull
    public List<HistoryRecord> queryByType(long type, int limit) {
        QueryBuilder<HistoryRecord, Integer> queryBuilder = dao.queryBuilder();
        try {
            queryBuilder.where().eq("historyType", type);
            if (limit > 0) {
                queryBuilder.limit((long) limit);
            }
            queryBuilder.orderBy("time", false);
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new LinkedList<>();
        }
    }

    public void trimAllTypeToSizeAsync(final int queryMaxNum) {
        // Trims types 1 and 2 one after the other off the calling thread, both to the same
        // maximum.
        BoltsUtil.excuteInBackground(new Callable<Void>() {
            @Override
            public Void call() {
                trimToSize(1L, queryMaxNum);
                trimToSize(2L, queryMaxNum);
                return null;
            }
        });
    }

    public int trimToSize(long type, int maxSize) {
        QueryBuilder<HistoryRecord, Integer> queryBuilder = dao.queryBuilder();
        try {
            queryBuilder.where().eq("historyType", type);
            // Counts rows of this type first; nothing is deleted while the count is at or below
            // maxSize.
            long size = queryBuilder.countOf();
            if (size > maxSize) {
                // The same builder is reused, so the type filter still applies, and ascending time
                // puts the oldest first; with 25 records and maxSize 20 the limit is 5 and the
                // five oldest are selected.
                queryBuilder.orderBy("time", true);
                queryBuilder.limit((long) (int) (size - maxSize));
                List<HistoryRecord> tempDeleteList = queryBuilder.query();
                if (null == tempDeleteList || tempDeleteList.isEmpty()) {
                    return 0;
                }
                // The selected ids are collected so the delete removes exactly those rows.
                List<Integer> ids = new ArrayList<>(tempDeleteList.size());
                for (HistoryRecord historyRecord : tempDeleteList) {
                    ids.add(historyRecord.id);
                }
                DeleteBuilder<HistoryRecord, Integer> deleteBuilder = dao.deleteBuilder();
                // Both the type and the id list must match, keeping the delete within this type.
                Where<HistoryRecord, Integer> where = deleteBuilder.where();
                where.eq("historyType", type).and().in("id", ids);
                int ret = deleteBuilder.delete();
                if (ret > 0) {
                    EventUtil.post(new EventHistoryRecordChange(type));
                }
                // Returns the number deleted; 0 also covers the under-limit case and errors.
                return ret;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
