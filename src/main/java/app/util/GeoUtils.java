/*
 * Static helpers for geographic points: converting LatLng values between WGS-84, GCJ-02 and Baidu
 * coordinates, measuring great-circle, planar and point-to-segment distances in metres, deriving
 * degree-per-metre scales and bounding boxes, validating coordinates, and reading extra fields
 * from android Location objects. Forward conversions go through the Baidu SDK CoordinateConverter
 * or CoordTransform, and each reverse conversion applies the matching forward conversion and
 * mirrors its offset. convertCoord dispatches on a pair of CoordinateCorrectType values to those
 * converters. Distance helpers build on haversineDistance, and the degree-per-metre helpers feed
 * boundingBox. The only mutable shared state is a SimpleDateFormat used under a lock.
 */
package app.util;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import app.util.coord.CoordTransform;
import com.amap.api.maps.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.pelbevik.evrorel.tools.model.GeoSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 地理相关的工具类
 */
public class GeoUtils
{
    /**
     * The two results classifyAngle can return; MODE_MULTI comes back only when the point lies
     * between the two vertices and is not collinear with them.
     */
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    /**
     * 地球半径,单位(m)
     */
    private static final double earthRadius = 6378137;

    /**
     * Key in Location extras read by getTimeLocal; when it is absent the fix's own getTime() is
     * used instead.
     */
    public static final String TIME_LOCAL_KEY = "timeLocal";
    /**
     * 当前位置不记录轨迹点的原因
     */
    public static final String NOT_RECORD_REASON_KEY = "NotRecordReason";

    /**
     * GPS坐标(wgs84)转换百度坐标
     *
     * @param gps GPS坐标(wgs84)
     * @return 百度坐标
     */
    public static LatLng gpsToBaidu(LatLng gps)
    {
        // A new converter is built on every call, so no converter state is shared between callers;
        // the point is copied into the Baidu SDK LatLng and the result copied back into a com.amap
        // LatLng.
        CoordinateConverter converter = new CoordinateConverter();
        converter.coord(new com.baidu.mapapi.model.LatLng(gps.latitude, gps.longitude));
        converter.from(CoordinateConverter.CoordType.GPS);
        com.baidu.mapapi.model.LatLng desLatLng = converter.convert();
        return new LatLng(desLatLng.latitude, desLatLng.longitude, false);
    }

    /**
     * 百度坐标转GPS坐标（按GPS转百度的偏移量反向修正）
     *
     * @param bd 百度坐标
     * @return GPS坐标
     */
    public static LatLng baiduToGps(LatLng bd)
    {
        // Approximates the inverse by applying the forward GPS-to-Baidu offset measured at the
        // Baidu point in the opposite direction, so the result is 2·bd − f(bd); if f moves
        // latitude by +0.006, the result is bd.latitude − 0.006, which holds while the offset
        // barely changes between the two nearby points.
        LatLng latLng = GeoUtils.gpsToBaidu(bd);
        double dlatitude = bd.latitude - latLng.latitude;
        double dLongitude = bd.longitude - latLng.longitude;
        return new LatLng(bd.latitude + dlatitude, bd.longitude + dLongitude, false);
    }

    /**
     * GPS坐标转换国测局坐标
     *
     * @param gps GPS坐标
     * @return 国测局坐标
     */
    public static LatLng wgsToGcj(LatLng gps)
    {
        double[] locations = new double[2];
        // Results are read back as index 0 = latitude and index 1 = longitude.
        CoordTransform.transform(gps.latitude, gps.longitude, locations);
        return new LatLng(locations[0], locations[1], false);
    }

    /**
     * 国测局(GCJ-02)到GPS( WGS-84)
     *
     * @param gcj 国测局地图坐标
     * @return Gps坐标
     */
    public static LatLng gcjToWgs(LatLng gcj)
    {
        double[] location = new double[2];
        // Same mirror approximation as baiduToGps: the WGS-to-GCJ offset measured at the GCJ point
        // is subtracted once.
        CoordTransform.transform(gcj.latitude, gcj.longitude, location);
        double dlatitude = gcj.latitude - location[0];
        double dLongitude = gcj.longitude - location[1];
        return new LatLng(gcj.latitude + dlatitude, gcj.longitude + dLongitude, false);
    }

