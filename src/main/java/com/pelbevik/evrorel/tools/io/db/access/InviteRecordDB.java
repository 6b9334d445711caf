/*
 * Stores and reads invite records through an ORMLite DAO that is taken once from CommDBHelper when
 * the lazily created singleton is first built. Callers get the instance from getInstance. From
 * there they can insert or replace a record, delete records that match an invitee, inviter and
 * team together, or list records matched by all three ids or by any one of them. Every list is
 * sorted by the time column, newest first. None of these methods throws SQLException: each failure
 * is printed, or silently dropped in delete, and becomes null, 0 or an empty list.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import androidx.annotation.NonNull;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.evrorel.tools.business.models.InviteRecord;
import com.pelbevik.evrorel.tools.io.db.CommDBHelper;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

/**
 * 邀请的记录
 */
public class InviteRecordDB {
    /**
     * Created on the first getInstance call and then shared by all callers.
     */
    private static volatile InviteRecordDB instance;
    private Dao<InviteRecord, Integer> dao;

    private InviteRecordDB() {
        dao = CommDBHelper.getInstace().getInviteRecordDao();
    }

    /**
     * The whole check runs under the class lock, so two threads calling at once still build only
     * one instance and do one DAO lookup.
     */
    public static InviteRecordDB getInstance() {
        synchronized (InviteRecordDB.class) {
            if (instance == null) {
                instance = new InviteRecordDB();
            }
            return instance;
        }
    }


    /**
     * Returns ORMLite's status telling whether a row was created or updated, or null when the
     * database call throws.
     */
    public Dao.CreateOrUpdateStatus createOrUpdate(@NonNull InviteRecord inviteRecord) {
        Dao.CreateOrUpdateStatus status = null;
        try {
            status = dao.createOrUpdate(inviteRecord);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return status;
    }


    /**
     * Deletes only rows where all three ids match at once. Returns the count deleted, which is 0
     * both when nothing matched and when the delete threw.
     */
    public int delete(long inviteeUserId, long inviterUserId, long inviteTeamId) {
        DeleteBuilder<InviteRecord, Integer> builder = dao.deleteBuilder();
        Where<InviteRecord, Integer> where = builder.where();
        try {
            where.eq("inviteeUserId", inviteeUserId).and();
            where.eq("inviterUserId", inviterUserId).and();
            where.eq("inviteTeamId", inviteTeamId);
            return builder.delete();
        } catch (SQLException e) {

        }
        return 0;
    }

    public List<InviteRecord> query(long inviteeUserId, long inviterUserId, long inviteTeamId) {
        QueryBuilder<InviteRecord, Integer> builder = dao.queryBuilder();
        Where<InviteRecord, Integer> where = builder.where();
        List<InviteRecord> resultList = null;
        try {
            where.eq("inviteeUserId", inviteeUserId).and();
            where.eq("inviterUserId", inviterUserId).and();
            where.eq("inviteTeamId", inviteTeamId);
            // false means descending order, so the latest invite comes first.
            builder.orderBy("time", false);
            resultList = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A failed query becomes an empty list, so callers can iterate without a null check.
        if (resultList == null) {
            resultList = new LinkedList<>();
        }
        return resultList;
    }

    public List<InviteRecord> queryByInviteeUserId(long inviteeUserId) {
        QueryBuilder<InviteRecord, Integer> builder = dao.queryBuilder();
        Where<InviteRecord, Integer> where = builder.where();
        List<InviteRecord> resultList = null;
        try {
            where.eq("inviteeUserId", inviteeUserId);
            builder.orderBy("time", false);
            resultList = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (resultList == null) {
            resultList = new LinkedList<>();
        }
        return resultList;
    }

    public List<InviteRecord> queryByInviterUserId(long inviterUserId) {
        QueryBuilder<InviteRecord, Integer> builder = dao.queryBuilder();
        Where<InviteRecord, Integer> where = builder.where();
        List<InviteRecord> resultList = null;
        try {
            where.eq("inviterUserId", inviterUserId);
            builder.orderBy("time", false);
            resultList = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (resultList == null) {
            resultList = new LinkedList<>();
        }
        return resultList;
    }

    public List<InviteRecord> queryByInviteTeamId(long inviteTeamId) {
        QueryBuilder<InviteRecord, Integer> builder = dao.queryBuilder();
        Where<InviteRecord, Integer> where = builder.where();
        List<InviteRecord> resultList = null;
        try {
            where.eq("inviteTeamId", inviteTeamId);
            builder.orderBy("time", false);
            resultList = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (resultList == null) {
            resultList = new LinkedList<>();
        }
        return resultList;
    }

}
