/*
 * Reads and writes GPX XML for tracks, sport records and marker points; all members are static and
 * share no state. Each export method opens a UTF-8 file and streams a fixed header (metadata,
 * start time, bounds). It then writes each line either as a timed `trk`/`trkseg` or an untimed
 * `rte`, followed by marker points as `wpt` elements, and returns true only if nothing threw. The
 * import path reads the whole stream into a string and replaces bare ampersands before parsing. It
 * then sorts segments into timed and untimed lists, gathers waypoints, and wraps a finished,
 * imported `Track` in a `KmlTrackInfo`.
 */
package com.pelbevik.evrorel.tools.utils.kml;

import app.util.DateUtil;

import app.gpx.parser.KmlParser;
import app.gpx.parser.model.KmlDocument;
import app.gpx.parser.model.KmlRoute;
import app.gpx.parser.model.KmlTrack;
import app.gpx.parser.model.KmlPoint;

import android.util.Xml;

import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.SportPoint;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.utils.IOUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.XmlSerializerUtil;
import com.evrorel.common.ttk.MarkPoint;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class GpxUtil {
    /**
     * 导出GPX文件
     *
     * @param track       Track对象
     * @param kmlFilePath 要导出的文件路径
     * @param willExportPoints 不进行抽稀的轨迹点集合
     * @param willExportHisPointList 要导出的所有图标信息
     * @return 是否导出成功
     */
    public static boolean exportGpxMySelf(Track track, String kmlFilePath, SegmentedTrackPoints willExportPoints, List<TrackPoint> willExportHisPointList) {
        // Kept outside the try so the finally block can close the file whether writing succeeded
        // or threw.
        FileOutputStream fileOutputStream = null;
        try {
            //不抽稀轨迹点信息及图标占点
            //如果轨迹信息没有传进来，也没本地id，则返回false
            List<TrackPoint> hisList = willExportHisPointList;
            // Stored marker points are loaded only when the caller passed none and the track has a
            // positive local id; otherwise `hisList` stays null and no `wpt` elements are written.
            if (hisList == null && track.id > 0) {
                hisList = TrackPointDB.getInstace().getHisPointsByLocalId(track.id);
            }
            SegmentedTrackPoints trackPoints = willExportPoints;
            // Same fallback for the line points: a caller-supplied `SegmentedTrackPoints` wins,
            // and a positive local id plus the track's line-points file path is needed to load
            // them.
            if (trackPoints == null && track.id > 0)
                trackPoints = TrackPointDB.getInstace().getSegmentedTrackPointsByLocalId(track.id, track.getLinePointsFilePath());
            // Creating the stream creates or truncates the target file, so a failure later in the
            // method leaves a partly written file behind while the method returns false.
            fileOutputStream = new FileOutputStream(new File(kmlFilePath));
            OutputStreamWriter osWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
            BufferedWriter writer = new BufferedWriter(osWriter);
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(writer);
            // Turns on pretty-printed output through the standard XmlPull indent feature.
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            serializer.startDocument("UTF-8", true);
            // <gpx>
            serializer.startTag(null, "gpx");
            serializer.attribute(null, "version", "1.1");
            serializer.attribute(null, "creator", "GPSBabel - http://www.gpsbabel.org");
            serializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
            serializer.attribute(null, "xmlns", "http://www.topografix.com/GPX/1/1");
            serializer.attribute(null, "xsi:schemaLocation",
                    "http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd");
            // <metadata>
            serializer.startTag(null, "metadata");
            // <link>
            serializer.startTag(null, "link");
            serializer.attribute(null, "href", "http://www.garmin.com");
            // <text>
            serializer.startTag(null, "text");
            serializer.text("Garmin International");
            serializer.endTag(null, "text");
            // </text>
            serializer.endTag(null, "link");
            // </link>
            XmlSerializerUtil.tag(serializer, null, "time", DateUtil.formatGpxTime(track.beginTime));// 时间

            // <bounds>
            serializer.startTag(null, "bounds");
            // XmlPull only accepts attributes directly after `startTag`, so the bounds are added
            // before anything else goes into `bounds`. With no line data the element is written
            // empty.
            if (trackPoints != null && trackPoints.isHaveDatas()) {
                // Bounds come from the precomputed statistics on `trackPoints` rather than a scan
                // of the points; compare the sport exports, which scan every point.
                serializer.attribute(null, "minlat", trackPoints.trackStatisticInfo.minLat+"");
                serializer.attribute(null, "minlon", trackPoints.trackStatisticInfo.minLon+"");
                serializer.attribute(null, "maxlat", trackPoints.trackStatisticInfo.maxLat+"");
                serializer.attribute(null, "maxlon", trackPoints.trackStatisticInfo.maxLon+"");
            }
            serializer.endTag(null, "bounds");
            // </bounds>
            // </metadata>
            serializer.endTag(null, "metadata");
            // 轨迹
            List<List<LineLatlng>> allLinePoints = trackPoints.getAllLinePoints();
            // Each stored line becomes its own GPX element, in list order.
            for (List<LineLatlng> oneLinePoints : allLinePoints) {
                // Only the first point's time decides the element type. A first time of 0 or less
                // writes the whole line as a route without times, even if later points carry
                // times.
                if (oneLinePoints.get(0).time > 0) {
                    addTrackFragment(serializer, oneLinePoints);
                } else {
                    addRouteFragment(serializer, oneLinePoints);
                }
            }
            // 图标
            if (hisList != null && !hisList.isEmpty()) {
                for (TrackPoint point : hisList) {
                    addHisPoint(serializer, point);
                }
            }
            // All children are written inside `gpx`, so this closing tag and `endDocument` must
            // come last before the flush.
            serializer.endTag(null, "gpx");
            serializer.endDocument();
            // Flushes the buffered writer so the serialized text reaches the file before the
            // underlying stream is closed in finally.
            writer.flush();
            IOUtil.closeQuietly(writer);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while loading points or writing XML is printed and reported as false;
            // the partly written file is not deleted here.
            return false;
        } finally {
            IOUtil.closeQuietly(fileOutputStream);
        }
        return true;
    }

    /**
     * Convenience overload that opens the file and uses its lowercased file name, with every
     * `.gpx` removed, as the track name. For example, `/data/Ride.GPX` gives `ride` and
     * `a.gpx.b.gpx` gives `a.b`.
     */
    public static KmlTrackInfo parseGpx(String gpxPath){
        FileInputStream is=null;
        try {
            is = new FileInputStream(gpxPath);
            // The stream is closed in finally here and also in the stream overload's finally.
            // Returns null on any open or parse failure.
            return parseGpx(is,new File(gpxPath).getName().toLowerCase().replace(".gpx",""));
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            IOUtil.closeQuietly(is);
        }
        return null;
    }
    /**
     * 解析gpx文件
     *
     * @param is gpx文件
     * @return 解析结果，失败返回null
     */
    public static KmlTrackInfo parseGpx(InputStream is,String name) {
        //读取gpx文件
        InputStream inputStream = is;
        // Returns null when the parser gives no document, when the file has neither line data nor
        // waypoints, or when anything throws.
        try {
            KmlParser parser = new KmlParser();
            // The full input is buffered into a string so it can be repaired before parsing.
            String xmlData = inputStreamString(inputStream);
            // An `&` that does not start a named or numeric entity is not well-formed XML. Such
            // ampersands are replaced with `/`, while `&amp;`, `&lt;`, `&#38;`, `&#x26;` and
            // similar references are left alone. For example, `Tom & Jerry` becomes `Tom / Jerry`.
            if (xmlData.contains("&")) {
                xmlData = xmlData.replaceAll("&(?!(?:amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)", "/");
            }
            // Re-encodes with the platform default charset, the same one `inputStreamString` used
            // to decode. The repaired text is handed to the parser as a fresh stream.
            inputStream = new ByteArrayInputStream(xmlData.getBytes());
            KmlDocument kmlDocument = parser.parse(inputStream);
            if (kmlDocument == null) {
                return null;
            }
            Track track = new Track();
            //方便从文件添加完成的记录直接用于展示
            track.synchStatus = SynchStatus.SyncFinish;
            track.trackStatus = TrackStatus.FINISH;
            track.setTrackSource(TrackSource.FromKml);
            // Segments where every point has a time go to `realLineLatlngs`; untimed track
            // segments and all route segments go to `serviceLineLatlngs`. Both are passed to
            // `SegmentedTrackPoints` in that order.
            List<List<LineLatlng>> realLineLatlngs = new ArrayList<>(3);
            List<List<LineLatlng>> serviceLineLatlngs = new ArrayList<>(3);
            ArrayList<TrackPoint> hisList = new ArrayList<>();

            // The three counts are only used for the log line. A null list makes `size()` throw,
            // and the catch leaves that count at 0.
            int routesSize = 0;
            try {
                routesSize = kmlDocument.getRoutes().size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            int tracksSize = 0;
            try {
                tracksSize = kmlDocument.getTracks().size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            int waysSize = 0;
            try {
                waysSize = kmlDocument.getWaypoints().size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.e("gpx信息：" + "Routes:" + routesSize + "Tracks:" + tracksSize + "Waypoints:" + waysSize);
            if (kmlDocument.getTracks() != null) {
                //获取轨迹
                for (KmlTrack kmlTrack : kmlDocument.getTracks()) {
                    ArrayList<KmlPoint> points = kmlTrack.getTrackPoints();
                    // Segments with fewer than two points are dropped because they cannot form a
                    // line.
                    if (points == null || points.size() <= 1) {
                        continue;
                    }
                    //所有点都有时间的作为带时间的轨迹段，否则清除时间后作为无时间的轨迹段
                    boolean hasAllTimes = true;
                    for (KmlPoint point : points) {
                        if (point.getTime() == null) {
                            hasAllTimes = false;
                            break;
                        }
                    }
                    List<LineLatlng> oneLineLatlngs = new ArrayList<>(points.size());
                    if (hasAllTimes) {
                        for (int j = 0; j < points.size(); j++) {
                            oneLineLatlngs.add(TrackPoint.parseGpxTrackPoint(points.get(j)));
                        }
                        realLineLatlngs.add(oneLineLatlngs);
                    } else {
                        for (KmlPoint point : points) {
                            // Clearing the time before conversion makes every converted point of
                            // an untimed segment consistently timeless.
                            point.setTime((Date) null);
                            oneLineLatlngs.add(TrackPoint.parseGpxTrackPoint(point));
                        }
                        serviceLineLatlngs.add(oneLineLatlngs);
                    }
                }
                // 路径点
                if (kmlDocument.getWaypoints() != null) {
                    for (KmlPoint p : kmlDocument.getWaypoints()) {
                        hisList.add(TrackPoint.parseGpxHisPoint(p));
                    }
                    track.hisPointNums = hisList.size();
                }
            }
            if (kmlDocument.getRoutes() != null) {
                //获取路线
                for (KmlRoute route : kmlDocument.getRoutes()) {
                    ArrayList<KmlPoint> points = route.getRoutePoints();
                    // Unlike track segments, a route with a single point is still kept.
                    if (points != null && !points.isEmpty()) {
                        List<LineLatlng> oneLineLatlngs = new ArrayList<>(points.size());
                        for (KmlPoint point : points) {
                            oneLineLatlngs.add(TrackPoint.parseGpxTrackPoint(point));
                        }
                        serviceLineLatlngs.add(oneLineLatlngs);
                    }
                }
                // 路径点
                if (kmlDocument.getWaypoints() != null) {
                    // The clear stops waypoints already added by the track branch from being
                    // duplicated when both lists exist.
                    hisList.clear();
                    for (KmlPoint p : kmlDocument.getWaypoints()) {
                        hisList.add(TrackPoint.parseGpxHisPoint(p));
                    }
                    track.hisPointNums = hisList.size();
                }
            }
            SegmentedTrackPoints trackPoints = new SegmentedTrackPoints(realLineLatlngs,serviceLineLatlngs);
            // With no usable line data, the result is still returned if the document has
            // waypoints, so a waypoint-only file imports as a track with markers. Only a null
            // waypoint list gives null.
            if (!trackPoints.isHaveDatas()) {
                if (kmlDocument.getWaypoints() == null) {
                    return null;
                }
                // Cleared and refilled so the list holds exactly one copy of each waypoint,
                // whichever earlier branch ran.
                hisList.clear();
                for (KmlPoint p : kmlDocument.getWaypoints()) {
                    hisList.add(TrackPoint.parseGpxHisPoint(p));
                }
                track.hisPointNums = hisList.size();
            }
            // Statistics such as bounds and totals are derived from the assembled segments before
            // the name is set and the result is built.
            track.updateStatisticsInfo(trackPoints);
            track.name = name;
            return new KmlTrackInfo(track, trackPoints, hisList);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the in-memory copy when the parse got that far, or the caller's stream if
            // reading it failed. The overload above also closes the file stream itself.
            IOUtil.closeQuietly(inputStream);
        }
        return null;
    }

    //传入流里面的数据，获取一个字符串
    public static String inputStreamString(InputStream inputStream) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = inputStream.read(b)) != -1; ) {
            out.write(b, 0, n);
        }
        // Decodes with the platform default charset, not the encoding declared in the XML
        // prologue.
        return new String(out.toByteArray());
    }

    /**
     * Writes one stored marker point as a GPX waypoint. The emoji-filtered name fills both `name`
     * and `cmt`, and the filtered description fills `desc`.
     */
    private static void addHisPoint(XmlSerializer serializer, TrackPoint point) throws IOException {
        serializer.startTag(null, "wpt");
        serializer.attribute(null, "lat", point.latitude + "");
        serializer.attribute(null, "lon", point.longitude + "");
        XmlSerializerUtil.tag(serializer, null, "ele", point.altitude + "");
        XmlSerializerUtil.tag(serializer, null, "time", DateUtil.formatGpxTime(point.time));
        String name = StringUtils.filterEmoticons(point.name);
        XmlSerializerUtil.tag(serializer, null, "name", name + "");
        XmlSerializerUtil.tag(serializer, null, "cmt", name + "");
        XmlSerializerUtil.tag(serializer, null, "desc", StringUtils.filterEmoticons(point.description)+"");
        // Every exported waypoint gets the same symbol and type values, whatever kind of marker it
        // was.
        XmlSerializerUtil.tag(serializer, null, "sym", "Flag, Blue");
        XmlSerializerUtil.tag(serializer, null, "type", "user");
        serializer.endTag(null, "wpt");
    }

    /**
     * Untimed line output: each point becomes an `rtept` with lat, lon and elevation only, because
     * route points here carry no time.
     */
    private static void addRouteFragment(XmlSerializer serializer, List<LineLatlng> oneLinePoints) throws IOException {
        serializer.startTag(null, "rte");
        for (LineLatlng oneLinePoint : oneLinePoints) {
            // <rtept>
            serializer.startTag(null, "rtept");
            serializer.attribute(null, "lat", oneLinePoint.gpsLatlng.latitude + "");
            serializer.attribute(null, "lon", oneLinePoint.gpsLatlng.longitude + "");
            // <ele>海拔
            XmlSerializerUtil.tag(serializer, null, "ele", String.valueOf(oneLinePoint.altitude));
            // </ele>
            serializer.endTag(null, "rtept");
        }
        serializer.endTag(null, "rte");
    }

    /**
     * Timed line output: the whole list goes into one `trk` with one `trkseg`. Each `trkpt` gets
     * lat, lon, elevation, formatted time and a `speed` child element.
     */
    private static void addTrackFragment(XmlSerializer serializer, List<LineLatlng> oneLinePoints) throws IOException {
        serializer.startTag(null, "trk");
        serializer.startTag(null, "trkseg");
        for (LineLatlng oneLinePoint : oneLinePoints) {
            // <trkpt>
            serializer.startTag(null, "trkpt");
            serializer.attribute(null, "lat", oneLinePoint.gpsLatlng.latitude + "");
            serializer.attribute(null, "lon", oneLinePoint.gpsLatlng.longitude + "");
            // <ele>海拔
            XmlSerializerUtil.tag(serializer, null, "ele", oneLinePoint.altitude + "");
            // </ele>
            // <time>时间
            XmlSerializerUtil.tag(serializer, null, "time", DateUtil.formatGpxTime(oneLinePoint.time));
            // `speed` is written as a plain child element after `time`, using the point's stored
            // value.
            XmlSerializerUtil.tag(serializer, null, "speed", oneLinePoint.speed + "");
            serializer.endTag(null, "trkpt");
        }
        serializer.endTag(null, "trkseg");
        serializer.endTag(null, "trk");
    }

    /**
     * Exports only marker points. The header matches the track export, but `bounds` is always
     * empty and no `trk` or `rte` is written.
     */
    public static boolean interestExportGpxMySelf(Track track, String exportFilePath, List<TrackPoint> historys) {
        FileOutputStream fileOutputStream = null;
        try {
            // Same file lifecycle as the track export: the file is created up front, the writer is
            // closed on success, and the raw stream is closed in finally.
            fileOutputStream = new FileOutputStream(new File(exportFilePath));
            OutputStreamWriter osWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
            BufferedWriter writer = new BufferedWriter(osWriter);
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(writer);
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            serializer.startDocument("UTF-8", true);
            // <gpx>
            serializer.startTag(null, "gpx");
            serializer.attribute(null, "version", "1.1");
            serializer.attribute(null, "creator", "GPSBabel - http://www.gpsbabel.org");
            serializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
            serializer.attribute(null, "xmlns", "http://www.topografix.com/GPX/1/1");
            serializer.attribute(null, "xsi:schemaLocation",
                    "http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd");
            // <metadata>
            serializer.startTag(null, "metadata");
            // <link>
            serializer.startTag(null, "link");
            serializer.attribute(null, "href", "http://www.garmin.com");
            // <text>
            serializer.startTag(null, "text");
            serializer.text("Garmin International");
            serializer.endTag(null, "text");
            // </text>
            serializer.endTag(null, "link");
            // </link>
            XmlSerializerUtil.tag(serializer, null, "time", DateUtil.formatGpxTime(track.beginTime));// 时间

            // <bounds>
            serializer.startTag(null, "bounds");
            serializer.endTag(null, "bounds");
            // </bounds>
            // </metadata>
            serializer.endTag(null, "metadata");
            // 图标
            if (historys != null && !historys.isEmpty()) {
                for (TrackPoint point : historys) {
                    addHisPoint(serializer, point);
                }
            }
            serializer.endTag(null, "gpx");
            serializer.endDocument();
            writer.flush();
            IOUtil.closeQuietly(writer);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtil.closeQuietly(fileOutputStream);
        }
        return true;
    }

    //添加运动图标
    private static void addSportHisPoint(XmlSerializer serializer, SportPoint point) throws IOException {
        serializer.startTag(null, "wpt");
        serializer.attribute(null, "lat", point.latitude + "");
        serializer.attribute(null, "lon", point.longitude + "");
        XmlSerializerUtil.tag(serializer, null, "ele", point.altitude + "");
        XmlSerializerUtil.tag(serializer, null, "time", DateUtil.formatGpxTime(point.time));
        String name = StringUtils.filterEmoticons(point.name);
        XmlSerializerUtil.tag(serializer, null, "name", name + "");
        XmlSerializerUtil.tag(serializer, null, "cmt", name + "");
        XmlSerializerUtil.tag(serializer, null, "desc", name+"");
        XmlSerializerUtil.tag(serializer, null, "sym", "Flag, Blue");
        XmlSerializerUtil.tag(serializer, null, "type", "user");
        serializer.endTag(null, "wpt");
    }

    /**
     * Exports one sport record as a single line plus its marker points. Marker points come only
     * from the caller and are never reloaded from the record.
     */
    public static boolean sportExportGpxMySelf(SportRecord sportRecord, String exportFilePath,List<LineLatlng> allGpsLocations, List<SportPoint> markpoints) {
        FileOutputStream fileOutputStream = null;
        try {
            //不抽稀轨迹点信息及图标占点
            List<SportPoint> hisList = markpoints;
            List<LineLatlng> trackPoints = allGpsLocations;
            //获取全部数据信息
            if (allGpsLocations == null && sportRecord.id > 0) {
                TtkTrackInfo ttkInfo = sportRecord.loadDetailInfo();
                if (ttkInfo != null) {
                    trackPoints = ttkInfo.getAllGpsLocations();
                }
            }
            fileOutputStream = new FileOutputStream(new File(exportFilePath));
            OutputStreamWriter osWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
            BufferedWriter writer = new BufferedWriter(osWriter);
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(writer);
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            serializer.startDocument("UTF-8", true);
            // <gpx>
            serializer.startTag(null, "gpx");
            serializer.attribute(null, "version", "1.1");
            serializer.attribute(null, "creator", "GPSBabel - http://www.gpsbabel.org");
            serializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
            serializer.attribute(null, "xmlns", "http://www.topografix.com/GPX/1/1");
            serializer.attribute(null, "xsi:schemaLocation",
                    "http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd");
            // <metadata>
            serializer.startTag(null, "metadata");
            // <link>
            serializer.startTag(null, "link");
            serializer.attribute(null, "href", "http://www.garmin.com");
            // <text>
            serializer.startTag(null, "text");
            serializer.text("Garmin International");
            serializer.endTag(null, "text");
            // </text>
            serializer.endTag(null, "link");
            // </link>
            XmlSerializerUtil.tag(serializer, null, "time", DateUtil.formatGpxTime(sportRecord.startTime));// 时间
            // <bounds>
            serializer.startTag(null, "bounds");
            // Bounds are computed by scanning every point, since this list carries no precomputed
            // statistics. The extremes start at opposite limits so the first point sets all four.
            if (trackPoints != null && !trackPoints.isEmpty()) {
                // For example, points (30.1, 120.2) and (30.5, 119.9) give minlat 30.1, maxlat
                // 30.5, minlon 119.9 and maxlon 120.2.
                double maxlat = -Double.MAX_VALUE, minlat = Double.MAX_VALUE, maxlng = -Double.MAX_VALUE, minlng = Double.MAX_VALUE;
                for (LineLatlng loc: trackPoints){
                    if (loc.gpsLatlng.latitude>maxlat){
                        maxlat = loc.gpsLatlng.latitude;
                    }
                    if (loc.gpsLatlng.latitude<minlat){
                        minlat = loc.gpsLatlng.latitude;
                    }

                    if (loc.gpsLatlng.longitude>maxlng){
                        maxlng = loc.gpsLatlng.longitude;
                    }
                    if (loc.gpsLatlng.longitude<minlng){
                        minlng = loc.gpsLatlng.longitude;
                    }
                }
                // Attributes are added right after `startTag("bounds")` and before any child
                // content, as XmlPull requires.
                serializer.attribute(null, "minlat", minlat+"");
                serializer.attribute(null, "minlon", minlng+"");
                serializer.attribute(null, "maxlat", maxlat+"");
                serializer.attribute(null, "maxlon", maxlng+"");
            }
            serializer.endTag(null, "bounds");
            // </bounds>
            // </metadata>
            serializer.endTag(null, "metadata");
            // 轨迹
            if (trackPoints != null && !trackPoints.isEmpty()) {
                // The whole sport line is one element. The first point's time picks a timed track
                // or an untimed route, as in the track export.
                if (trackPoints.get(0).time > 0) {
                    addTrackFragment(serializer, trackPoints);
                } else {
                    addRouteFragment(serializer, trackPoints);
                }
            }
            // 图标
            if (hisList != null && !hisList.isEmpty()) {
                for (SportPoint point : hisList) {
                    addSportHisPoint(serializer, point);
                }
            }
            serializer.endTag(null, "gpx");
            serializer.endDocument();
            writer.flush();
            IOUtil.closeQuietly(writer);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtil.closeQuietly(fileOutputStream);
        }
        return true;
    }

    /**
     * Exports from already-loaded sport detail. A null `ttkInfo` produces a valid file with an
     * empty `bounds`, no `time` element, no line and no waypoints.
     */
    public static boolean sportExportGpxMySelf(TtkTrackInfo ttkInfo,
                                               String exportFilePath) {
        FileOutputStream fileOutputStream = null;
        try {
            // Starting with empty lists lets the later `isEmpty` checks run without null guards
            // when `ttkInfo` is null.
            List<LineLatlng> trackPoints = new ArrayList<>();
            List<MarkPoint> hisList = new ArrayList<>();
            if (ttkInfo!=null) {
                trackPoints = ttkInfo.getAllGpsLocations();
                // Marker points are taken straight from the detail object as `MarkPoint`s and
                // written with the `MarkPoint` overload below.
                hisList = ttkInfo.markpoints;
            }
            fileOutputStream = new FileOutputStream(new File(exportFilePath));
            OutputStreamWriter osWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
            BufferedWriter writer = new BufferedWriter(osWriter);
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(writer);
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            serializer.startDocument("UTF-8", true);
            // <gpx>
            serializer.startTag(null, "gpx");
            serializer.attribute(null, "version", "1.1");
            serializer.attribute(null, "creator", "GPSBabel - http://www.gpsbabel.org");
            serializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
            serializer.attribute(null, "xmlns", "http://www.topografix.com/GPX/1/1");
            serializer.attribute(null, "xsi:schemaLocation",
                    "http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd");
            // <metadata>
            serializer.startTag(null, "metadata");
            // <link>
            serializer.startTag(null, "link");
            serializer.attribute(null, "href", "http://www.garmin.com");
            // <text>
            serializer.startTag(null, "text");
            serializer.text("Garmin International");
            serializer.endTag(null, "text");
            // </text>
            serializer.endTag(null, "link");
            // </link>
            if (ttkInfo != null) {
                XmlSerializerUtil.tag(serializer, null, "time", DateUtil.formatGpxTime(ttkInfo.trackinfo.starttime));// 时间
            }
            // <bounds>
            serializer.startTag(null, "bounds");
            if (trackPoints != null && !trackPoints.isEmpty()) {
                // Same min/max scan as the record export; the four extremes go into the `bounds`
                // attributes below.
                double maxlat = -Double.MAX_VALUE, minlat = Double.MAX_VALUE, maxlng = -Double.MAX_VALUE, minlng = Double.MAX_VALUE;
                for (LineLatlng loc: trackPoints){
                    if (loc.gpsLatlng.latitude>maxlat){
                        maxlat = loc.gpsLatlng.latitude;
                    }
                    if (loc.gpsLatlng.latitude<minlat){
                        minlat = loc.gpsLatlng.latitude;
                    }

                    if (loc.gpsLatlng.longitude>maxlng){
                        maxlng = loc.gpsLatlng.longitude;
                    }
                    if (loc.gpsLatlng.longitude<minlng){
                        minlng = loc.gpsLatlng.longitude;
                    }
                }
                serializer.attribute(null, "minlat", minlat+"");
                serializer.attribute(null, "minlon", minlng+"");
                serializer.attribute(null, "maxlat", maxlat+"");
                serializer.attribute(null, "maxlon", maxlng+"");
            }
            serializer.endTag(null, "bounds");
            // </bounds>
            // </metadata>
            serializer.endTag(null, "metadata");
            // 轨迹
            if (!trackPoints.isEmpty()) {
                // One element for the whole line, typed by the first point's time.
                if (trackPoints.get(0).time > 0) {
                    addTrackFragment(serializer, trackPoints);
                } else {
                    addRouteFragment(serializer, trackPoints);
                }
            }
            // 图标
            if (!hisList.isEmpty()) {
                for (MarkPoint point : hisList) {
                    addSportHisPoint(serializer, point);
                }
            }
            serializer.endTag(null, "gpx");
            serializer.endDocument();
            writer.flush();
            IOUtil.closeQuietly(writer);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtil.closeQuietly(fileOutputStream);
        }
        return true;
    }

    //添加运动图标
    private static void addSportHisPoint(XmlSerializer serializer, MarkPoint point) throws IOException {
        serializer.startTag(null, "wpt");
        serializer.attribute(null, "lat", point.latitude + "");
        serializer.attribute(null, "lon", point.longitude + "");
        XmlSerializerUtil.tag(serializer, null, "ele", point.altitude + "");
        XmlSerializerUtil.tag(serializer, null, "time", DateUtil.formatGpxTime(point.time));
        String name = StringUtils.filterEmoticons(point.title);
        XmlSerializerUtil.tag(serializer, null, "name", name + "");
        XmlSerializerUtil.tag(serializer, null, "cmt", name + "");
        XmlSerializerUtil.tag(serializer, null, "desc", name+"");
        // The fixed symbol and type values match the other waypoint writers, so every export marks
        // points the same way.
        XmlSerializerUtil.tag(serializer, null, "sym", "Flag, Blue");
        XmlSerializerUtil.tag(serializer, null, "type", "user");
        serializer.endTag(null, "wpt");
    }
}
