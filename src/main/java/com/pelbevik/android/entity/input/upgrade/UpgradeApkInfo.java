/*
 * Holds the metadata of one app upgrade package: channel, version code and name, full and
 * incremental file ids and sizes, a force flag, a description, the release time and an MD5 string.
 * Its one rule, isCanIncrUpgrade, decides whether the incremental file can be used. toString
 * prints every field for logging.
 */
package com.pelbevik.android.entity.input.upgrade;

public class UpgradeApkInfo {
    public byte type;// : 1,
    public String channel = "";// : "TestChannel",app渠道名称
    public long fullFileId;// : 0,完整文件Id(全量,当前版本类型下载此文件则fileId为0)
    public long incrementFileId;// : 1611736l,增量文件Id(0代表无全量,当前版本类型下载此文件则fileId为0)
    public long fullFileSize;// : 1024,完整文件大小(增量升级需要第三方做拼接)
    public long incrementFileSize;// : 5,增量文件大
    public byte forceUpgrade;//" : 1,//0：非强制升级(普通升级)，1：强制升级
    public String versionName = "";// : "1.0.0.1",版本号
    public int version;// : 10000 versionCode
    public String versionDescription = "";// : "应用更新说明文字", 更新说明
    public long releaseTime;// : 12222459871224
    public String md5Code = "";

    /**
     * 是否可以增量升级
     */
    public boolean isCanIncrUpgrade() {
        // Both values must be positive: id 1611736 with size 0 gives false, so a zero or negative
        // value on either side means only the full file applies.
        return incrementFileId > 0 && incrementFileSize > 0;
    }

    @Override
    public String toString() {
        return "UpgradeApkInfo{" +
                "type=" + type +
                ", channel='" + channel + '\'' +
                ", fullFileId=" + fullFileId +
                ", incrementFileId=" + incrementFileId +
                ", fullFileSize=" + fullFileSize +
                ", incrementFileSize=" + incrementFileSize +
                ", forceUpgrade=" + forceUpgrade +
                ", versionName='" + versionName + '\'' +
                ", version=" + version +
                ", versionDescription='" + versionDescription + '\'' +
                ", releaseTime=" + releaseTime +
                ", md5Code='" + md5Code + '\'' +
                '}';
    }
}
