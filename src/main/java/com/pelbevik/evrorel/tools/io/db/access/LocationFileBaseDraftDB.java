/*
 * Keeps local drafts of location pictures in an ORMLite table keyed by a long id. A draft counts
 * as uploaded once its locationFileBaseId is 1 or more, and most queries narrow the rows to the
 * current user from AuthManager. Creating a draft copies its files into the cache, saves the row,
 * posts EventLocationPicsChange with code 0 and asks LocationPicUploadManager to upload the next
 * draft. Removing a draft deletes its cache files, posts code 1 and cancels any HTTP request
 * tagged with its id. Database errors are printed and turned into 0, null, false or an empty list.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import androidx.annotation.NonNull;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.events.EventLocationPicsChange;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.LocationPicUploadManager;
import com.pelbevik.evrorel.tools.business.models.location.pictures.LocationFileBaseDraft;
import com.pelbevik.evrorel.tools.io.db.LocationPictureDBHelper;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class LocationFileBaseDraftDB {
    private static volatile LocationFileBaseDraftDB instance;
    private Dao<LocationFileBaseDraft, Long> dao;

    private LocationFileBaseDraftDB() {
        dao = LocationPictureDBHelper.getInstace().getLocationFileBaseDraftDao();
    }

    public static LocationFileBaseDraftDB getInstace() {
        if (instance == null) {
            synchronized (LocationFileBaseDraftDB.class) {
                if (instance == null) {
                    instance = new LocationFileBaseDraftDB();
                }
            }
        }
        return instance;
    }

    /**
     * 创建未完成上传的草稿，提交上传
     *
     * @param draft
     */
    public int create(@NonNull LocationFileBaseDraft draft) {
        try {

            // An id below 1 counts as unset and is replaced with a value from
            // FilePaths.nextUniqueTimestamp before anything is stored.
            if (draft.id < 1) {
                draft.id = FilePaths.nextUniqueTimestamp();
            }
            // The files are copied before the row is written. If copying throws, no row is saved
            // and 0 is returned.
            draft.copyFilesToCachePath();
            Dao.CreateOrUpdateStatus createStatus = dao.createOrUpdate(draft);
            // The event and the upload request happen only when a row actually changed.
            if (createStatus.getNumLinesChanged() > 0) {
                EventUtil.post(new EventLocationPicsChange(0, draft));
                LocationPicUploadManager.getInstance().uploadNextDraft();
            }
            return createStatus.getNumLinesChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns null when the id has no row or the query fails.
     */
    public LocationFileBaseDraft query(long id) {
        try {
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<LocationFileBaseDraft> queryAll() {
        QueryBuilder<LocationFileBaseDraft, Long> builder = dao.queryBuilder();
        List<LocationFileBaseDraft> list = null;
        try {
            Where<LocationFileBaseDraft, Long> where = builder.where();
            where.eq("userId", AuthManager.getInstance().getUserId());
            // Descending id, so the highest id comes first.
            builder.orderBy("id", false);
            list = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<LocationFileBaseDraft>();
        }
        return list;
    }

    public List<LocationFileBaseDraft> queryAllFailed() {
        QueryBuilder<LocationFileBaseDraft, Long> builder = dao.queryBuilder();
        List<LocationFileBaseDraft> list = null;
        try {
            // Unuploaded drafts in state 3, across all users, not only the current one.
            Where<LocationFileBaseDraft, Long> where = builder.where();
            where.lt("locationFileBaseId", 1);
            where.and();
            where.eq("state", 3);
            list = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<LocationFileBaseDraft>();
        }
        return list;
    }

    /**
     * 查询未上传成功草稿，自动地
     *
     * @param filterIds
     * @return
     */
    public LocationFileBaseDraft queryFirstUnUpload(HashSet<Long> filterIds) {
        QueryBuilder<LocationFileBaseDraft, Long> builder = dao.queryBuilder();
        LocationFileBaseDraft draft = null;
        try {
            Where<LocationFileBaseDraft, Long> where = builder.where();
            where.lt("locationFileBaseId", 1);
            where.and();
            where.eq("userId", AuthManager.getInstance().getUserId());
            where.and();
            where.eq("state", 1);
            // The exclusion is added only when there are ids to exclude.
            if (filterIds != null && !filterIds.isEmpty()) {
                where.and();
                where.notIn("id", filterIds);
            }
            // Ascending id, so the lowest matching id is picked. queryForFirst gives null when
            // nothing matches.
            builder.orderBy("id", true);
            draft = builder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return draft;
    }

    public List<LocationFileBaseDraft> queryUnSuccess() {
        // Drafts in state 1, 3 or 4 for every user, whether or not they have a server id.
        List<Integer> states = new ArrayList<>(3);
        states.add(1);
        states.add(3);
        states.add(4);
        QueryBuilder<LocationFileBaseDraft, Long> builder = dao.queryBuilder();
        List<LocationFileBaseDraft> list = null;
        try {
            Where<LocationFileBaseDraft, Long> where = builder.where();
            where.in("state", states);
            list = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<LocationFileBaseDraft>();
        }
        return list;
    }

    /**
     * Every unuploaded draft of the current user in any state, minus filterIds, highest id first.
     */
    public List<LocationFileBaseDraft> queryUnUploadAll(HashSet<Long> filterIds) {
        QueryBuilder<LocationFileBaseDraft, Long> builder = dao.queryBuilder();
        List<LocationFileBaseDraft> list = null;
        try {
            Where<LocationFileBaseDraft, Long> where = builder.where();
            where.lt("locationFileBaseId", 1);
            where.and();
            where.eq("userId", AuthManager.getInstance().getUserId());
            if (filterIds != null && !filterIds.isEmpty()) {
                where.and();
                where.notIn("id", filterIds);
            }
            builder.orderBy("id", false);
            list = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<LocationFileBaseDraft>();
        }
        return list;
    }

    /**
     * The opposite of queryUnUploadAll: drafts that already have a server id of 1 or more.
     */
    public List<LocationFileBaseDraft> queryUploadAll() {
        QueryBuilder<LocationFileBaseDraft, Long> builder = dao.queryBuilder();
        List<LocationFileBaseDraft> list = null;
        try {
            Where<LocationFileBaseDraft, Long> where = builder.where();
            where.ge("locationFileBaseId", 1);
            where.and();
            where.eq("userId", AuthManager.getInstance().getUserId());
            builder.orderBy("id", false);
            list = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<LocationFileBaseDraft>();
        }
        return list;
    }

    /**
     * True when the current user has at least one draft in state 1, whether or not it is uploaded.
     */
    public boolean queryWaitting() {
        QueryBuilder<LocationFileBaseDraft, Long> builder = dao.queryBuilder();
        try {
            Where<LocationFileBaseDraft, Long> where = builder.where();
            where.eq("state", 1);
            where.and();
            where.eq("userId", AuthManager.getInstance().getUserId());
            return builder.countOf() > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public int remove(long id) {

        int deleteCount = 0;
        try {
            // Cache cleanup, the event and the request cancel run only when a row was really
            // deleted.
            deleteCount = dao.deleteById(id);
            if (deleteCount > 0) {
                LocationFileBaseDraft.deleteCacheFiles(id);
                // The row is gone, so the event carries a new draft holding only the id.
                LocationFileBaseDraft draft = new LocationFileBaseDraft();
                draft.id = id;
                EventUtil.post(new EventLocationPicsChange(1, draft));
                //取消正在上传的
                OkHttpUtil.cancelRequest(id);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return deleteCount;
    }


    /**
     * 删除所有已上传的记录
     */
    public void removeAllUploaded() {
        // Each removal posts its own code 1 event and cancels its request.
        List<LocationFileBaseDraft> list = queryUploadAll();
        if (list != null) {
            for (LocationFileBaseDraft draft : list) {
                remove(draft.id);
            }
        }
    }

    /**
     * Matches by server id for the current user only. remove already posts a code 1 event with a
     * bare draft, and a second code 1 event with the full draft follows, so listeners get two
     * events per removed draft.
     */
    public int removeForServiceId(long serverId) {
        try {
            QueryBuilder<LocationFileBaseDraft, Long> builder = dao.queryBuilder();
            Where<LocationFileBaseDraft, Long> where = builder.where();
            where.eq("locationFileBaseId", serverId).and().eq("userId", AuthManager.getInstance().getUserId());
            List<LocationFileBaseDraft> drafts = builder.query();
            if (drafts != null && drafts.size() > 0) {
                int deleteCount = 0;
                for (LocationFileBaseDraft draft : drafts) {
                    int deleteTempCount = remove(draft.id);
                    deleteCount += deleteTempCount;
                    if (deleteTempCount > 0) {
                        EventUtil.post(new EventLocationPicsChange(1, draft));
                    }
                }
                return deleteCount;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Goes through createOrUpdate, so a draft whose id has no row is inserted. Unlike create, no
     * files are copied, no event is posted and no upload is started.
     */
    public int update(@NonNull LocationFileBaseDraft fileDraft) {
        int count = 0;
        try {
            Dao.CreateOrUpdateStatus createStatus = dao.createOrUpdate(fileDraft);
            count = createStatus.getNumLinesChanged();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 将所有失败重新开始
     */
    public void updateAll() {
        // Failed drafts are put back to state 1, the state queryFirstUnUpload picks. Nothing here
        // starts an upload.
        List<LocationFileBaseDraft> drafts = queryAllFailed();
        if (drafts != null && drafts.size() > 0) {
            for (LocationFileBaseDraft draft : drafts) {
                draft.state = 1;
                update(draft);
            }
        }
    }

    /**
     * 创建未完成上传的多张图片
     *
     * @param drafts
     */
    public int create(@NonNull List<LocationFileBaseDraft> drafts) {
        // Each single create already posts its own event and requests an upload. Afterwards one
        // more code 0 event is posted with the last list element, even if every create returned 0,
        // and one more upload request is made when any row changed. An empty list does nothing and
        // returns 0.
        int count = 0;
        if (drafts.size() > 0) {
            for (LocationFileBaseDraft draft : drafts) {
                if (draft != null) {
                    count += create(draft);
                }
            }
            EventUtil.post(new EventLocationPicsChange(0, drafts.get(drafts.size() - 1)));
            if (count > 0) {
                LocationPicUploadManager.getInstance()
                        .uploadNextDraft();
            }
        }
        return count;
    }

}
