/*
 * Describes an interest-point attachment that may exist as a local file, a file on the server, or
 * both, and downloads it on demand. The constructors and from decide filePath: either a given path
 * or a sync path built from serverFileId and attachType. downloadFile, cancelDownloadFile and the
 * download callback share fileTag and fileSyncListener. A non-null fileTag marks a download in
 * flight and also serves as the OkHttp cancel tag; the listener is cleared once it has been told
 * the outcome.
 */
package com.pelbevik.evrorel.tools.business.models;

import android.net.Uri;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.pelbevik.android.entity.input.InterestPoint_attch;
import com.pelbevik.android.model.FileDownloadCallback;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.business.interfaces.FileSyncListener;
import com.pelbevik.evrorel.tools.model.AbstractFile;
import com.pelbevik.evrorel.tools.utils.UriUtil;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * 兴趣点附件
 */
public class AttachFile implements Comparable<AttachFile>, AbstractFile {
	/**附件唯一ID*/
	public int id;
	/**附件类型*/
	public PointAttachType attachType;
	/**文件在服务端的ID*/
	public long serverFileId;
	/**文件大小*/
	public long fileSize;
	/**文件路径*/
	public volatile String filePath;

	private Object fileTag = null;//下载文件的tag
	private FileSyncListener fileSyncListener;//下载文件监听器

    public AttachFile(PointAttachType attachType,String filePath){
        this.attachType = attachType;
        this.filePath = filePath;
        this.fileSize = 0;
    }

    public AttachFile(PointAttachType attachType,String filePath,long serverFileId,long fileSize){
        this.attachType = attachType;
        this.filePath = filePath;
        this.serverFileId = serverFileId;
        this.fileSize = fileSize;
    }

    public AttachFile(InterestPointFile attachFile){
        this.id = attachFile.id;
        this.attachType = attachFile.attachType;
        this.serverFileId = attachFile.serverFileId;
        // Local files keep their own path and report size 0. Server files keep their size and use
        // the stored path when they belong to a saved interest point, otherwise the sync path
        // derived from serverFileId and type.
        if(attachFile.isLocalFile){
            this.filePath = attachFile.attachPath;
            this.fileSize = 0;
        }else{
            this.fileSize = attachFile.fileSize;
			if(attachFile.interestPointId > 0){
				this.filePath = attachFile.attachPath;
			}else{
				this.filePath = FilePaths.getFileSyncFilePath(this.serverFileId, this.attachType);
			}
        }
    }

	@NotNull
	public static AttachFile from(@Nullable final InterestPoint_attch attch){
		if(attch == null){
			// A null input gives an attachment of type NONE with an empty path, so getFile returns
			// null and downloadFile starts no request.
			return new AttachFile(PointAttachType.NONE, "");
		}
		return new AttachFile(PointAttachType.getAttachType(attch.filetype),
				FilePaths.getFileSyncFilePath(attch.fileid, PointAttachType.getAttachType(attch.filetype)),
				attch.fileid, attch.filesize);
	}

	/**
	 * 取消下载
	 */
	public void cancelDownloadFile(){
		// Does nothing when no download is running; clearing the listener also keeps a late
		// callback from reporting to it.
		if(fileTag != null){
			OkHttpUtil.cancelRequest(fileTag);
			fileTag = null;
			fileSyncListener = null;
		}
	}

	public File getFile(){
		return getFile(filePath);
	}

	@Override
	public int getFileSize() {
		// Narrowed from the long field with a plain cast.
		return (int) fileSize;
	}

	@Override
	@JsonIgnore
	public int getFileType() {
		return attachType.getValue();
	}

	@Nullable
	@Override
	@JsonIgnore
	public Uri getFileLocalPathOrUrl() {
		// Hands parseDataUri both the local path and the server download URL built from
		// serverFileId.
		return UriUtil.INSTANCE.parseDataUri(filePath, HttpUrlUtil.getDownloadFileUrl(serverFileId, (byte) 0));
	}

	@Override
	@JsonIgnore
	public long getFirstPicId() {
		return 0;
	}

	public boolean isDowning(){
		return fileTag != null;
	}

	/**
	 * 是否需要下载
	 */
	public boolean isNeedDownload(){
		// True only when a server id exists and no file is found at filePath; an empty path counts
		// as missing.
		return serverFileId > 0 && getFile() == null;
	}

	/**
	 * 下载文件
	 */
	public void downloadFile(FileSyncListener _fileSyncListener){
		File file = new File(filePath);
		// An existing file is reported as success at once, and any earlier tag and listener are
		// dropped.
		if(file.exists()){
			fileTag = null;
			fileSyncListener = null;
			if(_fileSyncListener != null){
				_fileSyncListener.syncSuccess();
			}
			return;
		}

		// The listener is stored before the checks below. A call made while a download runs
		// therefore replaces the listener that will hear the result. With no server id, the
		// listener is stored but never called.
		fileSyncListener = _fileSyncListener;

		// A second call during a download does not start another request.
		if(serverFileId > 0 && !isDowning()) {
			fileTag = new Object();
			OkHttpUtil.downloadFileById(fileTag, serverFileId, (byte) 0, new File(file.getAbsolutePath()), new FileDownloadCallback() {

				@Override
				public void onBeforeUIThread() {

				}

				@Override
				public void onAfterUIThread(@Nullable File response, @Nullable Exception e) {
					// Clearing the tag first lets a later downloadFile call start a new request.
					fileTag = null;
					// A null or missing response file counts as failure, whatever the exception.
					if (response == null || !response.exists()) {
						if (fileSyncListener != null) {
							fileSyncListener.syncFail();
							fileSyncListener = null;
						}
					} else {
						if (fileSyncListener != null) {
							fileSyncListener.syncSuccess();
							fileSyncListener = null;
						}
					}
				}

				@Override
				public void downloadProgressUIThread(long writeBytes, long totleBytes, float progress, long speed) {
					if (fileSyncListener != null) {
						// progress is a fraction scaled to a whole percent; for example 0.456
						// becomes 45.
						fileSyncListener.progressChanged((int) (progress * 100));
					}
				}
			});
		}
	}
	
	public void setFileSyncListener(FileSyncListener _fileSyncListener){
		this.fileSyncListener = _fileSyncListener;
	}
	
	@Override
	public int compareTo(AttachFile another) {
		// Orders attachments ascending by the numeric value of their type; attachments of the same
		// type compare equal.
		if(attachType.getValue() > another.attachType.getValue()){
    		return 1;
    	}else if(attachType.getValue() < another.attachType.getValue()){
    		return -1;
    	}else{
    		return 0;
    	}
	}
	
	/**
	 * 获取文件，不存在时返回null
	 */
	public File getFile(String filePath){
		// Null or empty paths, and paths with no file behind them, all return null.
		if(TextUtils.isEmpty(filePath)) return null;

		File file = new File(filePath);
		if(file.exists()){
			return file;
		}
		return null;
	}
}
