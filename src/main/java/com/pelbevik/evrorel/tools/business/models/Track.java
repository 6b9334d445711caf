/*
 * Persists one track as an ORMLite row and derives its figures: distance, climb, altitude, speed
 * and pace, times with and without pauses, share text and tiles, and start and end place names.
 * The same object is converted to and from the network and TTK transfer types. Time getters fall
 * back between beginTime/endTime and firstPointTime/lastPointTime. getTotalTime also fills
 * elapsedTime in place, and getRealRecordTime subtracts pauseTime; the speed, pace, share and
 * calorie helpers build on both. Statistics come from SegmentedTrackPoints read through
 * TrackPointDB from the point file under filePath. Writes go back through TrackDB as a map from
 * column name to new value, and the geocoding methods do this on a background task once their
 * callback has changed the fields.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.AppContext;
import app.util.DateUtil;
import app.util.NumberUtils;
import app.util.StringFormatUtil;
import app.util.TimeUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.location.Location;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.android.entity.input.TrackBaseInfo;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.storage.StorageFiles;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.db.access.FolderDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.file.TrackLoadManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TimeUtilExt;
import com.pelbevik.evrorel.tools.utils.TrackPathUtil;
import com.evrorel.common.TrackFragmentStatistics;
import com.evrorel.common.region.Region;
import com.evrorel.common.region.RegionManager;
import com.evrorel.common.ttk.TrackInfo;
import com.evrorel.common.ttk.TrackInfoAuthor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.io.FileUtils;

/**
 * With no tableName given, ORMLite names the table after the class. Serializable is used by
 * saveToTrackDestFile, which writes the whole object, including fields that have no database
 * column.
 */
@DatabaseTable
public class Track implements Serializable {
    /**
     * Changing this value makes Track_dest.bin files written before the change fail standard Java
     * deserialization.
     */
    private static final long serialVersionUID = 132356765743456264L;

    public static final int isWalk = 10;
    public static final int isRide = 35;

    /**
     * These names are the keys of the update maps passed to TrackDB.updateTrack. For a field
     * without an explicit columnName, ORMLite uses the Java field name as the column, so each
     * constant must match its field's spelling exactly, odd spellings included.
     */
    public static final String FIELD_ID = "id";//autogen id
    public static final String FIELD_NAME = "name";
    public static final String FIELD_LABEL = "label";
    public static final String FIELD_DESCRIPTION = "description";
    public static final String FIELD_TRACK_TYPE = "trackType";
    public static final String FIELD_SYNCH_STATUS = "synchStatus";
    public static final String FIELD_STATUS = "trackStatus";
    public static final String FIELD_TRACK_SOURCE = "trackSource";

    public static final String FIELD_END_TIME = "endTime";
    public static final String FIELD_SEGMENT_NUM = "segmentNum";
    /**
     * The column behind lastPointTime is "lastBeginTime", set through columnName. Update maps and
     * queries must use this constant rather than the field name.
     */
    public static final String FIELD_LAST_POINT_TIME = "lastBeginTime";
    public static final String FIELD_FIRST_POINT_TIME = "firstPointTime";
    public static final String FIELD_ELAPSED_TIME = "elapsedTime";
    public static final String FIELD_PAUSE_TIME = "pauseTime";

    public static final String FIELD_ENDPOINT_NAME = "endPointName";
    public static final String FIELD_STARTPOINT_NAME = "startPointName";

    public static final String FIELD_TOTAL_DISTANCE = "totalDistance";
    public static final String FIELD_LAST_POINT_LATITUDE = "lastPointLatitude";
    public static final String FIELD_LAST_POINT_LONGITUDE = "lastPointLongitude";
    public static final String FIELD_LAST_POINT_ALTITUDE = "lastPointAltitude";
    public static final String FIELD_MAX_ALTITUDE = "maxAltitude";
    public static final String FIELD_MIN_ALTITUDE = "minAltitude";
    public static final String FIELD_MAX_SPEED = "maxSpeed";
    public static final String FIELD_MIN_SPEED = "minSpeed";
    public static final String FIELD_TOTOL_TRACK_POINT_NUMS = "totolTrackPointNums";
    /**
     * hisPointNums is stored in the column "pointNums", set through columnName. It counts marked
     * history points and is separate from totolTrackPointNums.
     */
    public static final String FIELD_HIS_POINT_NUMS = "pointNums";
    public static final String FIELD_DOWN_TIMES = "downTimes";
    public static final String FIELD_IS_PRIVICY = "isPrivacy";

    public static final String FIELD_IS_IMPORT_FROM_KML = "isImportFromKml";//是否是从KML导入的轨迹
    public static final String FIELD_TOTAL_UP = "totalUp";
    public static final String FIELD_TOTAL_DOWN = "totalDown";

    public static final String FIELD_THUMBNAIL_ID = "thumbnailId";

    /**
     * 上传者相关信息
     */
    public static final String FIELD_UPLOADER_ICON = "uploaderIcon";
    public static final String FIELD_UPLOADER_NAME = "uploaderName";
    public static final String FIELD_UPLOADER = "uploaderId";
    public static final String FIELD_TRAVEL_ARTICLE_URL = "travelArticleUrl";

    public static final String FIELD_ORIGINAL_NICKNAME = "OriginCreaterNickname";
    public static final String FIELD_ORIGINAL_USERNAME = "OriginCreaterName";
    public static final String FIELD_ORIGINAL_ID = "OriginCreaterId";

    public static final String FIELD_FOLDER_ID = "folderId";
    public static final String FIELD_START_DISTRICT_ID = "startDistrictId";
    public static final String FIELD_END_DISTRICT_ID = "endDistrictId";

    public static final String FIELD_IS_LOCAL = "isLocal";
    public static final String FIELD_SERVER_TRACK_ID = "serverTrackid";
    public static final String FIELD_ATTACH_FILE_TOLAL_SIZE = "attachFileTolalSize";//附件总大小


