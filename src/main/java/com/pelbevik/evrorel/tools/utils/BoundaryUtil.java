/*
 * Decides whether a coordinate or a sampled route lies inside a set of rectangles drawn around
 * China, minus a few rectangles around Hong Kong. Each rectangle stores longitude as left and
 * right and latitude as top and bottom, in millionths of a degree. The static block converts every
 * raw corner through LocationUtils into GCJ and Baidu versions. The point test then picks the
 * table that matches the CoordinateCorrectType it is given. The route overloads sample a few
 * points, run the point test on each and return the majority verdict, while the getters expose the
 * raw rectangles as corner lists.
 */
package com.pelbevik.evrorel.tools.utils;

import android.graphics.Rect;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.pelbevik.evrorel.tools.model.LineLatlng;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：地理边界数据
 */
public class BoundaryUtil {
    /**
     * 经纬度数字转换为整数的精度，对应E6
     */
    private static final int powerOfTen = 1000000;
    /**
     * Rect arguments are left, top, right and bottom, that is, minimum longitude, minimum
     * latitude, maximum longitude and maximum latitude. The first entry spans longitude 88.734071
     * to 124.227124 and latitude 26.604447 to 42.040451. These raw tables serve the gps type and
     * any type other than gcj or baidu.
     */
    private static final Rect[] chinaBoundarys = {
            new Rect(88734071, 26604447, 124227124, 42040451),
            new Rect(108558785, 18159306, 111526139, 21117283),
            new Rect(97427020, 24360947, 120000604, 25316831),
            new Rect(124207702, 39419449, 129109392, 42040451),
            new Rect(82277709, 45384430, 91180783, 49413186),
            new Rect(79849493, 42040451, 96404386, 45393686),
            new Rect(115354579, 45538683, 134876434, 49321576),
            new Rect(110493935, 42910794, 133539703, 45551873),
            new Rect(96404386, 42040451, 131371298, 42919356),
            new Rect(116197910, 49321559, 129900792, 53750273),
            new Rect(73215853, 32882022, 88754768, 42040451),
            new Rect(78285175, 30623965, 88758581, 32882596),
            new Rect(79980905, 29243377, 88760945, 30636236),
            new Rect(85061428, 27783830, 88763423, 28584525),
            new Rect(83462535, 28578448, 88762064, 29252788),
            new Rect(97428281, 25316795, 125827971, 26636776),
            new Rect(97422741, 21107914, 118734333, 24373303),
    };
    /**
     * Filled by the static block with the same rectangles converted to GCJ and Baidu coordinates,
     * index for index.
     */
    private static final Rect[] chinaGcjBoundarys;
    private static final Rect[] chinaBaiduBoundarys;
    private static final Rect[] hkBoundarys = {
            //香港部分岛屿，经纬度范围：（113.825922，22.153153，114.445501，22.442493）
            new Rect(113825922, 22153153, 114445501, 22442493),
            //香港部分岛屿，经纬度范围：（113.947258，22.441715，114.439346，22.492956）
            new Rect(113947258, 22441715, 114439346, 22492956),
            //香港部分岛屿，经纬度范围：（114.100019，22.492523，114.395993，22.532833）
            new Rect(114100019, 22492523, 114395993, 22532833),
    };
    private static final Rect[] hkGcjBoundarys;
    private static final Rect[] hkBaiduBoundarys;