    /**
     * 百度坐标转国测局坐标
     *
     * @param bd 百度坐标
     * @return 国测局坐标
     */
    public static LatLng baiduToGcj(LatLng bd)
    {
        // Reverses commonToBaidu by the same mirror step, treating the COMMON source type as
        // GCJ-02 just as convertCoord does for gcj→baidu.
        LatLng latLng = GeoUtils.commonToBaidu(bd);
        double dlatitude = bd.latitude - latLng.latitude;
        double dLongitude = bd.longitude - latLng.longitude;
        return new LatLng(bd.latitude + dlatitude, bd.longitude + dLongitude, false);
    }

    /**
     * 通用坐标转百度坐标
     *
     * @param commonLatLng 通用坐标
     * @return 百度坐标
     */
    public static LatLng commonToBaidu(LatLng commonLatLng)
    {
        CoordinateConverter converter = new CoordinateConverter();
        converter.coord(new com.baidu.mapapi.model.LatLng(commonLatLng.latitude, commonLatLng.longitude));
        // COMMON is the source type this class uses for GCJ-02 input.
        converter.from(CoordinateConverter.CoordType.COMMON);
        com.baidu.mapapi.model.LatLng desLatLng = converter.convert();
        return new LatLng(desLatLng.latitude, desLatLng.longitude, false);
    }

    /**
     * @param gpsLocation 定位信息
     * @return 高德地图的坐标
     */
    public static LatLng toLatLng(Location gpsLocation)
    {
        // Only latitude and longitude are copied; altitude, accuracy, time and extras are dropped.
        return new LatLng(gpsLocation.getLatitude(), gpsLocation.getLongitude(), false);
    }

    /**
     * 计算点从起点到终点的航向(方位),图上绘制的角度
     *
     * @param x1 起点经度
     * @param y1 起点纬度
     * @param x2 终点经度
     * @param y2 终点纬度
     * @return 航向方位
     */
    @Deprecated
    public static double bearing(double x1, double y1, double x2, double y2)
    {
        double dx, dy, vx, vy, cos, sin, result;
        dx = x2 - x1;
        dy = y2 - y1;
        vx = 1 + x1 - x1;    // 定义单位向量x分量
        vy = y1 - y1;    // 定义单位向量y分量
        // With the east unit vector (1,0), cos = dx and sin = −dy, so atan2 gives the clockwise
        // angle from east in raw degree space with no latitude scaling; the flip below turns it
        // into a counter-clockwise angle in [0,360): north (dx 0, dy 1) → 90, south → 270, west →
        // 180, east → 0.
        cos = vx * dx + vy * dy;
        sin = vy * dx - vx * dy;
        result = Math.atan2(sin, cos);
        result = result / Math.PI * 180;
        if (result > 0)
        {
            result = 360 - result;
        }
        return (float) Math.abs(result);
    }

    /**
     * 计算两个location的距离（单位m）
     *
     * @param startLocation 起点location
     * @param endLocation   终点location
     * @return 经纬度之间的距离（单位m）
     */
    public static double distanceBetween(Location startLocation, Location endLocation)
    {
        // A null on either side yields 0 m instead of throwing, so a missing point looks the same
        // as two coincident points.
        if (startLocation == null || endLocation == null)
            return 0;
        return haversineDistance(startLocation.getLatitude(), startLocation.getLongitude(), endLocation.getLatitude(), endLocation.getLongitude());
    }

    /**
     * 计算两个latlng的距离（单位m）
     *
     * @param startLatLng 起点经纬度
     * @param endLatLng   终点经纬度
     * @return 经纬度之间的距离（单位m）
     */
    public static double distanceBetween(LatLng startLatLng, LatLng endLatLng)
    {
        if (startLatLng == null || endLatLng == null)
            return 0;
        return haversineDistance(startLatLng.latitude, startLatLng.longitude, endLatLng.latitude, endLatLng.longitude);
    }

