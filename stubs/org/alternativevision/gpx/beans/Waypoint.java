// Stand-in for the GPX parser's Waypoint bean (org.alternativevision.gpx.beans): a GPX point;
// the app reads and corrects its elevation.
package org.alternativevision.gpx.beans;

public class Waypoint {
    private Double elevation;

    /** Elevation in metres, or null when the point has none. */
    public Double getElevation() {
        return elevation;
    }

    public void setElevation(Double elevation) {
        this.elevation = elevation;
    }
}
