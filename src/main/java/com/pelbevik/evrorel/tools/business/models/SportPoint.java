/*
 * Stores one recorded track point in an ORMLite table: position, speed, accuracy, time, server
 * ids, sync and recording status, and an optional attached file. Points come from a Location, from
 * a TrackPoint (copying its attachment into the record folder), or from the constructors, and
 * convert back to TrackPoint, LineLatlng or SportMarkInfo for drawing and upload. Map coordinates
 * in GPS, Baidu and GCJ forms are built lazily from latitude and longitude and cached in transient
 * fields. Distance to the first point of the track lives in a TrackPointUtil.DistanceToFirstPoint
 * holder that stays empty until initDistanceToFirstPoint is called.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.GeoUtils;

import android.location.Location;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.android.entity.input.SportMarkInfo;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.business.interfaces.ILatLonAlt;
import com.pelbevik.evrorel.tools.model.LatLngAlt;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.LatlonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.TrackPointUtil;
import com.pelbevik.evrorel.tools.utils.UriUtil;
import com.evrorel.common.TrackFragmentStatistics;
import com.evrorel.map.model.interfaces.HasIndex;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * 运动轨迹点
 */
@DatabaseTable
public class SportPoint implements Serializable, Comparable<SportPoint>, Cloneable, HasIndex, ILatLonAlt {
    /**
     * Column names for queries; ORMLite uses the field name as the column name by default, so each
     * constant must match its field.
     */
    public static final String FIELD_SERVER_POINT_ID = "serverPointId";
    public static final String FIELD_SPORT_RECORD_ID = "sportRecordId";
    public static final String FIELD_ID = "id";
    public static final String FIELD_SYNCH_STATUS = "synchStatus";
    public static final String FIELD_IS_HISTORY = "isHistory";
    public static final String FIELD_SERVER_FILEID = "serverFileId";
    
    /**唯一ID*/
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public double latitude;//纬度
    @DatabaseField
    public double longitude;//经度
    @DatabaseField
    public double altitude;//海拔
    @DatabaseField
    public float speed;//速度
    @DatabaseField
    public float accuracy;//精确度
    @DatabaseField
    public long time;//时间戳
    
    @DatabaseField(defaultValue = "0")
    public long serverPointId;//轨迹点在服务器的ID
    @DatabaseField(defaultValue = "0")
    public long serverFileId;//文件在服务器的ID
    //文件在服务器的大小
	@DatabaseField(defaultValue = "0")
	public long serverFileSize;
    /**所属运动记录的ID*/
    @DatabaseField
    public int sportRecordId;
    
    /** 是否停止点 */
    @DatabaseField(defaultValue = "false")
    public boolean isStoped =false;
    /** 名称 */
    @DatabaseField
    public String name ="";
    
    /**是否是轨迹历史点*/
    @DatabaseField
    public boolean isHistory =false;
    
    /**点所带文件，比如拍照，发声*/
    @DatabaseField(defaultValue = "")
    public String attachPath = "";
    /**点所带文件类型*/
    @DatabaseField(dataType=DataType.ENUM_STRING, unknownEnumName = "NONE")
    public PointAttachType attachType;

    /**点状态，是否正在记录中*/
    @DatabaseField(dataType=DataType.ENUM_STRING, unknownEnumName = "RECORDING")
    public TrackPointStatus sportPointStatus = TrackPointStatus.RECORDING;
    
    @DatabaseField(dataType=DataType.ENUM_STRING, unknownEnumName = "UNSync")
    public SynchStatus synchStatus = SynchStatus.UNSync;//同步状态
    
    /**
     * These caches are transient, so a deserialized point starts with them null and rebuilds them
     * on demand. Writing latitude or longitude directly leaves them unchanged; setLatLng is the
     * method that resets the GPS, Baidu and GCJ ones.
     */
    transient private LatLng gpsLatLng = null;
    
    transient private LatLngAlt gpsLatLngAlt = null;
    
    transient private LatLng baiduLatLng = null;
    
    transient private LatLng gcjLatLng = null;

    /**
     * volatile so that a holder assigned in initDistanceToFirstPoint is seen by other threads
     * calling getDistanceToFirstPoint or isDistanceToFirstPointInited.
     */
    transient private volatile TrackPointUtil.DistanceToFirstPoint distanceToFirstPoint = null;

