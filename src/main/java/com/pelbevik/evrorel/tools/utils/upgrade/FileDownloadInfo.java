/*
 * ORMLite entity for one stored file download, kept in the FileDownloadInfo table with one column
 * per public field. The FEILD_ constants name the columns, fileId is the id column, and
 * isDownSuccess holds the state that DownloadListActivity branches on and that refresh uses to
 * restart downloads. The class implements Serializable, so instances can be written with Java
 * serialization.
 */
package com.pelbevik.evrorel.tools.utils.upgrade;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 文件下载信息实体对象
 *
 */
@DatabaseTable(tableName = FileDownloadInfo.TABLE_NAME)
public class FileDownloadInfo implements Serializable {
    
	public static final String TABLE_NAME = "FileDownloadInfo";
	
	/**
	 * Column names for the persisted fields; each matches its field name exactly, so queries
	 * elsewhere can use these constants instead of literals.
	 */
	public static final String FEILD_COMPLETED_SIZE = "completedSize";
	public static final String FEILD_USERID = "userId";
	public static final String FEILD_FILE_ID = "fileId";
	public static final String FEILD_FILE_URL = "fileUrl";
	public static final String FEILD_THREAD_ID = "threadId";
	public static final String FEILD_MD5_CODE = "md5Code";
	public static final String FEILD_TOTAL_SIZE = "totalSize";
	public static final String FEILD_SAVE_PATH = "savePath";
	public static final String FEILD_FILE_NAME = "fileName";
	public static final String FEILD_NOTIFY_TITLE = "notifyTitle";
	public static final String FEILD_FILE_TYPE = "fileType";
	public static final String FEILD_FILE_DESC = "fileDesc";
	public static final String FEILD_NOTE = "note";
	public static final String FEILD_IS_DOWN_SUCCESS = "isDownSuccess";
	public static final String FEILD_IS_FULL_FILE = "isFullFile";

    /**
     * 已完成的大小
     */
    @DatabaseField(columnName = FEILD_COMPLETED_SIZE)
    public long completedSize;
    /**
     * 文件所属用户id
     */
    @DatabaseField(columnName = FEILD_USERID)
    public long userId;
    /**
     * 文件id
     */
    @DatabaseField(columnName = FEILD_FILE_ID, id = true, uniqueCombo = true)
    public long fileId;
    /**
     * 文件地址
     */
    @DatabaseField(columnName = FEILD_FILE_URL)
    public String fileUrl = "";
    /**
     * Marked uniqueCombo together with fileId, so ORMLite treats the fileId and threadId pair as a
     * unique combination.
     */
    @DatabaseField(columnName = FEILD_THREAD_ID, uniqueCombo = true)
    public int threadId;
    /**
     * md5码
     */
    @DatabaseField(columnName = FEILD_MD5_CODE)
    public String md5Code = "";
    /**
     * 文件总大小
     */
    @DatabaseField(columnName = FEILD_TOTAL_SIZE)
    public long totalSize;
    /**
     * 文件保存全路径
     */
    @DatabaseField(columnName = FEILD_SAVE_PATH)
    public String savePath = "";

    /**
     * 文件名
     */
    @DatabaseField(columnName = FEILD_FILE_NAME)
    public String fileName = "";

    /**
     * 通知标题
     */
    @DatabaseField(columnName = FEILD_NOTIFY_TITLE)
    public String notifyTitle = "";

    /**
     * 文件类型
     */
    @DatabaseField(columnName = FEILD_FILE_TYPE)
    public String fileType = "";

    /**
     * 文件描述
     */
    @DatabaseField(columnName = FEILD_FILE_DESC)
    public String fileDesc = "";

    /**
     * 备注
     */
    @DatabaseField(columnName = FEILD_NOTE)
    public String note = "";

    /**
     * 当前的下载状态, 3代表软件下载失败，2代表暂停状态，1代表下载完毕 ，0代表未下载
     */
    @DatabaseField(columnName = FEILD_IS_DOWN_SUCCESS)
    public int isDownSuccess;
    
    /**
     * 是否是完整文件（整包apk包，或者给定patch两个文件全的）
     * 0：否    1：是
     */
    @DatabaseField(columnName = FEILD_IS_FULL_FILE)
    public int isFullFile;


    /**
     * No-argument constructor for ORMLite, which builds each row object through it before filling
     * the fields; until then strings stay empty and numbers stay 0.
     */
    public FileDownloadInfo() {
        super();
    }
    
    /**
     * Lists every persisted field for logging, with string values wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "FileDownloadInfo{" +
                "completedSize=" + completedSize +
                ", userId=" + userId +
                ", fileId=" + fileId +
                ", fileUrl='" + fileUrl + '\'' +
                ", threadId=" + threadId +
                ", md5Code='" + md5Code + '\'' +
                ", totalSize=" + totalSize +
                ", savePath='" + savePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", notifyTitle='" + notifyTitle + '\'' +
                ", fileType='" + fileType + '\'' +
                ", fileDesc='" + fileDesc + '\'' +
                ", note='" + note + '\'' +
                ", isDownSuccess=" + isDownSuccess +
                ", isFullFile=" + isFullFile +
                '}';
    }
    
    /**
     * Sets the nine core fields, while fileName, notifyTitle, fileType, fileDesc and note stay
     * empty and isFullFile stays 0. Passing null for fileUrl, savePath or md5Code replaces their
     * empty-string defaults with null.
     */
    public FileDownloadInfo(long fileId, String fileUrl, long totalSize, String savePath, long completedSize,
                            int isDownSuccess, String md5Code, int threadId, long userId) {
        super();
        this.completedSize = completedSize;
        this.totalSize = totalSize;
        this.fileId = fileId;
        this.fileUrl = fileUrl;
        this.isDownSuccess = isDownSuccess;
        this.md5Code = md5Code;
        this.savePath = savePath;
        this.threadId = threadId;
        this.userId = userId;
    }
    
}