    static {
        chinaGcjBoundarys = new Rect[chinaBoundarys.length];
        int index = 0;
        for (Rect rect : chinaBoundarys) {
            // Only the minimum and maximum corners are converted, and the new rectangle is spanned
            // between them, so each converted entry stays axis-aligned.
            LatLng point0 = LocationUtils.gpsToGcj(new LatLng(rect.top / (double) powerOfTen, rect.left / (double) powerOfTen, false));
            LatLng point1 = LocationUtils.gpsToGcj(new LatLng(rect.bottom / (double) powerOfTen, rect.right / (double) powerOfTen, false));
            // Scaling back multiplies by a million and casts, which truncates toward zero; for
            // example, 113.8259228 becomes 113825922.
            chinaGcjBoundarys[index++] = new Rect((int) (point0.longitude * powerOfTen), (int) (point0.latitude * powerOfTen), (int) (point1.longitude * powerOfTen), (int) (point1.latitude * powerOfTen));
        }
        chinaBaiduBoundarys = new Rect[chinaBoundarys.length];
        index = 0;
        for (Rect rect : chinaBoundarys) {
            LatLng point0 = LocationUtils.gpsToBaiPoint(new LatLng(rect.top / (double) powerOfTen, rect.left / (double) powerOfTen, false));
            LatLng point1 = LocationUtils.gpsToBaiPoint(new LatLng(rect.bottom / (double) powerOfTen, rect.right / (double) powerOfTen, false));
            chinaBaiduBoundarys[index++] = new Rect((int) (point0.longitude * powerOfTen), (int) (point0.latitude * powerOfTen), (int) (point1.longitude * powerOfTen), (int) (point1.latitude * powerOfTen));
        }

        hkGcjBoundarys = new Rect[hkBoundarys.length];
        index = 0;
        for (Rect rect : hkBoundarys) {
            LatLng point0 = LocationUtils.gpsToGcj(new LatLng(rect.top / (double) powerOfTen, rect.left / (double) powerOfTen, false));
            LatLng point1 = LocationUtils.gpsToGcj(new LatLng(rect.bottom / (double) powerOfTen, rect.right / (double) powerOfTen, false));
            hkGcjBoundarys[index++] = new Rect((int) (point0.longitude * powerOfTen), (int) (point0.latitude * powerOfTen), (int) (point1.longitude * powerOfTen), (int) (point1.latitude * powerOfTen));
        }
        hkBaiduBoundarys = new Rect[hkBoundarys.length];
        index = 0;
        for (Rect rect : hkBoundarys) {
            LatLng point0 = LocationUtils.gpsToBaiPoint(new LatLng(rect.top / (double) powerOfTen, rect.left / (double) powerOfTen, false));
            LatLng point1 = LocationUtils.gpsToBaiPoint(new LatLng(rect.bottom / (double) powerOfTen, rect.right / (double) powerOfTen, false));
            hkBaiduBoundarys[index++] = new Rect((int) (point0.longitude * powerOfTen), (int) (point0.latitude * powerOfTen), (int) (point1.longitude * powerOfTen), (int) (point1.latitude * powerOfTen));
        }
    }

    /**
     * Builds fresh lists on every call, with four corners per raw rectangle. The order is minimum
     * latitude with minimum longitude, minimum latitude with maximum longitude, maximum latitude
     * with maximum longitude, then maximum latitude with minimum longitude. Consecutive points
     * therefore trace the rectangle's outline.
     */
    public static final List<List<LatLng>> getChinaBoundarys() {
        List<List<LatLng>> boundarys = new ArrayList<List<LatLng>>(chinaBoundarys.length);
        for (Rect rect : chinaBoundarys) {
            List<LatLng> points = new ArrayList<LatLng>(4);
            points.add(new LatLng(rect.top / (double) powerOfTen, rect.left / (double) powerOfTen, false));
            points.add(new LatLng(rect.top / (double) powerOfTen, rect.right / (double) powerOfTen, false));
            points.add(new LatLng(rect.bottom / (double) powerOfTen, rect.right / (double) powerOfTen, false));
            points.add(new LatLng(rect.bottom / (double) powerOfTen, rect.left / (double) powerOfTen, false));

            boundarys.add(points);
        }
        return boundarys;
    }

    /**
     * Uses the same corner order as getChinaBoundarys, over the raw Hong Kong rectangles.
     */
    public static final List<List<LatLng>> getHKBoundarys() {
        List<List<LatLng>> boundarys = new ArrayList<List<LatLng>>(hkBoundarys.length);
        for (Rect rect : hkBoundarys) {
            List<LatLng> points = new ArrayList<LatLng>(4);
            points.add(new LatLng(rect.top / (double) powerOfTen, rect.left / (double) powerOfTen, false));
            points.add(new LatLng(rect.top / (double) powerOfTen, rect.right / (double) powerOfTen, false));
            points.add(new LatLng(rect.bottom / (double) powerOfTen, rect.right / (double) powerOfTen, false));
            points.add(new LatLng(rect.bottom / (double) powerOfTen, rect.left / (double) powerOfTen, false));

            boundarys.add(points);
        }
        return boundarys;
    }

