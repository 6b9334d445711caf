/*
 * Builds a Track, its segmented line points and a list of history points from a KML document
 * parsed by osmdroid, reading the extra values this app writes into each placemark's extended
 * data. parseOurKml walks the root items and sends each placemark by its "Type" value: "Point"
 * placemarks become TrackPoint objects, and "LineString" placemarks both fill the one shared Track
 * and supply a list of coordinates. Each optional value is parsed in its own try block, so a
 * missing or malformed value only logs and leaves that field unchanged while the rest still load.
 * The line lists are wrapped in SegmentedTrackPoints, which must hold data or the whole result is
 * null.
 */
package com.pelbevik.evrorel.tools.utils.kml;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.model.LatLngAlt;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.bonuspack.kml.KmlDocument;
import org.osmdroid.bonuspack.kml.KmlFeature;
import org.osmdroid.bonuspack.kml.KmlLineString;
import org.osmdroid.bonuspack.kml.KmlPlacemark;

/**
 * 本地kml操作；使用本app导出的，kml文件可以获得更多信息
 */
public class LocalKmlUtil {

    /**
     * 通过解析kml中的placemark，得到该placemark中轨迹点的扩展数据
     *
     * @param placemark
     */
    private static String[] getLineStringExtendedDataFromPlacemark(KmlPlacemark placemark) {
        // Returns null when mExtendedData is null or reading fails; the caller treats null as zero
        // entries, so every point falls back to zero speed, accuracy and time.
        if (placemark.mExtendedData != null) {
            try {
                String extendedDataEx = placemark.getExtendedData("LineStringExtendedData");
                // Each item lines up by index with one coordinate of the line string and is read
                // later as "speed,accuracy,time".
                String[] items = StringUtils.split(extendedDataEx, ";");
                return items;
            } catch (Exception ex) {
                LogUtil.e(ex.toString());
            }
        }
        return null;
    }


    /**
     * 通过解析kml中的placemark，得到该placemark类型
     *
     * @param placemark
     */
    private static String getPlacemarkType(KmlPlacemark placemark) {
        try {
            // On an exception this returns "", which matches neither "Point" nor "LineString", so
            // parseOurKml skips that placemark.
            return placemark.getExtendedData("Type");
        } catch (Exception ex) {
            LogUtil.e("getPlacemarkType"+ex.toString());
            return "";
        }
    }

    /**
     * 通过解析kml中的placemark，得到该placemark中的历史点信息
     *
     * @param placemark
     */
    private static TrackPoint getHisPointsFromPlacemark(KmlPlacemark placemark) {
        // Stays null when the placemark has no extended data; parseOurKml drops null results.
        TrackPoint p = null;
        if (placemark.mExtendedData != null) {
            p = new TrackPoint();
            p.isLocal = false;
            p.isHistory = true;
            // The placemark id must be a numeric string: it is parsed outside any try, so a null
            // or non-numeric id throws out of this method and out of parseOurKml.
            p.serverTrackPointid = Integer.parseInt(placemark.mId);
            p.name = placemark.mName;
            try {
                // The key is matched literally as written, so it must be spelled the same way as
                // in the exported file.
                p.longitude = Float.parseFloat(placemark.getExtendedData("Longtitude"));
            } catch (Exception ex) {
                LogUtil.e(ex.toString());
            }
            try {
                p.latitude = Float.parseFloat(placemark.getExtendedData("Latitude"));
            } catch (Exception ex) {
                LogUtil.e(ex.toString());
            }
            try {
                p.altitude = Float.parseFloat(placemark.getExtendedData("Altitude"));
            } catch (Exception ex) {
                LogUtil.e(ex.toString());
            }
            try {
                p.accuracy = Float.parseFloat(placemark.getExtendedData("Accuracy"));
            } catch (Exception ex) {
                LogUtil.e(ex.toString());
            }
            try {
                p.speed = Float.parseFloat(placemark.getExtendedData("Speed"));
            } catch (Exception ex) {
                LogUtil.e(ex.toString());
            }
            try {
                p.time = Long.parseLong(placemark.getExtendedData("Time"));
            } catch (Exception ex) {
                LogUtil.e(ex.toString());
            }
            try {
                p.description = placemark.getExtendedData("description");
            } catch (Exception ex) {
                LogUtil.e(ex.toString());
            }
            try {
                p.serverFileId = Integer.parseInt(placemark.getExtendedData("FileId"));
            } catch (Exception ex) {
                LogUtil.e(ex.toString());
            }
            try {
                p.serverFileSize = Long.parseLong(placemark.getExtendedData("FileSize"));
            } catch (Exception ex) {
                LogUtil.e(ex.toString());
            }
            try {
                // The stored number is mapped through TrackPoint.getPointAttachType; if the key is
                // missing or not numeric, attachType keeps its prior value, which the check below
                // treats as NONE when null.
                p.attachType = TrackPoint.getPointAttachType(Integer.parseInt(placemark.getExtendedData("FileType")));
            } catch (Exception ex) {
                LogUtil.e(ex.toString());
            }

            // A point starts as fully synced and is marked UNSync only when it refers to a server
            // file of a real attachment type, meaning the file still has to be fetched.
            p.synchStatus = SynchStatus.SyncFinish;
            if (p.serverFileId > 0) {
                PointAttachType attachType = p.attachType;
                // Example: FileId "12" with a FileType that maps to NONE, or fails to parse,
                // resets serverFileId to 0, keeps SyncFinish, and still computes attachPath below
                // from id 0 and NONE.
                if (attachType == null || attachType == PointAttachType.NONE) {
                    p.serverFileId = 0;
                    p.attachType = PointAttachType.NONE;
                } else {
                    p.synchStatus = SynchStatus.UNSync;
                }
                p.attachPath = FilePaths.getFileSyncFilePath(p.serverFileId, p.attachType);
            } else {
                // With no server file, any parsed FileType is discarded so the point never claims
                // an attachment.
                p.attachType = PointAttachType.NONE;
            }
        }
        return p;
    }

