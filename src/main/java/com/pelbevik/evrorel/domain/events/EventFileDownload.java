/*
 * Extends FileDownloadInfo without adding fields; copy moves values from any FileDownloadInfo into
 * an EventFileDownload.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.utils.upgrade.FileDownloadInfo;

/**
 * Description：下载消息
 */
public class EventFileDownload extends FileDownloadInfo {

    /**
     * 将新对象的值复制到老对象中（老对象为空时新建）
     */
    public static EventFileDownload copy(EventFileDownload oldObj, FileDownloadInfo newObj) {
        // A null oldObj gets a fresh instance. Otherwise the given object is changed in place and
        // returned, so anyone holding it sees the new values.
        if (oldObj == null) {
            oldObj = new EventFileDownload();
        }
        // Copies the fifteen listed fields one by one; a null newObj throws NullPointerException
        // here.
        oldObj.userId = newObj.userId;
        oldObj.fileId = newObj.fileId;
        oldObj.fileUrl = newObj.fileUrl;
        oldObj.threadId = newObj.threadId;
        oldObj.md5Code = newObj.md5Code;
        oldObj.totalSize = newObj.totalSize;
        oldObj.completedSize = newObj.completedSize;
        oldObj.savePath = newObj.savePath;
        oldObj.fileName = newObj.fileName;
        oldObj.notifyTitle = newObj.notifyTitle;
        oldObj.fileType = newObj.fileType;
        oldObj.fileDesc = newObj.fileDesc;
        oldObj.note = newObj.note;
        oldObj.isDownSuccess = newObj.isDownSuccess;
        oldObj.isFullFile = newObj.isFullFile;
        return oldObj;
    }
}