    /**
     * Generated by ORMLite on insert and 0 before then. It is the local key used to load points
     * and attachment counts from TrackPointDB, and to match TrackLoadInfo.trackId in
     * getColorFirstOrNull.
     */
    @DatabaseField(generatedId = true)
    public int id;
    /**
     * Filled from TrackSimpleInfo.trackid, cast from long to int, in updateFromSimpleInfo, and
     * sent back as info.trackid by fromTrack.
     */
    @DatabaseField
    public int serverTrackid;
    @DatabaseField
    public long beginTime;
    /**
     * A value of 0 or less means unset; getEndTime then falls back to lastPointTime.
     */
    @DatabaseField
    public long endTime;
    /**
     * Defaults to true for new objects. getTrackSource infers Downlod only when this is false and
     * isImportFromKml is false.
     */
    @DatabaseField
    public boolean isLocal = true;
    /**
     * 上传者信息
     */
    @DatabaseField
    public long uploaderIcon;
    @DatabaseField
    public long uploaderId;
    @DatabaseField
    public String uploaderName = "";
    @DatabaseField
    public String travelArticleUrl;
    @DatabaseField
    public boolean stepStoped;
    @DatabaseField(defaultValue = "0")
    public long startSteps;
    @DatabaseField(defaultValue = "0")
    public long totalSteps;
    @DatabaseField
    public float stepBeginCaloric;
    @DatabaseField
    public int stepBeginCount;
    @DatabaseField
    public float stepEndCaloric;
    @DatabaseField
    public int stepEndCount;
    @DatabaseField
    public long attachFileTolalSize;
    /**
     * 原创者
     */
    @DatabaseField
    public String OriginCreaterNickname = "";
    @DatabaseField
    public String OriginCreaterName = "";
    @DatabaseField
    public long OriginCreaterId;
    /**
     * Still read and written everywhere despite the deprecation: getTotalTime fills it lazily, and
     * getRealRecordTime and getShareMsg read it. trackBaseInfo and fromTrack divide it by 1000 to
     * get seconds, so it is handled as milliseconds.
     */
    @Deprecated
    @DatabaseField
    public long elapsedTime;
    /**
     * getRealRecordTime reads this in two ways. A value greater than beginTime is taken as a
     * timestamp and beginTime is subtracted from it; a smaller value is taken as a duration.
     */
    @DatabaseField(defaultValue = "0")
    public long pauseTime = 0L;
    @DatabaseField
    public int downTimes;
    @DatabaseField
    public double totalDistance;
    @DatabaseField
    public long thumbnailId;
    /**
     * In the code here, only the TTK constructor writes endPointLatitude/endPointLongitude,
     * together with lastPointLatitude/lastPointLongitude. Readers such as trackBaseInfo use the
     * lastPoint fields.
     */
    @Deprecated
    @DatabaseField
    public float endPointLatitude;
    @Deprecated
    @DatabaseField
    public float endPointLongitude;
    @DatabaseField
    public float lastPointLatitude;
    @DatabaseField
    public float lastPointLongitude;
    @DatabaseField
    public float lastPointAltitude;
    @DatabaseField
    public float maxAltitude;
    @DatabaseField
    public float minAltitude;
    @DatabaseField
    public float maxSpeed;
    /**
     * Stored as the enum name. A name the enum does not know reads back as FINISH.
     */
    @DatabaseField(columnName = FIELD_STATUS, dataType = DataType.ENUM_STRING, unknownEnumName = "FINISH")
    public TrackStatus trackStatus;
    @DatabaseField
    public float minSpeed;
    /**
     * 轨迹点数目
     */
    @DatabaseField
    public int totolTrackPointNums;
    /**
     * 历史点、打点
     */
    @DatabaseField(columnName = FIELD_HIS_POINT_NUMS)
    public int hisPointNums;
    /**
     * A stored name the enum does not know reads back as UNSync. clearSyncStatusByAccountChanged
     * moves SyncFinish back to UNSync.
     */
    @DatabaseField(columnName = FIELD_SYNCH_STATUS, dataType = DataType.ENUM_STRING, unknownEnumName = "UNSync")
    public SynchStatus synchStatus = SynchStatus.UNSync;
    @DatabaseField
    public String name = "";
    @DatabaseField(defaultValue = "")
    public String label = "";
    @DatabaseField(defaultValue = "")
    public String description = "";
    /**
     * New objects start as WALK, and unknown stored names load as OTHER. Rows from older data can
     * still hold null, which is why callers should use getTrackType rather than the field.
     * getShareDataInfoList reads the field directly, so null falls to its last branch.
     */
    @DatabaseField(columnName = FIELD_TRACK_TYPE, dataType = DataType.ENUM_STRING, unknownEnumName = "OTHER")
    public TrackType trackType = TrackType.WALK;
    /**
     * 轨迹来源
     */
    @DatabaseField(columnName = FIELD_TRACK_SOURCE, dataType = DataType.ENUM_STRING, unknownEnumName = "Unknown")
    private TrackSource trackSource = null;

    @DatabaseField
    public boolean isImportFromKml = false;
    @DatabaseField
    public boolean isPrivacy = false;
    /**
     * 轨迹是否校正过海拔
     */
    @DatabaseField
    public boolean isAltitudeCorrect = false;
    @DatabaseField
    public double totalUp = 0;
    @DatabaseField
    public double totalDown = 0;
    @DatabaseField(defaultValue = "")
    public String startPointName = "";
    @DatabaseField(defaultValue = "")
    public String endPointName = "";
    /**
     * 第一个点的时间
     */
    @DatabaseField
    private long firstPointTime;
    /**
     * 最后一个点的时间
     */
    @DatabaseField(columnName = FIELD_LAST_POINT_TIME)
    public long lastPointTime;
    /**
     * 平台_版本号 记录建立该轨迹时的平台号及APP版本号
     */
    @DatabaseField(defaultValue = "")
    public String platformAndVersion = "";
    /**
     * 轨迹文件夹路径
     */
    @DatabaseField(defaultValue = "")
    public String filePath = "";
    /**
     * 0 means no folder. getFolderPath resolves it through FolderDB with the folder kind "Track".
     */
    @DatabaseField(defaultValue = "0")
    public int folderId = 0;
    /**
     * Region ids used by getStartAddress and getEndAdress. 0 means unresolved, which makes
     * parseStartPointName and parseEndPointName request geocoding again.
     */
    @DatabaseField(defaultValue = "0")
    public int startDistrictId = 0;
    @DatabaseField(defaultValue = "0")
    public int endDistrictId = 0;

    public int collectionNums;
    public int commentNums;
    public int praiseNums;
    public byte labelType;
    /** 原创者头像 id */
    public long originCreaterIcon;
    /** 本地轨迹缩略图文件路径 */
    public String localTrackTbumbFilePath;
    /** 起点距离，米 */
    public double startPosDistance;

    /**
     * Number of fragments, copied from SegmentedTrackPoints.getFragmentNum by both statistics
     * updates.
     */
    @DatabaseField(defaultValue = "0")
    public int segmentNum = 0;//分段数量

    /**
     * ORMLite builds objects through the no-arg constructor and then sets the stored columns, so
     * rows loaded from the database replace these two defaults with their saved values.
     */
    public Track() {
        platformAndVersion = "and_" + AppUtil.getVerName();
        filePath = StorageFiles.getTracksFilePath();
    }

    /**
     * Used for tracks recorded on this device, so the source is set explicitly and getTrackSource
     * never has to infer it.
     */
    public Track(String title) {
        this();
        name = title;
        this.trackSource = TrackSource.Local;
    }