    /**
     * 判断是否在中国地图展示边界（大陆、香港、澳门、台湾）内，在内部且不在香港二次展示的方形的内部那么这个点需要加密；否则不需要加密
     */
    public static boolean isInGoogleGcjRegion(double lt, double lg, CoordinateCorrectType type) {
        // Truncation puts the point on the same integer grid as the tables.
        int lat = (int) (lt * powerOfTen);
        int lon = (int) (lg * powerOfTen);
        // The Hong Kong rectangles are checked first and win, even though the last China rectangle
        // also covers that area. Latitude 22.3 and longitude 114.17 give 22300000 and 114170000,
        // which fall inside the first Hong Kong rectangle, so the result is false.
        Rect[] temps = hkBoundarys;
        if (type == CoordinateCorrectType.gcj) {
            temps = hkGcjBoundarys;
        } else if (type == CoordinateCorrectType.baidu) {
            temps = hkBaiduBoundarys;
        }
        // Android's Rect.contains includes the left and top edges but excludes the right and
        // bottom ones. A point exactly on a rectangle's maximum longitude or latitude therefore
        // counts as outside it.
        for (Rect rect : temps) {
            if (rect.contains(lon, lat)) {
                return false;
            }
        }

        temps = chinaBoundarys;
        if (type == CoordinateCorrectType.gcj) {
            temps = chinaGcjBoundarys;
        } else if (type == CoordinateCorrectType.baidu) {
            temps = chinaBaiduBoundarys;
        }
        // Latitude 39.9 and longitude 116.4 fall in the first China rectangle and give true. A
        // point that lies in none of the rectangles gives false.
        for (Rect rect : temps) {
            if (rect.contains(lon, lat)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断一条线路是否在中国地图展示边界（大陆、香港、澳门、台湾）内，在内部且不在香港二次展示的方形的内部那么这个点需要加密；否则不需要加密
     */
    public static boolean isInGoogleGcjRegion(List<LatLng> points, CoordinateCorrectType type) {
        // A null list is treated as inside and returns true.
        if (points != null) {
            int count = 0, countIn = 0, countOut = 0, size = points.size();
            // Routes under 300 points are judged by three samples: the first, the last and the
            // middle index size / 2. For example, 11 points samples indices 0, 10 and 5.
            if (size < 300) {
                LatLng point = points.get(0);
                if (isInGoogleGcjRegion(point.latitude, point.longitude, type)) {
                    countIn++;
                } else {
                    countOut++;
                }
                point = points.get(size - 1);
                if (isInGoogleGcjRegion(point.latitude, point.longitude, type)) {
                    countIn++;
                } else {
                    countOut++;
                }
                point = points.get(size / 2);
                if (isInGoogleGcjRegion(point.latitude, point.longitude, type)) {
                    countIn++;
                } else {
                    countOut++;
                }
            } else {
                // For 300 or more points the stride is size / 4 - 1, which always yields exactly
                // five samples. For 400 points the stride is 99, sampling indices 0, 99, 198, 297
                // and 396.
                int stride = size / 4 - 1;
                while (count < size) {
                    LatLng point = points.get(count);
                    if (isInGoogleGcjRegion(point.latitude, point.longitude, type)) {
                        countIn++;
                    } else {
                        countOut++;
                    }
                    count += stride;
                }
            }
            // The sample count is three or five, so there is never a tie. At least as many inside
            // samples as outside ones returns true.
            if (countIn < countOut) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断一条线路是否在中国地图展示边界（大陆、香港、澳门、台湾）内，在内部且不在香港二次展示的方形的内部那么这个点需要加密；否则不需要加密
     */
    public static boolean isInGoogleGcjRegion(List<LineLatlng> points) {
        // Uses the same sampling and majority rule as the LatLng overload. It reads each point's
        // gpsLatlng and always tests it against the raw gps tables.
        if (points != null) {
            int count = 0, countIn = 0, countOut = 0, size = points.size();
            if (size < 300) {
                LatLng point = points.get(0).gpsLatlng;
                if (isInGoogleGcjRegion(point.latitude, point.longitude, CoordinateCorrectType.gps)) {
                    countIn++;
                } else {
                    countOut++;
                }
                point = points.get(size - 1).gpsLatlng;
                if (isInGoogleGcjRegion(point.latitude, point.longitude, CoordinateCorrectType.gps)) {
                    countIn++;
                } else {
                    countOut++;
                }
                point = points.get(size / 2).gpsLatlng;
                if (isInGoogleGcjRegion(point.latitude, point.longitude, CoordinateCorrectType.gps)) {
                    countIn++;
                } else {
                    countOut++;
                }
            } else {
                int stride = size / 4 - 1;
                while (count < size) {
                    LatLng point = points.get(count).gpsLatlng;
                    if (isInGoogleGcjRegion(point.latitude, point.longitude, CoordinateCorrectType.gps)) {
                        countIn++;
                    } else {
                        countOut++;
                    }
                    count += stride;
                }
            }
            if (countIn < countOut) {
                return false;
            }
        }
        return true;
    }
}
