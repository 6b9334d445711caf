/*
 * Carries one update offer: a version name and patch version, the file id, size and MD5 of an
 * installable apk, and the file id and MD5 of a hot-fix patch. Fields are private and reached
 * through plain getters and setters that neither check values nor tie them together.
 */
package com.pelbevik.android.entity.input;

/**
 * 补丁版本信息: 可安装的apk与热修复补丁
 */
public class PatchInfo {
    private String versionName;
    private int patchVersion;
    /**
     * The apk is referenced by a file id, not by a path; only the apk has a size field, and the
     * patch has none.
     */
    private long apkFileId;
    private long apkFileSize;
    /**
     * MD5 values are kept as strings exactly as set, with no format or letter case enforced here.
     */
    private String apkMd5Code;
    private long patchFileId;
    private String patchMd5Code;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getPatchVersion() {
        return patchVersion;
    }

    public void setPatchVersion(int patchVersion) {
        this.patchVersion = patchVersion;
    }

    public long getApkFileId() {
        return apkFileId;
    }

    public void setApkFileId(long apkFileId) {
        this.apkFileId = apkFileId;
    }

    public long getApkFileSize() {
        return apkFileSize;
    }

    public void setApkFileSize(long apkFileSize) {
        this.apkFileSize = apkFileSize;
    }

    public String getApkMd5Code() {
        return apkMd5Code;
    }

    public void setApkMd5Code(String apkMd5Code) {
        this.apkMd5Code = apkMd5Code;
    }

    public long getPatchFileId() {
        return patchFileId;
    }

    public void setPatchFileId(long patchFileId) {
        this.patchFileId = patchFileId;
    }

    public String getPatchMd5Code() {
        return patchMd5Code;
    }

    public void setPatchMd5Code(String patchMd5Code) {
        this.patchMd5Code = patchMd5Code;
    }
}
