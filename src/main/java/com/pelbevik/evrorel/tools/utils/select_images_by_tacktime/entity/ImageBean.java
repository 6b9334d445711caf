/*
 * Carries one media item (image, audio or video, per fileType) between listing, selection, preview
 * and upload, with MediaStore-style fields, a cloud file id and a selection flag. Equality and
 * hashing use time, mediaDbId and path, while compareTo orders by time alone, newest first. The
 * shooting time and the coordinates are filled lazily and cached on the instance. The time comes
 * from a taken-time table or EXIF and falls back to time. The coordinates are read from an EXIF
 * stream on Android Q and later, and getLatitude/getLongitude trigger that read when their value
 * is 0.
 */
package com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity;

import app.util.GeoUtils;

import android.net.Uri;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.pelbevik.evrorel.tools.business.models.TakenTime;
import com.pelbevik.evrorel.tools.io.db.TakenTimeDBHelper;
import com.pelbevik.evrorel.tools.model.FileType;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.MediaDataUtil;
import com.pelbevik.evrorel.tools.utils.SystemUtil;
import com.pelbevik.evrorel.tools.utils.UriUtil;
import com.pelbevik.evrorel.tools.utils.picture.ExifUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public class ImageBean implements Serializable, Comparable<ImageBean> {
    //owner
    public String parentName;

    //size
    public long size;

    //name
    public String displayName;

    //path
    public String path;

    //是否选中
    public boolean isChecked;

    /**
     * Still used by equals, hashCode and compareTo, and as the fallback for getExifShootingTime.
     */
    @Deprecated
    public long time;

    //宽度
    public int width;
    //高度
    public int height;

    //时长
    public String duration;


    /** 文件类型 0:图片,1:音频,2:视频 */
    public @FileType int fileType = 0;

    //视频缩略图
    public String thumb = "";

    /**
     * 媒体文件数据库ID
     */
    public long mediaDbId;

    /**
     * 上传后的云端文件id
     */
    public long fileId;

    /**
     * 配乐路径
     */
    public String videoMusicPath;

    public boolean videoOriginalSound;

    /**
     * A value of 0 is treated by the getters as not yet known and makes them attempt getLatlng.
     */
    @Deprecated
    public double longitude;

    @Deprecated
    public double latitude;

    public ImageBean() {
    }

    @Override
    public boolean equals(Object o) {
        // Paths are compared as "" + path, so a null path matches another null path and nothing
        // else.
        if (o != null && o instanceof ImageBean) {
            ImageBean imageBean = (ImageBean) o;
            return time == imageBean.time && mediaDbId == imageBean.mediaDbId
                    && (("" + path).equals("" + imageBean.path));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the long into an int by XOR-ing its two halves; the same three fields as equals
        // keep hashCode consistent with it.
        int result = (int) (time ^ (time >>> 32));
        result = 31 * result + (int) (mediaDbId ^ (mediaDbId >>> 32));
        result = 31 * result + ("" + path).hashCode();
        return result;
    }

    /**
     * Cached result of getExifShootingTime; zero or a negative value means the lookup runs again
     * on the next call.
     */
    private long accurateTime;

    @WorkerThread
    @JsonIgnore
    public long getExifShootingTime() {
        // Lookup order is: cache, then the taken-time table keyed by mediaDbId and path, then
        // EXIF, then time. Items without a database id or path skip straight to time.
        if (accurateTime > 0) {
            return accurateTime;
        }
        if (mediaDbId > 0 && !TextUtils.isEmpty(path)) {
            TakenTime takenTime = TakenTimeDBHelper.getInstace().getTakenTime(mediaDbId, path);
            if (takenTime != null) {
                return accurateTime = takenTime.time;
            }
            long time = ExifUtils.getExifShootingTime(path);
            // Only a positive EXIF time is cached and saved, so a later call finds it in the table
            // without reading the file again.
            if(time>0){
                accurateTime = time;
                TakenTimeDBHelper.getInstace().saveTakenTime(new TakenTime(mediaDbId, path, accurateTime));
                return accurateTime;
            }
        }
        // If time is 0 the cache stays 0, so each later call repeats the database and EXIF
        // lookups.
        return accurateTime = this.time;
    }

    @Nullable
    @JsonIgnore
    public InputStream getInputSteam() {
        // The caller owns the returned stream and has to close it; an empty path yields null.
        if (!TextUtils.isEmpty(path)) {
            return UriUtil.INSTANCE.uriToInputStream(path);
        }

        return null;
    }

    public double getLatitude() {
        // Zero counts as unknown and triggers getLatlng, which may fill both coordinate fields.
        if (latitude == 0D) {
            getLatlng();
        }
        return latitude;
    }

    @Nullable
    public synchronized LatLng getLatlng() {
        // Synchronized so the lazy fill and isReadedFromStream are not raced. Valid stored
        // coordinates are returned at once without I/O.
        if (GeoUtils.isValidCoordinate(latitude, longitude)) {
            return new LatLng(latitude, longitude, false);
        }
        // Stream reading happens only on Android Q and later, and it is skipped once a previous
        // open or read has failed; below Q this returns null.
        if (SystemUtil.isAtLeastQ() && !isReadedFromStream) {
            InputStream inputStream = getInputSteam();
            if (inputStream != null) {
                try {
                    LatLng latLng = ExifUtils.getLagLng(inputStream);
                    if (latLng != null) {
                        // Found coordinates are cached in the fields, so later calls return from
                        // the first check.
                        latitude = latLng.latitude;
                        longitude = latLng.longitude;
                    }
                    return latLng;
                } catch (Exception e) {
                    LogUtil.e(getClass(), e.toString());
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            isReadedFromStream = true;
        }
        return null;
    }

    private boolean isReadedFromStream = false;

    /**
     * 获取本地文件绝对路径，  File 对象使用
     */
    @Nullable
    public String getLocalFilePath() {
        // Resolved by MediaDataUtil from the path and fileType, and may be null when no local file
        // applies.
        return MediaDataUtil.INSTANCE.getLocalFilePath(path, fileType);
    }

    public double getLongitude() {
        if (longitude == 0D) {
            getLatlng();
        }
        return longitude;
    }

    /**
     * 获取Uri
     */
    @Nullable
    public Uri getUri() {
        // Adapter cells load their images from this URI, and a null result leaves the cell's image
        // unloaded.
        return UriUtil.INSTANCE.parseDataUri(path);
    }

    /** 已在云端的图片（例如服务端生成的图片） */
    public ImageBean(long fileId, String path, @FileType int fileType) {
        // mediaDbId stays 0 here, so getExifShootingTime skips the table and EXIF and returns
        // time.
        this.fileId = fileId;
        this.path = path;
        this.fileType = fileType;
    }

    public ImageBean(String path) {
        super();
        this.path = path;
    }

    public ImageBean(String path, int width, int height, long time) {
        super();
        this.path = path;
        this.width = width;
        this.height = height;
        this.time = time;
    }

    public ImageBean(String path, @FileType int fileType, double latitude, double longitude) {
        super();
        this.path = path;
        this.latitude = latitude;
        this.longitude = longitude;
        this.fileType = fileType;
    }

    public ImageBean(String path, int width, int height, double latitude, double longitude,
                     long time) {
        super();
        this.path = path;
        this.width = width;
        this.height = height;
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    public ImageBean(long id, String parentName, long size, String displayName, String path, long time, int width, int height, String duration, @FileType int fileType, String thumb, boolean ischecked) {
        super();
        this.mediaDbId = id;
        this.parentName = parentName;
        this.size = size;
        this.displayName = displayName;
        this.path = path;
        this.time = time;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.fileType = fileType;
        // A null thumbnail keeps the empty-string default, which the adapter's isEmpty check
        // relies on.
        if (thumb != null)
            this.thumb = thumb;
        this.isChecked = ischecked;
    }

    public ImageBean(long id, String parentName, long size, String displayName, String path,
                     long time, int width, int height, String duration, @FileType int fileType, String thumb, boolean isChecked, double lags, double lalts) {
        super();
        this.mediaDbId = id;
        this.parentName = parentName;
        this.size = size;
        this.displayName = displayName;
        this.path = path;
        this.isChecked = isChecked;
        this.time = time;
        this.width = width;
        this.height = height;
        this.duration = duration;
        // Unlike the constructor above, thumb is stored as given, so it may be null.
        this.thumb = thumb;
        this.fileType = fileType;
        // lags goes to longitude and lalts to latitude, so callers pass longitude before latitude.
        this.longitude = lags;
        this.latitude = lalts;
    }


    @Override
    public String toString() {
        return "ImageBean [parentName=" + parentName + ", size=" + size + ", displayName="
                + displayName + ", path=" + path + ", time=" + time + ", width=" + width
                + ", height=" + height + ", duration=" + duration + ", fileType=" + fileType
                + ", thumb=" + thumb + ", isChecked=" + isChecked + "]";
    }

    @Override
    public int compareTo(ImageBean another) {
        // Later times sort first; e.g. 200 against 100 returns -1, so the item with time 200 comes
        // before the one with 100.
        if (time < another.time) {
            return 1;
        } else if (time > another.time) {
            return -1;
        } else {
            return 0;
        }
    }
}
