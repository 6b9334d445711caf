/*
 * Converts a parsed osmdroid KmlDocument into the app's track model. parseOtherKml walks the root
 * folder through parseOtherFeature, which recurses into folders and hands each placemark to
 * parseOtherPlacemark. That method sorts geometries by type into three caller-owned lists: timed
 * KmlTrack lines, LineString and Polygon shapes as areas, and KmlPoint placemarks as TrackPoint
 * markers. A list passed as null makes the matching geometry kinds be skipped. parseOtherKml may
 * then turn a single area into a timed line, and wraps the result in a KmlTrackInfo with a
 * finished Track, or returns null when nothing was found.
 */
package com.pelbevik.evrorel.tools.utils.kml;

import app.util.DateUtil;
import app.util.StringFormatUtil;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.model.LatLngAlt;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.utils.HtmlUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.NumStringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.osmdroid.bonuspack.kml.KmlDocument;
import org.osmdroid.bonuspack.kml.KmlFeature;
import org.osmdroid.bonuspack.kml.KmlFolder;
import org.osmdroid.bonuspack.kml.KmlGeometry;
import org.osmdroid.bonuspack.kml.KmlLineString;
import org.osmdroid.bonuspack.kml.KmlMultiGeometry;
import org.osmdroid.bonuspack.kml.KmlPlacemark;
import org.osmdroid.bonuspack.kml.KmlPoint;
import org.osmdroid.bonuspack.kml.KmlPolygon;
import org.osmdroid.bonuspack.kml.KmlTrack;

/**
 * Stateless helper; every method is static and fills lists that the caller passes in.
 */
public class OtherKmlUtil {

    /**
     * 增加一个线对象
     */
    private static void addKmlLineString(List<List<LineLatlng>> trackLines, KmlLineString line) {
        // Lines with fewer than two coordinates are dropped. Each coordinate is copied with its
        // altitude into a new LineLatlng, and the whole list becomes one entry of the list passed
        // in; parseOtherPlacemark passes its area list here.
        if (line.mCoordinates != null && line.mCoordinates.size() > 1) {
            List<LineLatlng> trackPoints = new ArrayList<>(line.mCoordinates.size());
            for (int i = 0, size = line.mCoordinates.size(); i < size; i++) {
                LatLngAlt ll = line.mCoordinates.get(i);
                trackPoints.add(new LineLatlng(ll.latitude, ll.longitude, ll.altitude));
            }
            trackLines.add(trackPoints);
        }
    }

    /**
     * 增加一个多边形对象
     */
    private static void addKmlPolygon(List<List<LineLatlng>> trackLines, KmlPolygon line) {
        // Same copy as addKmlLineString, applied to the polygon's mCoordinates; a polygon with
        // fewer than two coordinates adds nothing.
        if (line.mCoordinates != null && line.mCoordinates.size() > 1) {
            List<LineLatlng> trackPoints = new ArrayList<>(line.mCoordinates.size());
            for (int i = 0, size = line.mCoordinates.size(); i < size; i++) {
                LatLngAlt ll = line.mCoordinates.get(i);
                trackPoints.add(new LineLatlng(ll.latitude, ll.longitude, ll.altitude));
            }
            trackLines.add(trackPoints);
        }
    }

    /**
     * Depth-first walk: folder items are visited recursively in order, placemarks are parsed, and
     * any other feature type is ignored, so each output list follows document order.
     */
    public static void parseOtherFeature(KmlFeature feature, @Nullable List<List<LineLatlng>> trackLines,
                                         @Nullable List<List<LineLatlng>> trackAreas, @Nullable List<TrackPoint> kmlPlacemarks) {
        if (feature instanceof KmlFolder) {
            KmlFolder folder = (KmlFolder) feature;
            if (folder.mItems != null && folder.mItems.size() > 0) {
                for (KmlFeature childFeature : folder.mItems) {
                    parseOtherFeature(childFeature, trackLines, trackAreas, kmlPlacemarks);
                }
            }
        } else if (feature instanceof KmlPlacemark) {
            parseOtherPlacemark((KmlPlacemark) feature, trackLines, trackAreas, kmlPlacemarks);
        }
    }

