// Stand-in for the GPX parser's track (not served): the points of one trkseg.
package app.gpx.parser.model;

import java.util.ArrayList;

public class KmlTrack {
    final ArrayList<KmlPoint> points = new ArrayList<>();

    public ArrayList<KmlPoint> getTrackPoints() {
        return points;
    }
}
