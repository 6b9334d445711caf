/*
 * Builds a display rectangle around a track from the GPS coordinates of its points.
 * setRectByTrackLine finds the bounding box and scales each side so it spans at least about 200 m,
 * or pads it by 10% when it is already wider. It returns a GeoSpan centred on the box. A null or
 * empty track gives null.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.GeoUtils;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.model.GeoSpan;

import java.util.List;

public class MapUtil {


	public static GeoSpan setRectByTrackLine(List<LineLatlng> trackLine, TileSource tileSource) {
		if (trackLine == null || trackLine.isEmpty())
			return null;
		int linePointsSize = trackLine.size();
		// Bounds start from the first point, which is why the loop begins at index 1.
		LatLng point = trackLine.get(0).gpsLatlng;
		double top = point.latitude;
		double bottom = point.latitude;
		double left =point.longitude;
		double right = point.longitude;
		for (int i = 1; i < linePointsSize; i++) {
			LineLatlng linePoi = trackLine.get(i);
			if (linePoi.gpsLatlng.latitude > top) {
				top = linePoi.gpsLatlng.latitude;
			}
			if (linePoi.gpsLatlng.latitude < bottom) {
				bottom = linePoi.gpsLatlng.latitude;
			}
			if (linePoi.gpsLatlng.longitude > right) {
				right = linePoi.gpsLatlng.longitude;
			}
			if (linePoi.gpsLatlng.longitude < left) {
				left = linePoi.gpsLatlng.longitude;
			}
		}
		LatLng topRightGpsLatlng = new LatLng(top,right, false);
		LatLng bottDownGpsLatlng = new LatLng(bottom, left, false);
		//高度扩展为200米范围
		double latitudeExtent = top > bottom ? top - bottom : 0.001;
		double spanTop = GeoUtils.distanceBetween(new LatLng(bottom, left, false), new LatLng(bottom + latitudeExtent, left, false));
		// Example: a 50 m span gives factor 4, stretching the height to 200 m; a 500 m span gives
		// 1.1, i.e. 550 m.
		float latitudeFactor = spanTop < 200 ? (float)(200 / spanTop) : 1.1f;
		//宽度扩展为200米范围
		double longitudeExtent = right > left ? right - left : 0.001;
		// Width is measured along the bottom edge's latitude, so the metre length of a longitude
		// degree is taken there.
		double spanRight = GeoUtils.distanceBetween(new LatLng(bottom, left, false), new LatLng(bottom, left + longitudeExtent, false));
		float longitudeFactor = spanRight < 200 ? (float)(200 / spanRight) : 1.1f;
		// Half of the scaled extent, applied on each side of the centre.
		double latitudeSpan = latitudeExtent * latitudeFactor * 0.5;
		double longitudeSpan = longitudeExtent * longitudeFactor * 0.5;
		LatLng centerPoint = new LatLng((topRightGpsLatlng.latitude + bottDownGpsLatlng.latitude)/2, (topRightGpsLatlng.longitude + bottDownGpsLatlng.longitude)/2, false);
        // Arguments are passed as west, north, east, south edges.
        return new GeoSpan(centerPoint.longitude - longitudeSpan, centerPoint.latitude + latitudeSpan,
                           centerPoint.longitude + longitudeSpan, centerPoint.latitude - latitudeSpan);
	}

}