    /**
     * 未设置来源时，根据isImportFromKml与isLocal推断轨迹来源
     */
    public TrackSource getTrackSource() {
        // The inferred source is cached in the field, so later changes to isImportFromKml or
        // isLocal do not change it. For example, a track read with isLocal true stays Local after
        // isLocal becomes false.
        if (trackSource == null) {
            if (isImportFromKml) {
                trackSource = TrackSource.FromKml;
            } else if (isLocal) {
                trackSource = TrackSource.Local;
            } else {
                trackSource = TrackSource.Downlod;
            }
        }
        return trackSource;
    }


    public TrackType getTrackType() {
        //旧数据可能为null
        if (trackType == null) {
            // Replaces null only in memory; the stored row keeps null until the track is saved.
            trackType = TrackType.OTHER;
        }
        return trackType;
    }

    public void setTrackSource(TrackSource trackSource) {
        this.trackSource = trackSource;
    }

    /**
     * 轨迹类型转为运动类型
     */
    public SportType fromTrackType() {
        // Most track types map to the sport of the same name, except LAND_TAXIING to SKATING and
        // SNOW_GLIDE to SKI. OTHER and any type not listed yield SportType.OTHER.
        SportType sportType = SportType.OTHER;
        switch (getTrackType()) {
            case WALK:
                sportType = SportType.WALK;
                break;
            case DRIVE:
                sportType = SportType.DRIVE;
                break;
            case RIDE:
                sportType = SportType.RIDE;
                break;
            case BOAT:
                sportType = SportType.BOAT;
                break;
            case FLIGHT:
                sportType = SportType.FLIGHT;
                break;
            case LAND_TAXIING:
                sportType = SportType.SKATING;
                break;
            case SNOW_GLIDE:
                sportType = SportType.SKI;
                break;
            case MOTORCYCLE:
                sportType = SportType.MOTORCYCLE;
                break;
            default:
                break;
        }
        return sportType;
    }

    /**
     * 获取合并后的标签字符串
     */
    public String getLabelStr(String split) {
        // A null separator means a comma. The labels pass through a HashSet, so duplicates
        // collapse and the original order is not kept; for example, label "a,b,a" yields only a
        // and b.
        if (split == null) {
            split = ",";
        }
        return StringFormatUtil.mergeListToString(getLabels(), split);
    }

    /**
     * 获取所有标签
     */
    public HashSet<String> getLabels() {
        return StringFormatUtil.splitToSet(label, ",");
    }

    public boolean isMyTrack() {
        // A track without an uploader (uploaderId below 1) counts as the user's own, whether or
        // not anyone is logged in.
        return uploaderId < 1 || AuthManager.getInstance().isCurrentUser(uploaderId);
    }

    /**
     * A null sportType exports a plain track: typeFlag 1, type name from the track type, labels as
     * tags, and no calories. A non-null sportType exports a sport record: typeFlag 0, its own type
     * name, calories computed, and no tags.
     */
    public TrackInfo getTtkTrackInfo(@Nullable SportType sportType, @Nullable TrackFragmentStatistics trackStatistics) {
        TrackInfo tti = new TrackInfo();
        tti.title = name;
        tti.subtitle = description;
        tti.typeFlag = sportType == null ? 1 : 0;
        tti.tracktype = sportType == null ? getTrackType().get2tkTypeName() : sportType.get2tkTypeName();
        if (sportType == null) {
            HashSet<String> labels = getLabels();
            if (!labels.isEmpty()) {//添加标签
                String[] tags = new String[labels.size()];
                int i = 0;
                for (String label : labels) {
                    tags[i++] = label;
                }
                tti.tags = tags;
            }
        }

        tti.application = "android " + AppUtil.getVerName() + "-" + AppUtil.getVerCode();
        TrackInfoAuthor author = new TrackInfoAuthor();
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        // A stored uploader always wins. Without one, the logged-in user becomes the author only
        // for sport records; plain tracks get user id 0 and an empty name. For example, uploaderId
        // 0, logged-in user 7, sportType null gives author id 0.
        long uid = uploaderId > 0 ? uploaderId : ((authInfo != null && sportType != null) ? authInfo.userId : 0);
        String uname = uploaderId > 0 ? uploaderName : ((authInfo != null && sportType != null) ? authInfo.nikeName : "");
        author.userid = uid;
        author.name = uname;
        tti.starttime = beginTime;
        tti.endtime = getEndTime();
        tti.totaltime = getTotalTime();
        tti.pausetime = pauseTime;

        // Fragment statistics, when given, replace the stored distance and climb totals. Calorie
        // time there is totalTime minus pauseTime, cast to int.
        if (trackStatistics != null) {
            if (sportType != null) {
                tti.calorie = sportType.getKcals((int) (trackStatistics.totalTime - trackStatistics.pauseTime), trackStatistics.totalDistance);
            }
            tti.totalup = trackStatistics.totalUp;
            tti.totaldown = trackStatistics.totalDown;
            tti.totaldistance = trackStatistics.totalDistance;
        } else {
            if (sportType != null) {
                // Without fragment statistics, calories use getRealRecordTime, which returns 0
                // when beginTime or elapsedTime is unset.
                tti.calorie = sportType.getKcals(getRealRecordTime(), totalDistance);
            }
            tti.totalup = totalUp;
            tti.totaldown = totalDown;
            tti.totaldistance = totalDistance;
        }

        // totalSteps is a long, narrowed to int for the transfer object.
        tti.steps = (int) totalSteps;
        tti.startPosName = startPointName;
        tti.endPosName = endPointName;
        tti.author = author;
        return tti;
    }

