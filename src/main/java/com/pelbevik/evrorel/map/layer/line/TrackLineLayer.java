/*
 * Draws a track as one GraphicLine per segment, in a fixed colour, on the map given by addToMap.
 * Each setLineGpsPoints call first removes the lines drawn before, so calls replace lines rather
 * than add them. removeFromMap removes the lines and forgets the map.
 */
package com.pelbevik.evrorel.map.layer.line;

import com.amap.api.maps.model.LatLng;
import com.evrorel.map.graphic.line.GraphicLine;
import com.evrorel.map.view.BaseMapView;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A track drawn in one colour, one line per segment of GPS points.
 */
public class TrackLineLayer {

    private final int color;
    private final List<GraphicLine> lines = new ArrayList<>();
    private BaseMapView mapView;

    public TrackLineLayer(int color) {
        this.color = color;
    }

    public void addToMap(BaseMapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Replaces the lines; with zoomToLine the map is moved to show the whole track.
     */
    public void setLineGpsPoints(List<List<LineLatlng>> segments, boolean zoomToLine) {
        removeLines();
        // Without a map, the old lines are still removed but nothing is drawn.
        if (mapView == null) {
            return;
        }
        List<LatLng> allPoints = new ArrayList<>();
        for (List<LineLatlng> segment : segments) {
            List<LatLng> points = ListUtil.toLatLngFromLatLngAltSpeed(segment, CoordinateCorrectType.gps);
            // The stroke width is read from the settings on each call, so a changed width shows at
            // the next redraw.
            GraphicLine line = new GraphicLine(color, SpUtils.getLineStrokeWidth());
            line.attachToMapView(mapView);
            line.setPoints(points, CoordinateCorrectType.gps);
            lines.add(line);
            // Points from all segments are collected for the zoom; e.g. segments of 3 and 5 points
            // fit the map to 8 points.
            allPoints.addAll(points);
        }
        if (zoomToLine) {
            mapView.addPoints(allPoints);
        }
    }

    public void removeFromMap() {
        removeLines();
        mapView = null;
    }

    private void removeLines() {
        for (GraphicLine line : lines) {
            line.remove();
        }
        lines.clear();
    }
}
