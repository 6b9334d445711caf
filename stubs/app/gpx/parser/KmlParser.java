// Stand-in for the GPX parser (not served): reads a GPX stream into tracks (one per trkseg),
// routes and waypoints.
package app.gpx.parser;

import android.util.Xml;

import app.gpx.parser.model.KmlDocument;
import app.gpx.parser.model.KmlPoint;
import app.gpx.parser.model.KmlRoute;
import app.gpx.parser.model.KmlTrack;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class KmlParser {

    public KmlDocument parse(InputStream in) throws Exception {
        KmlDocument document = new KmlDocument();
        XmlPullParser p = Xml.newPullParser();
        p.setInput(in, null);
        KmlRoute route = null;
        KmlPoint point = null;
        StringBuilder text = new StringBuilder();
        for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
            if (ev == XmlPullParser.TEXT) {
                text.append(p.getText());
            } else if (ev == XmlPullParser.START_TAG) {
                text.setLength(0);
                switch (p.getName()) {
                    case "trkseg": document.getTracks().add(new KmlTrack()); break;
                    case "rte": route = new KmlRoute(); document.getRoutes().add(route); break;
                    case "wpt":
                    case "trkpt":
                    case "rtept":
                        point = new KmlPoint(Double.parseDouble(p.getAttributeValue(null, "lat")),
                                Double.parseDouble(p.getAttributeValue(null, "lon")));
                        break;
                    default: break;
                }
            } else if (ev == XmlPullParser.END_TAG) {
                String tag = p.getName();
                String value = text.toString().trim();
                text.setLength(0);
                if (point == null) continue;
                switch (tag) {
                    case "wpt": document.getWaypoints().add(point); point = null; break;
                    case "trkpt":
                        if (!document.getTracks().isEmpty()) {
                            document.getTracks().get(document.getTracks().size() - 1).getTrackPoints().add(point);
                        }
                        point = null;
                        break;
                    case "rtept":
                        if (route != null) route.getRoutePoints().add(point);
                        point = null;
                        break;
                    case "time": point.setTime(parseTime(value)); break;
                    default: point.read(tag, value); break;
                }
            }
        }
        return document;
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
