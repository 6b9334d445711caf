/*
 * Keeps the file rows attached to drafts, keyed by an Integer id and tied to a draft through
 * dynamicDraftId, which DynamicDraftDB sets to the draft's time. SQL failures are printed and
 * turned into 0 or an empty list, never thrown to the caller.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import androidx.annotation.NonNull;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraftFile;
import com.pelbevik.evrorel.tools.io.db.DynamicDBHelper;
import com.pelbevik.evrorel.tools.utils.video.VideoCompressManager;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

/**
 * 发布动态草稿关联文件表DB交互类
 *
 */
public class DynamicDraftFileDB {

    private static volatile DynamicDraftFileDB instance;
    private Dao<DynamicDraftFile, Integer> dao;// 发布动态草稿图片表

    private DynamicDraftFileDB() {
        dao = DynamicDBHelper.getInstace().getDynamicDraftFileDao();
    }

    public static DynamicDraftFileDB getInstace() {
        if (instance == null) {
            synchronized (DynamicDraftFileDB.class) {
                if (instance == null) {
                    instance = new DynamicDraftFileDB();
                }
            }
        }
        return instance;
    }

    /**
     * 新建或更新草稿图片信息
     *
     * @param draftImg
     * @return
     */
    public int createOrUpdate(@NonNull DynamicDraftFile draftImg) {
        try {
            // Returns the changed-row count, or 0 after a printed SQLException.
            Dao.CreateOrUpdateStatus status = dao.createOrUpdate(draftImg);
            return status.getNumLinesChanged();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 查询某条草稿信息关联的图片列表
     *
     * @param draftId
     * @return
     */
    public List<DynamicDraftFile> query(long draftId) {
        QueryBuilder<DynamicDraftFile, Integer> builder = dao.queryBuilder();
        List<DynamicDraftFile> ddis = null;
        try {
            Where<DynamicDraftFile, Integer> w = builder.where();
            w.eq("dynamicDraftId", draftId);
            ddis = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // An empty list, never null, when nothing matches or the query fails, so removeAll can
        // loop over the result directly.
        if (ddis == null) {
            ddis = new LinkedList<>();
        }
        return ddis;
    }

    /**
     * 删除指定草稿关联的所有图片信息
     *
     * @param draftId
     */
    public int removeAll(long draftId) {
        int count = 0;
        try {
            List<DynamicDraftFile> ddis = query(draftId);
            for (DynamicDraftFile img : ddis) {
                // Files of type 2 have their video compression cancelled with their own config
                // before their row is deleted.
                if (img.fileType == (byte) 2) {
                    VideoCompressManager.INSTANCE.cancel(img.getVideoCompressConfig());
                }
                // Rows are deleted one by one and their counts summed; a SQLException ends the
                // loop and the count reached so far is returned.
                count += dao.deleteById(img.id);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }
}