    /**
     * 计算点到线段的距离（单位m)
     *
     * @param pointLatLng 点的经纬度
     * @param startLatLng 起点经纬度
     * @param endLatLng   终点经纬度
     * @return 点到线段的距离（单位m）
     */
    public static double pointToLineDistance(LatLng pointLatLng, LatLng startLatLng, LatLng endLatLng)
    {
        double a, b, c;
        a = distanceBetween(startLatLng, endLatLng);//线段AB
        b = distanceBetween(startLatLng, pointLatLng);//p点到AB一端A的距离
        c = distanceBetween(endLatLng, pointLatLng);//p点到AB另一端B的距离
        // Taken only when b + c equals a exactly in floating point; nearly collinear points
        // continue to the triangle cases below.
        if (c + b == a)
        {//在线段AB上
            return 0;
        }
        // A segment of about a micrometre or less is treated as a single point, so the distance to
        // A is the answer.
        if (a <= 0.000001)
        { //一点，A(B)
            return b;
        }
        // By the law of cosines, c² ≥ a² + b² means the angle at A is 90° or more, so the
        // perpendicular's foot falls beyond A and A is the nearest point.
        if (c * c >= a * a + b * b)
        { //构成钝角(c*c>=a*a+b*b),垂足在线段外，返回到A点的距离b
            return b;
        }
        // Mirror case: the angle at B is 90° or more, so B is nearest.
        if (b * b >= a * a + c * c)
        {//构成钝角,垂足在线段外，返回到B点的距离c
            return c;
        }
        // Heron's formula gives the triangle area, and the height on base a is 2·area/a; for a=6,
        // b=5, c=5: l=8, s=√(8·2·3·3)=12, height=24/6=4.
        double l = (a + b + c) / 2;     //海伦公式求面积
        double s = Math.sqrt(l * (l - a) * (l - b) * (l - c));  //海伦公式求面积
        return 2 * s / a;      //返回点到线的距离
    }

