/*
 * Converts between a sport's track data and the KML format shared with tracks. generateKml builds
 * a Track, segmented points and mark points from the parsed 2tk info and passes them to
 * NewKmlUtil.generateNewKml. parseKmlSax goes the other way: it turns NewKmlUtil's parsed track,
 * line segments and history points into a SportRecord, SegmentedSportPoints and a SportPoint list
 * wrapped in KmlSportInfo.
 */
package com.pelbevik.evrorel.tools.utils.sport;

import androidx.annotation.Nullable;

import com.evrorel.common.ttk.MarkPoint;
import com.evrorel.common.ttk.TrackInfoAuthor;
import com.pelbevik.evrorel.tools.business.models.SegmentedSportPoints;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.SportPoint;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo;
import com.pelbevik.evrorel.tools.utils.kml.NewKmlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动记录的kml：与轨迹kml同一格式（NewKmlUtil），运动数据与轨迹数据在此互相转换
 */
public class SportKmlUtil {

    /**
     * 把运动的2tk数据写成kml文件
     *
     * @param isSyncForServer 是否准备同步时生成kml文件
     * @param isOutputTrack   为false时所有片段都作为导航线输出
     */
    public static boolean generateKml(@Nullable TtkTrackInfo ttkInfo, String filePath, boolean isSyncForServer, boolean isOutputTrack) {
        // Nothing is written, and false is returned, when there is no info, no track header or no
        // points.
        if (ttkInfo == null || ttkInfo.trackinfo == null || !ttkInfo.isHavePoints()) {
            return false;
        }
        SportType sportType = SportType.from2tkTypeName(ttkInfo.trackinfo.tracktype);
        // An unrecognized 2tk type name is written as OTHER instead of failing.
        if (sportType == null) {
            sportType = SportType.OTHER;
        }
        Track track = new Track(ttkInfo, sportType);
        track.description = ttkInfo.trackinfo.subtitle;
        track.startPointName = ttkInfo.trackinfo.startPosName;
        track.endPointName = ttkInfo.trackinfo.endPosName;
        track.totalSteps = ttkInfo.trackinfo.steps;
        TrackInfoAuthor author = ttkInfo.trackinfo.author;
        // The uploader fields stay unset when the info has no author.
        if (author != null) {
            track.uploaderId = author.userid;
            track.uploaderName = author.name;
        }
        // 复制列表，构造时会对分段排序
        SegmentedTrackPoints points = new SegmentedTrackPoints(new ArrayList<>(ttkInfo.gpsCoordinates), new ArrayList<>(ttkInfo.gpsLocations));
        List<TrackPoint> hisPoints = new ArrayList<>(ttkInfo.markpoints.size());
        // Each mark point becomes a history TrackPoint in the KML.
        for (MarkPoint markPoint : ttkInfo.markpoints) {
            hisPoints.add(TrackPoint.fromMarkPoint(markPoint));
        }
        return NewKmlUtil.generateNewKml(track, filePath, points, hisPoints, false, isSyncForServer, isOutputTrack);
    }

    /**
     * 使用Sax解析运动的kml文件，失败时返回null
     */
    public static @Nullable KmlSportInfo parseKmlSax(String kmlPath) {
        KmlTrackInfo info = NewKmlUtil.parseNewKmlSax(kmlPath, null);
        // A parse failure or a file with no track yields null, so callers must check the result.
        if (info == null || info.track == null) {
            return null;
        }
        Track track = info.track;
        List<List<LineLatlng>> fragments = new ArrayList<>();
        // A file without line segments still produces a record, just with no points.
        if (info.segPoints != null) {
            fragments.addAll(info.segPoints.getAllLinePoints());
        }
        SegmentedSportPoints segPoints = new SegmentedSportPoints(fragments);
        // The record's points are all segments flattened into one list, and its sport type is
        // derived from the parsed track.
        SportRecord sport = new SportRecord(track, segPoints.getAllPoints(), null, track.fromTrackType());
        sport.name = track.name;
        sport.serverId = track.serverTrackid;
        sport.userId = track.uploaderId;
        sport.startAddressName = track.startPointName;
        sport.endAddressName = track.endPointName;

        // History points are rebuilt field by field, marked isHistory, and carry over their
        // attachment and sync fields.
        List<SportPoint> hisPoints = new ArrayList<>(info.hisPoints.size());
        for (TrackPoint t : info.hisPoints) {
            SportPoint point = new SportPoint(t.latitude, t.longitude, t.altitude, t.speed, t.accuracy, t.time);
            point.name = t.name;
            point.isHistory = true;
            point.attachType = t.attachType;
            point.attachPath = t.attachPath;
            point.serverFileId = t.serverFileId;
            point.serverFileSize = t.serverFileSize;
            point.synchStatus = t.synchStatus;
            hisPoints.add(point);
        }
        return new KmlSportInfo(sport, segPoints, hisPoints);
    }
}
