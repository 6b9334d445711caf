/*
 * Combines two recorded tracks into one new track stored with the Merge source. The first overload
 * works from in-memory point lines plus ordering and direction flags: it sums statistics, joins
 * the lines in the chosen order, inserts the track and its points, then fills start and end place
 * names asynchronously by reverse geocoding. The third overload loads each track's segmented line
 * points and history points from the database and hands them to the second. The second splits
 * segments by whether they carry timestamps, lets the merged segment set compute statistics, and
 * saves everything through TrackSyncUtils.
 */
package com.pelbevik.evrorel.tools.utils;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrackMergeUtil {
    /**
     * 合并两段轨迹
     *
     * @param recordStatus1     第1段轨迹线是否倒序
     * @param isBefore          第1段是否在第2段之前
     * @param recordStatus2     第2段轨迹线是否倒序
     */
    public static Track merge(Track track1, List<LineLatlng> line1, boolean recordStatus1, Track track2, List<LineLatlng> line2, boolean recordStatus2, boolean isBefore) {
        final Track track = new Track();
        // The joined name is cut to 45 characters before the merge suffix from resources is
        // appended. For example, names of 30 and 20 characters give 51 characters with the plus
        // sign, so only the first 45 are kept.
        track.name = track1.name + "+" + track2.name;
        if (track.name.length() > 45) {
            track.name = track.name.substring(0, 45) + "（"+App.app.getString(R.string.track_source_6)+"）";
        } else {
            track.name = track.name + "（"+App.app.getString(R.string.track_source_6)+"）";
        }
        track.commentNums = 0;
        track.praiseNums = 0;
        track.totalDistance = track1.totalDistance + track2.totalDistance;
        track.totalUp = track1.totalUp + track2.totalUp;
        track.totalDown = track1.totalDown + track2.totalDown;
        if (track1.maxAltitude > track2.maxAltitude) {
            track.maxAltitude = track1.maxAltitude;
        } else {
            track.maxAltitude = track2.maxAltitude;
        }
        if (track1.minAltitude > track2.minAltitude) {
            track.minAltitude = track2.minAltitude;
        } else {
            track.minAltitude = track1.minAltitude;
        }
        track.trackStatus = TrackStatus.FINISH;
        track.synchStatus = SynchStatus.UNSync;
        track.endPointName = "";
        track.totolTrackPointNums = track1.totolTrackPointNums + track2.totolTrackPointNums;
        // When the two types differ, trackType is left at whatever a new Track starts with.
        if (track1.trackType == track2.trackType)
            track.trackType = track1.trackType;
        List<LineLatlng> resultLine = new ArrayList<LineLatlng>();
        List<LineLatlng> firstLine, secondLine;
        boolean frecordStatus, srecordStatus;
        // isBefore picks which input goes first. Each direction flag travels with its own line, so
        // a reversed track stays reversed after the swap.
        if (isBefore) {
            firstLine = line1;
            secondLine = line2;
            frecordStatus = recordStatus1;
            srecordStatus = recordStatus2;
        } else {
            firstLine = line2;
            secondLine = line1;
            frecordStatus = recordStatus2;
            srecordStatus = recordStatus1;
        }
        //两段轨迹在时间上是否不连续
        boolean timeNotConnected = !(!frecordStatus && !srecordStatus && firstLine.get(firstLine.size() - 1).time <= secondLine.get(0).time
                && firstLine.get(firstLine.size() - 1).time > 0 && secondLine.get(0).time > 0);
        // Timestamps are kept only when both lines run forward, both boundary times are positive,
        // and the first line ends no later than the second begins. For example, an end at 1000 and
        // a start at 1500 keeps them, while a reversed line zeroes every point's time in both
        // lines. Both lines must be non-empty, because their boundary points are read.
        if (!frecordStatus) {
            for (int i = 0; i < firstLine.size(); i++) {
                LineLatlng ll = firstLine.get(i);
                if (timeNotConnected)
                    ll.time = 0;
                ll.recordStatus = 0;
                resultLine.add(ll);
            }
        } else {
            // A reversed line is walked from its last point so the result runs forward.
            // recordStatus is reset to 0 on each copied point, and these are the caller's own
            // point objects, changed in place.
            for (int i = firstLine.size() - 1; i >= 0; i--) {
                LineLatlng ll = firstLine.get(i);
                if (timeNotConnected)
                    ll.time = 0;
                ll.recordStatus = 0;
                resultLine.add(ll);
            }
        }

        if (!srecordStatus) {
            for (int i = 0; i < secondLine.size(); i++) {
                LineLatlng ll = secondLine.get(i);
                if (timeNotConnected)
                    ll.time = 0;
                ll.recordStatus = 0;
                resultLine.add(ll);
            }
        } else {
            for (int i = secondLine.size() - 1; i >= 0; i--) {
                LineLatlng ll = secondLine.get(i);
                if (timeNotConnected)
                    ll.time = 0;
                ll.recordStatus = 0;
                resultLine.add(ll);
            }
        }

        // The elapsed, pause, begin and end times are filled only when all four source times are
        // positive and the timeline is continuous. Begin comes from the first line's first point
        // and end from the second line's last point; otherwise these fields keep their defaults.
        if (track1.getBeginTime() > 0 && track1.getEndTime() > 0 && track2.getBeginTime() > 0 && track2.getEndTime() > 0
                && !timeNotConnected) {
            track.elapsedTime = track1.getTotalTime() + track2.getTotalTime();
            track.pauseTime=track1.pauseTime+track2.pauseTime;
            track.beginTime = firstLine.get(0).time;
            track.setFirstPointTime(firstLine.get(0).time);
            track.endTime = secondLine.get(secondLine.size() - 1).time;
            track.lastPointTime = secondLine.get(secondLine.size() - 1).time;
        }
        List<TrackPoint> trackPoints = new ArrayList<>();
        long attachFileSize = 0;
        try {
            // History points of both tracks are gathered into one list while their server file
            // sizes are summed. A SQLException for either track only drops that track's points.
            List<TrackPoint> trackPoints1 = TrackPointDB.getInstace().getHisPointsByLocalId(track1.id);
            if (trackPoints1 != null) {
                for (TrackPoint tp : trackPoints1) {
                    trackPoints.add(tp);
                    //计算文件大小
                    attachFileSize += tp.serverFileSize;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            List<TrackPoint> trackPoints1 = TrackPointDB.getInstace().getHisPointsByLocalId(track2.id);
            if (trackPoints1 != null) {
                //计算文件大小
                for (TrackPoint tp : trackPoints1) {
                    trackPoints.add(tp);
                    //计算文件大小
                    attachFileSize += tp.serverFileSize;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        track.hisPointNums = trackPoints.size();
        track.attachFileTolalSize = attachFileSize;
        //查询起始点名称
        final LineLatlng beginPoint = resultLine.get(0);
        final LineLatlng endPoint = resultLine.get(resultLine.size() - 1);
        // Points are written only when the insert returns a track with a positive id. Each write
        // swallows its own SQLException, so the line may be stored without its history points, or
        // the reverse.
        final Track trackNew = TrackDB.getInstace().createOrUpdateTrack(track, TrackSource.Merge);
        if (trackNew != null && trackNew.id > 0) {
            try {
                //插入路线点
                TrackPointDB.getInstace().recordSomeTrackPoints(resultLine, trackNew);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            try {
                TrackPointDB.getInstace().recordSomeHisPoints(trackPoints, trackNew);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Both lookups run even if the insert failed. Each success stores the address landmarks as
        // startPointName or endPointName through updateTrack on the locally built track. Errors
        // are ignored, so names may arrive after this method returns, or never.
        ReverseGeocodeManager.INSTANCE.requestAddress(beginPoint.gpsLatlng, new GeocodeCallback() {

            @Override
            public void onSuccess(QuaryLocationDetail.AddressInfo address) {
                HashMap<String, Object> updateMap = new HashMap<String, Object>(1);
                updateMap.put("startPointName", "" + address.landmarks);
                try {
                    TrackDB.getInstace().updateTrack(track, updateMap, true);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        });
        ReverseGeocodeManager.INSTANCE.requestAddress(endPoint.gpsLatlng, new GeocodeCallback() {
            @Override
            public void onSuccess(QuaryLocationDetail.AddressInfo address) {
                HashMap<String, Object> updateMap = new HashMap<String, Object>(1);
                updateMap.put("endPointName", "" + address.landmarks);
                try {
                    TrackDB.getInstace().updateTrack(track, updateMap, true);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
            }
        });
        // Null when the insert yields no track.
        return trackNew;
    }

    public static Track merge(Track track1, SegmentedTrackPoints line1, List<TrackPoint> hisPoints1, Track track2, SegmentedTrackPoints line2, List<TrackPoint> hisPoints2) {
        Track newTrack = new Track();
        newTrack.name = track1.name + "+" + track2.name;
        if (newTrack.name.length() > 45) {
            newTrack.name = newTrack.name.substring(0, 45) + "（"+App.app.getString(R.string.track_source_6)+"）";
        } else {
            newTrack.name = newTrack.name + "（"+App.app.getString(R.string.track_source_6)+"）";
        }
        newTrack.commentNums = 0;
        newTrack.praiseNums = 0;
        newTrack.trackStatus = TrackStatus.FINISH;
        newTrack.synchStatus = SynchStatus.UNSync;
        newTrack.endPointName = "";
        if (track1.trackType == track2.trackType)
            newTrack.trackType = track1.trackType;
        //合并线数据
        List<List<LineLatlng>> normalLines = new ArrayList<>(); //带时间戳的线
        // A segment goes to the timestamped group when its first point's time is positive, so
        // every segment must hold at least one point.
        List<List<LineLatlng>> uncertainTimeLines = new ArrayList<>();  //无时间戳的线
        for (List<LineLatlng> item : line1.getAllLinePoints()) {
            if (item.get(0).time > 0) {
                normalLines.add(item);
            } else {
                uncertainTimeLines.add(item);
            }
        }
        for (List<LineLatlng> item : line2.getAllLinePoints()) {
            if (item.get(0).time > 0) {
                normalLines.add(item);
            } else {
                uncertainTimeLines.add(item);
            }
        }
        SegmentedTrackPoints mergedLine = new SegmentedTrackPoints(normalLines, uncertainTimeLines);
        // When neither input yields any segment data, no track is created and null is returned.
        if(!mergedLine.isHaveDatas()){
            return null;
        }
        newTrack.updateMergeStatisticsInfo(mergedLine);
        //合并历史点
        ArrayList<TrackPoint> mergedHisPoints = new ArrayList<>();
        // Either history list may be null or empty, and is then skipped.
        if(hisPoints1!=null&&!hisPoints1.isEmpty())
            mergedHisPoints.addAll(hisPoints1);
        if(hisPoints2!=null&&!hisPoints2.isEmpty())
            mergedHisPoints.addAll(hisPoints2);

        KmlTrackInfo gpxTrackInfo = new KmlTrackInfo(newTrack, mergedLine, mergedHisPoints);
        try {
            // Saving the combined info returns the stored track. A SQLException is printed and
            // turns into a null result.
            newTrack = TrackSyncUtils.saveTrackCreateInfoToDB(gpxTrackInfo, TrackSource.Merge);
            return newTrack;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Track merge(Track track1, Track track2) {
        try {
            // Both segmented lines come from the database, each with its track's line point file
            // path. Any SQLException during the four loads aborts the merge with null.
            SegmentedTrackPoints line1 = TrackPointDB.getInstace().getSegmentedTrackPointsByLocalId(track1.id, track1.getLinePointsFilePath());
            SegmentedTrackPoints line2 = TrackPointDB.getInstace().getSegmentedTrackPointsByLocalId(track2.id, track2.getLinePointsFilePath());
            List<TrackPoint> hisPoints1 = TrackPointDB.getInstace().getHisPointsByLocalId(track1.id);
            List<TrackPoint> hisPoints2 = TrackPointDB.getInstace().getHisPointsByLocalId(track2.id);
            return merge(track1, line1, hisPoints1, track2, line2, hisPoints2);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
