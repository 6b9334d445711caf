// Stand-in for the GPX parser's document (not served): the tracks, routes and waypoints of a GPX file.
package app.gpx.parser.model;

import java.util.ArrayList;

public class KmlDocument {
    public final ArrayList<KmlTrack> tracks = new ArrayList<>();
    public final ArrayList<KmlRoute> routes = new ArrayList<>();
    public final ArrayList<KmlPoint> waypoints = new ArrayList<>();

    public ArrayList<KmlTrack> getTracks() {
        return tracks;
    }

    public ArrayList<KmlRoute> getRoutes() {
        return routes;
    }

    public ArrayList<KmlPoint> getWaypoints() {
        return waypoints;
    }
}
