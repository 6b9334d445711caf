/*
 * Shifts a WGS-84 point to GCJ-02 by computing latitude and longitude offsets in metres from two
 * empirical sine-and-polynomial series, then converting them to degrees with the ellipsoid's radii
 * of curvature at that latitude. Results are written into the caller's array; isOutOfRange simply
 * defers to the box test.
 */
package app.util.coord;

/**
 * WGS-84 到国测局 GCJ-02 坐标的偏移
 * <p>
 * Uses the published GCJ-02 offset formula on the Krasovsky 1940 ellipsoid. Outside the rough
 * box around China the coordinates are left unchanged.
 */
public class CoordTransform {

    private static final double PI = Math.PI;
    /**
     * Semi-major axis in metres and first eccentricity squared, as the radius terms in transform
     * use them.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /**
     * 经纬度是否在中国范围之外（粗略的矩形范围）
     */
    public static boolean isOutOfChina(double latitude, double longitude) {
        return longitude < 72.004 || longitude > 137.8347 || latitude < 0.8293 || latitude > 55.8271;
    }

    /**
     * 是否在需要偏移的范围之外
     */
    public static boolean isOutOfRange(double latitude, double longitude) {
        return isOutOfChina(latitude, longitude);
    }

    /**
     * WGS-84 转 GCJ-02
     *
     * @param out out[0] 纬度，out[1] 经度
     */
    public static void transform(double latitude, double longitude, double[] out) {
        // out needs at least two slots; outside the box the input is copied through unchanged.
        if (isOutOfChina(latitude, longitude)) {
            out[0] = latitude;
            out[1] = longitude;
            return;
        }
        double dLat = transformLat(longitude - 105.0, latitude - 35.0);
        double dLon = transformLon(longitude - 105.0, latitude - 35.0);
        double radLat = latitude / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // With magic = 1 - EE·sin²(lat), A(1-EE)/magic^1.5 is the meridian radius and
        // A/√magic·cos(lat) the parallel's radius; offset × 180 / (radius × π) turns metres into
        // degrees.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        out[0] = latitude + dLat;
        out[1] = longitude + dLon;
    }

    private static double transformLat(double x, double y) {
        // abs keeps the square root defined for points west of the shifted origin.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
