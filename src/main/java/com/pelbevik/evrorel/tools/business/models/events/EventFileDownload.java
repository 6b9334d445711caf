/*
 * A download event that is itself a FileDownloadInfo, filled by copying the fields of another
 * download record.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.utils.upgrade.FileDownloadInfo;

public class EventFileDownload extends FileDownloadInfo{
	
	/**
	 * 复制
	 * @param file
	 * @return
	 */
	public static EventFileDownload copy(EventFileDownload eventFileDownload, FileDownloadInfo file){
		// A null target creates a new event, so callers can either reuse an event or get a fresh
		// one; file must be non-null because its fields are read directly.
		if(eventFileDownload == null)
			eventFileDownload = new EventFileDownload();
		
		eventFileDownload.userId = file.userId;
		eventFileDownload.fileId = file.fileId;
		eventFileDownload.fileUrl = file.fileUrl;
		
		eventFileDownload.threadId = file.threadId;
		eventFileDownload.md5Code = file.md5Code;
		eventFileDownload.totalSize = file.totalSize;
		eventFileDownload.completedSize = file.completedSize;
		eventFileDownload.savePath = file.savePath;
		eventFileDownload.fileName = file.fileName;
		eventFileDownload.notifyTitle = file.notifyTitle;
		eventFileDownload.fileType = file.fileType;
		
		eventFileDownload.fileDesc = file.fileDesc;
		eventFileDownload.note = file.note;

		eventFileDownload.isDownSuccess = file.isDownSuccess;
		eventFileDownload.isFullFile = file.isFullFile;
		// Returns the filled target, which is the same object when one was passed in.
		return eventFileDownload;
	}
}
