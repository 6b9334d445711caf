// Stand-in for the GPX parser's point of a parsed document (not served).
package app.gpx.parser.model;

import gpx.parser.model.data.GpxPoint;

public class KmlPoint extends GpxPoint {

    public KmlPoint(double latitude, double longitude) {
        setPosition(latitude, longitude);
    }

    /** A value of the point's child element [tag] (ele, speed, name, desc). */
    public void read(String tag, String value) {
        set(tag, value);
    }
}
