/*
 * Integer-coordinate geometry helpers work on LatLngE6 points: a cross-product test for segment
 * intersection, a shoelace polygon area and a corner-to-corner rectangle area. Map-based helpers
 * return polygon area in square metres through AMapUtils, after optionally converting each point
 * between coordinate types. Smaller helpers compare lists as unordered sets, project longitude and
 * latitude to Web Mercator, and pick an uppercase index letter from a string.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.GeoUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.model.LatLngE6;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.util.ArrayList;
import java.util.List;

public class Utils {

	/**
	 * Cross product of (a - c) and (b - c) in E6 units; its sign tells which side of line c→a the
	 * point b lies on, and zero means the three points are collinear.
	 */
	private static long mult(LatLngE6 a, LatLngE6 b, LatLngE6 c) {
		return (a.lonE6 - c.lonE6) * (b.latE6 - c.latE6)
				- (b.lonE6 - c.lonE6) * (a.latE6 - c.latE6);
	}

	/***
	 * 判断线段cd与ab是否相交
	 * @param c 线段cd，起点
	 * @param d 线段cd，终点
	 * @param a 线段ab，起点
	 * @param b 线段ab，终点
	 * @return 线段相交时返回true
	 */
	public static boolean isLineIntersect(LatLngE6 c, LatLngE6 d, LatLngE6 a, LatLngE6 b) {
		// The four bounding-box checks reject segments whose extents cannot overlap; the two
		// straddle checks then reject only on a strictly negative product, so touching or
		// collinear overlapping segments count as intersecting.
		if (Math.max(a.lonE6, b.lonE6) < Math.min(c.lonE6, d.lonE6))
			return false;
		if (Math.max(a.latE6, b.latE6) < Math.min(c.latE6, d.latE6))
			return false;
		if (Math.max(c.lonE6, d.lonE6) < Math.min(a.lonE6, b.lonE6))
			return false;
		if (Math.max(c.latE6, d.latE6) < Math.min(a.latE6, b.latE6))
			return false;
		if ((mult(c, b, a) * mult(b, d, a)) < 0)
			return false;
		if ((mult(a, d, c) * mult(d, b, c)) < 0)
			return false;
		return true;
	}

	/**
	 * 判读两个list是否相同
	 */
	public static boolean equal(List t1, List t2) {
		if (t1 == t2) {
			return true;
		}
		if (t1 == null || t2 == null) {
			return false;
		}
		if (t1.size() != t2.size()) {
			return false;
		}
		// Comparison ignores order and how often items repeat: [a, a, b] and [a, b, b] have equal
		// sizes and contain each other, so they count as equal.
		return t2.containsAll(t1) && t1.containsAll(t2);
	}

	/**
	 * 多边形面积计算（鞋带公式），单位为坐标值的平方
	 * @param vertexs 多边形的各顶点坐标值
	 */
	public static long ploygon_area(List<LatLngE6> vertexs) {
		int size = vertexs.size();
		if (size < 3)
			return 0;

		long area = 0;
		// The i = 0 term wraps to the last vertex, and the loop's (i + 1) % size wraps the last
		// term back to vertex 0, so every edge is used once.
		area += vertexs.get(0).latE6 * (vertexs.get(size - 1).lonE6 - vertexs.get(1).lonE6);

		for (int i = 1; i < size; ++i) {
			area += vertexs.get(i).latE6 * (vertexs.get(i - 1).lonE6 - vertexs.get((i + 1) % size).lonE6);
		}

		// Halving happens before abs, so an odd sum is truncated toward zero.
		return Math.abs(area / 2);
	}

	/**
	 * 以两点为对角的矩形区域面积
	 */
	public static long Rec_Area(LatLngE6 first, LatLngE6 second) {
		// Signed: positive only when second lies east (larger lonE6) and south (smaller latE6) of
		// first.
		return (second.lonE6 - first.lonE6) * (first.latE6 - second.latE6);
	}

	/**
	 * 返回地图上多边形的面积
	 * @param pointList 地图上的坐标点集合
	 * @return 多边形面积，单位 平方米；少于3个点时返回0
	 */
	public static double planarPolygonAreaMeters(List<LatLng> pointList) {
		if (pointList == null || pointList.size() < 3) {
			return 0;
		}
		return AMapUtils.calculateArea(pointList);
	}

	public static double ploygonArea(List<LatLng> recordP2, CoordinateCorrectType inType, CoordinateCorrectType preType) {
		if (recordP2 == null || recordP2.size() < 3) {
			return 0;
		}
		List<LatLng> newPoints = new ArrayList<>();
		for (LatLng l : recordP2) {
			// Each point is converted from inType to preType before the area is measured.
			LatLng ll = GeoUtils.convertCoord(l, inType, preType);
			LatLng newll = new LatLng(ll.latitude, ll.longitude);
			newPoints.add(newll);
		}
		return Utils.planarPolygonAreaMeters(newPoints);
	}

	/**
	 * 地理坐标系 (WGS84) 转 墨卡托投影 (XY)
	 */
	public static double[] lonLat2Mercator( double lon, double lat) {
		double[] xy = new double[2];
		// 20037508.3427892 is the projected half-width, so lon 180 maps to x 20037508.34 and lat 0
		// maps to y 0.
		double x = lon * 20037508.3427892 / 180;
		double y = Math.log(Math.tan((90 + lat) * Math.PI / 360)) / (Math.PI / 180);
		y = y * 20037508.3427892 / 180;
		xy[0] = x;
		xy[1] = y;
		return xy;
	}

	/**
	 * 取字符串首个字符的大写形式，空串时返回"#"
	 */
	public static String getAlpha(String str) {
		if (str == null) {
			return "#";
		}

		if (str.trim().length() == 0) {
			return "#";
		}

		char c = '#';
		try {
			// Trimmed first, so "  bob" gives "B"; the catch leaves c as '#'.
			c = str.trim().charAt(0);
		} catch (Exception e) {
			LogUtil.e(Utils.class, e.toString());
		}

		return (c + "").toUpperCase();
	}

}
