/*
 * Holds a parsed track with its segmented points and nearby mark points, or, for interest-point
 * files, a list of interest points. It builds these from local files or from finished cloud
 * downloads. Paths ending in kml go to NewKmlUtil. 2tk data is read through TtkManager and mapped
 * field by field onto a new Track, after which basic info from a TrackSimpleInfo is merged in when
 * available. For cloud downloads that info is fetched synchronously by track id when the caller
 * passes none. The 2tk path returns null when the file cannot be opened or read, or has no points.
 */
package com.pelbevik.evrorel.tools.utils.kml;

import app.util.StringFormatUtil;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.model.TrackDownResult;
import com.pelbevik.evrorel.tools.business.managers.TtkManager;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.utils.IOUtil;
import com.evrorel.common.ttk.MarkPoint;
import com.evrorel.common.ttk.TrackInfo;
import com.evrorel.common.ttk.TrackInfoAuthor;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class KmlTrackInfo {
    public Track track;
    public SegmentedTrackPoints segPoints;
    /** 航迹附近的标记点 */
    public ArrayList<TrackPoint> hisPoints = new ArrayList<TrackPoint>();
    /**
     * Set only by the interest-point constructor; it stays null for the track constructors.
     */
    public ArrayList<InterestPoint> interestPoints;
    /**
     * Carries the isNewVersion flag given to the interest-point constructor; the track
     * constructors leave it false.
     */
    public boolean isInterestPoints = false;

    /**
     * A null hisPoints is replaced with an empty list, so hisPoints is never null after this
     * constructor.
     */
    public KmlTrackInfo(Track track, SegmentedTrackPoints segPoints, ArrayList<TrackPoint> hisPoints) {
        this.track = track;
        this.segPoints = segPoints;
        if(hisPoints == null) {
            hisPoints = new ArrayList<TrackPoint>();
        }
        this.hisPoints = hisPoints;
        isInterestPoints = false;
    }

    public KmlTrackInfo(ArrayList<InterestPoint> interestPoints, boolean isNewVersion) {
        this.interestPoints = interestPoints;
        this.isInterestPoints = isNewVersion;
    }

    /**
     * Leaves segPoints null. Like the first constructor, it replaces a null hisPoints with an
     * empty list.
     */
    public KmlTrackInfo(Track track, ArrayList<TrackPoint> hisPoints) {
        if(hisPoints == null) {
            hisPoints = new ArrayList<TrackPoint>();
        }
        this.track = track;
        this.hisPoints = hisPoints;
    }

    @Nullable
    public static KmlTrackInfo parseFromTrackFile(String filePath, @Nullable TrackSimpleInfo simpleInfo) {
        KmlTrackInfo kmlTrackInfo;
            // A null path, or a file that does not exist, gives null. The extension test runs on
            // the lowercased path and has no dot, so "Route.KML" matches kml.
            if (filePath != null && new File(filePath).exists()){
                if (filePath.toLowerCase().endsWith("kml")) {
                    kmlTrackInfo = NewKmlUtil.parseNewKmlSax(filePath, simpleInfo);
                    return kmlTrackInfo;
                }
                // Unlike the download path, no basic info is requested here; it is merged only
                // when the caller supplied it. A failed 2tk parse falls through to null.
                if (filePath.toLowerCase().endsWith("2tk")) {
                    kmlTrackInfo = parseFromTtkFile(filePath);
                    if (kmlTrackInfo!=null) {
                        // 填充基本信息
                        if(simpleInfo!=null)
                            kmlTrackInfo.track.updateFromSimpleInfo(simpleInfo);
                        return kmlTrackInfo;
                    }

                }
            }
        return null;
    }

    /**
     * 云航迹下载完成处理，未传入航迹简单信息时会单独请求
     * @param downResult 云航迹下载结果
     */
    @Nullable
    public static KmlTrackInfo parseFromTrackDownResult(TrackDownResult downResult, @Nullable TrackSimpleInfo simpleInfo) {
        // downResult must not be null. A failed download, or one that is neither kml nor ttk,
        // gives null.
        if (downResult.isSuccess()){
            if (downResult.isKml()){
                // 读取新kml文件信息
                if (simpleInfo == null)
                    simpleInfo = UserAPI.reqTrackSimpleInfoSync(null, downResult.trackId);
                // For kml the info is requested before parsing, because the parser takes it as
                // input.
                KmlTrackInfo kmlTrackInfo = NewKmlUtil.parseNewKmlSax(downResult.filePath, simpleInfo);
                return kmlTrackInfo;
            }else if (downResult.isTtk()){
                KmlTrackInfo kmlTrackInfo = KmlTrackInfo.parseFromTtkFile(downResult.filePath);
                // For ttk the info is requested only after a successful parse. A null reply leaves
                // the parsed track as it is.
                if (kmlTrackInfo!=null) {
                    // 填充基本信息
                    if(simpleInfo==null)
                        simpleInfo = UserAPI.reqTrackSimpleInfoSync(null, downResult.trackId);
                    if (simpleInfo!=null) {
                        kmlTrackInfo.track.updateFromSimpleInfo(simpleInfo);
                    }
                }
                return kmlTrackInfo;
            }
        }
        return null;
    }

    /**
     * 填充航迹的上传者信息
     * @param simpleInfo
     */
    public void updateUploaderInfo(TrackSimpleInfo simpleInfo) {
        // Fills only fields that are still unset (ids below 1, empty name), so values already read
        // from the file win. For example, uploaderId 0 takes simpleInfo.creater, while uploaderId
        // 42 is kept.
        if (track == null || simpleInfo == null)
            return;
        if (track.uploaderId<1) {
            track.uploaderId = simpleInfo.creater;
        }
        if (track.uploaderIcon<1) {
            track.uploaderIcon = simpleInfo.icon;
        }
        if (TextUtils.isEmpty(track.uploaderName)) {
            track.uploaderName = simpleInfo.createrName;
        }
    }

    @Nullable
    public static KmlTrackInfo parseFromTtkFile(String filePath) {
        // Any exception, including a missing file, gives null. Once the stream is opened, it is
        // closed quietly in every case.
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            return parseFromTtkFile(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtil.closeQuietly(inputStream);
        }
    }

    @Nullable
    public static KmlTrackInfo parseFromTtkFile(InputStream inputStream) {
        if (inputStream == null)
            return null;
        TtkTrackInfo ttkTrackInfo = TtkManager.INSTANCE.readTtk(inputStream);
        // Header info and at least one point are required; otherwise null is returned before any
        // Track is built.
        if (ttkTrackInfo == null || ttkTrackInfo.trackinfo == null || !ttkTrackInfo.isHavePoints()) return null;

        Track track = new Track();
        //运动航迹状态为已经完成的航迹
        track.trackStatus = TrackStatus.FINISH;
        track.name = ttkTrackInfo.trackinfo.title;
        track.description = ttkTrackInfo.trackinfo.subtitle;

        //云航迹编号，本地航迹可能没有
        track.serverTrackid = (int) ttkTrackInfo.trackinfo.trackid;

        //航迹的运动类型
        track.trackType = TrackType.WALK;
        // Every track starts as WALK. With typeFlag 0 the name goes through SportType, and WALK
        // stays when the name is not recognised; otherwise TrackType maps the name directly.
        if (ttkTrackInfo.trackinfo.typeFlag == 0) {//老版本类型
            SportType sportType = SportType.from2tkTypeName(ttkTrackInfo.trackinfo.tracktype);
            if (sportType != null)
                track.trackType = TrackType.fromSportType(sportType);
        } else {
            track.trackType = TrackType.from2tkTypeName(ttkTrackInfo.trackinfo.tracktype);
        }
        //航迹所携带的标签
        String[] tags = ttkTrackInfo.trackinfo.tags;
        if (tags != null) {
            // Tags are joined with a comma into the single label field.
            track.label = StringFormatUtil.mergeListToString(Arrays.asList(tags), ",");
        }
        //航迹上传者信息
        TrackInfoAuthor trackInfoAuthor = ttkTrackInfo.trackinfo.author;
        if (trackInfoAuthor != null) {
            //上传者userid，本地航迹可能没有
            track.uploaderId = trackInfoAuthor.userid;
            //上传者姓名，本地航迹可能没有
            track.uploaderName = trackInfoAuthor.name;
        }
        //航迹开始的地名
        track.startPointName = ttkTrackInfo.trackinfo.startPosName;
        //航迹结束的地名
        track.endPointName = ttkTrackInfo.trackinfo.endPosName;
        // 航迹长度
        track.totalDistance = ttkTrackInfo.trackinfo.totaldistance;
        //总步数
        track.totalSteps = ttkTrackInfo.trackinfo.steps;

        // 解析航迹的轨迹点
        SegmentedTrackPoints segTrackPoints = new SegmentedTrackPoints(ttkTrackInfo.gpsLocations, ttkTrackInfo.gpsCoordinates);
        // Runs before the header overrides below. Each positive header total or time therefore
        // replaces what this call set, while a zero or negative header value leaves the computed
        // figure in place.
        track.updateStatisticsInfo(segTrackPoints);

        if (ttkTrackInfo.trackinfo.totalup > 0) track.totalUp = ttkTrackInfo.trackinfo.totalup;//爬升高度
        if (ttkTrackInfo.trackinfo.totaldown > 0) track.totalDown = ttkTrackInfo.trackinfo.totaldown;//下降高度

        if (ttkTrackInfo.trackinfo.starttime > 0) track.beginTime = ttkTrackInfo.trackinfo.starttime;//轨迹开始时间
        if (ttkTrackInfo.trackinfo.endtime > 0) track.endTime = ttkTrackInfo.trackinfo.endtime;//结束时间
        // The header end time also serves as the time of the last point.
        if (ttkTrackInfo.trackinfo.endtime > 0) track.lastPointTime = ttkTrackInfo.trackinfo.endtime;//最后取点时间
        if (ttkTrackInfo.trackinfo.totaltime > 0) track.elapsedTime = ttkTrackInfo.trackinfo.totaltime;//总时间
        if (ttkTrackInfo.trackinfo.pausetime > 0) track.pauseTime = ttkTrackInfo.trackinfo.pausetime;//暂停时间

        // If either id is below 1, both ids are cleared along with the name and icon. For example,
        // serverTrackid 123 with uploaderId 0 ends with serverTrackid 0.
        if (track.uploaderId<1 || track.serverTrackid<1) {//本地航迹没有上传者信息和云航迹编号
            track.uploaderId = 0;
            track.uploaderName = "";
            track.uploaderIcon = 0;
            track.serverTrackid = 0;
        }

        ArrayList<TrackPoint> trackPoints;
        // 解析航迹的标记点
        if (!ttkTrackInfo.markpoints.isEmpty()) {
            // Each mark point becomes one TrackPoint in file order, and the list is sized to the
            // mark count up front. With no marks, an empty list is passed, which the constructor
            // keeps.
            trackPoints = new ArrayList<TrackPoint>(ttkTrackInfo.markpoints.size());
            for (MarkPoint mark : ttkTrackInfo.markpoints) {
                trackPoints.add(TrackPoint.fromMarkPoint(mark));
            }
        } else {
            trackPoints = new ArrayList<TrackPoint>(0);
        }
        return new KmlTrackInfo(track, segTrackPoints, trackPoints);
    }

}