    private static final long serialVersionUID = 1L;
    /**
     * Attachments are copied into recordPath only for history points whose file still exists. A
     * failed copy is printed and leaves the point without an attachment.
     */
    public static SportPoint fromTrackPointAndCopyFile(@NonNull String recordPath, int sportRecordId, @NonNull TrackPoint t) {
        SportPoint tp = new SportPoint(t.latitude, t.longitude, t.altitude, t.speed, t.accuracy, t.time);
        tp.name = t.name;
        tp.isHistory = t.isHistory;
        tp.sportPointStatus = t.trackPointStatus;
        // The attachment is copied only when all four checks hold: history point, non-empty path,
        // type other than NONE, and an existing source file. Otherwise the type is forced to NONE
        // and attachPath stays at its default.
        if (tp.isHistory && !TextUtils.isEmpty(t.attachPath) && t.attachType != PointAttachType.NONE && new File(t.attachPath).exists()) {
            tp.attachType = t.attachType;
            // The new path is chosen before copying, so a copy that throws must reset both type
            // and path to drop the half-set attachment.
            tp.attachPath = getNewAttachPath(recordPath, tp.attachType);
            try {
                FileUtils.copyFile(new File(t.attachPath), new File(tp.attachPath));
            } catch (IOException e) {
                e.printStackTrace();
                tp.attachType = PointAttachType.NONE;
                tp.attachPath = "";
            }
        } else {
            tp.attachType = PointAttachType.NONE;
        }
        // Set last and after the copy, so the returned point always belongs to the given record
        // whether or not the copy succeeded.
        tp.sportRecordId = sportRecordId;
        return tp;
    }

    /**
     * Returns an empty string for NONE or any type other than PICTURE, SOUND and VIDEO, and
     * callers check for that.
     */
    public static String getNewAttachPath(String recordPath, PointAttachType attachType) {
        String newPath = "";
        if (attachType == PointAttachType.PICTURE) {
            newPath = FilePaths.getNewBuluFilePath(recordPath);
        } else if (attachType == PointAttachType.SOUND) {
            newPath = FilePaths.getNewSoundPath(recordPath);
        } else if (attachType == PointAttachType.VIDEO) {
            newPath = FilePaths.getNewVideoPath(recordPath);
        }
        return newPath;
    }

    /**
     * 根据定位创建点
     * @param location
     */
    public static SportPoint parse(Location location) {
        SportPoint point = new SportPoint();
        point.altitude = location.getAltitude();
        point.latitude = location.getLatitude();
        point.longitude = location.getLongitude();

        point.time = location.getTime();
        // A missing fix time such as 0 is replaced by the current wall-clock time, so every parsed
        // point has a usable timestamp for ordering.
        if (point.time < 1) {
            point.time = System.currentTimeMillis();
        }
        point.accuracy = location.getAccuracy();
        point.speed = location.getSpeed();
        return point;
    }

    /**
     * ORMLite needs a no-argument constructor to build rows read from the table.
     */
    public SportPoint(){};

    public SportPoint(double latitude, double longitude, double altitude, float speed, float accuracy, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.speed = speed;
        this.accuracy = accuracy;
        this.time = time;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the cached LatLng objects and the
     * distance holder with this point. If cloning fails, the warning is logged and null is
     * returned instead of the exception.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        SportPoint o = null;
        try {
            o = (SportPoint) super.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.w(e.toString());
        }
        return o;
    }

    /**
     * 检查附件路径，必要时把附件复制到运动记录目录下
     */
    public void checkSportPointPath(SportRecord sportRecord) {
        //对于历史点，把不在运动记录目录下的附件复制（图片先尝试压缩）到运动记录目录下
        if (isHistory && sportRecord != null) {
            // With no attachment yet, only a fresh path inside the record folder is reserved;
            // nothing is copied.
            if (TextUtils.isEmpty(attachPath)) {
                attachPath = FilePaths.getNewAttachFilePath(sportRecord.filePath, attachType);
            } else if (!attachPath.contains(sportRecord.filePath)) {
                String newPicPath = getNewAttachPath(sportRecord.filePath, attachType);
                // When the type gives no new path (NONE or unmatched), attachPath stays at its old
                // location.
                if (!TextUtils.isEmpty(newPicPath)){
                    attachPath = TrackPoint.copyAttachTo(attachPath, attachType, newPicPath);
                }
                LogUtil.d("attachPath", attachPath);
            }
        }
    }

