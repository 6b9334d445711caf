/*
 * Represents one attachment of an interest point as an ORMLite row. It is either a cloud entry
 * from createClaudFile that knows only its server id, size and name, or a local entry from
 * createLocalFile that reads size and name from the file on disk; both start as UNSync.
 * checkInterestPointPath moves a local attachment into its point's directory by copying it, and
 * the no-argument overload first loads the point from InterestPointDB by interestPointId.
 * getFileLocalPathOrUrl passes both attachPath and a download URL built from serverFileId to
 * UriUtil.parseDataUri.
 */
package com.pelbevik.evrorel.tools.business.models;

import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.model.AbstractFile;
import com.pelbevik.evrorel.tools.model.FileType;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.UriUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.Nullable;

/**
 * 途记/地图上的信息点关联的文件
 */
@DatabaseTable
public class InterestPointFile implements Serializable, AbstractFile {
	private static final long serialVersionUID = 1L;
	/** 数据表的字段定义 */
	public static final String FIELD_ID = "id",
			FIELD_SERVER_FILE_ID = "serverFileId",
			FIELD_INTEREST_POINT_ID = "interestPointId",
			FIELD_IS_LOCAL_FILE = "isLocalFile",
			FIELD_SYNCH_STATUS = "synchStatus";

	/**
	 * 创建一个云端的信息点附件文件对象
	 * 
	 * @param interestPointId
	 * @param serverFileId
	 * @param attachType
	 * @param fileSize
	 * @param fileName
	 * @return
	 */
	public static InterestPointFile createClaudFile(int interestPointId,
			long serverFileId, PointAttachType attachType, long fileSize,
			String fileName) {
		InterestPointFile ipFile = new InterestPointFile();
		// attachPath stays empty, so a later checkInterestPointPath call assigns it a fresh path
		// from getNewAttachFilePath instead of copying anything.
		ipFile.isLocalFile = false;
		ipFile.interestPointId = interestPointId;
		ipFile.attachType = attachType;
		ipFile.serverFileId = serverFileId;
		ipFile.synchStatus = SynchStatus.UNSync;
		ipFile.fileSize = fileSize;
		ipFile.fileName = fileName;
		return ipFile;
	}

	/**
	 * 创建一个本地的信息点附件文件对象
	 * 
	 * @param interestPointId
	 * @param attachType
	 * @param attachPath
	 * @return
	 */
	public static InterestPointFile createLocalFile(int interestPointId,
			PointAttachType attachType, String attachPath) {
		InterestPointFile ipFile = new InterestPointFile();
		ipFile.isLocalFile = true;
		ipFile.interestPointId = interestPointId;
		ipFile.attachType = attachType;
		ipFile.attachPath = attachPath;
		ipFile.synchStatus = SynchStatus.UNSync;
		// When the path does not exist yet, fileSize stays 0 and fileName stays empty, and nothing
		// in this class fills them in later.
		File file = new File(attachPath);
		if (file.exists()) {
			ipFile.fileSize = file.length();
			ipFile.fileName = file.getName();
		}
		return ipFile;
	}

	/**
	 * 自增ID
	 */
	@DatabaseField(generatedId = true)
	public int id = 0;
	/**
	 * 途记/信息点ID
	 */
	@DatabaseField
	public int interestPointId = 0;
	/**
	 * 附件类型
	 */
	@DatabaseField(dataType = DataType.ENUM_STRING, unknownEnumName="NONE")
	public PointAttachType attachType = PointAttachType.NONE;
	/**
	 * 附件路径
	 */
	@DatabaseField
	public String attachPath = "";
	/**
	 * 文件大小
	 */
	@DatabaseField
	public long fileSize = 0;
	/**
	 * 文件名
	 */
	@DatabaseField
	public String fileName="";
	/**
	 * 图片同步状态
	 */
	@DatabaseField(dataType = DataType.ENUM_STRING, unknownEnumName="UNSync")
	public SynchStatus synchStatus = SynchStatus.UNSync;
	/**
	 * 图片在服务器上的ID
	 */
	@DatabaseField
	public long serverFileId = 0;
	
	/**
	 * 是否为本地文件（临时文件）
	 */
	@DatabaseField
	public boolean isLocalFile = true;

	/**
	 * 检查该信息点的附件文件路径，若不在信息点目录下则复制到新路径
	 * @param point 信息点对象
	 */
	public void checkInterestPointPath(InterestPoint point) {
		// There are three cases. An empty path gets a new attach path, and a path that does not
		// contain point.filePath as a substring is copied to a new typed path. A path already
		// inside the point's directory is left alone.
		if (!TextUtils.isEmpty(attachPath)) {
			if (!attachPath.contains(point.filePath)) {
				String filePath = "";
				// Only PICTURE, SOUND and VIDEO get a copy target from FilePaths.
				if(attachType == PointAttachType.PICTURE){
					filePath = FilePaths.getNewBuluFilePath(point.filePath);
				} else if(attachType == PointAttachType.SOUND){
					filePath = FilePaths.getNewSoundPath(point.filePath);
				} else if(attachType == PointAttachType.VIDEO){
					filePath = FilePaths.getNewVideoPath(point.filePath);
				}
				if (!TextUtils.isEmpty(filePath)) {
					// An IOException is printed, and attachPath keeps its old value.
					try {
						FileUtils.copyFile(new File(attachPath), new File(
								filePath));
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
				}
				// The copy leaves the original file in place, so only the recorded path changes,
				// and the row is not saved here.
				attachPath = filePath;
			}
		} else {
			attachPath = FilePaths.getNewAttachFilePath(point.filePath, attachType);
		}
	}
	
	/**
	 * 删除
	 */
	public void deleteFile() {
		// Removes only the file on disk, leaving the database row and attachPath untouched, and a
		// failed delete is ignored.
		if (!TextUtils.isEmpty(attachPath)) {
			File file = new File(attachPath);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	@JsonIgnore
	@Nullable
	@Override
	public Uri getFileLocalPathOrUrl() {
		return UriUtil.INSTANCE.parseDataUri(attachPath, HttpUrlUtil.getDownloadFileUrl(serverFileId, (byte) 0));
	}

	@Override
	public int getFileSize() {
		return (int) fileSize;
	}

	@JsonIgnore
	@Override
	public int getFileType() {
		// Expects attachType to be set; getFileTypeId is the variant that returns -1 when it is
		// null.
		return attachType.getValue();
	}

	@FileType
	public int getFileTypeId() {
		if (attachType != null) {
			return attachType.getValue();
		}
		return -1;
	}

	@JsonIgnore
	@Override
	public long getFirstPicId() {
		// Attachments here carry no picture id, so this is always 0.
		return 0;
	}

	@Override
	public String toString() {
		return "InterestPointFile [id=" + id + ", interestPointId="
				+ interestPointId + ", attachType=" + attachType
				+ ", attachPath=" + attachPath + ", fileSize=" + fileSize
				+ ", fileName=" + fileName + ", synchStatus=" + synchStatus
				+ ", serverFileId=" + serverFileId + ", isLocalFile="
				+ isLocalFile + "]";
	}

	/**
	 * 从数据库读取所属信息点，再检查附件文件路径
	 */
	public void checkInterestPointPath() {
		// An SQLException is printed and attachPath keeps its value.
		try {
			InterestPoint point = InterestPointDB.getInstace()
					.getAInterestPoint(interestPointId);
			checkInterestPointPath(point);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
}
