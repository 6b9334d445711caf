/*
 * Stores and queries post drafts waiting for upload through an ORMLite Dao. Each write also keeps
 * the linked file table, the uploader and event listeners in step. A draft counts as not uploaded
 * while its dynamicServerId is below 1 and as uploaded once it is above 0. Every query for
 * unuploaded drafts is limited to the current user's id, and list results come in descending time
 * order. The draft's time value serves as its id: files link to it, and remove and the exclusion
 * set use it. Events are posted only when a row actually changed.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import androidx.annotation.NonNull;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.evrorel.domain.events.EventDynamicDraftCreateOrUpdate;
import com.pelbevik.evrorel.domain.events.EventDynamicDraftDeleted;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.business.managers.DynamicDraftUploader;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraftFile;
import com.pelbevik.evrorel.tools.io.db.DynamicDBHelper;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * 发布动态草稿DB交互类
 */
public class DynamicDraftDB {

    /**
     * Created once by getInstace with double-checked locking; volatile makes the fully built
     * instance visible to threads that skip the lock.
     */
    private static volatile DynamicDraftDB instance;
    private Dao<DynamicDraft, Long> dao;// 发布动态草稿表

    private DynamicDraftDB() {
        dao = DynamicDBHelper.getInstace().getDynamicDraftDao();
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static DynamicDraftDB getInstace() {
        if (instance == null) {
            synchronized (DynamicDraftDB.class) {
                if (instance == null) {
                    instance = new DynamicDraftDB();
                }
            }
        }
        return instance;
    }

    /**
     * 保存草稿
     *
     * @param draftInfo 草稿信息
     */
    public int create(@NonNull DynamicDraft draftInfo, List<DynamicDraftFile> files) {
        try {
            // A true checkBanned((byte) 1) result stops the save before any write and returns 209
            // instead of a row count, so callers must tell 209 apart from a changed-row count.
            if (ClosureManager.getInstance().checkBanned((byte) 1)) return 209;
            // createOrUpdate inserts when no row has this id and updates otherwise; isCreated
            // tells the two cases apart below.
            Dao.CreateOrUpdateStatus status = dao.createOrUpdate(draftInfo);
            if (status.getNumLinesChanged() > 0) {
                // Files are linked and written only when the draft row was newly inserted; saving
                // an existing draft leaves its file rows untouched, and a null or empty list
                // writes nothing.
                if (status.isCreated() && files != null && files.size() > 0) {
                    for (DynamicDraftFile file : files) {
                        // Each file takes the draft's time as its dynamicDraftId, the same value
                        // remove later passes to DynamicDraftFileDB.removeAll.
                        file.dynamicDraftId = draftInfo.time;
                        DynamicDraftFileDB.getInstace().createOrUpdate(file);
                    }
                }
                // Posted after the files are written and with isUploading false, so listeners
                // receive the draft once its files are stored.
                EventUtil.post(new EventDynamicDraftCreateOrUpdate(status.isCreated(), false, draftInfo));

                // Each save that changed a row prompts the uploader to take the next pending
                // draft.
                DynamicDraftUploader.getInstance().uploadNext();
            }
            return status.getNumLinesChanged();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // A caught SQLException is printed and reported as 0, the same value as a write that
        // changed no rows.
        return 0;
    }

    /**
     * 获取动态数量
     *
     * @return
     * @throws SQLException
     */
    public int getDynamicNum() throws SQLException {
        if (AuthManager.getInstance().getAuthInfo() == null) {// 未登录，则直接返回0
            return 0;
        }
        QueryBuilder<DynamicDraft, Long> builder = dao.queryBuilder();
        Where<DynamicDraft, Long> ws = builder.where();
        ws.eq("userId", AuthManager.getInstance().getUserId());
        ws.and();
        // Below 1 selects drafts without a server id yet; unlike the other queries, SQL errors
        // from this count propagate to the caller.
        ws.lt("dynamicServerId", 1);
        return (int) builder.countOf();
    }

    /**
     * 查询草稿信息
     *
     * @param draftId
     * @return
     */
    public DynamicDraft query(long draftId) {
        try {
            return dao.queryForId(draftId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取第一个未上传的草稿信息
     *
     * @return
     */
    public DynamicDraft queryFirstUnUpload() {
        DynamicDraft result = null;
        QueryBuilder<DynamicDraft, Long> builder = dao.queryBuilder();
        try {
            Where<DynamicDraft, Long> ws = builder.where();
            ws.lt("dynamicServerId", 1);
            ws.and();
            ws.eq("userId", AuthManager.getInstance().getUserId());
            // Descending time order, so queryForFirst yields the draft with the largest time; null
            // when none matches or any exception is caught.
            builder.orderBy("time", false);
            result = builder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 查询包含指定标签的未上传的草稿列表
     *
     * @param tag 不为空
     * @return
     */
    public List<DynamicDraft> queryTagUnUpload(String tag) {
        List<DynamicDraft> result = null;
        QueryBuilder<DynamicDraft, Long> builder = dao.queryBuilder();
        try {
            Where<DynamicDraft, Long> ws = builder.where();
            ws.lt("dynamicServerId", 1);
            ws.and();
            ws.eq("userId", AuthManager.getInstance().getUserId());
            ws.and();
            // LIKE receives the tag unchanged, so it matches a substring only if the caller
            // includes % wildcards; without them the whole text must match the pattern.
            ws.like("text", tag);
            builder.orderBy("time", false);
            result = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // An empty list, never null, when the query fails, so callers can iterate without a null
        // check.
        if (result == null) {
            result = new LinkedList<>();
        }
        return result;
    }

    /**
     * 获取未上传的草稿列表，排除指定时间的草稿
     *
     * @param excludeTimes
     * @return
     */
    public List<DynamicDraft> queryUnUpload(HashSet<Long> excludeTimes) {
        List<DynamicDraft> result = null;
        QueryBuilder<DynamicDraft, Long> builder = dao.queryBuilder();
        try {
            Where<DynamicDraft, Long> ws = builder.where();
            ws.lt("dynamicServerId", 1);
            ws.and();
            ws.eq("userId", AuthManager.getInstance().getUserId());
            // The time exclusion is added only for a non-empty set; null or empty excludes nothing
            // and no NOT IN clause is built.
            if (excludeTimes != null && !excludeTimes.isEmpty()) {
                ws.and();
                ws.notIn("time", excludeTimes);
            }
            builder.orderBy("time", false);
            result = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // As in queryTagUnUpload, a failed query yields an empty list rather than null.
        if (result == null) {
            result = new LinkedList<>();
        }
        return result;
    }

    /**
     * 删除草稿信息
     *
     * @param draftId
     */
    public int remove(long draftId) {
        try {
            // The draft row is deleted first; files, upload cancellation and the event follow only
            // if a row was removed, so a missing id returns 0 with no side effects.
            int count = dao.deleteById(draftId);
            if (count > 0) {
                DynamicDraftFileDB.getInstace().removeAll(draftId);
                DynamicDraftUploader.getInstance().cancelUploadAndSetPending(draftId, false);
                EventUtil.post(new EventDynamicDraftDeleted(draftId));
            }
            return count;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 删除所有已上传成功的草稿信息
     */
    public void removeAllUploaded() {
        List<DynamicDraft> ddfs = null;
        QueryBuilder<DynamicDraft, Long> builder = dao.queryBuilder();
        try {
            Where<DynamicDraft, Long> ws = builder.where();
            // Not limited to the current user: every draft with a server id above 0 is removed,
            // each through remove so its files, upload and event are handled too.
            ws.gt("dynamicServerId", 0);
            ddfs = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (ddfs != null) {
            for (DynamicDraft draft : ddfs) {
                remove(draft.time);
            }
        }
    }

    /**
     * 更新草稿信息
     *
     * @param draftInfo
     * @return
     */
    public int update(@NonNull DynamicDraft draftInfo, boolean isUploading) {
        try {
            // Same write as create but without the ban check, file linking or uploadNext; the
            // caller's isUploading flag is carried into the event.
            Dao.CreateOrUpdateStatus status = dao.createOrUpdate(draftInfo);
            if (status.getNumLinesChanged() > 0) {
                EventUtil.post(new EventDynamicDraftCreateOrUpdate(status.isCreated(), isUploading, draftInfo));
            }
            return status.getNumLinesChanged();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
