/*
 * Stores per-track labels in the tools database and keeps each track's combined label string,
 * written through TrackDB, in step with them. A label row links a name to a track id. Changes made
 * by deleteATrackLabel and saveATrackLabel run inside a SQLite transaction together with the
 * rebuild done by updateTrackLabels, which reads every label for the track and hands the joined
 * string to TrackDB.updateTrackLabel. Read methods return an empty list or empty string on error.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackLabel;
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 轨迹标签数据库
 */
public class TrackLabelDB {
    private TrackLabelDB() {
    }

    private volatile static TrackLabelDB instance;
    private Dao<TrackLabel, Long> dao;

    /**
     * The lock is taken on every call, so at most one instance is created.
     */
    public static TrackLabelDB getInstace() {
        synchronized (TrackLabelDB.class) {
            if (instance == null)
                instance = new TrackLabelDB();
        }
        return instance;
    }

    {
        dao = EvrorelToolsDBHelper.getInstace().getTrackLabelDao();
    }

    /**
     * 删除轨迹标签
     *
     * @param name   标签名称
     * @param track 轨迹
     */
    public void deleteATrackLabel(String name, Track track) {

        SQLiteDatabase evrorelToolsDB = EvrorelToolsDBHelper.getInstace().getWritableDatabase();
        evrorelToolsDB.beginTransaction();
        // The delete and the label-string refresh share one transaction. A SQLException skips
        // setTransactionSuccessful, so the delete is rolled back.
        try {
            DeleteBuilder<TrackLabel, Long> builder = dao.deleteBuilder();
            Where<TrackLabel, Long> where = builder.where();
            where.eq("name", name);
            where.and();
            where.eq("trackId", track.id);
            builder.delete();
            updateTrackLabels(track);
            evrorelToolsDB.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            evrorelToolsDB.endTransaction();
        }
    }

    /**
     * 删除所有标签
     *
     * @param trackId 轨迹id
     */
    public void deleteAllTrackLabel(int trackId) {
        // This runs outside a transaction and does not refresh the track's stored label string.
        DeleteBuilder<TrackLabel, Long> builder = dao.deleteBuilder();
        try {
            builder.where().eq("trackId", trackId);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据名称和轨迹id查询轨迹标签
     *
     * @param name    标签名称
     * @param trackId 轨迹id
     * @return
     */
    public List<TrackLabel> getTrackLabel(String name, int trackId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", name);
        map.put("trackId", trackId);
        try {
            // Only rows matching both the name and the track id are returned. The result is an
            // empty list on error.
            return dao.queryForFieldValues(map);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 获取所有标签,按逗号隔开
     *
     * @param trackId
     * @return
     */
    public String getTrackLabelStrings(int trackId) {
        List<TrackLabel> trackLabels = null;
        try {
            trackLabels = dao.queryForEq("trackId", trackId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (trackLabels == null || trackLabels.isEmpty())
            return "";
        int size = trackLabels.size();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++)
            builder.append(trackLabels.get(i).name + ",");
        // This drops the trailing comma. For example, labels a and b build "a,b," and return
        // "a,b". The empty check above means this never runs on an empty builder.
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * 保存一个 轨迹标签
     *
     * @param id      标签id
     * @param name    标签名称
     * @param track 轨迹
     * @param notify  是否通知变化
     * @return 已存在的，直接返回。否则保存标签并返回
     */
    public TrackLabel saveATrackLabel(long id, String name, Track track, boolean notify) {
        TrackLabel trackLabel = null;
        SQLiteDatabase evrorelToolsDB = EvrorelToolsDBHelper.getInstace().getWritableDatabase();
        evrorelToolsDB.beginTransaction();
        try {
            List<TrackLabel> trackLabels = getTrackLabel(name, track.id);
            // An existing label is returned as it is, with no write and no refresh. For example,
            // saving "hike" twice for track 3 writes once.
            if (trackLabels == null || trackLabels.isEmpty()) {
                trackLabel = new TrackLabel(id, name, track.id);
                dao.createOrUpdate(trackLabel);
                updateTrackLabels(track, notify);
                // The label is read back after the write so the returned object is the stored row.
                // If anything throws, the transaction rolls back and null is returned.
                trackLabel = getTrackLabel(name, track.id).get(0);
            } else
                trackLabel = trackLabels.get(0);
            evrorelToolsDB.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.w(e.toString());
        }finally {
            evrorelToolsDB.endTransaction();
        }
        return trackLabel;
    }

    public void updateTrackLabels(final Track track) {
        // Refreshes the track's stored labels without asking TrackDB to notify listeners.
        updateTrackLabels(track, false);
    }

    /**
     * 更新轨迹标签
     *
     * @param track
     * @param notify 是否刷新
     */
    public void updateTrackLabels(final Track track, boolean notify) {
        QueryBuilder<TrackLabel, Long> builder = dao.queryBuilder();
        try {
            builder.where().eq("trackId", track.id);
            // Every label of the track is read again, so the stored string reflects all current
            // rows, not just the one that changed.
            String labels = TrackLabel.getLabelsString(builder.query());
            TrackDB.getInstace().updateTrackLabel(track, labels, notify);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
}