    /**
     * 转为轨迹基本信息
     *
     * @param fileId 文件ID
     */
    public TrackBaseInfo trackBaseInfo(long fileId) {
        TrackBaseInfo trackBaseInfo = new TrackBaseInfo();
        trackBaseInfo.name = this.name;
        trackBaseInfo.totalMileage = (int) this.totalDistance;
        trackBaseInfo.privacy = (byte) (this.isPrivacy ? 1 : 0);
        trackBaseInfo.description = this.description;
        // timeUsed is whole seconds including pauses; sportTimeUsed further down excludes pauses.
        // Both use integer division, so 1999 ms becomes 1.
        trackBaseInfo.timeUsed = this.getTotalTime() / 1000L;
        trackBaseInfo.pauseTime = this.pauseTime;
        trackBaseInfo.markPoints = this.hisPointNums;
        trackBaseInfo.points = this.totolTrackPointNums;
        trackBaseInfo.beginTime = this.beginTime;
        trackBaseInfo.endTime = this.getEndTime();
        trackBaseInfo.maxElevation = this.maxAltitude;
        trackBaseInfo.minElevation = this.minAltitude;
        // Average speed is taken from getAvgSpeedQ, in metres per second over total time.
        trackBaseInfo.averageSpeed = this.getAvgSpeedQ();
        trackBaseInfo.trackTypeId = this.getTrackType().localToNetValue();
        trackBaseInfo.startName = this.startPointName;
        trackBaseInfo.endName = this.endPointName;
        trackBaseInfo.altitudeRise = this.totalUp;
        trackBaseInfo.altitudeDrop = this.totalDown;
        // End coordinates first come from the stored last-point fields. They are replaced by the
        // actual last point when the point file loads. If loading fails or yields no points, the
        // start fields keep their defaults and the end keeps the stored values.
        trackBaseInfo.lonEnd = this.lastPointLongitude;
        trackBaseInfo.latEnd = this.lastPointLatitude;
        trackBaseInfo.elevEnd = this.lastPointAltitude;
        try {
            // Reads every point of the track from the database and the point file only to use the
            // first and last. Any exception is printed and the method continues.
            List<LineLatlng> points = TrackPointDB.getInstace().getTrackPointsByLocalId(this.id, this.getLinePointsFilePath());
            if (points != null && points.size() > 0) {
                LineLatlng point = points.get(0);
                trackBaseInfo.lonStart = point.gpsLatlng.longitude;
                trackBaseInfo.latStart = point.gpsLatlng.latitude;
                trackBaseInfo.elevStart = point.altitude;

                point = points.get(points.size() - 1);
                trackBaseInfo.lonEnd = point.gpsLatlng.longitude;
                trackBaseInfo.latEnd = point.gpsLatlng.latitude;
                trackBaseInfo.elevEnd = point.altitude;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        trackBaseInfo.fileId = fileId;
        trackBaseInfo.tags = this.label;

        trackBaseInfo.sportTimeUsed = this.getRealRecordTime() / 1000;

        return trackBaseInfo;
    }

    /**
     * 合并统计相关信息
     *
     * @param segmentedTrackPoints
     */
    public void updateMergeStatisticsInfo(SegmentedTrackPoints segmentedTrackPoints) {
        // Only distance, altitude range, point count, climb, descent and segment count are copied.
        // Times and speeds stay as they are, unlike in updateStatisticsInfo.
        com.evrorel.common.TrackBaseInfo tbi = segmentedTrackPoints.trackStatisticInfo;
        this.totalDistance = tbi.totalDistance;
        this.maxAltitude = (float) tbi.maxAltitude;
        this.minAltitude = (float) tbi.minAltitude;
        this.totolTrackPointNums = tbi.trackPointNum;
        this.totalUp = tbi.totalUp;
        this.totalDown = tbi.totalDown;
        this.segmentNum = segmentedTrackPoints.getFragmentNum();
    }


    /**
     * 本地轨迹添加统计相关信息
     */
    public void updateStatisticsInfo(SegmentedTrackPoints segmentedTrackPoints) {
        // First fills a missing elapsedTime from the wall-clock span, but only when that span
        // exceeds pauseTime. For example, begin 1,000, end 61,000 and pause 5,000 give 60,000.
        if (elapsedTime < 1 && beginTime > 1 && endTime > beginTime && (endTime - beginTime) > pauseTime) {
            elapsedTime = endTime - beginTime;
        }

        // Runs when any of the four values is below 1. Because a track with no pauses has
        // pauseTime 0, such tracks always re-derive their times here from the point statistics.
        if (beginTime < 1 || endTime < 1 || pauseTime < 1 || elapsedTime < 1) {
            // A latitude of exactly 0 is taken to mean the statistics have no start or end point,
            // so the stored times and position are left alone.
            if (segmentedTrackPoints.trackStatisticInfo.startPointLat != 0) {
                setFirstPointTime(segmentedTrackPoints.trackStatisticInfo.startPointTime);
                beginTime = segmentedTrackPoints.trackStatisticInfo.startPointTime;
            }
            if (segmentedTrackPoints.trackStatisticInfo.endPointLat != 0) {
                lastPointTime = segmentedTrackPoints.trackStatisticInfo.endPointTime;
                lastPointLatitude = (float) segmentedTrackPoints.trackStatisticInfo.endPointLat;
                lastPointLongitude = (float) segmentedTrackPoints.trackStatisticInfo.endPointLon;
                lastPointAltitude = (float) segmentedTrackPoints.trackStatisticInfo.endPointAlt;
                endTime = lastPointTime;
            }
            // pauseTime is replaced by the statistics value, even when that value is 0.
            pauseTime = segmentedTrackPoints.trackStatisticInfo.pauseTime;
            // Keeps the wall-clock span when it is at least the statistics total. For example,
            // span 70,000 with total 60,000 keeps 70,000, while span 50,000 falls back to 60,000.
            if (beginTime > 0 && endTime > 0 && (endTime - beginTime) >= segmentedTrackPoints.trackStatisticInfo.totalTime) {
                elapsedTime = endTime - beginTime;
            } else {
                elapsedTime = segmentedTrackPoints.trackStatisticInfo.totalTime;
            }
        }

        // These totals are overwritten on every call, whatever happened to the times above.
        this.totalDistance = segmentedTrackPoints.trackStatisticInfo.totalDistance;
        this.maxAltitude = (float) segmentedTrackPoints.trackStatisticInfo.maxAltitude;
        this.minAltitude = (float) segmentedTrackPoints.trackStatisticInfo.minAltitude;
        this.maxSpeed = segmentedTrackPoints.trackStatisticInfo.maxSpeed;
        this.minSpeed = segmentedTrackPoints.trackStatisticInfo.minSpeed;
        this.totolTrackPointNums = segmentedTrackPoints.trackStatisticInfo.trackPointNum;
        this.totalUp = segmentedTrackPoints.trackStatisticInfo.totalUp;
        this.totalDown = segmentedTrackPoints.trackStatisticInfo.totalDown;
        this.segmentNum = segmentedTrackPoints.getFragmentNum();
    }

    /**
     * Loads segmented points from the database and the point file on the calling thread. A
     * SQLException is printed and the stored statistics stay unchanged. The result is not saved;
     * callers persist it if needed.
     */
    public void updateStatisticsInfo() {
        SegmentedTrackPoints st;
        try {
            st = TrackPointDB.getInstace().getSegmentedTrackPointsByLocalId(id, getLinePointsFilePath());
            updateStatisticsInfo(st);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取轨迹开始时间
     */
    public long getBeginTime() {
        // getFirstPointTime has the reverse preference: it returns firstPointTime first and falls
        // back to beginTime.
        return beginTime > 0 ? beginTime : firstPointTime;
    }

    /**
     * 获取结束时间
     */
    public long getEndTime() {
        return endTime > 0 ? endTime : lastPointTime;
    }

    /**
     * 获取轨迹记录时间，不包括暂停时间
     */
    public int getRealRecordTime() {
        // Needs both beginTime and elapsedTime above 0, and does not call getTotalTime, so
        // elapsedTime is not filled lazily here. For example, elapsed 3,600,000 and pause 600,000
        // give 3,000,000. Begin 1,000,000 with pause 1,600,000 deducts 600,000. The int cast keeps
        // only the low 32 bits of the difference.
        if (beginTime > 0 && elapsedTime > 0) {
            long tempPauseTime = pauseTime > beginTime ? pauseTime - beginTime : pauseTime;
            return (int) (elapsedTime - tempPauseTime);
        } else {
            return 0;
        }
    }

    public long getTotalTime() {
        // Fills elapsedTime in the object as a side effect, using the fallback begin and end
        // times. It stays 0 when begin is 1 or below, or end is not after begin. The change is not
        // saved here.
        if (elapsedTime < 1) {
            long beginTime = getBeginTime();
            long endTime = getEndTime();
            if (beginTime > 1 && endTime > beginTime) {
                elapsedTime = endTime - beginTime;
            }
        }
        return elapsedTime;
    }

    /**
     * 平均速度,km/h
     */
    public double getAvgSpeedKm() {
        int realRecorTime = getRealRecordTime();
        // Metres times 3600 over milliseconds gives km/h, using time without pauses. For example,
        // 10,000 m in 3,600,000 ms gives 10. NaN and results above 1000 become 0.
        double avg = realRecorTime > 0 ? totalDistance * 3600 / realRecorTime : 0;
        if (Double.isNaN(avg) || avg > 1000.0) {
            avg = 0d;
        }
        return avg;
    }

    /**
     * 平均速度,m/s
     */
    public double getAvgSpeedQ() {
        int realRecorTime = getRealRecordTime();
        // Only the guard uses record time; the division uses getTotalTime, which includes pauses.
        // 1000 times metres over milliseconds gives m/s. For example, 10,000 m over 3,600,000 ms
        // gives about 2.78. NaN and results above 1000 become 0.
        double avg = realRecorTime > 0 ? 1000 * totalDistance / getTotalTime() : 0;
        if (Double.isNaN(avg) || avg > 1000.0) {
            avg = 0d;
        }
        return avg;
    }

    /**
     * 平均速度,km/h
     */
    public double getAvgSpeedQKm() {
        int realRecorTime = getRealRecordTime();
        // Same as getAvgSpeedKm but divides by total time including pauses. For example, 10,000 m
        // over a 4,000,000 ms total gives 9.
        double avg = realRecorTime > 0 ? totalDistance * 3600 / getTotalTime() : 0;
        if (Double.isNaN(avg) || avg > 1000.0) {
            avg = 0d;
        }
        return avg;
    }

    /**
     * 平均配速,ms/m
     */
    public long getAvgPaceSpeed() {
        // Record time times 1000 over distance. For example, 3,000,000 and 10,000 m give 300,000,
        // which is five minutes per kilometre when the time is in milliseconds. Zero distance
        // gives 0.
        long pace = totalDistance > 0 ? (long) (getRealRecordTime() * 1000L / totalDistance) : 0;
        return pace;
    }

    @NonNull
    public String getFolderPath() {
        // Returns an empty string when the folder id does not resolve, so callers can use the
        // result without a null check.
        Folder folder = FolderDB.getInstace().queryFolder(folderId, "Track");
        return folder != null ? folder.getPathString() : "";
    }

    /**
     * @param pointName true 起点名称，false 起点所在地区（城市）
     */
    public String getStartPointNameOrCity(boolean pointName) {
        // true returns the stored name, which may be null; false builds the region text, which is
        // empty when no district is known.
        return pointName ? startPointName : getStartAddress();
    }

    /**
     * @param pointName true 终点名称，false 终点所在地区（城市）
     */
    public String getEndPointNameOrCity(boolean pointName) {
        return pointName ? endPointName : getEndAdress();
    }

    /**
     * Builds text of the form "name(region) → name". The region in brackets is added only when
     * there is a name. A missing name is replaced by the search_text20 string resource, without
     * any region.
     */
    public String getStartEndName() {
        String pointName1 = startPointName == null ? "" : startPointName;
        String address1 = "";
        if (!TextUtils.isEmpty(pointName1)) {
            address1 = getStartAddress();
        }
        address1 = TextUtils.isEmpty(address1) ? "" : "(" + address1 + ")";
        String tempPointName1 = TextUtils.isEmpty(pointName1) ? AppContext.getContext().getString(R.string.search_text20) : pointName1 + address1;
        String pointName2 = endPointName == null ? "" : endPointName;
        String address2 = "";
        if (!TextUtils.isEmpty(pointName2)) {
            address2 = getEndAdress();
        }
        address2 = TextUtils.isEmpty(address2) ? "" : "(" + address2 + ")";
        String tempPointName2 = TextUtils.isEmpty(pointName2) ? AppContext.getContext().getString(R.string.search_text20) : pointName2 + address2;
        return tempPointName1 + " " + "→" + " " + tempPointName2;
    }

    public boolean isHaveAttachFiles() {
        try {
            // Counts history points that have files. A database error is printed and reported as
            // false.
            return TrackPointDB.getInstace().getHaveFileHisPointsCountByLocalId(id) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取包含距离与过程时间的提示消息
     *
     * @param hasTime
     */
    public String getShareMsg(boolean hasTime) {
        // With hasTime, the text uses raw elapsedTime (not filled lazily, pauses included) and the
        // marked-point count. Without it, the duration is added only when the record time without
        // pauses is above 0. Placeholders {a}, {b} and {c} are replaced by plain string
        // substitution, and distance is truncated to whole metres.
        String shareMsg = "";
        if (hasTime) {
            shareMsg = AppContext.getContext().getString(R.string.track_share_text_5)
                    .replace("{a}", StringUtils.getFormatDistance((int) totalDistance))
                    .replace("{b}", TimeUtilExt.getFormatedTimeHMChinese(elapsedTime))
                    .replace("{c}", hisPointNums + "");
        } else {
            if (getRealRecordTime() > 0) {
                shareMsg = AppContext.getContext().getString(R.string.track_share_text_4)
                        .replace("{a}", StringUtils.getFormatDistance((int) totalDistance));
                String temp2 = AppContext.getContext().getString(R.string.sport_total_time)
                        .replace("{b}", TimeUtilExt.getFormatedTimeHMChinese(getRealRecordTime()));
                shareMsg += "，" + temp2;
            } else {
                shareMsg = AppContext.getContext().getString(R.string.track_share_text_4)
                        .replace("{a}", StringUtils.getFormatDistance((int) totalDistance));
            }
        }
        return shareMsg;
    }

    public List<TrackPathUtil.DataInfo> getShareDataInfoList() {
        List<TrackPathUtil.DataInfo> infos = new ArrayList<TrackPathUtil.DataInfo>(4);
        // Always returns four tiles, chosen by track type. DRIVE, RIDE and BOAT give the same set.
        // maxSpeed times 3.6 converts m/s to km/h.
        TrackPathUtil.DataInfo distanceInfo = new TrackPathUtil.DataInfo("里程", StringUtils.getFormatDistanceArray((int) totalDistance, 9999)[0], StringUtils.getFormatDistanceArray((int) totalDistance, 9999)[1]);
        TrackPathUtil.DataInfo timeInfo = new TrackPathUtil.DataInfo("运动耗时", TimeUtils.getFormatedTimeHMS(getRealRecordTime()), "");
        TrackPathUtil.DataInfo qjavgspeedInfo = new TrackPathUtil.DataInfo("全程均速", NumberUtils.roundToInt(getAvgSpeedQKm()) + "", "km/h");
        TrackPathUtil.DataInfo zdMsgspeedInfo = new TrackPathUtil.DataInfo("最快速度", NumberUtils.roundToInt(maxSpeed * 3.6f) + "", "km/h");
        String showAltitude = "未知";
        // This tile shows the device's latest location altitude, not data from the track, and
        // shows "未知" when no location is available.
        Location location = LocationManager2.getInstance().getLatestBetterLocation();
        if (location != null) {
            showAltitude = NumberUtils.roundToInt(location.getAltitude()) + "";
        }
        TrackPathUtil.DataInfo hbInfo = new TrackPathUtil.DataInfo("当前海拔", showAltitude, "m");
        TrackPathUtil.DataInfo tdhbInfo = new TrackPathUtil.DataInfo("累计下降", NumberUtils.roundToInt(totalDown) + "", "m");
        TrackPathUtil.DataInfo maxhbInfo = new TrackPathUtil.DataInfo("最高海拔", NumberUtils.roundToInt(maxAltitude) + "", "m");
        if (trackType == TrackType.DRIVE) {//自驾车
            infos.add(distanceInfo);
            infos.add(timeInfo);
            infos.add(qjavgspeedInfo);
            infos.add(zdMsgspeedInfo);
        } else if (trackType == TrackType.RIDE) {//自行车
            infos.add(distanceInfo);
            infos.add(timeInfo);
            infos.add(qjavgspeedInfo);
            infos.add(zdMsgspeedInfo);
        } else if (trackType == TrackType.BOAT) {//轮渡
            infos.add(distanceInfo);
            infos.add(timeInfo);
            infos.add(qjavgspeedInfo);
            infos.add(zdMsgspeedInfo);
        } else if (trackType == TrackType.FLIGHT) {//飞行器
            infos.add(distanceInfo);
            infos.add(timeInfo);
            infos.add(hbInfo);
            infos.add(zdMsgspeedInfo);
        } else if (trackType == TrackType.LAND_TAXIING) {//陆地滑行
            infos.add(distanceInfo);
            infos.add(timeInfo);
            TrackPathUtil.DataInfo rlxhInfo = new TrackPathUtil.DataInfo("热量消耗", SportType.SKATING.getKcalsStringW(getRealRecordTime(), totalDistance), StringFormatUtil.getString(R.string.unit_kcal));
            infos.add(rlxhInfo);
            infos.add(zdMsgspeedInfo);
        } else if (trackType == TrackType.SNOW_GLIDE) {//雪上滑行
            infos.add(distanceInfo);
            infos.add(timeInfo);
            infos.add(tdhbInfo);
            infos.add(zdMsgspeedInfo);
        } else if (trackType == TrackType.WALK) {//徒步
            infos.add(distanceInfo);
            infos.add(timeInfo);
            TrackPathUtil.DataInfo rlxhInfo = new TrackPathUtil.DataInfo("热量消耗", SportType.ON_FOOT.getKcalsStringW(getRealRecordTime(), totalDistance), StringFormatUtil.getString(R.string.unit_kcal));
            infos.add(rlxhInfo);
            infos.add(maxhbInfo);
        } else {
            infos.add(distanceInfo);
            infos.add(timeInfo);
            infos.add(hbInfo);
            infos.add(qjavgspeedInfo);
        }


        return infos;
    }

    /**
     * Joins the last two entries of the region chain with "-", or uses the single entry's name. It
     * returns an empty string when the id is 0, unknown, or has no chain. getStartAddress repeats
     * this logic, so keep the two in step.
     */
    public String getEndAdress() {
        StringBuilder address2 = new StringBuilder();
        if (endDistrictId > 0) {
            Region endRegion = RegionManager.getInstance().queryRegion(endDistrictId);
            if (endRegion != null) {
                List<Region> regionList = endRegion.getFullRegionLink(false);
                if (regionList != null && !regionList.isEmpty()) {
                    if (regionList.size() > 1) {
                        address2.append(regionList.get(regionList.size() - 2).getName()).
                                append("-").append(regionList.get(regionList.size() - 1).getName());
                    } else {
                        address2.append(regionList.get(0).getName());
                    }
                }
            }
        }
        return address2.toString();
    }

    /**
     * Same algorithm as getEndAdress, applied to startDistrictId.
     */
    public String getStartAddress() {
        StringBuilder address1 = new StringBuilder();
        if (startDistrictId > 0) {
            Region startRegion = RegionManager.getInstance().queryRegion(startDistrictId);
            if (startRegion != null) {
                List<Region> regionList = startRegion.getFullRegionLink(false);
                if (regionList != null && !regionList.isEmpty()) {
                    if (regionList.size() > 1) {
                        address1.append(regionList.get(regionList.size() - 2).getName()).
                                append("-").append(regionList.get(regionList.size() - 1).getName());
                    } else {
                        address1.append(regionList.get(0).getName());
                    }
                }
            }
        }
        return address1.toString();
    }

    /**
     * 清除轨迹点文件和分段文件
     */
    public void deleteTrackPath() {
        try {
            // Deletes the directory and everything in it. On an IOException the error is printed,
            // and files deleted before the failure stay deleted.
            FileUtils.deleteDirectory(new File(filePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步清除轨迹点文件和分段文件
     */
    public void deleteTrackPathAsyc() {
        // Fire-and-forget: the caller gets no completion or error signal, so code that reuses
        // filePath afterwards can race with the deletion.
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                deleteTrackPath();
            }
        });
    }

    /**
     * 获取轨迹点存放路径
     */
    public String getLinePointsFilePath() {
        // The returned path sits under filePath, which is also the directory that deleteTrackPath
        // removes.
        return filePath + "/LineLatlng.bin";
    }

    /**
     * 达成运动目标时轨迹点文件的备份路径
     */
    public String getBackupLinePointsFilePath() {
        return filePath + "/LineLatlng_backup.bin";
    }

    /**
     * 将达成运动目标时的轨迹信息保存到轨迹目录下的目标文件
     */
    public void saveToTrackDestFile() {
        // Overwrites any existing Track_dest.bin. Try-with-resources closes the stream on both
        // paths. If the directory is missing, FileOutputStream throws, and the error is printed
        // without anything being written.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(filePath + "/Track_dest.bin"))) {
            out.writeObject(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void updateFromSimpleInfo(TrackSimpleInfo detail) {
        // Takes descriptive fields from the server copy. The uploader is filled only when none is
        // set, so an existing owner is never replaced. Nothing is saved here.
        this.serverTrackid = (int) detail.trackid;
        this.name = detail.name;
        this.description = detail.description;
        this.trackType = TrackType.netToLocalType((int) detail.trackTypeId);
        this.label = detail.tagNames;
        this.startPointName = detail.startPosName;
        this.endPointName = detail.endPosName;
        this.isPrivacy = detail.privacy == 1;
        if (uploaderId < 1 && detail.creater > 0) {
            uploaderId = detail.creater;
            uploaderName = detail.createrName;
            uploaderIcon = detail.icon;
        }
    }

    /**
     * 本地轨迹转为轨迹简要信息
     */
    public static TrackSimpleInfo fromTrack(Track track) {
        // Times become whole seconds, distance whole metres, and the track type the network value.
        // originCreator is created only when an original creator id is present. startPosDistance
        // is copied only when positive, otherwise left at the info's default.
        TrackSimpleInfo info = new TrackSimpleInfo();
        info.trackid = track.serverTrackid;
        info.localTrackId = track.id;
        info.isLocal = track.isLocal;
        info.name = track.name;
        info.description = track.description;
        info.trackTypeId = track.getTrackType().localToNetValue();
        info.tagNames = track.label;
        info.startPosName = track.startPointName;
        info.endPosName = track.endPointName;
        info.startDistrictId = track.startDistrictId;
        info.endDistrictId = track.endDistrictId;
        info.privacy = (byte) (track.isPrivacy ? 1 : 0);
        info.totalMileage = (int) track.totalDistance;
        info.timeUsed = (int) (track.getTotalTime() / 1000);
        info.sportTimeUsed = track.getRealRecordTime() / 1000;
        info.beginTime = track.getBeginTime();
        info.endTime = track.getEndTime();
        info.markPoints = track.hisPointNums;
        info.points = track.totolTrackPointNums;
        info.maxElevation = track.maxAltitude;
        info.minElevation = track.minAltitude;
        info.thumbnail = track.thumbnailId;
        info.localTrackTbumbFilePath = track.localTrackTbumbFilePath;
        info.creater = track.uploaderId;
        info.createrName = track.uploaderName;
        info.icon = track.uploaderIcon;
        if (track.OriginCreaterId > 0) {
            info.originCreator = new TrackSimpleInfo.OriginCreator();
            info.originCreator.userId = track.OriginCreaterId;
            info.originCreator.picId = track.originCreaterIcon;
            info.originCreator.name = track.OriginCreaterNickname;
        }
        if (track.startPosDistance > 0) {
            info.startPosDistance = (int) track.startPosDistance;
        }
        return info;
    }

    /**
     * 根据TTK轨迹信息及运动类型构建轨迹
     *
     * @param ttkTrackInfo
     * @param sportType
     */
    public Track(TtkTrackInfo ttkTrackInfo, SportType sportType) {
        // GPS locations are used when there are at least two; otherwise the coordinate list is
        // used. The chosen list must hold at least one point, or get(0) throws.
        this();
        TrackInfo trackInfo = ttkTrackInfo.trackinfo;
        //标题
        name = TextUtils.isEmpty(trackInfo.title) ? DateUtil.formatDateTime(trackInfo.starttime) + " " + sportType.get2tkTypeName() : trackInfo.title;
        //时间
        beginTime = trackInfo.starttime;
        endTime = trackInfo.endtime;
        elapsedTime = trackInfo.totaltime;
        pauseTime = trackInfo.pausetime;
        //里程
        totalDistance = trackInfo.totaldistance;

        List<LineLatlng> trackPoints = ttkTrackInfo.getAllGpsLocations();
        if (trackPoints.size() < 2) {
            trackPoints = ttkTrackInfo.getAllGpsCoordinate();
        }

        LineLatlng firstPoint = trackPoints.get(0);
        LineLatlng lastPoint = trackPoints.get(trackPoints.size() - 1);
        firstPointTime = firstPoint.time;
        lastPointTime = lastPoint.time;
        endPointLatitude = (float) lastPoint.gpsLatlng.latitude;
        endPointLongitude = (float) lastPoint.gpsLatlng.longitude;
        lastPointLatitude = (float) lastPoint.gpsLatlng.latitude;
        lastPointLongitude = (float) lastPoint.gpsLatlng.longitude;
        lastPointAltitude = (float) lastPoint.altitude;
        // Altitude and speed extremes always come from the GPS-location statistics, even when the
        // point list fell back to coordinates.
        maxAltitude = (float) ttkTrackInfo.getAllGpsLocationStatistics().maxAltitude;
        minAltitude = (float) ttkTrackInfo.getAllGpsLocationStatistics().minAltitude;
        maxSpeed = ttkTrackInfo.getAllGpsLocationStatistics().maxSpeed;
        trackStatus = TrackStatus.FINISH;
        synchStatus = SynchStatus.UNSync;
        totalUp = trackInfo.totalup;
        totalDown = trackInfo.totaldown;
        trackType = TrackType.fromSportType(sportType);
        minSpeed = ttkTrackInfo.getAllGpsLocationStatistics().minSpeed;
        totolTrackPointNums = trackPoints.size();
        // hisPointNums counts the TTK mark points, and the label becomes the sport type's name.
        hisPointNums = ttkTrackInfo.markpoints.size();

        label = sportType.getTypeName();
    }

    public String getDescription(String hint) {
        return TextUtils.isEmpty(description) ? hint : description;
    }

    /**
     * 获取第一个轨迹点时间
     */
    public long getFirstPointTime() {
        // A value below 1 falls back to beginTime.
        return firstPointTime < 1 ? beginTime : firstPointTime;
    }

    public void setFirstPointTime(long firstPointTime) {
        this.firstPointTime = firstPointTime;
    }

    public long getLastPointTime() {
        // A value below 1 falls back to endTime. getEndPointTime returns the same value.
        return lastPointTime < 1 ? endTime : lastPointTime;
    }

    public long getEndPointTime() {
        return getLastPointTime();
    }

    /**
     * 需要执行入库操作时更新用户id信息
     */
    public void updateTrackAuth() {
        // Does anything only when a user is logged in and is not the current uploader. The
        // previous uploader becomes the original creator, but only the first time and only if
        // there was one. Then the logged-in user becomes the uploader. For example, uploader 42,
        // user 7 and no original creator give OriginCreaterId 42 and uploaderId 7.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        HashMap<String, Object> updateInfoMap = new HashMap<String, Object>(6);
        if (authInfo != null && uploaderId != authInfo.userId) {
            if (this.OriginCreaterId <= 0 && uploaderId > 0) {
                this.OriginCreaterId = uploaderId;
                updateInfoMap.put(Track.FIELD_ORIGINAL_ID, this.OriginCreaterId);
                this.OriginCreaterName = this.uploaderName;
                updateInfoMap.put(Track.FIELD_ORIGINAL_USERNAME, this.OriginCreaterName);
            }
            this.uploaderId = authInfo.userId;
            updateInfoMap.put(Track.FIELD_UPLOADER, this.uploaderId);
            this.uploaderIcon = authInfo.picId;
            updateInfoMap.put(Track.FIELD_UPLOADER_ICON, this.uploaderIcon);
            this.uploaderName = authInfo.userName;
            updateInfoMap.put(Track.FIELD_UPLOADER_NAME, this.uploaderName);
            try {
                // Writes only the columns collected in the map, synchronously on the calling
                // thread. A SQLException is printed, while the in-memory fields keep their new
                // values.
                TrackDB.getInstace().updateTrack(Track.this, updateInfoMap, false);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 账号切换后，非当前用户的已同步轨迹清除同步状态
     */
    public void clearSyncStatusByAccountChanged() {
        // Downloaded tracks are never reset. getTrackSource may infer the source and cache it as a
        // side effect.
        if (getTrackSource().equals(TrackSource.Downlod)) {
            return;
        }
        //判断是否为其他用户的轨迹
        boolean isOtherUser = AuthManager.getInstance().isLoggedIn() && !AuthManager.getInstance().isCurrentUser(uploaderId);
        //原先已同步过才清空
        if (this.synchStatus == SynchStatus.SyncFinish && isOtherUser) {
            HashMap<String, Object> updateInfoMap = new HashMap<String, Object>(1);
            // The assignment inside put updates the field and the map entry in one step.
            updateInfoMap.put(FIELD_SYNCH_STATUS, this.synchStatus = SynchStatus.UNSync);
            try {
                TrackDB.getInstace().updateTrack(this, updateInfoMap, false, false);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析起点名称
     */
    public void parseStartPointName(@NonNull LatLng latLng) {
        // Geocodes when the name or the district is missing. An existing name is kept; the
        // landmark only fills an empty one. The district is recomputed whenever the address detail
        // is non-empty and can become 0 if no region matches, in which case it is not written.
        // onError stores nothing.
        if (TextUtils.isEmpty(startPointName) || startDistrictId == 0) {
            ReverseGeocodeManager.INSTANCE.requestAddress(latLng, new GeocodeCallback() {
                @Override
                public void onSuccess(QuaryLocationDetail.AddressInfo addressInfo) {
                    final HashMap<String, Object> updateInfoMap = new HashMap<String, Object>(2);
                    if (TextUtils.isEmpty(startPointName)) {
                        startPointName = addressInfo.landmarks;
                    }
                    if (!TextUtils.isEmpty(startPointName)) {
                        updateInfoMap.put(FIELD_STARTPOINT_NAME, startPointName);
                    }
                    if (!TextUtils.isEmpty(addressInfo.getAddressDetail())) {
                        Region region = RegionManager.getInstance().queryRegion(addressInfo.province, addressInfo.city, addressInfo.area);
                        // Region ids are long and are narrowed to the int column.
                        startDistrictId = region != null ? (int) region.getId() : 0;
                    }
                    if (startDistrictId > 0) {
                        updateInfoMap.put(FIELD_START_DISTRICT_ID, startDistrictId);
                    }
                    if (updateInfoMap.size() > 0) {
                        BoltsUtil.excuteInBackground(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    TrackDB.getInstace().updateTrack(Track.this, updateInfoMap, false, false);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * 解析终点名称
     */
    public void parseEndPointName(@NonNull LatLng latLng) {
        // Mirrors parseStartPointName for the end fields, so changes to one should be applied to
        // both.
        if (TextUtils.isEmpty(endPointName) || endDistrictId == 0) {
            ReverseGeocodeManager.INSTANCE.requestAddress(latLng, new GeocodeCallback() {
                @Override
                public void onSuccess(QuaryLocationDetail.AddressInfo addressInfo) {
                    final HashMap<String, Object> updateInfoMap = new HashMap<String, Object>(2);
                    if (TextUtils.isEmpty(endPointName)) {
                        endPointName = addressInfo.landmarks;
                    }
                    if (!TextUtils.isEmpty(endPointName)) {
                        updateInfoMap.put(FIELD_ENDPOINT_NAME, endPointName);
                    }
                    if (!TextUtils.isEmpty(addressInfo.getAddressDetail())) {
                        Region region = RegionManager.getInstance().queryRegion(addressInfo.province, addressInfo.city, addressInfo.area);
                        endDistrictId = region != null ? (int) region.getId() : 0;
                    }
                    if (endDistrictId > 0) {
                        updateInfoMap.put(FIELD_END_DISTRICT_ID, endDistrictId);
                    }
                    if (updateInfoMap.size() > 0) {
                        BoltsUtil.excuteInBackground(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    TrackDB.getInstace().updateTrack(Track.this, updateInfoMap, false, false);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * 解析起始端名称
     */
    public void parseStartAndEndPointName() {
        // Loads all points in the background. A SQLException yields null, and the continuation
        // then does nothing. With points, the first and last coordinates start two independent
        // geocoding requests.
        BoltsUtil.excuteInBackground(new Callable<List<LineLatlng>>() {
            @Override
            public List<LineLatlng> call() throws Exception {
                List<LineLatlng> lineLatlngs = null;
                try {
                    lineLatlngs = TrackPointDB.getInstace().getTrackPointsByLocalId(id, getLinePointsFilePath());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return lineLatlngs;
            }
        }, new Continuation<List<LineLatlng>, Object>() {
            @Override
            public Object then(Task<List<LineLatlng>> task) {
                List<LineLatlng> lineLatlngs = task.getResult();
                if (lineLatlngs != null && !lineLatlngs.isEmpty()) {
                    //起点
                    LatLng start = lineLatlngs.get(0).gpsLatlng;
                    //终点
                    LatLng end = lineLatlngs.get(lineLatlngs.size() - 1).gpsLatlng;
                    parseStartPointName(start);
                    parseEndPointName(end);
                }
                return null;
            }
        });
    }

    /**
     * 轨迹自身的线颜色：叠加到地图上的轨迹取其加载信息中的颜色；未叠加时为 null
     */
    @Nullable
    public Integer getColorFirstOrNull() {
        // Linear scan of the loaded-track list in which the first matching local id wins. A track
        // not on the map returns null.
        for (TrackLoadInfo info : TrackLoadManager.getTrackLoadInfos()) {
            if (info.trackId == id) {
                return info.color;
            }
        }
        return null;
    }
}
