/*
 * Converts points between the GPS, GCJ and Baidu coordinate systems, measures distances on the
 * earth, and checks Android Location fixes for freshness, accuracy and plausible values. Forward
 * conversions go through the Baidu SDK converter or CoordTransform. Reverse conversions reuse a
 * forward one and mirror its offset, and correctLocation picks between them by enum. Distances use
 * a haversine formula on a 6378137 m sphere, and the per-meter and span helpers build on it.
 * Location extras can carry a local timestamp and a not-record reason, which getTime and
 * getNotRecordReason read.
 */
package com.pelbevik.evrorel.tools.utils;

import android.location.Location;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.pelbevik.evrorel.tools.model.GeoSpan;
import app.util.coord.CoordTransform;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationUtils {
    /**
     * FORWORD and BACK are the only values getOrientation returns.
     */
    public static final int FORWORD = 0;
    public static final int BACK = 1;
    /**
     * Bundle key that getTime reads, though getTime spells the same string out, so the two must
     * stay equal.
     */
    public static final String EXTRA_KEY_LOCAL_TIME = "timeLocal";
    /**
     * Age limit for isOutOfDate in milliseconds: 30 × 1000 = 30000 ms.
     */
    public static final int DEF_GAP = 30 * 1000;
    /**
     * Extras key that getNotRecordReason reads, again as a literal with the same text.
     */
    public final static String EXTRA_NOT_RECORD_REASON = "NotRecordReason";
    /**
     * Sphere radius in meters used by gps2mOptimize; gps2m multiplies by the same value written
     * inline.
     */
    private static final double EARTH_RADIUS = 6378137.0D;
    /**
     * One shared parser; SimpleDateFormat holds mutable state, so parserBaiduTime locks on it
     * around each parse.
     */
    private static final SimpleDateFormat baiduTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 百度坐标转国测局坐标
     *
     * @param preLatLng 百度经纬度
     * @return 国测局经纬度
     */
    public static LatLng baiduToGcjPoint(LatLng preLatLng) {
        // Mirrored offset: run the forward GCJ→Baidu conversion on the Baidu point itself, measure
        // the shift d it adds, and return the input minus d. This assumes the shift barely changes
        // over that short distance.
        LatLng baiduPoint = gcjToBaiPoint(preLatLng);
        double offSetLat = preLatLng.latitude - baiduPoint.latitude;
        double offSetLng = preLatLng.longitude - baiduPoint.longitude;
        return new LatLng(preLatLng.latitude + offSetLat, preLatLng.longitude + offSetLng, false);
    }

    /**
     * 百度坐标转gps坐标 使用增量算法
     *
     * @param baiduLatLng bd09坐标
     * @return gps坐标
     */
    public static LatLng baiduToGpsPoint(LatLng baiduLatLng) {
        // Same mirrored-offset method as baiduToGcjPoint, using the GPS→Baidu converter.
        LatLng gcjPoint = gpsToBaiPoint(baiduLatLng);
        double offSetLat = baiduLatLng.latitude - gcjPoint.latitude;
        double offSetLng = baiduLatLng.longitude - gcjPoint.longitude;
        return new LatLng(baiduLatLng.latitude + offSetLat, baiduLatLng.longitude + offSetLng, false);
    }

    /**
     * 计算起点到终点相对正北方向的方位角（度）
     */
    @Deprecated
    public static double computeAzimuth(double beginLatitude, double beginLongitude, double endLatitude, double endLongitude) {
        // 起点指向正北的参考向量
        double Nz = 1.0D + beginLatitude - beginLatitude;
        double Nx = beginLongitude - beginLongitude;
        double Dz = endLatitude - beginLatitude;
        double Dx = endLongitude - beginLongitude;
        // The reference vector (Nz, Nx) is (1, 0), pointing north in degree space. The call
        // therefore reduces to atan2(−Dx, Dz), which is negative when the end lies east.
        double a = Math.atan2(Nx * Dz - Dx * Nz, Nx * Dx + Nz * Dz);
        a = a * (180.0D / Math.PI);
        float azimuth;
        // Folds the angle into 0–360, clockwise from north. Due east gives a = −90 → 90, due west
        // gives a = 90 → 270, and due north gives 0. Raw degree differences are used, and the
        // result passes through a float.
        if (a > 0.0D) {
            azimuth = (float) (360.0D - a);
        } else {
            azimuth = (float) Math.abs(a);
        }

        return azimuth;
    }

    public static LatLng correctLocation(LatLng latLng, CoordinateCorrectType inType, CoordinateCorrectType targetType) {
        // The same enum constant returns the very same LatLng instance.
        if (inType.ordinal() == targetType.ordinal()) {
            return latLng;
        } else {
            int ordinal = CoordinateCorrectType.gps.ordinal();
            int ordinal1 = CoordinateCorrectType.gcj.ordinal();
            int ordinal2 = CoordinateCorrectType.baidu.ordinal();
            // GPS→GCJ and GPS→Baidu convert directly, GCJ→Baidu goes through the Baidu converter,
            // and GCJ→GPS, Baidu→GPS and Baidu→GCJ use the mirrored-offset inverses. Any pairing
            // outside these three types returns the input unchanged.
            return inType.ordinal() == ordinal ? (targetType.ordinal() == ordinal1 ? gpsToGcj(latLng) : (targetType.ordinal() == ordinal2 ? gpsToBaiPoint(latLng) : latLng)) : (inType.ordinal() == ordinal1 ? (targetType.ordinal() == ordinal ? gcjToGps(latLng) : (targetType.ordinal() == ordinal2 ? gcjToBaiPoint(latLng) : latLng)) : (inType.ordinal() == ordinal2 ? (targetType.ordinal() == ordinal ? baiduToGpsPoint(latLng) : (targetType.ordinal() == ordinal1 ? baiduToGcjPoint(latLng) : latLng)) : latLng));
        }
    }

    public static LatLng gcjToBaiPoint(LatLng gcjLatLng) {
        CoordinateConverter converter = new CoordinateConverter();
        // The Baidu converter takes the Baidu SDK's own LatLng type, and its result is repacked
        // into the AMap LatLng.
        converter.coord(new com.baidu.mapapi.model.LatLng(gcjLatLng.latitude, gcjLatLng.longitude));
        converter.from(CoordinateConverter.CoordType.COMMON);
        com.baidu.mapapi.model.LatLng desLatLng = converter.convert();
        return new LatLng(desLatLng.latitude, desLatLng.longitude, false);
    }

    public static LatLng gcjToGps(LatLng preLatLng) {
        double[] gcjLatLngs = new double[2];
        // transform writes latitude into index 0 and longitude into index 1. Applying it to a
        // point already in GCJ gives the shift, which is then mirrored: result = input − (T(input)
        // − input).
        CoordTransform.transform(preLatLng.latitude, preLatLng.longitude, gcjLatLngs);
        double offSetLat = preLatLng.latitude - gcjLatLngs[0];
        double offSetLng = preLatLng.longitude - gcjLatLngs[1];
        double gpsLat = preLatLng.latitude + offSetLat;
        double gpsLng = preLatLng.longitude + offSetLng;
        return new LatLng(gpsLat, gpsLng, false);
    }

    public static String getBaiduMapPicUrl(LatLng latLng) {
        // Center and marker are written longitude first, as "lng,lat".
        String centerLatLng = "" + latLng.longitude + "," + latLng.latitude;
        // Static image request of 300×300 pixels at zoom 18, with a red marker on the center
        // point.
        return "http://api.map.baidu.com/staticimage/v2?ak=YOUR_BAIDU_AK&width=300&height=300&zoom=18&scale=1&mcode=YOUR_BAIDU_MCODE&markerStyles=l,P,0xFF0000&center=" + centerLatLng + "&markers=" + centerLatLng;
    }

    public static double getDistanceData(Location location1, Location location2) {
        // Either argument null gives 0.0, the same result as two identical points.
        return location1 != null && location2 != null ? gps2m(location1.getLatitude(), location1.getLongitude(), location2.getLatitude(), location2.getLongitude()) : 0.0D;
    }

    public static double getDistanceData(LatLng location1, LatLng location2) {
        return location1 != null && location2 != null ? gps2m(location1.latitude, location1.longitude, location2.latitude, location2.longitude) : 0.0D;
    }

    /**
     * scale is passed on as isSqrt; false yields squared meters, which are only useful for
     * comparing.
     */
    public static double getDistanceDataOptimize(LatLng location1, LatLng location2, boolean scale) {
        return location1 != null && location2 != null ? gps2mOptimize(location1.latitude, location1.longitude, location2.latitude, location2.longitude, scale) : 0.0D;
    }

    public static LatLng getLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude(), false);
    }

    /**
     * Degrees of latitude per meter here, sampled over a 0.01° step. 0.01° of latitude is about
     * 1113.2 m on this sphere, giving about 8.98e-6 °/m.
     */
    public static double getLatPerMeter(LatLng latLng) {
        double step = 0.01D;
        return step / gps2m(latLng.latitude, latLng.longitude, latLng.latitude + step, latLng.longitude);
    }

    /**
     * padding is in meters and is turned into degree offsets per axis. GeoSpan receives (lng −
     * dLng, lat + dLat, lng + dLng, lat − dLat). At the equator, padding 100 gives dLat ≈ 0.0009°.
     */
    public static GeoSpan getLocDistanceSpan(LatLng lastLatLng, int padding) {
        double latMeter = getLatPerMeter(lastLatLng);
        double lngMeter = getLonPerMeter(lastLatLng);
        double padding1 = lngMeter * (double) padding;
        double padding2 = latMeter * (double) padding;
        return new GeoSpan(lastLatLng.longitude - padding1, lastLatLng.latitude + padding2, lastLatLng.longitude + padding1, lastLatLng.latitude - padding2);
    }

    public static Location getLocation(LatLng latLng) {
        if (latLng == null) {
            return null;
        } else {
            // Only latitude and longitude are set; "gps" is just the provider label.
            Location location = new Location("gps");
            location.setLatitude(latLng.latitude);
            location.setLongitude(latLng.longitude);
            return location;
        }
    }

    /**
     * Degrees of longitude per meter. At 60° latitude, 0.01° of longitude spans about 556.6 m,
     * giving about 1.8e-5 °/m. At exactly ±90° the distance is 0 and the result is Infinity.
     */
    public static double getLonPerMeter(LatLng latLng) {
        double step = 0.01D;
        return step / gps2m(latLng.latitude, latLng.longitude, latLng.latitude, latLng.longitude + step);
    }

    public static String getNotRecordReason(@NonNull Location location) {
        // Null extras, or a missing key, give null.
        Bundle extra = location.getExtras();
        if (extra != null) {
            CharSequence reason = extra.getCharSequence("NotRecordReason");
            return reason != null ? reason.toString() : null;
        } else {
            return null;
        }
    }

    /**
     * Vectors run from center to each point, with x as the latitude difference and y as the
     * longitude difference.
     */
    public static int getOrientation(LatLng center, LatLng point1, LatLng point2) {
        if (center != null && point1 != null && point2 != null) {
            double clat = center.latitude;
            double clng = center.longitude;
            double lat1 = point1.latitude;
            double lng1 = point1.longitude;
            double lat2 = point2.latitude;
            double lng2 = point2.longitude;
            double x1 = lat1 - clat;
            double y1 = lng1 - clng;
            double x2 = lat2 - clat;
            double y2 = lng2 - clng;
            // A non-negative dot product gives FORWORD. A negative one gives BACK unless the
            // component ratios match. Example: center (0,0), point1 (1,0), point2 (−1,1) gives dot
            // −1 and ratios −1 vs 0, so BACK.
            return x1 * x2 + y1 * y2 >= 0.0D ? FORWORD : (x1 / x2 == y1 / y2 ? FORWORD : BACK);
        } else {
            // Any null argument gives FORWORD.
            return FORWORD;
        }
    }

    public static long getTime(@NonNull Location p) {
        Bundle bundle = p.getExtras();
        // Prefers the timeLocal extra and falls back to Location.getTime() when there are no
        // extras or the key is absent.
        return bundle != null ? bundle.getLong("timeLocal", p.getTime()) : p.getTime();
    }

    /**
     * Haversine great-circle distance in meters. Points 0.01° of latitude apart give 6378137 ×
     * 0.01 × π/180 ≈ 1113.2 m.
     */
    public static double gps2m(double lat_a, double lng_a, double lat_b, double lng_b) {
        double radLat1 = lat_a * 3.141592653589793D / 180.0D;
        double radLat2 = lat_b * 3.141592653589793D / 180.0D;
        double a = radLat1 - radLat2;
        double b = (lng_a - lng_b) * 3.141592653589793D / 180.0D;
        double s = 2.0D * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2.0D), 2.0D) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2.0D), 2.0D)));
        s *= 6378137.0D;
        return s;
    }

    /**
     * 计算两个经纬度的距离
     * 备注：在很多应用中如果不需要精确地计算，可对该算法进行优化。
     * 当2个经纬度相距越大，使用该算法的之间误差就越大。
     * 适此不适彼，看使用环境而定。
     *
     * @param lat1   点1纬度
     * @param lng1   点1经度
     * @param lat2   点2纬度
     * @param lng2   点2经度
     * @param isSqrt true：为最终获取结果 false：用于比较最值
     */
    public static double gps2mOptimize(double lat1, double lng1, double lat2, double lng2, boolean isSqrt) {
        // Treats the points as flat x/y in meters, with the longitude difference scaled by the
        // cosine of the mean latitude. Points 0.01° of latitude apart give y ≈ 1113.2, so 1113.2
        // with isSqrt, or about 1.239e6 without.
        double x = Math.toRadians(lng1 - lng2) * EARTH_RADIUS * Math.cos(Math.toRadians((lat1 + lat2) / 2.0D));
        double y = Math.toRadians(lat1 - lat2) * EARTH_RADIUS;
        // Skipping the square root keeps the ordering, so squared values compare the same way.
        return isSqrt ? Math.sqrt(x * x + y * y) : (x * x + y * y);
    }

    public static LatLng gpsToBaiPoint(LatLng gpsLatLng) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.coord(new com.baidu.mapapi.model.LatLng(gpsLatLng.latitude, gpsLatLng.longitude));
        converter.from(CoordinateConverter.CoordType.GPS);
        com.baidu.mapapi.model.LatLng desLatLng = converter.convert();
        return new LatLng(desLatLng.latitude, desLatLng.longitude, false);
    }

    public static LatLng gpsToGcj(LatLng gpsLatLng) {
        double[] gcjLatLngs = new double[2];
        // Direct forward conversion; gcjToGps produces the opposite direction by mirroring this.
        CoordTransform.transform(gpsLatLng.latitude, gpsLatLng.longitude, gcjLatLngs);
        return new LatLng(gcjLatLngs[0], gcjLatLngs[1], false);
    }

    public static boolean isOutOfDate(Location location) {
        // Null counts as out of date. getTime is used, so a timeLocal extra takes priority. With
        // now at 100000 ms and a time of 60000 ms, 60000 < 70000, so the fix is out of date.
        return location == null ? true : getTime(location) < System.currentTimeMillis() - DEF_GAP;
    }

    public static boolean isUseless(Location location) {
        // getAccuracy is a radius in meters; above 50 m, or a null Location, counts as useless. A
        // Location with no accuracy set reports 0 and passes.
        return location == null ? true : location.getAccuracy() > 50.0F;
    }

    public static boolean isValidLatLng(double latitude, double longitude) {
        // Rejects values outside ±90/±180, a longitude of exactly 180 (−180 passes), either
        // coordinate exactly 0, the pair (1, 1), and any point whose latitude equals its
        // longitude, e.g. (30.5, 30.5).
        if (!(latitude < -90.0D) && !(latitude > 90.0D) && !(longitude < -180.0D) && !(longitude >= 180.0D) && latitude != 0.0D && longitude != 0.0D && (latitude != 1.0D || longitude != 1.0D) && latitude != longitude) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isValidLatLng(LatLng latLng) {
        // The argument must be non-null; nothing is checked here.
        return isValidLatLng(latLng.latitude, latLng.longitude);
    }

    public static boolean isValidLocation(Location location) {
        return isValidLatLng(location.getLatitude(), location.getLongitude());
    }

    public static long parserBaiduTime(String timeW) {
        // The current time is the result for null, empty or unparseable text.
        long time = System.currentTimeMillis();
        if (!TextUtils.isEmpty(timeW)) {
            try {
                Date date;
                // Locked on the shared format, which must not be used by two threads at once. The
                // text is read in the device's default time zone.
                synchronized (baiduTimeFormat) {
                    date = baiduTimeFormat.parse(timeW);
                }
                time = date.getTime();
            } catch (ParseException e) {
                // A parse failure is printed and swallowed, leaving the current-time fallback.
                e.printStackTrace();
            }
        }

        return time;
    }

    /**
     * Shortest distance in meters from p to the segment start–end, with all three sides measured
     * by gps2m.
     */
    public static double pointToTwoPointDistance(LatLng p, LatLng start, LatLng end) {
        double lenAB = getDistanceData(start, end);
        double lenAP = getDistanceData(start, p);
        double lenBP = getDistanceData(end, p);
        // Only an exact floating-point match of the two sides counts as p lying on the segment.
        if (lenBP + lenAP == lenAB) {
            return 0.0D;
        } else if (lenAB <= 1.0E-6D) {
            return lenAP;
        } else if (lenBP * lenBP >= lenAB * lenAB + lenAP * lenAP) {
            return lenAP;
        } else if (lenAP * lenAP >= lenAB * lenAB + lenBP * lenBP) {
            return lenBP;
        } else {
            // Otherwise the perpendicular foot lies inside the segment, and Heron's area gives
            // height = 2·area/AB. Example AB 10, AP 6, BP 8: s = 12, area = √(12·2·6·4) = 24,
            // result 4.8.
            double halfPerimeter = (lenAB + lenAP + lenBP) / 2.0D;
            return Math.sqrt(halfPerimeter * (halfPerimeter - lenAB) * (halfPerimeter - lenAP) * (halfPerimeter - lenBP)) * 2.0D / lenAB;
        }
    }

    /**
     * Same as getLatPerMeter(LatLng), for raw coordinates.
     */
    public static double getLatPerMeter(double lat, double lon) {
        double step = 0.01D;
        double latpermeter = step / gps2m(lat, lon, lat + step, lon);
        return latpermeter;
    }

    public static double getLonPerMeter(double lat, double lon) {
        double step = 0.01D;
        double latpermeter = step / gps2m(lat, lon, lat, lon + step);
        return latpermeter;
    }

    /**
     * Changes the Location in place with the same mirrored offset as gcjToGps(LatLng). Both
     * offsets are computed before either setter runs.
     */
    public static void gcjToGps(Location preLoc) {
        double[] gcjLatLngs = new double[2];
        CoordTransform.transform(preLoc.getLatitude(), preLoc.getLongitude(), gcjLatLngs);
        double offSetLat = preLoc.getLatitude() - gcjLatLngs[0];
        double offSetLng = preLoc.getLongitude() - gcjLatLngs[1];
        preLoc.setLatitude(preLoc.getLatitude() + offSetLat);
        preLoc.setLongitude(preLoc.getLongitude() + offSetLng);
    }

    public static double getLatDiff(double lat1, double lat2) {
        // Equals lat2 − lat1 up to rounding; lat1 10 and lat2 30 give 120 − 100 = 20.
        return lat2 + 90.0D - (lat1 + 90.0D);
    }

    public static double getLonDiff(double lon1, double lon2) {
        // Equals lon2 − lon1 with no wrap at ±180, so 179 to −179 gives −358.
        return lon2 + 180.0D - (lon1 + 180.0D);
    }
}
