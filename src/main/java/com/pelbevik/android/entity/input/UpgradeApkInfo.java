/*
 * Describes an available app upgrade: target and current version, force flag, channel, release
 * details, full and incremental package file ids and sizes, MD5 code and save paths. ORMLite maps
 * most of these fields to a table, and the FEILD_ constants supply the column names used by the
 * annotations and available to queries. The type and forceUpgrade fields have no @DatabaseField,
 * so they live only in memory. Callers set values through the public fields or the getters and
 * setters.
 */
package com.pelbevik.android.entity.input;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

/**
 * Stored in table ApkUpgradeInfo with userId as the id column, so each user has at most one row;
 * version, curVersion and channel are marked uniqueCombo, so ORMLite treats those three values
 * together as unique.
 */
@DatabaseTable(tableName = UpgradeApkInfo.TABLE_NAME)
public class UpgradeApkInfo implements IInput, Serializable {
    /**
     * ORM-本表名称
     */
    public static final String TABLE_NAME = "ApkUpgradeInfo";
    /**
     * userId字段名
     */
    public static final String FEILD_USER_ID = "userId";
    /**
     * curVersion字段名
     */
    public static final String FEILD_CUR_VERSION = "curVersion";
    /**
     * tarVersion字段名
     */
    public static final String FEILD_TAR_VERSION = "tarVersion";
    /**
     * releaseTime字段名
     */
    public static final String FEILD_RELEASE_TIME = "releaseTime";
    /**
     * channel字段名
     */
    public static final String FEILD_CHANNEL = "channel";
    /**
     * versionName字段名
     */
    public static final String FEILD_VERSION_NAME = "versionName";
    /**
     * versionDescription字段名
     */
    public static final String FEILD_VERSION_DESCRIPTION = "versionDescription";
    /**
     * fullFileId字段名
     */
    public static final String FEILD_FULL_FILE_ID = "fullFileId";
    /**
     * fullFileSize字段名
     */
    public static final String FEILD_FULL_FILE_SIZE = "fullFileSize";
    /**
     * incrementFileId字段名
     */
    public static final String FEILD_INCREMENT_FILE_ID = "incrementFileId";
    /**
     * incrementFileSize字段名
     */
    public static final String FEILD_INCREMENT_FILE_SIZE = "incrementFileSize";
    /**
     * md5Code字段名
     */
    public static final String FEILD_MD5_CODE = "md5Code";
    /**
     * tarSavePath字段名
     */
    public static final String FEILD_TAR_SAVE_PATH = "tarSavePath";
    /**
     * patchSavePath字段名
     */
    public static final String FEILD_PATCH_SAVE_PATH = "patchSavePath";

    /**
     * 用户id
     */
    @DatabaseField(columnName = FEILD_USER_ID, id = true)
    public long userId;

    /**
     * 版本类型 1:服务器升级 2:APK升级
     */
    public byte type;
    /**
     * 版本号
     */
    @DatabaseField(columnName = FEILD_TAR_VERSION,uniqueCombo = true)
    public int version;
    /**
     * 当前版本号
     */
    @DatabaseField(columnName = FEILD_CUR_VERSION,uniqueCombo = true)
    public int curVersion;
    /**
     * 是否强制升级:0.否 1.是
     */
    public byte forceUpgrade;

    /**
     * 发布时间
     */
    @DatabaseField(columnName = FEILD_RELEASE_TIME)
    public long releaseTime;
    /**
     * 渠道
     */
    @DatabaseField(columnName = FEILD_CHANNEL,uniqueCombo = true)
    public String channel = "";
    /**
     * 版本名称
     */
    @DatabaseField(columnName = FEILD_VERSION_NAME)
    public String versionName = "";
    /**
     * 版本描述
     */
    @DatabaseField(columnName = FEILD_VERSION_DESCRIPTION)
    public String versionDescription = "";
    /**
     * 全量文件id
     */
    @DatabaseField(columnName = FEILD_FULL_FILE_ID)
    public long fullFileId;
    /**
     * 全量文件大小
     */
    @DatabaseField(columnName = FEILD_FULL_FILE_SIZE)
    public long fullFileSize;
    /**
     * 增量文件id
     */
    @DatabaseField(columnName = FEILD_INCREMENT_FILE_ID)
    public long incrementFileId;
    /**
     * 增量文件大小
     */
    @DatabaseField(columnName = FEILD_INCREMENT_FILE_SIZE)
    public long incrementFileSize;