    /**
     * 解析通用kml轨迹数据
     */
    public static KmlTrackInfo parseOtherKml(KmlDocument kmlDocument) {
        // A null document yields null, as does a document with no usable geometry below.
        if (kmlDocument == null) {
            return null;
        }
        Track track = new Track();
        track.synchStatus = SynchStatus.SyncFinish;
        track.trackStatus = TrackStatus.FINISH;
        track.setTrackSource(TrackSource.FromKml);

        List<List<LineLatlng>> trackLines = new ArrayList<>(3);
        List<List<LineLatlng>> trackAreas = new ArrayList<>(3);
        ArrayList<TrackPoint> points = new ArrayList<>();
        // With no root folder all three lists stay empty, so the method ends in the null return.
        KmlFolder root = kmlDocument.mKmlRoot;
        if (root != null) {
            parseOtherFeature(root, trackLines, trackAreas, points);
        }

        // Special case: exactly one area, as many points as area vertices, and a first point named
        // "-0". Point i's time is copied onto vertex i when that point is named "-" + i. Example:
        // a 3-vertex area with points "-0", "-1", "-2" timed 1000, 2000, 3000 gets those times;
        // since every vertex then has a time of at least 1, the area becomes a track line and the
        // areas and points are cleared.
        if (points.size() > 0 && trackAreas.size() == 1 && points.size() == trackAreas.get(0).size()
                && "-0".equals(points.get(0).name)) {
            boolean hasTime = true;
            List<LineLatlng> lines = trackAreas.get(0);
            for (int i = 0; i < lines.size(); i++) {
                LineLatlng ll = lines.get(i);
                TrackPoint p = points.get(i);
                // A point whose name does not match its index leaves that vertex's time unchanged,
                // which can keep the area from being promoted.
                if (("-" + i).equals(p.name)) {
                    ll.time = p.time;
                }
            }
            // The times stay copied onto the area vertices even when this check fails and the area
            // remains an area.
            for (LineLatlng latLng : lines) {
                if (latLng.time < 1l) {
                    hasTime = false;
                    break;
                }
            }
            if (hasTime) {
                trackLines.add(trackAreas.get(0));
                trackAreas.clear();
                points.clear();
            }
        }

        // Statistics are computed only when the wrapped lines and areas report data.
        SegmentedTrackPoints trackPoints = new SegmentedTrackPoints(trackLines, trackAreas);
        if (trackPoints.isHaveDatas()) {
            track.updateStatisticsInfo(trackPoints);
            KmlTrackInfo info = new KmlTrackInfo(track, trackPoints, points);
            return info;
        } else if (!points.isEmpty()) {
            return new KmlTrackInfo(track, points);
        } else {
            return null;
        }
    }

