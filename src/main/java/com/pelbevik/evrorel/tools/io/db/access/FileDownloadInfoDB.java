/*
 * Persists download progress records in an ORMLite table, looked up by file id and thread id or by
 * URL. Every read passes its record through verifyInfo, which checks a finished download against
 * its MD5. On a mismatch it marks the record unfinished and writes that back, so a read can change
 * both the stored row and the returned object. Deleting by file and thread rethrows SQL errors,
 * while the other methods print them and return 0, null or an empty list.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.evrorel.tools.io.db.CommDBHelper;
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil;
import com.pelbevik.evrorel.tools.utils.upgrade.FileDownloadInfo;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

public class FileDownloadInfoDB {
    private static volatile FileDownloadInfoDB instance;
    private Dao<FileDownloadInfo, Integer> dao;

    public static FileDownloadInfoDB getInstance() {
        if (instance == null) {
            synchronized (FileDownloadInfoDB.class) {
                if (instance == null) {
                    instance = new FileDownloadInfoDB();
                }
            }
        }
        return instance;
    }

    private FileDownloadInfoDB() {
        dao = CommDBHelper.getInstace().getFileDownloadInfoDao();
    }

    /**
     * Besides the MD5 rules, the check is skipped for null, for an MD5 equal to the text "null" in
     * any case, and for rows whose isFullFile is not 0.
     */
    private void verifyInfo(FileDownloadInfo info) {
        // 已下载成功的文件，才做验证，且该文件必须提供了md5
        if (info != null && info.isDownSuccess == 1 && !TextUtils.isEmpty(info.md5Code) && !"null".equalsIgnoreCase(info.md5Code) && info.isFullFile == 0) {
            // Hashes the file at savePath and compares it with md5Code; the third argument is
            // passed as given.
            if (!IntensifyFileUtil.verifyFileWithGivenMD5(info.savePath, info.md5Code, true)) {
                // 验证文件失败，该文件需要重新下载；且该文件可能下载过，需要清除已下载的区域信息
                info.isDownSuccess = 0;
                info.completedSize = 0;
                // Written back at once so the stored row carries the reset too; if the write
                // fails, only the in-memory object is reset.
                insertOrUpdate(info);
            }
        }
    }

    /**
     * 删除指定的文件/区域下载信息
     *
     * @param fileId
     * @param threadId
     * @throws SQLException
     */
    public int delete(long fileId, int threadId) throws SQLException {
        // Looks the row up first, which also runs verifyInfo; with no match the method returns 0
        // without deleting.
        FileDownloadInfo info = query(fileId, threadId);
        if (info == null) {
            return 0;
        }
        DeleteBuilder<FileDownloadInfo, Integer> builder = dao.deleteBuilder();
        try {
            Where<FileDownloadInfo, Integer> ws = builder.where();
            ws.eq("fileId", fileId).and().eq("threadId", threadId);
            // Deletes every row with this file and thread id, and the method reports 1 whatever
            // builder.delete returns.
            builder.delete();
        } catch (SQLException e) {
            throw e;
        }
        return 1;
    }

    /**
     * 删除所有文件/区域下载信息
     *
     * @param fileId
     */
    public int deleteAll(long fileId) {
        int result = 0;
        DeleteBuilder<FileDownloadInfo, Integer> builder = dao.deleteBuilder();
        try {
            Where<FileDownloadInfo, Integer> ws = builder.where();
            ws.eq("fileId", fileId);
            // Returns the number of rows removed for this file across all thread ids, or 0 after a
            // printed error.
            result = builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 把下载信息插入到表中
     *
     * @param downInfo
     */
    public Dao.CreateOrUpdateStatus insertOrUpdate(FileDownloadInfo downInfo) {
        try {
            Dao.CreateOrUpdateStatus status = dao.createOrUpdate(downInfo);
            // Null signals a failed write, so callers must check it before reading the status.
            return status;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询指定下载信息
     *
     * @param fileId
     * @param threadId
     * @return
     */
    public FileDownloadInfo query(long fileId, int threadId) {
        QueryBuilder<FileDownloadInfo, Integer> builder = dao.queryBuilder();
        FileDownloadInfo info = null;
        try {
            Where<FileDownloadInfo, Integer> ws = builder.where();
            ws.eq("fileId", fileId).and().eq("threadId", threadId);
            info = builder.queryForFirst();
            // Verification runs before the record is returned, so the caller sees isDownSuccess
            // and completedSize already at 0 if the file failed its MD5 check.
            verifyInfo(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 查询所有下载信息
     *
     * @return
     */
    public List<FileDownloadInfo> queryAll() {
        QueryBuilder<FileDownloadInfo, Integer> builder = dao.queryBuilder();
        try {
            List<FileDownloadInfo> infos = builder.query();
            // Each record is verified, so a full listing can issue one write for each file that
            // fails its check.
            for (FileDownloadInfo info : infos) {
                verifyInfo(info);
            }
            return infos;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new LinkedList<>();
    }

    /**
     * 查询指定下载信息
     *
     * @param fileUrl
     * @return
     */
    public FileDownloadInfo query(String fileUrl) {
        QueryBuilder<FileDownloadInfo, Integer> builder = dao.queryBuilder();
        FileDownloadInfo info = null;
        try {
            Where<FileDownloadInfo, Integer> ws = builder.where();
            ws.eq("fileUrl", fileUrl);
            // First row with an equal fileUrl, verified like the other reads; null when none
            // matches or the query fails.
            info = builder.queryForFirst();
            verifyInfo(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return info;
    }
}
