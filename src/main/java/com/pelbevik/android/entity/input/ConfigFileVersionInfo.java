/*
 * A plain holder for one configuration file's id, name, type, size and version, filled only by its
 * constructor; toString lists all five values.
 */
package com.pelbevik.android.entity.input;

/**
 * 配置文件版本信息
 */
public class ConfigFileVersionInfo {
    /** 文件id **/
    public long fileid;
    /** 文件名称 **/
    public String fileName;
    /** type 0--国家替代名，1---省会替代名 **/
    public byte fileType;
    /** 文件大小 **/
    public int fileSize;
    /** 版本号，0表示未发布  **/
    public int version;

    /**
     * This is the only constructor, so no instance can be made without all five values.
     */
    public ConfigFileVersionInfo(long fileid, String fileName, byte fileType, int fileSize, int version) {
        this.fileid = fileid;
        this.fileName = fileName;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.version = version;
    }

    @Override
    public String toString() {
        return "ConfigFileVersionInfo{" +
                "fileid=" + fileid +
                ", fileName='" + fileName + '\'' +
                ", fileType=" + fileType +
                ", fileSize=" + fileSize +
                ", version=" + version +
                '}';
    }
}
