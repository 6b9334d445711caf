// Stand-in for the Baidu Location SDK (com.baidu.location.BDLocation): a located fix. The stand-in client
// never delivers one.
package com.baidu.location;

/**
 * Nothing sets these fields in this stub, so every getter returns 0 or null, unlike the SDK, whose
 * locations carry a real fix.
 */
public class BDLocation {
    private int locType;
    private double latitude;
    private double longitude;
    private float radius;
    private double altitude;
    private float direction;
    private float speed;
    private String time;
    private String coorType;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getDirection() {
        return direction;
    }

    public float getSpeed() {
        return speed;
    }

    public String getTime() {
        return time;
    }

    public String getCoorType() {
        return coorType;
    }
}
