/*
 * The track marks area of the server replacement (see Store): the marks of a cloud track (the
 * track's points that carry a picture, sound or video the user uploaded), read from the track's
 * own file as the app writes it (NewKmlUtil: a Placemark "realPoint" with its name, TimeStamp,
 * Point coordinates and ExtendedData FileId, FileSize, FileType, Time, Speed, Accuracy), as
 * TrackMarkInfo for the post editor (queryTrackMarks).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.util.Map;
import java.util.function.Function;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

class TrackMarks {

    private final Store store;
    private final Tracks tracks;

    TrackMarks(Store store, Tracks tracks) {
        this.store = store;
        this.tracks = tracks;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("queryTrackMarks", this::marks);
    }

    /** queryTrackMarks: "marks" are the marks of the tracks "trackIds" the caller may see whose file is of one of "fileTypes". */
    private JSONObject marks(AppServer.Params p) {
        JSONArray marks = new JSONArray();
        for (String trackId : p.all("trackIds")) {
            JSONObject track = tracks.visibleTrack(Long.parseLong(trackId.trim()), store.caller(p));
            byte[] zip = track == null ? null : store.file(track.getLongValue("fileId"));
            for (Object mark : zip == null ? new JSONArray() : read(zip)) {
                if (p.all("fileTypes").contains(((JSONObject) mark).getString("fileType"))) {
                    marks.add(mark);
                }
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("marks", marks);
        return reply;
    }

    /** The marks (TrackMarkInfo) in a track's zipped KML: its points with an uploaded file. */
    private static JSONArray read(byte[] zip) {
        JSONArray marks = new JSONArray();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            in.getNextEntry();
            NodeList placemarks = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("Placemark");
            for (int i = 0; i < placemarks.getLength(); i++) {
                Element placemark = (Element) placemarks.item(i);
                JSONObject data = new JSONObject();
                NodeList values = placemark.getElementsByTagName("Data");
                for (int j = 0; j < values.getLength(); j++) {
                    data.put(((Element) values.item(j)).getAttribute("name"), values.item(j).getTextContent().trim());
                }
                if (!"realPoint".equals(placemark.getAttribute("id")) || data.getLongValue("FileId") <= 0) {
                    continue;
                }
                String[] coordinates = text(placemark, "coordinates").split(",");
                JSONObject mark = new JSONObject();
                mark.put("markId", data.getLongValue("ServerId"));
                mark.put("name", text(placemark, "name"));
                mark.put("fileId", data.getLongValue("FileId"));
                mark.put("fileSize", data.getIntValue("FileSize"));
                mark.put("fileType", data.getIntValue("FileType"));
                mark.put("longitude", Double.parseDouble(coordinates[0]));
                mark.put("latitude", Double.parseDouble(coordinates[1]));
                mark.put("altitude", coordinates.length > 2 ? Float.parseFloat(coordinates[2]) : 0);
                mark.put("time", data.getLongValue("Time"));
                mark.put("speed", data.getFloatValue("Speed"));
                mark.put("accuracy", data.getFloatValue("Accuracy"));
                mark.put("posType", 1);
                marks.add(mark);
            }
        } catch (Exception e) {
            // a file that is no zipped KML has no marks
        }
        return marks;
    }

    /** The text of an element's first descendant of this name, or "". */
    private static String text(Element e, String name) {
        NodeList found = e.getElementsByTagName(name);
        return found.getLength() == 0 ? "" : found.item(0).getTextContent().trim();
    }
}
