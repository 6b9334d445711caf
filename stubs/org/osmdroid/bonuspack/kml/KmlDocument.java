// Stand-in for osmbonuspack's KmlDocument (not served): reads a KML file into a tree of folders,
// placemarks and geometries. The first Document or Folder becomes mKmlRoot.
package org.osmdroid.bonuspack.kml;

import android.util.Xml;

import com.pelbevik.evrorel.tools.model.LatLngAlt;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipFile;

public class KmlDocument {
    public KmlFolder mKmlRoot = new KmlFolder();

    public boolean parseKMLFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return parseKMLStream(in, null);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** kmzContainer: the KMZ the stream comes from, or null; nothing is read from it. */
    public boolean parseKMLStream(InputStream stream, ZipFile kmzContainer) {
        mKmlRoot = new KmlFolder();
        ArrayDeque<KmlFeature> features = new ArrayDeque<>();
        ArrayDeque<KmlGeometry> geometries = new ArrayDeque<>();
        boolean rootTaken = false;
        boolean innerBoundary = false;
        String dataName = null;
        StringBuilder text = new StringBuilder();
        try {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(stream, null);
            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                if (ev == XmlPullParser.TEXT || ev == XmlPullParser.CDSECT) {
                    text.append(p.getText());
                    continue;
                }
                if (ev != XmlPullParser.START_TAG && ev != XmlPullParser.END_TAG) continue;
                String tag = p.getName();
                tag = tag.substring(tag.indexOf(':') + 1);
                KmlFeature feature = features.peek();
                KmlGeometry geometry = geometries.peek();
                if (ev == XmlPullParser.START_TAG) {
                    text.setLength(0);
                    KmlFeature opened = null;
                    KmlGeometry shape = null;
                    // Only the tags below are read, and every other KML element is passed over;
                    // osmbonuspack's own KmlDocument also parses elements such as Style, StyleMap
                    // and GroundOverlay, which this stub skips.
                    switch (tag) {
                        case "Document":
                        case "Folder":
                            opened = rootTaken ? new KmlFolder() : mKmlRoot;
                            rootTaken = true;
                            break;
                        case "Placemark": opened = new KmlPlacemark(); break;
                        case "Point": shape = new KmlPoint(); break;
                        case "LineString": shape = new KmlLineString(); break;
                        case "Polygon": shape = new KmlPolygon(); break;
                        case "Track": shape = new KmlTrack(); break;
                        case "MultiGeometry": shape = new KmlMultiGeometry(); break;
                        case "innerBoundaryIs": innerBoundary = true; break;
                        case "Data":
                        case "SimpleData": dataName = p.getAttributeValue(null, "name"); break;
                        default: break;
                    }
                    if (opened != null) {
                        opened.mId = p.getAttributeValue(null, "id");
                        if (opened != mKmlRoot) {
                            KmlFeature parent = feature instanceof KmlFolder ? feature : mKmlRoot;
                            ((KmlFolder) parent).mItems.add(opened);
                        }
                        features.push(opened);
                    } else if (shape != null) {
                        shape.mCoordinates = new ArrayList<>();
                        if (geometry instanceof KmlMultiGeometry) {
                            ((KmlMultiGeometry) geometry).mItems.add(shape);
                        } else if (feature instanceof KmlPlacemark && ((KmlPlacemark) feature).mGeometry == null) {
                            ((KmlPlacemark) feature).mGeometry = shape;
                        }
                        geometries.push(shape);
                    }
                    continue;
                }
                String value = text.toString().trim();
                switch (tag) {
                    case "Document":
                    case "Folder":
                    case "Placemark":
                        features.poll();
                        break;
                    case "Point":
                    case "LineString":
                    case "Polygon":
                    case "Track":
                    case "MultiGeometry":
                        geometries.poll();
                        break;
                    case "innerBoundaryIs": innerBoundary = false; break;
                    case "name":
                        if (feature != null && geometry == null) feature.mName = value;
                        break;
                    case "description":
                        if (feature != null && geometry == null) feature.mDescription = value;
                        break;
                    case "when":
                        if (geometry instanceof KmlTrack) {
                            Date when = parseTime(value);
                            if (when != null) ((KmlTrack) geometry).mWhen.add(when);
                        } else if (feature != null) {
                            feature.mTimeStamp = value;
                        }
                        break;
                    case "value":
                    case "SimpleData":
                        if (feature != null && dataName != null) feature.setExtendedData(dataName, value);
                        break;
                    case "coordinates":
                        // Coordinates inside innerBoundaryIs are dropped here, so a polygon keeps
                        // only its outer ring; osmbonuspack's own KmlPolygon keeps the inner rings
                        // as its holes.
                        if (geometry != null && !innerBoundary) addCoordinates(geometry, value.split("\\s+"), ",");
                        break;
                    case "coord":
                        if (geometry != null) addCoordinates(geometry, new String[]{value}, " ");
                        break;
                    default:
                        break;
                }
                text.setLength(0);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Each tuple is "lon{sep}lat[{sep}alt]". */
    private static void addCoordinates(KmlGeometry geometry, String[] tuples, String sep) {
        for (String tuple : tuples) {
            String[] v = tuple.trim().split(sep.equals(" ") ? "\\s+" : sep);
            if (v.length < 2 || v[0].isEmpty()) continue;
            double alt = v.length > 2 ? Double.parseDouble(v[2]) : 0;
            geometry.mCoordinates.add(new LatLngAlt(Double.parseDouble(v[1]), Double.parseDouble(v[0]), alt));
        }
    }

    private static Date parseTime(String value) {
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(value);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
