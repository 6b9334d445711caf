/*
 * Draws a recorded GPS track as a line with start and end markers, and can color each point by
 * speed or altitude. setTrack stores the points, computes the speed and altitude ranges, calls
 * rebuildLayers and fits the camera once. rebuildLayers runs only on a loaded map. It replaces the
 * line, places the markers at the first and last point, and adds or removes a translucent circle
 * around the end. onMapReady repeats the build with the stored render type when no line exists
 * yet. setLineClickListener animates the line and keeps the end marker hidden until the animation
 * reaches its last point.
 */
package app.map.track.layer;

import app.config.AppConfig;
import app.util.DensityUtils;
import app.util.GeoUtils;
import app.util.MainHandler;
import app.toast.ToastManager;

import android.graphics.Color;
import android.text.TextUtils;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.pelbevik.evrorel.map.layer.line.lines.MyTrackLine;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.utils.ColorUtil;
import com.pelbevik.evrorel.tools.utils.ListUtil;
import com.evrorel.map.graphic.line.GraphicLine;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.MapLayer;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.pelbevik.evrorel.tools.model.GeoSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹的渲染扩展，比如按海拔渲染颜色，按速度渲染颜色、轨迹运动效果等等
 */
public class TrackRenderLayer extends MapLayer {
    private GraphicLine trackLayer;
    /**
     * 起点图标
     */
    private AbstractMarkerItem startMarker;
    private AbstractMarkerItem endMarker;
    /**
     * 当按照速度或者海拔修改颜色时，线上每个点对应的最大速度和最小速度，最大海拔和最小海拔
     */
    private float maxSpeed;
    private float minSpeed;
    private float maxAltitude;
    private float minAltitude;
    /**
     * Set after the first successful fit, so later setTrack calls leave the camera where the user
     * put it.
     */
    private boolean boundsFitted = false;
    private boolean visible = true;
    private List<LineLatlng> trackPoints;
    private List<LatLng> points;
    private Circle endCircle = null;
    /**
     * Guards the delayed point-count toast so it is scheduled at most once per instance.
     */
    private boolean tooManyPointsWarned = false;

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void remove() {
        if (trackLayer != null) {
            trackLayer.remove();
            trackLayer = null;
        }

        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }

        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        if (endCircle != null) {
            endCircle.remove();
            endCircle = null;
        }
        // Clearing mapView makes rebuildLayers return early until a map is attached again.
        mapView = null;
    }

    @Override
    protected void onMapReady() {
        if (trackLayer == null && mapView != null && mapView.isMapLoaded2()) {
            rebuildLayers(SpUtils.getTrackRenderType(), false);
        }
    }

    /**
     * Serves as this layer's z index: getZIndex returns it, setZIndex overwrites it, and
     * rebuildLayers passes it to each new GraphicLine.
     */
    private int lineWidth = 40;

    @Override
    public int getZIndex() {
        return lineWidth;
    }

    /**
     * Callers must have a map and points; setTrack checks both before calling this.
     */
    public void fitCamera(boolean showAnimator) {
        if (showAnimator) {
            mapView.addPoints(points);
        } else {
            GeoSpan geoSpan = new GeoSpan(points);
            // A span whose four bounds are all zero is skipped, so the camera does not move to an
            // empty box.
            if (geoSpan.maxLat != 0 || geoSpan.minLat != 0 || geoSpan.maxLon != 0 || geoSpan.minLon != 0) {
                LatLng southwest = new LatLng(geoSpan.minLat, geoSpan.minLon, false);
                LatLng northeast = new LatLng(geoSpan.maxLat, geoSpan.maxLon, false);
                // The corners are GPS, so each one is converted to the map's own coordinate type
                // before building bounds.
                LatLngBounds bounds = LatLngBounds.builder()
                        .include(GeoUtils.convertCoord(southwest, CoordinateCorrectType.gps, mapView.getCorrectType(southwest, CoordinateCorrectType.gps)))
                        .include(GeoUtils.convertCoord(northeast, CoordinateCorrectType.gps, mapView.getCorrectType(northeast, CoordinateCorrectType.gps))).build();
                int padding = DensityUtils.dpToPxInt(10f);
                // With padding at 10dp, the first three padding arguments are 50dp and the last
                // one is 300dp.
                mapView.getAMap().moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, padding * 5, padding * 5, padding * 5, padding * 30));
            }
        }
    }

    /**
     * Whether the camera still has to be fitted to show the track: true when a point of the track
     * lies outside bounds (GPS; null for the span the map shows now). False without points or map.
     */
    public boolean fitCameraNeeded(GeoSpan bounds) {
        if (mapView == null || points == null || points.isEmpty()) {
            return false;
        }
        GeoSpan span = bounds != null ? bounds : mapView.getGpsGeoSpan();
        // With no known span, a fit is treated as needed.
        if (span == null) {
            return true;
        }
        // Points are GPS, as produced by toGpsLatLngs, which matches the GPS span compared here.
        for (LatLng point : points) {
            if (point.latitude > span.maxLat || point.latitude < span.minLat
                    || point.longitude > span.maxLon || point.longitude < span.minLon) {
                return true;
            }
        }
        return false;
    }

    @Override
    public MapLayer setZIndex(int index) {
        lineWidth = index;
        return this;
    }

    @Override
    public MapLayer setVisible(boolean visible) {
        this.visible = visible;
        if (trackLayer != null) {
            trackLayer.setVisible(visible);
        }
        if (startMarker != null) {
            startMarker.setVisible(visible);
        }
        if (endMarker != null) {
            endMarker.setVisible(visible);
        }
        return this;
    }

    public void setTrack(List<LineLatlng> track, @MyTrackLine.RenderType int renderType) {
        setTrack(track, renderType, true);
    }

    public void setTrack(List<LineLatlng> track, @MyTrackLine.RenderType int renderType,
                         boolean showAnimator) {
        // A null track keeps the previous points and ranges, but the layers are still rebuilt.
        if (track != null) {
            this.trackPoints = track;
            this.points = ListUtil.toGpsLatLngs(track);
            int index = 0;
            for (LineLatlng point : track) {
                // The first point seeds both ranges, and later points widen them. For example,
                // speeds 3, 7 and 5 give min 3 and max 7.
                if (index++ == 0) {
                    maxSpeed = minSpeed = point.speed;
                    maxAltitude = minAltitude = (float) point.altitude;
                } else {
                    minSpeed = Math.min(minSpeed, point.speed);
                    maxSpeed = Math.max(maxSpeed, point.speed);

                    minAltitude = (float) Math.min(minAltitude, point.altitude);
                    maxAltitude = (float) Math.max(maxAltitude, point.altitude);
                }
            }
        }
        rebuildLayers(renderType, showAnimator);
        // Fits only once, only with a map attached and only for at least two points.
        if (mapView != null && !boundsFitted && points != null && points.size() > 1) {
            fitCamera(showAnimator);
            boundsFitted = true;
        }
    }

    /**
     * When the flag is false, one circle is added at the last point with a very large radius, a
     * translucent dark fill and no stroke; when true, the circle is removed. mapView must be
     * non-null, which rebuildLayers ensures.
     */
    public void updateEndCircle(boolean isOfflineMap) {
        if (!isOfflineMap) {
            if (endCircle == null && points != null && !points.isEmpty()) {
                CircleOptions options = new CircleOptions().zIndex(22f)
                        .center(points.get(points.size() - 1)).radius(100000000)
                        .fillColor(Color.argb(50, 1, 1, 1)).strokeWidth(0);
                endCircle = mapView.addCircle2(options);
            }
        } else {
            if (endCircle != null) {
                endCircle.remove();
                endCircle = null;
            }
        }
    }

    private void rebuildLayers(@MyTrackLine.RenderType final int renderType, boolean showAnimator) {
        if (mapView == null || !mapView.isMapLoaded2()) {
            return;
        }
        // The old line is always dropped, because its points and colors are rebuilt from scratch
        // below.
        if (trackLayer != null) {
            trackLayer.remove();
            trackLayer = null;
        }
        // Coloring needs a non-zero render type and at most 6000 points.
        final boolean renderTrack = renderType != 0 &&
                trackPoints != null && trackPoints.size() <= 6000;
        // A line needs at least two points; for fewer, the old line stays removed and none is
        // drawn.
        if (trackPoints != null && trackPoints.size() > 1) {
            trackLayer = new GraphicLine(SpUtils.getAreaCodeColor(), SpUtils.getLineStrokeWidth(), lineWidth);
            trackLayer.attachToMapView(mapView);
            trackLayer.setVisible(visible);
            trackLayer.updatePoints(points, CoordinateCorrectType.gps);
            trackLayer.setArrowType(0);
            trackLayer.setVisible2(false);
            //线路渲染
            if (renderTrack) {
                // Speed coloring needs some positive speed, and altitude coloring needs a non-zero
                // altitude range; otherwise the line keeps its base color. Each track point gets
                // one color.
                if ((renderType == 1 && maxSpeed > 0) ||
                        (renderType == 2 && minAltitude < maxAltitude)) {
                    List<Integer> list = new ArrayList<>(trackPoints.size());
                    for (LineLatlng point : trackPoints) {
                        list.add(getPointColor(point, renderType));
                    }
                    trackLayer.setColors(list);
                }
            }
            if (!tooManyPointsWarned) {
                // The flag is set before posting, so only the first rebuild that draws a line
                // schedules the check. 1500 ms later it shows a toast if a render type is set and
                // the track has more than 6000 points.
                tooManyPointsWarned = true;
                MainHandler.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        String msg = null;
                        if (renderType != 0 && trackPoints.size() > 6000) {
                            msg = "轨迹点数太多，不渲染";
                        }
                        if (!TextUtils.isEmpty(msg)) {
                            ToastManager.showText(msg, true);
                        }
                    }
                }, 1500L);
            }
        }
        // The showAnimator value decides whether the end circle is added or removed.
        updateEndCircle(showAnimator);
        //起点、终点图标
        if (points != null && points.size() > 1) {
            // Markers are created once and then moved on each rebuild to the track's first and
            // last point.
            if (startMarker == null) {
                // The icon is the small icon size less 5dp, and the marker has no info adapter.
                startMarker = new AbstractMarkerItem(null, new MarkerIconInfo(R.drawable.point_his_start, AppConfig.ICON_SIZE_SMALL - DensityUtils.dpToPxInt(5f), 0), "", "", 0.5f, 0.5f) {
                    @Override
                    public MarkerClickListener createInfoAdapter() {
                        return null;
                    }
                };
                startMarker.setVisible(visible);
                startMarker.attachToMapView(mapView);
            }
            startMarker.setPosition(points.get(0));
            if (endMarker == null) {
                endMarker = new AbstractMarkerItem(null, new MarkerIconInfo(R.drawable.point_his_dest, AppConfig.ICON_SIZE_SMALL - DensityUtils.dpToPxInt(5f), 0), "", "", 0.5f, 0.5f) {
                    @Override
                    public MarkerClickListener createInfoAdapter() {
                        return null;
                    }
                };
                endMarker.setVisible(visible);
                endMarker.attachToMapView(mapView);
            }
            endMarker.setPosition(points.get(points.size() - 1));
        }
    }

    private int getPointColor(LineLatlng point, @MyTrackLine.RenderType int renderType) {
        // Points with no positive value, or a track with no positive maximum, stay green.
        int color = Color.GREEN;
        //按当前点的速度，对应的颜色
        if (renderType == 1 && point.speed > 0 && maxSpeed > 0) {
            // The ratio is the value over the track maximum. For example, speed 5 with maxSpeed 10
            // passes 0.5 to ColorUtil.
            color = ColorUtil.getColorRenderColor(point.speed / maxSpeed);
        }
        //按当前点的海拔，对应的颜色
        else if (renderType == 2 && point.altitude > 0 && maxAltitude > 0) {
            color = ColorUtil.getColorRenderColor((float) (point.altitude / maxAltitude));
        }
        return color;
    }

    /**
     * 设置路线的动画
     */
    public boolean setLineClickListener(final GraphicLine.ProgressListener2 listener) {
        // Hides the end marker so it reappears only when the animation reaches it.
        if (endMarker != null) {
            endMarker.setVisible(false);
        }
        if (trackLayer != null) {
            // Returns the line's animation result, or false when no line has been drawn.
            return trackLayer.animatePoints(new GraphicLine.ProgressListener2() {
                @Override
                public void onProgress(int currPoint, int total) {
                    if (listener != null) {
                        listener.onProgress(currPoint, total);
                    }
                    // currPoint equal to total marks the last progress step, which shows the end
                    // marker again.
                    if (currPoint == total && endMarker != null) {//动画完毕，显示终点
                        endMarker.setVisible(true);
                    }
                }
            });
        }
        return false;
    }
}