    private static void parseOtherPlacemark(KmlPlacemark placemark, @Nullable List<List<LineLatlng>> trackLines,
                                            @Nullable List<List<LineLatlng>> trackAreas, @Nullable List<TrackPoint> kmlPlacemarks) {
        // A placemark without geometry contributes nothing. LineString, Polygon and MultiGeometry
        // shapes all go to trackAreas; only KmlTrack produces trackLines.
        if (placemark != null && placemark.mGeometry != null) {
            KmlGeometry geometry = placemark.mGeometry;
            if (geometry instanceof KmlLineString) {
                if (trackAreas != null) {
                    KmlLineString line = (KmlLineString) geometry;
                    addKmlLineString(trackAreas, line);
                }
            } else if (geometry instanceof KmlPolygon) {
                if (trackAreas != null) {
                    KmlPolygon line = (KmlPolygon) geometry;
                    addKmlPolygon(trackAreas, line);
                }
            } else if (geometry instanceof KmlMultiGeometry) {
                if (trackAreas != null) {
                    KmlMultiGeometry multiGeometry = (KmlMultiGeometry) geometry;
                    if (multiGeometry.mItems != null) {
                        // Only LineString and Polygon children are taken; points, tracks or nested
                        // multi-geometries inside are ignored.
                        for (KmlGeometry kmlLine : multiGeometry.mItems) {
                            if (kmlLine instanceof KmlLineString) {
                                addKmlLineString(trackAreas, (KmlLineString) kmlLine);
                            } else if (kmlLine instanceof KmlPolygon) {
                                addKmlPolygon(trackAreas, (KmlPolygon) kmlLine);
                            }
                        }
                    }
                }
            } else if (geometry instanceof KmlTrack) {
                if (trackLines != null) {
                    KmlTrack line = (KmlTrack) geometry;
                    if (line.mCoordinates != null && line.mCoordinates.size() > 1) {
                        List<LineLatlng> trackPoints = new ArrayList<>(line.mCoordinates.size());
                        //设置时间戳
                        List<Date> timeList = line.mWhen;
                        // mWhen may be null, empty or shorter than the coordinates; coordinates
                        // past its end keep the time set by the LineLatlng constructor.
                        int timeListLength = 0;
                        if (timeList != null && !timeList.isEmpty()) {
                            timeListLength = timeList.size();
                        }
                        int length = line.mCoordinates.size();
                        for (int i = 0; i < length; i++) {
                            LatLngAlt ll = line.mCoordinates.get(i);
                            // A coordinate that fails to convert is logged and left out, so
                            // trackPoints can be shorter than mCoordinates.
                            try {
                                LineLatlng lineLatlng = new LineLatlng(ll.latitude, ll.longitude, ll.altitude);
                                if (i < timeListLength) {
                                    lineLatlng.time = timeList.get(i).getTime();
                                }
                                trackPoints.add(lineLatlng);
                            } catch (Exception e) {
                                LogUtil.e(TrackPoint.class, e.toString());
                            }
                        }
                        //1、分割不同的线段
                        List<LineLatlng> points = new ArrayList<>(trackPoints.size());
                        // Splits wherever consecutive times differ by more than 3 *
                        // DateUtil.oneMinuteMillis(), in either direction because of Math.abs.
                        // Example with 60000 per minute: times 0, 60000, 400000 have a gap of
                        // 340000 > 180000, giving segments [0, 60000] and [400000]. The first pass
                        // compares point 0 with itself, so no empty segment starts the list.
                        long beforeTime = trackPoints.get(0).time;
                        long thisTime;
                        for (int i = 0; i < trackPoints.size(); i++) {
                            thisTime = trackPoints.get(i).time;
                            if (Math.abs(thisTime - beforeTime) > DateUtil.oneMinuteMillis() * 3L) {
                                // The size tested is the whole track's, so with exactly two points
                                // a split drops the first point's segment and keeps only the
                                // second.
                                if (trackPoints.size() > 2) {
                                    trackLines.add(points);
                                }
                                points = new ArrayList<>(trackPoints.size());
                            }
                            points.add(trackPoints.get(i));
                            beforeTime = thisTime;
                        }

                        // The last open segment is always added, whatever its length.
                        trackLines.add(points);
                    }
                }

            } else if (geometry instanceof KmlPoint) {
                if (kmlPlacemarks != null) {
                    KmlPoint point = (KmlPoint) geometry;
                    // A point needs at least one coordinate; its position is taken from
                    // getPosition.
                    if (point.mCoordinates != null && point.mCoordinates.size() > 0) {
                        TrackPoint kmlPlacemarkInfo = new TrackPoint();
                        /*设置之前解析kml得到的keyValue进点对象中*/

                        kmlPlacemarkInfo.isLocal = true;
                        kmlPlacemarkInfo.isHistory = true;
                        // This UNSync value is replaced further down after the extended data is
                        // read.
                        kmlPlacemarkInfo.synchStatus = SynchStatus.UNSync;
                        kmlPlacemarkInfo.attachType = PointAttachType.NONE;

                        //添加name
                        if (!StringFormatUtil.isEmpty(placemark.mName)) {
                            kmlPlacemarkInfo.name = placemark.mName;
                        }
                        //添加description
                        if (!StringFormatUtil.isEmpty(placemark.mDescription)) {
                            // HTML in the description is reduced to text; a non-empty
                            // extended-data description below overrides it.
                            kmlPlacemarkInfo.description = HtmlUtil.trimHtml2Txt(placemark.mDescription, null);
                        }
                        //设置坐标
                        LatLngAlt lL = point.getPosition();
                        kmlPlacemarkInfo.latitude = lL.latitude;
                        kmlPlacemarkInfo.longitude = lL.longitude;
                        kmlPlacemarkInfo.altitude = lL.altitude;

                        /*设置时间*/
                        if (kmlPlacemarkInfo.time < 1 && !TextUtils.isEmpty(placemark.mTimeStamp)) {
                            kmlPlacemarkInfo.time = DateUtil.parseUtcTime(placemark.mTimeStamp);
                        }

                        if (placemark.mExtendedData != null) {
                            // Each extended field is parsed in its own try, so a missing or
                            // malformed value skips only that field and leaves its earlier value.
                            try {
                                kmlPlacemarkInfo.serverTrackPointid = Integer.parseInt(placemark.getExtendedData("ServerId"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                kmlPlacemarkInfo.accuracy = NumStringUtil.floatValueOfString(placemark.getExtendedData("Accuracy"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                kmlPlacemarkInfo.speed = NumStringUtil.floatValueOfString(placemark.getExtendedData("Speed"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                kmlPlacemarkInfo.time = Long.parseLong(placemark.getExtendedData("Time"));
                                // Values smaller than the current epoch time in seconds are taken
                                // as seconds and scaled to milliseconds. Example: 1000000 is below
                                // now/1000 and becomes 1000000000; a value already in milliseconds
                                // is larger and is kept.
                                if (kmlPlacemarkInfo.time < (System.currentTimeMillis() / 1000)) {
                                    kmlPlacemarkInfo.time *= 1000;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                String description = placemark.getExtendedData("description");
                                if (!TextUtils.isEmpty(description)) {
                                    kmlPlacemarkInfo.description = description;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                kmlPlacemarkInfo.serverFileId = Integer.parseInt(placemark.getExtendedData("FileId"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                kmlPlacemarkInfo.serverFileSize = Long.parseLong(placemark.getExtendedData("FileSize"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // The null check below also covers a null result from
                                // getPointAttachType.
                                kmlPlacemarkInfo.attachType = TrackPoint.getPointAttachType(Integer.parseInt(placemark.getExtendedData("FileType")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A file id with no attachment type is cleared and the point counts as
                        // synced. A file id with a type marks the point UNSync and derives
                        // attachPath from id and type. Without a file id the type is forced to
                        // NONE even if FileType was given.
                        kmlPlacemarkInfo.synchStatus = SynchStatus.SyncFinish;
                        if (kmlPlacemarkInfo.serverFileId > 0) {
                            if (kmlPlacemarkInfo.attachType == null || kmlPlacemarkInfo.attachType == PointAttachType.NONE) {
                                kmlPlacemarkInfo.serverFileId = 0;
                                kmlPlacemarkInfo.attachType = PointAttachType.NONE;
                            } else {
                                kmlPlacemarkInfo.synchStatus = SynchStatus.UNSync;
                            }
                            kmlPlacemarkInfo.attachPath = FilePaths.getFileSyncFilePath(kmlPlacemarkInfo.serverFileId,
                                    kmlPlacemarkInfo.attachType);
                        } else {
                            kmlPlacemarkInfo.attachType = PointAttachType.NONE;
                        }
                        kmlPlacemarks.add(kmlPlacemarkInfo);
                    }
                }
            }
        }
    }
}
