/*
 * Draws and restyles the segments of a track as polylines on an ArcGIS map view. addTrack creates
 * one GraphicLine per thinned segment of SegmentedTrackPoints. It takes each segment's GCJ or GPS
 * coordinates to match the view's correction type. refreshTrack later restyles those same lines
 * when selection or night mode changes. Both methods use one scheme: selected lines are red at
 * full stroke width with z-index 42, arrow type 1 and shown. Unselected lines use the position's
 * preset color at 70% width with z-index 40 and arrow type 0, and are shown only in night mode.
 */
package com.pelbevik.evrorel.tools.utils;

import android.graphics.Color;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.evrorel.map.graphic.line.GraphicLine;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MapSearchUtil
{
	/**
	 * 在地图上添加轨迹线路
	 * @param mMapView
	 * @param trackPointsBean
	 */
	public static List<GraphicLine> addTrack(ArcgisMapView mMapView, SegmentedTrackPoints trackPointsBean, int position, boolean isSelected, boolean isNight){
		List<GraphicLine> polyLines = new LinkedList<>();
		int color = ColorUtil.getPresetTrackColor(position);
		// The int cast truncates, so a stroke width of 10 gives 7 and a width of 5 gives 3.
		int trackPointsWidth = (int) (SpUtils.getLineStrokeWidth() * 0.7f);
		// Read once before the loop, so every segment of this track is fed the same coordinate
		// set.
		CoordinateCorrectType correctType = mMapView.getCorrectType(null, null);
		for(List<LineLatlng> trackPoints : trackPointsBean.getThinningPoints()){
			GraphicLine polyLine;
			if (isSelected) {
				polyLine = new GraphicLine(Color.RED, SpUtils.getLineStrokeWidth());
				polyLine.attachToMapView(mMapView);
				polyLine.setZIndex(42);
				polyLine.setArrowType(1);
				polyLine.setVisible(true);
			} else {
				if (isNight) {
					polyLine = new GraphicLine(color, trackPointsWidth);
					polyLine.setVisible(true);
				}else{
					polyLine = new GraphicLine(color, trackPointsWidth);
					polyLine.setVisible(false);
				}
				polyLine.attachToMapView(mMapView);
				polyLine.setZIndex(40);
				polyLine.setArrowType(0);
			}
			// Only a GCJ view receives gcjLatlng; any other correction type gets gpsLatlng tagged
			// as gps.
			if (correctType == CoordinateCorrectType.gcj) {
				List<LatLng> list = new ArrayList<>(trackPoints.size());
				for (LineLatlng linePoint : trackPoints) {
					list.add(linePoint.gcjLatlng);
				}
				polyLine.updatePoints(list, CoordinateCorrectType.gcj);
			} else {
				List<LatLng> list = new ArrayList<>(trackPoints.size());
				for (LineLatlng linePoint : trackPoints) {
					list.add(linePoint.gpsLatlng);
				}
				polyLine.updatePoints(list, CoordinateCorrectType.gps);
			}
			// The returned list keeps segment order, and refreshTrack expects this list back.
			polyLines.add(polyLine);
		}
		return polyLines;
	}

	/**
	 * When selected, returns the GPS points of all lines concatenated in list order, skipping
	 * lines with null or empty points; when unselected, the returned list is always empty.
	 */
	public static List<LatLng> refreshTrack(List<GraphicLine> polyLines, int position, boolean isSelected, boolean isNight) {
		List<LatLng> mPoints = new ArrayList<>();
		if (isSelected) {
			for (GraphicLine polyline : polyLines) {
				// setRange here re-applies color and stroke width, matching the constructor
				// arguments in addTrack.
				polyline.setRange(Color.RED, SpUtils.getLineStrokeWidth());
				polyline.setZIndex(42);
				polyline.setArrowType(1);
				polyline.setVisible(true);
				List<LatLng> gpsPoints = polyline.getGpsPoints();
				if(gpsPoints != null && !gpsPoints.isEmpty()){
					mPoints.addAll(gpsPoints);
				}
			}
		} else {
			// Color and width are computed once per call, not per line, since every segment of one
			// track shares them.
			int color = ColorUtil.getPresetTrackColor(position);
			int trackPointsWidth = (int) (SpUtils.getLineStrokeWidth() * 0.7f);
			if (isNight) {
				final int polyLinesSize = polyLines.size();
				for(int i = 0; i < polyLinesSize; i++){
					polyLines.get(i).setRange(color, trackPointsWidth);
					polyLines.get(i).setZIndex(40);
					polyLines.get(i).setArrowType(0);
					polyLines.get(i).setVisible(true);
				}
			} else {
				final int polyLinesSize = polyLines.size();
				for(int i = 0; i < polyLinesSize; i++){
					polyLines.get(i).setVisible(false);
					polyLines.get(i).setRange(color, trackPointsWidth);
					polyLines.get(i).setZIndex(40);
					polyLines.get(i).setArrowType(0);
				}
			}
		}
		return mPoints;
	}
}
