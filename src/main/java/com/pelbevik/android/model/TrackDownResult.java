/*
 * Holds the outcome of a track download: the track id, an error code and message, and the saved
 * file's path and type. Success requires error code zero plus a non-empty path to a file that
 * exists, which is checked on disk at each call.
 */
package com.pelbevik.android.model;

import android.text.TextUtils;

import com.pelbevik.android.util.ErrorCodeUtil;

import java.io.File;

/**
 * 轨迹下载结果
 */
public class TrackDownResult {

    public static final String FileTypeKmlZip = "kmlZip";
    public static final String FileTypeTtk = "2tk";

    /**
     * 下载轨迹的id
     */
    public long trackId;
    /**
     * Default code, with its message derived when the field is initialized; the only constructor
     * overwrites both.
     */
    public int errCode = 2147483547;
    public String errMsg = ErrorCodeUtil.getErrorMessage(null, errCode);
    public String filePath;
    public String fileType;

    public boolean isTtk(){
        return isTtk(fileType);
    }

    public boolean isKml(){
        return isKml(fileType);
    }

    public TrackDownResult(long trackId, int errCode, String errMsg, String filePath,String fileType) {
        this.trackId = trackId;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.filePath = filePath;
        this.fileType = fileType;
    }

    /** 是否成功 */
    public boolean isSuccess() {
        return errCode ==0 && !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }

    /**
     * The type checks compare against the constants and are false for null.
     */
    public static boolean isKml(String fileType) {
        return FileTypeKmlZip.equals(fileType);
    }

    public static boolean isTtk(String fileType) {
        return FileTypeTtk.equals(fileType);
    }
}
