/*
 * Draws the track now being recorded as a chain of map polylines of up to 500 points each, read
 * from the track point database, plus a two-point tail line from the last stored GPS point to the
 * live location. updateTrackLine refills only parts that are not yet full, so finished segments of
 * a long track are not redrawn. When attached to a MapViewWithButton, the layer registers a
 * callback on its location overlay, and each location change stores the point and redraws the
 * tail. remove unregisters that callback, removes the tail and every part line, and clears the map
 * view reference.
 */
package app.map.track.layer;

import app.map.location.overlay.MyLocationOverlay;
import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.evrorel.map.graphic.line.GraphicLine;
import com.evrorel.map.model.interfaces.MapOverlay;
import com.evrorel.map.view.BaseMapView;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 当前轨迹线显示图层
 */
public class CurrentTrackLine extends MapOverlay {
    /**
     * 每段轨迹线的点数
     */
    private final int pointsPerPart = 500;
    /**
     * 分段的轨迹线
     */
    private List<GraphicLine> partLayers;
    /**
     * 尾巴线
     */
    private GraphicLine tailLayer = null;

    /**
     * 上一个GPS点（用于绘制尾巴线）
     */
    private LatLng lastGpsPoint = null;
    /**
     * 当前点（用于绘制尾巴线）
     */
    private LatLng currentPoint = null;


    public CurrentTrackLine() {
        partLayers = new LinkedList<>();
    }

    /**
     * Synchronized so concurrent calls cannot both append part lines or interleave updates to
     * partLayers and lastGpsPoint.
     */
    public synchronized void updateTrackLine() {
        if (mapView == null || !mapView.isMapLoaded2() || mapView.isDestroyed()) {
            return;
        }
        List<LatLng> gpsPoints = TrackPointDB.getInstace().getCurPathGpsLatLngs();
        if (gpsPoints == null || gpsPoints.isEmpty()) {
            return;
        }
        // Kept as the fixed start of the tail line drawn by updateTailLine.
        lastGpsPoint = gpsPoints.get(gpsPoints.size() - 1);

        // Ceiling of size / 500: for example, 1203 points gives 2 + 1 = 3 parts, and 1000 points
        // gives exactly 2.
        int count = gpsPoints.size() / pointsPerPart + (gpsPoints.size() % pointsPerPart > 0 ? 1 : 0);

        // Parts are only ever added here; existing part lines are reused and refilled below.
        while (partLayers.size() < count) {
            GraphicLine pl = new GraphicLine(SpUtils.getRecordTrackColor(), SpUtils.getLineRecordWidth(), 41);
            pl.attachToMapView(mapView);

            partLayers.add(pl);
        }

        int i = 0;
        for (GraphicLine gl : partLayers) {
            int count2 = gl.getPointCount();
            // A part is full at 500 points, or at 501 for parts after the first because they also
            // carry the previous part's last point; full parts are skipped, so only unfilled and
            // growing parts are uploaded again.
            if (count2 < pointsPerPart || (i > 0 && count2 < pointsPerPart + 1)) {
                // Starting one index early makes each part share its first point with the previous
                // part's last one, so segments join without a gap; part 0 is clamped to index 0.
                int start = i * pointsPerPart - 1;
                if (start < 0)
                    start = 0;
                // Worked example with 1203 points: part 0 spans 0..499, part 1 spans 499..999 (501
                // points), and part 2 spans 999..1202 after end is clamped to the last index.
                int end = (i + 1) * pointsPerPart - 1;
                if (end >= gpsPoints.size())
                    end = gpsPoints.size() - 1;

                LogUtil.e("CurrentTrackLine  update  part-" + i + " ,  " + start + " to " + end);

                // A single-point track (start = end = 0) is not drawn; subList's end is exclusive,
                // hence end + 1.
                if (end > start) {
                    List<LatLng> list = gpsPoints.subList(start, end + 1);
                    partLayers.get(i).updatePoints(list, CoordinateCorrectType.gps);
                }
            }
            i++;
        }
        // Redraws the tail so it starts from the newly stored last GPS point.
        if (currentPoint != null) {
            updateTailLine(currentPoint);
        }
    }

    @Override
    public void remove() {
        // Mirrors attachToMapView: the callback and tail line only exist for a MapViewWithButton,
        // so only then is there anything to detach.
        if (mapView instanceof MapViewWithButton) {
            detachListener(((MapViewWithButton) mapView).mapLocationCenterer);
        }
        // Once cleared, later updateTrackLine and updateTailLine calls return without drawing.
        mapView = null;
        for (GraphicLine layer : partLayers) {
            layer.remove();
        }
        partLayers.clear();
    }

    @Override
    public MapOverlay setVisible(boolean isVisible) {
        return this;
    }

    private void detachListener(MyLocationOverlay locationOverlay) {
        if (locationOverlay != null) {
            locationOverlay.setListener(null);
        }
        if (tailLayer != null) {
            tailLayer.remove();
            tailLayer = null;
        }
    }

    @Override
    public void attachToMapView(BaseMapView mapView) {
        super.attachToMapView(mapView);
        // super runs first so mapView is set before attachListener attaches the tail line to it.
        if (mapView instanceof MapViewWithButton) {
            attachListener(((MapViewWithButton) mapView).mapLocationCenterer);
        }
    }

    /**
     * Rebuilds every part from the database once the map can draw.
     */
    @Override
    protected void onMapReady() {
        updateTrackLine();
    }

    /**
     * 添加监听器
     */
    private void attachListener(MyLocationOverlay locationOverlay) {
        if (locationOverlay != null) {
            // 设置监听用于更新尾巴线
            locationOverlay.setListener(locationListener);
            // Created once per attach; detachListener nulls it, so a later attach makes a new one.
            if (tailLayer == null) {
                tailLayer = new GraphicLine(SpUtils.getRecordTrackColor(), SpUtils.getLineRecordWidth(), 41);
                tailLayer.setArrowType(0);
                tailLayer.setVisible2(true);
                tailLayer.attachToMapView(mapView);
            }
            // 更新尾巴线
            updateTailLine(locationOverlay.getLocation());
        }
    }

    private MyLocationOverlay.LocationCallback locationListener = new MyLocationOverlay.LocationCallback() {
        @Override
        public void onLocationChanged(LatLng location) {
            // Stored so updateTrackLine can redraw the tail after it refreshes lastGpsPoint.
            currentPoint = location;
            updateTailLine(location);
        }
    };

    /**
     * 更新尾巴线
     *
     * @param location 位置
     */
    private void updateTailLine(LatLng location) {
        // The tail needs both ends: nothing is drawn until updateTrackLine has stored a GPS point
        // and a location is known, nor after remove has cleared mapView.
        if (mapView != null && lastGpsPoint != null && location != null && tailLayer != null) {
            List<LatLng> list = new ArrayList<>(2);
            list.add(lastGpsPoint);
            list.add(location);
            tailLayer.updatePoints(list, CoordinateCorrectType.gps);
        }
    }

    @Override
    public MapOverlay setZIndex(int zIndex) {
        return this;
    }

    @Override
    public int getZIndex() {
        return 0;
    }
}