    /**
     * 通过解析kml中的placemark，得到该placemark中轨迹点的信息
     *
     * @param placemark
     */
    private static List<LineLatlng> getTrackPointsFromPlacemark(KmlPlacemark placemark) {
        // Always returns a list, never null; it is empty when the geometry is missing or is not a
        // line string.
        List<LineLatlng> points = new ArrayList<LineLatlng>();
        if (placemark.mGeometry != null && placemark.mGeometry instanceof KmlLineString) {
            String[] extendedDataStrings = getLineStringExtendedDataFromPlacemark(placemark);
            KmlLineString lineString = (KmlLineString) placemark.mGeometry;
            // There may be fewer extended entries than coordinates. Example: 5 coordinates and 3
            // entries give points 0 to 2 their parsed values and points 3 and 4 speed 0, accuracy
            // 0 and time 0.
            int size2 = extendedDataStrings == null ? 0 : extendedDataStrings.length;
            int size = lineString.mCoordinates.size();
            for (int i = 0; i < size; i++) {
                LatLngAlt latlngAlt = lineString.mCoordinates.get(i);
                float speed = 0;
                float accuracy = 0;
                long time = 0;
                if (i < size2) {//段兼容
                    // An entry with fewer than three comma fields throws
                    // ArrayIndexOutOfBoundsException on the missing index; the catch below absorbs
                    // it and that value stays 0.
                    String[] memberStrings = extendedDataStrings[i].split(",");
                    try {
                        speed = Float.parseFloat(memberStrings[0]);
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                    }
                    try {
                        accuracy = Float.parseFloat(memberStrings[1]);
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                    }
                    try {
                        time = Long.parseLong(memberStrings[2]);
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                    }
                }
                // Altitude comes from the KML coordinate itself, while speed, accuracy and time
                // come from the extended data parsed above.
                points.add(new LineLatlng(0, new LatLng(latlngAlt.latitude, latlngAlt.longitude, false), latlngAlt.altitude, speed, accuracy, time, 0,0));
            }
        }
        return points;
    }

