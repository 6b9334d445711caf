// Stand-in for the GPX parser's point (not served): a wpt, trkpt or rtept with its position,
// elevation, time, name, description and speed.
package gpx.parser.model.data;

import java.util.Date;

public class GpxPoint {
    double latitude;
    double longitude;
    double elevation;
    double speed;
    Date time;
    String name;
    String description;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Metres; 0 when the point has none. */
    public double getElevation() {
        return elevation;
    }

    /** Metres per second; 0 when the point has none. */
    public double getSpeed() {
        return speed;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /** Sets a value read from the point's child element [tag]. */
    protected void set(String tag, String value) {
        switch (tag) {
            case "ele": elevation = Double.parseDouble(value); break;
            case "speed": speed = Double.parseDouble(value); break;
            case "name": name = value; break;
            case "desc": description = value; break;
            default: break;
        }
    }

    protected void setPosition(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