    /**
     * MD5文件校验码
     */
    @DatabaseField(columnName = FEILD_MD5_CODE)
    public String md5Code = "";
    /**
     * 全量文件保存路径
     */
    @DatabaseField(columnName = FEILD_TAR_SAVE_PATH)
    public String tarSavePath = "";
    /**
     * 差异文件保存路径
     */
    @DatabaseField(columnName = FEILD_PATCH_SAVE_PATH)
    public String patchSavePath = "";

    /**
     * 获取渠道
     *
     * @return the channel
     */
    public String getChannel() {
        // channel starts as "" rather than null, but setChannel stores whatever it is given, null
        // included.
        return channel;
    }

    /**
     * @param channel the channel to set
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * forceUpgrade has no column, so an object loaded by ORMLite keeps the default 0 here.
     */
    public byte getForceUpgrade() {
        return forceUpgrade;
    }

    /**
     * @return the releaseTime
     */
    public long getReleaseTime() {
        return releaseTime;
    }

    /**
     * @param forceUpgrade 设置是否强制升级:0.否 1.是
     */
    public void setForceUpgrade(byte forceUpgrade) {
        // Any byte is accepted; nothing limits the value to 0 or 1.
        this.forceUpgrade = forceUpgrade;
    }

    /**
     * @param releaseTime the releaseTime to set
     */
    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    /**
     * Like forceUpgrade, type has no column and is not saved with the row.
     */
    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    /**
     * @return the version
     */
    public int getVersion() {
        // Returns the target version, which is stored in the tarVersion column and not in a column
        // named version.
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * @return the versionName
     */
    public String getVersionName() {
        // versionName starts as "", so it is non-null unless a caller sets null.
        return versionName;
    }

    /**
     * @param versionName the versionName to set
     */
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * @return the versionDescription
     */
    public String getVersionDescription() {
        return versionDescription;
    }

    /**
     * @param versionDescription the versionDescription to set
     */
    public void setVersionDescription(String versionDescription) {
        this.versionDescription = versionDescription;
    }

    /**
     * @return the fullFileId
     */
    public long getFullFileId() {
        // Full package id, stored in the fullFileId column; it is kept apart from the incremental
        // package id.
        return fullFileId;
    }

    /**
     * @param fullFileId the fullFileId to set
     */
    public void setFullFileId(long fullFileId) {
        this.fullFileId = fullFileId;
    }

    /**
     * @return the fullFileSize
     */
    public long getFullFileSize() {
        // Held as a long, so sizes beyond the int range fit.
        return fullFileSize;
    }

    /**
     * @param fullFileSize the fullFileSize to set
     */
    public void setFullFileSize(long fullFileSize) {
        this.fullFileSize = fullFileSize;
    }

    /**
     * @return the incrementFileId
     */
    public long getIncrementFileId() {
        // Incremental package id, stored in the incrementFileId column.
        return incrementFileId;
    }

    /**
     * @param incrementFileId the incrementFileId to set
     */
    public void setIncrementFileId(long incrementFileId) {
        this.incrementFileId = incrementFileId;
    }

    /**
     * @return the incrementFileSize
     */
    public long getIncrementFileSize() {
        return incrementFileSize;
    }

    /**
     * @param incrementFileSize the incrementFileSize to set
     */
    public void setIncrementFileSize(long incrementFileSize) {
        this.incrementFileSize = incrementFileSize;
    }

    /**
     * @return the md5Code
     */
    public String getMd5Code() {
        // Only holds the stored MD5 text; this class computes no checksum.
        return md5Code;
    }

    /**
     * @param md5Code the md5Code to set
     */
    public void setMd5Code(String md5Code) {
        this.md5Code = md5Code;
    }

    /**
     * Reads nothing, so the buffer's reader index does not move and no field changes.
     */
    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
    }

    @Override
    public String toString() {
        // Joins the fields with \r\n into one multi-line string, and leaves out userId,
        // curVersion, tarSavePath and patchSavePath.
        return "目标版本{" +
                "类型:" + type + "\r\n" +
                "版本号:" + version + "\r\n" +
                "发布时间:" + this.releaseTime + "\r\n" +
                "是否强制升级:" + this.forceUpgrade + "\r\n" +
                "渠道:" + this.channel + "\r\n" +
                "版本名称:" + this.versionName + "\r\n" +
                "versionDescription:" + this.versionDescription + "\r\n" +
                "全量文件ID:" + this.fullFileId + "\r\n" +
                "全量文件大小:" + this.fullFileSize + "\r\n" +
                "增量文件ID:" + this.incrementFileId + "\r\n" +
                "增量文件大小:" + this.incrementFileSize + "\r\n" +
                "MD5文件校验码:" + this.md5Code + "}";
    }

}