    /**
     * 通过解析kml文档，得到轨迹数据
     *
     * @param kmlDocument
     * @return
     */
    public static KmlTrackInfo parseOurKml(KmlDocument kmlDocument) {
        // Null document, null mKmlRoot, or null mKmlRoot.mItems yields null rather than an empty track.
        if (kmlDocument == null || kmlDocument.mKmlRoot == null || kmlDocument.mKmlRoot.mItems == null) {
            return null;
        }
        // A single Track receives the metadata of every LineString placemark, so when several
        // appear, each value that the last one parses successfully overwrites the earlier ones.
        Track currTrack = new Track();
        currTrack.trackStatus = TrackStatus.FINISH;
        currTrack.setTrackSource(TrackSource.FromKml);
        // Lines whose first and last points both have a positive time go here; all other lines go
        // to linesBad.
        List<List<LineLatlng>> lines = new ArrayList<List<LineLatlng>>(3);//线段兼容
        List<List<LineLatlng>> linesBad = new ArrayList<List<LineLatlng>>(3);//线段兼容
        ArrayList<TrackPoint> hisPoints = new ArrayList<TrackPoint>();
        for (KmlFeature kmlFeature : kmlDocument.mKmlRoot.mItems) {
            if (kmlFeature instanceof KmlPlacemark) {
                KmlPlacemark kmlPlacemark = (KmlPlacemark) kmlFeature;
                String placemarkType = getPlacemarkType(kmlPlacemark);
                if ("Point".equals(placemarkType)) {
                    TrackPoint p = getHisPointsFromPlacemark(kmlPlacemark);
                    if (p != null) {
                        hisPoints.add(p);
                    }
                } else if ("LineString".equals(placemarkType)) {
                    getTrackInfoFromPlacemark(currTrack, kmlPlacemark);
                    List<LineLatlng> pList = getTrackPointsFromPlacemark(kmlPlacemark);
                    // Lines with fewer than two points are dropped, since they cannot form a
                    // segment.
                    if (pList != null && pList.size() > 1) {
                        // Only the two end points are checked. Example: times 0, 500, 900 send the
                        // line to linesBad even though later points are timed.
                        if (pList.get(0).time > 0 && pList.get(pList.size() - 1).time > 0)
                            lines.add(pList);
                        else
                            linesBad.add(pList);
                    }
                }
            }
        }
        SegmentedTrackPoints segmentedTrackPoints = new SegmentedTrackPoints(lines, linesBad);
        // When neither list yields data, null is returned and any history points already parsed
        // are discarded.
        if (!segmentedTrackPoints.isHaveDatas()) {
            return null;
        }
        // Runs after the loop so the statistics cover every kept segment, and after the placemark
        // metadata has been written into the track.
        currTrack.updateStatisticsInfo(segmentedTrackPoints);
        if (hisPoints.size() > 0) {
            // Only points with a server file id above 0 and a size above 0 count. Example: sizes
            // 100 with id 5 and 200 with id 0 total 100; points whose id was reset to 0 for a NONE
            // type are left out.
            long fileTolalSize = 0;
            for (TrackPoint point : hisPoints) {
                if (point.serverFileId > 0) {
                    if (point.serverFileSize > 0) {
                        fileTolalSize += point.serverFileSize;
                    }
                }
            }
            // The real number of parsed points replaces any MarkPoints value read from the line
            // placemark.
            currTrack.hisPointNums = hisPoints.size();
            currTrack.attachFileTolalSize = fileTolalSize;
        } else {
            currTrack.hisPointNums = 0;
            currTrack.attachFileTolalSize = 0;
        }
        return new KmlTrackInfo(currTrack, segmentedTrackPoints, hisPoints);
    }

