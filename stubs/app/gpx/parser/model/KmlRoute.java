// Stand-in for the GPX parser's route (not served): the points of one rte.
package app.gpx.parser.model;

import java.util.ArrayList;

public class KmlRoute {
    final ArrayList<KmlPoint> points = new ArrayList<>();

    public ArrayList<KmlPoint> getRoutePoints() {
        return points;
    }
}