    /**
     * Only removes the file on disk; attachPath and attachType keep their values.
     */
    public void deleteFile() {
        if (!TextUtils.isEmpty(attachPath)) {
            File file = new File(attachPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public LatLng getBaiduLatLng() {
        if (baiduLatLng == null) {
            baiduLatLng = GeoUtils.gpsToBaidu(getLatLng());
        }
        return baiduLatLng;
    }

    public String getCoordinatesString(String geoFormat) {
        return LatlonUtil.getCoordinatesString(latitude, longitude, altitude, geoFormat);
    }

    public double getDistanceToFirstPoint() {
        // Returns 0.0 until initDistanceToFirstPoint has created the holder.
        return distanceToFirstPoint != null ? distanceToFirstPoint.distanceToFirstPoint : 0.0;
    }

    @Nullable
    public Uri getFileLocalPathOrUrl() {
        // The local attachPath and a download URL built from serverFileId are both passed to
        // UriUtil, which picks the Uri.
        return UriUtil.INSTANCE.parseDataUri(attachPath, HttpUrlUtil.getDownloadFileUrl(serverFileId, (byte) 0));
    }

    public LatLng getGcjLatLng() {
        if (gcjLatLng == null) {
            gcjLatLng = GeoUtils.wgsToGcj(getLatLng());
        }
        return gcjLatLng;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public long getIndex() {
        return time;
    }

    @Override
    public LatLng getLatLng() {
        if (gpsLatLng == null) {
            gpsLatLng = new LatLng(latitude, longitude, false);
        }
        return gpsLatLng;
    }

    @Override
    public LatLngAlt getLatLngAlt() {
        if (gpsLatLngAlt == null) {
            gpsLatLngAlt = new LatLngAlt(latitude, longitude, altitude);
        }
        return gpsLatLngAlt;
    }

    public LineLatlng getLineLatlng() {
        // The first argument is 1 for any status other than RECORDING and 0 while recording; the
        // last two arguments are always 0f and 0.
        return new LineLatlng(!sportPointStatus.equals(TrackPointStatus.RECORDING) ? 1 : 0, this.getLatLng(), altitude, speed, accuracy, time, 0f, 0);
    }

    public LatLng getPosition() {
        return this.getLatLng();
    }

    public SportMarkInfo getSportMarkInfo(long sportRecordServerId) {
        SportMarkInfo mark = new SportMarkInfo();
        mark.accuracy = this.accuracy;
        mark.altitude = (float) this.altitude;
        // fileId receives the record's server id passed in, not this point's serverFileId.
        mark.fileId = sportRecordServerId;
        mark.name = this.name;
        mark.speed = this.speed;
        mark.longitude = this.longitude;
        mark.latitude = this.latitude;
        mark.altitude = (float) this.altitude;
        mark.accuracy = this.accuracy;
        mark.time = this.time;
        // A null attachType is sent as NONE's value.
        mark.fileType = (this.attachType != null ? this.attachType : PointAttachType.NONE).getValue();
        return mark;
    }

    public String getSportPicListItemUrl() {
        String url = "";
        // Empty string unless the point has a positive server file id.
        if (serverFileId > 0) {
            url = HttpUrlUtil.getDownloadFileUrl(serverFileId, (byte) 121);
        }
        return url;
    }

    /**
     * Same as the two-argument form with no starting fragment statistics.
     */
    public void initDistanceToFirstPoint(List<LineLatlng> sportPoints) {
        initDistanceToFirstPoint(sportPoints, null);
    }

    public boolean isDistanceToFirstPointInited() {
        return distanceToFirstPoint != null && distanceToFirstPoint.isDistanceToFirstPointInited;
    }

    @Override
    public void setLatLng(LatLng latLng) {
        // Replaces the GPS cache and clears the Baidu and GCJ caches. The altitude cache is left as
        // it is.
        this.gpsLatLng = latLng;
        this.baiduLatLng = null;
        this.gcjLatLng = null;
        this.latitude = gpsLatLng.latitude;
        this.longitude = gpsLatLng.longitude;
    }

    public TrackPoint toTrackPoint(int serverRecordId) {
        // The resulting TrackPoint is marked as a local, non-history point regardless of this
        // point's isHistory.
        TrackPoint point = new TrackPoint(serverRecordId, latitude, longitude, altitude, speed, accuracy, time);
        point.isHistory = false;
        point.isLocal = true;
        return point;
    }

    @Override
    public int compareTo(SportPoint another) {
        // Orders by timestamp only; two points with equal time compare as 0 even if their ids
        // differ.
        return time > another.time ? 1 : time < another.time ? -1 : 0;
    }

    public void initDistanceToFirstPoint(List<LineLatlng> sportPoints, TrackFragmentStatistics startTrackFragmentInfo) {
        // The holder captures this point's time and GPS LatLng on the first call and is reused by
        // later calls, which only recompute it against the given list.
        if (distanceToFirstPoint == null) {
            distanceToFirstPoint = new TrackPointUtil.DistanceToFirstPoint(this.time, getLatLng());
        }
        distanceToFirstPoint.initDistanceToFirstPoint(sportPoints, startTrackFragmentInfo);
    }
}