    /**
     * 计算两个经纬度的距离（单位m）
     * haversin(crc)=(1-cos(crc))/2
     * let
     * hav(crc)=sin2(crc/2)=(1-cos(crc))/2
     * r为地球半径
     * hav(d/r)=hav(φ1-φ2)+cosφ1cosφ2hav(λ1-λ2)
     *
     * @param lat1 点1的纬度
     * @param lng1 点1的经度
     * @param lat2 点2的纬度
     * @param lng2 点2的经度
     * @return 返回的距离（单位m）
     */
    public static double haversineDistance(double lat1, double lng1, double lat2, double lng2)
    {
        //φ1,φ2: 点A和点B的纬度; λ1,λ2: 点A和点B的经度;
        double radLat1 = lat1 * Math.PI / 180.0;
        // Worked case: (0,0) to (0,1) gives a=0, b=π/180, so the result is 2·asin(sin(π/360))·R =
        // R·π/180 ≈ 111319.5 m on this 6378137 m sphere.
        double radLat2 = lat2 * Math.PI / 180.0;
        double a = radLat1 - radLat2;
        double b = (lng1 - lng2) * Math.PI / 180.0;
        double sa = Math.sin(a / 2.0);
        double sb = Math.sin(b / 2.0);
        // d =2r asin((sin^2((φ1-φ2)/2)+cosφ1cosφ2sin^2((λ1-λ2)/2))^0.5)
        return 2 * Math.asin(Math.sqrt(Math.pow(sa, 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(sb, 2))) * earthRadius;
    }

    /**
     * 平面（欧式）距离计算
     *
     * @param startLatLng 起点经纬度
     * @param endLatLng   终点经纬度
     * @param useSqrt     true:采用开平方  false:到距离平方
     * @return 距离（单位m）或距离的平方
     */
    public static double planarDistance(LatLng startLatLng, LatLng endLatLng, boolean useSqrt)
    {
        if (startLatLng == null || endLatLng == null)
            return 0;
        return planarDistance(startLatLng.latitude, startLatLng.longitude, endLatLng.latitude, endLatLng.longitude, useSqrt);
    }

    /**
     * 两坐标点距离,平面（欧式）距离计算
     *
     * @param lat1    点1的纬度
     * @param lon1    点1的经度
     * @param lat2    点2的纬度
     * @param lon2    点2的经度
     * @param useSqrt true:采用开平方  false:到距离平方
     * @return 距离（单位m）或距离的平方
     */
    public static double planarDistance(double lat1, double lon1, double lat2, double lon2, boolean useSqrt)
    {
        // Equirectangular approximation: both axes use πR/180 ≈ 111319.5 m per degree, with
        // longitude scaled by the cosine of the mean latitude; at latitude 60 one degree of
        // longitude is about 55659.7 m, and accuracy falls off as points grow far apart.
        double x = (lon1 - lon2) * (Math.PI * earthRadius * Math.cos(((lat1 + lat2) / 2 * (Math.PI / 180))) / 180);
        double y = (lat1 - lat2) * (Math.PI * earthRadius / 180);
        // The squared form skips the square root, for comparing against squared thresholds.
        if (useSqrt)
        {
            return Math.sqrt(x * x + y * y);
        }
        return x * x + y * y;
    }

    /**
     * 获取坐标点，单位为度时，（纬度）的每米对应的经纬度值
     *
     * @param gps 坐标点
     * @return 1米对应纬度值
     */
    public static double latDegreePerMeter(LatLng gps)
    {
        // Measures 0.01° of latitude northward and divides; on this sphere the meridian arc does
        // not depend on latitude, so the result is about 0.01 / 1113.19 ≈ 8.98e-6 degrees per
        // metre everywhere.
        return 0.01 / haversineDistance(gps.latitude, gps.longitude, gps.latitude + 0.01, gps.longitude);
    }

    /**
     * 获取坐标点，单位为度时，（纬度）的每米对应的经纬度值
     *
     * @param lat 纬度
     * @param lng 经度
     * @return 1米对应纬度值
     */
    public static double latDegreePerMeter(double lat, double lng)
    {
        return 0.01 / haversineDistance(lat, lng, lat + 0.01, lng);
    }

    /**
     * 获取坐标点，单位为度时，（经度）的每米对应的经纬度值
     *
     * @param gps 坐标点
     * @return 1米对应经度
     */
    public static double lngDegreePerMeter(LatLng gps)
    {
        // Shrinks with the cosine of latitude: at latitude 60, 0.01° of longitude spans about
        // 556.6 m, giving about 1.80e-5 degrees per metre.
        return 0.01 / haversineDistance(gps.latitude, gps.longitude, gps.latitude, gps.longitude + 0.01);
    }

    /**
     * 获取坐标点，单位为度时，（经度）的每米对应的经纬度值
     *
     * @param lat 纬度
     * @param lng 经度
     * @return 1米对应经度
     */
    public static double lngDegreePerMeter(double lat, double lng)
    {
        return 0.01 / haversineDistance(lat, lng, lat, lng + 0.01);
    }

    /**
     * 判断点pt是否位于顶点A、B之间（到A、B的向量夹角大于90度且不共线）
     *
     * @param pt      location点
     * @param vertexA 平行线段点A
     * @param vertexB 平行线段点B
     * @return MODE_MULTI 位于两点之间, 否则 MODE_SINGLE
     */
    public static int classifyAngle(LatLng pt, LatLng vertexA, LatLng vertexB)
    {
        // Any null argument counts as not between.
        if (pt == null || vertexA == null || vertexB == null)
        {
            return MODE_SINGLE;
        }
        double x = pt.longitude;
        double y = pt.latitude;
        double x1 = vertexA.longitude;
        double y1 = vertexA.latitude;
        double x2 = vertexB.longitude;
        double y2 = vertexB.latitude;
        double xa = x1 - x;
        double ya = y1 - y;
        double xb = x2 - x;
        double yb = y2 - y;
        // Dot product of the vectors from pt to A and from pt to B, using degrees directly as
        // planar x/y; a non-negative value means the angle at pt is 90° or less, so pt is not
        // between them.
        if (xa * xb + ya * yb >= 0)//平行线夹角<=90度(//同侧)
        {
            return MODE_SINGLE;
        } else //不同侧
        {
            // A zero cross product means pt lies on line AB, which also returns MODE_SINGLE; e.g.
            // pt (0,0), A (−1,0), B (1,1): dot = −1, cross = −1·1 − 0·1 = −1, so MODE_MULTI.
            return (xa * yb == ya * xb) ? MODE_SINGLE : MODE_MULTI; //比值相等则共线
        }
    }

    /**
     * 获取包含point点周围指定距离得的一个经纬度最大区域
     *
     * @param point  中心经纬度点
     * @param radius 区域半径
     * @return 地区区域
     */
    public static GeoSpan boundingBox(LatLng point, int radius)
    {
        // For radius 100 at the equator both spans are about 8.98e-4°; the box arguments go in the
        // order west longitude, north latitude, east longitude, south latitude.
        double latDegreePerMeter = latDegreePerMeter(point);
        double lngDegreePerMeter = lngDegreePerMeter(point);
        double latspan = latDegreePerMeter * radius;
        double lngspan = lngDegreePerMeter * radius;
        return new GeoSpan(point.longitude - lngspan, point.latitude + latspan
                , point.longitude + lngspan, point.latitude - latspan);
    }

    /**
     * 按国测局偏移量反向修正location的坐标
     *
     * @param curLocation 需要修正的定位信息
     */
    public static void correctLocation(Location curLocation)
    {
        // Mutates the given Location in place, moving it by the negative of the WGS-to-GCJ offset
        // measured at its own position, the same mirror approximation as gcjToWgs.
        LatLng latLng = GeoUtils.wgsToGcj(new LatLng(curLocation.getLatitude(), curLocation.getLongitude(), false));
        double distLat = curLocation.getLatitude() - latLng.latitude;
        double distlng = curLocation.getLongitude() - latLng.longitude;
        curLocation.setLatitude(curLocation.getLatitude() + distLat);
        curLocation.setLongitude(curLocation.getLongitude() + distlng);
    }

    /****
     * 将一个坐标点转换为另一个类型
     * @param coordLatLng 坐标点
     * @param oldType 坐标点当前的类型
     * @param fxType  将其转换为该类型  oldType--->fxType
     * @return 转换后的坐标点
     */
    public static LatLng convertCoord(LatLng coordLatLng, CoordinateCorrectType oldType, CoordinateCorrectType fxType)
    {
        // Matching types return the same instance, not a copy; ordinal comparison amounts to enum
        // identity here.
        if (oldType.ordinal() == fxType.ordinal()) //类型一样
        {
            return coordLatLng;
        }
        if (oldType.ordinal() == CoordinateCorrectType.gps.ordinal()
                && fxType.ordinal() == CoordinateCorrectType.gcj.ordinal()) //wgs84--->gcj
        {
            return GeoUtils.wgsToGcj(coordLatLng);
        } else if (oldType.ordinal() == CoordinateCorrectType.gps.ordinal()
                && fxType.ordinal() == CoordinateCorrectType.baidu.ordinal())//wgs84--->百度
        {
            return GeoUtils.gpsToBaidu(coordLatLng);
        } else if (oldType.ordinal() == CoordinateCorrectType.gcj.ordinal()
                && fxType.ordinal() == CoordinateCorrectType.gps.ordinal())//gcj--->gps84
        {
            return GeoUtils.gcjToWgs(coordLatLng);
        } else if (oldType.ordinal() == CoordinateCorrectType.gcj.ordinal()
                && fxType.ordinal() == CoordinateCorrectType.baidu.ordinal())//gcj--->baidu
        {
            return GeoUtils.commonToBaidu(coordLatLng);
        } else if (oldType.ordinal() == CoordinateCorrectType.baidu.ordinal()
                && fxType.ordinal() == CoordinateCorrectType.gps.ordinal())//baidu--->gps
        {
            return GeoUtils.baiduToGps(coordLatLng);
        } else if (oldType.ordinal() == CoordinateCorrectType.baidu.ordinal()
                && fxType.ordinal() == CoordinateCorrectType.gcj.ordinal())//baidu--->gcj
        {
            return GeoUtils.baiduToGcj(coordLatLng);
        }
        // Any type pair not handled above returns the input unchanged.
        return coordLatLng;
    }

    public static boolean isValidLatLng(LatLng latLng)
    {
        return isValidCoordinate(latLng.latitude, latLng.longitude);
    }

    public static boolean isValidLocation(Location location)
    {
        return isValidCoordinate(location.getLatitude(), location.getLongitude());
    }

    public static boolean isValidCoordinate(double latitude, double lgitude)
    {
        // Rejects values out of range (longitude 180 itself is excluded, −180 allowed), any zero
        // latitude or longitude, the point (1,1), and every point whose latitude equals its
        // longitude such as (30,30); points on the equator or the prime meridian therefore count
        // as invalid.
        return !(latitude < -90d || latitude > 90d
                || lgitude < -180d || lgitude >= 180d
                || latitude == 0
                || lgitude == 0
                || (latitude == 1.0
                && lgitude == 1.0)
                || (latitude == lgitude));
    }

    /***
     *latLng类型转换Location
     * @param latLng 经纬度
     * @return 定位信息，latLng为空时返回null
     */
    public static Location toLocation(LatLng latLng)
    {
        if (latLng == null)
            return null;
        // The provider name is only a label; time, accuracy and extras stay unset.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        return location;
    }

    /**
     * Uses the default locale and time zone; SimpleDateFormat keeps parse state in the instance,
     * hence the lock around parse below.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 将日期时间字符串(yyyy-MM-dd HH:mm:ss)转换为毫秒时间，为空或解析失败时返回当前时间
     *
     * @param period 日期时间字符串
     */
    public static long parseTimeMillis(String period)
    {
        // Captured before parsing so the same fallback covers both empty input and a parse
        // failure.
        long time = System.currentTimeMillis();
        if (TextUtils.isEmpty(period))
        {
            return time;
        }
        try
        {
            // Serialises access to the shared formatter across threads.
            synchronized (DATE_FORMAT)
            {
                return DATE_FORMAT.parse(period).getTime();
            }
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        return time;
    }


    /**
     * 计算两个角度的差值（各自偏移90度后相减）
     *
     * @param bd 起始角度
     * @param an 目标角度
     * @return 角度差
     */
    public static double wrapDelta90(double bd, double an)
    {
        // The +90 offsets cancel, so the result is an − bd up to rounding: bd 30, an 50 → 20; bd
        // 350, an 10 → −340, with no wrapping into a range.
        double delta = an + 90 - (bd + 90);
        return delta;
    }

    /**
     * 计算两个角度的差值（各自偏移180度后相减）
     *
     * @param bd 起始角度
     * @param an 目标角度
     * @return 角度差
     */
    public static double wrapDelta180(double bd, double an)
    {
        // The +180 offsets cancel in the same way, giving an − bd.
        double delta = an + 180 - (bd + 180);
        return delta;
    }

    /**
     * 判断定位精度是否较差
     *
     * @param mLocation 定位信息
     * @return true 为空或精度大于50米 false 精度较好
     */
    public static boolean isAccuracyBad(Location mLocation)
    {
        if (mLocation == null)
            return true;
        // Exactly 50 m still counts as acceptable.
        if (mLocation.getAccuracy() > 50)
            return true;
        else return false;
    }

    /**
     * 获取卫星数量
     *
     * @param location 定位信息
     * @return 卫星数量，没有时返回0
     */
    public static int getSatelliteCount(Location location)
    {
        // A missing "satellites" extra returns 0, which cannot be told apart from zero satellites;
        // hasSatellites answers that.
        if (location.getExtras() != null && location.getExtras().containsKey("satellites"))
        {
            return location.getExtras().getInt("satellites");
        }
        return 0;
    }

    /**
     * 是否存在卫星数量,有些手机可能没有返回
     */
    public static boolean hasSatellites(Location location)
    {
        if (location.getExtras() != null && location.getExtras().containsKey("satellites"))
        {
            return true;
        }
        return false;
    }

    public static long getTimeLocal(@NonNull Location location)
    {
        if (location.getExtras() != null)
        {
            // Extras present without the key also fall back to getTime().
            return location.getExtras().getLong(GeoUtils.TIME_LOCAL_KEY, location.getTime());
        }
        return location.getTime();
    }

    /**
     * 获取当前位置不记录轨迹点的原因，没有时返回null
     */
    public static String getNotRecordReason(@NonNull Location location)
    {
        Bundle extras = location.getExtras();
        if (extras != null)
        {
            // Read as CharSequence, so both String and other CharSequence values stored under the
            // key are returned as text.
            CharSequence reason = extras.getCharSequence(GeoUtils.NOT_RECORD_REASON_KEY);
            if (reason != null)
            {
                return reason.toString();
            }
        }
        return null;
    }

    public static String staticMapUrl(LatLng center)
    {
        // Longitude comes first in the "lng,lat" pair, and the single marker sits on the map
        // centre.
        String centerStr = center.longitude + "," + center.latitude;
        //s-大一点，l-更大一点  A-编号 0xff0000-颜色，以两个字符为一组表示 “RGB”
        String markerStyles = "l,P,0xFF0000";
        String marker = centerStr;
        // Requests a fixed 300×300 image at zoom 18, passing the ak and mcode values as query
        // parameters.
        String url = "http://api.map.baidu.com/staticimage/v2?ak=" + "YOUR_BAIDU_AK" + "&width=300&height=300"
                + "&zoom=18&scale=1&mcode=" + "YOUR_MCODE" + "&markerStyles=" + markerStyles
                + "&center=" + centerStr + "&markers=" + marker;
        return url;
    }
}