    /**
     * Copies one LineString placemark's name, description and extended values into the shared
     * Track; parseOurKml may call it once for each such placemark.
     */
    private static void getTrackInfoFromPlacemark(Track currTrack, KmlPlacemark kmlPlacemark) {
        // Set every time this runs, whatever values follow.
        currTrack.synchStatus = SynchStatus.SyncIng;
        String serverTrackId = kmlPlacemark.mId;
        if (!TextUtils.isEmpty(serverTrackId)){
            // A non-empty, non-numeric id throws here because this parse sits outside any try; an
            // empty or null id leaves serverTrackid unchanged.
            currTrack.serverTrackid = Integer.parseInt(serverTrackId);
        }
        currTrack.name = kmlPlacemark.mName;
        currTrack.trackStatus = TrackStatus.FINISH;
        // A null description becomes "" so later code sees a string; any other description is
        // trimmed.
        currTrack.description = kmlPlacemark.mDescription != null ? (kmlPlacemark.mDescription).trim() : "";
        if (kmlPlacemark.mExtendedData != null) {
            try {
                // Integer.parseInt throws NumberFormatException on null or bad text, and the catch
                // keeps the earlier value; the same pattern repeats for each key below.
                currTrack.totalDistance = Integer.parseInt(kmlPlacemark.getExtendedData("TotalMileage"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                currTrack.downTimes = Integer.parseInt(kmlPlacemark.getExtendedData("Downloads"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                currTrack.praiseNums = Integer.parseInt(kmlPlacemark.getExtendedData("PraiseNums"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                currTrack.commentNums = Integer.parseInt(kmlPlacemark.getExtendedData("CommentNums"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                // The stored number is a server type id, turned into a local TrackType through
                // netToLocalType.
                currTrack.trackType = TrackType.netToLocalType(Integer.parseInt(kmlPlacemark.getExtendedData("TrackTypeId")));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                currTrack.elapsedTime = Integer.parseInt(kmlPlacemark.getExtendedData("TimeUsed"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                currTrack.pauseTime = Long.parseLong(kmlPlacemark.getExtendedData("PauseTime"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                currTrack.hisPointNums = Integer.parseInt(kmlPlacemark.getExtendedData("MarkPoints"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                currTrack.totolTrackPointNums = Integer.parseInt(kmlPlacemark.getExtendedData("Points"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                // The begin count is set to 0 before parsing, so it is 0 even when "Steps" fails
                // and stepEndCount keeps its old value.
                currTrack.stepBeginCount = 0;
                currTrack.stepEndCount = Integer.parseInt(kmlPlacemark.getExtendedData("Steps"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                // Same pattern as steps: the begin value is zeroed first and only the end value
                // comes from "Calories".
                currTrack.stepBeginCaloric = 0;
                currTrack.stepEndCaloric = Float.parseFloat(kmlPlacemark.getExtendedData("Calories"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                currTrack.beginTime = Long.parseLong(kmlPlacemark.getExtendedData("BeginTime"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                currTrack.endTime = Long.parseLong(kmlPlacemark.getExtendedData("EndTime"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                currTrack.maxAltitude = Float.parseFloat(kmlPlacemark.getExtendedData("MaxElevation"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                currTrack.minAltitude = Float.parseFloat(kmlPlacemark.getExtendedData("MinElevation"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                currTrack.uploaderId = Long.parseLong(kmlPlacemark.getExtendedData("CreaterId"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                currTrack.uploaderName = kmlPlacemark.getExtendedData("CreaterName");
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                currTrack.OriginCreaterId = Long.parseLong(kmlPlacemark.getExtendedData("OriginCreaterId"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                currTrack.OriginCreaterName = kmlPlacemark.getExtendedData("OriginCreaterName");
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                currTrack.OriginCreaterNickname = kmlPlacemark.getExtendedData("OriginCreaterNickname");
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                currTrack.label = kmlPlacemark.getExtendedData("TrackTags");
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                // Any value other than exactly "0", null included, marks the track private.
                currTrack.isPrivacy = !"0".equals(kmlPlacemark.getExtendedData("Privacy"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                currTrack.platformAndVersion = kmlPlacemark.getExtendedData("ProductVersion");
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                currTrack.startPointName = kmlPlacemark.getExtendedData("PosStartName");
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                currTrack.endPointName = kmlPlacemark.getExtendedData("PosEndName");
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                currTrack.totalUp = Double.parseDouble(kmlPlacemark.getExtendedData("AltitudeRise"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                currTrack.totalDown = Double.parseDouble(kmlPlacemark.getExtendedData("AltitudeDrop"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                currTrack.startDistrictId = Integer.parseInt(kmlPlacemark.getExtendedData("StartDistrictId"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            try {
                currTrack.endDistrictId = Integer.parseInt(kmlPlacemark.getExtendedData("EndDistrictId"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        }
        // Uploader and server track identity are kept only as a pair. Example: serverTrackid 42
        // with CreaterId "0" resets uploaderId to 0, uploaderName to "" and serverTrackid to 0.
        if (currTrack.uploaderId < 1 || currTrack.serverTrackid<1) {
            currTrack.uploaderId = 0;
            currTrack.uploaderName = "";
            currTrack.serverTrackid=0;
        }
    }
}
